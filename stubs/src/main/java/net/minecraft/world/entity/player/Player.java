// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public abstract boolean m_7500_();

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    /** Throws the stack from the player's eyes. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // Even an empty stack is spawned, with no thrower, motion or pickup delay; the game
        // returns null for an empty stack.
        ItemEntity entity = new ItemEntity(level, m_20185_(), m_20186_() + 1.5, m_20189_(), stack);
        level.m_7967_(entity);
        return entity;
    }

    public abstract void m_5661_(Component message, boolean actionBar);

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }
}
