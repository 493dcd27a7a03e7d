/*
 * Packs a named, labelled integer event as a three-element array in the order name, label, value.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;

public class AppEvent
  implements Marshallable
{
  public String label = "";
  public String name = "";
  public int value;
  
  public void write(MessagePacker packer)
    throws IOException
  {
    packer.writeArrayHeader(3);
    packer.writeString(this.name);
    packer.writeString(this.label);
    packer.writeInt(this.value);
  }
  
  public String toString()
  {
    return "AppEvent{" + this.name + "," + this.label + "," + this.value + "}";
  }
}
