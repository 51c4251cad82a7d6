package com.google.ads.mediation.admob;

/**
 * Stand-in for the mobile ads SDK, which cannot be had here: no network, no real ads.
 * Names the network whose extras an ad request carries.
 */
public class AdMobAdapter {
}
