// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a constant number.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public final class ConstantValue implements NumberProvider {
    private final float value;

    private ConstantValue(float value) {
        this.value = value;
    }

    public static ConstantValue m_165692_(float value) {
        return new ConstantValue(value);
    }

    @Override
    public int sampleInt(RandomSource random) {
        return Math.round(value);
    }
}
