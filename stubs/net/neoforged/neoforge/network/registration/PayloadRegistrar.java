// Stand-in for the game: registers payload codecs and handlers, and encodes payloads for sending.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Entry<?>> TO_CLIENT = new HashMap<>();

    /**
     * Ignores the version, which the game uses to match both sides.
     */
    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type.id(), new Entry<>(codec, handler));
        return this;
    }

    public static boolean isRegistered(ResourceLocation id) { return TO_CLIENT.containsKey(id); }

    /** Encodes now; the returned delivery decodes and hands the payload to the client handler. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Runnable encode(CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        Entry entry = TO_CLIENT.get(id);
        if (entry == null) throw new IllegalStateException("Unregistered payload " + id);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        entry.codec.encode(buf, payload);
        return () -> {
            Minecraft.getInstance().see("payload " + id);
            // Enqueued work runs at once here; the game defers it to the main thread.
            entry.handler.handle(entry.codec.decode(buf), Runnable::run);
        };
    }

    private record Entry<T>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
}
