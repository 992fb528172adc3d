// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the server's player; what it is sent is printed.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import standin.Log;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final MinecraftServer f_8924_;
    private GameType gameMode = GameType.SURVIVAL;
    /** The player's permission level: 4 for the host of a world with cheats on, 0 for a player who is no operator. */
    public int permissionLevel = 4;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    public void m_213846_(Component message) {
        Log.out("chat", message.toString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Log.out(actionBar ? "actionbar" : "chat", message.toString());
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    public GameType gameMode() {
        return gameMode;
    }

    public boolean m_143403_(GameType mode) {
        boolean changed = mode != gameMode;
        gameMode = mode;
        return changed;
    }

    @Override
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, f_8924_, permissionLevel);
    }
}
