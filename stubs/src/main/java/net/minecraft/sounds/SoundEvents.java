// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): sounds.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Sounds here are bare names, not registered sound events as in the game.
 */
public final class SoundEvents {
    public static final SoundEvent f_11871_ = new SoundEvent("entity.experience_orb.pickup");
    public static final SoundEvent f_12507_ = new SoundEvent("entity.villager.no");
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(new SoundEvent("ui.button.click"));

    private SoundEvents() {
    }
}
