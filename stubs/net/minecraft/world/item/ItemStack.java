// Stand-in for the game: a count of an item with its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T set(DataComponentType<T> type, T value) { components.put(type, value); return value; }

    /** The furnace burn time of the item, 0 for anything that is not fuel. */
    public int getBurnTime(RecipeType<?> recipeType) { return AbstractFurnaceBlockEntity.getFuel().getOrDefault(getItem(), 0); }

    /** What stays when one is used up in crafting or as fuel (a bucket for a lava bucket); empty for most items. */
    public ItemStack getCraftingRemainingItem() { return getItem().craftingRemainingItem == null ? EMPTY : new ItemStack(getItem().craftingRemainingItem); }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && a.components.equals(b.components); }

    @Override public String toString() { return isEmpty() ? "empty" : count + " " + item + (components.isEmpty() ? "" : " " + components.values()); }
}
