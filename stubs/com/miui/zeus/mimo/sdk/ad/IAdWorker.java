// Stand-in for the MiMo ad SDK, an ad service that can't be had here: a splash, banner or interstitial ad.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void loadAndShow(String adId);

    void load(String adId);

    boolean isReady();

    void show();

    void recycle();
}
