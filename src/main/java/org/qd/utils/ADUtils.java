/*
 * Wraps an ad SDK for a Cocos2d-x game: the static show methods drive banner, interstitial and
 * rewarded-video ads, and results go back to the JS side as script strings evaluated in the JS
 * engine. initWithActivity stores the activity and ad IDs in static fields, then creates and
 * preloads the interstitial and rewarded-video workers. It has to run before any show method,
 * since those reach the activity through that field. View work is posted to the UI thread and JS
 * callbacks to the GL thread. A banner is built fresh on each show and torn down on hide, and
 * onDestroy recycles whichever workers exist.
 */
package org.qd.utils;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ADUtils {
    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily and the JVM runs that creation once even if several threads call at the same
     * moment.
     */
    private static class ADUtilsHolder {
        private static ADUtils instance = new ADUtils();
    }

    public static ADUtils getInstance() {
        return ADUtilsHolder.instance;
    }

    private static String TAG = "rs_mi";
    private String appId = "";
    /**
     * Static, like the IDs and workers, so the static methods see the values that init writes
     * through this.
     */
    private static Activity activity;
    private static String bannerId = "";
    private static String interstitialId = "";
    private static String videoId = "";
    static FrameLayout bannerViewContainer;
    private IAdWorker mSplashAd;
    FrameLayout mSplashContainer;
    static IRewardVideoAdWorker mRewardVideoAd;
    static IAdWorker mInteractionAd;
    static IAdWorker mBannerAd;

    /**
     * Banners are not loaded here; they load only when showBannerAD(true) is called.
     */
    public void initWithActivity(Activity activity, String appId, String bannerId, String interstitialId, String videoId) {
        this.init(activity, appId, bannerId, interstitialId, videoId);
        this.initAD();
    }

    private void init(Activity activity, String appId, String bannerId, String interstitialId, String videoId) {
        // These assignments go to static fields through this, so a second call replaces the values
        // for every caller.
        this.activity = activity;
        this.appId = appId;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.videoId = videoId;
    }


    private void initAD() {
        this.loadInteractionAd();
        this.loadVideoAD();
    }

    /**
     * Covers the whole content area with a new container and loads and shows a splash ad into it.
     * A dismissal and a failure both end in startGame. If creating or starting the worker throws,
     * the container is hidden instead.
     */
    private void loadSplashAd() {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mSplashContainer = new FrameLayout(this.activity);
        this.activity.addContentView(mSplashContainer, params);
        try {
            mSplashAd = AdWorkerFactory.getAdWorker(this.activity, mSplashContainer, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdLoaded(int i) {
                }

                @Override
                public void onAdPresent() {
                    Log.d(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed");
                    startGame();
                }

                @Override
                public void onAdFailed(String reason) {
                    Log.e(TAG, "ad fail message : " + reason);
                    startGame();
                }
            }, AdType.AD_SPLASH);
            mSplashAd.loadAndShow("YOUR_SPLASH_AD_ID");
        } catch (Exception e) {
            e.printStackTrace();
            mSplashContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Removes only the container's children; the empty container stays in the content view.
     */
    private void startGame() {
        mSplashContainer.removeAllViews();
    }

    /**
     * Anchors a new wrap-content container at the bottom center of the content view and loads a
     * banner into it. Each call adds one more container, so the previous one has to be hidden
     * first, as showBannerAD(true) does.
     */
    private static void loadBanner() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        bannerViewContainer = new FrameLayout(activity);
        activity.addContentView(bannerViewContainer, params );

        try{
            mBannerAd = AdWorkerFactory.getAdWorker(activity, bannerViewContainer, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {}

                @Override
                public void onAdLoaded(int i) {}

                @Override
                public void onAdPresent() {}

                @Override
                public void onAdClick() {}

                @Override
                public void onAdDismissed() {}

                @Override
                public void onAdFailed(String reason) {
                    Log.e(TAG, "onAdFailed b" + reason + ADUtils.bannerId);
                }
            }, AdType.AD_BANNER);
            mBannerAd.loadAndShow(bannerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBannerAD(boolean show) {
        // An empty banner ID makes both showing and hiding do nothing.
        if("".equalsIgnoreCase(bannerId)) {
            return;
        }
        if (show) {
            ADUtils.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adding the container touches the view hierarchy, so it runs on the UI
                    // thread. A banner that is still shown is hidden first, so a new one replaces it.
                    showBannerAD(false);
                    loadBanner();
                }
            });
        } else {
            ADUtils.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null means no banner is on screen, so hiding twice in a row does nothing the
                    // second time.
                    if (bannerViewContainer != null) {
                        try {
                            // If the worker is null or recycling throws, the exception is dropped
                            // and the container is still cleared below.
                            mBannerAd.recycle();
                            mBannerAd = null;
                        } catch (Exception e) {}
                        bannerViewContainer.removeAllViewsInLayout();
                        bannerViewContainer.removeAllViews();
                        bannerViewContainer.setVisibility(View.GONE);
                        // Clearing the field makes the null check above skip later hides until a
                        // new banner is built.
                        bannerViewContainer = null;
                    }

                }
            });
        }
    }

    /**
     * Posts the work to the UI thread; showLocalInterstitialAD does the same work on the calling
     * thread.
     */
    public static void showInterstitialAD() {
        ADUtils.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLocalInterstitialAD();
            }
        });
    }

    /**
     * Shows the interstitial when one is loaded; otherwise it only starts a load and shows
     * nothing, so the caller has to ask again later. Any exception from the worker is logged and
     * dropped.
     */
    public static void showLocalInterstitialAD() {
        try {
            if (mInteractionAd.isReady()) {
                mInteractionAd.show();
            } else {
                if (mInteractionAd != null) {
                    mInteractionAd.load(ADUtils.interstitialId);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "inter Ad Worker e : ", e);
        }
    }

    private static void loadInteractionAd() {
        try {
            // The window's decor view is passed as the container for the interstitial.
            mInteractionAd = AdWorkerFactory.getAdWorker(activity, (ViewGroup)activity.getWindow()
                    .getDecorView(), new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {}

                @Override
                public void onAdLoaded(int i) {
                    Log.e(TAG, "ad loaded i");
                }

                @Override
                public void onAdPresent() {
                    Log.e(TAG, "onAdPresent i");
                }

                @Override
                public void onAdClick() {
                    Log.e(TAG, "onAdClick i");
                }

                @Override
                public void onAdDismissed() {
                    Log.e(TAG, "onAdDismissed i");
                    try{
                        // Starts loading the next interstitial as soon as one closes, so a later
                        // show call can find it ready.
                        mInteractionAd.load(ADUtils.interstitialId);
                    } catch (Exception e) {
                        Log.e(TAG, "Video Ad Worker e : ", e);
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    Log.e(TAG, "onAdFailed i" + reason);
                }
            }, AdType.AD_INTERSTITIAL);
            mInteractionAd.load(interstitialId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reward worker gets its ID at creation, so its load calls take no argument.
     */
    private static void loadVideoAD() {
        try {
            mRewardVideoAd =  AdWorkerFactory.getRewardVideoAdWorker(activity, videoId,
                    AdType.AD_REWARDED_VIDEO);
            mRewardVideoAd.setListener(new MimoRewardVideoListener() {
                @Override
                public void onAdLoaded(int i) {Log.e(TAG, "" + i);}

                @Override
                public void onStimulateSuccess() {}

                @Override
                public void onAdFailed(String reason) {Log.e(TAG, reason);}

                @Override
                public void onAdClick() {}

                @Override
                public void onAdPresent() {}

                @Override
                public void onAdDismissed() {
                    try{
                        if (mRewardVideoAd != null) {
                            // Recycles the finished ad, then starts a new load only if the worker
                            // reports nothing ready.
                            mRewardVideoAd.recycle();
                            if (!mRewardVideoAd.isReady()) {
                                mRewardVideoAd.load();
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Video Ad Worker e : ", e);
                    }
                }

                @Override
                public void onVideoStart() {}

                @Override
                public void onVideoPause() {}

                @Override
                public void onVideoComplete() {
                    // Finishing the video, not dismissing it, is what tells the JS side to grant
                    // the reward.
                    videoHasPlayed();
                }
            });
            mRewardVideoAd.load();
        } catch (Exception e) {
            Log.e(TAG, "Video Ad Worker e : ", e);
        }
    }

    public static void showVideoAD() {
        ADUtils.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // With no video ready, a reload starts and JS is told at once that nothing
                    // played; it has to call again once the load finishes.
                    if (!mRewardVideoAd.isReady()) {
                        mRewardVideoAd.recycle();
                        mRewardVideoAd.load();
                        callNativeFunction("cc.qd.adUtils.noVideoToShow()");
                    } else {
                        mRewardVideoAd.show();
                    }
                } catch (Exception e) {
                    // A missing worker or a failing show also reports to JS that no video was
                    // shown.
                    Log.e(TAG, "onClick e : ", e);
                    callNativeFunction("cc.qd.adUtils.noVideoToShow()");
                }
            }
        });
    }

    private static void videoHasPlayed() {
        callNativeFunction("cc.qd.adUtils.showVideoCallBack()");
    }

    // Evaluates the given script in the JS engine on the GL thread
    private static void callNativeFunction(final String func) {
        // Posting returns at once, so the script runs later on the GL thread, after the caller's
        // own code has moved on.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(func);
            }
        });
    }

    /**
     * Leaves the banner container and the splash worker untouched.
     */
    public void onDestroy() {
        try{
            // A worker that was never created is skipped. Another exception ends the sequence and is
            // ignored.
            if (mRewardVideoAd != null) { mRewardVideoAd.recycle(); }
            if (mInteractionAd != null) { mInteractionAd.recycle(); }
            if (mBannerAd != null) { mBannerAd.recycle(); }
        } catch (Exception e) {}
    }
}
