/*
 * Holds one activity record (name, start time, duration, version) and serializes it through
 * MessagePacker as a fixed four-element array; toString gives a compact log form.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;

public class ActivityInfo implements Marshallable {

    public String name = "";
    public long startTime = 0;
    public int duration = 0;
    public String version = "";

    @Override
    public void write(MessagePacker packer) throws IOException {
        // The header count must equal the four writes below, and a reader relies on this field
        // order.
        packer.writeArrayHeader(4);

        packer.writeString(name);
        packer.writeLong(startTime);
        packer.writeInt(duration);
        packer.writeString(version);
    }

    @Override
    public String toString() {
        return "Activity{" +
                name + "," +
                startTime + "," +
                duration + "," +
                version +
                '}';
    }

}
