// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a player's connection; the client shows what it is sent.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;
import standin.Log;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    /**
     * Logs rather than sends; the game sends every packet to the player's client.
     */
    public void m_9829_(Packet<?> packet) {
        if (packet instanceof ClientboundSetTitleTextPacket title) {
            Log.out("title", title.f_133223_().toString());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket subtitle) {
            Log.out("subtitle", subtitle.f_133197_().toString());
        } else {
            Log.verbose("packet", packet.toString());
        }
    }
}
