/*
 * Drives the buggy through game commands with the player seated before each test, and reads speed
 * and turn rate from the buggy's saved tag. The tests cover acceleration to the 0.46 cap,
 * coasting, reversing and turning, charge boosts, fuel burn, water drag, climbing a one-block
 * step, headlight blocks and ramming a mob. Several assertions compare the server buggy with its
 * client copy, so they check syncing as well as motion.
 */
package valriza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

class DrivingTest extends GameTest {
    /**
     * Runs before every test, so each one starts at rest in a buggy at 0.5 64 3.5 facing south
     * with one coal of fuel.
     */
    @BeforeEach
    void getIn() { ride(); }

    /**
     * A key missing from the saved tag reads as 0, so this also fails if CurrentSpeed stops being
     * written.
     */
    float speed() { return saved("CurrentSpeed"); }

    @Test
    void forwardAcceleratesToTopSpeedBrakesReversesAndTurnsWithTheView() {
        run("drive 1 0 1");
        // The first step from rest gives 0.022, the per-step gain that the ramming test's formula
        // also assumes.
        assertEquals(0.022F, speed(), 1e-6);
        run("drive 1 0 25");
        // At 0.022 per step the cap is passed on step 21 (21 × 0.022 = 0.462), so after 26 steps
        // the speed sits exactly at 0.46; no tolerance is given.
        assertEquals(0.46F, speed());
        // Exact equality of the z positions checks that the client copy keeps up with the server
        // at top speed.
        assertEquals(client().getZ(), b().getZ());
        run("drive 0 0 1");
        // A step with 0 as the first drive argument drops the speed from 0.46 to 0.43, a loss of
        // 0.03.
        assertEquals(0.43F, speed(), 1e-6);
        run("drive 1 1 20");
        assertEquals(-4.05F, saved("CurrentTurnSpeed"), 1e-6);
        // Both the client buggy and the local player must have turned past -50 degrees. The
        // failure message prints the player's yaw.
        assertTrue(client().getYRot() < -50 && p.game.localPlayer.getYRot() < -50, p.game.localPlayer.getYRot() + "");
        run("drive -1 0 40");
        // Forty steps with -1 take the speed through zero to -0.2.
        assertEquals(-0.2F, speed(), 1e-6);
    }

    @Test
    void overchargeAndBlazeBoostStack() {
        b().setOverchargedTicks(1000);
        b().setBlazeBoostTicks(600);
        run("drive 1 0 40");
        // With both timers set, 40 steps end near 0.88, against the uncharged 0.46.
        assertEquals(0.88F, speed(), 1e-4);
    }

    @Test
    void soulchargeAddsOnlyOnSoulBlocks() {
        b().setSoulchargedTicks(1000);
        run("drive 1 0 25");
        // On the default ground, soulcharge alone leaves the speed at the uncharged 0.46.
        assertEquals(0.46F, speed(), 1e-6);
        // Puts soul sand under the whole z range the buggy can cover. Flag 3 both updates
        // neighbours and sends the change to clients.
        for (int z = -32; z <= 32; z++) p.game.level.setBlock(new BlockPos(0, 63, z), Blocks.SOUL_SAND.defaultBlockState(), 3);
        run("drive 1 0 5");
        // Five more steps on soul sand lift the speed to 0.57.
        assertEquals(0.57F, speed(), 1e-4);
    }

    @Test
    void withoutFuelItCannotSteerAndRollsToAStop() {
        run("drive 1 0 10");
        b().setFuel(0);
        run("status", "drive 1 1 5");
        // Steering was given, yet the client yaw stays 0 while the speed falls to 0.07.
        assertEquals(0.07F, speed(), 1e-5);
        assertEquals(0, client().getYRot());
        run("drive 1 1 5");
        // Five more steps bring it to exactly 0.
        assertEquals(0, speed());
    }

    @Test
    void withoutARiderItCoastsToAStop() {
        run("drive 1 0 10");
        // Sneaking dismounts the player, leaving the buggy to coast with no rider.
        run("sneak on", "tick 5");
        assertNull(b().getFirstPassenger());
        assertEquals(0.07F, speed(), 1e-5);
        double z = b().getZ();
        run("tick 5");
        assertEquals(0, speed());
        // It kept moving south, toward positive z, while slowing to zero.
        assertTrue(b().getZ() > z);
    }

