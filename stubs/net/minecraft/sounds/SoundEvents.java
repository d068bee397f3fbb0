// Stand-in for the game: the game's sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent MINECART_RIDING = of("entity.minecart.riding");
    public static final SoundEvent IRON_GOLEM_HURT = of("entity.iron_golem.hurt");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(of("entity.generic.explode"));
    public static final SoundEvent TRIAL_SPAWNER_CLOSE_SHUTTER = of("block.trial_spawner.close_shutter");
    public static final SoundEvent TRIAL_SPAWNER_AMBIENT_OMINOUS = of("block.trial_spawner.ambient_ominous");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = of("block.respawn_anchor.charge");
    public static final SoundEvent BLAZE_SHOOT = of("entity.blaze.shoot");
    public static final SoundEvent BUCKET_EMPTY_LAVA = of("item.bucket.empty_lava");

    /**
     * Unlike the game, these sounds go in no registry, so the explode holder is direct.
     */
    private static SoundEvent of(String path) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path)); }
}
