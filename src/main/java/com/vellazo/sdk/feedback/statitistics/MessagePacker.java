/*
 * Encodes primitives, strings, byte arrays and Marshallable objects into a compact
 * MessagePack-style binary stream. Each write method picks the shortest tag-plus-payload form for
 * its value, writes multi-byte numbers big-endian, and returns this so calls can chain. An array
 * is written as a header holding the element count followed by the elements, so callers write the
 * header first and then exactly that many values.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.io.IOException;
import java.io.OutputStream;

public class MessagePacker {
    /**
     * Every byte goes to this stream. The packer neither flushes nor closes it, so the caller owns
     * its lifecycle.
     */
    protected OutputStream out;
    /**
     * Nine bytes of scratch space, enough for a tag plus an eight-byte payload. Every write
     * refills it from index 0, so one packer must not be used by two threads at the same time.
     */
    protected byte[] buffer;

    public MessagePacker(OutputStream out) {
        this.buffer = new byte[9];
        this.out = out;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Write Method
    //
    ///////////////////////////////////////////////////////////////////////////
    public MessagePacker writeArrayHeader(int size) throws IOException {
        // A count under 16 fits in one byte, with the count in the low four bits (4 becomes 0x94).
        // Counts up to 65535 take a tag plus two bytes, and larger counts take a tag plus four
        // bytes.
        if (size < (1 << 4)) {
            out.write((byte) (0x90 | size));
        } else if (size < (1 << 16)) {
            buffer[0] = (byte) 0xdc;
            buffer[1] = (byte) (size >> 8);
            buffer[2] = (byte) (size >> 0);
            out.write(buffer, 0, 3);
        } else {
            buffer[0] = (byte) 0xdd;
            buffer[1] = (byte) (size >> 24);
            buffer[2] = (byte) (size >> 16);
            buffer[3] = (byte) (size >> 8);
            buffer[4] = (byte) (size >> 0);
            out.write(buffer, 0, 5);
        }
        return this;
    }

    public MessagePacker writeNil() throws IOException {
        out.write((byte) 0xc0);
        return this;
    }

    public MessagePacker writeBoolean(boolean bool) throws IOException {
        if (bool) {
            return writeTrue();
        } else {
            return writeFalse();
        }
    }

    public MessagePacker writeTrue() throws IOException {
        out.write((byte) 0xc3);
        return this;
    }

    public MessagePacker writeFalse() throws IOException {
        out.write((byte) 0xc2);
        return this;
    }

    public MessagePacker writeInt(int v) throws IOException {
        return packInt(v);
    }

    /**
     * Chooses the smallest form by range. -32 to 127 is one byte holding the value itself (-1 is
     * 0xff). -128 to -33 and 128 to 255 take a tag plus one byte (200 becomes 0xcc 0xc8). Values
     * that fit in 16 bits take a tag plus two bytes (300 becomes 0xcd 0x01 0x2c). Everything else
     * takes a tag plus four bytes.
     */
    public MessagePacker packInt(int v) throws IOException {
        if (v < -(1 << 5)) {
            if (v < -(1 << 15)) {
                buffer[0] = (byte) 0xd2;
                buffer[1] = (byte) (v >> 24);
                buffer[2] = (byte) (v >> 16);
                buffer[3] = (byte) (v >> 8);
                buffer[4] = (byte) (v >> 0);
                out.write(buffer, 0, 5);
            } else if (v < -(1 << 7)) {
                buffer[0] = (byte) 0xd1;
                buffer[1] = (byte) (v >> 8);
                buffer[2] = (byte) (v >> 0);
                out.write(buffer, 0, 3);
            } else {
                buffer[0] = (byte) 0xd0;
                buffer[1] = (byte) v;
                out.write(buffer, 0, 2);
            }
        } else if (v < (1 << 7)) {
            // The byte cast keeps the two's-complement pattern, so negatives here land in 0xe0 to
            // 0xff and non-negatives in 0x00 to 0x7f.
            out.write((byte) v);
        } else {
            if (v < (1 << 8)) {
                buffer[0] = (byte) 0xcc;
                buffer[1] = (byte) v;
                out.write(buffer, 0, 2);
            } else if (v < (1 << 16)) {
                buffer[0] = (byte) 0xcd;
                buffer[1] = (byte) (v >> 8);
                buffer[2] = (byte) (v >> 0);
                out.write(buffer, 0, 3);
            } else {
                buffer[0] = (byte) 0xce;
                buffer[1] = (byte) (v >> 24);
                buffer[2] = (byte) (v >> 16);
                buffer[3] = (byte) (v >> 8);
                buffer[4] = (byte) (v >> 0);
                out.write(buffer, 0, 5);
            }
        }

        return this;
    }

    public MessagePacker writeLong(long v) throws IOException {
        return packLong(v);
    }

    /**
     * Uses the same ranges as packInt, plus nine-byte forms. Values below -2^31 get a signed
     * eight-byte payload, and values of 2^32 or more get an unsigned-tagged eight-byte payload.
     * For example, 1L<<32 skips the four-byte branch and writes 0xcf, then 00 00 00 01 00 00 00
     * 00.
     */
    public MessagePacker packLong(long v) throws IOException {
        if (v < -(1L << 5)) {
            if (v < -(1L << 15)) {
                if (v < -(1L << 31)) {
                    buffer[0] = (byte) 0xd3;
                    buffer[1] = (byte) (v >> 56);
                    buffer[2] = (byte) (v >> 48);
                    buffer[3] = (byte) (v >> 40);
                    buffer[4] = (byte) (v >> 32);
                    buffer[5] = (byte) (v >> 24);
                    buffer[6] = (byte) (v >> 16);
                    buffer[7] = (byte) (v >> 8);
                    buffer[8] = (byte) (v >> 0);
                    out.write(buffer, 0, 9);
                } else {
                    buffer[0] = (byte) 0xd2;
                    buffer[1] = (byte) (v >> 24);
                    buffer[2] = (byte) (v >> 16);
                    buffer[3] = (byte) (v >> 8);
                    buffer[4] = (byte) (v >> 0);
                    out.write(buffer, 0, 5);
                }
            } else {
                if (v < -(1L << 7)) {
                    buffer[0] = (byte) 0xd1;
                    buffer[1] = (byte) (v >> 8);
                    buffer[2] = (byte) (v >> 0);
                    out.write(buffer, 0, 3);
                } else {
                    buffer[0] = (byte) 0xd0;
                    buffer[1] = (byte) v;
                    out.write(buffer, 0, 2);
                }
            }
        } else if (v < (1L << 7)) {
            out.write((byte) v);
        } else {
            if (v < (1L << 16)) {
                if (v < (1L << 8)) {
                    buffer[0] = (byte) 0xcc;
                    buffer[1] = (byte) v;
                    out.write(buffer, 0, 2);
                } else {
                    buffer[0] = (byte) 0xcd;
                    // Masking before the shift keeps just the wanted byte; since v is positive
                    // here, the result equals a plain shift.
                    buffer[1] = (byte) ((v & 0xff00L) >> 8);
                    buffer[2] = (byte) ((v & 0x00ffL) >> 0);
                    out.write(buffer, 0, 3);
                }
            } else if (v < (1L << 32)) {
                buffer[0] = (byte) 0xce;
                buffer[1] = (byte) ((v & 0xff000000L) >> 24);
                buffer[2] = (byte) ((v & 0x00ff0000L) >> 16);
                buffer[3] = (byte) ((v & 0x0000ff00L) >> 8);
                buffer[4] = (byte) ((v & 0x000000ffL) >> 0);
                out.write(buffer, 0, 5);
            } else {
                buffer[0] = (byte) 0xcf;
                buffer[1] = (byte) (v >> 56);
                buffer[2] = (byte) (v >> 48);
                buffer[3] = (byte) (v >> 40);
                buffer[4] = (byte) (v >> 32);
                buffer[5] = (byte) (v >> 24);
                buffer[6] = (byte) (v >> 16);
                buffer[7] = (byte) (v >> 8);
                buffer[8] = (byte) (v >> 0);
                out.write(buffer, 0, 9);
            }
        }

        return this;
    }

    /**
     * Null becomes a single nil byte. Otherwise a raw length header precedes the bytes, so an
     * empty array encodes as just the header byte 0xa0.
     */
    public MessagePacker writeBytes(byte[] b) throws IOException {
        if (b == null) {
            return writeNil();
        } else {
            return writeRawHeader(b.length).writeRawBytes(b);
        }
    }

    public MessagePacker writeRawBytes(byte[] b) throws IOException {
        out.write(b);
        return this;
    }

    public MessagePacker writeRawHeader(int size) throws IOException {
        // A length under 32 packs into one byte (3 becomes 0xa3). Lengths up to 65535 use a tag
        // and two bytes, and longer ones a tag and four bytes.
        if (size < (1 << 5)) {
            out.write((byte) (0xa0 | size));
        } else if (size < (1 << 16)) {
            buffer[0] = (byte) 0xda;
            buffer[1] = (byte) (size >> 8);
            buffer[2] = (byte) (size >> 0);
            out.write(buffer, 0, 3);
        } else {
            buffer[0] = (byte) 0xdb;
            buffer[1] = (byte) (size >> 24);
            buffer[2] = (byte) (size >> 16);
            buffer[3] = (byte) (size >> 8);
            buffer[4] = (byte) (size >> 0);
            out.write(buffer, 0, 5);
        }
        return this;
    }

    public MessagePacker writeDouble(double v) throws IOException {
        return packDouble(v);
    }

    /**
     * Always writes nine bytes: a tag, then the IEEE 754 bit pattern big-endian. Using raw bits
     * keeps NaN payloads unchanged.
     */
    public MessagePacker packDouble(double v) throws IOException {
        buffer[0] = (byte) 0xcb;
        long l = Double.doubleToRawLongBits(v);
        buffer[1] = (byte) (l >> 56);
        buffer[2] = (byte) (l >> 48);
        buffer[3] = (byte) (l >> 40);
        buffer[4] = (byte) (l >> 32);
        buffer[5] = (byte) (l >> 24);
        buffer[6] = (byte) (l >> 16);
        buffer[7] = (byte) (l >> 8);
        buffer[8] = (byte) (l >> 0);
        out.write(buffer, 0, 9);
        return this;
    }

    public MessagePacker writeString(String s) throws IOException {
        if (s == null) {
            return writeNil();
        } else {
            return packString(s);
        }
    }

    /**
     * The header carries the UTF-8 byte count, not the character count, so "é" gets header 0xa2
     * followed by two bytes. Passing null here throws; writeString is the method that checks for
     * null.
     */
    public MessagePacker packString(String s) throws IOException {
        byte[] textBytes = s.getBytes("UTF-8");
        writeRawHeader(textBytes.length);
        return writeRawBytes(textBytes);
    }

    /**
     * Null becomes nil. Otherwise the object writes itself into this same packer, so its array
     * header and fields appear inline at the current position.
     */
    public MessagePacker writeObject(Marshallable value) throws IOException {
        if (value == null) {
            return writeNil();
        } else {
            value.write(this);
            return this;
        }
    }

}
