// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the game version.
package net.minecraft;

public class SharedConstants {
    public static WorldVersion m_183709_() {
        return () -> "1.20.1";
    }
}
