/*
 * Measures how long each activity page stays visible and assembles session reports from those
 * durations. The host calls onPageStart and onPageEnd from an Activity; each call is checked
 * against the call stack, timestamps the page, and queues a start or end task on one single-thread
 * executor, so the handlers run in call order off the caller's thread. The start handler decides
 * from the gap since the last page end whether a new session begins, and if so sends a fresh
 * session report with any cached page durations. The end handler appends durations to a JSON
 * report held in memory and persisted through Codec, guarded by lock.
 */
package cn.jpush.android.crash;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.DeviceInfo;
import cn.jpush.android.http.Codec;
import cn.jpush.android.http.DataUtils;
import cn.jpush.android.http.Logger;
import cn.jpush.android.http.PrefsStore;
import cn.jpush.android.http.StringUtils;
import cn.jpush.android.http.SystemInfo;

public class SessionTracker
{
  static final String[] strings;
  private static final String TAG = SessionTracker.class.getSimpleName();
  private static SessionTracker instance = null;
  /**
   * Set by onPageStart and cleared by ActivityLifecycleListener.onActivityPaused, which uses it to
   * spot an activity that never called onPageStart.
   */
  public static boolean started = false;
  /**
   * Set by onPageEnd and cleared by ActivityLifecycleListener.onActivityResumed.
   */
  public static boolean stopped = false;
  /**
   * One worker thread runs start and end tasks in submission order, so a page's end handling
   * cannot overtake its start handling.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();
  private String currentActivityName = null;
  String reportId = null;
  /**
   * Pending TimedString records of activity name and seconds visible; replaced with a new list
   * under lock when they are sent or merged.
   */
  ArrayList pageRecords = new ArrayList();
  /**
   * Largest gap in seconds between a page end and the next start that still continues a session;
   * with 30, a 31-second gap starts a new one.
   */
  long maxIntervalSeconds = 30L;
  /**
   * startTime and endTime are wall-clock milliseconds of the latest accepted page start and page
   * end.
   */
  long startTime = 0L;
  long endTime = 0L;
  /**
   * True when the latest page start opened a new session; handleSessionEnd then skips merging
   * stored pages, since they were just sent.
   */
  boolean shouldReport = false;
  boolean firstSession = true;
  /**
   * Stays true until the first page end in this process has had the chance to load stored page
   * records.
   */
  boolean needLoad = true;
  /**
   * True between an accepted onPageStart and its onPageEnd; used to reject unbalanced calls.
   */
  private boolean inActivity = false;
  private boolean enabled = true;
  private WeakReference contextRef = null;
  JSONObject cachedReport = null;
  /**
   * Guards pageRecords and cachedReport, which both the caller's thread and the executor thread
   * touch.
   */
  Object lock = new Object();

  private SessionTracker()
  {
  }

  /**
   * Persists the session start, then derives a report id by hashing the device id, install id
   * (each skipped when empty) and sessionStart concatenated, and stores it. It returns a JSON
   * object with device parts, app key, id and a type value, or null if DeviceInfo is not
   * initialized or JSON fails; the new id is kept even then.
   */
  private JSONObject buildReport(Context context, long sessionStart)
  {
    JSONObject report = null;
    PrefsStore.getInstance().putLong(context, strings[10], this.startTime);
    StringBuilder builder = new StringBuilder();
    String deviceId = DataUtils.getDeviceId(context);
    if (!StringUtils.isEmpty(deviceId))
      builder.append(deviceId);
    String installId = DataUtils.getInstallId(context);
    if (!StringUtils.isEmpty(installId))
      builder.append(installId);
    this.reportId = DataUtils.hash(builder.append(sessionStart).toString());
    PrefsStore.getInstance().putString(context, strings[6], this.reportId);
    JSONObject candidate = new JSONObject();
    try
    {
      if (!DeviceInfo.isInitialized())
      {
        Logger.warn();
      }
      else
      {
        putDeviceParts(candidate);
        candidate.put(strings[2], DeviceInfo.getAppKey());
        candidate.put(strings[6], this.reportId);
        candidate.put(strings[7], strings[16]);
        report = candidate;
      }
    }
    catch (JSONException e)
    {
    }
    return report;
  }

