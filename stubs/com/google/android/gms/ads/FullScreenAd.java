// Stand-in for Google Mobile Ads, shared by its interstitial and app-open ads. An ad unit id of the
// form ca-app-pub-<digits>/<digits> fills; any other fails as an invalid request (code 1). Every
// answer comes on the main looper, never inside the call. show() logs the screen it covers, then
// reports the ad shown at once and dismissed after DISPLAY_MILLIS, as a person closing it, each to
// the callback set by then. Over a finishing or destroyed screen it fails to show (code 0).
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class FullScreenAd {
    public static final long DISPLAY_MILLIS = 5000;
    private FullScreenContentCallback fullScreenContentCallback;

    protected static <T> void answerLoad(String adUnitId, Supplier<T> ad, Consumer<T> onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                onLoaded.accept(ad.get());
            } else {
                onFailed.accept(new LoadAdError(1, "Invalid request: ad unit id " + adUnitId, "com.google.android.gms.ads"));
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity.isFinishing() || activity.isDestroyed()) {
            main.post(() -> {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                            new AdError(0, "The screen to show the ad over is gone", "com.google.android.gms.ads"));
                }
            });
            return;
        }
        Log.i("MobileAds", getClass().getSimpleName() + " shown over " + activity.getClass().getSimpleName());
        main.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
        main.postDelayed(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        }, DISPLAY_MILLIS);
    }
}
