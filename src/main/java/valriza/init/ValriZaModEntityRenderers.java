/*
 * On the client only, this hooks the mod event bus and tells the game which renderer draws the
 * track buggy entity type.
 */
package valriza.init;

import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import valriza.client.renderer.TrackBuggyRenderer;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ValriZaModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// get() resolves the deferred entity type, which works because this event fires after
		// registries are filled.
		event.registerEntityRenderer(ValriZaModEntities.TRACK_BUGGY.get(), TrackBuggyRenderer::new);
	}
}
