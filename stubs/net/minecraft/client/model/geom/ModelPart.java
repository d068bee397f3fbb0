// Stand-in for the game: a baked model part, its boxes and children, drawn as box corners.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    private final List<float[]> boxes;
    private final Map<String, ModelPart> children;
    private final PartPose pose;

    public ModelPart(List<float[]> boxes, Map<String, ModelPart> children, PartPose pose) {
        this.boxes = boxes; this.children = children; this.pose = pose;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) { render(poseStack, buffer, packedLight, packedOverlay, -1); }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        // Only translates by the offset; the game's ModelPart also applies the part's rotation and
        // scale.
        poseStack.translate(pose.x() / 16.0F, pose.y() / 16.0F, pose.z() / 16.0F);
        for (float[] b : boxes)
            for (int i = 0; i < 8; i++)
                buffer.addVertex(poseStack.last().pose(), b[(i & 1) * 3] / 16.0F, b[1 + (i & 2) * 3 / 2] / 16.0F, b[2 + (i & 4) * 3 / 4] / 16.0F);
        children.values().forEach(c -> c.render(poseStack, buffer, packedLight, packedOverlay, color));
        poseStack.popPose();
    }
}
