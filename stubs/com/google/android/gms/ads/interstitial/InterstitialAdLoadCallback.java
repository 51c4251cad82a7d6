package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * Load callback: failed or loaded.
 */
public abstract class InterstitialAdLoadCallback {
	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}

	public void onAdLoaded(InterstitialAd interstitialAd) {
	}
}
