// Stand-in for the game: the client, with its player, level, options, window, font, particles and renderers.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Map<ModelLayerLocation, LayerDefinition> layerDefinitions = new HashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** What the player saw and heard since it was last read. */
    public final List<String> seen = new ArrayList<>();
    private final Window window = new Window(427, 240);

    public static Minecraft getInstance() { return INSTANCE; }
    public Window getWindow() { return window; }
    public void see(String line) { seen.add(line); }

    /** Fails as the game shows a missing resource: the file must ship under assets/. */
    public static void requireResource(ResourceLocation id) {
        if (Minecraft.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath()) == null)
            throw new IllegalStateException("Missing resource " + id);
    }
}
