// Stand-in for the game: an entity with position, rotation, motion, riders, synched data and saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    /**
     * A plain counter, where the game uses an atomic one.
     */
    private static int nextId = 1;
    private int id = nextId++;
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, shiftKeyDown;
    public int tickCount;
    public float fallDistance;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public SynchedEntityData getEntityData() { return entityData; }
    public DamageSources damageSources() { return level.damageSources(); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    protected void setRot(float yRot, float xRot) { setYRot(yRot % 360.0F); setXRot(xRot % 360.0F); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        setYRot(yRot); setXRot(xRot);
        yRotO = yRot; xRotO = xRot;
    }

    public void absMoveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        // Pitch is not clamped to -90..90 here, unlike the game.
        setRot(yRot, xRot);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); }
    public boolean onGround() { return onGround; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() {
        double r = getBbWidth() / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + getBbHeight(), z + r);
    }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2, z); }
    public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public float maxUpStep() { return 0.6F; }

    /**
     * Moves the feet point: it steps up onto a block whose top is within maxUpStep(), is stopped by a
     * higher one, falls through what has no collision, lands on the highest top below, and counts the fall.
     */
    public void move(MoverType mover, Vec3 d) {
        // Only the feet point is tested, ignoring width and the mover type, where the game
        // collides the whole bounding box.
        double nx = x + d.x, nz = z + d.z, ny = y, step = maxUpStep();
        for (int cell = Mth.floor(y); cell <= Mth.floor(y + step); cell++) {
            double top = level.collisionTop(BlockPos.containing(nx, cell, nz));
            if (top > y + step + 1.0E-6) { nx = x; nz = z; ny = y; break; }
            ny = Math.max(ny, top);
        }
        double ground = level.groundBelow(nx, ny, nz);
        if (ny + d.y <= ground) {
            fallDistance += (float) (ny - ground);
            ny = ground;
            onGround = true;
        } else {
            ny += d.y;
            onGround = false;
            if (d.y < 0) fallDistance -= (float) d.y;
        }
        setPos(nx, ny, nz);
        if (onGround && fallDistance > 0) {
            float fall = fallDistance;
            fallDistance = 0;
            // No block's fallOn is consulted, unlike the game, so slime or hay changes nothing.
            causeFallDamage(fall, 1.0F, damageSources().fall());
        }
    }

    public void tick() { baseTick(); }

    /**
     * Only saves the previous position and rotation and counts the tick; the game's also handles
     * fire, fluids and portals.
     */
    public void baseTick() {
        xo = x; yo = y; zo = z;
        yRotO = yRot; xRotO = xRot;
        tickCount++;
    }

    /** A passenger's tick: the vehicle places it. */
    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        // Calls baseTick, where the game runs the full tick().
        baseTick();
        if (vehicle != null) vehicle.positionRider(this);
    }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
    protected void playStepSound(BlockPos pos, BlockState state) {}
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        // No client-side check or pickup delay here, unlike the game.
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    // riders
    public boolean startRiding(Entity newVehicle) {
        // Never refuses, not even riding itself, where the game returns false for such cases.
        stopRiding();
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
        newVehicle.positionRider(this);
        return true;
    }
    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }
    public void ejectPassengers() { new ArrayList<>(passengers).forEach(Entity::stopRiding); }
    @Nullable public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    @Nullable public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }
    public boolean isPassengerOfSameVehicle(Entity other) { return getRootVehicle() == other.getRootVehicle(); }
    @Nullable public LivingEntity getControllingPassenger() { return null; }

    public boolean isControlledByLocalInstance() {
        return getControllingPassenger() instanceof Player p ? p.isLocalPlayer() : !level.isClientSide();
    }

    public final void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }
    protected void positionRider(Entity passenger, MoveFunction callback) {
        // Seats the rider at the top of the box, without the game's attachment offsets.
        if (hasPassenger(passenger)) callback.accept(passenger, x, y + getBbHeight(), z);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    // removal
    public boolean isAlive() { return removalReason == null; }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }

    /** Marks the entity removed without the remove() hooks, as unloading its chunk does. */
    public void setRemoved(RemovalReason reason) {
        removalReason = reason;
        // Stops riding for every reason, where the game keeps the vehicle when only unloading.
        stopRiding();
        ejectPassengers();
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK }

    // saving
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Unlike the game, writes the id here, keeps X, Y and Z apart instead of a Pos list, and
        // saves no motion or pitch.
        tag.putString("id", String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type)));
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("FallDistance", fallDistance);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), 0);
        fallDistance = tag.getFloat("FallDistance");
        readAdditionalSaveData(tag);
    }
}
