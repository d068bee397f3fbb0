/*
 * Keeps the local player's view turning with a ridden TrackBuggyEntity and adds a short, fading
 * wobble to pitch and yaw. The client tick calls tick(), which first adds 85% of the buggy's
 * wrapped yaw change since the previous tick to the player's yaw. It then applies any pending
 * shake that start() raised, stopping early if the player is no longer riding. All state lives in
 * static fields shared between these calls.
 */
package valriza.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

import valriza.entity.TrackBuggyEntity;

/**
 * Client-only camera shake while riding the track buggy; also turns the rider's view along with the buggy.
 */
public final class CameraShakeHandler {
    private static float remainingTicks = 0.0F;
    private static float intensity = 0.0F;
    /**
     * NaN means there is no previous yaw sample, so the first tick after mounting records the yaw
     * without turning the view.
     */
    private static float lastBuggyYRot = Float.NaN;

    private CameraShakeHandler() {
    }

    public static void start(float newIntensity) {
        // Taking the maximum means a weaker start() during an active shake never weakens or
        // shortens it, and the length is refilled to 8 ticks.
        intensity = Math.max(intensity, newIntensity);
        remainingTicks = Math.max(remainingTicks, 8.0F);
    }

    public static void tick() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            lastBuggyYRot = Float.NaN;
            return;
        }

        if (player.getVehicle() instanceof TrackBuggyEntity buggy) {
            float currentYRot = buggy.getYRot();
            if (!Float.isNaN(lastBuggyYRot)) {
                float delta = Mth.wrapDegrees(currentYRot - lastBuggyYRot);
                if (Math.abs(delta) > 0.001F) {
                    float smoothed = delta * 0.85F;
                    player.setYRot(player.getYRot() + smoothed);
                    // Shifting the previous-tick yaw by the same amount keeps frame interpolation
                    // from sweeping back across the turn.
                    player.yRotO += smoothed;
                }
            }
            lastBuggyYRot = currentYRot;
        } else {
            lastBuggyYRot = Float.NaN;
        }

        if (remainingTicks <= 0.0F) {
            return;
        }

        if (!(player.getVehicle() instanceof TrackBuggyEntity)) {
            remainingTicks = 0.0F;
            return;
        }

        // The amplitude shrinks linearly as ticks run out: with 8 ticks left it is intensity ×
        // 1.8, with 4 left intensity × 0.9.
        float progress = remainingTicks / 8.0F;
        float amplitude = intensity * progress * 1.8F;
        float t = player.tickCount;
        float dx = (float) Math.sin(t * 1.7D) * amplitude;
        float dy = (float) Math.cos(t * 2.3D) * amplitude * 0.6F;

        player.setXRot(player.getXRot() + dx);
        player.setYRot(player.getYRot() + dy);
        remainingTicks -= 1.0F;
        if (remainingTicks <= 0.0F) {
            remainingTicks = 0.0F;
            intensity = 0.0F;
        }
    }
}
