/*
 * Wraps one message so that NotificationHelper.processNotification runs for it on whichever thread
 * or executor runs this Runnable.
 */
package cn.jpush.android.crash;

import android.content.Context;

import cn.jpush.android.message.PushMessage;

final class ProcessNotificationTask
  implements Runnable
{
  final Context context;
  final PushMessage pushMessage;

  ProcessNotificationTask(Context context, PushMessage pushMessage)
  {
    this.context = context;
    this.pushMessage = pushMessage;
  }

  public final void run()
  {
    NotificationHelper.processNotification(this.context, this.pushMessage);
  }
}
