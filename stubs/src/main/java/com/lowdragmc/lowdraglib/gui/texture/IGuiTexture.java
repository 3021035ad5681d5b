// Stand-in for LDLib's IGuiTexture.
package com.lowdragmc.lowdraglib.gui.texture;

public interface IGuiTexture { }
