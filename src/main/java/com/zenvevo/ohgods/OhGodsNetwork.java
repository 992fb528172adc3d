/*
 * Sets up one Forge SimpleChannel and registers six message types, each wired to a handler that
 * queues its work through enqueueWork. Toggle, manual stop and trust-dialog action messages look
 * up the sending player and go to MeditationHandler or OhGodsWishesMod. Sync, open-trust-dialog
 * and open-guide-book messages hand off to GodsMeditationClient. init must run before any packet
 * is sent, and both sides must register the messages in the same order.
 */
package com.zenvevo.ohgods;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class OhGodsNetwork {

    private static final String PROTOCOL_VERSION = "1";

    private OhGodsNetwork() {
    }

    /**
     * The client and server checks both accept only the string "1", so a peer that reports any
     * other protocol version is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(OhGodsWishesMod.MOD_ID, "network"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version));

    public static void init() {
        // Message ids are handed out 0 to 5 in registration order; inserting or reordering a
        // registration shifts every later id, so both sides must run this same init.
        int id = 0;

        // A message with an empty encoder carries no payload, and its decoder just builds a fresh
        // instance.
        CHANNEL.registerMessage(
            id++,
            MeditationTogglePacket.class,
            (msg, buf) -> {
            },
            buf -> new MeditationTogglePacket(),
            OhGodsNetwork::handleToggle);

        CHANNEL.registerMessage(
            id++,
            MeditationSyncPacket.class,
            (msg, buf) -> {
            // The write order must match the decoder's read order of boolean, int, int, int,
            // boolean, int, which feeds the record constructor's parameters in turn.
            buf.writeBoolean(msg.meditating());
            buf.writeInt(msg.progressPercent());
            buf.writeInt(msg.prayerSecondsRemaining());
            buf.writeInt(msg.cooldownSecondsRemaining());
            buf.writeBoolean(msg.unlocked());
                buf.writeInt(msg.wishesLeft());
            },
            buf -> new MeditationSyncPacket(
            buf.readBoolean(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
                buf.readBoolean(),
                buf.readInt()),
            OhGodsNetwork::handleSync);

        CHANNEL.registerMessage(
            id++,
            MeditationManualStopPacket.class,
            (msg, buf) -> {
            },
            buf -> new MeditationManualStopPacket(),
            OhGodsNetwork::handleManualStop);

        CHANNEL.registerMessage(
            id++,
            OpenTrustDialogPacket.class,
            (msg, buf) -> {
            },
            buf -> new OpenTrustDialogPacket(),
            OhGodsNetwork::handleOpenTrustDialog);

        CHANNEL.registerMessage(
            id++,
            TrustDialogActionPacket.class,
            (msg, buf) -> buf.writeBoolean(msg.reset()),
            buf -> new TrustDialogActionPacket(buf.readBoolean()),
            OhGodsNetwork::handleTrustDialogAction);

        CHANNEL.registerMessage(
                id++,
                OpenGuideBookPacket.class,
                (msg, buf) -> {
                },
                buf -> new OpenGuideBookPacket(),
                OhGodsNetwork::handleOpenGuideBook);
    }

    private static void handleToggle(MeditationTogglePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The lambda runs later, when the queued work executes, and the sender is looked up there;
        // setPacketHandled is still called at once, before that work runs.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            MeditationHandler.onToggleMeditation(sender);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void handleSync(MeditationSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> GodsMeditationClient.onSync(msg));
        ctx.get().setPacketHandled(true);
    }

    private static void handleManualStop(MeditationManualStopPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            MeditationHandler.onManualStopRequest(sender);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void handleOpenTrustDialog(OpenTrustDialogPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(GodsMeditationClient::openTrustDialog);
        ctx.get().setPacketHandled(true);
    }

        private static void handleTrustDialogAction(TrustDialogActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // A missing sender ends the work early, and a reset flag of false leaves the player's
        // trust untouched.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) {
                return;
            }
            if (msg.reset()) {
                OhGodsWishesMod.resetGodsTrust(sender);
            }
        });
        ctx.get().setPacketHandled(true);
    }

        private static void handleOpenGuideBook(OpenGuideBookPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(GodsMeditationClient::openGuideBook);
        ctx.get().setPacketHandled(true);
    }
}
