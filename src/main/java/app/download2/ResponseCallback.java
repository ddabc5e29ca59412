package app.download2;

import org.json.JSONObject;

/**
 * Receives either an error message or a parsed JSON body along with a string.
 */
public interface ResponseCallback {
    void handleError(String str);

    void handleResponse(JSONObject json, String str);
}
