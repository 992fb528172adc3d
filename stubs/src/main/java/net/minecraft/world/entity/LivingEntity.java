// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): an entity with health and status effects that run out.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    /** One tick of the effects: each counts down and is removed once it runs out. */
    public void tickEffects() {
        effects.values().removeIf(effect -> !effect.m_19552_());
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(20.0F, health));
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return ItemStack.f_41583_;
    }
}
