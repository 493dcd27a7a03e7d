/*
 * Network callback that Agent hands to NetworkMonitor; it only logs connects and disconnects.
 */
package com.vellazo.sdk.feedback.statitistics;

final class LoggingNetworkCallback
  implements NetworkStateListener
{
  public void onConnected()
  {
    Logger.log( "NetworkWatcherCallback TCAgent onConnected....");
  }
  
  public void onDisconnected()
  {
    Logger.log( "!!!! NetworkWatcherCallback TCAgent onDisconnected....");
  }
}
