// Stand-in for Minecraft's Entity: a box in the world.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class Entity {
    private final double width;
    private final double height;
    private AABB box;

    public Entity(double width, double height) {
        this.width = width;
        this.height = height;
        moveTo(0, 0, 0);
    }

    /** Puts the entity's feet at x y z. */
    public void moveTo(double x, double y, double z) {
        box = new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public AABB getBoundingBox() {
        return box;
    }
}
