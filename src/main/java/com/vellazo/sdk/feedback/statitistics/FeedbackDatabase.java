/*
 * Owns one shared SQLite connection for the feedback table, opened and closed by reference count.
 * Each open must be matched by one release, and the connection closes when the count reaches zero.
 * The query, insert, count, lastId and clear methods use the static connection directly, so they
 * must run between an open and its release. The sender reads rows up to a max id and later deletes
 * only up to that same id.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FeedbackDatabase
{
  private static SQLiteDatabase database;
  /**
   * Number of open calls not yet released. It is set to 1 when the connection is created.
   */
  private static int refCount;
  
  static List queryEvents(long maxId){
	  List events = new ArrayList();
      Cursor cursor = null;
      try
      {
    	  String sql = "SELECT content,contact,feedbacktime from feedback where _id<=?";
    	  // Rows above maxId, inserted after the caller took its snapshot, are left out.
    	  cursor = database.rawQuery(sql, new String[] { String.valueOf(maxId) });
    	  if (cursor.moveToFirst()) {
    		  
    	        while (!cursor.isAfterLast())
    	        {
    	          Event event = new Event();
    	          String payload = FeedbackSender.buildFeedbackJson(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
    	          // If buildFeedbackJson returned null, getBytes throws, and the catch returns
    	          // only the events built so far.
    	          event.payload = payload.getBytes("utf-8");
    	          String text = new String(event.payload,"utf-8");
    	          Logger.log("try", text);
    	          events.add(event);
    	          cursor.moveToNext();
    	        }
    	      }
      }
      catch (Exception ex){
    	  ex.printStackTrace();
      }
      finally
      {
    	  if (cursor != null) {
    	        cursor.close();
    	      }
      }
      return events;
  }
  
  static synchronized void release()
  {
    refCount -= 1;
    // The clamp keeps an extra release from driving the count below zero.
    refCount = Math.max(0, refCount);
    if ((refCount == 0) && (database != null))
    {
      database.close();
      database = null;
    }
  }
  
  static synchronized void open(Context context)
  {
    if (database == null)
    {
      File file = new File(context.getFilesDir(), "gfanfeedback.db");
      boolean existed = file.exists();
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }
      database = SQLiteDatabase.openOrCreateDatabase(file, null);
      database.setLockingEnabled(true);
      // Caps the database file at about one million bytes.
      database.setMaximumSize(1000000L);
      refCount = 1;
      if (!existed)
      {
        database.setVersion(1);
        FeedbackTable.createTable(database);
      }
      else if (1 > database.getVersion())
      {
        database.execSQL("DROP TABLE IF EXISTS feedback");
        database.setVersion(1);
        FeedbackTable.createTable(database);
      }
    }
    else
    {
      refCount += 1;
    }
  }
  
  static boolean insert(String content, String contact)
  {
	  boolean result = false;
      try
      {
    	  ContentValues values = new ContentValues();
    	  values.put("contact", contact);
    	  values.put("content", content);
    	  values.put("feedbacktime", Long.valueOf(System.currentTimeMillis()));
    	  long rowId = database.insert("feedback", null, values);
    	  // -1 is the insert failure result; an exception also gives false.
    	  if (rowId != -1L) {
    		result = true;
    	  }
      }
      catch (Exception exception){
    	  exception.printStackTrace();
      }
      return result;
    }
  
  static long count()
  {
    return DatabaseUtils.queryNumEntries(database, "feedback");
  }
  
  static long lastId()
  {
    return DatabaseUtils.longForQuery(database, "SELECT MAX(_id) FROM feedback", null);
  }
  
  static void clear(long maxId)
  {
    // Deleting up to an id bound, rather than all rows, keeps feedback saved after the snapshot.
    database.delete("feedback", "_id<=?", new String[] { String.valueOf(maxId) });
  }
}
