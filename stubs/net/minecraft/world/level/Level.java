// Stand-in for the game: a level with a block map (air where unset), its entities and their tick.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks;
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    protected Level(Map<BlockPos, BlockState> blocks, boolean clientSide) { this.blocks = blocks; this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    public DamageSources damageSources() { return damageSources; }

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Flags are ignored and the result is always true, while the game returns false when the state
     * is unchanged or the position is outside the world.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /** The world height of the block's collision top, or minus infinity where it has none. */
    public double collisionTop(BlockPos pos) {
        double top = getBlockState(pos).getCollisionShape(this, pos).max(Direction.Axis.Y);
        return top > 0 ? pos.getY() + top : Double.NEGATIVE_INFINITY;
    }

    /** The highest collision top at or below y in the column, searched 64 cells down. */
    public double groundBelow(double x, double y, double z) {
        for (int cell = Mth.floor(y + 1.0E-6); cell > Mth.floor(y) - 64; cell--) {
            double top = collisionTop(BlockPos.containing(x, cell, z));
            if (top > Double.NEGATIVE_INFINITY) return top;
        }
        return Double.NEGATIVE_INFINITY;
    }

    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
    public List<Entity> entities() { return entities; }
    @Nullable public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id && !e.isRemoved()).findFirst().orElse(null);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && predicate.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    /** Ticks each entity that rides nothing, then its riders, and drops removed entities. */
    public void tickEntities() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved() || e.getVehicle() != null) continue;
            e.tick();
            e.getPassengers().forEach(Entity::rideTick);
        }
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * Only the sound's name reaches Minecraft.see; the player to leave out, the volume and the
     * pitch are ignored.
     */
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft.getInstance().see("sound " + sound);
    }

    /**
     * Local sounds and particles are dropped here, while the game's client plays and shows them.
     */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}
    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {}
}
