// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the game renderer (no post effects here).
package net.minecraft.client.renderer;

public class GameRenderer {
    public void m_109086_() {
    }
}
