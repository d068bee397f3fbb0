/*
 * Registers one creative tab in the tracks_in_bogs namespace, titled by a translation key, whose
 * icon and only entry are the portable track buggy item.
 */
package valriza.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ValriZaModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "tracks_in_bogs");
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> VALRIZA = REGISTRY.register("valriza",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.tracks_in_bogs.valriza")).icon(() -> new ItemStack(ValriZaModItems.PORTABLE_TRACK_BUGGY.get())).displayItems((parameters, tabData) -> {
				// The item is added once each time the tab's contents are built.
				tabData.accept(ValriZaModItems.PORTABLE_TRACK_BUGGY.get());
			})

					.build());
}
