package com.vellazo.sdk.feedback.statitistics;

import android.content.Context;
import android.os.Message;

final class ReportTask implements Runnable {

    final Context context;
    final String key;
    final String value;

    ReportTask(Context context, String key, String value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (false == Agent.initialized) {
            Agent.init(context);
        }
        MessageData messageData = new MessageData();
        messageData.content = key;
        messageData.contact = value;

        FeedbackSender.getHandler().sendMessage(Message.obtain(FeedbackSender.getHandler(), 2, messageData));
    }

}
