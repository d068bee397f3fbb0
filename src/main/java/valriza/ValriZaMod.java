/*
 * Entry point for the mod with id tracks_in_bogs. The constructor hands the deferred registers for
 * items, creative tabs, entities and particle types to the mod event bus, so their entries are
 * created when the bus fires its registry events. It also adds a listener that declares the
 * shake-camera payload as server-to-client. On the client, a received packet queues a camera shake
 * with the packet's intensity.
 */
package valriza;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valriza.client.CameraShakeHandler;
import valriza.init.ValriZaModEntities;
import valriza.init.ValriZaModItems;
import valriza.init.ValriZaModTabs;
import valriza.network.ShakeCameraPacket;

@Mod("tracks_in_bogs")
public class ValriZaMod {
	/**
	 * Deferred register for particle types under the mod's namespace; entries added to it only
	 * take effect once it is registered on the mod bus in the constructor.
	 */
	public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(Registries.PARTICLE_TYPE, "tracks_in_bogs");
	/**
	 * The cloud puffs behind a moving buggy; spawned by TrackBuggyEntity, drawn by SpeedCloudParticle.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SPEED_CLOUD = PARTICLE_TYPES.register("speed_cloud", () -> new SimpleParticleType(false));

	public ValriZaMod(IEventBus modEventBus) {
		ValriZaModItems.REGISTRY.register(modEventBus);
		ValriZaModTabs.REGISTRY.register(modEventBus);
		ValriZaModEntities.REGISTRY.register(modEventBus);
		// The particle register is attached after the others, but each register acts on its own
		// registry event, so the order here does not change the result.
		PARTICLE_TYPES.register(modEventBus);
		// Both sides register the payload: the server sends it, the client handles it.
		modEventBus.addListener(ValriZaMod::registerPayloadHandlers);
	}

	/**
	 * The handler does no work on the network thread; enqueueWork defers CameraShakeHandler.start
	 * to the main thread, where client state can be touched.
	 */
	private static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("tracks_in_bogs");
		registrar.playToClient(
				ShakeCameraPacket.TYPE,
				ShakeCameraPacket.CODEC,
				(pkt, ctx) -> ctx.enqueueWork(() -> CameraShakeHandler.start(pkt.intensity()))
		);
	}
}
