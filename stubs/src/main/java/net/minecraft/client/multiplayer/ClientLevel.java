// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the client's copy of the level (it only plays sounds here).
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, Clock clock) {
        super(dimension, true, clock, 0L);
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }
}
