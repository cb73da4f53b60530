/*
 * Starts the game's activity and ties the ad helper's life to it. onCreate hands ADUtils this
 * activity and the four ad IDs once the base activity is created. onDestroy has ADUtils release
 * its ad workers before the base activity is torn down.
 */
package org.qd;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.qd.utils.ADUtils;

public class AppActivity extends Cocos2dxActivity {
    // The ad network issues the game's IDs; these are placeholders until they are filled in.
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String BANNER_ID = "YOUR_BANNER_AD_ID";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_ID";
    private static final String VIDEO_ID = "YOUR_VIDEO_AD_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADUtils.getInstance().initWithActivity(this, APP_ID, BANNER_ID, INTERSTITIAL_ID, VIDEO_ID);
    }

    @Override
    protected void onDestroy() {
        ADUtils.getInstance().onDestroy();
        super.onDestroy();
    }
}
