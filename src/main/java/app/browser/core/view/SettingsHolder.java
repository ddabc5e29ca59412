package app.browser.core.view;

import android.webkit.JsResult;

import androidx.lifecycle.MutableLiveData;

/** A page's confirm() question: the value set on answer confirms or cancels it. */
public final class SettingsHolder {
    public final MutableLiveData<Boolean> answer = new MutableLiveData<>();

    public SettingsHolder(JsResult result) {
        answer.observeForever(confirmed -> {
            if (confirmed) {
                result.confirm();
            } else {
                result.cancel();
            }
        });
    }
}
