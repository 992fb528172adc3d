// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): reads gzipped NBT through net.kyori:adventure-nbt.
package net.minecraft.nbt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag m_128939_(InputStream in) throws IOException {
        return convert(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }

    public static CompoundTag m_128937_(File file) throws IOException {
        return convert(BinaryTagIO.unlimitedReader().read(file.toPath(), BinaryTagIO.Compression.GZIP));
    }

    /**
     * Drops list, int-array and long-array tags and stores each number as a long, whereas the game
     * keeps every tag with its own type.
     */
    private static CompoundTag convert(CompoundBinaryTag source) {
        CompoundTag out = new CompoundTag();
        for (String key : source.keySet()) {
            BinaryTag tag = source.get(key);
            if (tag instanceof CompoundBinaryTag c) {
                out.put(key, convert(c));
            } else if (tag instanceof ByteArrayBinaryTag b) {
                out.put(key, b.value());
            } else if (tag instanceof NumberBinaryTag n) {
                out.put(key, n.longValue());
            } else if (tag instanceof StringBinaryTag s) {
                out.put(key, s.value());
            }
        }
        return out;
    }
}
