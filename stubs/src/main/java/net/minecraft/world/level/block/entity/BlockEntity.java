// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): data attached to a block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public BlockEntity(BlockPos pos, BlockState state) {
    }

    public void m_6596_() {
    }
}
