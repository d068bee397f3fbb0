package valriza.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A short-lived cloud puff: it drifts with the velocity it is given, slows, grows and fades, and its
 * sprite follows its age.
 */
public class SpeedCloudParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected SpeedCloudParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        this.friction = 0.9F;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        // 12 to 19 ticks.
        this.lifetime = 12 + this.random.nextInt(8);
        this.quadSize = 0.2F + this.random.nextFloat() * 0.1F;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // Grows by 6% a tick and fades linearly to nothing at the end of its life.
        this.quadSize *= 1.06F;
        this.alpha = Math.max(0.0F, 1.0F - (float) this.age / this.lifetime);
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SpeedCloudParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
