// Stand-in for GTCEu's block state provider: the model files and the existing-file check of data generation.
package com.gregtechceu.gtceu.api.registry.registrate.provider;

import net.minecraftforge.client.model.generators.BlockModelBuilder;
import net.minecraftforge.common.data.ExistingFileHelper;

public class GTBlockstateProvider {
    private final ExistingFileHelper helper = new ExistingFileHelper();

    public ExistingFileHelper getExistingFileHelper() { return helper; }
    public Models models() { return new Models(); }

    public class Models {
        public BlockModelBuilder nested() { return new BlockModelBuilder(helper); }

        public BlockModelBuilder getExistingFile(net.minecraft.resources.ResourceLocation model) {
            return new BlockModelBuilder(helper).parent(helper.requireModel(model));
        }
    }
}
