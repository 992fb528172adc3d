// Stand-in for Forge 47 (stubs/, not the real loader): the server: its levels are loaded, it is about to run.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
