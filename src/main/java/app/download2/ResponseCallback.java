package app.download2;

import org.json.JSONObject;

/**
 * Receives the video URL on failure, or its parsed JSON data along with the video URL on success.
 */
public interface ResponseCallback {
    void handleError(String videoUrl);

    void handleResponse(JSONObject json, String videoUrl);
}
