/*
 * Tracks activity transitions using only the pause and resume lifecycle callbacks. Its state lives
 * in static fields of TrackerConfig, together with SessionTracker's started and stopped flags. On
 * resume it records the current activity; the first resume with tracking on instead resolves the
 * app's launcher activity through the package manager, and later resumes tag the previously paused
 * activity in TrackerConfig.activityCounts. On pause it tags the current activity with state 0
 * when no page start was logged for it. A tag is passed to DataUtils.reportActivityState only when
 * the tagged activity is the launcher activity, and nothing is tagged below API 14 or while
 * TrackerConfig.sEnabled is false.
 */
package cn.jpush.android.crash;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.http.DataUtils;
import cn.jpush.android.http.Logger;
import cn.jpush.android.http.StringUtils;

final class ActivityLifecycleListener
  implements Application.ActivityLifecycleCallbacks
{
  /**
   * Four interned strings built in the static initializer: slots 3 and 2 serve as the intent
   * action and category for the launcher lookup, and slots 0 and 1 as log tag and message when
   * that lookup fails.
   */
  private static final String[] names;

  public final void onActivityCreated(Activity activity, Bundle bundle)
  {
  }

  public final void onActivityDestroyed(Activity activity)
  {
  }

  public final void onActivityPaused(Activity activity)
  {
    // Recorded before any check, so the next onActivityResumed can tell which activity was left
    // even while tracking is off.
    TrackerConfig.lastActivity = activity.getClass().getName();
    // Fills currentActivity when no resume has been seen yet, such as when the listener was
    // registered after the first activity had already resumed.
    if (StringUtils.isEmpty(TrackerConfig.currentActivity))
      TrackerConfig.currentActivity = activity.getClass().getName();
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (TrackerConfig.sEnabled))
    {
      // started is set by SessionTracker.onPageStart; if it is still false here, no page start was
      // logged for this activity since the previous pause, so the activity gets state 0.
      if ((!SessionTracker.started) && (SessionTracker.getInstance().isEnabled()))
      {
        TrackerConfig.activityCounts.put(TrackerConfig.currentActivity, 0);
        if ((!StringUtils.isEmpty(TrackerConfig.launcherActivity)) && (TrackerConfig.launcherActivity.equals(TrackerConfig.currentActivity)))
          DataUtils.reportActivityState(activity, TrackerConfig.key, TrackerConfig.currentActivity, 0);
      }
      // A TabActivity leaves the flag as it is and only logs a warning; any other activity clears
      // it, so the next activity begins with started false.
      if ((activity instanceof TabActivity))
        Logger.warn();
      else
        SessionTracker.started = false;
    }
  }

  public final void onActivityResumed(Activity activity)
  {
    TrackerConfig.currentActivity = activity.getClass().getName();
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (TrackerConfig.sEnabled))
    {
      // The lookup replaces the tagging step for that resume; needsLauncherLookup is cleared only
      // on success, so a failed resolution is retried on every following resume.
      if (TrackerConfig.needsLauncherLookup)
      {
        // Asks the package manager for the activity this package declares for the action and
        // category held in names, limited to this package by setPackage.
        Intent intent = new Intent(names[3]);
        intent.setPackage(activity.getPackageName());
        intent.addCategory(names[2]);
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        if (info == null)
        {
          Logger.d(names[0], names[1]);
        }
        else
        {
          TrackerConfig.launcherActivity = info.activityInfo.name;
          TrackerConfig.needsLauncherLookup = false;
        }
      }
      else
      {
        // stopped is set by SessionTracker.onPageEnd; if it is still false, no page end was logged
        // for the activity paused just before, so that activity is tagged 2 when it already has an
        // entry and 1 the first time.
        if ((!SessionTracker.stopped) && (SessionTracker.getInstance().isEnabled()) && (TrackerConfig.lastActivity != null))
        {
          if (TrackerConfig.activityCounts.containsKey(TrackerConfig.lastActivity))
          {
            TrackerConfig.activityCounts.put(TrackerConfig.lastActivity, 2);
            if ((!StringUtils.isEmpty(TrackerConfig.launcherActivity)) && (TrackerConfig.launcherActivity.equals(TrackerConfig.lastActivity)))
              DataUtils.reportActivityState(activity, TrackerConfig.key, TrackerConfig.lastActivity, 2);
          }
          else
          {
            TrackerConfig.activityCounts.put(TrackerConfig.lastActivity, 1);
            if ((!StringUtils.isEmpty(TrackerConfig.launcherActivity)) && (TrackerConfig.launcherActivity.equals(TrackerConfig.lastActivity)))
              DataUtils.reportActivityState(activity, TrackerConfig.key, TrackerConfig.lastActivity, 1);
          }
        }
        // As in onActivityPaused, a TabActivity keeps the flag and only a warning is logged.
        if ((activity instanceof TabActivity))
          Logger.warn();
        else
          SessionTracker.stopped = false;
      }
    }
  }

  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle)
  {
  }

  public final void onActivityStarted(Activity activity)
  {
  }

  public final void onActivityStopped(Activity activity)
  {
  }

  // decodes the obfuscated string constants
  static
  {
    String[] encoded = { "", "", "", "" };
    String[] decoded = new String[4];
    for (int slot = 0; slot < decoded.length; slot++)
    {
      char[] chars = encoded[slot].toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch (index % 5)
        {
        case 0:
          mask = 18;
          break;
        case 1:
          mask = 104;
          break;
        case 2:
          mask = 58;
          break;
        case 3:
          mask = 104;
          break;
        default:
          mask = 29;
          break;
        }
        chars[index] = (char) (mask ^ chars[index]);
        index++;
      }
      while (index < chars.length);
      decoded[slot] = new String(chars).intern();
    }
    names = decoded;
  }
}
