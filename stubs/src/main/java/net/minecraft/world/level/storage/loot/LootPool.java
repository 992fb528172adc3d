// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a pool rolled a number of times; each roll picks one
// entry by weight.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final String name;
    private final NumberProvider rolls;
    private final List<LootPoolEntryContainer> entries;

    private LootPool(String name, NumberProvider rolls, List<LootPoolEntryContainer> entries) {
        this.name = name;
        this.rolls = rolls;
        this.entries = entries;
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    /**
     * Uses each entry's plain weight, with none of the game's luck, conditions, functions or bonus
     * rolls. Weights 3 and 1 give a total of 4, and a draw of 3 passes the first entry (3-3=0) and
     * picks the second (0-1<0).
     */
    public void addRandomItems(List<ItemStack> out, RandomSource random) {
        int total = 0;
        for (LootPoolEntryContainer entry : entries) {
            total += ((LootPoolSingletonContainer) entry).weight();
        }
        for (int roll = rolls.sampleInt(random); roll > 0 && total > 0; roll--) {
            int pick = random.m_188503_(total);
            for (LootPoolEntryContainer entry : entries) {
                LootPoolSingletonContainer single = (LootPoolSingletonContainer) entry;
                pick -= single.weight();
                if (pick < 0) {
                    if (single.item() != null) {
                        out.add(new ItemStack(single.item()));
                    }
                    break;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private String name;

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        /** Forge: the pool's name, unique within its table. */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public LootPool m_79082_() {
            return new LootPool(name, rolls, entries);
        }
    }
}
