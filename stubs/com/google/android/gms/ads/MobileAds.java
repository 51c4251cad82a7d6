package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * The SDK entry point: initialisation answers at once.
 */
public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		// Calls the listener synchronously, before initialize returns; the real SDK reports
		// completion asynchronously once initialising ends.
		listener.onInitializationComplete(new InitializationStatus());
	}
}
