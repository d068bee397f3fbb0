// Stand-in for the game: the furnace fuel table, with the game's burn times.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public abstract class AbstractFurnaceBlockEntity {
    public static Map<Item, Integer> getFuel() {
        return Map.of(Items.LAVA_BUCKET, 20000, Items.COAL_BLOCK, 16000, Items.BLAZE_ROD, 2400, Items.COAL, 1600,
                Items.CHARCOAL, 1600, Items.OAK_LOG, 300, Items.OAK_PLANKS, 300, Items.STICK, 100);
    }
}
