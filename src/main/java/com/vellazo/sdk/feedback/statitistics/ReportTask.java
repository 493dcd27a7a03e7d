/*
 * Runnable carrying one feedback message. It initializes Agent if that has not happened yet, wraps
 * content and contact in a MessageData, and posts it with what code 2 to FeedbackSender's handler.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.content.Context;
import android.os.Message;

final class ReportTask implements Runnable {

    final Context context;
    final String content;
    final String contact;

    ReportTask(Context context, String content, String contact) {
        this.context = context;
        this.content = content;
        this.contact = contact;
    }

    @Override
    public void run() {
        if (false == Agent.initialized) {
            Agent.init(context);
        }
        MessageData messageData = new MessageData();
        messageData.content = content;
        messageData.contact = contact;

        FeedbackSender.getHandler().sendMessage(Message.obtain(FeedbackSender.getHandler(), 2, messageData));
    }

}
