/*
 * Carries one float camera-shake intensity as a custom payload identified by
 * tracks_in_bogs:shake_camera, with a codec for the wire format.
 */
package valriza.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ShakeCameraPacket(float intensity) implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("tracks_in_bogs", "shake_camera");
    public static final Type<ShakeCameraPacket> TYPE = new Type<>(ID);

    /**
     * The writer puts exactly four bytes, the float, and the reader reads one float back, so both
     * sides must keep the same field order and width.
     */
    public static final StreamCodec<FriendlyByteBuf, ShakeCameraPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeFloat(pkt.intensity),
            buf -> new ShakeCameraPacket(buf.readFloat())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
