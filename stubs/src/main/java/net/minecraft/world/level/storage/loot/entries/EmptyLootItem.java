// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): an entry giving nothing.
package net.minecraft.world.level.storage.loot.entries;

public class EmptyLootItem {
    public static LootPoolSingletonContainer.Builder<?> m_79533_() {
        return new LootPoolSingletonContainer.Builder<>(null);
    }
}
