/*
 * Stand-in for AdMob's AdRequest (AdMob is not served here): a request for an ad, with nothing in it.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** There is no ad to fill the request with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
