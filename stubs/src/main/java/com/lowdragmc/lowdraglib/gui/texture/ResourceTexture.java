// Stand-in for LDLib's ResourceTexture: a GUI texture named by its resource path.
package com.lowdragmc.lowdraglib.gui.texture;

public record ResourceTexture(String imageLocation) implements IGuiTexture { }
