/*
 * Handler on the sender's processing looper that passes every message to Agent.dispatchMessage, so
 * database writes run on that thread.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SenderHandler
  extends Handler
{
  SenderHandler(Looper looper)
  {
    super(looper);
  }
  
  public void handleMessage(Message message)
  {
    Agent.dispatchMessage(message);
  }
}
