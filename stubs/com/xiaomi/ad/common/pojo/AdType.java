// Stand-in for the MiMo ad SDK, an ad service that can't be had here: the kinds of ad that ADUtils asks for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH, AD_BANNER, AD_INTERSTITIAL, AD_REWARDED_VIDEO
}
