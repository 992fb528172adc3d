// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): data saved with a level.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** Marks the data to be saved with the level; the stand-in writes no level to disk. */
    public void m_77762_() {
    }
}
