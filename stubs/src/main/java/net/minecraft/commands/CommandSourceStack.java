// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): who runs a command: a player or the console.
package net.minecraft.commands;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Log;

public class CommandSourceStack {
    private final Entity entity;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final boolean silent;

    public CommandSourceStack(@Nullable Entity entity, MinecraftServer server, int permissionLevel) {
        this(entity, server, permissionLevel, false);
    }

    private CommandSourceStack(Entity entity, MinecraftServer server, int permissionLevel, boolean silent) {
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    @Nullable
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    @Nullable

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(entity, server, permissionLevel, true);
    }

    public CommandSourceStack m_81325_(int level) {
        return new CommandSourceStack(entity, server, level, silent);
    }

    public boolean isSilent() {
        return silent;
    }

    /**
     * The game shows failures in red; this stub prints the message unstyled.
     */
    public void m_81352_(Component message) {
        if (!silent) {
            Log.out(entity == null ? "console" : "chat", message.toString());
        }
    }
}
