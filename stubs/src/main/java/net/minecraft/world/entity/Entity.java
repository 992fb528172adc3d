// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): an entity with a position, riding and flags; no physics.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Position, riding and flags are plain fields here, and nothing ticks, moves or sends data, unlike
 * the game's entity.
 */
public abstract class Entity {
    private static int nextId = 1;
    private final EntityType<?> type;
    protected Level level;
    private final int id = nextId++;
    /**
     * The UUID follows from the id, so each run repeats it, where the game draws a random one.
     */
    private UUID uuid = UUID.nameUUIDFromBytes(("entity-" + id).getBytes(StandardCharsets.UTF_8));
    private double x;
    private double y;
    private double z;
    private float yRot;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean removed;
    private boolean invisible;
    public float f_19789_;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public int m_19879_() {
        return id;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public BlockPos m_20097_() {
        return BlockPos.m_274561_(x, y - 0.2, z);
    }

    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The pitch is dropped here, while the game stores it.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        this.yRot = yRot;
    }

    /** The stand-in moves no entity, so motion is dropped. */
    public void m_20256_(Vec3 motion) {
    }

    public void m_20334_(double dx, double dy, double dz) {
        m_20256_(new Vec3(dx, dy, dz));
    }

    /**
     * The force flag is ignored and no riding checks run, unlike the game.
     */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) {
            return false;
        }
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public Entity m_20202_() {
        return vehicle;
    }

    /** Poses are not shown by the stand-in, so the pose is dropped. */
    public void m_20124_(Pose pose) {
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_146870_() {
        removed = true;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
        level.removeEntity(this);
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * No gravity, invulnerability or silence flag is kept in this stub; the game stores each.
     */
    public void m_20242_(boolean noGravity) {
    }

    public void m_20331_(boolean invulnerable) {
    }

    public void m_20225_(boolean silent) {
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, level.m_7654_(), 0);
    }

    /** Forge: data kept with the entity for mods. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** What the stand-in game prints of the entity. */
    public String describe() {
        return type + (invisible ? " (invisible)" : "") + String.format(Locale.ROOT, " at %.1f %.1f %.1f", x, y, z);
    }
}
