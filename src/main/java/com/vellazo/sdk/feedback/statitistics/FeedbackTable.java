/*
 * Creates the feedback table with an autoincrement id and content, contact and time columns. Its
 * rising, unreused ids fit the sender's delete-up-to-id step.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

final class FeedbackTable
  implements BaseColumns
{
  public static final String[] columns = { "_id", "content", "contact", "feedbacktime" };
  
  public static final void createTable(SQLiteDatabase database)
  {
    database.execSQL("CREATE TABLE IF NOT EXISTS feedback (_id INTEGER PRIMARY KEY autoincrement,content TEXT,contact TEXT,feedbacktime LONG)");
  }
}
