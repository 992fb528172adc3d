// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a block state (the stand-in's blocks have no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.members().contains(String.valueOf(BuiltInRegistries.f_256975_.m_7981_(block)));
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_256975_.m_7981_(block));
    }
}
