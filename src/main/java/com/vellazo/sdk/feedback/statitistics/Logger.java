package com.vellazo.sdk.feedback.statitistics;

import android.util.Log;

import java.util.Date;

public class Logger
{
  public static StringBuffer buffer = new StringBuffer();
  
  public static synchronized void log(String... messages)
  {
    buffer.delete(0, buffer.capacity());
    buffer.append("+++++++++++++++++++++++ " + new Date());
    String[] strarray = messages;
    int j = messages.length;
    for (int i = 0; i < j; i++)
    {
      String str = strarray[i];
      buffer.append("\r\n");
      buffer.append(str);
    }
    buffer.append("\r\n");
    buffer.append("---------------------- end");
    Log.d("TCAgent", buffer.toString());
  }
}
