// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): sets the subtitle.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetSubtitleTextPacket(Component f_133197_) implements Packet<ClientGamePacketListener> {
}
