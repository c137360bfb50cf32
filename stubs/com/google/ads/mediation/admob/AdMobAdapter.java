/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
 * game calls, with plain behaviour (loads succeed, a shown ad reports shown, rewards, dismissed).
 */
package com.google.ads.mediation.admob;

/** Names the network whose extras an AdRequest carries. */
public final class AdMobAdapter {
    private AdMobAdapter() {}
}
