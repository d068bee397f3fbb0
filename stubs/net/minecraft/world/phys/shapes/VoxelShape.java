// Stand-in for the game: a block's collision shape, as the height of its top within the cell.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public record VoxelShape(double top) {
    public double max(Direction.Axis axis) { return axis == Direction.Axis.Y || top == 0 ? top : 1.0; }
}
