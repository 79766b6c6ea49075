/*
 * Logs under tag StartAppAd with the caller's simple class name, which AppTest counts to detect ad
 * calls.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ad and only logs
 * each call, so that a shown ad can be seen.
 */
public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd " + context.getClass().getSimpleName());
    }
}
