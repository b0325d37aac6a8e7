package com.normetor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared by the client classes; the mod's entry point is
 * {@link com.normetor.client.RecipeSearchHighlightClient}.
 */
public final class RecipeSearchHighlight {
    /**
     * One logger shared by all classes, named by a fixed string rather than by a class.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("recipe_search_highlight");

    private RecipeSearchHighlight() {}
}