  /**
   * Runs on the executor after onPageStart and does nothing until DeviceInfo is initialized.
   */
  static void handleSessionStart(SessionTracker tracker, Context context)
  {
    boolean expired = false;
    if (DeviceInfo.isInitialized())
    {
      if (tracker.firstSession)
      {
        tracker.firstSession = false;
        Logger.debug();
        long lastEnd = PrefsStore.getInstance().getLong(context, strings[4], -1L);
        // For the first session in this process, the gap is measured from the end time persisted
        // by an earlier run, and a missing value (-1) counts as expired; e.g. start 100000, last
        // end 60000 gives 40000 ms > 30000, so a new session.
        if ((lastEnd == -1L) || (tracker.startTime - lastEnd > tracker.maxIntervalSeconds * 1000L))
          expired = true;
      }
      else if (tracker.startTime - tracker.endTime > tracker.maxIntervalSeconds * 1000L)
      {
        expired = true;
      }
      tracker.shouldReport = expired;
      if (tracker.shouldReport)
      {
        Logger.debug();
        JSONArray reports = new JSONArray();
        JSONObject report = tracker.buildReport(context, tracker.startTime);
        if (report != null)
          reports.put(report);
        JSONObject cached;
        // Under lock the cached report is tagged, its stored copy and in-memory copy cleared, and
        // the page list reset, so these pages are not sent again by a later end handler.
        synchronized (tracker.lock)
        {
          cached = tracker.getCachedReport(context);
          if ((cached != null) && (cached.length() > 0))
          {
            try
            {
              cached.put(strings[7], strings[3]);
              cached.put(strings[2], DeviceInfo.getAppKey());
            }
            catch (Exception e)
            {
            }
            Codec.saveJson(context, strings[5], null);
            tracker.cachedReport = null;
            tracker.pageRecords = new ArrayList();
          }
        }
        if ((cached != null) && (cached.length() > 0))
          reports.put(cached);
        Codec.sendReport(context, reports);
      }
      else
      {
        // A continuing session reuses the stored report id, so later page durations attach to the
        // same report.
        tracker.reportId = PrefsStore.getInstance().getString(context, strings[6], null);
      }
    }
  }

  /**
   * Splits the combined system info string and stores its first two parts under two report keys.
   */
  private static void putDeviceParts(JSONObject report)
    throws JSONException
  {
    String info = SystemInfo.getCombinedInfo();
    String first = info.split("")[0];
    String second = info.split("")[1];
    report.put(strings[19], first);
    report.put(strings[20], second);
  }

  /**
   * Returns false, after logging, when tracking is disabled, the context is null or it is the
   * Application. Any other context must have methodName on the call stack inside an Activity
   * subclass, or SecurityException is thrown instead of returning false.
   */
  private boolean checkCaller(Context context, String methodName)
  {
    boolean allowed = false;
    if (!this.enabled)
    {
      Logger.info();
    }
    else if (context == null)
    {
      Logger.info();
    }
    else if ((context instanceof Application))
    {
      Logger.e(TAG, strings[0] + methodName);
    }
    else
    {
      if (!isCalledFromActivity(methodName))
        throw new SecurityException(strings[1]);
      allowed = true;
    }
    return allowed;
  }

  // looks through the call stack for the named method declared in an Activity subclass
  private static boolean isCalledFromActivity(String methodName)
  {
    // Each frame whose method name matches has its class's superclass chain walked, and it counts
    // if some ancestor's direct superclass is Activity, which holds for any Activity subclass; a
    // class that cannot be loaded ends the search with the result so far.
    boolean found = false;
    StackTraceElement[] stackTrace = new Throwable().getStackTrace();
    if (stackTrace.length >= 2)
    {
      try
      {
        for (int index = 0; index < stackTrace.length; index++)
        {
          StackTraceElement element = stackTrace[index];
          if (element.getMethodName().equals(methodName))
          {
            for (Class type = Class.forName(element.getClassName()); type.getSuperclass() != null; type = type.getSuperclass())
            {
              if (type.getSuperclass() == Activity.class)
              {
                found = true;
                break;
              }
            }
          }
        }
      }
      catch (Exception e)
      {
      }
    }
    return found;
  }

  /**
   * Lazily creates the one shared tracker, checking again inside the class lock so two racing
   * first callers create only one.
   */
  public static SessionTracker getInstance()
  {
    if (instance == null)
    {
      synchronized (SessionTracker.class)
      {
        if (instance == null)
          instance = new SessionTracker();
      }
    }
    return instance;
  }

