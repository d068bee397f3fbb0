// Stand-in for the game: a living entity with health from its type's attributes and input-driven travel.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float yBodyRot, yBodyRotO, yHeadRot;
    public float xxa, yya, zza;
    private final AttributeSupplier attributes;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    @Override public float maxUpStep() { return (float) getAttributeValue(Attributes.STEP_HEIGHT); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    @Override public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        aiStep();
    }

    public void aiStep() { travel(new Vec3(xxa, yya, zza)); }

    /** Plain motion: moves by its velocity, with gravity in the air and friction on the ground. */
    public void travel(Vec3 input) {
        // The input vector is ignored, unlike the game, which steers by it and the speed
        // attribute.
        Vec3 d = getDeltaMovement();
        move(MoverType.SELF, d);
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(d.x * friction, onGround() ? 0 : (d.y - 0.08) * 0.98, d.z * friction);
    }

    protected void doPush(Entity other) { other.push((other.getX() - getX()) * 0.05, 0, (other.getZ() - getZ()) * 0.05); }

    @Override public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || !isAlive()) return false;
        // Takes the full amount at once, without the game's armour, effects or invulnerability
        // time after a hit.
        setHealth(health - amount);
        if (health <= 0) remove(RemovalReason.KILLED);
        return true;
    }

    @Override public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // The safe distance is a fixed 3, where the game reads it from an attribute.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        return damage > 0 && hurt(source, damage);
    }

    @Override public void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
}
