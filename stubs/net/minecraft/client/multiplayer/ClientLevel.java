// Stand-in for the game: the client's level; it reads the server's block map and hands particles to the engine.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel(Map<BlockPos, BlockState> blocks) { super(blocks, true); }

    @Override public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        // Every particle goes straight to the engine, skipping the game's distance and
        // particle-setting checks.
        Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xd, yd, zd);
    }

    @Override public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        Minecraft.getInstance().see("local sound " + sound);
    }
}
