/*
 * Declares the mod's item registry in the tracks_in_bogs namespace and its only item, the portable
 * track buggy.
 */
package valriza.init;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import valriza.item.PortableTrackBuggyItem;

public class ValriZaModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("tracks_in_bogs");
	/**
	 * The constructor reference builds the item from the properties that the register call
	 * supplies, once the registry fires.
	 */
	public static final DeferredItem<Item> PORTABLE_TRACK_BUGGY = REGISTRY.register("portable_track_buggy", PortableTrackBuggyItem::new);
}
