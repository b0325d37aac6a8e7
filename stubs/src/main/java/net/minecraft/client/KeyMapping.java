// Stand-in for Minecraft's KeyMapping: a named action bound to a key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private final Category category;

    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
        this.key = new InputConstants.Key(InputConstants.Type.KEYSYM, keyCode);
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean isUnbound() {
        return key.getValue() == GLFW.GLFW_KEY_UNKNOWN;
    }

    /**
     * Gives "key" and the raw code here, while Minecraft gives the key's display name.
     */
    public Component getTranslatedKeyMessage() {
        return Component.literal("key " + key.getValue());
    }

    public record Category(Identifier id) {}
}
