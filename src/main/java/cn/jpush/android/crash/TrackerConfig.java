/*
 * Holds the static state shared by ActivityLifecycleListener and SessionTracker, and installs a
 * new listener on an Application via register.
 */
package cn.jpush.android.crash;

import android.app.Application;

import java.util.HashMap;

public final class TrackerConfig
{
  /**
   * Cleared by the listener once the launcher activity is resolved.
   */
  static boolean needsLauncherLookup = true;
  public static boolean sEnabled = false;
  static String key;
  /**
   * Maps an activity class name to its latest tagged state, 0, 1 or 2.
   */
  static HashMap activityCounts;
  static String currentActivity;
  static String lastActivity;
  static String launcherActivity;

  public static void register(Application application)
  {
    ActivityLifecycleListener listener = new ActivityLifecycleListener();
    application.unregisterActivityLifecycleCallbacks(listener);
    application.registerActivityLifecycleCallbacks(listener);
  }

  // decodes the obfuscated string constant
  static
  {
    char[] chars = "".toCharArray();
    int index = 0;
    do
    {
      int mask;
      switch (index % 5)
      {
      case 0:
        mask = 79;
        break;
      case 1:
        mask = 94;
        break;
      case 2:
        mask = 60;
        break;
      case 3:
        mask = 5;
        break;
      default:
        mask = 61;
        break;
      }
      // Each character is XORed with a mask that repeats every five positions.
      chars[index] = (char) (mask ^ chars[index]);
      index++;
    }
    while (index < chars.length);
    // Passed by the listener to DataUtils.reportActivityState with every launcher state report.
    key = new String(chars).intern();
    activityCounts = new HashMap();
    currentActivity = null;
    lastActivity = null;
    launcherActivity = null;
  }
}
