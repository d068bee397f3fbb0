/*
 * Implements a rideable tracked vehicle that a player drives with the movement keys, fuelled by
 * furnace fuel and sped up by three timed charges. Each tick runs in order: any pending
 * server-side destruction, shared timer decay, client-only visuals (terrain pitch and roll, lean,
 * sound, particles, camera follow), then the server's headlights, item pickup, charge decay and
 * ramming, and finally fuel burn. travel turns rider input into currentSpeed and yaw through
 * travelWithPlayer, and applyMovement moves the body; on the server a ridden buggy's velocity is
 * zeroed and absMoveTo accepts one position per tick. Fuel and charge timers are synced entity
 * data, so the client's copy of travelWithPlayer reads the same values, and they travel into the
 * dropped or packed-up item's custom data. Light blocks placed as headlights are tracked in a set
 * that is saved with the entity and cleared on pack-up, destruction, removal or an empty tank.
 */
package valriza.entity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

import valriza.ValriZaMod;
import valriza.init.ValriZaModItems;
import valriza.network.ShakeCameraPacket;

public class TrackBuggyEntity extends PathfinderMob {

    /**
     * Synced entity data: values set on the server reach clients, where travelWithPlayer and the
     * visual code read fuel and charge timers. FUEL counts driving ticks and is clamped to
     * 0..MAX_FUEL by setFuel.
     */
    private static final EntityDataAccessor<Integer> FUEL = SynchedEntityData.defineId(TrackBuggyEntity.class, EntityDataSerializers.INT);
    /**
     * Sign of the hurt shake; it starts at 1 and hurt negates it on every accepted hit, so
     * consecutive hits alternate between 1 and -1.
     */
    private static final EntityDataAccessor<Integer> SHAKE_DIR = SynchedEntityData.defineId(TrackBuggyEntity.class, EntityDataSerializers.INT);
    /**
     * Damage score: each hit adds amount × 10, tick removes 1 per tick, and a score above 200
     * marks the buggy for destruction. Example: a 7-point hit adds 70, which drains away in 70
     * ticks.
     */
    private static final EntityDataAccessor<Float> DAMAGE_TAKEN = SynchedEntityData.defineId(TrackBuggyEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Landing shake magnitude, set in causeFallDamage to 8..25 and multiplied by 0.85 every tick
     * until it reaches 0.15 or below, when it snaps to 0.
     */
    private static final EntityDataAccessor<Float> LANDING_SHAKE = SynchedEntityData.defineId(TrackBuggyEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Remaining overcharge ticks, counted down once per server tick; while above zero it adds
     * TURBO_SPEED_BONUS and pauses fuel burn.
     */
    private static final EntityDataAccessor<Integer> OVERCHARGED_TICKS = SynchedEntityData.defineId(TrackBuggyEntity.class, EntityDataSerializers.INT);
    /**
     * Remaining soulcharge ticks; its speed bonus applies only while the block under the buggy
     * carries the soul speed tag, but any positive value pauses fuel burn.
     */
    private static final EntityDataAccessor<Integer> SOULCHARGED_TICKS = SynchedEntityData.defineId(TrackBuggyEntity.class, EntityDataSerializers.INT);
    // Blaze boost channel (temporary +65%)
    private static final EntityDataAccessor<Integer> BLAZE_BOOST_TICKS = SynchedEntityData.defineId(TrackBuggyEntity.class, EntityDataSerializers.INT);

    /**
     * Track scroll position on the client: each moving tick adds signed horizontal speed ×
     * ANIM_SPEED_FACTOR, so it grows driving forward, shrinks in reverse, and has no bound.
     */
    public float trackAnimationTimer = 0.0f;
    /**
     * Nose pitch in degrees on the client, eased 30% of the gap per tick toward pitchTarget;
     * terrainPitchO keeps the previous tick's value.
     */
    public float terrainPitch = 0.0f;
    public float terrainPitchO = 0.0f;
    /**
     * Body lean from speed, kept within -5..5 degrees, with the previous tick's value in
     * speedLeanO.
     */
    public float speedLean = 0.0f;
    public float speedLeanO = 0.0f;
    /**
     * Side-slope roll in -30..30 degrees from two ground samples on either side; terrainRollO
     * holds the previous tick's value.
     */
    public float terrainRoll = 0.0f;
    public float terrainRollO = 0.0f;
    /**
     * Banking into turns, -12..12 degrees, derived from the yaw change of the current tick.
     */
    public float turnRoll = 0.0f;
    public float turnRollO = 0.0f;
    /**
     * Client-side landing shake peak and the tickCount it was recorded at; -9999 places the tick
     * far in the past until a landing is seen.
     */
    public float landingShakePeak = 0.0f;
    public int landingShakeTick = -9999;

    // Minecart-style pitch: independent front/rear ground scan
    private int climbHoldTicks = 0;

    /**
     * Set by hurt or causeFallDamage; the actual destroyBuggy call waits until the start of the
     * next server tick.
     */
    private boolean pendingDestruction = false;
    /**
     * Server-side gate letting absMoveTo apply at most one position per tick while a player
     * drives; cleared at the start of every server tick.
     */
    private boolean vehiclePosAcceptedThisTick = false;

    // Minecart-style pitch caches
    private BlockPos pitchFrontTip = null;
    /**
     * Block cells used by the last pitch scan; they start null, so on the first grounded tick the
     * comparison fails and a scan always runs.
     */
    private BlockPos pitchBackTip = null;
    private BlockPos pitchFwdThresh = null;
    /**
     * Pitch the client eases toward; only a grounded rescan or the climb hold changes it, so it is
     * kept unchanged while airborne.
     */
    private float pitchTarget = 0.0f;

    // Vanilla-style movement state (server-side is authoritative)
    private float currentSpeed = 0.0f;
    /**
     * Horizontal distance driven since the last speed cloud, compared against cloudNextDist, which
     * is drawn anew between 0.75 and 1.25 blocks.
     */
    private float cloudDistAcc = 0.0f;
    private float cloudNextDist = 0.75f + (float) (Math.random() * 0.5);
    /**
     * Yaw change applied per tick in degrees, moved toward the steering target by approach; its
     * sign follows -xxa.
     */
    private float currentTurnSpeed = 0.0f;

    // Water tracking
    private int waterTicks = 0;

    // Turbo activation sound cooldown (60 seconds = 1200 ticks)
    private int lastOverchargeSoundTick = -9999;
    /**
     * Both sound stamps start at -9999 so the first charge of either kind always plays its sound;
     * after that a sound needs tickCount at least 1200 past the stamp.
     */
    private int lastSoulchargeSoundTick = -9999;

    // Track which block positions currently have light blocks
    private final Set<BlockPos> headlightBlocks = new LinkedHashSet<>();
    private BlockPos headlightOrigin = null;
    private float headlightYaw = Float.NaN;

    // ─── Headlight configuration ───
    private static final int HEADLIGHT_ROWS = 2;
    /**
     * Light level per row, indexed like the targets array: row 0, one block ahead, gets 9 and row
     * 1, two blocks ahead, gets 3. Its length must cover HEADLIGHT_ROWS.
     */
    private static final int[] HEADLIGHT_LEVELS = {9, 3};

    // ─── Movement constants ───
    private static final float MAX_FWD = 0.46f;
    /**
     * Speeds are blocks per tick: 0.46 forward is 9.2 blocks per second at 20 ticks per second;
     * reverse caps at 0.20 before any multiplier.
     */
    private static final float MAX_REV = 0.20f;
    /**
     * Per-tick speed steps: from rest, 0.46 is reached after 21 throttle ticks of 0.022 (approach
     * caps the last step); released, speed drops 0.030 per tick, 16 ticks to stop from full.
     */
    private static final float ACCEL = 0.022f;
    private static final float DECEL = 0.030f;
    /**
     * Turn rates in degrees per tick: full steer targets 4.05, reached from zero after 14 ticks at
     * 0.3, and released steering bleeds off 0.54 per tick, 8 ticks from full.
     */
    private static final float MAX_TURN_RATE = 4.05f;
    private static final float TURN_ACCEL = 0.3f;
    private static final float TURN_DECEL = 0.54f;



    /**
     * Share of the buggy's per-tick yaw change added to the riding local player's view, e.g. a
     * 4.05° turn moves the camera 0.81°.
     */
    private static final float CAMERA_FOLLOW_FACTOR = 0.2f;

    /**
     * 0.46 × 0.55 = 0.253 blocks per tick; above this the client rolls a 1-in-SMOKE_CHANCE exhaust
     * puff each tick.
     */
    private static final float SMOKE_THRESHOLD = MAX_FWD * 0.55f;
    private static final int SMOKE_CHANCE = 12;
    // ─── Systems constants ───
    private static final float ANIM_SPEED_FACTOR = 5.0f;
    private static final int OVERCHARGE_DURATION = 7200;   // 6 min
    private static final int SOULCHARGE_PER_ITEM = 200;    // +10 sec per soul block
    private static final int SOULCHARGE_MAX = 6000;         // max 5 min
    private static final float TURBO_SPEED_BONUS = 0.975f;   // +97.5% speed bonus
    // Blaze rod boosts
    private static final int BLAZE_BOOST_PER_ROD = 100;     // +5 sec per blaze rod
    private static final int BLAZE_BOOST_MAX = 600;         // max 30 sec
    private static final float BLAZE_BOOST_BONUS = 0.65f;   // +65% speed bonus
    /**
     * Driving ticks gained per furnace burn tick. Example: coal's 1600 burn ticks give 14,400
     * driving ticks, 12 minutes, so about 5.2 coal fill MAX_FUEL.
     */
    private static final int FUEL_MULTIPLIER = 9;
    /**
     * 20 × 60 × 62 = 74,400 ticks; setFuel clamps to this, and the tank percentage shown after
     * refuelling divides by it.
     */
    private static final int MAX_FUEL = 20 * 60 * 62; // 62 min
    // Fraction of MAX_FWD at which the buggy rams entities
    private static final float IMPACT_SPEED_THRESHOLD = 0.75f;

    // ═══════════════════════════════════════════════════════
    //  CONSTRUCTOR & ATTRIBUTES
    // ═══════════════════════════════════════════════════════
	

    public TrackBuggyEntity(EntityType<TrackBuggyEntity> type, Level world) {
        super(type, world);
        // Mob AI is switched off and registerGoals adds nothing; motion comes only from travel and
        // the rider's input.
        setNoAi(true);
    }

    /**
     * Attributes for this type; STEP_HEIGHT 1.0 lets move() climb one-block ledges, which the
     * client's climb-hold pitch then follows.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 100)
                .add(Attributes.MOVEMENT_SPEED, 0.45)
                .add(Attributes.STEP_HEIGHT, 1.0);
    }

    /**
     * Left empty: the buggy has no goals.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    /**
     * Footsteps are silent; the moving sound is the minecart riding sound played from the client
     * branch of tick.
     */
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {}

    /**
     * Defaults: empty tank, shake sign 1, no damage score, no landing shake and no charges. Each
     * accessor declared above must be defined here before it can be read or set.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FUEL, 0);
        builder.define(SHAKE_DIR, 1);
        builder.define(DAMAGE_TAKEN, 0f);
        builder.define(LANDING_SHAKE, 0f);
        builder.define(OVERCHARGED_TICKS, 0);
        builder.define(SOULCHARGED_TICKS, 0);
        builder.define(BLAZE_BOOST_TICKS, 0);
    }

    public int getFuel() { return this.entityData.get(FUEL); }
    public int getShakeDir() { return this.entityData.get(SHAKE_DIR); }
    public float getDamageTaken() { return this.entityData.get(DAMAGE_TAKEN); }
    /**
     * Clamped to 0..MAX_FUEL, so over-filling simply tops out, e.g. 70,000 + 14,400 stores 74,400.
     */
    public void setFuel(int v) { this.entityData.set(FUEL, Mth.clamp(v, 0, MAX_FUEL)); }
    public void setShakeDir(int d) { this.entityData.set(SHAKE_DIR, d); }
    /**
     * Damage score and landing shake never go negative; the decays in tick rely on that to settle
     * at zero.
     */
    public void setDamageTaken(float f) { this.entityData.set(DAMAGE_TAKEN, Math.max(0f, f)); }
    public float getLandingShake() { return this.entityData.get(LANDING_SHAKE); }
    public void setLandingShake(float f) { this.entityData.set(LANDING_SHAKE, Math.max(0f, f)); }
    public int getOverchargedTicks() { return this.entityData.get(OVERCHARGED_TICKS); }
    public int getSoulchargedTicks() { return this.entityData.get(SOULCHARGED_TICKS); }
    public int getBlazeBoostTicks() { return this.entityData.get(BLAZE_BOOST_TICKS); }
    /**
     * Overcharge and soulcharge are only floored at zero (callers cap soulcharge at
     * SOULCHARGE_MAX), while blaze boost is clamped to 0..BLAZE_BOOST_MAX here.
     */
    public void setOverchargedTicks(int v) { this.entityData.set(OVERCHARGED_TICKS, Math.max(0, v)); }
    public void setSoulchargedTicks(int v) { this.entityData.set(SOULCHARGED_TICKS, Math.max(0, v)); }
    public void setBlazeBoostTicks(int v) { this.entityData.set(BLAZE_BOOST_TICKS, Mth.clamp(v, 0, BLAZE_BOOST_MAX)); }
    public static int getMaxFuel() { return MAX_FUEL; }

    // ═══════════════════════════════════════════════════════
    //  MAIN TICK
    // ═══════════════════════════════════════════════════════

    @Override
    public void tick() {
        // The absMoveTo gate resets before anything else runs, so the first position update of
        // this tick is accepted.
        if (!this.level().isClientSide()) this.vehiclePosAcceptedThisTick = false;
        // Deferred destruction runs here, before super.tick, and returns at once so nothing else
        // runs on the discarded entity.
        if (!this.level().isClientSide() && this.pendingDestruction && this.isAlive()) {
            this.destroyBuggy();
            return;
        }
        // Vanilla living tick runs first; the buggy's own timers, visuals and server work follow
        // it.
        super.tick();

        // The damage score drains one point per tick, on both sides.
        if (this.getDamageTaken() > 0)
            this.setDamageTaken(this.getDamageTaken() - 1);

        // Decay landing shake
        float ls = this.getLandingShake();
        // Keeps 85% per tick. Example: 25 needs 32 decays to reach about 0.14, and on the next
        // tick the else branch sets it to 0.
        if (ls > 0.15f) this.setLandingShake(ls * 0.85f);
        else if (ls > 0f) this.setLandingShake(0f);

        // ═════════════ CLIENT-SIDE ═════════════
        if (this.level().isClientSide()) {
            // Detect landing shake peak
            float decayedShake = this.getLandingShake();
            // Peak capture: a value above 1.0 and above half the stored peak replaces it and
            // stamps tickCount. With the 0.85 decay each value stays above half the previous one,
            // so peak and tick follow the shake every tick until it reaches 1.0.
            if (decayedShake > landingShakePeak * 0.5f && decayedShake > 1.0f) {
                landingShakePeak = decayedShake;
                landingShakeTick = this.tickCount;
            }
            // Below 0.15 the peak is cleared, so the next landing is compared against zero.
            if (decayedShake < 0.15f) landingShakePeak = 0f;

            // ── Minecart-style pitch: per-tick independent front/rear ground scan ──
            terrainPitchO = terrainPitch;

            // halfLen is half the bounding-box width, used as the buggy's half length; thresh is
            // 30% of it.
            float halfLen = this.getBbWidth() * 0.5f;
            float thresh = halfLen * 0.3f;
            float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
            float sinYaw = Mth.sin(yawRad);
            float cosYaw = Mth.cos(yawRad);

            // Forward in this code is (-sin yaw, cos yaw), so frontTip lies halfLen ahead of the
            // centre and backTip halfLen behind it.
            BlockPos frontTip = BlockPos.containing(
                this.getX() - sinYaw * halfLen, this.getY(), this.getZ() + cosYaw * halfLen);
            BlockPos backTip = BlockPos.containing(
                this.getX() + sinYaw * halfLen, this.getY(), this.getZ() - cosYaw * halfLen);
            // fwdThresh takes the same signs as backTip, so it lies thresh behind the centre,
            // between the centre and backTip.
            BlockPos fwdThresh = BlockPos.containing(
                this.getX() + sinYaw * thresh, this.getY(), this.getZ() - cosYaw * thresh);

            // Only rescan when on ground and positions actually changed
            if (this.onGround() && (!frontTip.equals(pitchFrontTip)
                    || !backTip.equals(pitchBackTip)
                    || !fwdThresh.equals(pitchFwdThresh))) {
                // Rescans only while grounded and when any of the three cells changed, i.e. when
                // driving or turning crosses a cell boundary; otherwise pitchTarget is left as it
                // was.
                pitchFrontTip = frontTip;
                pitchBackTip = backTip;
                pitchFwdThresh = fwdThresh;

                // Heights are read at the centres of the sampled cells, while the slope divides by
                // the full length halfLen × 2.
                double frontY = getGroundHeightAt(frontTip.getX() + 0.5, frontTip.getZ() + 0.5);
                double backY = getGroundHeightAt(backTip.getX() + 0.5, backTip.getZ() + 0.5);
                double fwdThreshY = getGroundHeightAt(fwdThresh.getX() + 0.5, fwdThresh.getZ() + 0.5);

                // Slope angle, front minus back, clamped to ±40°. Example: with halfLen 0.75 and
                // the front ground one block below the rear, atan2(-1, 1.5) ≈ -33.7°.
                float rawTarget = Mth.clamp(
                    (float) Math.toDegrees(Math.atan2(frontY - backY, halfLen * 2.0)), -40f, 40f);

                // Only pitch down over forward overhangs; everything else stays level
                boolean fwdOverhang = rawTarget < -0.5f && fwdThreshY < backY - 0.1;
                // Nose-down pitch is kept only when the front is more than 0.5° lower and the
                // ground at fwdThresh is over 0.1 below the ground at backTip; upslopes and other
                // dips leave the target at 0.
                pitchTarget = fwdOverhang ? rawTarget : 0f;
            }

            // Climb hold: Y increased recently (leaf step-up etc.)
            if (this.getY() > this.yo + 0.001) {
                // Any rise above last tick's Y, such as a step-up, restarts a 5-tick hold;
                // otherwise the hold counts down.
                climbHoldTicks = 5;
            } else if (climbHoldTicks > 0) {
                climbHoldTicks--;
            }

            // Override with uphill pitch during and shortly after climbing
            if (climbHoldTicks > 0) {
                // During the hold the slope is resampled every tick without the cell-change check,
                // and only an uphill angle above 0.5° overrides pitchTarget; a flat or downhill
                // reading keeps the scan's target.
                double frontY = getGroundHeightAt(frontTip.getX() + 0.5, frontTip.getZ() + 0.5);
                double backY = getGroundHeightAt(backTip.getX() + 0.5, backTip.getZ() + 0.5);
                float climbAngle = Mth.clamp(
                    (float) Math.toDegrees(Math.atan2(frontY - backY, halfLen * 2.0)), -40f, 40f);
                if (climbAngle > 0.5f) {
                    pitchTarget = climbAngle;
                }
            }

            // ── Speed lean: body tilts according to signed forward/reverse speed ──
            speedLeanO = speedLean;
            // Horizontal speed from this tick's delta movement; 0.005 serves as the moving
            // threshold for lean, tracks, sound and particles below.
            double hSpeed = this.getDeltaMovement().horizontalDistance();
            if (hSpeed > 0.005) {
                Vec3 dm = this.getDeltaMovement();
                // Dot product with the forward vector only decides direction: positive means
                // driving forward, negative reverse.
                double dot = dm.x * (-Mth.sin(yawRad)) + dm.z * Mth.cos(yawRad);
                float signed = dot >= 0 ? (float) hSpeed : -(float) hSpeed;
                // Normalised against that direction's own top speed, so full reverse (0.20) leans
                // as far as full forward (0.46); boosted speeds exceed 1 and hit the clamp.
                float norm = signed >= 0 ? signed / MAX_FWD : signed / MAX_REV;
                // Example: forward at 0.23 gives norm 0.5 and a target of -2.5°; reverse at 0.10
                // gives +2.5°.
                float target = Mth.clamp(-norm * ANIM_SPEED_FACTOR, -5.0f, 5.0f);
                // Eases 8% of the gap per tick, toward the target while moving and toward 0 when
                // stopped.
                speedLean = Mth.lerp(0.08f, speedLean, target);
            } else {
                speedLean = Mth.lerp(0.08f, speedLean, 0f);
            }

            // ── Terrain roll: tilts left/right on side slopes ──
            terrainRollO = terrainRoll;
            if (this.onGround()) {
                // The two samples sit halfLen to either side along (cos yaw, sin yaw); roll is
                // positive when the sample on the plus side is higher, clamped to ±30°.
                double rightY = getGroundHeightAt(
                    this.getX() + cosYaw * halfLen, this.getZ() + sinYaw * halfLen);
                double leftY = getGroundHeightAt(
                    this.getX() - cosYaw * halfLen, this.getZ() - sinYaw * halfLen);
                float rollTarget = Mth.clamp(
                    (float) Math.toDegrees(Math.atan2(rightY - leftY, halfLen * 2.0)), -30f, 30f);
                // Grounded roll eases 25% per tick; airborne it relaxes toward level at only 6%.
                terrainRoll = Mth.lerp(0.25f, terrainRoll, rollTarget);
            } else {
                terrainRoll = Mth.lerp(0.06f, terrainRoll, 0f);
            }

            // ── Turn roll: banks into turns (smoothed at 15% per tick to avoid spike jitter) ──
            turnRollO = turnRoll;
            // wrapDegrees keeps the delta within -180..180, so crossing the ±180 yaw seam doesn't
            // read as a huge turn.
            float yawDelta = Mth.wrapDegrees(this.getYRot() - this.yRotO);
            // Bank is 2.5× opposite the yaw change, e.g. a 4.05° per-tick turn targets -10.1°,
            // eased 15% per tick.
            float bankTarget = Mth.clamp(-yawDelta * 2.5f, -12f, 12f);
            turnRoll = Mth.lerp(0.15f, turnRoll, bankTarget);

            // ── Smooth pitch interpolation ──
            terrainPitch = Mth.lerp(0.30f, terrainPitch, pitchTarget);

            // ── Track shuffle ──
            if (hSpeed > 0.005) {
                Vec3 dm = this.getDeltaMovement();
                double dot = dm.x * (-Mth.sin(yawRad)) + dm.z * Mth.cos(yawRad);
                float sign = dot >= 0 ? 1.0f : -1.0f;
                // The sign comes from the same forward dot product, so the tracks run backwards in
                // reverse.
                trackAnimationTimer += sign * (float) hSpeed * ANIM_SPEED_FACTOR;
            }

            // ── Drive sound for driver ──
            if (hSpeed > 0.005 && this.isVehicle() && this.tickCount % 4 == 0) {
                // Pitch 0.70 near rest, rising 0.6 per MAX_FWD of speed: 1.3 at 0.46 and higher
                // under boosts. Played on every 4th tick only while ridden, as a local sound on
                // this client.
                float speedPitch = 0.70f + (float) (hSpeed / MAX_FWD) * 0.6f;
                this.level().playLocalSound(
                    this.getX(), this.getY(), this.getZ(),
                    SoundEvents.MINECART_RIDING,
                    this.getSoundSource(),
                    0.096f,
                    speedPitch,
                    false
                );
            }

            // ── Particles ──
            if (this.isInWater()) {
                // In water, bubbles replace dust, smoke and detection particles; while moving they
                // spawn on roughly one tick in three.
                if (hSpeed > 0.005 && this.random.nextInt(3) == 0)
                    this.spawnBubbleParticles();
            } else {
                if (hSpeed > 0.005 && this.onGround() && this.random.nextInt(2) == 0)
                    this.spawnTrackDust();
                // Exhaust needs speed above SMOKE_THRESHOLD but no ground contact.
                if (hSpeed > SMOKE_THRESHOLD && this.random.nextInt(SMOKE_CHANCE) == 0)
                    this.spawnExhaustSmoke();
                // Trial-spawner detection particle under the buggy
                if (hSpeed > 0.005 && this.random.nextInt(20) == 0)
                    this.spawnDetectionParticle();
            }

            // ── Speed Cloud particles — behind the buggy like a racing tail ──
            // Spawn based on DISTANCE travelled so density scales with speed automatically
            if (this.onGround() && hSpeed > 0.01) {
                // Distance-based spawning: at 0.46 blocks per tick a cloud appears every 2 to 3
                // ticks, at 0.1 every 8 to 13.
                cloudDistAcc += (float) hSpeed;
                if (cloudDistAcc >= cloudNextDist) {
                    // The accumulator restarts at zero rather than carrying the overshoot into the
                    // next interval.
                    cloudDistAcc = 0f;
                    // Randomise next spawn distance slightly so it doesn't look mechanical
                    cloudNextDist = 0.75f + this.random.nextFloat() * 0.5f;

                    // Clouds start 0.6 behind the centre, jittered ±0.15 sideways, and drift
                    // backwards with a small random spread.
                    double cx = this.getX() + Mth.sin(yawRad) * 0.6;
                    double cy = this.getY() + 0.05;
                    double cz = this.getZ() - Mth.cos(yawRad) * 0.6;
                    // Scatter vx/vz so clouds disperse behind the buggy
                    double vx = Mth.sin(yawRad) * 0.05 * (this.random.nextFloat() - 0.3f);
                    double vz = -Mth.cos(yawRad) * 0.05 * (this.random.nextFloat() - 0.3f);
                    this.level().addParticle(
                        ValriZaMod.SPEED_CLOUD.get(),
                        cx + (this.random.nextDouble() - 0.5) * 0.3, cy,
                        cz + (this.random.nextDouble() - 0.5) * 0.3,
                        vx, 0.0, vz
                    );
                }
            } else if (hSpeed <= 0.01) {
                // Stopped (0.01 or less) clears the accumulator; airborne movement neither adds to
                // nor clears it.
                cloudDistAcc = 0f; // reset the distance accumulator while stopped
            }

            // ── Camera follows turn ──
            Minecraft mc = Minecraft.getInstance();
            // Only the local player riding this buggy gets the camera nudge.
            if (mc.player != null && mc.player.getVehicle() == this) {
                if (Math.abs(yawDelta) > 0.001f) {
                    mc.player.setYRot(mc.player.getYRot() + yawDelta * CAMERA_FOLLOW_FACTOR);
                }
            }
        }

        // ═════════════ SERVER-SIDE ═════════════
        if (!this.level().isClientSide()) {
            // Headlights
            updateHeadlights();

            // Item pickup
            tickItemPickup();

            // Charge timers decay
            if (getOverchargedTicks() > 0)
                setOverchargedTicks(getOverchargedTicks() - 1);
            if (getSoulchargedTicks() > 0)
                setSoulchargedTicks(getSoulchargedTicks() - 1);
            if (getBlazeBoostTicks() > 0)
                setBlazeBoostTicks(getBlazeBoostTicks() - 1);

            // Charge active visual particles
            if (this.level() instanceof ServerLevel sl && this.isVehicle()) {
                // The charge aura is sent from the server and shown only while someone rides; it
                // sits 0.55 behind the centre, 0.25 up.
                boolean oc = getOverchargedTicks() > 0;
                boolean sc = getSoulchargedTicks() > 0;
                if (oc || sc) {
                    float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
                    double bx = this.getX() + Mth.sin(yawRad) * 0.55;
                    double bz = this.getZ() - Mth.cos(yawRad) * 0.55;
                    double by = this.getY() + 0.25;
                    // Base charged aura
                    if (this.tickCount % 3 == 0)
                        sl.sendParticles(ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER_OMINOUS,
                            bx, by, bz, 1, 0.3, 0.2, 0.3, 0.02);
                    if (this.tickCount % 5 == 0)
                        sl.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                            bx, by, bz, 1, 0.2, 0.1, 0.2, 0.06);
                    // Extra effects per charge type
                    if (oc && this.tickCount % 2 == 0)
                        sl.sendParticles(new DustParticleOptions(new Vector3f(0.2f, 0.4f, 1.0f), 1.2f),
                            bx, by + 0.2, bz, 3, 0.4, 0.25, 0.4, 0.0);
                    if (sc && this.tickCount % 3 == 0)
                        sl.sendParticles(ParticleTypes.SOUL,
                            bx, by, bz, 1, 0.3, 0.15, 0.3, 0.03);
                }
                // Blaze flame trail when moving
                if (getBlazeBoostTicks() > 0 && Math.abs(currentSpeed) > 0.01f) {
                    // Blaze flames need a positive boost and a currentSpeed magnitude above 0.01,
                    // and appear 0.7 behind the centre.
                    float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
                    double bx = this.getX() + Mth.sin(yawRad) * 0.7;
                    double bz = this.getZ() - Mth.cos(yawRad) * 0.7;
                    double by = this.getY() + 0.1;
                    if (this.tickCount % 2 == 0)
                        sl.sendParticles(ParticleTypes.FLAME,
                            bx, by, bz, 2, 0.15, 0.1, 0.15, 0.04);
                    if (this.tickCount % 4 == 0)
                        sl.sendParticles(ParticleTypes.SMALL_FLAME,
                            bx, by + 0.15, bz, 1, 0.1, 0.05, 0.1, 0.02);
                }
            }

            // Water careful mode
            if (this.isInWater()) {
                // Counts consecutive server ticks in water, capped at 200; leaving water resets
                // it. travelWithPlayer cuts the target speed to 5% once it reaches 100, five
                // seconds.
                waterTicks = Math.min(waterTicks + 1, 200);
            } else {
                waterTicks = 0;
            }

            // Battering ram
            if (Math.abs(currentSpeed) >= MAX_FWD * IMPACT_SPEED_THRESHOLD && (this.tickCount & 1) == 0) {
                // Rams at 75% of MAX_FWD or more, |currentSpeed| ≥ 0.345, checked every other tick
                // against entities within 0.25 of the box, excluding other buggies, fellow riders
                // and dead entities.
                List<Entity> nearby = this.level().getEntities(this,
                    this.getBoundingBox().inflate(0.25),
                    e -> !(e instanceof TrackBuggyEntity)
                        && !e.isPassengerOfSameVehicle(this)
                        && e.isAlive());
                if (!nearby.isEmpty()) {
                    // Only the first entity found is hit per check.
                    Entity other = nearby.get(0);
                    float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
                    double nx = -Mth.sin(yawRad);
                    double nz = Mth.cos(yawRad);
                    // Knockback scales with speed: 2.8 at 0.46, 2.1 at the 0.345 threshold, always
                    // with 0.45 upward; living targets also take 10 mob-attack damage.
                    double power = 2.8 * (Math.abs(currentSpeed) / MAX_FWD);
                    other.push(nx * power, 0.45, nz * power);
                    if (other instanceof LivingEntity le) {
                        le.hurt(this.damageSources().mobAttack(this), 10.0f);
                    }
                    // Each hit keeps 55% of the speed, so a ram at 0.46 drops to 0.253, below the
                    // ram threshold.
                    currentSpeed *= 0.55f;
                }
            }
        }

        // ═════════════ FUEL TICK ═════════════
        // Fuel only burns if BOTH (a) fuel is available AND (b) no turbo
        // (overcharged OR soulcharged) is currently active.
        if (!this.level().isClientSide() && this.isVehicle()
                && this.getControllingPassenger() instanceof Player driver) {
            // Fuel burns one unit per tick only with a player driving, no overcharge or soulcharge
            // running, and a movement key held or the buggy moving; blaze boost doesn't pause the
            // burn.
            boolean turboActive = getOverchargedTicks() > 0 || getSoulchargedTicks() > 0;
            if (this.getFuel() > 0 && !turboActive) {
                // Only burn fuel while the player presses movement keys or the buggy is moving
                boolean playerPressingKeys = Math.abs(driver.zza) > 0.01f || Math.abs(driver.xxa) > 0.01f;
                boolean buggyMoving = Math.abs(currentSpeed) > 0.001f;
                if (playerPressingKeys || buggyMoving) {
                    this.setFuel(this.getFuel() - 1);
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════
    //  TRAVEL
    // ═══════════════════════════════════════════════════════

    @Override
    public void travel(Vec3 travelVector) {
        // With a player driving, steering and throttle run on both sides; the client then moves
        // the body, while the server zeroes velocity and leaves positioning to absMoveTo.
        if (this.isVehicle() && this.getControllingPassenger() instanceof Player player) {
            travelWithPlayer(player);
            if (this.level().isClientSide()) applyMovement();
            else setDeltaMovement(Vec3.ZERO);
        } else {
            // Without a player driving, speed coasts down by DECEL and gravity still applies
            // through applyMovement.
            currentSpeed = approach(currentSpeed, 0f, DECEL);
            applyMovement();
        }
    }

    private void travelWithPlayer(Player player) {
        // xxa and zza are the rider's strafe and forward inputs, each in -1..1.
        float steer = player.xxa;
        // An empty tank forces the turn target to zero; a positive xxa gives a negative yaw rate.
        float targetTurnSpeed = getFuel() > 0 ? -steer * MAX_TURN_RATE : 0f;
        // Steering with fuel uses the turn acceleration;
        // otherwise the turn speed brakes at the faster decel rate
        float turnRate = (Math.abs(steer) > 0.01f && getFuel() > 0)
            ? TURN_ACCEL : TURN_DECEL;
        // Example: full steer from rest gives 0.3, 0.6, 0.9 … degrees per tick until 4.05.
        currentTurnSpeed = approach(currentTurnSpeed, targetTurnSpeed, turnRate);
        if (Math.abs(currentTurnSpeed) > 0.001f) {
            // Rates below 0.001 skip rotation; body and head yaw are set again just below in every
            // case so they match the body.
            float newYRot = this.getYRot() + currentTurnSpeed;
            this.setYRot(newYRot);
            this.setRot(newYRot, 0f);
            this.yBodyRot = newYRot;
            this.yHeadRot = newYRot;
        }
        this.yBodyRot = this.getYRot();
        this.yHeadRot = this.getYRot();

        float throttle = player.zza;
        // With no fuel the throttle is ignored and speed brakes toward zero at DECEL.
        if (getFuel() <= 0) {
            currentSpeed = approach(currentSpeed, 0f, DECEL);
        } else {
            // After 100 ticks in water the target drops to 5%, e.g. 0.46 becomes 0.023.
            float waterMult = (waterTicks >= 100) ? 0.05f : 1.0f;
            // Turbo stacking: overcharged (+97.5%) + soulcharge on soul speed blocks (+97.5%) + blaze (+65%)
            float speedMult = 1.0f;
            // Bonuses add rather than multiply: all three give 1 + 0.975 + 0.975 + 0.65 = 3.6, a
            // forward target of 1.656 blocks per tick.
            if (getOverchargedTicks() > 0)
                speedMult += TURBO_SPEED_BONUS;
            if (getSoulchargedTicks() > 0) {
                // Soulcharge counts only when the block at getOnPos is in the soul speed tag, such
                // as soul sand or soul soil.
                if (this.level().getBlockState(this.getOnPos()).is(BlockTags.SOUL_SPEED_BLOCKS))
                    speedMult += TURBO_SPEED_BONUS;
            }
            if (getBlazeBoostTicks() > 0)
                speedMult += BLAZE_BOOST_BONUS;
            float target;
            // Throttle direction picks the target; reverse applies the same multipliers to
            // MAX_REV.
            if (throttle > 0.01f) target = MAX_FWD * waterMult * speedMult;
            else if (throttle < -0.01f) target = -MAX_REV * waterMult * speedMult;
            else target = 0f;
            // Held throttle moves at 0.022 per tick and a released one brakes at 0.030; reversing
            // from full forward uses ACCEL all the way.
            float rate = Math.abs(throttle) > 0.01f ? ACCEL : DECEL;
            currentSpeed = approach(currentSpeed, target, rate);
        }
    }

    private void applyMovement() {
        // Keeps the vertical velocity and rebuilds the horizontal part from yaw and currentSpeed
        // on each call, so any sideways knock is replaced on the next tick.
        double vy = this.getDeltaMovement().y;
        // Airborne gravity: subtract 0.08, then keep 98%, e.g. 0 becomes -0.0784, then -0.1552.
        if (!this.onGround()) vy = (vy - 0.08) * 0.98;
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        double vx = -Mth.sin(yawRad) * currentSpeed;
        double vz = Mth.cos(yawRad) * currentSpeed;
        this.setDeltaMovement(vx, vy, vz);
        // move() resolves collisions and step-up against the world.
        this.move(MoverType.SELF, this.getDeltaMovement());
        // Grounded after the move, vertical velocity is cleared so gravity doesn't build up while
        // driving.
        if (this.onGround()) this.setDeltaMovement(vx, 0, vz);
    }

    // ═══════════════════════════════════════════════════════
    //  COLLISION & DAMAGE
    // ═══════════════════════════════════════════════════════

    @Override
    protected void doPush(Entity other) {
        // Same ram as in tick, reached through vanilla pushing on the server; slower contact,
        // fellow riders and other buggies fall back to a normal push.
        if (!this.level().isClientSide() && Math.abs(currentSpeed) >= MAX_FWD * IMPACT_SPEED_THRESHOLD
                && !other.isPassengerOfSameVehicle(this) && !(other instanceof TrackBuggyEntity)) {
            float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
            double nx = -Mth.sin(yawRad);
            double nz = Mth.cos(yawRad);
            double power = 2.8 * (Math.abs(currentSpeed) / MAX_FWD);
            other.push(nx * power, 0.45, nz * power);
            if (other instanceof LivingEntity le) {
                le.hurt(this.damageSources().mobAttack(this), 10.0f);
            }
            currentSpeed *= 0.55f;
        } else {
            super.doPush(other);
        }
    }

    @Override
    public void absMoveTo(double x, double y, double z, float yRot, float xRot) {
        // On the client that drives the buggy, incoming position sets are ignored so the locally
        // simulated movement isn't snapped back.
        if (this.level().isClientSide() && this.isControlledByLocalInstance()) return;
        if (!this.level().isClientSide() && this.isVehicle()
                && this.getControllingPassenger() instanceof Player) {
            // On the server while a player drives, only the first position of this tick is
            // applied; later calls return early.
            if (this.vehiclePosAcceptedThisTick) return;
            this.vehiclePosAcceptedThisTick = true;
        }
        super.absMoveTo(x, y, z, yRot, xRot);
		// Move riders along with the new position
        for (Entity passenger : this.getPassengers()) {
            // Riders are re-seated right after the jump.
            this.positionRider(passenger, Entity::setPos);
        }
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (this.hasPassenger(passenger)) {
            // The seat is the buggy's centre, 0.05 above its base; the rider's body yaw and
            // previous body yaw follow the buggy so no turn is interpolated.
            double seatY = this.getY() + 0.05;
            callback.accept(passenger, this.getX(), seatY, this.getZ());
            if (passenger instanceof LivingEntity le) {
                le.yBodyRot = this.getYRot();
                le.yBodyRotO = this.getYRot();
            }
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // Falls over 15 blocks mark the buggy for destruction and skip all fall damage, including
        // the riders'.
        if (!this.level().isClientSide() && fallDistance > 15.0f) {
            pendingDestruction = true;
            return true;
        }
        if (!this.level().isClientSide() && fallDistance > 0.3f) {
            // Landing shake is 5 per block fallen, clamped to 8..25: a 3-block fall gives 15, a
            // 1-block fall 8.
            float shakeVal = Mth.clamp(fallDistance * 5.0f, 8.0f, 25.0f);
            setLandingShake(shakeVal);
            if (this.getControllingPassenger() instanceof ServerPlayer rider) {
                // Driver camera shake is 0.5 per block, clamped to 0.2..4, e.g. 1.5 for 3 blocks.
                float camIntensity = Mth.clamp(fallDistance * 0.5f, 0.2f, 4.0f);
                PacketDistributor.sendToPlayer(rider, new ShakeCameraPacket(camIntensity));
            }
        }
        boolean result = super.causeFallDamage(fallDistance, multiplier, source);
        for (Entity passenger : this.getPassengers()) {
            // Riders take fall damage with 15% of the multiplier.
            passenger.causeFallDamage(fallDistance, multiplier * 0.15f, source);
        }
        return result;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage is handled only on the server; a buggy that is no longer alive ignores it.
        if (this.level().isClientSide() || !this.isAlive()) return false;
        // These damage types return false at once, with no shake, sound or score.
        if (source.is(DamageTypes.FALL)) return false;
        if (source.is(DamageTypes.DROWN)) return false;
        if (source.is(DamageTypes.IN_FIRE)) return false;
        if (source.is(DamageTypes.ON_FIRE)) return false;
        if (source.is(DamageTypes.LAVA)) return false;
        if (source.is(DamageTypes.HOT_FLOOR)) return false;
        if (source.is(DamageTypes.CACTUS)) return false;
        if (source.is(DamageTypes.SWEET_BERRY_BUSH)) return false;
        if (source.is(DamageTypes.FREEZE)) return false;
        if (source.is(DamageTypes.LIGHTNING_BOLT)) return false;

        // Projectiles still shake and add to the damage score but return before the destruction
        // check.
        boolean isProjectile = source.is(DamageTypeTags.IS_PROJECTILE);

        // Hurt shake
        this.setShakeDir(-this.getShakeDir());
        // Score example: three 7-point hits on consecutive ticks leave 70, 139, then 208, which
        // passes 200 and destroys.
        this.setDamageTaken(this.getDamageTaken() + amount * 10.0f);
        this.level().playSound(null, this.blockPosition(), SoundEvents.IRON_GOLEM_HURT,
            SoundSource.NEUTRAL, 0.6f, 0.9f + this.random.nextFloat() * 0.2f);

        // Camera shake for rider
        if (this.getControllingPassenger() instanceof ServerPlayer rider) {
            // Camera shake is amount / 5, clamped to 0.5..5.
            float intensity = Mth.clamp(amount / 5.0f, 0.5f, 5.0f);
            PacketDistributor.sendToPlayer(rider, new ShakeCameraPacket(intensity));
        }

        // Projectiles (arrows etc.) only shake - no destruction
        if (isProjectile) return true;

        // Melee/explosion damage too high = destroy
        if (amount > 20.0f || this.getDamageTaken() > 200.0f) {
            // One hit above 20 destroys outright; smaller hits destroy once the decaying score
            // passes 200. The vanilla health pool isn't reduced on this path.
            pendingDestruction = true;
        }
        return true;
    }

    /**
     * Clears lights and riders first, then drops a portable item carrying any non-zero fuel and
     * charge timers, plays the explosion effects and discards the entity.
     */
    private void destroyBuggy() {
        this.clearHeadlights();
        this.ejectPassengers();
        ItemStack drop = new ItemStack(ValriZaModItems.PORTABLE_TRACK_BUGGY.get());
		CompoundTag tag = new CompoundTag();
		// Keys match the entity's own save keys; zero values are left out, so an empty buggy drops
		// an item with no custom data.
		if (this.getFuel() > 0) tag.putInt("FuelTicks", this.getFuel());
		if (this.getOverchargedTicks() > 0) tag.putInt("OverchargedTicks", this.getOverchargedTicks());
		if (this.getSoulchargedTicks() > 0) tag.putInt("SoulchargedTicks", this.getSoulchargedTicks());
		if (this.getBlazeBoostTicks() > 0) tag.putInt("BlazeBoostTicks", this.getBlazeBoostTicks());
		if (!tag.isEmpty()) drop.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		this.spawnAtLocation(drop);
        // Explosion particles
        if (this.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                this.getX(), this.getY() + 0.3, this.getZ(), 1, 0, 0, 0, 0);
            sl.sendParticles(ParticleTypes.LARGE_SMOKE,
                this.getX(), this.getY() + 0.5, this.getZ(),
                10, 0.5, 0.3, 0.5, 0.06);
        }
        this.level().playSound(null, this.blockPosition(),
            SoundEvents.GENERIC_EXPLODE.value(), SoundSource.NEUTRAL,
            1.0f, 0.9f + this.random.nextFloat() * 0.2f);
        this.discard();
    }

    // ═══════════════════════════════════════════════════════
    //  SHIFT+RIGHT-CLICK PACK-UP
    // ═══════════════════════════════════════════════════════

    private void packupBuggy(Player player) {
        // Same item payload as destroyBuggy, but handed to the player, or dropped at their feet
        // when addItem fails.
        this.clearHeadlights();
        this.ejectPassengers();
        ItemStack stack = new ItemStack(ValriZaModItems.PORTABLE_TRACK_BUGGY.get());
		CompoundTag tag = new CompoundTag();
		if (this.getFuel() > 0) tag.putInt("FuelTicks", this.getFuel());
		if (this.getOverchargedTicks() > 0) tag.putInt("OverchargedTicks", this.getOverchargedTicks());
		if (this.getSoulchargedTicks() > 0) tag.putInt("SoulchargedTicks", this.getSoulchargedTicks());
		if (this.getBlazeBoostTicks() > 0) tag.putInt("BlazeBoostTicks", this.getBlazeBoostTicks());
		if (!tag.isEmpty()) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        this.level().playSound(null, this.blockPosition(),
            SoundEvents.TRIAL_SPAWNER_CLOSE_SHUTTER, SoundSource.NEUTRAL, 0.35f, 1.9f);
        if (!player.addItem(stack))
            player.drop(stack, false);
        this.discard();
    }

    // ═══════════════════════════════════════════════════════
    //  FUEL / INTERACTION
    // ═══════════════════════════════════════════════════════

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Order matters: empty-hand shift-click packs up; shift-click with an item tries blaze
        // cake, blaze rod, soul blocks, then furnace fuel; plain right-click mounts; anything else
        // goes to vanilla.
        ItemStack held = player.getItemInHand(hand);

        // Shift+right-click with empty hand: pack up into portable item
        if (player.isShiftKeyDown() && held.isEmpty()) {
            if (!this.level().isClientSide()) packupBuggy(player);
            // sidedSuccess reports SUCCESS on the client and CONSUME on the server; state changes
            // happen only on the server.
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }

        // Shift+right-click: item-based interactions
        if (player.isShiftKeyDown() && !held.isEmpty()) {

            // Create Blaze Cake — full fuel tank + 6-minute overcharge
            Item blazeCakeItem = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "blaze_cake"));
            // The namespaced lookup yields air when no such item is registered, which skips the
            // branch. The cake fills the tank and sets overcharge to 7200 ticks rather than adding
            // to it.
            if (blazeCakeItem != Items.AIR && held.getItem() == blazeCakeItem) {
                if (!this.level().isClientSide()) {
                    setFuel(MAX_FUEL);
                    setOverchargedTicks(OVERCHARGE_DURATION);
                    // Players in creative mode keep the item.
                    if (!player.getAbilities().instabuild) held.shrink(1);
                    // The sound plays at most once per 1200 ticks; the particle burst fires every
                    // time.
                    if (this.tickCount - lastOverchargeSoundTick >= 20 * 60) {
                        this.level().playSound(null, this.blockPosition(),
                            SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.NEUTRAL, 0.8f, 1.4f);
                        lastOverchargeSoundTick = this.tickCount;
                    }
                    if (this.level() instanceof ServerLevel sl)
                        spawnTurboActivationBurst(sl, true, false);
                }
                return InteractionResult.sidedSuccess(this.level().isClientSide());
            }

            // Blaze Rod — adds +5 sec to temporary blaze boost (max 30 sec total, +65% speed)
            if (held.is(Items.BLAZE_ROD)) {
                if (!this.level().isClientSide()) {
					// Refuse at maximum so the rod isn't wasted
                    if (getBlazeBoostTicks() >= BLAZE_BOOST_MAX) {
                        player.displayClientMessage(i18n(player,
                            "§6Blaze boost at maximum!", "§6Ускорение на максимуме!"), true);
                    } else {
                        // Each rod adds 100 ticks up to 600: at 550 a rod adds only 50 but is
                        // still used up. At 600 the rod is refused with a message.
                        setBlazeBoostTicks(Math.min(getBlazeBoostTicks() + BLAZE_BOOST_PER_ROD, BLAZE_BOOST_MAX));
                        if (!player.getAbilities().instabuild) held.shrink(1);
                        this.level().playSound(null, this.blockPosition(),
                            SoundEvents.BLAZE_SHOOT, SoundSource.NEUTRAL, 0.6f, 1.3f);
                    }
                }
                return InteractionResult.sidedSuccess(this.level().isClientSide());
            }

            // Soul Sand / Soul Soil — charges buggy for 10 seconds each (not overcharge — soul speed bonus on soul blocks)
            if (held.is(Items.SOUL_SAND) || held.is(Items.SOUL_SOIL)) {
                if (!this.level().isClientSide()) {
                    if (getSoulchargedTicks() >= SOULCHARGE_MAX) {
                        player.displayClientMessage(i18n(player,
                            "§5Soulcharge at maximum!", "§5Достигнут максимум"), true);
                    } else {
                        // 200 ticks per block up to 6000, so 30 blocks fill it; a block is used
                        // even when only part of its 200 fits.
                        setSoulchargedTicks(Math.min(getSoulchargedTicks() + SOULCHARGE_PER_ITEM, SOULCHARGE_MAX));
                        if (!player.getAbilities().instabuild) held.shrink(1);
                        if (this.tickCount - lastSoulchargeSoundTick >= 20 * 60) {
                            this.level().playSound(null, this.blockPosition(),
                                SoundEvents.TRIAL_SPAWNER_AMBIENT_OMINOUS, SoundSource.NEUTRAL, 0.7f, 0.75f);
                            lastSoulchargeSoundTick = this.tickCount;
                        }
                        if (this.level() instanceof ServerLevel sl)
                            spawnTurboActivationBurst(sl, false, true);
                    }
                }
                return InteractionResult.sidedSuccess(this.level().isClientSide());
            }

            // Anything with a positive smelting burn time counts as fuel here.
            int burnTime = held.getBurnTime(RecipeType.SMELTING);
            if (burnTime > 0) {
                if (!this.level().isClientSide()) {
                    if (this.getFuel() >= MAX_FUEL) {
                        player.displayClientMessage(i18n(player,
                            "§cFuel tank is full", "§cБак полностью заполнен"), true);
                    } else {
                        // Example: coal gives 1600 × 9 = 14,400 ticks. gained is measured after
                        // the clamp, so topping up at 70,000 reports only 4,400, about 3.7
                        // minutes.
                        int drivingTicks = burnTime * FUEL_MULTIPLIER;
                        int before = this.getFuel();
                        setFuel(before + drivingTicks);
                        int gained = this.getFuel() - before;
                        if (!player.getAbilities().instabuild) {
                            // A lava bucket leaves its empty bucket, as in a furnace.
                            ItemStack remainder = held.getCraftingRemainingItem();
                            // The remainder is captured before the stack shrinks, then goes into
                            // the inventory or is dropped when that fails.
                            held.shrink(1);
                            if (!remainder.isEmpty() && !player.addItem(remainder)) player.drop(remainder, false);
                        }
                        // Report minutes gained and tank percentage
                        String pct = (this.getFuel() * 100 / MAX_FUEL) + "%";
                        // Percentage uses integer division: 44,400 of 74,400 shows 59%.
                        float minutes = gained / 1200f;
                        boolean ru = player instanceof ServerPlayer sp
                            && sp.clientInformation().language().startsWith("ru");
                        player.displayClientMessage(Component.literal(ru
                            ? String.format("§6⛽ +§e%.1f мин §6| Бак: §e%s", minutes, pct)
                            : String.format("§6⛽ +§e%.1f min §6| Tank: §e%s", minutes, pct)
                        ), true);
                        this.level().playSound(null, this.blockPosition(),
                            SoundEvents.BUCKET_EMPTY_LAVA, SoundSource.NEUTRAL, 0.5f, 1.8f);
                    }
                }
                // Plain SUCCESS on both sides, unlike the other branches.
                return InteractionResult.SUCCESS;
            }
        }

        // Right-click without shift always mounts; startRiding runs only on the server.
        if (!player.isShiftKeyDown()) {
            if (!this.level().isClientSide()) player.startRiding(this);
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }
        // Shift-click with an item no branch above matched falls back to vanilla.
        return super.mobInteract(player, hand);
    }

    // ═══════════════════════════════════════════════════════
    //  NBT
    // ═══════════════════════════════════════════════════════

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Every value is written, zeros included, plus speed, turn speed and the water counter so
        // motion resumes after reload.
        super.addAdditionalSaveData(tag);
        tag.putInt("FuelTicks", this.getFuel());
        tag.putInt("OverchargedTicks", this.getOverchargedTicks());
        tag.putInt("SoulchargedTicks", this.getSoulchargedTicks());
        tag.putInt("BlazeBoostTicks", this.getBlazeBoostTicks());
        tag.putFloat("CurrentSpeed", this.currentSpeed);
        tag.putFloat("CurrentTurnSpeed", this.currentTurnSpeed);
        tag.putInt("WaterTicks", this.waterTicks);
        // Placed light positions are saved so the same blocks can still be removed after a reload.
        if (!headlightBlocks.isEmpty()) {
            ListTag lightList = new ListTag();
            for (BlockPos pos : headlightBlocks) {
                CompoundTag posTag = new CompoundTag();
                posTag.putInt("x", pos.getX());
                posTag.putInt("y", pos.getY());
                posTag.putInt("z", pos.getZ());
                lightList.add(posTag);
            }
            tag.put("HeadlightBlocks", lightList);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Loaded values go through the setters and are clamped the same way as live changes.
        if (tag.contains("FuelTicks")) this.setFuel(tag.getInt("FuelTicks"));
        if (tag.contains("OverchargedTicks")) this.setOverchargedTicks(tag.getInt("OverchargedTicks"));
        if (tag.contains("SoulchargedTicks")) this.setSoulchargedTicks(tag.getInt("SoulchargedTicks"));
        if (tag.contains("BlazeBoostTicks")) this.setBlazeBoostTicks(tag.getInt("BlazeBoostTicks"));
        if (tag.contains("CurrentSpeed")) this.currentSpeed = tag.getFloat("CurrentSpeed");
        if (tag.contains("CurrentTurnSpeed")) this.currentTurnSpeed = tag.getFloat("CurrentTurnSpeed");
        if (tag.contains("WaterTicks")) this.waterTicks = tag.getInt("WaterTicks");
        // The tracked set is replaced only when the key exists.
        if (tag.contains("HeadlightBlocks", Tag.TAG_LIST)) {
            ListTag lightList = tag.getList("HeadlightBlocks", Tag.TAG_COMPOUND);
            // The set is cleared, then refilled from the x, y and z of each compound.
            headlightBlocks.clear();
            for (int i = 0; i < lightList.size(); i++) {
                CompoundTag posTag = lightList.getCompound(i);
                headlightBlocks.add(new BlockPos(posTag.getInt("x"), posTag.getInt("y"), posTag.getInt("z")));
            }
        }
    }
	
	@Nullable
    public LivingEntity getControllingPassenger() {
        // Any living first passenger counts as the controller; the callers above still check for
        // Player before reading input.
        return this.getFirstPassenger() instanceof LivingEntity le ? le : null;
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // Light blocks are removed from the world whenever the entity is removed on the server,
        // whatever the reason.
        if (!this.level().isClientSide()) {
            clearHeadlights();
        }
        super.remove(reason);
    }
	
	/**
	 * Never despawns for distance.
	 */
	public boolean removeWhenFarAway(double distSq) { return false; }

    public static void init(RegisterSpawnPlacementsEvent event) {
        // No spawn placement registered
    }


    /**
     * Runs on the server once per tick: at most one item from one nearby item entity is consumed,
     * then the method returns.
     */
    private void tickItemPickup() {
        // Check for nearby items on the ground
        List<ItemEntity> nearby = this.level().getEntitiesOfClass(
            ItemEntity.class,
            this.getBoundingBox().inflate(0.4),
            Entity::isAlive
        );
        // Items are checked in the order the query returns them; a charge item at its cap is
        // skipped so later items can still be used.
        for (ItemEntity ie : nearby) {
            ItemStack stack = ie.getItem();
            if (stack.isEmpty()) continue;

            Item blazeCakeItem = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "blaze_cake"));
            // A blaze cake is eaten even when the tank is full and overcharge is fresh.
            if (blazeCakeItem != Items.AIR && stack.getItem() == blazeCakeItem) {
                setFuel(MAX_FUEL);
                setOverchargedTicks(OVERCHARGE_DURATION);
                consumeItemEntity(ie, stack);
                if (this.tickCount - lastOverchargeSoundTick >= 20 * 60) {
                    this.level().playSound(null, this.blockPosition(),
                        SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.NEUTRAL, 0.8f, 1.4f);
                    lastOverchargeSoundTick = this.tickCount;
                }
                if (this.level() instanceof ServerLevel sl)
                    spawnTurboActivationBurst(sl, true, false);
                spawnPickupParticles();
                return;
            }

            // Soul Sand / Soul Soil charges the buggy
            if (stack.is(Items.SOUL_SAND) || stack.is(Items.SOUL_SOIL)) {
                // At the cap, soul blocks are left on the ground.
                if (getSoulchargedTicks() < SOULCHARGE_MAX) {
                    setSoulchargedTicks(Math.min(getSoulchargedTicks() + SOULCHARGE_PER_ITEM, SOULCHARGE_MAX));
                    consumeItemEntity(ie, stack);
                    if (this.tickCount - lastSoulchargeSoundTick >= 20 * 60) {
                        this.level().playSound(null, this.blockPosition(),
                            SoundEvents.TRIAL_SPAWNER_AMBIENT_OMINOUS, SoundSource.NEUTRAL, 0.7f, 0.75f);
                        lastSoulchargeSoundTick = this.tickCount;
                    }
                    if (this.level() instanceof ServerLevel sl)
                        spawnTurboActivationBurst(sl, false, true);
                    spawnPickupParticles();
                    return;
                }
                continue;
            }

            // Blaze Rod adds to blaze boost (not overcharge)
            if (stack.is(Items.BLAZE_ROD)) {
                if (getBlazeBoostTicks() < BLAZE_BOOST_MAX) {
                    setBlazeBoostTicks(Math.min(getBlazeBoostTicks() + BLAZE_BOOST_PER_ROD, BLAZE_BOOST_MAX));
                    consumeItemEntity(ie, stack);
                    this.level().playSound(null, this.blockPosition(),
                        SoundEvents.BLAZE_SHOOT, SoundSource.NEUTRAL, 0.6f, 1.3f);
                    spawnPickupParticles(true);
                    return;
                }
                continue;
            }

            // Fuel items are taken only while the tank isn't full; a full tank leaves them lying.
            if (getFuel() < MAX_FUEL) {
                int burnTime = stack.getBurnTime(RecipeType.SMELTING);
                // A burn time of -1 falls back to the vanilla furnace fuel map; zero or less after
                // that means not fuel.
                if (burnTime == -1)
                    burnTime = AbstractFurnaceBlockEntity.getFuel().getOrDefault(stack.getItem(), 0);
                if (burnTime > 0) {
                    // Whatever the item's size, setFuel clamps: a lava bucket's 20,000 × 9 =
                    // 180,000 fills the tank from any level.
                    setFuel(getFuel() + (burnTime * FUEL_MULTIPLIER));
                    ItemStack remainder = stack.getCraftingRemainingItem();
                    consumeItemEntity(ie, stack);
                    // The crafting remainder, such as an empty bucket, is dropped at the buggy.
                    this.spawnAtLocation(remainder);
                    this.level().playSound(null, this.blockPosition(),
                        SoundEvents.BUCKET_EMPTY_LAVA, SoundSource.NEUTRAL, 0.35f, 1.9f);
                    spawnPickupParticles(false);
                    return;
                }
            }
        }
    }

