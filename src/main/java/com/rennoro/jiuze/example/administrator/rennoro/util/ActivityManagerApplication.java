package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application. It keeps the screens registered by name, so a later screen can close them
 * (e.g. the login screens once the user is in, or every screen on logout).
 */
public class ActivityManagerApplication extends Application {

    private static Map<String, Activity> destoryMap = new HashMap<>();

    /** Registers an activity under a name; a second one under the same name replaces the first. */
    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    public static Map<String, Activity> getDestoryMap() {
        return destoryMap;
    }

    /** Finishes the activity registered under this name and forgets it; an unknown name does nothing. */
    public static void destoryActivity(String activityName) {
        Activity activity = destoryMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }
}
