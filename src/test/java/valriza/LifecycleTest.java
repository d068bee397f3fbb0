/*
 * Follows the buggy from item to entity and back: placing it, taking fuel and charge timers from
 * the item's custom data, and seating the player. It also covers packing the buggy into an item,
 * saving and reloading it, and clamping loaded values. Assertions compare the server buggy with
 * its client copy and inspect the player's selected slot. The placing tests rely on the give and
 * place commands putting the item in the first slot.
 */
package valriza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

import valriza.entity.TrackBuggyEntity;
import valriza.init.ValriZaModEntities;
import valriza.init.ValriZaModItems;

class LifecycleTest extends GameTest {
    @Test
    void placePutsBuggyOnClickedFaceFacingThePlayerAndUsesTheItemInSurvival() {
        p.game.localPlayer.setYRot(90);
        run("tick 1", "give portable_track_buggy", "place 0 63 3");
        // Clicking block 0 63 3 stands the buggy centred on top at 0.5 64.0 3.5, facing the
        // player's yaw of 90.
        assertEquals("0.5 64.0 3.5 90.0", b().getX() + " " + b().getY() + " " + b().getZ() + " " + b().getYRot());
        assertEquals(90, client().getYRot());
        // In survival the single item is used up.
        assertTrue(p.game.player.getInventory().getSelected().isEmpty());
        run("creative on", "give portable_track_buggy", "place 5 63 3");
        // In creative the stack keeps its one item.
        assertEquals(1, p.game.player.getInventory().getSelected().getCount());
    }

    @Test
    void placedItemGivesBackItsFuelAndCharges() {
        CompoundTag tag = new CompoundTag();
        // Each timer gets a different value, so a swapped field would show in the assertion.
        tag.putInt("FuelTicks", 500);
        tag.putInt("OverchargedTicks", 60);
        tag.putInt("SoulchargedTicks", 70);
        tag.putInt("BlazeBoostTicks", 80);
        ItemStack stack = new ItemStack(ValriZaModItems.PORTABLE_TRACK_BUGGY.get());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        // Slot 0 is the selected slot at the start, so the place command uses this stack.
        p.game.player.getInventory().items.set(0, stack);
        run("place 0 63 3");
        assertEquals("500 60 70 80", b().getFuel() + " " + b().getOverchargedTicks() + " " + b().getSoulchargedTicks() + " " + b().getBlazeBoostTicks());
    }

    @Test
    void rideSeatsThePlayerJustAboveWithItsBodyTurnedTheBuggysWay() {
        p.game.player.setYRot(45);
        run("give portable_track_buggy", "place 0 63 3", "give stone");
        // The player faces 45 while placing and turns to 0 before riding. A body yaw of 45 can
        // then only come from the buggy.
        p.game.player.setYRot(0);
        run("interact", "tick 1");
        assertSame(b(), p.game.player.getVehicle());
        assertSame(client(), p.game.localPlayer.getVehicle());
        // The seat is 0.05 above the buggy's y of 64.
        assertEquals(64.05, p.game.player.getY(), 1e-9);
        assertEquals(45, p.game.player.yBodyRot);
    }

    @Test
    void packUpClearsLightsEjectsAndGivesTheItemWithOnlyNonZeroValues() {
        ride();
        // One ridden tick lights blocks ahead, so the pack-up has lights to clear.
        run("tick 1");
        assertFalse(lights().isEmpty());
        int fuel = b().getFuel();
        run("sneak on", "interact");
        assertTrue(gone());
        assertTrue(lights().isEmpty());
        assertNull(p.game.player.getVehicle());
        // Only FuelTicks is written. After ride() the other three timers are zero, and zero values
        // are left out.
        assertEquals("{FuelTicks:" + fuel + "}", p.game.player.getInventory().getSelected().get(DataComponents.CUSTOM_DATA).toString());
    }

    @Test
    void packUpWithAFullInventoryDropsTheItemAtThePlayer() {
        run("give portable_track_buggy", "place 0 63 3", "sneak on");
        // All 36 main slots hold full stone stacks, leaving no room for the returned item.
        for (int i = 0; i < 36; i++) p.game.player.getInventory().items.set(i, new ItemStack(Items.STONE, 64));
        String out = run("interact");
        assertTrue(out.contains("server PASS then off hand CONSUME"), out);
        assertTrue(gone());
        // Exactly one buggy item lies within 2 blocks of the player's bounding box.
        assertTrue(p.game.level.getEntities(null, p.game.player.getBoundingBox().inflate(2), e -> e instanceof ItemEntity i
                && i.getItem().is(ValriZaModItems.PORTABLE_TRACK_BUGGY.get())).size() == 1);
    }

    @Test
    void reloadKeepsItsValuesAndStillClearsTheLightsItPlacedBefore() {
        ride();
        run("drive 1 0 5");
        // The save command prints the saved tag. HeadlightBlocks must be in it, so that lights
        // placed before a reload can still be found.
        String before = run("save");
        for (String key : new String[] {"FuelTicks", "OverchargedTicks", "SoulchargedTicks", "BlazeBoostTicks", "CurrentSpeed", "CurrentTurnSpeed", "WaterTicks", "HeadlightBlocks"})
            assertTrue(before.contains(key + ":"), key);
        var lit = lights();
        run("reload");
        // A save right after the reload must print the same text, so every listed value survives
        // the round trip.
        assertEquals(before, run("save"));
        assertEquals(lit, lights());
        run("sneak on", "interact");
        // Packing up after the reload still removes every light placed before it.
        assertTrue(lights().isEmpty());
    }

    @Test
    void loadingClampsThroughTheSetters() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("FuelTicks", 99999);
        tag.putInt("BlazeBoostTicks", 9999);
        tag.putInt("OverchargedTicks", -3);
        // The entity is created directly rather than placed, so only load sets its values.
        TrackBuggyEntity buggy = ValriZaModEntities.TRACK_BUGGY.get().create(p.game.level);
        buggy.load(tag);
        // Out-of-range values come back clamped: fuel 99999 becomes 74400, blaze boost 9999
        // becomes 600, and the negative overcharge becomes 0.
        assertEquals("74400 600 0", buggy.getFuel() + " " + buggy.getBlazeBoostTicks() + " " + buggy.getOverchargedTicks());
    }
}
