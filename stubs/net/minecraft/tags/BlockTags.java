// Stand-in for the game: block tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    /**
     * Fixed members, unlike the game's data-loaded tags.
     */
    public static final TagKey<Block> SOUL_SPEED_BLOCKS = TagKey.create(Registries.BLOCK,
            ResourceLocation.withDefaultNamespace("soul_speed_blocks"), Blocks.SOUL_SAND, Blocks.SOUL_SOIL);
}
