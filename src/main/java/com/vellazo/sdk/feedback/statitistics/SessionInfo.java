/*
 * Holds one session record and serializes it as a five-element array in field order; toString
 * gives a compact log form.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;

public class SessionInfo implements Marshallable {

    public String sessionId = "";
    public String partnerId = "";
    public long startTime = 0;
    public int duration = 0;
    public boolean finished = false;

    @Override
    public void write(MessagePacker packer) throws IOException {
        // The count must match the five writes. A default session encodes as 0x95, two 0xa0 empty
        // strings, 0x00, 0x00, then 0xc2 for false.
        packer.writeArrayHeader(5);

        packer.writeString(sessionId);
        packer.writeString(partnerId);
        packer.writeLong(startTime);
        packer.writeInt(duration);
        packer.writeBoolean(finished);
    }

    @Override
    public String toString() {
        return "Session{" +
                sessionId + "," +
                partnerId + "," +
                startTime + "," +
                duration + "," +
                finished +
                '}';
    }

}
