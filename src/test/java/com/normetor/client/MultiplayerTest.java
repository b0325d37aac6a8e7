/*
 * Starts the game without an integrated server and checks that recipe options still come from a
 * recipe index loaded on the client. The index is cached between calls and rebuilt after a
 * resource reload and again after leaving and rejoining.
 */
package com.normetor.client;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.normetor.client.recipe.FullRecipeIndex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Without an integrated server the mod loads the recipes itself, until resources reload or the player leaves. */
class MultiplayerTest extends GameDriver {
    @BeforeAll
    static void start() throws Exception {
        // The test below asserts that this start leaves no singleplayer server, so recipes cannot
        // come from one.
        game = Main.start(false);
    }

    @Test
    void recipesAreLoadedLocallyAndRebuiltAfterReloadOrLeaving() throws Exception {
        assertNull(Minecraft.getInstance().getSingleplayerServer());
        assertShows(run("use 0 64 -3", "hover slot 27", "press Z"), "Recipe 1: recipe:minecraft:iron_ingot_from_blasting_raw_iron");
        var loaded = FullRecipeIndex.allRecipes();
        // Getting the same instance on a second call shows the index is cached rather than rebuilt
        // for each query.
        assertSame(loaded, FullRecipeIndex.allRecipes());
        run("reload");
        var reloaded = FullRecipeIndex.allRecipes();
        assertNotSame(loaded, reloaded);
        run("disconnect", "join");
        assertNotSame(reloaded, FullRecipeIndex.allRecipes());
    }
}
