/*
 * Writes debug entries under the TCAgent tag. Each entry has a dated header line, one line per
 * message joined with CRLF, and an end marker. The shared buffer is reused, so log is synchronized
 * and clears the buffer first.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.util.Log;

import java.util.Date;

public class Logger
{
  public static StringBuffer buffer = new StringBuffer();
  
  public static synchronized void log(String... messages)
  {
    // Capacity is never below the length, so this empties the buffer.
    buffer.delete(0, buffer.capacity());
    buffer.append("+++++++++++++++++++++++ " + new Date());
    for (int i = 0; i < messages.length; i++)
    {
      String message = messages[i];
      buffer.append("\r\n");
      buffer.append(message);
    }
    buffer.append("\r\n");
    buffer.append("---------------------- end");
    Log.d("TCAgent", buffer.toString());
  }
}
