// Stand-in for Minecraft's RecipeType: the production recipe types, each one instance.
package net.minecraft.world.item.crafting;

/**
 * In this stub, equality goes by id; Minecraft compares registered instances.
 */
public record RecipeType<T>(String id) {
    public static final RecipeType<?> CRAFTING = new RecipeType<>("crafting");
    public static final RecipeType<?> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<?> BLASTING = new RecipeType<>("blasting");
    public static final RecipeType<?> SMOKING = new RecipeType<>("smoking");
    public static final RecipeType<?> CAMPFIRE_COOKING = new RecipeType<>("campfire_cooking");
    public static final RecipeType<?> STONECUTTING = new RecipeType<>("stonecutting");
    public static final RecipeType<?> SMITHING = new RecipeType<>("smithing");
}
