// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a network packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
