// Stand-in for the MiMo ad SDK, an ad service that can't be had here: what an ad worker tells its caller.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onStimulateSuccess();

    void onAdLoaded(int count);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);
}
