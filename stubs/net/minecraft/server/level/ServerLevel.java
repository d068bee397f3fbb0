// Stand-in for the game: the server's level, which sends particles to the players.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public ServerLevel(Map<BlockPos, BlockState> blocks) { super(blocks, false); }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        Minecraft.getInstance().see("server particles " + options.getType() + " x" + Math.max(count, 1));
        // Returns count, where the game returns how many players the particles went to.
        return count;
    }
}
