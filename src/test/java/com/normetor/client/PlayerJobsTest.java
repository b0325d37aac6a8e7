/*
 * Plays each player job through commands and checks the text frame the game returns: overlay
 * messages, the open screen, HUD lines, button rows, slots drawn over and outline boxes.
 * GameDriver's setup gives each test a fresh world with nothing tracked or hovered, so no test
 * depends on another having run.
 */
package com.normetor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.normetor.client.recipe.SearchManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs a player reaches with the keys, the tracked list, the picker, the HUD and the highlights. */
class PlayerJobsTest extends GameDriver {
    private static final String CHEST = "use 0 64 -3";
    /**
     * Slot 54 comes after the large chest's 54 slots, so it is in the player's inventory; pressing
     * Z over it tracks Oak Planks in the tests below.
     */
    private static final String PLANKS_SLOT = "hover slot 54";
    private static String startLog;

    @BeforeAll
    static void start() throws Exception {
        // Standard error is captured only while the game starts, so the mod's ready message can be
        // checked later; the finally block restores the stream even if startup throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            game = Main.start(true);
        } finally {
            System.setErr(err);
        }
        startLog = log.toString();
    }

    @Test
    void modLoadsWithItsKeyBindings() {
        assertShows(startLog, "Recipe Search Highlight client ready");
        // The four bindings in registration order, which the tests use as add (Z), open list
        // (Right Shift), pause (P) and clear (X).
        assertEquals(List.of("Z", "Right Shift", "P", "X"),
                Minecraft.getInstance().keyMappings.stream().map(key -> KeybindTexts.of(key).getString()).toList());
        // A null mapping gives a question mark instead of throwing.
        assertEquals("?", KeybindTexts.of(null).getString());
    }

    @Test
    void addKeyTracksTheHoveredSlotsRecipe() throws Exception {
        // Slot 0 holds Oak Log, which has no recipe to track, so Z only reports that.
        assertShows(run(CHEST, "hover slot 0", "press Z"), "overlay: No recipe found");
        assertShows(run(PLANKS_SLOT, "press Z"), "overlay: Tracking Oak Planks: 1 ingredients");
        // A second Z on the same slot gives the same id, so the item is reported as already
        // tracked and no duplicate is added.
        assertShows(run("press Z"), "overlay: Oak Planks is already tracked");
        // Iron Ingot has four recipes, so Z opens the picker instead of tracking one.
        assertShows(run("hover slot 27", "press Z"), "screen: Choose a Recipe", "Iron Ingot has 4 recipes");
    }

    @Test
    void addKeyTracksTheExactRecipeHoveredInTheRecipeBookForTwoSeconds() throws Exception {
        assertShows(run("crafting", "hover recipe 6", "press Z"), "overlay: Tracking Iron Ingot: 1 ingredients");
        // The list's items line shows that the book's exact recipe was kept, not some other Iron
        // Ingot recipe.
        assertShows(run("press RIGHT_SHIFT"), "items: [9 Iron Ingot, 1 Iron Block]");
        // The book hover is still remembered after the screen closes, so Z finds the same recipe
        // again.
        assertShows(run("esc", "hover none", "press Z"), "overlay: Iron Ingot is already tracked");
        // 40 ticks is two seconds at 20 ticks a second, after which the remembered hover has
        // expired.
        assertShows(run("tick 40", "press Z"), "overlay: No recipe found");
    }

    @Test
    void menuKeyOpensTheTrackedListAndReturnsToItsParent() throws Exception {
        assertShows(run("press RIGHT_SHIFT"), "screen: Tracked Recipes", "Nothing tracked. Hover an item and press Z");
        // With no parent screen, a second press closes the list back to the world.
        assertHides(run("press RIGHT_SHIFT"), "screen:");
        assertShows(run(CHEST, "press RIGHT_SHIFT"), "screen: Tracked Recipes");
        // Opened over the chest, the list returns to the chest instead of to the world.
        assertShows(run("press RIGHT_SHIFT"), "screen: Large Chest");
    }

    @Test
    void pauseKeyStopsAndResumesEveryHighlight() throws Exception {
        assertShows(run("press P"), "overlay: Nothing to pause");
        run(CHEST, PLANKS_SLOT, "press Z", "esc");
        String paused = run("press P");
        assertShows(paused, "overlay: All searches paused", "hud: 1 recipes paused, press P to resume");
        // While every recipe is paused, no remembered container is outlined.
        assertHides(paused, "box:");
        assertShows(run("press P"), "overlay: All searches resumed", "hud: Searching 1 items (1 recipes)", "box:");
    }

    @Test
    void clearKeyEmptiesTheListAndRebuildsAnOpenOne() throws Exception {
        assertShows(run("press X"), "overlay: Nothing to clear");
        // Typing a new name in an anvil's focused field is not the clear key.
        assertHides(run(CHEST, PLANKS_SLOT, "press Z", "esc", "use -4 64 -3", "type axe", "press X"), "overlay:");
        // Clearing while the list is open rebuilds it in place with the empty hint, and the next
        // press still returns to the chest.
        String frame = run("esc", CHEST, "press RIGHT_SHIFT", "press X");
        assertShows(frame, "overlay: All tracked recipes cleared", "Nothing tracked. Hover an item and press Z");
        assertShows(run("press RIGHT_SHIFT"), "screen: Large Chest");
    }

    @Test
    void trackedListTogglesRemovesPausesAndClearsRows() throws Exception {
        // Oak Planks comes from the large chest and Stick from slot 1 of the container at 3 64 -3,
        // so the list has two rows in the order they were added.
        run(CHEST, PLANKS_SLOT, "press Z", "esc", "use 3 64 -3", "hover slot 1", "press Z");
        String list = run("press RIGHT_SHIFT");
        assertShows(list, "| Oak Planks", "| 1 ingredients", "| Stick", "| 2 ingredients",
                "[Search] [Pause all] [Clear all] [Close] [Enabled] [Remove] [Enabled] [Remove]");
        // Buttons with the same label are picked by 1-based position, so disabling the second row
        // leaves one recipe searching.
        assertShows(run("click Enabled 2"), "[Enabled] [Remove] [Disabled] [Remove]", "hud: Searching 1 items (1 recipes)");
        assertShows(run("click Pause all"), "[Disabled] [Remove] [Disabled] [Remove]");
        // Pause all disables every row while any row is enabled, and the next click enables them
        // all again.
        assertShows(run("click Pause all"), "[Enabled] [Remove] [Enabled] [Remove]");
        assertHides(run("click Remove 1"), "| Oak Planks");
        assertShows(run("click Clear all"), "Nothing tracked");
        assertShows(run("click Search"), "screen: Search Craftable Items");
        // The first Close leaves the search screen and the second leaves the list, which returns
        // to the chest at 3 64 -3.
        assertShows(run("click Close", "click Close"), "screen: Chest");
    }

    @Test
    void pickerTracksOneRecipeOrAllCombined() throws Exception {
        String picker = run(CHEST, "hover slot 27", "press Z");
        assertShows(picker, "| Recipe 1: recipe:minecraft:iron_ingot_from_blasting_raw_iron",
                "[Track all] [Close] [Track] [Track] [Track] [Track]");
        // Track 3 picks the third of the four recipes, which has nine ingredient stacks, and
        // closes the picker.
        assertShows(run("click Track 3"), "screen: Large Chest", "overlay: Tracking Iron Ingot: 9 ingredients");
        // Track all merges the stacks of all four recipes and keeps each item once, so the count
        // falls to three.
        assertShows(run("press Z", "click Track all"), "overlay: Tracking Iron Ingot: 3 ingredients");
        assertShows(run("press Z", "click Close"), "screen: Large Chest");
        // The combined option's id starts with all:, so it does not replace the single option and
        // both stay tracked.
        assertEquals(2, SearchManager.get().totalCount());
    }

    @Test
    void hudShowsTheHintTheSearchAndThePause() throws Exception {
        assertShows(run(CHEST, PLANKS_SLOT), "hud: Press Z to add this recipe");
        // With a recipe tracked and nothing hovered, the HUD shows the search count and a reminder
        // about containers.
        assertShows(run("press Z", "hover none"), "hud: Searching 1 items (1 recipes)",
                "hud: Open containers to remember their items");
        assertShows(run("press P"), "hud: 1 recipes paused, press P to resume");
    }

    @Test
    void matchingSlotsAreDrawnOverWhileTheirRecipeIsEnabled() throws Exception {
        // Slot 0 holds 8 Oak Log, which the planks recipe accepts, so that slot is drawn over.
        assertShows(run(CHEST, PLANKS_SLOT, "press Z"), "slots drawn over: [0 8 Oak Log]");
        assertShows(run("press P"), "slots drawn over: []");
    }

    @Test
    void openedContainersAreRememberedUntilUnloadedLeftOrBroken() throws Exception {
        String frame = run(CHEST, PLANKS_SLOT, "press Z", "esc", "use 3 64 -3", "esc");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of boxes, even when a box is last; two containers were opened but one box is
        // drawn.
        assertEquals(1, frame.split("box:", -1).length - 1, frame);
        // The box spans about x 0 to 2, the two blocks of the large chest.
        assertShows(frame, "box: [0.061 63.998 -2.940 .. 1.940 64.877 -2.061]");
        // Teleporting 300 blocks away unloads the chest, which forgets it even after coming back.
        assertHides(run("tp 300 64 0", "tp 0.5 64 0.5"), "box:");
        assertShows(run(CHEST, "esc", "trade", "esc"), "box:");
        // Leaving the world forgets every remembered container.
        assertHides(run("disconnect", "join"), "box:");
        // Breaking the block at 1 64 -3, the chest's second half, removes its box.
        assertHides(run(CHEST, "esc", "break 1 64 -3"), "box:");
    }

    @Test
    void droppedMatchingItemsAreOutlinedWithinRange() throws Exception {
        run(CHEST, PLANKS_SLOT, "press Z", "esc");
        String near = run("drop oak_log 3 64 3");
        // A dropped oak log is outlined by a box a quarter block wide and tall: 2.875 to 3.125
        // across and 64.000 to 64.250 up.
        assertShows(near, "box: [2.875 64.000 2.875 .. 3.125 64.250 3.125] stroke FFFFD978 fill AAF0A020");
        // At 60 blocks the drop is out of range and is not outlined.
        assertHides(run("tp 60 64 0"), "box:");
    }
}
