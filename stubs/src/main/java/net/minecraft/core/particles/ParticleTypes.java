// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): particle types.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("enchant");
    public static final SimpleParticleType f_123767_ = new SimpleParticleType("end_rod");
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("glow");

    private ParticleTypes() {
    }
}
