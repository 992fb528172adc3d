// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): entity types and their factories.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> f_20529_ = new EntityType<>("armor_stand", ArmorStand::new);
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>("lightning_bolt", LightningBolt::new);
    public static final EntityType<FallingBlockEntity> f_20450_ = new EntityType<>("falling_block", FallingBlockEntity::new);
    /**
     * Creating an item entity from this type gives null here, while the game builds one; the
     * player type gives null in both.
     */
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>("item", null);
    public static final EntityType<Player> f_20532_ = new EntityType<>("player", null);

    private final String id;
    private final EntityFactory<T> factory;

    private EntityType(String id, EntityFactory<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
