/*
 * Receives connectivity broadcasts and moves each one onto the shared single-thread executor,
 * where the monitor rechecks the network off the main thread.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new NetworkChangeTask(this, context));
    }

}
