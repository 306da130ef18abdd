package cn.jpush.android.crash;

import android.content.Context;

import cn.jpush.android.message.PushMessage;

final class ReportTask
  implements Runnable
{
  final Context context;
  final PushMessage report;

  ReportTask(Context context, PushMessage report)
  {
    this.context = context;
    this.report = report;
  }

  public final void run()
  {
    NotificationHelper.processNotification(this.context, this.report);
  }
}
