/*
 * Turns push messages into system notifications, cancels them, and broadcasts message details back
 * to the receiving app. Work usually enters at showNotification and moves off the push service
 * thread when needed. processNotification downloads a banner or a big picture into the message's
 * save folder, then either broadcasts the banner or calls sendNotification. sendNotification
 * builds the notification, either through a source object or through buildNotification, then posts
 * it and reports it. Ids come from parseNotificationId, so the post and cancel paths compute the
 * same id for the same alias or message id. A static queue of posted ids is shared by all calls
 * and caps how many stay visible.
 */
package cn.jpush.android.crash;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.DeviceInfo;
import cn.jpush.android.JPushConstants;
import cn.jpush.android.http.DataUtils;
import cn.jpush.android.http.FileUtils;
import cn.jpush.android.http.HttpHelper;
import cn.jpush.android.http.Logger;
import cn.jpush.android.http.PathUtils;
import cn.jpush.android.http.StringUtils;
import cn.jpush.android.message.PushMessage;
import cn.jpush.android.message.RichPushMessage;
import cn.jpush.android.report.ReportHelper;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.zip.Adler32;

public final class NotificationHelper {
	/**
	 * Ids of posted notifications in posting order, shared across every call in the process;
	 * sendNotification cancels the head once the size passes the device maximum.
	 */
	private static Queue notificationIds=new LinkedList();
	/**
	 * Decoded string table, filled once in the static initializer; every use in this class indexes
	 * it by position.
	 */
	private static final String strings[];
  
