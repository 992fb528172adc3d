package com.zenvevo.ohgods;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Hides the rings in village house chests. The one roll of the added pool picks by weight out of
 * 100: GodsRing I 12, II 5, III 1, and nothing 82, so higher tiers are rarer and most chests hold
 * no ring.
 */
public final class GodsRingLootHandler {
    private static final Set<ResourceLocation> VILLAGE_HOUSE_CHESTS = Set.of(
            new ResourceLocation("minecraft", "chests/village/village_plains_house"),
            new ResourceLocation("minecraft", "chests/village/village_desert_house"),
            new ResourceLocation("minecraft", "chests/village/village_savanna_house"),
            new ResourceLocation("minecraft", "chests/village/village_snowy_house"),
            new ResourceLocation("minecraft", "chests/village/village_taiga_house"));

    @SubscribeEvent
    public void onLootTableLoad(LootTableLoadEvent event) {
        if (!VILLAGE_HOUSE_CHESTS.contains(event.getName())) {
            return;
        }
        event.getTable().addPool(LootPool.m_79043_()
                .name(OhGodsWishesMod.MOD_ID + ":gods_rings")
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79076_(LootItem.m_79579_(ModContent.GODS_RING_I.get()).m_79707_(12))
                .m_79076_(LootItem.m_79579_(ModContent.GODS_RING_II.get()).m_79707_(5))
                .m_79076_(LootItem.m_79579_(ModContent.GODS_RING_III.get()).m_79707_(1))
                .m_79076_(EmptyLootItem.m_79533_().m_79707_(82))
                .m_79082_());
    }
}
