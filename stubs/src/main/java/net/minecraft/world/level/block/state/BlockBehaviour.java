// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): block behaviour and its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        float strength;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * Map colour and, below, sound type are ignored here, while the game stores both.
         */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60978_(float strength) {
            this.strength = strength;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }
    }
}
