// Stand-in for the game: the game's blocks the mod and the example use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = register("air", new Block(0));
    public static final Block STONE = register("stone", new Block(1));
    public static final Block DIRT = register("dirt", new Block(1));
    public static final Block SOUL_SAND = register("soul_sand", new Block(1));
    public static final Block SOUL_SOIL = register("soul_soil", new Block(1));
    /**
     * Water here is a plain block with no level property and no fluid, unlike the game's liquid
     * block.
     */
    public static final Block WATER = register("water", new Block(0));
    public static final Block SHORT_GRASS = register("short_grass", new Block(0));
    public static final Block OAK_SLAB = register("oak_slab", new Block(0.5));
    public static final Block LIGHT = register("light", new LightBlock());

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
