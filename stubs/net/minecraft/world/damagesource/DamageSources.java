// Stand-in for the game: makes damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Keeps the bare key; the game resolves it through the damage type registry.
     */
    public DamageSource source(ResourceKey<DamageType> type) { return new DamageSource(type, null); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource mobAttack(LivingEntity attacker) { return new DamageSource(DamageTypes.MOB_ATTACK, attacker); }
}
