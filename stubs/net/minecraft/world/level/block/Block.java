// Stand-in for the game: a block, with the height of its collision top (1 for full blocks, 0 for none).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    private final double collisionTop;
    private final BlockState defaultState;

    public Block(double collisionTop) { this(collisionTop, Map.of()); }
    protected Block(double collisionTop, Map<String, Integer> defaults) {
        this.collisionTop = collisionTop;
        this.defaultState = new BlockState(this, defaults);
    }
    public BlockState defaultBlockState() { return defaultState; }
    public double collisionTop() { return collisionTop; }
    @Override public String toString() { return BuiltInRegistries.BLOCK.getKey(this).getPath(); }
}
