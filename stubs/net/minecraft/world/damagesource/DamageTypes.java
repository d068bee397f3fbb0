// Stand-in for the game: the keys of the game's damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    /**
     * Only these keys exist here; the game's class defines many more damage types.
     */
    public static final ResourceKey<DamageType> FALL = key("fall"), DROWN = key("drown"), IN_FIRE = key("in_fire"),
            ON_FIRE = key("on_fire"), LAVA = key("lava"), HOT_FLOOR = key("hot_floor"), CACTUS = key("cactus"),
            SWEET_BERRY_BUSH = key("sweet_berry_bush"), FREEZE = key("freeze"), LIGHTNING_BOLT = key("lightning_bolt"),
            MOB_ATTACK = key("mob_attack"), ARROW = key("arrow"), TRIDENT = key("trident"),
            MOB_PROJECTILE = key("mob_projectile"), THROWN = key("thrown"), FIREBALL = key("fireball");

    public static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
