// Stand-in for the game: the game's items the mod and the example use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Each is a plain Item, so stone, soul sand and logs place no block when used, unlike the
     * game's block items.
     */
    public static final Item AIR = register("air"), STONE = register("stone"), DIAMOND = register("diamond"),
            SOUL_SAND = register("soul_sand"), SOUL_SOIL = register("soul_soil"), BLAZE_ROD = register("blaze_rod"),
            COAL = register("coal"), CHARCOAL = register("charcoal"), COAL_BLOCK = register("coal_block"),
            BUCKET = register("bucket"), LAVA_BUCKET = register("lava_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET)), OAK_LOG = register("oak_log"), OAK_PLANKS = register("oak_planks"),
            STICK = register("stick");

    private static Item register(String name) { return register(name, new Item.Properties()); }

    private static Item register(String name, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(properties));
    }
}
