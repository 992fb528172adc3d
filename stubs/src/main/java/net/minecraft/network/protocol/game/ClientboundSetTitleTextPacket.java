// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): sets the title.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component f_133223_) implements Packet<ClientGamePacketListener> {
}
