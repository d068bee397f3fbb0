// Stand-in for the game: the player on this client, whose input the game sends to the server.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) { super(level); }

    @Override public boolean isLocalPlayer() { return true; }
}
