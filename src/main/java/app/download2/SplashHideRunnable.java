/*
 * Task that opens the main screen from SplashActivity through openMainStatic with the flag false.
 * SplashShowRunnable is the same with true.
 */
package app.download2;

import mn.ikhgur.khotoch.khotoch.SplashActivity;

public final class SplashHideRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashHideRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity.openMainStatic(this.activity, false);
    }
}
