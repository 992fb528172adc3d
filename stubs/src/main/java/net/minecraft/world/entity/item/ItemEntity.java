// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a dropped item.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.f_20461_, level);
        this.item = item;
        m_6027_(x, y, z);
    }

    /**
     * No pickup delay is set here; the game sets ten ticks.
     */
    public void m_32060_() {
    }

    @Override
    public String describe() {
        return "item " + item + super.describe().substring(m_6095_().toString().length());
    }
}
