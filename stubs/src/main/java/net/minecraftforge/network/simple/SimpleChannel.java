// Stand-in for Forge 47 (stubs/, not the real loader): a channel of indexed messages. Each message is encoded into a
// FriendlyByteBuf with its encoder and decoded with its decoder before its handler runs, both ways.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Log;

public class SimpleChannel {
    /** The player of the one client that the stand-in game runs; its messages come from this player. */
    public static Supplier<ServerPlayer> clientPlayer = () -> null;
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        Message<M> message = new Message<>(index, messageType, encoder, decoder, messageConsumer);
        if (byIndex.put(index, message) != null || byType.put(messageType, message) != null) {
            throw new IllegalArgumentException("Duplicate message " + index + " " + messageType);
        }
    }

    public <M> void sendToServer(M message) {
        deliver(message, clientPlayer.get(), "to server");
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Nothing is sent to the target player: the handler runs here at once, with a null sender
        // as on a client, where Forge would queue a packet on that player's connection.
        deliver(message, null, "to " + ((ServerPlayer) target.target()).m_20148_());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender, String direction) {
        Message<M> type = (Message<M>) byType.get(message.getClass());
        if (type == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(type.index());
        type.encoder().accept(message, buf);
        Message<M> received = (Message<M>) byIndex.get((int) buf.readByte());
        M decoded = received.decoder().apply(buf);
        Log.verbose("packet", name + " " + direction + ": " + decoded);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.handler().accept(decoded, () -> context);
    }
}
