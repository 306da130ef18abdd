/*
 * Runnable that passes its tracker and context to SessionTracker.handleSessionStart, so
 * onPageStart can queue that work on the tracker's executor.
 */
package cn.jpush.android.crash;

import android.content.Context;

final class SessionStartTask
  implements Runnable
{
  final Context context;
  final SessionTracker tracker;

  SessionStartTask(SessionTracker tracker, Context context)
  {
    this.tracker = tracker;
    this.context = context;
  }

  public final void run()
  {
    SessionTracker.handleSessionStart(this.tracker, this.context);
  }
}
