package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * Full-screen content callback: dismissed, failed to show, shown.
 */
public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdShowedFullScreenContent() {
	}
}
