/*
 * Runnable that passes its tracker and context to SessionTracker.handleSessionEnd, so onPageEnd
 * can queue that work on the tracker's executor.
 */
package cn.jpush.android.crash;

import android.content.Context;

final class SessionEndTask
  implements Runnable
{
  final Context context;
  final SessionTracker tracker;

  SessionEndTask(SessionTracker tracker, Context context)
  {
    this.tracker = tracker;
    this.context = context;
  }

  public final void run()
  {
    SessionTracker.handleSessionEnd(this.tracker, this.context);
  }
}
