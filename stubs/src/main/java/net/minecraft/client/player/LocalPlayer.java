// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the client's player; its messages are printed.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import standin.Log;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public boolean m_7500_() {
        return false;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Log.out(actionBar ? "actionbar" : "chat", message.toString());
    }
}
