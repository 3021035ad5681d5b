// Stand-in for LDLib's IUIHolder.
package com.lowdragmc.lowdraglib.gui.modular;

public interface IUIHolder { }
