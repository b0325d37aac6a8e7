/*
 * Builds a short on-screen label for a key mapping's current binding. Letter and digit keys are
 * turned into a single character from their GLFW keycode offset, and a fixed set of common special
 * keys gets fixed English names. Every other binding, including mouse and scancode ones, falls
 * back to the mapping's own translated key message.
 */
package com.normetor.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class KeybindTexts {
    private KeybindTexts() { }

    public static Component of(KeyMapping mapping) {
        // A missing mapping shows "?" instead of failing, so callers may pass a mapping that has
        // not been registered yet.
        if (mapping == null) {
            return Component.literal("?");
        }
        InputConstants.Key key = mapping.getKey();
        // Only keyboard keysyms carry GLFW key codes, so the arithmetic below is applied to them
        // alone.
        if (key.getType() == InputConstants.Type.KEYSYM) {
            int code = key.getValue();
            if (code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z) {
                // GLFW numbers A to Z consecutively, so the offset from A picks the letter: a code
                // three above GLFW_KEY_A gives 'A' + 3 = 'D'.
                char letter = (char) ('A' + (code - GLFW.GLFW_KEY_A));
                return Component.literal(String.valueOf(letter));
            }
            if (code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9) {
                char digit = (char) ('0' + (code - GLFW.GLFW_KEY_0));
                return Component.literal(String.valueOf(digit));
            }
            return switch (code) {
                case GLFW.GLFW_KEY_ESCAPE -> Component.literal("Esc");
                case GLFW.GLFW_KEY_ENTER -> Component.literal("Enter");
                case GLFW.GLFW_KEY_TAB -> Component.literal("Tab");
                case GLFW.GLFW_KEY_BACKSPACE -> Component.literal("Backspace");
                case GLFW.GLFW_KEY_SPACE -> Component.literal("Space");
                case GLFW.GLFW_KEY_LEFT_SHIFT -> Component.literal("Left Shift");
                case GLFW.GLFW_KEY_RIGHT_SHIFT -> Component.literal("Right Shift");
                case GLFW.GLFW_KEY_LEFT_CONTROL -> Component.literal("Left Ctrl");
                case GLFW.GLFW_KEY_RIGHT_CONTROL -> Component.literal("Right Ctrl");
                case GLFW.GLFW_KEY_LEFT_ALT -> Component.literal("Left Alt");
                case GLFW.GLFW_KEY_RIGHT_ALT -> Component.literal("Right Alt");
                // Keys outside the table use the game's own name for the key.
                default -> mapping.getTranslatedKeyMessage();
            };
        }
        return mapping.getTranslatedKeyMessage();
    }
}
