package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * The initialisation status.
 */
public class InitializationStatus {
}
