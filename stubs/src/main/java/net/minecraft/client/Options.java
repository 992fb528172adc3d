// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the client options' key mappings.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
}
