package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the usage-statistics service's page tracking, which no registry serves. It sends
 * nothing: it only logs each page's resume and pause under the tag "StatService".
 */
public final class StatService {
    private static final String TAG = "StatService";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }
}
