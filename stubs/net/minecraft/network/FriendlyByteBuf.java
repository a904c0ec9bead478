// Stand-in of the host (Minecraft 1.20.1) for building and running sc2mx outside the game: a byte buffer
// (netty's) with the game's string and var-int encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readInt() { return source.readInt(); }

    public void writeInt(int value) { source.writeInt(value); }

    public boolean readBoolean() { return source.readBoolean(); }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }

    public short readUnsignedByte() { return source.readUnsignedByte(); }

    public void writeByte(int value) { source.writeByte(value); }

    public int readableBytes() { return source.readableBytes(); }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    /** A string: its UTF-8 byte count as a var-int, then the bytes. */
    public String m_130277_() {
        int length = m_130242_();
        String value = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        return value;
    }

    public void m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
    }
}
