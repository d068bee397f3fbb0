// Stand-in for the game: a right-click of an item on a block face.
package net.minecraft.world.item.context;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record UseOnContext(Level getLevel, @Nullable Player getPlayer, InteractionHand getHand, BlockPos getClickedPos, Direction getClickedFace) {
    public ItemStack getItemInHand() { return getPlayer.getItemInHand(getHand); }
}