    private void consumeItemEntity(ItemEntity ie, ItemStack stack) {
        // Takes one item from the entity's stack in place and discards the entity once that stack
        // is empty.
        stack.shrink(1);
        if (stack.isEmpty()) ie.discard();
    }

    /**
     * Defaults to the ominous variant.
     */
    private void spawnPickupParticles() { spawnPickupParticles(true); }

    private void spawnPickupParticles(boolean ominous) {
        // Particles are sent from the server; on the client this does nothing.
        if (!this.level().isClientSide() && this.level() instanceof ServerLevel sl) {
            SimpleParticleType type = ominous
                ? ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER_OMINOUS
                : ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER;
            sl.sendParticles(type,
                this.getX(), this.getY() + 0.5, this.getZ(),
                5, 0.3, 0.2, 0.3, 0.05);
        }
    }
	
	// ═══════════════════════════════════════════════════════
    //  HEADLIGHTS
    // ═══════════════════════════════════════════════════════

    private void clearHeadlights() {
        // Removes only positions that still hold a light block, so a block placed there since is
        // left alone.
        if (this.level().isClientSide()) return;
        for (BlockPos pos : headlightBlocks) {
            if (this.level().getBlockState(pos).is(Blocks.LIGHT)) {
                this.level().removeBlock(pos, false);
            }
        }
        headlightBlocks.clear();
        headlightOrigin = null;
    }

	
    private void updateHeadlights() {
        // Runs each server tick; while the tank is empty, lights are cleared and none placed.
        if (this.level().isClientSide()) return;

        if (getFuel() <= 0) {
            if (!headlightBlocks.isEmpty()) clearHeadlights();
            return;
        }

        // Forward unit vector; row r targets the block r + 1 blocks ahead at mid-body height.
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        float fwdX = -Mth.sin(yawRad);
        float fwdZ = Mth.cos(yawRad);

        // For each row, find where to place its light (or null to skip)
        BlockPos[] targets = new BlockPos[HEADLIGHT_ROWS];

        for (int row = 0; row < HEADLIGHT_ROWS; row++) {
            int fwdOffset = row + 1;
            BlockPos base = BlockPos.containing(
                this.getX() + fwdX * fwdOffset,
                this.getY() + 0.5,
                this.getZ() + fwdZ * fwdOffset);

            // Water or any other non-air block counts as blocked, so no light is placed into
            // fluids or plants.
            BlockState atBase = this.level().getBlockState(base);
            // Air or a light block of this buggy's own counts as free.
            if (atBase.isAir() || atBase.is(Blocks.LIGHT) && headlightBlocks.contains(base)) {
                targets[row] = base;
                continue;
            }

            // Blocked: go straight up 1 block and place there
            BlockPos up = base.above();
            // One block up is the only alternative; if it is also taken, the row gets no light.
            BlockState atUp = this.level().getBlockState(up);
            if (atUp.isAir() || atUp.is(Blocks.LIGHT) && headlightBlocks.contains(up)) {
                targets[row] = up; // lowest valid position, but NO fallback to lower
            } else {
                // Ceiling too low — skip this row entirely, never go below original
                targets[row] = null;
            }
        }

        // Deduplicate: two rows sharing the same target = keep only the higher-bright row (closest/lowest idx)
        for (int i = 0; i < HEADLIGHT_ROWS; i++) {
            if (targets[i] == null) continue;
            for (int j = i + 1; j < HEADLIGHT_ROWS; j++) {
                // At diagonal yaws the cells one and two blocks ahead can coincide; the lower
                // index, level 9, wins.
                if (targets[i].equals(targets[j])) {
                    targets[j] = null;
                }
            }
        }

        // Check if anything actually changed
        boolean needsUpdate = false;
        // Skips all world writes when every target already holds the right light level and is
        // tracked.
        for (int i = 0; i < HEADLIGHT_ROWS; i++) {
            BlockPos t = targets[i];
            if (t == null) continue;
            BlockState cur = this.level().getBlockState(t);
            if (!cur.is(Blocks.LIGHT) || cur.getValue(LightBlock.LEVEL) != HEADLIGHT_LEVELS[i]) {
                needsUpdate = true;
                break;
            }
        }
        if (!needsUpdate) {
            // Also update when a target isn't tracked in headlightBlocks yet
            for (BlockPos t : targets) {
                if (t != null && !headlightBlocks.contains(t)) {
                    needsUpdate = true;
                    break;
                }
            }
        }
        if (!needsUpdate) return;

        // Rebuild: remove only blocks whose target changed
        Set<BlockPos> toRemove = new LinkedHashSet<>(headlightBlocks);
        // toRemove starts as every tracked position; each target still in use is taken out,
        // leaving only stale ones.
        Set<BlockPos> newSet = new LinkedHashSet<>();

        for (int i = 0; i < HEADLIGHT_ROWS; i++) {
            BlockPos pos = targets[i];
            if (pos == null) continue;
            int lvl = HEADLIGHT_LEVELS[i];

            BlockState cur = this.level().getBlockState(pos);
            // Writes only where the block isn't already a light of this row's level.
            if (!cur.is(Blocks.LIGHT) || cur.getValue(LightBlock.LEVEL) != lvl) {
                // The change goes to clients without neighbour block updates.
                this.level().setBlock(pos,
                    Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, lvl), Block.UPDATE_CLIENTS);
            }
            newSet.add(pos);
            toRemove.remove(pos);
        }

