// Stand-in for Minecraft's Gizmos: keeps the boxes drawn in the world this frame, for the start to print.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Gizmos {
    public static final List<Cuboid> FRAME = new ArrayList<>();

    private Gizmos() {}

    public static void cuboid(AABB box, GizmoStyle style) {
        FRAME.add(new Cuboid(box, style));
    }

    public record Cuboid(AABB box, GizmoStyle style) {}
}
