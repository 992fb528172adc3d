// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a status effect.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    MobEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
