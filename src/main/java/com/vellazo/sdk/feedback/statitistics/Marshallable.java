/*
 * Contract for types that serialize themselves into a MessagePacker stream.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;

public interface Marshallable {
    public void write(MessagePacker packer) throws IOException;
}
