/*
 * Packs one report as an eight-element array: type, session, device, app, the activity list, the
 * app-event list, the raw payload bytes and the time. Each list is written as its own array, with
 * its size header before its items. The outer count therefore stays eight whatever the list
 * lengths.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Event
  implements Marshallable
{
  public SessionInfo session = new SessionInfo();
  public DeviceInfo device = new DeviceInfo();
  public AppProfile app = new AppProfile();
  public List activities = new ArrayList();
  public List appEvents = new ArrayList();
  public byte[] payload = new byte[0];
  public long time;
  /**
   * -1 means the type was never set; the sender sets 6 before upload.
   */
  public int type = -1;
  
  public void write(MessagePacker packer)
    throws IOException
  {
    packer.writeArrayHeader(8);
    packer.writeInt(this.type);
    packer.writeObject(this.session);
    packer.writeObject(this.device);
    packer.writeObject(this.app);

    packer.writeArrayHeader(this.activities.size());
    Iterator activityIterator = this.activities.iterator();
    while (activityIterator.hasNext())
    {
      // Every item must be an ActivityInfo, otherwise the cast throws ClassCastException.
      ActivityInfo activityInfo = (ActivityInfo)activityIterator.next();
      packer.writeObject(activityInfo);
    }
    packer.writeArrayHeader(this.appEvents.size());
    Iterator appEventIterator = this.appEvents.iterator();
    while (appEventIterator.hasNext())
    {
      AppEvent appEvent = (AppEvent)appEventIterator.next();
      packer.writeObject(appEvent);
    }
    packer.writeBytes(this.payload);
    packer.writeLong(this.time);
  }
  
  public String toString()
  {
    // The payload appears as the array's identity text, not as its bytes.
    return "Event{" + this.type + "," + this.session + "," + this.device + "," + this.app + "," + this.activities + "," + this.appEvents + "," + this.payload + "," + this.time + "}";
  }
}
