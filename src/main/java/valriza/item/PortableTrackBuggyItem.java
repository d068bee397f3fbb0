/*
 * An item that stacks to one and spawns a track buggy when used on a block. Only the server side
 * creates and adds the entity, giving it the player's facing and any fuel and charge values stored
 * in the stack's custom data. Both sides return the sided success result.
 */
package valriza.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import valriza.entity.TrackBuggyEntity;
import valriza.init.ValriZaModEntities;

public class PortableTrackBuggyItem extends Item {
	/**
	 * A stack size of 1 means each stack stands for one buggy with its own stored values.
	 */
	public PortableTrackBuggyItem() {
		super(new Item.Properties().stacksTo(1));
	}

	/**
	 * Places a buggy on the clicked face, facing the player's way, with the fuel and charges that
	 * pack-up or destruction stored on the item.
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		// The client only reports success; the entity is created on the server alone, so it is not
		// spawned twice.
		if (!level.isClientSide()) {
			TrackBuggyEntity buggy = ValriZaModEntities.TRACK_BUGGY.get().create(level);
			// If the type cannot create an entity, FAIL is returned and the item is kept.
			if (buggy == null) return InteractionResult.FAIL;
			// The buggy goes into the block next to the clicked face, e.g. clicking the top of
			// stone at y 63 puts it at y 64.
			BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
			Player player = context.getPlayer();
			// Without a player, as when a dispenser-like caller uses the item, the buggy faces yaw
			// 0.
			float yaw = player != null ? player.getYRot() : 0.0F;
			// The x and z are offset by 0.5 to centre the buggy on the block, while y stays at the
			// block's floor; body and head yaw are set to the same value so the buggy does not
			// turn on its first tick.
			buggy.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0F);
			buggy.yBodyRot = yaw;
			buggy.yHeadRot = yaw;
			ItemStack stack = context.getItemInHand();
			CustomData data = stack.get(DataComponents.CUSTOM_DATA);
			// A stack with no custom data places a buggy with the entity's default values. When
			// data is present, a missing key reads as 0 through getInt.
			if (data != null) {
				CompoundTag tag = data.copyTag();
				buggy.setFuel(tag.getInt("FuelTicks"));
				buggy.setOverchargedTicks(tag.getInt("OverchargedTicks"));
				buggy.setSoulchargedTicks(tag.getInt("SoulchargedTicks"));
				buggy.setBlazeBoostTicks(tag.getInt("BlazeBoostTicks"));
			}
			level.addFreshEntity(buggy);
			// Creative players keep the item; otherwise one item is used, which empties the
			// single-item stack.
			if (player == null || !player.getAbilities().instabuild) stack.shrink(1);
		}
		// sidedSuccess gives SUCCESS on the client and CONSUME on the server.
		return InteractionResult.sidedSuccess(level.isClientSide());
	}
}
