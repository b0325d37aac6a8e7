// Stand-in for Minecraft's Component: literal or translated text, resolved through the lang files.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Translation uses only the en_us files that loadLanguage reads from the system class path, while
 * Minecraft's Component is an interface and translates through the chosen language of a resource
 * reload.
 */
public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;
    private final boolean translated;

    private Component(String text, Object[] args, boolean translated) {
        this.text = text;
        this.args = args;
        this.translated = translated;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    /** Adds assets/NAMESPACE/lang/en_us.json from the class path to the known translations. */
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            if (in != null) {
                LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad lang file " + path, e);
        }
    }

    public String getString() {
        if (!translated) {
            return text;
        }
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        String format = LANGUAGE.get(text);
        return format == null ? text : String.format(format, resolved);
    }

    @Override
    public String toString() {
        return getString();
    }
}
