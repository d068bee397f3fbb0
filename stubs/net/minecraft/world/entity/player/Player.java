// Stand-in for the game: a player with an inventory, abilities and messages; it stands still unless it rides.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isLocalPlayer() { return false; }
    /**
     * The off hand always gives an empty stack here, while the game returns the item in its
     * off-hand slot.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.EMPTY; }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    /**
     * The randomly flag is ignored, so the dropped item never gets the game's random throw.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft.getInstance().see((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    @Override public void tick() { baseTick(); }

    @Override public boolean hurt(DamageSource source, float amount) { return !abilities.invulnerable && super.hurt(source, amount); }
}
