// Stand-in for the game: gives a vertex buffer per render type; BufferSource reports what is drawn.
package net.minecraft.client.renderer;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Reports the texture of each buffer and the pitch and roll of the pose its first vertex is drawn in. */
    class BufferSource implements MultiBufferSource {
        @Override public VertexConsumer getBuffer(RenderType type) {
            Minecraft.requireResource(type.texture());
            boolean[] reported = {false};
            return (pose, x, y, z) -> {
                if (!reported[0]) {
                    reported[0] = true;
                    Vector3f angles = pose.getNormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
                    Minecraft.getInstance().see(String.format("drew %s pitch %.2f roll %.2f", type.texture(),
                            Math.toDegrees(angles.x), Math.toDegrees(angles.z)));
                }
                return null;
            };
        }
    }
}
