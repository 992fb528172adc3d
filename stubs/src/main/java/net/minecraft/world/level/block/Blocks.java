// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the vanilla blocks the stand-in world uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block f_50016_ = register("air");
    public static final Block f_49990_ = register("water");
    public static final Block f_49991_ = register("lava");
    public static final Block f_50618_ = register("barrel");
    public static final Block f_50322_ = register("anvil");
    public static final Block f_50191_ = register("vine");
    // The fallback temple's blocks; their identity is not known, so each has an id of its own.
    public static final Block f_50222_ = register("stone_bricks");
    public static final Block f_50194_ = register("mossy_stone_bricks");
    public static final Block f_50387_ = register("smooth_quartz");
    public static final Block f_50745_ = register("deepslate_tiles");
    public static final Block f_50373_ = register("dark_prismarine");
    public static final Block f_50403_ = register("purpur_block");
    public static final Block f_50217_ = register("glowstone");
    public static final Block f_50682_ = register("lantern");
    public static final Block f_50504_ = register("quartz_pillar");
    public static final Block f_50139_ = register("torch");

    static {
        for (String id : new String[] {"bedrock", "stone", "dirt", "grass_block", "cobweb", "oak_log", "birch_log", "spruce_log", "oak_leaves", "birch_leaves", "spruce_leaves",
                "oak_planks", "cobblestone", "sand", "glass", "gold_block", "iron_block", "diamond_block", "netherite_block",
                "chest", "barrier", "command_block", "chain_command_block", "repeating_command_block", "structure_block",
                "jigsaw", "light", "spawner", "end_portal_frame", "dragon_egg", "dragon_head"}) {
            register(id);
        }
    }

    private Blocks() {
    }

    /**
     * Each block here is a plain Block with default properties, even water, lava, barrel and
     * anvil, which in the game are their own block classes with their own strength and behaviour.
     */
    private static Block register(String id) {
        return Registry.m_122965_(BuiltInRegistries.f_256975_, id, new Block(BlockBehaviour.Properties.m_284310_()));
    }
}
