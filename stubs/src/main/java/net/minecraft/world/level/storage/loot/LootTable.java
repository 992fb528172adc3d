// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a loot table of pools.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    /** Forge: adds a pool; a pool's name may be used once in a table. */
    public void addPool(LootPool pool) {
        for (LootPool existing : pools) {
            if (existing == pool || (pool.getName() != null && pool.getName().equals(existing.getName()))) {
                throw new RuntimeException("Attempted to add a duplicate pool to loot table: " + pool.getName());
            }
        }
        pools.add(pool);
    }

    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        pools.forEach(pool -> pool.addRandomItems(out, random));
        return out;
    }
}
