// Stand-in for the game: sends payloads to players.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Queued on the player; the game sends over network.
        player.outbox.add(PayloadRegistrar.encode(payload));
        for (CustomPacketPayload p : payloads) player.outbox.add(PayloadRegistrar.encode(p));
    }
}
