// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): particle options.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
