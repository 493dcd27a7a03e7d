/*
 * Uploads stored feedback from a dedicated sender thread, while a separate handler thread takes
 * database messages from Agent. notifySender counts pending requests and wakes run. run loops: it
 * waits until a request is pending and the network is connected, then builds one package from all
 * stored rows and posts it. On a 200 response, the rows up to the id captured while building are
 * deleted, so rows saved meanwhile wait for the next round. ensureStarted creates the singleton,
 * its thread and the handler together on first use.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class FeedbackSender
  implements Runnable
{
  /**
   * Bound to the processing thread's looper, so its messages run there one at a time.
   */
  private static Handler handler = null;
  private static FeedbackSender instance = null;
  private static HandlerThread thread = new HandlerThread("ProcessingThread");
  /**
   * Upload requests not yet served; notifySender keeps this at 2 at most.
   */
  private int pending = 0;
  /**
   * Highest row id in the last built package. buildPackage sets it before sending, and
   * onSendSuccess uses it to delete only those rows.
   */
  private long sentId = 0L;
  
  static
  {
    // Started when the class loads, so getLooper in ensureStarted has a running thread to read
    // from.
    thread.start();
  }
  
  private FeedbackSender() {}

  
  public static String buildFeedbackJson(String content, String contact, long feedBackTime)
  {
	  Context context = Agent.getContext();
	   // A null context is only logged, and the calls below still receive it.
	   if (context == null)
	   {
	      Logger.log("caution", "GFAgent.getContext ret invalid");
	   }
	   
	   String json = null;
	   try
	   {
	      JSONObject jsonObj = new JSONObject();
	      jsonObj.put("rom", Build.DISPLAY);//version
	      jsonObj.put("resolution", PhoneUtil.getScreenInfo(context));//resolution
	      jsonObj.put("carrier", PhoneUtil.getOperatorName(context));//carrier
	      jsonObj.put("ip", PhoneUtil.getLocalIpAddress());//ip
	      jsonObj.put("location", PhoneUtil.getLocation(context).toString());//location
	      jsonObj.put("feedcontent", content);
	      jsonObj.put("feedcontact", contact);
	      
	      // The mobile network type is added only on a connected link that is not Wi-Fi.
	      if (NetworkMonitor.isConnected() && !NetworkMonitor.isWifi())
	      {
	    	  jsonObj.put("N2G3G", PhoneUtil.getNetworkType(context)[1]);
	      }
	      	     
	      // The time is stored as a string; for example, 42 becomes "42".
	      jsonObj.put("feedbacktime", ""+ feedBackTime);//feedbacktime
	      json = jsonObj.toString();
	      Logger.log("feedback json", json);
	   }
	   catch (java.lang.Exception ex)
	   {
	      // Any exception here makes the method return null.
	      Logger.log("getFeedbackInfoEx", "JSONException");
	   }
	   return json;
    }
   private void onSendSuccess(EventPackage eventPackage)
	  {
	    Logger.log("Send Success, Clear Data");
	    FeedbackDatabase.open(Agent.getContext());
	    FeedbackDatabase.clear(sentId);
	    FeedbackDatabase.release();
	  }

  
  static synchronized void ensureStarted()
  {
    if (instance == null)
    {
      instance = new FeedbackSender();
      new Thread(instance).start();
      handler = new SenderHandler(thread.getLooper());
    }
  }
  
  static synchronized FeedbackSender getInstance()
  {
    ensureStarted();
    return instance;
  }
  
  static synchronized Handler getHandler()
  {
    ensureStarted();
    return handler;
  }
  
  private boolean sendPackage()
    throws IOException
  {
    boolean sent = false;
    // Without a context nothing is sent, and false is returned.
    if (Agent.getContext() == null) {
      return false;
    }
    EventPackage ep = buildPackage();
    // Null means the table was empty, so true reports that nothing is left to send.
    if (ep == null) {
      return true;
    }
    if (ep != null) 
    {
      Logger.log("********************** EventPackage **********************" + EventFormatter.formatPackage(ep));
    }
    Logger.log("Test", "[HTTPThread]2 send ep: " + ep);
    // A failed send leaves the rows in place for a later round.
    sent = HttpHelper.sendPackage(ep, "http://feedback.example:8086", "/f?");
    if (sent) {
      onSendSuccess(ep);
    }
    return sent;
  }

  private EventPackage buildPackage()
  {
    FeedbackDatabase.open(Agent.getContext());
   
    long count = FeedbackDatabase.count();
    EventPackage result = null;
    if (count == 0L)
    {
      // An empty table releases here, because the release at the end is skipped.
      FeedbackDatabase.release();
      return result;
    }
    EventPackage eventPackage = new EventPackage();
    eventPackage.appKey = Agent.getAppKey();
    eventPackage.deviceId = PhoneUtil.getDeviceId(Agent.getContext());
    int networkType;
    List events;
    // 0 means Wi-Fi; 1 means any other link.
    if (NetworkMonitor.isWifi()) {
      networkType = 0;
    } else {
      networkType = 1;
    }
    eventPackage.networkType = networkType;
    eventPackage.timestamp = 0L;
    eventPackage.startTime = 0L;
    eventPackage.endTime = 0L;
    if (count > 0L)
    {
       // Captured before querying, so the delete after success covers exactly the rows read.
       sentId = FeedbackDatabase.lastId();
       events = FeedbackDatabase.queryEvents(sentId);
 
      Iterator eventIterator = events.iterator();
      while (eventIterator.hasNext())
      {
    	  Event e = (Event)eventIterator.next();
    	  // Every stored row is sent as type 6, with the current device and app details filled in.
    	  e.type = 6;
	      e.device.channelId = Agent.channelId;
	      e.device.deviceId = eventPackage.deviceId;
	      e.device.model = Build.MODEL;
	      e.device.sdkVersion = PhoneUtil.getSdkVersion();
	      e.device.osVersion = Build.VERSION.RELEASE;
	      e.app.version = PhoneUtil.getAppVersionCode(Agent.getContext());
	      e.app.sdkVersion = "Android+gfanfeedback+V1.0.3";
	      eventPackage.events.add(e);
	   }
    }
    FeedbackDatabase.release();
    result = eventPackage;
    return result;
  }

  
  synchronized void notifySender()
  {
    // Requests made while offline are dropped rather than counted.
    if (!NetworkMonitor.isConnected()) {
    	Logger.log( "network is disabled.");
      return;
    }

    // With logLevel 0 and debug on, uploads over mobile data are skipped.
    if ((Agent.logLevel == 0) && (Agent.debug) && (!NetworkMonitor.isWifi()))
    {
    	Logger.log("wifi is not connected.");
      return;
    }
    // Example: pending 0 becomes 1, a second call makes it 2, and a third returns unchanged. Each
    // served request lowers it by one, and each round sends all stored rows.
    if (pending > 1) {
      return;
    }
    pending += 1;

    Logger.log("TCPostData thread will notify...");

    // Wakes run if it is waiting; otherwise run sees the raised count on its next check.
    notify();
  }
  
  public void run()
  {
    // The lock is held for the whole loop and released only inside wait. sendPackage therefore
    // runs under it, and notifySender blocks until an upload in progress finishes.
    synchronized (this)
    {
      for (;;)
      {
        // Rechecked after each wakeup, so run keeps waiting while offline or when nothing is
        // pending.
        while ((pending == 0) || (!NetworkMonitor.isConnected()))
        {
          try
          {
            Logger.log( "TCPostData thread will wait...");
            wait();
          }
          catch (InterruptedException interruptedException)
          {
            interruptedException.printStackTrace();
          }
        }
        try
        {
          Logger.log("Test", "[HTTPThread]pre send");
          // Counted down before sending, so a failed send is not retried until another notify
          // arrives.
          pending -= 1;
          sendPackage();
        }
        catch (IOException ioException)
        {
          ioException.printStackTrace();
        }
      }
    }
  }
}
