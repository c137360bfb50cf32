/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
 * game calls, with plain behaviour (loads succeed, a shown ad reports shown, rewards, dismissed).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: once loaded it shows a plain strip that says it is the ad's place. */
public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new android.view.ViewGroup.LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
    }

    /**
     * Fetches nothing, unlike the SDK, which requests an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        setBackgroundColor(0xff37474f);
        setTextColor(0xffffffff);
        setText("AD");
    }
}
