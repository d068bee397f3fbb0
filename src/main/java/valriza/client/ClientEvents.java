/*
 * Client-side HUD and effects for the track buggy. The mod bus registers the speed-cloud particle
 * sprite set, and on client setup adds game-bus listeners for the client tick, GUI rendering and
 * GUI layer rendering. Each tick advances the camera shake and the simulation of the small HUD
 * particles. While the player rides a buggy, each GUI render draws a fuel bar, spawns particles at
 * most once per game tick, draws all live particles and prints the fuel percentage. The vanilla
 * vehicle-health layer is cancelled at the same time. GUI_PARTICLES is the state shared between
 * spawning, ticking and drawing.
 */
package valriza.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import valriza.ValriZaMod;
import valriza.client.particle.SpeedCloudParticle;
import valriza.entity.TrackBuggyEntity;

@EventBusSubscriber(modid = "tracks_in_bogs", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Each entry is a seven-float array laid out as described in spawnGuiParticle, and the list
     * holds at most 200 entries.
     */
    private static final List<float[]> GUI_PARTICLES = new ArrayList<>();
    /**
     * Starts at -1 so the first rendered frame always counts as a new game tick.
     */
    private static long lastGuiParticleGameTime = -1;

    // --- Particle registration ---

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ValriZaMod.SPEED_CLOUD.get(), SpeedCloudParticle.Provider::new);
    }

    // --- Client-only event registration (client setup fires for client dist only) ---

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // These listeners go on the game event bus because the class-level subscription covers
        // only mod-bus events.
        NeoForge.EVENT_BUS.addListener(ClientEvents::onClientTick);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onRenderGui);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onRenderGuiLayer);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        CameraShakeHandler.tick();
        tickGuiParticles();
    }

    private static void onRenderGui(RenderGuiEvent.Post event) {
        renderFuelHud(event.getGuiGraphics());
    }

    private static void renderFuelHud(GuiGraphics gfx) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui) return;
        if (mc.player == null) return;
        if (!(mc.player.getVehicle() instanceof TrackBuggyEntity buggy)) return;

        // Select the fuel bar texture: overcharged, soulcharged stage 1–5, or normal stage 0–5
        String texName;
        if (buggy.getOverchargedTicks() > 0) {
            texName = "fuel_bar_overcharged";
        } else if (buggy.getSoulchargedTicks() > 0) {
            // The bar stage is the fuel fraction × 5, rounded. For example, 30% fuel gives 1.5,
            // which rounds to 2. The soulcharged bar is clamped to at least stage 1, so it never
            // shows empty.
            int filled = Math.round((float) buggy.getFuel() / TrackBuggyEntity.getMaxFuel() * 5.0F);
            filled = Mth.clamp(filled, 1, 5);
            texName = "fuel_bar_soulcharged_" + filled;
        } else {
            int filled = Math.round((float) buggy.getFuel() / TrackBuggyEntity.getMaxFuel() * 5.0F);
            filled = Mth.clamp(filled, 0, 5);
            texName = "fuel_bar_" + filled;
        }

        ResourceLocation tex = ResourceLocation.fromNamespaceAndPath(
                "tracks_in_bogs", "textures/gui/" + texName + ".png");

        int screenW = mc.getWindow().getGuiScaledWidth();
        int screenH = mc.getWindow().getGuiScaledHeight();
        int drawW = 122;
        int drawH = 61;
        int x = (screenW - drawW) / 2;
        // The bar's bottom edge sits 61 scaled pixels above the screen bottom, which clears the
        // vanilla hotbar area.
        int y = screenH - 49 - drawH - 12;

        // Use pose stack to scale the full 128×64 texture uniformly to 122×61
        float scale = drawW / 128.f;
        gfx.pose().pushPose();
        gfx.pose().translate(x, y, 0);
        gfx.pose().scale(scale, scale, 1.f);
        gfx.blit(tex, 0, 0, 0.f, 0.f, 128, 64, 128, 64);
        gfx.pose().popPose();

        // Spawn charge-state-specific GUI particles once per world tick
        if (mc.level != null) {
            long gameTime = mc.level.getGameTime();
            // Rendering runs every frame, so comparing game time limits spawning to one pass per
            // world tick regardless of frame rate.
            if (gameTime != lastGuiParticleGameTime) {
                lastGuiParticleGameTime = gameTime;
                boolean oc = buggy.getOverchargedTicks() > 0;
                boolean sc = buggy.getSoulchargedTicks() > 0;
                // The spawn box covers the middle 76% of the bar's width, from 12% to 88%, and its
                // height band from 10% to 40%.
                float bx = x + drawW * 0.12f, bw = drawW * 0.76f;
                float by = y + drawH * 0.10f, bh = drawH * 0.30f;

                if (oc) {
                    // Purple particles, an extra one on even ticks
                    spawnGuiParticle(bx + (float)(Math.random() * bw),
                                     by + (float)(Math.random() * bh), 1);
                    if ((gameTime & 1L) == 0L)
                        spawnGuiParticle(bx + (float)(Math.random() * bw),
                                         by + (float)(Math.random() * bh), 1);
                } else if (sc) {
                    // Purple particles, plus a teal one on even ticks
                    spawnGuiParticle(bx + (float)(Math.random() * bw),
                                     by + (float)(Math.random() * bh), 1);
                    if ((gameTime & 1L) == 0L)
                        spawnGuiParticle(bx + (float)(Math.random() * bw),
                                         by + (float)(Math.random() * bh), 2);
                } else {
                    // More fuel → more frequent particles
                    int filled = Math.round((float) buggy.getFuel() / TrackBuggyEntity.getMaxFuel() * 5.0F);
                    filled = Mth.clamp(filled, 0, 5);
                    if (filled > 0) {
                        // Interval from 5 (1 fuel stage) down to 1 (5 fuel stages)
                        int interval = Math.max(1, 6 - filled);
                        if (gameTime % interval == 0) {
                            // Spawn within the filled portion of the bar
                            float filledW = drawW * filled / 5.0f;
                            float sx = x + (float)(Math.random() * filledW);
                            float sy = by + (float)(Math.random() * bh);
                            spawnGuiParticle(sx, sy, 0);
                        }
                    }
                }
            }
        }

        // Render active particles with type-specific color, fading out over their lifetime
        for (float[] p : GUI_PARTICLES) {
            // Alpha is the fraction of life remaining. For example, 9 of 18 ticks left gives 127.
            int alpha = Math.max(0, Math.min(255, (int)(255.0f * p[4] / p[5])));
            int type  = (int) p[6];
            int rgb;
            if (type == 1) {
                rgb = 0x9955FF; // purple
            } else if (type == 2) {
                rgb = 0x44EED0; // teal — soulcharged
            } else {
                rgb = 0xFFCC33; // yellow — normal fuel
            }
            int argb = (alpha << 24) | rgb;
            int px = (int) p[0], py = (int) p[1];
            gfx.fill(px, py, px + 2, py + 2, argb);
        }

        // Integer division truncates, so the text can read one percent lower than the rounded bar
        // stage suggests.
        int pct = buggy.getFuel() * 100 / TrackBuggyEntity.getMaxFuel();
        gfx.drawCenteredString(mc.font, pct + "%", x + drawW / 2, y - 2, 0xFFFFFF);
    }

    private static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        // Hides the vanilla mount-health hearts only while riding a buggy, because the fuel bar
        // occupies that screen space.
        if (!event.getName().equals(VanillaGuiLayers.VEHICLE_HEALTH)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getVehicle() instanceof TrackBuggyEntity) {
            event.setCanceled(true);
        }
    }

    // --- GUI particle helpers ---

    private static void spawnGuiParticle(float sx, float sy, int type) {
        // New particles are dropped once 200 are live, which bounds memory and fill calls.
        if (GUI_PARTICLES.size() >= 200) return;
        // Horizontal speed falls in [-0.3, 0.3), vertical speed in (-0.9, -0.4] so particles rise,
        // and life lasts 18 to 32 ticks.
        float vx = (float)(  Math.random() - 0.5) * 0.6f;
        float vy = -(0.4f + (float)(Math.random()        * 0.5));
        float maxLife = 18 + (float)(Math.random()        * 14);
        // [x, y, vx, vy, lifeRemaining, maxLife, type]
        // type: 0=normal (yellow), 1=purple, 2=teal
        GUI_PARTICLES.add(new float[]{ sx, sy, vx, vy, maxLife, maxLife, type });
    }

    private static void tickGuiParticles() {
        // Expired particles are removed before advancing. A particle that reaches 0 this tick is
        // still drawn, at alpha 0, until the next tick removes it.
        GUI_PARTICLES.removeIf(p -> p[4] <= 0);
        for (float[] p : GUI_PARTICLES) {
            p[0] += p[2];
            p[1] += p[3];
            p[2] *= 0.85f;
            // Upward speed decays while 0.02 is added each tick, so vertical speed tends toward a
            // steady 0.2 downward drift (v = 0.9v + 0.02).
            p[3]  = p[3] * 0.9f + 0.02f;
            --p[4];
        }
    }

}
