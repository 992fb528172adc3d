// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a named tag compound; missing keys read as 0, false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    /**
     * Keeps insertion order, so m_128431_ gives keys as added; the game's hash map promises no
     * order.
     */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128388_(String key, long[] value) {
        tags.put(key, value);
    }

    /**
     * Takes any object; the game's put takes only a Tag.
     */
    public void put(String key, Object value) {
        tags.put(key, value);
    }

    public long m_128454_(String key) {
        return tags.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public short m_128448_(String key) {
        return tags.get(key) instanceof Number n ? n.shortValue() : 0;
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Number n && n.byteValue() != 0;
    }

    public byte[] m_128463_(String key) {
        return tags.get(key) instanceof byte[] b ? b : new byte[0];
    }

    public long[] m_128467_(String key) {
        return tags.get(key) instanceof long[] l ? l : new long[0];
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
