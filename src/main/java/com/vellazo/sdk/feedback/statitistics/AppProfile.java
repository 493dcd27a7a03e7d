/*
 * Packs application name, version, time and SDK version as a four-element array that readers
 * decode by position.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;

public class AppProfile
  implements Marshallable
{
  public String name = "";
  public String version = "";
  public String sdkVersion = "";
  public long time;
  
  public void write(MessagePacker packer)
    throws IOException
  {
    // Time is written before sdkVersion, unlike the field order. Keep this order, because readers
    // go by position.
    packer.writeArrayHeader(4);
    packer.writeString(this.name);
    packer.writeString(this.version);
    packer.writeLong(this.time);
    packer.writeString(this.sdkVersion);
  }
  
  public String toString()
  {
    return "AppProfile{" + this.name + "," + this.version + "," + this.time + "," + this.sdkVersion + "}";
  }
}
