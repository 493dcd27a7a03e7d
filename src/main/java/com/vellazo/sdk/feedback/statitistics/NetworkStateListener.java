/*
 * Callbacks that NetworkMonitor.checkNetwork fires after setting its connection flags.
 */
package com.vellazo.sdk.feedback.statitistics;

public interface NetworkStateListener {

    void onConnected();
    void onDisconnected();

}
