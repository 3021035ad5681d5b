// Stand-in for GTCEu's Content: one recipe entry with its chance out of maxChance.
package com.gregtechceu.gtceu.api.recipe.content;

import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;

public class Content {
    public final Object content;
    public final int chance;
    public final int maxChance;
    public final int tierChanceBoost;

    public Content(Object content, int chance, int maxChance, int tierChanceBoost) {
        this.content = content;
        this.chance = chance;
        this.maxChance = maxChance;
        this.tierChanceBoost = tierChanceBoost;
    }

    public boolean isChanced() { return chance > 0 && chance < maxChance; }

    /** A copy whose amount the modifier scales; the chance stays. */
    public Content copyChanced(RecipeCapability<?> capability, ContentModifier modifier) {
        return new Content(capability.copyWithModifier(content, modifier), chance, maxChance, tierChanceBoost);
    }
}
