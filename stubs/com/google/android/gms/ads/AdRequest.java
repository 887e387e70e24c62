// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served here): an empty
// request; the stand-in SDK serves no ad for it.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() { }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
