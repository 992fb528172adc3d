// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): access to a level.
package net.minecraft.world.level;

public interface LevelAccessor {
}
