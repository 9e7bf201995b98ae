/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad network is called. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
