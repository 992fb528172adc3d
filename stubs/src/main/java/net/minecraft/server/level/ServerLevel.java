// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a server level.
package net.minecraft.server.level;

import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import standin.Log;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Clock clock, long seed) {
        super(dimension, false, clock, seed);
        this.server = server;
        this.seed = seed;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public long m_7328_() {
        return seed;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        for (Entity entity : entities()) {
            if (entity.m_20148_().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Only logs and returns count, while the game sends the particles and returns how many players
     * received them.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Log.verbose("particles", String.format(Locale.ROOT, "%d %s at %.1f %.1f %.1f", count, particle, x, y, z));
        return count;
    }

    /**
     * clearTime and rainTime are ignored here; the game stores both.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        clock.raining = raining;
        clock.thundering = thundering;
    }

    public void m_8615_(long dayTime) {
        clock.dayTime = dayTime;
    }
}
