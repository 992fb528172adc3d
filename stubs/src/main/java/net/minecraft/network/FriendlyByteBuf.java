// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a buffer that messages are written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    /**
     * Fixed at 65536 bytes, so writing past it throws BufferOverflowException; the game wraps a
     * Netty ByteBuf, which grows.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
    private int readIndex;

    public FriendlyByteBuf writeByte(int value) {
        buffer.put((byte) value);
        return this;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public FriendlyByteBuf writeInt(int value) {
        buffer.putInt(value);
        return this;
    }

    public byte readByte() {
        if (readIndex >= buffer.position()) {
            throw new IndexOutOfBoundsException("Read past the end of the message");
        }
        return buffer.get(readIndex++);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public int readInt() {
        if (readIndex + 4 > buffer.position()) {
            throw new IndexOutOfBoundsException("Read past the end of the message");
        }
        int value = buffer.getInt(readIndex);
        readIndex += 4;
        return value;
    }
}
