/*
 * Draws outlined, filled boxes each frame around cached containers holding any searched item and
 * around dropped item entities whose stacks match the search. Only boxes near the player (within
 * 48 blocks per axis of its bounding box) are drawn. Container boxes fade in and out with the game
 * clock, while dropped-item boxes use fixed colors. Nothing is drawn unless a level and a player
 * exist and the active item set is non-empty.
 */
package com.normetor.client.render;

import com.normetor.client.cache.ContainerCache;
import com.normetor.client.recipe.SearchManager;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;

public final class HighlightRenderer {
    private static final int FILL = 0xAAE8941A;
    private static final int STROKE = 0xFFFFC857;
    private static final int ITEM_FILL = 0xAAF0A020;
    private static final int ITEM_STROKE = 0xFFFFD978;
    private static final double SEARCH_RANGE = 48.0d;

    private HighlightRenderer() {
    }

    public static void render() {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) {
            return;
        }

        Set<Item> wanted = SearchManager.get().activeItems();
        if (wanted.isEmpty()) {
            return;
        }

        // The sine term keeps pulse between 0.5 and 1.0, so FILL's alpha of 0xAA (170) swings
        // between about 85 and 170.
        float pulse = 0.75F + 0.25F * Mth.sin(client.level.getGameTime() * 0.35F);
        int fill = multiplyAlpha(FILL, pulse);
        int stroke = multiplyAlpha(STROKE, pulse);

        Set<BlockPos> positions = ContainerCache.positionsContaining(wanted);
        for (AABB box : ContainerCache.highlightBoxes(client.level, positions)) {
            // Boxes are tested against the player box grown by 48 on every side, the same region
            // used for the entity query below.
            if (!box.intersects(client.player.getBoundingBox().inflate(SEARCH_RANGE))) {
                continue;
            }
            Gizmos.cuboid(box, GizmoStyle.strokeAndFill(stroke, 2.0F, fill));
        }

        AABB search = client.player.getBoundingBox().inflate(SEARCH_RANGE);
        for (ItemEntity entity : client.level.getEntitiesOfClass(ItemEntity.class, search)) {
            if (!SearchManager.get().matchesStack(entity.getItem())) {
                continue;
            }
            Gizmos.cuboid(entity.getBoundingBox(),
                    GizmoStyle.strokeAndFill(ITEM_STROKE, 2.0F, ITEM_FILL));
        }
    }

    private static int multiplyAlpha(int argb, float factor) {
        int a = (int) (((argb >>> 24) & 0xFF) * factor);
        // The floor of 40 keeps a faded box from vanishing entirely. For example, alpha 0xFF times
        // 0.5 gives 127, which is kept, while 60 times 0.5 gives 30, which is raised to 40.
        a = Mth.clamp(a, 40, 255);
        return a << 24 | (argb & 0x00FFFFFF);
    }
}
