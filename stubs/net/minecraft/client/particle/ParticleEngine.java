// Stand-in for the game: hands particles to their registered providers, ticks them and drops the dead ones.
package net.minecraft.client.particle;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    /** How many particles of each type were spawned since it was last read. */
    public final Map<String, Integer> spawned = new TreeMap<>();

    /** Reads the type's particle definition and its sprite textures, which must ship with the mod. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        ResourceLocation definition = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "particles/" + id.getPath() + ".json");
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        // Reads the definition and checks each texture at registration. The game only stores the
        // registration and loads the sprites on resource reload.
        var in = getClass().getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/" + definition.getPath());
        if (in == null) throw new IllegalStateException("Missing resource " + definition);
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation name = ResourceLocation.parse(e.getAsString());
                ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(name.getNamespace(), "textures/particle/" + name.getPath() + ".png");
                Minecraft.requireResource(texture);
                sprites.add(new TextureAtlasSprite(texture));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        if (sprites.isEmpty()) throw new IllegalStateException("No textures in " + definition);
        // A lifetime of 0 is treated as 1 here, whereas the game's sprite set divides by the
        // lifetime unguarded.
        providers.put(type, registration.create((age, lifetime) -> sprites.get(age * (sprites.size() - 1) / Math.max(lifetime, 1))));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        spawned.merge(options.getType().toString(), 1, Integer::sum);
        ParticleProvider provider = providers.get(options.getType());
        Particle p = provider == null ? null : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd);
        if (p != null) particles.add(p);
    }

    /**
     * There is no cap on live particles and there are no emitters, unlike the game's tick.
     */
    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(p -> !p.isAlive());
    }

    public List<Particle> particles() { return particles; }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
