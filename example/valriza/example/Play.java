// The example that does the game's part: loads the mod, lays out a small world and plays commands from standard input.
package valriza.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import valriza.entity.TrackBuggyEntity;

public class Play {
    /**
     * Printed whenever a command cannot be parsed (an unknown verb, a missing or non-numeric
     * argument, an unknown name, a switch value other than on or off), and once at startup.
     */
    static final String USAGE = "usage: block X Y Z NAME | give ITEM [N] | creative|sneak|hidegui on|off | lang CODE | place X Y Z | interact"
            + " | dropitem ITEM [N] | drive F S TICKS | tick N | tp X Y Z | mob X Y Z | hurt AMOUNT TYPE | status | hud | render | save | reload | tab";
    /**
     * Id of a plain pathfinding creature that the constructor registers and the mob command
     * spawns.
     */
    private static final ResourceLocation MOB = ResourceLocation.fromNamespaceAndPath("example", "mob");
    public final IntegratedServer game;
    /**
     * Shared client singleton; its seen list and particle engine collect what a command produced,
     * and seen() drains them.
     */
    private final Minecraft mc = Minecraft.getInstance();

    static {
        // the event bus logs through log4j's API; its plain logger is enough here
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    /**
     * Loads the mod first so its registrations exist, then adds the two extra registrations, then
     * lays a 65 by 65 stone floor (x and z from -32 to 32) with both players standing on its
     * centre.
     */
    public Play() throws Exception {
        ModLoader.load();
        // stands in for the other mod that makes the blaze cake
        ResourceLocation cake = ResourceLocation.fromNamespaceAndPath("create", "blaze_cake");
        // Registries are static and each test builds a new Play, so without this guard a second
        // construction would register the same id again.
        if (!BuiltInRegistries.ITEM.containsKey(cake)) BuiltInRegistries.ITEM.register(cake, new Item(new Item.Properties()));
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(MOB)) {
            EntityType<PathfinderMob> mob = BuiltInRegistries.ENTITY_TYPE.register(MOB,
                    EntityType.Builder.<PathfinderMob>of((type, level) -> new PathfinderMob(type, level) {}, MobCategory.CREATURE).sized(0.6F, 1.8F).build("mob"));
            // Gives the mob type its default attribute set, which living entities of that type are
            // built from.
            DefaultAttributes.put(mob, Mob.createMobAttributes().build());
        }
        game = new IntegratedServer();
        for (int x = -32; x <= 32; x++)
            for (int z = -32; z <= 32; z++) game.level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        // The floor's top faces lie at y 64, so the server player and its client twin both start
        // standing on block 0 63 0.
        game.player.moveTo(0.5, 64, 0.5, 0, 0);
        game.localPlayer.moveTo(0.5, 64, 0.5, 0, 0);
        // Its output is dropped, and the seen() call inside it empties whatever loading left in
        // the client's buffers.
        run("lang en_us");
    }

    /**
     * Reads commands until end of input; anything after a # is a comment, so 'tick 5 # settle'
     * runs as 'tick 5' and a comment-only line is skipped.
     */
    public static void main(String[] args) throws Exception {
        Play play = new Play();
        System.out.println("Track buggy example: a stone floor at y = 63, you stand at 0.5 64 0.5 facing south. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.replaceAll("#.*", "").trim();
            if (command.isEmpty()) continue;
            System.out.println("> " + command);
            play.run(command).forEach(l -> System.out.println("  " + l));
        }
    }

