// Stand-in for Google Mobile Ads' banner AdView (not served here, and an ad service is not rebuilt):
// an empty view the layout can hold, which only keeps the request it was given and whether it is paused.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdRequest request;
    public boolean paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's AdView throws here when the ad size or ad unit ID is unset.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
