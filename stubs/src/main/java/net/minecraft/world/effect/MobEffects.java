// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): status effects.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_19620_ = new MobEffect("levitation");
    public static final MobEffect f_19591_ = new MobEffect("slow_falling");

    private MobEffects() {
    }
}
