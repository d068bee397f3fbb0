/*
 * Defines the buggy's three-box mesh, a body between two tracks, and draws it. createBodyLayer
 * builds the layer definition under LAYER_LOCATION. The constructor picks the three named parts
 * out of the baked root, so the names "body", "left_track" and "right_track" must match in both
 * places. renderToBuffer then draws each part in the caller's pose.
 */
package valriza.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Modeltrackbuggy<T extends Entity> extends EntityModel<T> {
	/**
	 * Key under which the layer definition is registered and later baked; the constructor's root
	 * must come from this layer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("tracks_in_bogs", "modeltrackbuggy"), "main");
	private final ModelPart body;
	private final ModelPart leftTrack;
	private final ModelPart rightTrack;

	/**
	 * Each getChild name must be one of the names added in createBodyLayer, or the lookup fails
	 * when the model is built.
	 */
	public Modeltrackbuggy(ModelPart root) {
		this.body = root.getChild("body");
		this.leftTrack = root.getChild("left_track");
		this.rightTrack = root.getChild("right_track");
	}

	/**
	 * A body between two tracks; the tracks' centres sit 0.4 blocks (6.4 pixels) to each side.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// The body is 10 wide, 6 tall and 20 long, spanning y -10 to -4 from its origin, so it
		// sits one pixel below the tracks' top at -5 and overlaps them by 0.6 pixel on each side
		// (half-width 5 against the track's inner edge at 6.4 - 2 = 4.4).
		partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -10.0F, -10.0F, 10.0F, 6.0F, 20.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
		// Each track is 4 wide, 5 tall and 22 long, so it sticks out one pixel past the 20-long
		// body at both ends.
		partdefinition.addOrReplaceChild("left_track", CubeListBuilder.create().texOffs(0, 32).addBox(-2.0F, -5.0F, -11.0F, 4.0F, 5.0F, 22.0F), PartPose.offset(6.4F, 24.0F, 0.0F));
		partdefinition.addOrReplaceChild("right_track", CubeListBuilder.create().texOffs(0, 32).addBox(-2.0F, -5.0F, -11.0F, 4.0F, 5.0F, 22.0F), PartPose.offset(-6.4F, 24.0F, 0.0F));
		// The 64 by 64 texture fits both UV layouts: the body's unwrap is 2 × (20 + 10) = 60 by 20
		// + 6 = 26 pixels from row 0, and the shared track unwrap is 2 × (22 + 4) = 52 by 22 + 5 =
		// 27 pixels from row 32, ending at row 59.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * No part is posed per frame, so any tilt or motion of the model has to come from the pose
	 * stack the caller passes to renderToBuffer.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	/**
	 * All three parts share one pose stack, light, overlay and colour, so the whole model moves
	 * and tints as a single piece.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		leftTrack.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		rightTrack.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
