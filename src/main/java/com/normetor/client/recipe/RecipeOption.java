package com.normetor.client.recipe;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** One recipe the player can choose to track; the label heads its row in the picker. */
public record RecipeOption(String id, Component label, List<ItemStack> ingredients, List<Ingredient> matchers) {}
