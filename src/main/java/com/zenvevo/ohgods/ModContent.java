/*
 * Declares the mod's block, item and creative-tab registries, registers a carpet block with its
 * item, a guide book and three ring tiers, and fills one creative tab with those five items. Every
 * entry is a supplier, so nothing is built until the deferred registers, attached to the mod bus
 * by the mod constructor, fire their registry events. At runtime getBestRingBoostPercent reports
 * which ring tier a server player carries, using hasItem to scan the player's stacks.
 */
package com.zenvevo.ohgods;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModContent {

    private ModContent() {
    }

    /**
     * The three deferred registers share the mod id as their namespace, and each holds entries
     * only once it has been attached to the mod event bus.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, OhGodsWishesMod.MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, OhGodsWishesMod.MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, OhGodsWishesMod.MOD_ID);

    public static final RegistryObject<Block> GODS_CARPET = BLOCKS.register("gods_carpet",
            () -> new SlabBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60978_(0.8F)
                    .m_60918_(SoundType.f_56745_)));

    /**
     * Shares the block's registry name; its supplier calls GODS_CARPET.get(), which works because
     * Forge fires the block registry before the item registry.
     */
    public static final RegistryObject<Item> GODS_CARPET_ITEM = ITEMS.register("gods_carpet",
            () -> new BlockItem(GODS_CARPET.get(), new Item.Properties()));

    public static final RegistryObject<Item> GODS_GUIDE_BOOK = ITEMS.register("gods_guide_book",
            () -> new GuideBookItem(new Item.Properties().m_41487_(1)));

    /**
     * The integer given to each ring (5, 15, 55) equals the percent getBestRingBoostPercent
     * returns for that tier, but the two are written separately, so a change to one must be copied
     * to the other.
     */
    public static final RegistryObject<Item> GODS_RING_I = ITEMS.register("gods_ring_i",
            () -> new GodsRingItem("GodsRing I", 5, new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> GODS_RING_II = ITEMS.register("gods_ring_ii",
            () -> new GodsRingItem("GodsRing II", 15, new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> GODS_RING_III = ITEMS.register("gods_ring_iii",
            () -> new GodsRingItem("GodsRing III", 55, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<CreativeModeTab> OH_GODS_TAB = CREATIVE_TABS.register("oh_gods_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Oh Gods"))
                    .m_257737_(() -> new ItemStack(GODS_CARPET_ITEM.get()))
                    .m_257501_((params, output) -> {
                        // Items appear in the tab in this order, with the carpet first, matching
                        // the tab icon.
                        output.m_246326_(GODS_CARPET_ITEM.get());
                        output.m_246326_(GODS_GUIDE_BOOK.get());
                        output.m_246326_(GODS_RING_I.get());
                        output.m_246326_(GODS_RING_II.get());
                        output.m_246326_(GODS_RING_III.get());
                    })
                    .m_257652_());

    public static int getBestRingBoostPercent(ServerPlayer player) {
        if (hasItem(player, GODS_RING_III.get())) {
            return 55;
        }
        if (hasItem(player, GODS_RING_II.get())) {
            return 15;
        }
        if (hasItem(player, GODS_RING_I.get())) {
            return 5;
        }
        return 0;
    }

    /**
     * Scans three stack lists reached through player.m_150109_() in turn and returns true at the
     * first non-empty stack of the given item, so a ring in any of the three counts.
     */
    private static boolean hasItem(ServerPlayer player, Item item) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                return true;
            }
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                return true;
            }
        }
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                return true;
            }
        }
        return false;
    }
}
