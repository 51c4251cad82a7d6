package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * An ad error.
 */
public class AdError {
}
