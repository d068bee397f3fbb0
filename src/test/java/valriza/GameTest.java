package valriza;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;

import valriza.entity.TrackBuggyEntity;
import valriza.example.Play;

/** Each test plays commands in a fresh world of the example, with the mod loaded through the loader. */
abstract class GameTest {
    final Play p;

    GameTest() {
        try {
            p = new Play();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the commands; returns all they printed. */
    String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String c : commands) p.run(c).forEach(l -> out.append(l).append('\n'));
        return out.toString();
    }

    TrackBuggyEntity b() { return p.buggy(); }
    TrackBuggyEntity client() { return (TrackBuggyEntity) p.game.clientCopy(b()); }
    float saved(String key) { return b().saveWithoutId(new CompoundTag()).getFloat(key); }
    boolean gone() { return p.game.level.entities().stream().noneMatch(e -> e instanceof TrackBuggyEntity && !e.isRemoved()); }

    /** A buggy at 0.5 64 3.5 facing south, one coal in its tank (14400 ticks), the player in it. */
    void ride() { run("give portable_track_buggy", "place 0 63 3", "give coal", "sneak on", "interact", "sneak off", "give air", "interact"); }

    /** Light blocks in the world: "x y z" to level. */
    Map<String, Integer> lights() {
        Map<String, Integer> out = new TreeMap<>();
        p.game.blocks.forEach((pos, s) -> { if (s.is(Blocks.LIGHT)) out.put(pos.toString(), s.getValue(LightBlock.LEVEL)); });
        return out;
    }
}
