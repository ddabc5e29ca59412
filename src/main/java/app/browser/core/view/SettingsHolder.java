package app.browser.core.view;

import android.webkit.JsResult;

import androidx.lifecycle.MutableLiveData;

/** A page's confirm() question: the answer set on toggle confirms or cancels it. */
public final class SettingsHolder {
    public final MutableLiveData<Boolean> toggle = new MutableLiveData<>();

    public SettingsHolder(JsResult result) {
        toggle.observeForever(answer -> {
            if (answer) {
                result.confirm();
            } else {
                result.cancel();
            }
        });
    }
}
