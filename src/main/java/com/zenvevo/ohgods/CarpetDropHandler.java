/*
 * Stops non-creative players from breaking the Gods Carpet block: a break of that block by a
 * server-side player who is not in creative mode is canceled, and the player gets a chat message
 * saying the carpet cannot be taken.
 */
package com.zenvevo.ohgods;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CarpetDropHandler {
    private CarpetDropHandler() {}

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (player.m_7500_()) return;
        if (!event.getState().m_60713_(ModContent.GODS_CARPET.get())) return;

        event.setCanceled(true);
        player.m_213846_(
                Component.m_237113_("The Gods Carpet is sacred and cannot be taken.")
        );
    }

}
