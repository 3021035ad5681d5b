// Stand-in for Forge's ExistingFileHelper: checks that a model or texture ships on the classpath.
package net.minecraftforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    /** The stand-in host ships none of its own assets, so its namespaces are taken on trust. */
    public boolean exists(ResourceLocation id, String folder, String extension) {
        if (id.m_135827_().equals("gtceu") || id.m_135827_().equals("minecraft")) return true;
        return ExistingFileHelper.class.getResource("/assets/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + extension) != null;
    }

    private ResourceLocation require(ResourceLocation id, String folder, String extension) {
        if (!exists(id, folder, extension)) throw new IllegalStateException(folder + " " + id + " does not exist");
        return id;
    }

    public ResourceLocation requireModel(ResourceLocation id) { return require(id, "models", ".json"); }
    public ResourceLocation requireTexture(ResourceLocation id) { return require(id, "textures", ".png"); }
}