  /**
   * Returns null when the big picture cannot be decoded, when its layout or image ids are missing,
   * or when building the custom view throws; callers must handle null. requestCode is the
   * notification id, so with FLAG_UPDATE_CURRENT each id keeps its own pending intent, while a
   * repeated id updates the earlier one's extras.
   */
  public static Notification buildNotification(Context context, int requestCode, Intent contentIntent, PushMessage pushMessage, boolean useAppIcon, boolean broadCast) {
    int iconId;
    if (useAppIcon) {
      Logger.debug();
      try {
        iconId = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_GIDS).applicationInfo.icon;
      } catch (PackageManager.NameNotFoundException e) {
        iconId = -1;
        Logger.failure();
      }
    } else {
      iconId = -1;
    }
    // Reached both when the app icon is not wanted and when the package lookup failed, so the
    // message's smallIcon style picks a built-in icon instead.
    if (iconId < 0)
      iconId = getDefaultIcon(pushMessage.smallIcon);
    Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setWhen(System.currentTimeMillis()).setSmallIcon(iconId).setTicker(pushMessage.contentText);
    int defaults;
    // Types 0 to 3 map to all, sound, vibrate and lights; any other value also falls back to
    // lights only.
    switch (pushMessage.defaultsType) {
      case 0:
        defaults = Notification.DEFAULT_ALL;
        break;
      case 1:
        defaults = Notification.DEFAULT_SOUND;
        break;
      case 2:
        defaults = Notification.DEFAULT_VIBRATE;
        break;
      case 3:
        defaults = Notification.DEFAULT_LIGHTS;
        break;
      default:
        defaults = Notification.DEFAULT_LIGHTS;
        break;
    }
    builder.setDefaults(defaults);
    // useDefaults overrides the mapping above with 3, which is sound plus vibrate; during silence
    // time this drops again to 0, so nothing sounds.
    if (pushMessage.useDefaults) {
      builder.setDefaults(3);
      if (DataUtils.isSilenceTime(context))
        builder.setDefaults(0);
    }
    PendingIntent pendingIntent;
    if (broadCast) {
      pendingIntent = PendingIntent.getBroadcast(context, requestCode, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      pendingIntent = PendingIntent.getActivity(context, requestCode, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    if (!StringUtils.isEmpty(pushMessage.bigPicturePath)) {
      try {
        Bitmap bitmap = BitmapFactory.decodeFile(pushMessage.bigPicturePath);
        if (bitmap == null) {
          Logger.warn();
          return null;
        }
        // Image view and layout ids are looked up by reflection in the host app's R class
        Integer imageViewId = getResourceIds(strings[34], new String[] { strings[35] }).get(strings[35]);
        Integer layoutId = getResourceIds(strings[33], new String[] { strings[36] }).get(strings[36]);
        if (imageViewId == null || layoutId == null || imageViewId.intValue() <= 0 || layoutId.intValue() <= 0) {
          Logger.warn();
          return null;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId.intValue());
        views.setImageViewBitmap(imageViewId, bitmap);
        builder.setContent(views);
        builder.setContentIntent(pendingIntent);
      } catch (Exception e) {
        Logger.exception();
        return null;
      }
    } else {
      builder.setContentTitle(pushMessage.title).setContentText(pushMessage.contentText).setContentIntent(pendingIntent);
    }
    Notification notification = builder.getNotification();
    // Assigning replaces, rather than adds to, any flags the builder set.
    notification.flags = getNotificationFlags(pushMessage.notificationFlags);
    return notification;
  }
  
  /**
   * Cancels the ids for index 0 and index 1 of the key. For a non-numeric key these differ by
   * 13889152, so both variants a key can produce are cleared. A null context falls back to the
   * stored application context.
   */
  public static void cancelNotificationByKey(Context context, String notifyKey) {
    new StringBuilder(strings[1]).append(notifyKey);
    Logger.debug();
    NotificationManager notificationManager = (NotificationManager)((context == null) ? JPushConstants.applicationContext : context).getSystemService(strings[0]);
    int index = 0;
  	notificationManager.cancel(parseNotificationId(notifyKey, index));
    index++;
    notificationManager.cancel(parseNotificationId(notifyKey, index));
  }
  
  public static void cancelNotificationById(Context context, int notificationId) {
    new StringBuilder(strings[37]).append(notificationId);
    Logger.debug();
    NotificationManager notificationManager = (NotificationManager)((context == null) ? JPushConstants.applicationContext : context).getSystemService(strings[0]);
    notificationManager.cancel(notificationId);
  }
  
  /**
   * Uses the same alias-or-message-id rule as sendNotification, so passing the same index cancels
   * exactly the notification posted for this message.
   */
  public static void cancelNotificationForMessage(Context context, PushMessage pushMessage, int index) {
    new StringBuilder(strings[30]).append(pushMessage.messageId);
    Logger.debug();
    NotificationManager notificationManager = (NotificationManager)((context == null) ? JPushConstants.applicationContext : context).getSystemService(strings[0]);
    notificationManager.cancel(getNotificationId(pushMessage, index));
  }
  
  /**
   * Sends an app-level broadcast carrying the notification fields, limited by category to the
   * target package and by a permission built from that package name. The receiver permission means
   * only receivers holding it get the extras.
   */
  private static void sendCustomMessageBroadcast(Context context, Map<String, String> notificationParams, int notificationId, String sourceText, String packageName, PushMessage pushMessage) {
    Logger.debug(strings[10],strings[9]);
    Intent intent = new Intent(strings[6]);
    putNotificationExtras(intent, notificationParams, notificationId);
    if (!StringUtils.isEmpty(sourceText))
      intent.putExtra(strings[5], sourceText); 
    if (pushMessage.opensActivity() && pushMessage instanceof RichPushMessage) {
      RichPushMessage richPushMessage = (RichPushMessage)pushMessage;
      // Strips the prefix in place, so the message object itself keeps the shortened openUrl after
      // this call.
      if (richPushMessage.openUrl.startsWith(strings[8]))
        richPushMessage.openUrl = richPushMessage.openUrl.replaceFirst(strings[8], ""); 
      intent.putExtra(strings[4], richPushMessage.openUrl);
      if (richPushMessage.contents != null && richPushMessage.contents.size() > 0) {
        StringBuilder builder = new StringBuilder();
        String directory = PathUtils.getDirectory(context, pushMessage.messageId);
        // Each content entry that starts with the marker prefix is replaced by the contents of the
        // file it names. Every entry is then prefixed with the message's directory and appended to
        // one string.
        for (String content : richPushMessage.contents) {
          if (content.startsWith(strings[7]))
            content = FileUtils.readFile(content); 
          if (StringUtils.isEmpty(builder.toString())) {
            builder.append(directory).append(content);
            continue;
          } 
          builder.append("").append(directory).append(content);
        } 
        intent.putExtra(strings[3], builder.toString());
      } 
    } 
    intent.addCategory(packageName);
    context.sendBroadcast(intent, packageName + strings[2]);
  }
  
  /**
   * Has two paths. Default rich messages go through a NotificationSource and a custom broadcast.
   * Every other message goes through buildNotification, optionally waiting for an icon download.
   * The default rich path does nothing unless the message is a RichPushMessage.
   */
  public static void sendNotification(Context context, PushMessage pushMessage, boolean useAppIcon, boolean intentFlag) {
    Logger.verbose();
    int notificationId = getNotificationId(pushMessage, 0);
    if (pushMessage.useDefaults && pushMessage.richPush) {
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[0]);
      if (pushMessage instanceof RichPushMessage) {
        String contentText = pushMessage.contentText;
        String title = pushMessage.title;
        String extra = pushMessage.extra;
        String homePackageName;
        if (StringUtils.isEmpty(pushMessage.targetPackage)) {
          homePackageName = context.getPackageName();
        } else {
          homePackageName = pushMessage.targetPackage;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(strings[17], pushMessage.messageId);
        params.put(strings[15], pushMessage.messageId);
        params.put(strings[22], contentText);
        if (!TextUtils.isEmpty(title))
          params.put(strings[13], title);
        if (!StringUtils.isEmpty(extra))
          params.put(strings[26], extra);
        if (!StringUtils.isEmpty(extra))
          params.put(strings[26], extra);
        // With no content text, no notification is posted; only the broadcast is sent, with id 0,
        // so putNotificationExtras leaves out the id extra.
        if (StringUtils.isEmpty(contentText)) {
          sendCustomMessageBroadcast(context, params, 0, "", homePackageName, pushMessage);
        } else {
          NotificationSource source = NotificationSourceFactory.createSource(pushMessage.sourceType);
          String sourceText = source.getText();
          Notification notification = source.build(contentText, params);
          if (notification != null && !StringUtils.isEmpty(contentText)) {
            PendingIntent pendingIntent;
            if (!pushMessage.opensActivity()) {
              Intent contentIntent;
              if (DataUtils.isComponentRegistered(context, PushReceiver.class.getCanonicalName())) {
                // A random UUID in the action makes each intent distinct under Intent equality, so
                // the one-shot broadcast with request code 0 never reuses another notification's
                // pending intent.
                contentIntent = new Intent(new StringBuilder(strings[21]).append(UUID.randomUUID().toString()).toString());
                contentIntent.setClass(context, PushReceiver.class);
                contentIntent.putExtra(strings[24], "" + pushMessage.type);
              } else {
                // Without a registered PushReceiver, the click falls back to an implicit broadcast
                // that is narrowed only by the target package category.
                Logger.info();
                contentIntent = new Intent(strings[18]);
                contentIntent.addCategory(homePackageName);
              }
              putNotificationExtras(contentIntent, params, notificationId);
              contentIntent.putExtra(strings[22], contentText);
              contentIntent.putExtra(strings[23], homePackageName);
              if (!StringUtils.isEmpty(sourceText))
                contentIntent.putExtra(strings[5], sourceText);
              pendingIntent = PendingIntent.getBroadcast(context, 0, contentIntent, PendingIntent.FLAG_ONE_SHOT);
            } else {
              pendingIntent = PendingIntent.getActivity(context, notificationId, DataUtils.getNotificationIntent(context, pushMessage, false), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notification.contentIntent = pendingIntent;
            // Flags and defaults are forced only for non-customized sources; a customized source
            // keeps what its build produced.
            if (!NotificationSourceFactory.isCustomized(pushMessage.sourceType)) {
              // Type 1 messages always get flag type 1, which becomes auto-cancel.
              if (1 == pushMessage.type)
                pushMessage.notificationFlags = 1;
              notification.flags = getNotificationFlags(pushMessage.notificationFlags);
              if (notification.defaults == 0)
                notification.defaults = 3;
            }
            // Checked after the defaults are filled in, so silence time always ends with no sound,
            // vibration or lights.
            if (DataUtils.isSilenceTime(context))
              notification.defaults = 0;
            notificationManager.notify(notificationId, notification);
            // Type 1 messages and ids already queued are not tracked, so they never count toward
            // the limit and are never evicted.
            if (!notificationIds.contains(notificationId) && pushMessage.type != 1)
              notificationIds.offer(notificationId);
            // Drop the oldest notification once the configured maximum is exceeded
            if (notificationIds.size() > DeviceInfo.getMaxNotificationCount(context)) {
              try {
                int oldestId = (Integer) notificationIds.poll();
                if (oldestId != 0)
                  notificationManager.cancel(oldestId);
              } catch (Exception e) {
                Logger.error();
              }
            }
            // Type 1 messages are not reported with code 1018 on this path.
            if (1 != pushMessage.type)
              ReportHelper.report(pushMessage.messageId, 1018, null, context);
            sendCustomMessageBroadcast(context, params, notificationId, sourceText, homePackageName, pushMessage);
          } else {
            Logger.warn(strings[10], strings[25]);
          }
        }
      }
    } else {
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[0]);
      Notification notification;
      // Messages with actions open through a broadcast that carries the whole message; the others
      // open the activity intent that DataUtils builds.
      if (pushMessage.actions != null && pushMessage.actions.size() > 0) {
        Intent contentIntent = new Intent();
        contentIntent.putExtra(strings[14], pushMessage);
        contentIntent.setAction(strings[16]);
        contentIntent.addCategory(strings[19]);
        notification = buildNotification(context, notificationId, contentIntent, pushMessage, useAppIcon, true);
      } else {
        notification = buildNotification(context, notificationId, DataUtils.getNotificationIntent(context, pushMessage, intentFlag), pushMessage, useAppIcon, false);
      }
      if (pushMessage instanceof RichPushMessage)
        ((RichPushMessage) pushMessage).richText.length();
      if (notification == null) {
        Logger.warn();
      } else if (!useAppIcon && !TextUtils.isEmpty(pushMessage.iconUrl)) {
        NotificationHandler handler = new NotificationHandler(context.getMainLooper(), notification, notificationManager);
        String iconPath = context.getFilesDir().getAbsolutePath() + strings[20];
        HttpHelper.downloadToFile(pushMessage.iconUrl, iconPath, new IconDownloadCallback(handler, notificationId, pushMessage));
      } else {
        ReportHelper.report(pushMessage.messageId, 1018, null, context);
        notificationManager.notify(notificationId, notification);
      }
    }
  }
  
  /**
   * Flag type 1 gives auto-cancel, 2 gives no-clear, and any other value gives show-lights only.
   */
  private static int getNotificationFlags(int flagType) {
    int notificationFlags = Notification.FLAG_SHOW_LIGHTS;
    switch (flagType) {
      case 1:
        notificationFlags = Notification.FLAG_AUTO_CANCEL;
        break;
      case 2:
        notificationFlags = Notification.FLAG_NO_CLEAR;
        break;
    } 
    return notificationFlags;
  }
  
  /**
   * The alias takes priority over the message id, so messages sharing an alias share an id and
   * replace one another.
   */
  public static int getNotificationId(PushMessage pushMessage, int index) {
  	return parseNotificationId(!StringUtils.isEmpty(pushMessage.alias) ? pushMessage.alias : pushMessage.messageId, index);
  }
  
  /**
   * processNotification may fetch images over the network, so on the push service's main thread it
   * is handed to a new thread instead of running inline.
   */
  public static void showNotification(Context context, PushMessage pushMessage) {
    if (Thread.currentThread().getId() == PushService.mainThreadId)
    {
      Logger.info();
      new Thread(new ProcessNotificationTask(context,pushMessage)).start();
    } else {
      processNotification(context, pushMessage);
    } 
  }
  
  static {
    // Entries are referenced by index throughout the class, so their order must not change.
    String[] encoded = {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
        decoded[index] = decode(encoded[index]);
    }
    strings = decoded;
  }
  
  // XOR-decodes an entry of the obfuscated string table with a five-character rolling key
  private static String decode(String value) {
    char[] cs = value.toCharArray();
    // key ^ key ^ c equals c, so the same routine both encodes and decodes. Character i uses key i
    // % 5; for example, characters 0 and 5 both use 34.
    for (int i = 0; i < cs.length; i++) {
        int key;
        switch (i % 5) {
            case 0:
                key = 34;
                break;
            case 1:
                key = 106;
                break;
            case 2:
                key = 89;
                break;
            case 3:
                key = 6;
                break;
            default:
                key = 92;
                break;
        }
        cs[i] = (char) (key ^ cs[i]);
    }
    // Interning makes each decoded entry the shared canonical instance of that string.
    return new String(cs).intern();
  }
  
  /**
   * Style -1 reads an icon from the host app's resources, and 0, 2 and 3 pick fixed system
   * drawables. Any other style, 1 included, keeps ic_menu_share.
   */
  public static int getDefaultIcon(int style) {
    int iconId = android.R.drawable.ic_menu_share;
    switch (style) {
      case -1:
        HashMap<String, Integer> sourceData = getResourceIds(strings[28], new String[] { strings[27] });
        try {
          // A missing entry makes get return null, and unboxing null throws. That lands in the
          // catch, and the icon becomes star_big_on.
          iconId = sourceData.get(strings[27]).intValue();
        } catch (Exception e) {
          iconId = 0;
          Logger.error();
        } 
        iconId = (iconId > 0) ? iconId : android.R.drawable.star_big_on;
        break;
      case 0:
        iconId = android.R.drawable.sym_action_email;
        break;
      case 2:
        iconId = android.R.drawable.star_big_on;
        break;
      case 3:
        iconId = android.R.drawable.ic_menu_gallery;
        break;
    } 
    return iconId;
  }
  
  /**
   * Looks through the nested classes of the app's generated resource class for the first one whose
   * name contains className, then reads the named static int fields. Any reflection failure is
   * only logged, so the map may be empty or partial, and callers must expect null from get.
   */
  public static HashMap<String, Integer> getResourceIds(String className, String[] names) {
    if (StringUtils.isEmpty(className) || names.length == 0)
      throw new NullPointerException(strings[31]); 
    HashMap<String, Integer> sourceData = new HashMap<String, Integer>();
    try {
      Class<?>[] declaredClasses = Class.forName(JPushConstants.applicationContext.getPackageName() + strings[32]).getDeclaredClasses();
      int length = declaredClasses.length;
      for (int ix = 0; ix < length; ix++) {
        Class<?> declaredClass = declaredClasses[ix];
        if (declaredClass.getName().contains(className)) {
          for (int i = 0; i < names.length; i++) {
            String fieldName = names[i];
            // For a static field, the object passed to getInt is ignored, so passing the name
            // string is harmless.
            sourceData.put(fieldName, Integer.valueOf(declaredClass.getDeclaredField(fieldName).getInt(fieldName)));
          } 
          break;
        } 
      } 
    } catch (Exception m) {
      Logger.exception();
    } 
    return sourceData;
  }
  
  /**
   * A message with a picture URL that has not yet been processed proceeds only if a cached copy
   * exists. That cached copy is marked processed, but the incoming message object is what goes on.
   * Messages with style >= 0 get a banner broadcast; all others go to sendNotification without the
   * app icon.
   */
  public static void processNotification(Context context, PushMessage pushMessage) {
    PushMessage result;
    if (!StringUtils.isEmpty(pushMessage.pictureUrl) && !pushMessage.isProcessed) {
      PushMessage cached = PushMessage.findCached(context, pushMessage);
      if (cached == null) {
        Logger.error();
        result = null;
      } else {
        cached.isProcessed = true;
        result = pushMessage;
      }
    } else {
      result = pushMessage;
    }
    if (result != null) {
      if (pushMessage.style >= 0) {
        // A null return means a download or write failed. When there is no banner URL, the message
        // comes back unchanged, so the broadcast still goes out.
        if (downloadBanner(context, pushMessage) != null) {
          Intent bannerIntent = new Intent();
          bannerIntent.setAction(strings[39]);
          bannerIntent.putExtra(strings[14], pushMessage);
          bannerIntent.setPackage(context.getPackageName());
          context.sendBroadcast(bannerIntent);
        }
      } else if (downloadBigPicture(context, pushMessage) != null) {
        sendNotification(context, pushMessage, false, false);
      }
    }
  }
  
  /**
   * Returns the same message with the local path and downloaded flag set on success. It returns
   * null on a failed fetch, write, or folder check. When there is nothing to download, the message
   * comes back untouched, so the caller still posts it.
   */
  private static PushMessage downloadBigPicture(Context context, PushMessage pushMessage) {
    if (!StringUtils.isEmpty(pushMessage.bigPictureUrl) && !pushMessage.bigPictureDownloaded) {
      Logger.info();
      byte[] httpBytes = HttpHelper.fetchBytes(pushMessage.bigPictureUrl, 5, 5000L, 4);
      if (httpBytes != null) {
        try {
          int lastIndexOf = pushMessage.bigPictureUrl.lastIndexOf("");
          String fileName = pushMessage.bigPictureUrl.substring(lastIndexOf + 1);
          String savePath = PathUtils.getSavePath(context, pushMessage.messageId);
          String path = savePath + fileName;
          // Rejects any file name that would resolve outside the message's save folder, such as
          // one containing "..", before anything is written.
          if (!isInsideFolder(savePath, path)) {
            Logger.error();
            pushMessage = null;
          } else if (FileUtils.writeFile(path, httpBytes, context)) {
            pushMessage.bigPicturePath = path;
            pushMessage.bigPictureDownloaded = true;
            new StringBuilder(strings[11]).append(path);
            Logger.verbose();
          } else {
            Logger.error();
            pushMessage = null;
          }
        } catch (Exception localException) {
          Logger.failure();
          pushMessage = null;
        }
      } else {
      	new StringBuilder(strings[12]).append(pushMessage.bigPictureUrl);
        Logger.warn();
        pushMessage = null;
      }
    }
    return pushMessage;
  }
  
  /**
   * Works like downloadBigPicture but sets no downloaded flag, so every call fetches the banner
   * again when the URL is present.
   */
  private static PushMessage downloadBanner(Context context, PushMessage pushMessage) {
    if (!StringUtils.isEmpty(pushMessage.bannerUrl)) {
      Logger.info();
      byte[] httpBytes = HttpHelper.fetchBytes(pushMessage.bannerUrl, 5, 5000L, 4);
      if (httpBytes != null) {
        try {
          int lastIndexOf = pushMessage.bannerUrl.lastIndexOf("");
          String fileName = pushMessage.bannerUrl.substring(lastIndexOf + 1);
          String savePath = PathUtils.getSavePath(context, pushMessage.messageId);
          String path = savePath + fileName;
          if (!isInsideFolder(savePath, path)) {
            Logger.error();
            pushMessage = null;
          } else if (FileUtils.writeFile(path, httpBytes, context)) {
            pushMessage.bannerPath = path;
            new StringBuilder(strings[11]).append(path);
            Logger.verbose();
          } else {
            Logger.error();
            pushMessage = null;
          }
        } catch (Exception localException) {
          Logger.failure();
          pushMessage = null;
        }
      } else {
        new StringBuilder(strings[38]).append(pushMessage.bannerPath);
        Logger.warn();
        pushMessage = null;
      }
    }
    return pushMessage;
  }
    
  /**
   * The trailing separator is what makes the prefix test exact. With base /data/m, a target of
   * /data/m2/x fails because it does not start with /data/m/. Canonical paths resolve ".." and
   * symbolic links before comparing, and any IO error counts as outside.
   */
  private static boolean isInsideFolder(String folder, String path) {
    try {
      String base = new File(folder).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }
    
  /**
   * Copies every parameter as a string extra; an id of 0 means no notification was posted, so the
   * id extra is left out.
   */
  private static void putNotificationExtras(Intent intent, Map<String, String> params, int notificationId) {
    for (String key : params.keySet()) {
      intent.putExtra(key, params.get(key));
    }
    if (notificationId != 0)
      intent.putExtra(strings[29], notificationId);
  }
  
  /**
   * A numeric key is used as the id directly. An empty key gives 0, which the eviction code skips.
   * Any other key gets an Adler-32 checksum plus 13889152 times index. For example, "abc" has
   * checksum 38600999, so index 0 gives 38600999 and index 1 gives 52490151.
   */
  private static int parseNotificationId(String key, int index) {
  	int notificationId;
  	if (TextUtils.isEmpty(key)) {
  		Logger.debug();
  		notificationId = 0;
  	} else {
  		try {
  			notificationId = Integer.valueOf(key);
  		} catch (Exception localException) {
  			Logger.error();
  			// Non-numeric keys are turned into a stable positive id by checksum
  			Adler32 adler32 = new Adler32();
  			adler32.update(key.getBytes());
  			int value = (int) adler32.getValue();
  			int n = (value < 0 ? Math.abs(value) : value) + 13889152 * index;
  			notificationId = n < 0 ? Math.abs(n) : n;
  		}
  	}
  	return notificationId;
  }
 }
