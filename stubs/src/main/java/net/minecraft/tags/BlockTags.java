// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): block tags; members are the stand-in's blocks.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("leaves"),
            Set.of("minecraft:oak_leaves", "minecraft:birch_leaves", "minecraft:spruce_leaves"));
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("logs"),
            Set.of("minecraft:oak_log", "minecraft:birch_log", "minecraft:spruce_log"));

    private BlockTags() {
    }
}
