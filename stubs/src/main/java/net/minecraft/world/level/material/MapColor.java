// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): map colours.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283913_ = new MapColor();
}
