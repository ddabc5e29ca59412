/*
 * Task that opens the main screen from SplashActivity through openMainStatic with the flag true.
 * SplashHideRunnable passes false instead.
 */
package app.download2;

import mn.ikhgur.khotoch.khotoch.SplashActivity;

public final class SplashShowRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashShowRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity.openMainStatic(this.activity, true);
    }
}
