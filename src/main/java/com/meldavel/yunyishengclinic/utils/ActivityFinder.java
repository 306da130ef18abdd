/*
 * Finds the activity currently in the foreground by reading the framework's ActivityThread through
 * reflection. It gets the running ActivityThread, reads its mActivities map of activity records,
 * and walks the records in map order. Any reflection failure, or no record found, makes the method
 * return null.
 */
package com.meldavel.yunyishengclinic.utils;

import android.app.Activity;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;

public class ActivityFinder {

    @SuppressWarnings("rawtypes")
	public static Activity getCurrentActivity() {
    	Activity currentActivity = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is a static method, so it is invoked with a null receiver.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            // mActivities is a private field, so it must be made accessible before it can be read;
            // the same applies to the record fields below.
            activitiesField.setAccessible(true);

            Collection activities;
            try {
                // The field is first cast to HashMap; if that cast throws, the same field is read
                // again as an ArrayMap, so either map type is handled.
                HashMap activitiesMap = (HashMap) activitiesField.get(activityThread);
                activities = activitiesMap.values();
            } catch (Exception e) {
                ArrayMap activitiesArrayMap =(ArrayMap) activitiesField.get(activityThread);
                activities = activitiesArrayMap.values();
            }

            // the first activity record that is not paused holds the foreground activity
            for (Object activityRecord : activities) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (Exception e) {
        }
        // Stays null when no record is unpaused or when any exception above was swallowed.
        return currentActivity;
    }

}
