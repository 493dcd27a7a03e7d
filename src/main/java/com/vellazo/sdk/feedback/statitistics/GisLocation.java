/*
 * Packs a coordinate pair as a two-element array, latitude first and then longitude.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;

public class GisLocation
  implements Marshallable
{
  public double latitude;
  public double longitude;
  
  public void write(MessagePacker packer)
    throws IOException
  {
    packer.writeArrayHeader(2);
    packer.writeDouble(this.latitude);
    packer.writeDouble(this.longitude);
  }
  
  public String toString()
  {
    return "Gis{" + this.latitude + "," + this.longitude + "}";
  }
}
