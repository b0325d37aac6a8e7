// Stand-in for Minecraft's RecipeManager: reads data/*/recipe/*.json (vanilla's shape) through the resources.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RecipeManager {
    private static final Map<String, RecipeType<?>> COOKING_AND_CUTTING = Map.of("smelting", RecipeType.SMELTING,
            "blasting", RecipeType.BLASTING, "smoking", RecipeType.SMOKING, "campfire_cooking",
            RecipeType.CAMPFIRE_COOKING, "stonecutting", RecipeType.STONECUTTING);
    private RecipeMap recipes = new RecipeMap(List.of());
    private List<RecipeHolder<?>> finalized = List.of();

    public RecipeManager(RegistryAccess registries) {}

    /** What a reload does: prepare, apply, then finalize. */
    public static RecipeManager load(RegistryAccess registries, ResourceManager resources, FeatureFlagSet features) {
        RecipeManager manager = new RecipeManager(registries);
        manager.apply(manager.prepare(resources, InactiveProfiler.INSTANCE), resources, InactiveProfiler.INSTANCE);
        manager.finalizeRecipeLoading(features);
        return manager;
    }

    private RecipeMap prepare(ResourceManager resources, ProfilerFiller profiler) {
        List<RecipeHolder<?>> holders = new ArrayList<>();
        // A bad file throws out of the whole load here, while Minecraft logs the error and skips
        // that recipe.
        for (Map.Entry<Identifier, String> file : resources.listJson("recipe").entrySet()) {
            Recipe<?> recipe = parse(JsonParser.parseString(file.getValue()).getAsJsonObject());
            if (recipe != null) {
                holders.add(new RecipeHolder<>(new ResourceKey<>(file.getKey()), recipe));
            }
        }
        return new RecipeMap(holders);
    }

    private void apply(RecipeMap map, ResourceManager resources, ProfilerFiller profiler) {
        recipes = map;
    }

    /**
     * The features are ignored, so no recipe is filtered out as Minecraft does for disabled
     * features.
     */
    public void finalizeRecipeLoading(FeatureFlagSet features) {
        finalized = List.copyOf(recipes.values());
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return finalized;
    }

    private static Recipe<?> parse(JsonObject json) {
        String type = Identifier.parse(json.get("type").getAsString()).getPath();
        List<Ingredient> ingredients = new ArrayList<>();
        RecipeType<?> recipeType = switch (type) {
            case "crafting_shaped" -> {
                JsonObject key = json.getAsJsonObject("key");
                for (JsonElement row : json.getAsJsonArray("pattern")) {
                    for (char symbol : row.getAsString().toCharArray()) {
                        if (symbol != ' ') {
                            ingredients.add(ingredient(key.get(String.valueOf(symbol))));
                        }
                    }
                }
                yield RecipeType.CRAFTING;
            }
            case "crafting_shapeless" -> {
                json.getAsJsonArray("ingredients").forEach(element -> ingredients.add(ingredient(element)));
                yield RecipeType.CRAFTING;
            }
            case "smithing_transform" -> {
                for (String part : List.of("template", "base", "addition")) {
                    ingredients.add(ingredient(json.get(part)));
                }
                yield RecipeType.SMITHING;
            }
            case "smelting", "blasting", "smoking", "campfire_cooking", "stonecutting" -> {
                ingredients.add(ingredient(json.get("ingredient")));
                yield COOKING_AND_CUTTING.get(type);
            }
            // Other types, such as special crafting or smithing_trim, are dropped, while Minecraft
            // loads every registered recipe type.
            default -> null;
        };
        if (recipeType == null) {
            return null;
        }
        JsonObject result = json.getAsJsonObject("result");
        int count = result.has("count") ? result.get("count").getAsInt() : 1;
        return new Recipe<>(recipeType, ingredients, new ItemStack(Items.byId(result.get("id").getAsString()), count));
    }

    /** An item id, or a list of ids any of which will do. */
    private static Ingredient ingredient(JsonElement json) {
        // Each entry is looked up as an item id, so a "#" tag, which Minecraft expands, becomes
        // air here.
        List<JsonElement> ids = json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json);
        return Ingredient.of(ids.stream().map(id -> Items.byId(id.getAsString())).toArray(Item[]::new));
    }
}
