// Stand-in for LDLib's Widget: position, size and background.
package com.lowdragmc.lowdraglib.gui.widget;

import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;

public class Widget {
    private final Size size;
    private IGuiTexture[] background = {};

    /**
     * Drops x and y; LDLib's Widget keeps them as position.
     */
    public Widget(int x, int y, int width, int height) { size = new Size(width, height); }
    public Size getSize() { return size; }
    public Widget setBackground(IGuiTexture... background) { this.background = background; return this; }

    public static class Size {
        public final int width, height;

        public Size(int width, int height) { this.width = width; this.height = height; }
    }
}
