// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the game version.
package net.minecraft;

public interface WorldVersion {
    String m_132493_();
}
