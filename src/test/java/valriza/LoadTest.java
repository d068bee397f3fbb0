/*
 * Checks that loading the mod registers its item, creative tab, entity type with a step height of
 * 1, speed-cloud particle, camera-shake payload, renderer, model layer and particle provider. It
 * also checks that the tab lists the item under its title. Every lookup uses the tracks_in_bogs
 * namespace through id.
 */
package valriza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import valriza.client.model.Modeltrackbuggy;
import valriza.client.particle.SpeedCloudParticle;
import valriza.client.renderer.TrackBuggyRenderer;
import valriza.item.PortableTrackBuggyItem;
import valriza.network.ShakeCameraPacket;

class LoadTest extends GameTest {
    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("tracks_in_bogs", path); }

    @Test
    void loadingRegistersEveryPart() {
        assertInstanceOf(PortableTrackBuggyItem.class, BuiltInRegistries.ITEM.get(id("portable_track_buggy")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("valriza")));
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id("track_buggy"));
        // The default step height of 1.0 matches the one-block step that the driving test climbs.
        assertEquals(1.0, DefaultAttributes.getSupplier(type).getValue(Attributes.STEP_HEIGHT));
        assertSame(ValriZaMod.SPEED_CLOUD.get(), BuiltInRegistries.PARTICLE_TYPE.get(id("speed_cloud")));
        assertTrue(PayloadRegistrar.isRegistered(ShakeCameraPacket.ID));
        Minecraft mc = Minecraft.getInstance();
        assertInstanceOf(TrackBuggyRenderer.class, mc.renderers.get(type));
        assertTrue(mc.layerDefinitions.containsKey(Modeltrackbuggy.LAYER_LOCATION));
        mc.level.addParticle(ValriZaMod.SPEED_CLOUD.get(), 0, 64, 0, 0, 0, 0);
        // Spawning one cloud through the client level and taking the engine's last particle shows
        // whether the registered provider builds a SpeedCloudParticle.
        Particle last = mc.particleEngine.particles().get(mc.particleEngine.particles().size() - 1);
        assertInstanceOf(SpeedCloudParticle.class, last);
    }

    @Test
    void tabShowsItsTitleAndTheItem() {
        // The tab prints its title, then one indented line per item with its id; exactly one item
        // is expected.
        assertEquals("tab Tracks in Bogs\n  Portable Track Buggy (tracks_in_bogs:portable_track_buggy)\n", run("tab"));
    }
}
