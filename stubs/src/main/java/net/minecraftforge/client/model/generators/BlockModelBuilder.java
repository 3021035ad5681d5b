// Stand-in for Forge's BlockModelBuilder: a model's parent and textures, each texture checked to exist.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public class BlockModelBuilder {
    private final ExistingFileHelper helper;
    public ResourceLocation parent;
    public final Map<String, ResourceLocation> textures = new LinkedHashMap<>();

    public BlockModelBuilder(ExistingFileHelper helper) { this.helper = helper; }
    public BlockModelBuilder parent(ResourceLocation parent) { this.parent = parent; return this; }
    /**
     * Sets the given builder's own parent, where Forge makes the given model itself the parent.
     */
    public BlockModelBuilder parent(BlockModelBuilder parent) { return parent(parent.parent); }

    public BlockModelBuilder texture(String key, ResourceLocation texture) {
        textures.put(key, helper.requireTexture(texture));
        return this;
    }
}
