// Stand-in for GTCEu's WorkableOverlays: the overlay textures of a workable front, by status.
package com.gregtechceu.gtceu.client.model.machine.overlays;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public record WorkableOverlays(ResourceLocation location) {
    /**
     * Keeps one texture for every status; GTCEu keeps separate overlay textures for each status.
     */
    public static WorkableOverlays get(ResourceLocation location, ExistingFileHelper helper) {
        return new WorkableOverlays(helper.requireTexture(location));
    }
}
