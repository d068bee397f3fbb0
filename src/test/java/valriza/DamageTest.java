/*
 * Tests how the buggy takes damage, using the hurt, tp and tick commands. Hits raise a damage
 * tally of ten times the amount, which falls by one each tick. A tally over 200, or a fall of more
 * than 15 blocks, breaks the buggy on a later tick into its item, carrying its stored values.
 * Fire, fall, water and nature damage, and projectiles, never break it. Hits and landings shake
 * the buggy and the rider's camera until the shake fades or the rider leaves.
 */
package valriza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.item.ItemEntity;

class DamageTest extends GameTest {
    @Test
    void fireFallWaterAndNatureHitsDoNothing() {
        run("give portable_track_buggy", "place 0 63 3");
        for (String type : "fall drown in_fire on_fire lava hot_floor cactus sweet_berry_bush freeze lightning_bolt".split(" "))
            assertEquals("hurt false\n", run("hurt 50 " + type), type);
        run("tick 1");
        assertEquals(0, b().getDamageTaken());
        assertFalse(gone());
    }

    @Test
    void aHitFlipsTheShakeTalliesPlaysTheSoundAndShakesTheRider() {
        ride();
        // A 6-point hit plays the sound, then sends the shake payload, flips the shake direction
        // to -1 and makes the tally 6 × 10 = 60. After one tick the tally is 59, and the rider's
        // pitch has moved.
        String out = run("hurt 6 player_attack");
        assertTrue(out.contains("sound minecraft:entity.iron_golem.hurt\npayload tracks_in_bogs:shake_camera"), out);
        assertEquals(-1, b().getShakeDir());
        assertEquals(60, b().getDamageTaken());
        float pitch = p.game.localPlayer.getXRot();
        run("tick 1");
        assertEquals(59, b().getDamageTaken());
        assertNotEquals(pitch, p.game.localPlayer.getXRot());
    }

    @Test
    void projectilesNeverBreakIt() {
        // Two 30-point arrows give a tally of 600, which is 599 after a tick. That is far over
        // 200, yet the buggy stays.
        run("give portable_track_buggy", "place 0 63 3", "hurt 30 arrow", "hurt 30 arrow", "tick 1");
        assertEquals(599, b().getDamageTaken());
        assertFalse(gone());
    }

    @Test
    void aBigHitBreaksItIntoTheItemWithItsValuesOnTheNextTick() {
        ride();
        b().setBlazeBoostTicks(300);
        run("tick 1");
        run("hurt 21 player_attack");
        assertFalse(gone());
        String out = run("tick 1");
        assertTrue(gone());
        assertTrue(out.contains("server particles minecraft:explosion_emitter x1") && out.contains("sound minecraft:entity.generic.explode"), out);
        assertTrue(lights().isEmpty());
        assertNull(p.game.player.getVehicle());
        ItemEntity drop = (ItemEntity) p.game.level.entities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        // The blaze boost was 300 and ticked twice, so the dropped item stores 299. Placing that
        // item again gives back the same fuel and boost.
        assertEquals("{FuelTicks:14400,BlazeBoostTicks:299}", drop.getItem().get(DataComponents.CUSTOM_DATA).toString());
        p.game.player.getInventory().items.set(0, drop.getItem());
        run("place 0 63 8");
        assertEquals(14400, b().getFuel());
        assertEquals(299, b().getBlazeBoostTicks());
    }

    @Test
    void aTallyOver200BreaksIt() {
        run("give portable_track_buggy", "place 0 63 3", "hurt 20 player_attack", "tick 1");
        assertFalse(gone());
        run("hurt 20 player_attack", "tick 1");
        assertTrue(gone());
    }

    @Test
    void landingShakesTheBuggyAndTheRiderAndHurtsTheRider() {
        ride();
        // Teleporting to y 70 above the floor at y 64 makes a six-block fall; the loop ticks up to
        // 30 times until the buggy is on the ground.
        run("tp 0.5 70 3.5");
        String out = "";
        for (int i = 0; i < 30 && !b().onGround(); i++) out = run("tick 1");
        // 25 at landing (six blocks, clamped), less 15% in the same server tick
        assertEquals(21.25F, b().getLandingShake(), 1e-4);
        assertTrue(out.contains("payload tracks_in_bogs:shake_camera"), out);
        // The landing costs the rider one health point, from 20 to 19.
        assertEquals(19, p.game.player.getHealth());
        run("tick 1");
        // One more tick takes another 15% off: 21.25 × 0.85 = 18.0625.
        assertEquals(18.0625F, b().getLandingShake(), 1e-4);
    }

    @Test
    void aFallOver15BlocksBreaksIt() {
        ride();
        // From y 82 the fall is 18 blocks, over 15, so the buggy breaks. The rider keeps all 20
        // health, unlike after the six-block landing.
        run("tp 0.5 82 3.5", "tick 40");
        assertTrue(gone());
        assertEquals(20, p.game.player.getHealth());
    }

    @Test
    void cameraShakeFadesAndStopsWhenThePlayerLeaves() {
        ride();
        // By eight ticks after a 10-point hit the shake has faded: the ninth tick leaves the pitch
        // unchanged.
        run("hurt 10 player_attack", "tick 8");
        float pitch = p.game.localPlayer.getXRot();
        run("tick 1");
        assertEquals(pitch, p.game.localPlayer.getXRot());
        // Sneaking dismounts the rider, and a tick later the camera no longer moves even though a
        // new hit just started a shake.
        run("hurt 10 player_attack", "sneak on", "tick 1");
        pitch = p.game.localPlayer.getXRot();
        run("tick 1");
        assertEquals(pitch, p.game.localPlayer.getXRot());
    }
}
