// Stand-in for the OneSignal push SDK (not served here): the push service is not rebuilt;
// it records the settings the app gives it.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public static LOG_LEVEL logLevel, visualLogLevel;
    public static Context context;
    public static String appId;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        OneSignal.logLevel = logLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    // initWithContext
    public static void L0(Context context) {
        OneSignal.context = context.getApplicationContext();
    }

    // setAppId
    public static void B1(String appId) {
        OneSignal.appId = appId;
    }
}
