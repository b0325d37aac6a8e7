// Stand-in for Minecraft's Direction: the four horizontal directions, clockwise from north.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

/**
 * Only the four horizontal values exist, so ordinals differ from Minecraft's Direction, which also
 * has DOWN and UP.
 */
public enum Direction {
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    final int stepX;
    final int stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public Direction getClockWise() {
        return values()[(ordinal() + 1) % 4];
    }

    public Direction getCounterClockWise() {
        return values()[(ordinal() + 3) % 4];
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        @Override
        public Iterator<Direction> iterator() {
            return List.of(Direction.values()).iterator();
        }
    }
}
