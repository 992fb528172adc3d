// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a sound.
package net.minecraft.sounds;

public record SoundEvent(String name) {
    @Override
    public String toString() {
        return name;
    }
}
