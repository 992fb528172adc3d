// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a number drawn for a loot roll.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public interface NumberProvider {
    int sampleInt(RandomSource random);
}
