// Stand-in for Forge 47 (stubs/, not the real loader): marks the events of the mod bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