  /**
   * Runs on the executor after onPageEnd; endTime is persisted so the next process's
   * handleSessionStart can measure the gap.
   */
  static void handleSessionEnd(SessionTracker tracker, Context context)
  {
    if (context != null)
    {
      synchronized (tracker.lock)
      {
        PrefsStore.getInstance().putLong(context, strings[4], tracker.endTime);
        PrefsStore.getInstance().putLong(context, strings[11], tracker.endTime);
        // Only on the first end in this process and only for a continuing session, pages stored by
        // an earlier run are read back and put ahead of the in-memory ones, so durations from
        // before a restart are kept.
        if (tracker.needLoad)
        {
          tracker.needLoad = false;
          if ((!tracker.shouldReport) && (tracker.getCachedReport(context) != null))
          {
            JSONArray storedPages = tracker.getCachedReport(context).optJSONArray(strings[9]);
            if (storedPages != null)
            {
              ArrayList records = new ArrayList();
              for (int index = 0; index < storedPages.length(); index++)
              {
                try
                {
                  JSONObject page = storedPages.optJSONObject(index);
                  if (page != null)
                  {
                    // Each stored page object holds one name-to-seconds pair, and only its first
                    // key is read.
                    Iterator<String> keys = page.keys();
                    if (keys.hasNext())
                    {
                      String name = keys.next();
                      long duration = page.getLong(name);
                      records.add(new TimedString(name, duration));
                    }
                  }
                }
                catch (Exception e)
                {
                  e.getMessage();
                  Logger.error();
                }
              }
              records.addAll(tracker.pageRecords);
              tracker.pageRecords = new ArrayList();
              tracker.pageRecords.addAll(records);
            }
          }
        }
        JSONObject report = tracker.getCachedReport(context);
        if (report == null)
          report = new JSONObject();
        JSONArray pages = new JSONArray();
        // Each pending record becomes a one-key object mapping name to seconds, and the resulting
        // array overwrites the page list under the same key.
        for (int index = 0; index < tracker.pageRecords.size(); index++)
        {
          TimedString record = (TimedString)tracker.pageRecords.get(index);
          JSONObject page = new JSONObject();
          try
          {
            page.put(record.value, record.timestamp);
            pages.put(page);
          }
          catch (JSONException e)
          {
          }
        }
        if (pages.length() > 0)
        {
          try
          {
            report.put(strings[9], pages);
          }
          catch (JSONException e)
          {
          }
        }
        if (report.length() > 0)
        {
          try
          {
            // Duration in whole seconds from the persisted session start to this end; start 10000
            // ms and end 75500 ms give 65.
            long sessionStart = PrefsStore.getInstance().getLong(context, strings[10], 0L);
            long duration = (tracker.endTime - sessionStart) / 1000L;
            report.put(strings[12], duration);
            report.put(strings[2], DeviceInfo.getAppKey());
            report.put(strings[6], tracker.reportId);
            putDeviceParts(report);
          }
          catch (Exception e)
          {
          }
          tracker.cachedReport = report;
          if (tracker.cachedReport != null)
          {
            try
            {
              // Reports the serialized report's byte length in the encoding named by strings[8];
              // an unsupported encoding skips this.
              Codec.recordSize(context, tracker.cachedReport.toString().getBytes(strings[8]).length);
            }
            catch (UnsupportedEncodingException e)
            {
            }
          }
          Codec.saveJson(context, strings[5], report);
        }
      }
    }
  }

  final JSONObject getCachedReport(Context context)
  {
    if (this.cachedReport == null)
      this.cachedReport = Codec.loadJson(context, strings[5]);
    return this.cachedReport;
  }

  /**
   * Accepts a start only when no page is open, then records time and activity class and queues the
   * start handling.
   */
  public final void onPageStart(Context context)
  {
    if (checkCaller(context, strings[17]))
    {
      started = true;
      try
      {
        // Instantiates the caller's class only to test for TabActivity; for one, inActivity is
        // reset so this start is not rejected as nested.
        if ((Class.forName(context.getClass().getName()).newInstance() instanceof TabActivity))
          this.inActivity = false;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // A second start without an intervening end is logged and ignored.
      if (this.inActivity)
      {
        Logger.e(TAG, strings[18]);
      }
      else
      {
        this.inActivity = true;
        this.startTime = System.currentTimeMillis();
        this.currentActivityName = context.getClass().getName();
        try
        {
          this.executor.execute(new SessionStartTask(this, context));
        }
        catch (Exception e)
        {
        }
      }
    }
  }

  public final boolean isEnabled()
  {
    return this.enabled;
  }

  /**
   * Closes the open page only when called from the same activity class that opened it, appending
   * its duration under lock before queueing the end handling.
   */
  public final void onPageEnd(Context context)
  {
    if (checkCaller(context, strings[21]))
    {
      stopped = true;
      try
      {
        // For a TabActivity inActivity is forced true, so its end is accepted even when the page
        // was already closed.
        if ((Class.forName(context.getClass().getName()).newInstance() instanceof TabActivity))
          this.inActivity = true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if (!this.inActivity)
      {
        Logger.e(TAG, strings[22]);
      }
      else
      {
        this.inActivity = false;
        if ((this.currentActivityName != null) && (this.currentActivityName.equals(context.getClass().getName())))
        {
          this.endTime = System.currentTimeMillis();
          // Integer division truncates to whole seconds: start 1000 ms, end 4999 ms gives 3.
          long duration = (this.endTime - this.startTime) / 1000L;
          TimedString record = new TimedString(this.currentActivityName, duration);
          synchronized (this.lock)
          {
            this.pageRecords.add(record);
          }
          try
          {
            this.executor.execute(new SessionEndTask(this, context));
          }
          catch (Exception e)
          {
          }
        }
        else
        {
          Logger.info();
        }
      }
    }
  }

  // decodes the obfuscated string constants
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[23];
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
          mask = 66;
          break;
        case 1:
          mask = 78;
          break;
        case 2:
          mask = 84;
          break;
        case 3:
          mask = 76;
          break;
        default:
          mask = 55;
          break;
        }
        chars[index] = (char) (mask ^ chars[index]);
        index++;
      }
      while (index < chars.length);
      decoded[slot] = new String(chars).intern();
    }
    strings = decoded;
  }
}
