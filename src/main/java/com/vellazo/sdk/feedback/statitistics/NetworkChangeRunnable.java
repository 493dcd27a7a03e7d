/*
 * Wraps a network check on a given monitor and context as a Runnable, logging before it calls
 * checkNetwork.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.content.Context;

class NetworkChangeRunnable
  implements Runnable
{
  final Context context;
  final NetworkMonitor manager;
  
  NetworkChangeRunnable(NetworkMonitor monitor, Context context)
  {
    this.manager = monitor;
    this.context = context;
  }
  
  public void run()
  {
    Logger.log( "onReceive network changed. ");
    this.manager.checkNetwork(this.context);
  }
}
