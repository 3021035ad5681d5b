// Stand-in for GTCEu's GuiTextures: the backgrounds the panels use.
package com.gregtechceu.gtceu.api.gui;

import com.lowdragmc.lowdraglib.gui.texture.ResourceTexture;

public class GuiTextures {
    public static final ResourceTexture BACKGROUND_INVERSE = new ResourceTexture("gtceu:textures/gui/base/background_inverse.png");
    public static final ResourceTexture DISPLAY = new ResourceTexture("gtceu:textures/gui/base/display.png");
}
