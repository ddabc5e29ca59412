/*
 * Click handler that closes the given FunnyAdActivity by calling finish on it, whatever view was
 * clicked.
 */
package app.download2;

import android.view.View;

import mn.ikhgur.khotoch.khotoch.FunnyAdActivity;

public final class CloseClickListener implements View.OnClickListener {

    public final FunnyAdActivity activity;

    public CloseClickListener(FunnyAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
