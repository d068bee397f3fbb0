// Stand-in for the game: what the player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild, invulnerable;
}
