/*
 * Holds a batch of events with its app, device, network and time-span header. It writes them as a
 * 9-element array whose last element is a nested array holding the events.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventPackage implements Marshallable {

    public String appKey = "";
    public String deviceId = "";
    public String productId = "";
    public String channel = "";
    public int networkType = 0;
    public long timestamp = 0;
    public long startTime = 0;
    public long endTime = 0;
    public List events = new ArrayList();

    @Override
    public void write(MessagePacker packer) throws IOException {
        // Nine is the eight header values plus the nested events array.
        packer.writeArrayHeader(9);

        packer.writeString(appKey);
        packer.writeString(deviceId);
        packer.writeString(productId);
        packer.writeString(channel);
        packer.writeInt(networkType);
        packer.writeLong(timestamp);
        packer.writeLong(startTime);
        packer.writeLong(endTime);

        // The nested array's length is events.size(). Each element is then cast to Event and
        // written with writeObject, so any entry that is not an Event throws ClassCastException
        // partway through the write.
        packer.writeArrayHeader(events.size());
        Iterator eventIterator = events.iterator();
        while (eventIterator.hasNext()) {
            Event event = (Event) eventIterator.next();
            packer.writeObject(event);
        }
    }

}
