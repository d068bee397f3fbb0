/*
 * Checks what the client draws: the fuel bar texture by charge state, the vehicle health layer
 * hidden while riding, the renderer's track frame and tilt, body pitch, lean and roll from driving
 * and ground, and the particles left behind. Each check compares the text lines that run collects
 * for every blit, fill, text and render, so the expected strings must match those formats exactly.
 */
package valriza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

import valriza.client.particle.SpeedCloudParticle;

class VisualTest extends GameTest {
    /**
     * Every bar texture is drawn at 152,118 and is 122 by 61; %s picks the texture name.
     */
    static final String BAR = "blit tracks_in_bogs:textures/gui/%s.png at 152,118 size 122x61\n";

    @Test
    void hudDrawsTheFuelBarByChargeStateWithThePercentageAndGuiParticles() {
        ride();
        String out = run("hud");
        // A fresh ride holds one coal of 14400 ticks. Against the 74400 clamp, that shows as 19%
        // (14400 / 74400 ≈ 0.194), centred over the bar at x 213 (152 + 122 / 2).
        assertTrue(out.contains(BAR.formatted("fuel_bar_1")) && out.contains("text \"19%\" centred at 213,116"), out);
        b().setSoulchargedTicks(100);
        // Soulcharge switches the bar to its own texture.
        assertTrue(run("tick 1", "hud").contains(BAR.formatted("fuel_bar_soulcharged_1")));
        b().setOverchargedTicks(100);
        out = run("tick 1", "hud");
        // With both timers running, the overcharged bar wins. Its GUI particles show as 2×2 fills
        // in #9955FF.
        assertTrue(out.contains(BAR.formatted("fuel_bar_overcharged")) && out.contains("fill 2x2 colour #9955FF alpha"), out);
        // With hideGui on, nothing is blitted.
        assertFalse(run("hidegui on", "hud").contains("blit"));
    }

    @Test
    void vehicleHealthIsHiddenOnlyWhileRiding() {
        run("give portable_track_buggy", "place 0 63 3");
        // Before anyone rides, the HUD prints nothing.
        assertEquals("", run("hud"));
        run("interact");
        // While riding, the first HUD line hides the vanilla vehicle health layer.
        assertEquals("layer hidden: minecraft:vehicle_health\n", run("hud").lines().findFirst().get() + "\n");
    }

    @Test
    void rendererPicksTheTrackFrameAndTiltsByPitchLeanAndRoll() {
        ride();
        run("block 1 64 4 stone", "drive 1 1 6");
        var c = client();
        // The frame is the timer mod 4, made non-negative, plus 1. A timer of -1.5 casts to -1,
        // then (−1 % 4 + 4) % 4 = 3, giving trackbuggy_4.
        String frame = "trackbuggy_" + (((int) c.trackAnimationTimer % 4 + 4) % 4 + 1);
        // The drawn pitch is terrain pitch plus speed lean, and the roll is terrain roll plus turn
        // roll, both to two decimals.
        assertEquals(String.format("texture tracks_in_bogs:textures/entities/%s.png\ndrew tracks_in_bogs:textures/entities/%s.png pitch %.2f roll %.2f\n",
                frame, frame, c.terrainPitch + c.speedLean, c.terrainRoll + c.turnRoll), run("render"));
        // The stone beside the path and the turn make the roll non-zero.
        assertNotEquals(0, c.terrainRoll + c.turnRoll);
    }

    @Test
    void bodyMotionFollowsDrivingAndTheGround() {
        ride();
        // Stone at z 6 to 9 forms a step in the path. The highest client pitch while driving onto
        // it is kept.
        for (int z = 6; z <= 9; z++) run("block 0 64 " + z + " stone");
        float highest = 0, lowest = 0;
        for (int i = 0; i < 16; i++) {
            run("drive 1 0 1");
            highest = Math.max(highest, client().terrainPitch);
        }
        // dropped just past the ledge, its back still over it
        run("drive 0 0 20", "tp 0.5 65 10.3", "tick 6");
        lowest = client().terrainPitch;
        assertTrue(highest > 5 && lowest < -5, "climbing the step lifts the nose, the drop after it dips it: " + highest + " " + lowest);
        float track = client().trackAnimationTimer;
        // Forward driving advances the track timer and gives a negative speed lean.
        assertTrue(track > 0 && client().speedLean < 0);
        run("drive -1 0 20");
        // Reversing runs the timer back and makes the lean positive.
        assertTrue(client().trackAnimationTimer < track && client().speedLean > 0);
        // Stone at x 1, z 20 to 21 sits beside the buggy at x 0, raising one side.
        run("drive 0 0 10", "tp 0.5 64 20.5", "block 1 64 20 stone", "block 1 64 21 stone", "tick 3");
        assertTrue(client().terrainRoll > 5, "a side slope rolls");
        run("drive 0 1 5");
        // Turning banks the body by more than 0.5.
        assertTrue(client().turnRoll > 0.5, "turns bank");
    }

    @Test
    void speedCloudsAndOtherParticlesSpawnBehindAndTheCloudsFade() {
        ride();
        String out = run("drive 1 0 25");
        // Driving reports how many particles of each type spawned, and both the mod's cloud and
        // vanilla block particles must appear.
        assertTrue(out.contains("tracks_in_bogs:speed_cloud=") && out.contains("minecraft:block="), out);
        var particles = Minecraft.getInstance().particleEngine.particles();
        // The engine keeps only particles whose type has a provider, so only speed clouds remain,
        // and at least one must.
        assertTrue(particles.stream().allMatch(p -> p instanceof SpeedCloudParticle) && !particles.isEmpty());
        run("tick 40");
        // Every cloud is gone within 40 idle ticks.
        assertTrue(particles.isEmpty());
        for (int z = 20; z < 32; z++) run("block 0 64 " + z + " water");
        run("tp 0.5 64 20.5");
        out = "";
        // Drives over the water one step at a time, for up to 25 steps, until bubbles are
        // reported.
        for (int i = 0; i < 25 && !out.contains("minecraft:bubble="); i++) out = run("drive 1 0 1");
        assertTrue(out.contains("minecraft:bubble="));
    }
}
