/*
 * Imitates an ad controller: init reports an ad as ready at once, request codes are rf ordinals
 * that getRequestEvent maps back, and the lifecycle hooks do nothing.
 */
package com.pqs.loader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the ad service (not rebuilt).
 */
public class AdController {

    private Activity activity;
    private AdListener adListener;
    private EventNotifier.Listener eventListener;

    public AdController(Activity activity, Bundle savedInstanceState) {

        this.activity = activity;

    }

    public void setAdListener(AdListener adListener) {

        this.adListener = adListener;

    }

    public void setEventListener(EventNotifier.Listener eventListener) {

        this.eventListener = eventListener;

    }

    public void init() {

        adListener.onAdReady();

    }

    public AdViews getAdFactory() {

        return new AdViews();

    }

    public void showPlusOnePrompt() {

        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse(MarketUtils.getAppUrl(activity))), getRequestCode(rf.ki));

    }

    public void onPageViewed() {

        eventListener.onRatingEvent(rf.na);

    }

    public void onBackPressed() {

        activity.finish();

    }

    public void onPlusOneCompleted() { }

    public void onNewIntent(Intent intent) { }

    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { }

    public static int getRequestCode(rf event) {

        return event.ordinal();

    }

    public static Enum getRequestEvent(int requestCode) {

        return rf.values()[requestCode];

    }

}
