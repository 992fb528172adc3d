/*
 * Bootstraps the mod. The constructor forces the game rule into existence, attaches the deferred
 * registers to the mod bus, subscribes the event handlers to the Forge bus and registers the
 * network messages. Commands registered on the Forge bus let a player reset Gods Trust, set it to
 * 99% or find the nearest shrine. resetGodsTrust is shared by the reset command and the network's
 * trust-dialog action.
 */
package com.zenvevo.ohgods;

import com.zenvevo.ohgods.client.KeyHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(OhGodsWishesMod.MOD_ID)
public class OhGodsWishesMod {

    public static final String MOD_ID = "ohgods_wishes";

    public OhGodsWishesMod() {
        // Force gamerule registration early.
        GameRules.Key<GameRules.BooleanValue> ignored = OhGodsGameRules.LOCK_CREATIVE_UNTIL_TRUSTED;

        // Key bindings are set up only when the client setup event fires, so a dedicated server
        // never runs KeyHandler.init.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::doClientSetup);

        ModContent.BLOCKS.register(modBus);
        ModContent.ITEMS.register(modBus);
        ModContent.CREATIVE_TABS.register(modBus);
        // Handlers passed as classes have their static subscribers registered, GodsRingLootHandler
        // is passed as an instance, and this object is registered so onRegisterCommands receives
        // the command event.
        MinecraftForge.EVENT_BUS.register(WishChatHandler.class);
        MinecraftForge.EVENT_BUS.register(MeditationHandler.class);
        MinecraftForge.EVENT_BUS.register(ShrineWorldGen.class);
        MinecraftForge.EVENT_BUS.register(CarpetDropHandler.class);
        MinecraftForge.EVENT_BUS.register(GuideBookHandler.class);
        MinecraftForge.EVENT_BUS.register(new GodsRingLootHandler());
        MinecraftForge.EVENT_BUS.register(this);

        // Registers all six channel messages during construction, before any player can connect.
        OhGodsNetwork.init();
    }

    private void doClientSetup(final FMLClientSetupEvent event) {
        KeyHandler.init();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Only sources that pass the requires check can run it, and a source with no player
        // returns 0 without changing anything.
        event.getDispatcher().register(Commands.m_82127_("resetgodstrust")
            .requires(src -> src.m_6761_(2))
            .executes(ctx -> {
                if (ctx.getSource().m_230896_() == null) {
                    return 0;
                }
                ServerPlayer player = ctx.getSource().m_230896_();
                resetGodsTrust(player);
                player.m_213846_(Component.m_237113_("Gods Trust has been reset."));
                return 1;
            }));

        event.getDispatcher().register(Commands.m_82127_("godstrust99")
            .requires(src -> src.m_6761_(2))
            .executes(ctx -> {
                if (ctx.getSource().m_230896_() == null) {
                    return 0;
                }
                ServerPlayer player = ctx.getSource().m_230896_();
                // Sets progress to 99 and locks the player but leaves the prayer timers as they
                // are, unlike resetGodsTrust.
                GodsPrayerData.setPrayerProgress(player, 99);
                GodsPrayerData.setUnlocked(player, false);
                player.m_213846_(Component.m_237113_("Gods Trust set to 99%."));
                return 1;
            }));

        event.getDispatcher().register(Commands.m_82127_("locategodsshrine")
                .executes(ctx -> locateShrine(ctx.getSource())));

        // Adds literal branches under locate structure so that both shrine names route to
        // locateShrine; they are fixed words, not structure lookups.
        event.getDispatcher().register(Commands.m_82127_("locate")
            .then(Commands.m_82127_("structure")
                .then(Commands.m_82127_(MOD_ID + ":shrine")
                    .executes(ctx -> locateShrine(ctx.getSource())))
                .then(Commands.m_82127_("minecraft:shrine")
                .executes(ctx -> locateShrine(ctx.getSource())))));
    }

    /**
     * Returns 1 on success, and 0 when the source is not a player or when ShrineWorldGen has no
     * shrine to report, for example before one has generated.
     */
    private static int locateShrine(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("Only players can use this command."));
            return 0;
        }

        BlockPos nearest = ShrineWorldGen.findNearestShrine(player.m_20183_());
        if (nearest == null) {
            player.m_213846_(Component.m_237113_("No generated Gods Shrine found yet in this world."));
            return 0;
        }

        player.m_213846_(Component.m_237113_(
                "Nearest Gods Shrine: X=" + nearest.m_123341_() + " Y=" + nearest.m_123342_() + " Z=" + nearest.m_123343_()));
        return 1;
    }

    /**
     * Zeroes progress, refills the session to PRAYER_SESSION_TICKS, sets the next-pray value from
     * player.m_284548_().m_46467_() and locks the player; the manual stop request is sent only
     * after all four values are written.
     */
    public static void resetGodsTrust(ServerPlayer player) {
        GodsPrayerData.setPrayerProgress(player, 0);
        GodsPrayerData.setPrayerTicksLeft(player, MeditationHandler.PRAYER_SESSION_TICKS);
        GodsPrayerData.setNextPrayAt(player, player.m_284548_().m_46467_());
        GodsPrayerData.setUnlocked(player, false);
        MeditationHandler.onManualStopRequest(player);
    }
}
