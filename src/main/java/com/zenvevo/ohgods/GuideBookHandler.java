/*
 * Gives each player one guide book on their first login and records the gift in the player's
 * persistent data so that later logins skip it.
 */
package com.zenvevo.ohgods;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class GuideBookHandler {
    static final String TAG_GUIDE_GIVEN = "ohgods_guideBookGiven";

    private GuideBookHandler() {}

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The flag persists with the player's data, so a player who loses the book does not get
        // another by logging in again.
        if (player.getPersistentData().m_128471_(TAG_GUIDE_GIVEN)) return;

        giveGuideBook(player);
        // The flag is set after the give attempt, whether the book went into the inventory or was
        // dropped.
        player.getPersistentData().m_128379_(TAG_GUIDE_GIVEN, true);
    }

    private static void giveGuideBook(ServerPlayer player) {
        ItemStack book = new ItemStack(ModContent.GODS_GUIDE_BOOK.get(), 1);
        // A full inventory gets the book dropped at the player's feet, as the give command does.
        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false);
        }
    }
}
