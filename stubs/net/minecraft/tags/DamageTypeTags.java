// Stand-in for the game: damage type tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    /**
     * Fixed members, unlike the game's tags loaded from data.
     */
    public static final TagKey<DamageType> IS_PROJECTILE = TagKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.withDefaultNamespace("is_projectile"), DamageTypes.ARROW, DamageTypes.TRIDENT,
            DamageTypes.MOB_PROJECTILE, DamageTypes.THROWN, DamageTypes.FIREBALL);
}
