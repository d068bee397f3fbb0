// Stand-in for the game: the integrated game, a server level and a client level run in step, with what each side sends.
package net.minecraft.client.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class IntegratedServer {
    /**
     * The server and client levels share this one map, so a block change shows on the client at
     * once; the game sends block updates as packets.
     */
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final ServerLevel level = new ServerLevel(blocks);
    public final ClientLevel clientLevel = new ClientLevel(blocks);
    public final ServerPlayer player = new ServerPlayer(level);
    public final LocalPlayer localPlayer = new LocalPlayer(clientLevel);
    /** Client copies of server entities, by id. */
    private final Map<Integer, Entity> copies = new HashMap<>();

    public IntegratedServer() {
        localPlayer.setId(player.getId());
        level.addFreshEntity(player);
        clientLevel.addFreshEntity(localPlayer);
        copies.put(player.getId(), localPlayer);
        Minecraft mc = Minecraft.getInstance();
        mc.player = localPlayer;
        mc.level = clientLevel;
        mc.particleEngine.particles().clear();
    }

    public Entity clientCopy(Entity serverEntity) { return copies.get(serverEntity.getId()); }

    /** One game tick: client tick, what the client sends, server tick, what the server sends. */
    public void tick() {
        clientLevel.tickEntities();
        Minecraft.getInstance().particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        sendFromClient();
        level.tickEntities();
        sendFromServer();
    }

    /** The player's input and look; and for a vehicle this client drives, its move and then its position and rotation. */
    public void sendFromClient() {
        player.xxa = localPlayer.xxa;
        player.zza = localPlayer.zza;
        player.setShiftKeyDown(localPlayer.isShiftKeyDown());
        player.setYRot(localPlayer.getYRot());
        player.setXRot(localPlayer.getXRot());
        Entity driven = localPlayer.getVehicle();
        Entity server = driven == null ? null : level.getEntity(driven.getId());
        if (server != null && driven.isControlledByLocalInstance()) {
            server.move(MoverType.PLAYER, new Vec3(driven.getX() - server.getX(), driven.getY() - server.getY(), driven.getZ() - server.getZ()));
            server.absMoveTo(driven.getX(), driven.getY(), driven.getZ(), driven.getYRot(), driven.getXRot());
        }
    }

    /** New and removed entities, changed synched data, riders, positions, the player's inventory and payloads. */
    public void sendFromServer() {
        for (Entity e : level.entities()) {
            if (e.isRemoved()) continue;
            Entity copy = copies.get(e.getId());
            if (copy == null) {
                copy = e.getType().create(clientLevel);
                if (copy == null) continue;
                copy.setId(e.getId());
                copy.moveTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
                copy.getEntityData().assignValues(e.getEntityData().packAll());
                copies.put(e.getId(), copy);
                clientLevel.addFreshEntity(copy);
            } else {
                copy.getEntityData().assignValues(e.getEntityData().packDirty());
                // Copies land exactly on the server position; the game's clients ease toward sent
                // positions over a few ticks.
                if (copy != localPlayer && !copy.isControlledByLocalInstance()) copy.absMoveTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
            }
        }
        for (Entity e : level.entities()) {
            Entity copy = copies.get(e.getId());
            Entity vehicle = e.getVehicle() == null ? null : copies.get(e.getVehicle().getId());
            if (copy != null && copy.getVehicle() != vehicle) {
                copy.stopRiding();
                if (vehicle != null) copy.startRiding(vehicle);
            }
        }
        copies.values().removeIf(copy -> {
            if (level.getEntity(copy.getId()) != null) return false;
            copy.remove(Entity.RemovalReason.DISCARDED);
            return true;
        });
        clientLevel.entities().removeIf(Entity::isRemoved);
        // Copies the whole inventory each tick; the game sends only changed slots.
        for (int i = 0; i < player.getInventory().items.size(); i++) localPlayer.getInventory().items.set(i, player.getInventory().items.get(i).copy());
        player.outbox.forEach(Runnable::run);
        player.outbox.clear();
    }
}
