// Stand-in for the game: an item kind.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxStackSize;
    final Item craftingRemainingItem;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; this.craftingRemainingItem = properties.craftingRemainingItem; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    @Override public Item asItem() { return this; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        private int maxStackSize = 64;
        private Item craftingRemainingItem;

        /**
         * Keeps a plain int on the item; the game stores this limit as a data component that each
         * stack can carry.
         */
        public Properties stacksTo(int max) { this.maxStackSize = max; return this; }
        public Properties craftRemainder(Item item) { this.craftingRemainingItem = item; return this; }
    }
}
