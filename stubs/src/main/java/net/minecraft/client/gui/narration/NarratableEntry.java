// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): something the narrator reads.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
