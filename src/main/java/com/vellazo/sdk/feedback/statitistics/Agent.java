/*
 * Entry point of the feedback SDK. It reads the app key and channel from the manifest meta-data
 * and keeps the application context in a weak reference. It also routes database work to the
 * sender's handler thread. init or initWithKey must run first, because getContext returns null
 * until then, and the database and sender code read the context through it. Stored rows are
 * written on the handler thread via dispatchMessage, which ends each message by waking the upload
 * thread.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

public final class Agent
{
  private static String appKey;
  /**
   * Default channel, restored whenever the manifest has no channel entry.
   */
  static String channelId = "TCAgent";
  static boolean debug = false;
  static boolean enabled = true;
  /**
   * Held weakly. Once set, it also acts as the once-only guard in initWithKey.
   */
  private static WeakReference contextRef = null;
  static boolean initialized = false;
  /**
   * When this is 0 and debug is on, notifySender skips uploads unless the device is on Wi-Fi.
   */
  static int logLevel = 1;
  private static NetworkStateListener networkCallback = new LoggingNetworkCallback();

  protected static Context getContext()
  {
    if (contextRef != null) {
      return (Context)contextRef.get();
    }
    return null;
  }
  
  // Returns the value of the first meta-data entry whose name matches the key ignoring case
  private static String readMetaData(Bundle bundle, String key){
	  // keySet on a null bundle throws NullPointerException, which init catches.
	  Set keys = bundle.keySet();
	  String value = null;
	  Iterator keyIterator = keys.iterator();
	  while (keyIterator.hasNext())
	  {
	    String name = (String)keyIterator.next();
	    if (name.equalsIgnoreCase(key)) {
	      // String.valueOf turns a numeric meta-data value into its text and a null value into the
	      // text "null".
	      value = String.valueOf(bundle.get(name));
	      break;
	    }
	  }
	  return value;
  }
  
  public static void init(Context context){
	  try{
		  // If the app has no meta-data, metaData is null and readMetaData throws. appKey then
		  // keeps its earlier value, and channelId keeps its earlier value or the default.
		  ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		  Bundle metaData = applicationInfo.metaData;
		  appKey = readMetaData(metaData, "gfan_statistics_appkey");
		  channelId = readMetaData(metaData, "gfan_cpid");
		  
	   }
      catch (PackageManager.NameNotFoundException nameNotFoundException)
      {
    	  Logger.log("TCAgent", "Failed to load meta-data, NameNotFound: " + nameNotFoundException.getMessage());
      }
	  catch (NullPointerException nullPointerException)
      {
	      Logger.log("TCAgent", "Failed to load meta-data, NullPointer: " + nullPointerException.getMessage());
      }
	  // Example: a manifest with an app key but no channel entry makes readMetaData return null,
	  // so the channel becomes the default here.
	  if (channelId == null)
	  {
	      channelId = "TCAgent";
	  }
	  initWithKey(context, appKey, channelId);
	  }
  
  static void saveInitTime(Context context, long time){
	  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	  SharedPreferences.Editor editor = preferences.edit();
	  editor.putLong("feedback.pref.init.key", time);
	  editor.commit();
  }
  
  public static void initWithKey(Context context, String key, String channel)
  {
    // Only the first call takes effect; later calls return before touching any state.
    if (contextRef != null) 
      return;
    // A missing key is only logged, and setup continues with the empty or null key.
    if (TextUtils.isEmpty(key))
    {
    	Logger.log( "Not found app key id, please check your meta-data");
    }
    // The application context is stored, so the reference does not hold on to an Activity.
    contextRef = new WeakReference(context.getApplicationContext());
    appKey = key;
    channelId = channel;
    NetworkMonitor.init((Context)contextRef.get(), networkCallback);
    // Records the first init time only once; later launches find a nonzero value and keep it.
    if (getInitTime(context) == 0L)
      saveInitTime(context, System.currentTimeMillis());
    initialized = true;
    // Message 1 falls to the default branch of dispatchMessage. It only opens and releases the
    // database, then wakes the sender to upload rows left from earlier runs.
    Message message = Message.obtain(FeedbackSender.getHandler(), 1, context);
    FeedbackSender.getHandler().sendMessage(message);
    Logger.log("TCAgent init");
  }

  static void dispatchMessage(Message message)
  {
    // Runs on the handler thread. The open and release pair keeps the database reference count
    // balanced around the write.
    FeedbackDatabase.open(getContext());
    switch (message.what)
    {
    // Code 2 carries a MessageData and stores it as one feedback row.
    case 2:
      handleSaveMessage(message);
      break;
    default:
      break;
    }
    FeedbackDatabase.release();
    // Every message ends by waking the upload thread, whatever its code.
    FeedbackSender.getInstance().notifySender();
  }
  
  static long getInitTime(Context context)
  {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // 0 means no init time has been saved yet.
    return preferences.getLong("feedback.pref.init.key", 0L);
  }
 
  public static String getAppKey()
  {
    return appKey;
  }
  
  public static void submitFeedback(Context context, String content, String contact)
  {
	  Logger.log("onPause", "");
	  ReportTask reportTask = new ReportTask(context, content, contact);    
	  TaskExecutor.execute(reportTask);
  }
  
  private static void handleSaveMessage(Message message)
  {
    // message.obj must be a MessageData; any other type throws ClassCastException.
    MessageData messageData = (MessageData)message.obj;
    FeedbackDatabase.insert(messageData.content, messageData.contact);
  }
  
  public static void openFeedback(Context context)
  {
    SendFeedback.start(context);
  }

}
