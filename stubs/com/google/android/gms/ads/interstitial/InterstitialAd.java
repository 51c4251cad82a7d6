package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * An interstitial: load loads one (a blank local ad, answered at once), and show reports it
 * shown and then dismissed to its full-screen callback.
 */
public class InterstitialAd {
	FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		// Ignores adUnitId and request and never fails, unlike the real SDK, whose load goes over
		// the network, is asynchronous and can fail.
		loadCallback.onAdLoaded(new InterstitialAd());
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenCallback) {
		callback = fullScreenCallback;
	}

	public void show(Activity activity) {
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			callback.onAdDismissedFullScreenContent();
		}
	}
}
