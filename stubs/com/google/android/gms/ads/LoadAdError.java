/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no ad network is called. */
package com.google.android.gms.ads;

/**
 * Has no getResponseInfo, unlike the SDK's LoadAdError.
 */
public class LoadAdError extends AdError {
}
