// Stand-in for the game: the player on the server, with its client's options and the payloads sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Payloads encoded for this player's client, delivered when the server sends. */
    public final List<Runnable> outbox = new ArrayList<>();
    private ClientInformation information = new ClientInformation("en_us");

    public ServerPlayer(ServerLevel level) { super(level); }
    public ClientInformation clientInformation() { return information; }
    public void updateOptions(ClientInformation information) { this.information = information; }

    /** A rider who sneaks gets off. */
    @Override public void rideTick() { if (isShiftKeyDown()) stopRiding(); else super.rideTick(); }
}
