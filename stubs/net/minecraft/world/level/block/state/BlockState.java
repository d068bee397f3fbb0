// Stand-in for the game: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block getBlock, Map<String, Integer> values) {
    public boolean is(Block block) { return getBlock == block; }
    public boolean is(TagKey<Block> tag) { return tag.values().contains(getBlock); }
    public boolean isAir() { return getBlock == Blocks.AIR; }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return new VoxelShape(getBlock.collisionTop()); }

    public Integer getValue(IntegerProperty property) {
        Integer v = values.get(property.name());
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property.name() + " of " + this);
        return v;
    }

    /**
     * Each call builds a new state, equal by value to others with the same values, whereas the
     * game returns one shared instance per combination.
     */
    public BlockState setValue(IntegerProperty property, int value) {
        getValue(property);
        if (value < property.min() || value > property.max()) throw new IllegalArgumentException(property.name() + " out of range: " + value);
        Map<String, Integer> next = new TreeMap<>(values);
        next.put(property.name(), value);
        return new BlockState(getBlock, next);
    }

    @Override public String toString() { return getBlock + (values.isEmpty() ? "" : values.toString()); }
}
