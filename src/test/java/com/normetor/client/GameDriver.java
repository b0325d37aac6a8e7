package com.normetor.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normetor.client.recipe.HoveredRecipeTracker;
import com.normetor.client.recipe.SearchManager;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/**
 * Drives the stand-in game as a player would, one command at a time; each test class runs in a
 * JVM of its own, so the game starts once per class.
 */
public abstract class GameDriver {
    protected static Main game;

    /** A fresh world and nothing tracked or hovered, so tests do not see each other's state. */
    @BeforeEach
    void rejoin() throws Exception {
        // Disconnecting and joining again gives a fresh world. Hovering nothing drops any slot
        // hover left by the last test.
        run("disconnect", "join", "hover none");
        SearchManager.get().clear();
        // Cleared after rejoining, so nothing the rejoin leaves behind survives into the test.
        HoveredRecipeTracker.clear();
    }

    /** Runs the commands in order and returns the frame drawn after the last. */
    protected static String run(String... commands) throws Exception {
        // With no commands the result is an empty string, not a frame.
        String frame = "";
        for (String command : commands) {
            frame = game.run(command);
        }
        return frame;
    }

    protected static void assertShows(String frame, String... texts) {
        for (String text : texts) {
            // The message is built only on failure and includes the whole frame.
            assertTrue(frame.contains(text), () -> "missing '" + text + "' in:\n" + frame);
        }
    }

    protected static void assertHides(String frame, String... texts) {
        for (String text : texts) {
            assertFalse(frame.contains(text), () -> "unexpected '" + text + "' in:\n" + frame);
        }
    }
}