        // Remove old blocks that are no longer needed
        for (BlockPos old : toRemove) {
            // Stale positions are cleared only if they still hold light blocks.
            if (this.level().getBlockState(old).is(Blocks.LIGHT)) {
                this.level().removeBlock(old, false);
            }
        }

        // The tracked set becomes this tick's targets, in row order.
        headlightBlocks.clear();
        headlightBlocks.addAll(newSet);
        headlightOrigin = this.blockPosition();
        headlightYaw = this.getYRot();
    }


    // ═══════════════════════════════════════════════════════
    //  HELPERS
    // ═══════════════════════════════════════════════════════

    private static Component i18n(Player player, String en, String ru) {
        // Russian text for clients whose language setting starts with "ru", English for everyone
        // else, including players that aren't server players.
        if (player instanceof ServerPlayer sp && sp.clientInformation().language().startsWith("ru"))
            return Component.literal(ru);
        return Component.literal(en);
    }

    private static float approach(float value, float target, float step) {
        // Moves value by at most step toward target without overshooting: approach(0.44, 0.46,
        // 0.022) gives 0.46, approach(0.1, 0, 0.03) gives 0.07.
        return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
    }

    private void spawnExhaustSmoke() {
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        // Two puffs 0.7 behind the centre and 0.35 up, 0.12 to either side, rising at 0.04 per
        // tick.
        double bx = this.getX() + Mth.sin(yawRad) * 0.7;
        double bz = this.getZ() - Mth.cos(yawRad) * 0.7;
        double by = this.getY() + 0.35;
        float w = 0.12f;
        this.level().addParticle(ParticleTypes.LARGE_SMOKE,
            bx - Mth.cos(yawRad) * w, by, bz - Mth.sin(yawRad) * w, 0, 0.04, 0);
        this.level().addParticle(ParticleTypes.LARGE_SMOKE,
            bx + Mth.cos(yawRad) * w, by, bz + Mth.sin(yawRad) * w, 0, 0.04, 0);
    }

    private void spawnBubbleParticles() {
        float w = this.getBbWidth(), h = this.getBbHeight();
        // Four bubbles spread across the bounding box, drifting up at 0.06 to 0.16.
        for (int i = 0; i < 4; i++) {
            this.level().addParticle(ParticleTypes.BUBBLE,
                this.getX() + (this.random.nextDouble() - 0.5) * w,
                this.getY() + this.random.nextDouble() * h,
                this.getZ() + (this.random.nextDouble() - 0.5) * w,
                (this.random.nextDouble() - 0.5) * 0.15,
                0.06 + this.random.nextDouble() * 0.1,
                (this.random.nextDouble() - 0.5) * 0.15);
        }
    }

    /**
     * Ground height at an arbitrary (x, z) world position.
     * Scans the block at the buggy's level, then up to 3 blocks below,
     * ignoring blocks without collision (grass, flowers, etc.).
     */
    private double getGroundHeightAt(double x, double z) {
        // Starts in the block containing Y + 0.5, so a full block ahead at body height returns its
        // top and reads as a step up.
        BlockPos pos = BlockPos.containing(x, this.getY() + 0.5, z);
        // Check at the buggy's block level first, then 1-3 below to find ground
        for (int dy = 0; dy >= -3; dy--) {
            BlockPos check = pos.above(dy);
            BlockState state = this.level().getBlockState(check);
            if (!state.isAir()) {
                // Non-air blocks whose collision height isn't positive, such as plants, are passed
                // over.
                double top = state.getCollisionShape(this.level(), check).max(Direction.Axis.Y);
                if (top > 0) return check.getY() + top;
            }
        }
        // Nothing solid within 3 blocks below returns the buggy's own Y, which reads as level
        // ground.
        return this.getY();
    }

    private void spawnDetectionParticle() {
        // Spawn behind the buggy, near its underside
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        // 0.55 behind the centre, 0.1 to 0.4 up, rising slowly.
        double bx = this.getX() + Mth.sin(yawRad) * 0.55;
        double bz = this.getZ() - Mth.cos(yawRad) * 0.55;
        double by = this.getY() + 0.1 + this.random.nextDouble() * 0.3;
        this.level().addParticle(
            ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER,
            bx + (this.random.nextDouble() - 0.5) * 0.25, by,
            bz + (this.random.nextDouble() - 0.5) * 0.25,
            0.0, 0.02 + this.random.nextDouble() * 0.04, 0.0
        );
    }

    private void spawnTrackDust() {
        BlockPos groundPos = this.getOnPos();
        BlockState state = this.level().getBlockState(groundPos);
        // No dust when the block under the buggy is air, e.g. while straddling an edge.
        if (state.isAir()) return;
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        float sinYaw = Mth.sin(yawRad), cosYaw = Mth.cos(yawRad);
        for (int side = -1; side <= 1; side += 2) {
            // Two puffs 0.55 behind the centre, 0.4 to each side of the centre line, thrown up and
            // outward.
            double ox = this.getX() + sinYaw * 0.55 - cosYaw * side * 0.4;
            double oz = this.getZ() - cosYaw * 0.55 - sinYaw * side * 0.4;
            double oy = this.getY() + 0.05;
            this.level().addParticle(
                new BlockParticleOption(ParticleTypes.BLOCK, state),
                ox + (this.random.nextDouble() - 0.5) * 0.15, oy,
                oz + (this.random.nextDouble() - 0.5) * 0.15,
                (this.random.nextDouble() - 0.5) * 0.4, 0.15 + this.random.nextDouble() * 0.15,
                (this.random.nextDouble() - 0.5) * 0.4
            );
        }
    }

    /**
     * One-shot server-side particle burst when a charge item is consumed.
     *
     * Always: ominous trial-spawner sparkles
     * overcharged=true  → blue dust burst (blaze cake)
     * soulcharged=true  → souls rising from the buggy (soul sand/soil)
     */
    private void spawnTurboActivationBurst(ServerLevel sl, boolean overcharged, boolean soulcharged) {
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        // The burst is centred 0.3 behind the buggy and 0.4 up; the sparkle ring fires for both
        // charge kinds, and the flags add dust or souls.
        double bx = this.getX() + Mth.sin(yawRad) * 0.3;
        double bz = this.getZ() - Mth.cos(yawRad) * 0.3;
        double by = this.getY() + 0.4;

        // Always fire a ring of ominous sparkles
        sl.sendParticles(ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER_OMINOUS,
            bx, by, bz, 25, 1.0, 0.6, 1.0, 0.18);

        if (overcharged) {
			// Bright blue dust burst
			sl.sendParticles(
			new DustParticleOptions(new Vector3f(0.2f, 0.4f, 1.0f), 1.5f),
			bx, by + 0.2, bz, 35, 1.2, 0.7, 1.2, 0.15
			);
        }
        if (soulcharged) {
            // Soul explosion — soulcharge activation (soul sand/soil)
            sl.sendParticles(ParticleTypes.SOUL,
                bx, by, bz, 20, 0.9, 0.5, 0.9, 0.07);
        }
    }

    /**
     * Server-side version of spawnExhaustSmoke — uses sendParticles so clients
     * receive it via network.
     */
    private void spawnExhaustSmokeServer(ServerLevel sl) {
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        double bx = this.getX() + Mth.sin(yawRad) * 0.7;
        double bz = this.getZ() - Mth.cos(yawRad) * 0.7;
        double by = this.getY() + 0.35;
        float w = 0.12f;
        sl.sendParticles(ParticleTypes.LARGE_SMOKE,
            bx - Mth.cos(yawRad) * w, by, bz - Mth.sin(yawRad) * w,
            0, 0.0, 0.04, 0.0, 1.0);
        sl.sendParticles(ParticleTypes.LARGE_SMOKE,
            bx + Mth.cos(yawRad) * w, by, bz + Mth.sin(yawRad) * w,
            0, 0.0, 0.04, 0.0, 1.0);
    }

    /**
     * Server-side bubble particles for underwater driving.
     */
    private void spawnBubbleParticlesServer(ServerLevel sl) {
        float w = this.getBbWidth(), h = this.getBbHeight();
        sl.sendParticles(ParticleTypes.BUBBLE,
            this.getX(), this.getY() + h * 0.5, this.getZ(),
            4, w * 0.5, h * 0.4, w * 0.5, 0.15);
    }

    /**
     * Server-side detection particle (TRIAL_SPAWNER_DETECTED_PLAYER).
     */
    private void spawnDetectionParticleServer(ServerLevel sl) {
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        double bx = this.getX() + Mth.sin(yawRad) * 0.55;
        double bz = this.getZ() - Mth.cos(yawRad) * 0.55;
        double by = this.getY() + 0.2;
        sl.sendParticles(ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER,
            bx, by, bz, 1, 0.25, 0.15, 0.25, 0.03);
    }

    /**
     * Server-side track dust — visible to everyone nearby, not just the client.
     */
    private void spawnTrackDustServer(ServerLevel sl) {
        BlockPos groundPos = this.getOnPos();
        BlockState state = this.level().getBlockState(groundPos);
        if (state.isAir()) return;
        float yawRad = this.getYRot() * Mth.DEG_TO_RAD;
        float sinYaw = Mth.sin(yawRad), cosYaw = Mth.cos(yawRad);
        BlockParticleOption dust = new BlockParticleOption(ParticleTypes.BLOCK, state);
        // One particle per side
        for (int side = -1; side <= 1; side += 2) {
            double ox = this.getX() + sinYaw * 0.55 - cosYaw * side * 0.4;
            double oz = this.getZ() - cosYaw * 0.55 - sinYaw * side * 0.4;
            sl.sendParticles(dust, ox, this.getY() + 0.05, oz,
                1, 0.1, 0.0, 0.1, 0.3);
        }
    }
}