    /** Runs one command and returns what the player saw and heard. */
    public List<String> run(String command) {
        // An empty command splits into one empty verb and falls to the default branch; a missing
        // argument surfaces as an index exception; both end as the usage line.
        String[] a = command.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        try {
            switch (a[0]) {
                case "block" -> game.level.setBlock(pos(a), named(BuiltInRegistries.BLOCK.containsKey(id(a[4])), BuiltInRegistries.BLOCK.get(id(a[4]))).defaultBlockState(), 3);
                case "give" -> give(a);
                // Both flags get the same value, on both players.
                case "creative" -> { for (Player p : players()) p.getAbilities().instabuild = p.getAbilities().invulnerable = on(a[1]); }
                case "sneak" -> { for (Player p : players()) p.setShiftKeyDown(on(a[1])); }
                case "hidegui" -> mc.options.hideGui = on(a[1]);
                // Sets the language in the server player's client information and selects it for
                // translated text.
                case "lang" -> { game.player.updateOptions(new ClientInformation(a[1])); Language.select(a[1]); }
                case "place" -> {
                    // Each side calls useOn itself, client first as players() lists them, clicking
                    // the top face of block X Y Z.
                    for (Player p : players())
                        out.add((p.level().isClientSide() ? "client " : "server ") + p.getItemInHand(InteractionHand.MAIN_HAND).getItem()
                                .useOn(new UseOnContext(p.level(), p, InteractionHand.MAIN_HAND, pos(a), Direction.UP)));
                }
                case "interact" -> {
                    // as in the game, the off hand is tried when the main hand does nothing
                    TrackBuggyEntity buggy = buggy();
                    for (Player p : players()) {
                        // The server player acts on the real buggy, the client player on the
                        // buggy's client copy.
                        Entity target = p == game.player ? buggy : game.clientCopy(buggy);
                        InteractionResult result = target.interact(p, InteractionHand.MAIN_HAND);
                        out.add((p == game.player ? "server " : "client ") + result
                                + (result.consumesAction() ? "" : " then off hand " + target.interact(p, InteractionHand.OFF_HAND)));
                    }
                }
                case "dropitem" -> {
                    TrackBuggyEntity buggy = buggy();
                    game.level.addFreshEntity(new ItemEntity(game.level, buggy.getX(), buggy.getY(), buggy.getZ(), stack(a)));
                }
                case "drive" -> {
                    // Forward and sideways input of the client player, as integers only: 'drive 1
                    // 0 40' holds forward for 40 ticks.
                    game.localPlayer.zza = Integer.parseInt(a[1]);
                    game.localPlayer.xxa = Integer.parseInt(a[2]);
                    ticks(Integer.parseInt(a[3]));
                    // Cleared so that later tick commands do not keep driving.
                    game.localPlayer.zza = game.localPlayer.xxa = 0;
                }
                case "tick" -> ticks(Integer.parseInt(a[1]));
                case "tp" -> {
                    TrackBuggyEntity buggy = buggy();
                    // Both copies move, so server and client agree at once; yaw is kept, pitch is
                    // reset to 0, and riders are put back in their seats without waiting for a
                    // tick.
                    for (Entity e : List.of(buggy, game.clientCopy(buggy))) {
                        e.moveTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), e.getYRot(), 0);
                        e.getPassengers().forEach(e::positionRider);
                    }
                }
                case "mob" -> {
                    Entity mob = BuiltInRegistries.ENTITY_TYPE.get(MOB).create(game.level);
                    mob.moveTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), 0, 0);
                    game.level.addFreshEntity(mob);
                }
                case "hurt" -> {
                    TrackBuggyEntity buggy = buggy();
                    // a[1] is the amount and a[2] names the damage type; the printed boolean is
                    // what hurt returned.
                    out.add("hurt " + buggy.hurt(buggy.damageSources().source(DamageTypes.key(a[2])), Float.parseFloat(a[1])));
                }
                case "status" -> status(out);
                case "hud" -> {
                    GuiGraphics graphics = new GuiGraphics();
                    // Each vanilla layer gets a Pre event; a listener that cancels it hides that
                    // layer, and the hidden layer is reported.
                    for (ResourceLocation layer : VanillaGuiLayers.ALL)
                        if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(graphics, layer)).isCanceled()) out.add("layer hidden: " + layer);
                    // Then one Post event for the whole GUI, drawn with the same graphics.
                    NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
                }
                case "render" -> render();
                case "save" -> out.add(buggy().saveWithoutId(new CompoundTag()).toString());
                case "reload" -> {
                    CompoundTag saved = buggy().saveWithoutId(new CompoundTag());
                    // Removed before the reloaded entity is added, so buggy() afterwards finds the
                    // new entity and not the old one.
                    buggy().setRemoved(Entity.RemovalReason.UNLOADED_TO_CHUNK);
                    // The entity type is read back from the id tag in the saved data.
                    Entity loaded = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(saved.getString("id"))).create(game.level);
                    loaded.load(saved);
                    game.level.addFreshEntity(loaded);
                }
                case "tab" -> {
                    CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("tracks_in_bogs", "valriza"));
                    out.add("tab " + tab.getDisplayName().getString());
                    // Each display item is listed by its translated name and by its item.
                    tab.getDisplayItems().forEach(s -> out.add("  " + s.getItem().getDescription().getString() + " (" + s.getItem() + ")"));
                }
                default -> throw new IllegalStateException();
            }
        } catch (NoBuggy e) {
            out.add("no buggy");
        } catch (IllegalStateException | NumberFormatException | IndexOutOfBoundsException e) {
            out.add(USAGE);
            return out;
        }
        // Every command except drive and tick pushes server state to the client before the output
        // is read.
        if (!a[0].matches("drive|tick")) game.sendFromServer();
        out.addAll(seen());
        return out;
    }

    private static final class NoBuggy extends RuntimeException {}

    /**
     * Returns the first buggy not removed, in the level's entity order, and throws NoBuggy when
     * there is none.
     */
    public TrackBuggyEntity buggy() {
        for (Entity e : game.level.entities()) if (e instanceof TrackBuggyEntity b && !b.isRemoved()) return b;
        throw new NoBuggy();
    }

    /**
     * Client player first, then server player; place and interact print their lines in this order.
     */
    private List<Player> players() { return List.of(game.localPlayer, game.player); }
    private static boolean on(String s) { return switch (s) { case "on" -> true; case "off" -> false; default -> throw new IllegalStateException(); }; }
    private static BlockPos pos(String[] a) { return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])); }
    /**
     * Both arguments are evaluated before the check, so the registry lookup runs even for an
     * unknown name.
     */
    private static <T> T named(boolean known, T value) { if (!known) throw new IllegalStateException(); return value; }

    /** A bare name is looked up in the game, then in the mod, then in the cake's mod. */
    private static ResourceLocation id(String name) {
        // A name with a colon is used as written. A bare name is checked against the item registry
        // only, so 'coal' resolves to minecraft:coal; a name found in none of the three falls back
        // to minecraft, which named() rejects unless the registry being searched holds it.
        if (name.contains(":")) return ResourceLocation.parse(name);
        for (String ns : List.of("minecraft", "tracks_in_bogs", "create"))
            if (BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath(ns, name))) return ResourceLocation.fromNamespaceAndPath(ns, name);
        return ResourceLocation.withDefaultNamespace(name);
    }

    private static ItemStack stack(String[] a) {
        Item item = named(BuiltInRegistries.ITEM.containsKey(id(a[1])), BuiltInRegistries.ITEM.get(id(a[1])));
        // The count defaults to 1: 'give coal' gives one coal, 'give coal 3' gives three.
        return new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
    }

    private void give(String[] a) {
        ItemStack stack = stack(a);
        // Each player gets its own copy in the selected hotbar slot, replacing what was there;
        // 'give air' empties the hand.
        for (Player p : players()) p.getInventory().items.set(p.getInventory().selected, stack.copy());
    }

    private void ticks(int n) {
        // A count of zero or less runs no ticks.
        for (int i = 0; i < n; i++) game.tick();
    }

    private void render() {
        // Draws the client copy, the same one whose animation fields status prints.
        Entity copy = game.clientCopy(buggy());
        @SuppressWarnings("unchecked")
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) mc.renderers.get(copy.getType());
        // The texture is reported through the client's seen list before drawing.
        mc.see("texture " + renderer.getTextureLocation(copy));
        renderer.render(copy, copy.getYRot(), 1.0F, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0);
    }

    private void status(List<String> out) {
        for (Entity e : game.level.entities()) {
            if (e.isRemoved()) continue;
            // Speed, turn speed and water ticks are read from the saved tag; the other values come
            // from getters.
            if (e instanceof TrackBuggyEntity b) {
                CompoundTag saved = b.saveWithoutId(new CompoundTag());
                out.add(String.format("buggy %.2f %.2f %.2f yaw %.2f fuel %d overcharge %d soulcharge %d blaze %d speed %.3f turn %.3f water %d"
                        + " damage %.1f landing shake %.2f on ground %s rider %s", b.getX(), b.getY(), b.getZ(), b.getYRot(), b.getFuel(),
                        b.getOverchargedTicks(), b.getSoulchargedTicks(), b.getBlazeBoostTicks(), saved.getFloat("CurrentSpeed"),
                        saved.getFloat("CurrentTurnSpeed"), saved.getInt("WaterTicks"), b.getDamageTaken(), b.getLandingShake(), b.onGround(),
                        b.getFirstPassenger() == null ? "none" : b.getFirstPassenger().getType()));
                // The second line is the client copy's visual state; frame maps the track timer to
                // 1 to 4 even when the timer is negative: 5.7 gives 2, and -1.5 gives 4.
                if (game.clientCopy(b) instanceof TrackBuggyEntity c)
                    out.add(String.format("client buggy %.2f %.2f %.2f yaw %.2f pitch %.2f lean %.2f roll %.2f turn roll %.2f track %.2f frame %d",
                            c.getX(), c.getY(), c.getZ(), c.getYRot(), c.terrainPitch, c.speedLean, c.terrainRoll, c.turnRoll,
                            c.trackAnimationTimer, ((int) c.trackAnimationTimer % 4 + 4) % 4 + 1));
            } else if (e instanceof ItemEntity i) {
                out.add(String.format("item %s at %.2f %.2f %.2f", i.getItem(), i.getX(), i.getY(), i.getZ()));
            } else if (e instanceof LivingEntity m && !(e instanceof Player)) {
                out.add(String.format("mob at %.2f %.2f %.2f health %.1f motion %s", m.getX(), m.getY(), m.getZ(), m.getHealth(), m.getDeltaMovement()));
            }
        }
        // Light blocks are listed from the game's block map, which covers the whole world.
        game.blocks.forEach((p, s) -> { if (s.is(Blocks.LIGHT)) out.add("light " + p + " level " + s.getValue(LightBlock.LEVEL)); });
        Player p = game.player;
        // Hand, inventory, health, vehicle and position come from the server player; view yaw and
        // pitch come from the client player.
        out.add(String.format("player hand %s inventory %s health %.1f vehicle %s at %.2f %.2f %.2f body %.2f view yaw %.2f pitch %.2f",
                p.getItemInHand(InteractionHand.MAIN_HAND), p.getInventory().items.stream().filter(s -> !s.isEmpty()).map(String::valueOf).toList(),
                p.getHealth(), p.getVehicle() == null ? "none" : p.getVehicle().getType(), p.getX(), p.getY(), p.getZ(), p.yBodyRot,
                game.localPlayer.getYRot(), game.localPlayer.getXRot()));
        out.add("client particles alive " + mc.particleEngine.particles().size());
    }

    /** What the player saw and heard since the last command, repeated lines counted. */
    private List<String> seen() {
        // Counts repeats and keeps first-seen order: seeing a, b, a gives 'a (x2)' then 'b'. Both
        // buffers are cleared, so each command reports only its own output.
        Map<String, Integer> counted = new LinkedHashMap<>();
        mc.seen.forEach(l -> counted.merge(l, 1, Integer::sum));
        mc.seen.clear();
        List<String> out = counted.entrySet().stream().map(e -> e.getKey() + (e.getValue() > 1 ? " (x" + e.getValue() + ")" : ""))
                .collect(Collectors.toCollection(ArrayList::new));
        if (!mc.particleEngine.spawned.isEmpty()) out.add("client particles spawned " + mc.particleEngine.spawned);
        mc.particleEngine.spawned.clear();
        return out;
    }
}
