/*
 * Tests for feeding the buggy. Each test first gives and places a portable buggy at 0 63 3 (so it
 * stands at y 64) and turns sneaking on, because sneaking interactions are what feed the held
 * item. The tests then check fuel, blaze boost, soulcharge and overcharge amounts, their caps,
 * which items are used up, and the action-bar text in two languages. One test checks that dropped
 * items are eaten tick by tick and that charge timers count down.
 */
package valriza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

class ChargingTest extends GameTest {
    /**
     * Runs before every test, so each test starts with a fresh buggy and a sneaking player.
     */
    @BeforeEach
    void placeAndSneak() { run("give portable_track_buggy", "place 0 63 3", "sneak on"); }

    /**
     * Count of the server player's selected stack, used to check whether an interaction used up an
     * item.
     */
    int held() { return p.game.player.getInventory().getSelected().getCount(); }

    @Test
    void fuelAddsNineTimesItsBurnTimeUpToTheCapAndSaysSoInThePlayersLanguage() {
        // One coal per interaction adds 9 × 1600 = 14400 ticks, which is 12 minutes. The tank
        // shows 14400 / 74400 = 19.35%, printed as 19%.
        String out = run("give coal 3", "interact");
        assertEquals(14400, b().getFuel());
        assertEquals(2, held());
        assertTrue(out.contains("action bar: §6⛽ +§e12.0 min §6| Tank: §e19%"), out);
        // The second coal brings the tank to 28800 / 74400 = 38.7%, printed as 38%, so the
        // percentage is truncated rather than rounded.
        assertTrue(run("lang ru_ru", "interact").contains("мин §6| Бак: §e38%"));
        // 74300 + 14400 would pass the cap, so the fuel stops at 74400. The next coal is refused
        // with the full-tank message and is not used up, leaving one held.
        b().setFuel(74300);
        run("interact");
        assertEquals(74400, b().getFuel());
        out = run("lang en_us", "give coal", "interact");
        assertTrue(out.contains("action bar: §cFuel tank is full"), out);
        assertEquals(1, held());
        b().setFuel(0);
        // In creative the coal is still counted but not taken from the hand.
        run("creative on", "give coal", "interact");
        assertEquals(1, held());
        assertEquals(14400, b().getFuel());
        run("give diamond");
        // An item that is not fuel gives PASS, so interact falls through to the off hand and the
        // fuel stays the same.
        assertEquals(InteractionResult.PASS, b().interact(p.game.player, InteractionHand.MAIN_HAND));
        assertEquals(14400, b().getFuel());
        // Lava as fuel leaves an empty bucket in the hand.
        run("creative off", "give lava_bucket", "interact");
        assertTrue(p.game.player.getInventory().getSelected().is(Items.BUCKET));
    }

    @Test
    void blazeRodsAddBoostUpToTheMaximumThenTheRodIsKept() {
        // Six rods reach the 600-tick cap, so each rod adds 100. The seventh is refused, leaving 8
        // - 6 = 2 rods held.
        run("give blaze_rod 8");
        for (int i = 0; i < 6; i++) run("interact");
        assertEquals(600, b().getBlazeBoostTicks());
        assertTrue(run("interact").contains("action bar: §6Blaze boost at maximum!"));
        assertEquals(2, held());
    }

    @Test
    void soulItemsChargeUpToTheMaximumWithTheSoundOnceAMinute() {
        // Soul sand and soul soil each add 200 ticks. The ominous sound plays on the first feeding
        // only, because the second comes within the same minute.
        String first = run("give soul_sand 5", "interact");
        String second = run("give soul_soil 5", "interact");
        assertEquals(400, b().getSoulchargedTicks());
        assertTrue(first.contains("sound minecraft:block.trial_spawner.ambient_ominous") && first.contains("server particles minecraft:soul x20"));
        assertFalse(second.contains("ambient_ominous"));
        // 5900 + 200 is capped at 6000, and the next item is refused. Held count: each give
        // refills to 5, and two more feedings leave 3.
        b().setSoulchargedTicks(5900);
        run("interact");
        assertEquals(6000, b().getSoulchargedTicks());
        assertTrue(run("interact").contains("action bar: §5Soulcharge at maximum!"));
        assertEquals(3, held());
    }

    @Test
    void blazeCakeFillsTheTankAndOvercharges() {
        // One cake fills the tank to the 74400 cap, sets 7200 overcharge ticks and is used up.
        run("give blaze_cake", "interact");
        assertEquals("74400 7200 0", b().getFuel() + " " + b().getOverchargedTicks() + " " + held());
    }

    @Test
    void itemsOnTheGroundAreEatenOneATickByTheSameRules() {
        // With sneaking off, the dropped items are eaten from the ground. After one tick only the
        // first coal has gone in, as 14400 fuel shows.
        run("sneak off", "dropitem diamond", "dropitem coal 2", "dropitem blaze_rod 7", "tick 1");
        assertEquals(14400, b().getFuel());
        run("tick 7");
        assertEquals(28800, b().getFuel());
        assertEquals(594, b().getBlazeBoostTicks());
        // Two item entities remain, and one is the diamond, which is never eaten.
        assertEquals(2, p.game.level.entities().stream().filter(e -> e instanceof ItemEntity && !e.isRemoved()).count());
        run("dropitem lava_bucket", "tick 2");
        // Lava in a bucket on the ground is eaten and an empty bucket item is left lying there.
        assertTrue(p.game.level.entities().stream().anyMatch(e -> e instanceof ItemEntity ie && !ie.isRemoved() && ie.getItem().is(Items.BUCKET)));
    }

    @Test
    void chargeTimersCountDownOneATick() {
        b().setOverchargedTicks(10);
        b().setSoulchargedTicks(20);
        b().setBlazeBoostTicks(30);
        run("tick 4");
        assertEquals("6 16 26", b().getOverchargedTicks() + " " + b().getSoulchargedTicks() + " " + b().getBlazeBoostTicks());
    }
}
