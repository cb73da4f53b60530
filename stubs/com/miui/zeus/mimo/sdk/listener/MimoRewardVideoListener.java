// Stand-in for the MiMo ad SDK, an ad service that can't be had here: what a rewarded video worker tells its caller.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
