// Stand-in for Minecraft's RegistryFriendlyByteBuf: bytes written in order and read back in order.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    /**
     * The capacity is fixed at 256 bytes, so a write past that throws BufferOverflowException,
     * where the game's buffer grows.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(256);
    private int readerIndex;

    public void writeInt(int value) {
        bytes.putInt(value);
    }

    public int readInt() {
        return bytes.getInt(advance(Integer.BYTES));
    }

    public void writeLong(long value) {
        bytes.putLong(value);
    }

    public long readLong() {
        return bytes.getLong(advance(Long.BYTES));
    }

    private int advance(int size) {
        if (readerIndex + size > bytes.position()) {
            throw new IndexOutOfBoundsException("Read past the written bytes at " + readerIndex);
        }
        readerIndex += size;
        return readerIndex - size;
    }
}
