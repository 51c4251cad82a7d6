package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * Listener for the end of initialisation.
 */
public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus status);
}
