// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads, not served
// here). No ad is ever shown by the stand-in, so nothing calls these.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() { }

    public void onAdDismissedFullScreenContent() { }

    public void onAdFailedToShowFullScreenContent(AdError adError) { }

    public void onAdImpression() { }

    public void onAdShowedFullScreenContent() { }
}
