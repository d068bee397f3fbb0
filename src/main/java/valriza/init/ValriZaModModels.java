/*
 * On the client only, this registers the track buggy model's geometry under its layer location so
 * a renderer can bake the model from it.
 */
package valriza.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import valriza.client.model.Modeltrackbuggy;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ValriZaModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// createBodyLayer is handed over as a supplier, and the game calls it later when it builds
		// layers.
		event.registerLayerDefinition(Modeltrackbuggy.LAYER_LOCATION, Modeltrackbuggy::createBodyLayer);
	}
}
