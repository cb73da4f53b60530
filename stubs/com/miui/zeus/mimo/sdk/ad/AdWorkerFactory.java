// Stand-in for the MiMo ad SDK, an ad service that can't be had here. No network and all synchronous: a load
// with an empty ad ID fails, any other loads; a shown ad plays through and is closed at once; a banner is a
// plain grey placeholder view.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new AdWorker(context, container, listener, null);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType type) {
        return new AdWorker(context, null, null, adId);
    }

    private static class AdWorker implements IAdWorker, IRewardVideoAdWorker {
        private final Context context;
        private final ViewGroup container;
        private final String adId;
        private MimoAdListener listener;
        private boolean ready;
        private View adView;

        AdWorker(Context context, ViewGroup container, MimoAdListener listener, String adId) {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.adId = adId;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            load(adId);
        }

        @Override
        public void load(String adId) {
            ready = adId != null && !adId.isEmpty();
            if (ready) {
                listener.onAdLoaded(1);
            } else {
                listener.onAdFailed("no ad ID");
            }
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show() {
            if (!ready) {
                listener.onAdFailed("no ad loaded");
                return;
            }
            ready = false;
            listener.onAdPresent();
            if (listener instanceof MimoRewardVideoListener) {
                ((MimoRewardVideoListener) listener).onVideoStart();
                ((MimoRewardVideoListener) listener).onVideoComplete();
            }
            listener.onAdDismissed();
        }

        @Override
        public void loadAndShow(String adId) {
            load(adId);
            if (ready) {
                float density = context.getResources().getDisplayMetrics().density;
                adView = new View(context);
                adView.setBackgroundColor(Color.GRAY);
                container.addView(adView, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
                listener.onAdPresent();
            }
        }

        @Override
        public void recycle() {
            ready = false;
            if (adView != null) {
                container.removeView(adView);
                adView = null;
            }
        }
    }
}
