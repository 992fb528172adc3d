// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): parses "ns:block[props]"; the stand-in's blocks have no
// properties, so the properties are read over; an unknown block throws.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateParser {
    public static BlockResult m_245437_(HolderLookup<Block> blocks, String input, boolean allowNbt) throws CommandSyntaxException {
        int bracket = input.indexOf('[');
        String id = bracket >= 0 ? input.substring(0, bracket) : input;
        if (bracket >= 0 && !input.endsWith("]")) {
            throw new CommandSyntaxException("Expected ] in " + input);
        }
        ResourceLocation location = ResourceLocation.m_135820_(id);
        Block block = location == null ? null : blocks.lookup(location).orElse(null);
        if (block == null) {
            throw new CommandSyntaxException("Unknown block type '" + id + "'");
        }
        return new BlockResult(block.m_49966_());
    }

    public record BlockResult(BlockState f_234748_) {
    }
}
