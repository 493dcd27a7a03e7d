/*
 * Background job queued for each connectivity broadcast: it logs the change, then has the
 * receiver's monitor re-read network state using the broadcast's context.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.content.Context;

class NetworkChangeTask implements Runnable {
    final NetworkChangeReceiver receiver;
    final Context context;

    NetworkChangeTask(NetworkChangeReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        Logger.log("onReceive network changed. ");
        receiver.monitor.checkNetwork(context);
    }

}
