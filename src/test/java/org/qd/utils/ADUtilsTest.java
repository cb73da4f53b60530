/*
 * Checks ADUtils against the stubbed ad SDK and engine. Each test builds a fresh AppActivity,
 * whose onCreate has already set up ADUtils, then calls the static ADUtils methods and inspects
 * its static fields, the activity's content view and what was written to Android's log. Ad events
 * are read from log lines under the tag rs_mi, and scripts sent to the game from lines under
 * evalString, since the stub bridge logs them instead of running them. Calling initWithActivity
 * again with one ID left empty makes that ad's loads fail in the stub, which drives the no-ad
 * paths.
 */
package org.qd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qd.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Runs the game's activity as Android would start it, and calls ADUtils as the game's script does. */
@RunWith(RobolectricTestRunner.class)
public class ADUtilsTest {
    /**
     * setup() takes the activity through create, start and resume, so ADUtils is set up and has
     * made its first loads before any test body runs.
     */
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
    private final AppActivity activity = controller.get();

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Counts log lines under the tag whose text equals message exactly, so each repeat of the same
     * event adds one.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    private static List<String> scripts() {
        // Every script the code under test sent to the game, in order; the stub bridge writes each
        // one as a single log line under this tag.
        return ShadowLog.getLogsForTag("evalString").stream().map(log -> log.msg).toList();
    }

    @Test
    public void channelIsMi() {
        assertEquals("mi", NativeUtils.getAppStoreChannelID());
    }

    @Test
    public void startRunsFullScreenAndLoadsInterstitialAndVideoButNoBanner() {
        assertNull(activity.getActionBar());
        // The stub loads at once for any non-empty ID, so both ads are ready straight after
        // onCreate.
        assertTrue(ADUtils.mInteractionAd.isReady());
        assertTrue(ADUtils.mRewardVideoAd.isReady());
        // No banner is added to the content view until showBannerAD(true) is called.
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void bannerShowsAtBottomCentreReplacesTheLastOneAndHidesOnceAndEmptyIdTurnsItOff() {
        ADUtils.showBannerAD(true);
        FrameLayout container = ADUtils.bannerViewContainer;
        assertSame(container, content().getChildAt(0));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());

        // Showing again hides and empties the old container and puts the new banner in a fresh
        // one, which the test then reads back from the field.
        ADUtils.showBannerAD(true);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        container = ADUtils.bannerViewContainer;
        assertEquals(1, container.getChildCount());

        // Turning the banner off clears both fields and leaves the last container hidden and
        // empty; the second call checks that turning off an already-off banner does not throw.
        ADUtils.showBannerAD(false);
        assertNull(ADUtils.mBannerAd);
        assertNull(ADUtils.bannerViewContainer);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        ADUtils.showBannerAD(false);

        // With an empty banner ID the stub's loadAndShow fails before adding a view, and ADUtils
        // is expected to keep no container.
        ADUtils.getInstance().initWithActivity(activity, "app", "", "inter", "video");
        ADUtils.showBannerAD(true);
        assertEquals(2, content().getChildCount());
        assertNull(ADUtils.bannerViewContainer);
    }

    @Test
    public void interstitialShowsAndReloadsOrOnlyLoadsWhenNoneIsReady() {
        ADUtils.showInterstitialAD();
        // In the stub each show presents and dismisses at once and leaves the worker not ready, so
        // two presents and the ready check after them mean ADUtils loads again after each show.
        ADUtils.showInterstitialAD();
        assertEquals(2, logged("rs_mi", "onAdPresent i"));
        assertTrue(ADUtils.mInteractionAd.isReady());

        ADUtils.getInstance().initWithActivity(activity, "app", "banner", "", "video");
        ADUtils.showInterstitialAD();
        assertEquals(2, logged("rs_mi", "onAdPresent i"));
        // With an empty ID, the load at init and the load showInterstitialAD makes when nothing is
        // ready each log the stub's reason once, giving 2, and nothing more is presented.
        assertEquals(2, logged("rs_mi", "onAdFailed ino ad ID"));
    }

    @Test
    public void videoRewardsOnCompletionAndReloadsOrTellsTheScriptNoneIsReady() {
        ADUtils.showVideoAD();
        // The stub plays the video through to onVideoComplete, so the reward script is sent once;
        // Cocos2dxHelper runs it straight away, so it is already logged here.
        assertEquals(List.of("cc.qd.adUtils.showVideoCallBack()"), scripts());
        assertTrue(ADUtils.mRewardVideoAd.isReady());

        ADUtils.getInstance().initWithActivity(activity, "app", "banner", "inter", "");
        ADUtils.showVideoAD();
        // With an empty video ID nothing loads, so the script is told no video is ready and no
        // second reward script is added.
        assertEquals(List.of("cc.qd.adUtils.showVideoCallBack()", "cc.qd.adUtils.noVideoToShow()"), scripts());
    }

    @Test
    public void destroyRecyclesEveryWorker() {
        ADUtils.showBannerAD(true);
        // Runs AppActivity.onDestroy, which calls ADUtils.onDestroy; the stub's recycle clears
        // ready and removes the banner view, so the container is left empty.
        controller.destroy();
        assertFalse(ADUtils.mRewardVideoAd.isReady());
        assertFalse(ADUtils.mInteractionAd.isReady());
        assertEquals(0, ADUtils.bannerViewContainer.getChildCount());
    }
}
