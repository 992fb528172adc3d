// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a weighted entry that gives one item, or none.
package net.minecraft.world.level.storage.loot.entries;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;

public class LootPoolSingletonContainer extends LootPoolEntryContainer {
    private final int weight;
    private final Item item;

    LootPoolSingletonContainer(int weight, @Nullable Item item) {
        this.weight = weight;
        this.item = item;
    }

    /**
     * A plain weight, while the game's entry also adds quality times luck and clamps the result at
     * zero.
     */
    public int weight() {
        return weight;
    }

    @Nullable
    public Item item() {
        return item;
    }

    public static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        private final Item item;
        private int weight = 1;

        Builder(@Nullable Item item) {
            this.item = item;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected T getThis() {
            return (T) this;
        }

        public T m_79707_(int weight) {
            this.weight = weight;
            return getThis();
        }

        @Override
        public LootPoolEntryContainer build() {
            return new LootPoolSingletonContainer(weight, item);
        }
    }
}
