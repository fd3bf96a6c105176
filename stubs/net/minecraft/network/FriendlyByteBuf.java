// Stand-in for net.minecraft.network.FriendlyByteBuf (not served here): only what Bear Necessities calls.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {
        this.data = new byte[64];
    }

    protected FriendlyByteBuf(FriendlyByteBuf source) {
        // Shares the array but copies the indices once, unlike Minecraft, whose wrapper delegates
        // to the source, so both views move together.
        this.data = source.data;
        this.readerIndex = source.readerIndex;
        this.writerIndex = source.writerIndex;
    }

    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("No more bytes to read");
        }
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(value >>> shift);
        }
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | readByte() & 0xFF;
        }
        return value;
    }

    public FriendlyByteBuf writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public FriendlyByteBuf writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public FriendlyByteBuf writeDouble(double value) {
        return writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            current = readByte();
            value |= (current & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((current & 0x80) != 0);
        return value;
    }

    /**
     * There is no length limit here, unlike Minecraft's writeUtf, which throws when the string
     * exceeds 32767 characters.
     */
    public FriendlyByteBuf writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
        return this;
    }

    public String readUtf() {
        int length = readVarInt();
        // Only checks readable bytes, unlike Minecraft's readUtf, which also rejects strings
        // beyond its 32767-character default maximum.
        if (length > writerIndex - readerIndex) {
            throw new IndexOutOfBoundsException("String length " + length + " exceeds readable bytes");
        }
        String value = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }
}