    @Test
    void waterHoldsItToFivePercentAfter100TicksUntilItLeaves() {
        // The water is in the buggy's own block, 0 64 3. The 99 ticks plus one drive step make 100
        // ticks in water.
        run("block 0 64 3 water", "tick 99", "drive 1 0 1");
        assertEquals(0.022F, speed(), 1e-6);
        run("drive 1 0 5");
        // After five more steps it is held at 0.023, which is 5% of the 0.46 cap (0.05 × 0.46 =
        // 0.023).
        assertEquals(0.023F, speed(), 1e-6);
        run("block 0 64 3 air", "drive 1 0 5");
        // Once the water is replaced with air, it accelerates again, reaching 0.111 after five
        // steps.
        assertEquals(0.111F, speed(), 1e-6);
    }

    @Test
    void climbsAOneBlockStepAndFallsOffTheFarSide() {
        // Stone at z 8, 9 and 10 forms a step one block high and three long in the southward path.
        for (int z = 8; z <= 10; z++) run("block 0 64 " + z + " stone");
        run("drive 1 0 20");
        // After twenty steps the buggy stands on top of the step at exactly y 65.
        assertEquals(65, b().getY());
        run("drive 1 0 15");
        assertEquals(64, client().getY());
        // Both the client copy and the server buggy are back down at y 64.
        assertEquals(64, b().getY());
    }

    @Test
    void burnsOneFuelTickWhileDrivingButNoneWhileCharged() {
        int fuel = b().getFuel();
        run("tick 5");
        // Ticks without driving burn no fuel.
        assertEquals(fuel, b().getFuel());
        run("drive 1 0 5");
        // Each drive step burns exactly one fuel tick.
        assertEquals(fuel - 5, b().getFuel());
        b().setOverchargedTicks(100);
        run("drive 1 0 5");
        // While overcharged, driving burns none.
        assertEquals(fuel - 5, b().getFuel());
    }

    @Test
    void headlightsLightTwoRowsAheadStepUpWhenBlockedAndFollow() {
        run("tick 1");
        // At rest, two rows south of the buggy are lit: z 4 at level 9 and z 5 at level 3. A
        // TreeMap orders the position strings, so the expected text stays stable.
        assertEquals("{0 64 4=9, 0 64 5=3}", lights().toString());
        run("block 0 64 4 stone", "block 0 64 5 stone", "block 0 65 5 stone", "tick 1");
        // With both floor blocks filled and z 5 also blocked one block up, only the first row is
        // lit, raised to y 65.
        assertEquals("{0 65 4=9}", lights().toString());
        run("block 0 64 4 air", "block 0 64 5 air", "block 0 65 5 air", "drive 0 1 30");
        float yaw = b().getYRot() * Mth.DEG_TO_RAD;
        String ahead = "";
        for (int row = 1; row <= 2; row++)
            ahead += (row == 1 ? "" : ", ") + BlockPos.containing(0.5 - Mth.sin(yaw) * row, 64.5, 3.5 + Mth.cos(yaw) * row) + "=" + (row == 1 ? 9 : 3);
        assertEquals("{" + ahead + "}", lights().toString());
        b().setFuel(0);
        run("tick 1");
        // With the tank empty, every light block is gone after one tick.
        assertEquals("{}", lights().toString());
    }

    @Test
    void ramsAMobAtSpeedForTenDamageAndLosesSpeed() {
        run("mob 0 64 14");
        // The newest entity in the level is taken to be the mob just spawned.
        LivingEntity mob = (LivingEntity) p.game.level.entities().get(p.game.level.entities().size() - 1);
        float before = 0;
        // Steps one tick at a time, for at most 40 steps, until the mob's health leaves 20. It
        // keeps the speed from before the step that hit.
        for (int i = 0; i < 40 && mob.getHealth() == 20; i++) {
            before = speed();
            run("drive 1 0 1");
        }
        assertEquals(10, mob.getHealth());
        // The speed after the hit is the capped speed that step would reach, times 0.55. From
        // 0.46, for example, it drops to 0.46 × 0.55 = 0.253.
        assertEquals(Math.min(before + 0.022F, 0.46F) * 0.55F, speed(), 1e-5);
        // The mob is knocked south at more than 1 block per tick.
        assertTrue(mob.getDeltaMovement().z > 1);
    }
}
