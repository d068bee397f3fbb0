/*
 * Draws the track buggy with a mob renderer, choosing one of four textures from the entity's track
 * animation timer. render() computes the interpolated pitch (terrain pitch, speed lean and a
 * landing bob) and roll (terrain plus turn roll) and stores them in fields. It then calls
 * super.render, which calls setupRotations, where the stored angles are applied after the base
 * rotations. The fields must therefore be set before super.render runs.
 */
package valriza.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import valriza.client.model.Modeltrackbuggy;
import valriza.entity.TrackBuggyEntity;

public class TrackBuggyRenderer extends MobRenderer<TrackBuggyEntity, Modeltrackbuggy<TrackBuggyEntity>> {

    // Track animation frames, cycled by the entity's track animation timer
    private static final ResourceLocation[] TEXTURES = {
        ResourceLocation.fromNamespaceAndPath("tracks_in_bogs", "textures/entities/trackbuggy_1.png"),
        ResourceLocation.fromNamespaceAndPath("tracks_in_bogs", "textures/entities/trackbuggy_2.png"),
        ResourceLocation.fromNamespaceAndPath("tracks_in_bogs", "textures/entities/trackbuggy_3.png"),
        ResourceLocation.fromNamespaceAndPath("tracks_in_bogs", "textures/entities/trackbuggy_4.png"),
    };

    // Persisted between render() and setupRotations() for the current entity being rendered
    private float currentRenderPitch = 0.0F;
    private float currentRenderRoll = 0.0F;

    public TrackBuggyRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius passed to the mob renderer.
        super(context, new Modeltrackbuggy<>(context.bakeLayer(Modeltrackbuggy.LAYER_LOCATION)), 0.35F);
    }

    @Override
    public ResourceLocation getTextureLocation(TrackBuggyEntity entity) {
        // The double modulo keeps the frame in 0 to 3 even when the timer is negative. For
        // example, -1 gives (-1 + 4) % 4 = 3.
        int frame = ((int) entity.trackAnimationTimer % 4 + 4) % 4;
        return TEXTURES[frame];
    }

    @Override
    public void render(TrackBuggyEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Pitch is the terrain pitch plus the speed lean, both interpolated
        currentRenderPitch = Mth.lerp(partialTick, entity.terrainPitchO, entity.terrainPitch)
                + Mth.lerp(partialTick, entity.speedLeanO, entity.speedLean);
        // Landing jolt — a short bob on the pitch axis (visual only), clamped to 10°
        float ls = entity.getLandingShake();
        if (ls > 0.1F) {
            // Ticks elapsed since the landing shake began, plus the partial tick for smooth motion
            // between ticks.
            float t = entity.tickCount - entity.landingShakeTick + partialTick;
            // For example, a landing shake of 5 gives a 3° bob, and anything above 16.7 is capped
            // at 10°.
            float bobAmp = Mth.clamp(ls * 0.6F, 0.0F, 10.0F);
            currentRenderPitch += (float) Math.sin(t * 0.45F + 1.0F) * bobAmp;
        }
        // Terrain roll and turn roll are summed at both ticks and then interpolated as one value.
        currentRenderRoll = Mth.lerp(partialTick, entity.terrainRollO + entity.turnRollO,
                entity.terrainRoll + entity.turnRoll);
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    protected void setupRotations(TrackBuggyEntity entity, PoseStack poseStack, float ageInTicks,
                                   float rotationYaw, float partialTick, float scale) {
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTick, scale);
        // Near-zero angles are skipped to avoid needless pose multiplications. Pitch is applied
        // before roll, so the roll axis is tilted by the pitch.
        if (Math.abs(currentRenderPitch) > 0.01F) {
            poseStack.mulPose(Axis.XP.rotationDegrees(currentRenderPitch));
        }
        if (Math.abs(currentRenderRoll) > 0.01F) {
            poseStack.mulPose(Axis.ZP.rotationDegrees(currentRenderRoll));
        }
    }
}
