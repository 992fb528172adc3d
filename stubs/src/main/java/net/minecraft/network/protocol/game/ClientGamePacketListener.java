// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the client's side of the play connection.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
