package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): where ads show and which player plays them (the stand-in draws no ad UI). */
public final class AdDisplayContainer {
    private VideoAdPlayer player;

    AdDisplayContainer() {
    }

    /** The stand-in draws no ad UI, so it needs no container. */
    public void setAdContainer(ViewGroup adContainer) {
    }

    public void setPlayer(VideoAdPlayer player) {
        this.player = player;
    }

    public VideoAdPlayer getPlayer() {
        return player;
    }
}
