/*
 * Sends app log messages to Android's Log under the single tag app_log at five levels, each gated
 * by SWITCH.
 */
package xjkj.snhl.tyyj.utils;

import android.util.Log;

public class LogUtil {

    public static final String LOG_TAG = "app_log";
    /**
     * When this is false, every method returns before logging, so changing it silences all output
     * at once.
     */
    public static final boolean SWITCH = true;

    public static void logV(String info){
        if (!SWITCH) return;
        Log.v(LOG_TAG,info);
    }
    public static void logI(String info){
        if (!SWITCH) return;
        Log.i(LOG_TAG, info);
    }
    public static void logD(String info){
        if (!SWITCH) return;
        Log.d(LOG_TAG, info);
    }
    public static void logW(String info){
        if (!SWITCH) return;
        Log.w(LOG_TAG, info);
    }
    public static void logE(String info){
        if (!SWITCH) return;
        Log.e(LOG_TAG, info);
    }
}
