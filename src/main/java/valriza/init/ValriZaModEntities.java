/*
 * Registers the track buggy entity type under tracks_in_bogs and, as a mod-bus subscriber, answers
 * two setup events for it. One event gives the type the attribute set built by
 * TrackBuggyEntity.createAttributes. The other hands spawn-placement registration to
 * TrackBuggyEntity.init.
 */
package valriza.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valriza.entity.TrackBuggyEntity;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class ValriZaModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "tracks_in_bogs");
	/**
	 * 1.4 wide holds the exhaust 0.7 behind the centre and the tracks 0.4 to each side.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<TrackBuggyEntity>> TRACK_BUGGY = REGISTRY.register("track_buggy",
			() -> EntityType.Builder.<TrackBuggyEntity>of(TrackBuggyEntity::new, MobCategory.MISC).sized(1.4F, 0.9F).build("track_buggy"));

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// This event fires after registration, so TRACK_BUGGY.get() already resolves here. Without
		// this entry the type would have no attribute defaults.
		event.put(TRACK_BUGGY.get(), TrackBuggyEntity.createAttributes().build());
	}

	@SubscribeEvent
	public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
		TrackBuggyEntity.init(event);
	}
}
