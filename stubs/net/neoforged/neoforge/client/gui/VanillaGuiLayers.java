// Stand-in for the game: the names of the game's HUD layers.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.withDefaultNamespace("player_health");
    public static final ResourceLocation VEHICLE_HEALTH = ResourceLocation.withDefaultNamespace("vehicle_health");
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
    /** The layers in the order the HUD draws them. */
    public static final List<ResourceLocation> ALL = List.of(HOTBAR, PLAYER_HEALTH, VEHICLE_HEALTH, FOOD_LEVEL);
}
