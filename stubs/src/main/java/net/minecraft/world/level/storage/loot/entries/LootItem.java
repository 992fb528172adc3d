// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): an entry giving one item.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.level.ItemLike;

public class LootItem {
    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) {
        return new LootPoolSingletonContainer.Builder<>(item.m_5456_());
    }
}
