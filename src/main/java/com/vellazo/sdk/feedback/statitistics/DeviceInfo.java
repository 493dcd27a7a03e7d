/*
 * Describes the device as 13 strings and serializes them through MessagePacker as one array, in
 * the fixed order written below.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;

public class DeviceInfo implements Marshallable {

    /**
     * Every field starts as an empty string, so any field left unset is written as empty.
     */
    public String deviceId = "";
    public String channelId = "";
    public String model = "";
    public String sdkVersion = "";
    public String osVersion = "";
    public String mobile = "";
    public String partnerId = "";
    public String brand = "";
    public String cpu = "";
    public String country = "";
    public String resolution = "";
    public String language = "";
    public String timezone = "";

    @Override
    public void write(MessagePacker packer) throws IOException {
        // The header count must equal the number of writeString calls. Adding a field means
        // raising 13 and appending in order, because array elements are matched by position.
        packer.writeArrayHeader(13);

        packer.writeString(deviceId);
        packer.writeString(channelId);
        packer.writeString(model);
        packer.writeString(sdkVersion);
        packer.writeString(osVersion);
        packer.writeString(mobile);
        packer.writeString(partnerId);
        packer.writeString(brand);
        packer.writeString(cpu);
        packer.writeString(country);
        packer.writeString(resolution);
        packer.writeString(language);
        packer.writeString(timezone);
    }

}
