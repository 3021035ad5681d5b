/*
 * Holds shared GUI progress textures as static constants, each a ResourceTexture built once, when
 * the class is first loaded, from a path under gregecore:textures/progress/.
 */
package net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.misc;

import com.lowdragmc.lowdraglib.gui.texture.ResourceTexture;

/**
 * Machine UI code can refer to these same objects instead of building new textures; constant names
 * do not always follow the file names, e.g. GCCRAFT points to genesis.png.
 */
public class GregEGUITextures {
    public static final ResourceTexture ASSEMBLY_HALL_PROGRESS = new ResourceTexture("gregecore:textures/progress/assemblyhallprogress.png");
    public static final ResourceTexture PRECISION_ARRAY_PROGRESS = new ResourceTexture("gregecore:textures/progress/precision.png");
    public static final ResourceTexture STARMAYKR_PROGRESS = new ResourceTexture("gregecore:textures/progress/starmaykr.png");
    public static final ResourceTexture FORNAX_PROGRESS = new ResourceTexture("gregecore:textures/progress/fornax.png");
    public static final ResourceTexture ELEVATOR_PROGRESS = new ResourceTexture("gregecore:textures/progress/elevator.png");
    public static final ResourceTexture DEEP_PROGRESS = new ResourceTexture("gregecore:textures/progress/deep.png");
    /**
     * From here on the names drop the _PROGRESS suffix, though the paths still sit in the same
     * progress folder.
     */
    public static final ResourceTexture AMSPEC = new ResourceTexture("gregecore:textures/progress/amspec.png");
    public static final ResourceTexture GCCRAFT = new ResourceTexture("gregecore:textures/progress/genesis.png");
    public static final ResourceTexture QUANTUM = new ResourceTexture("gregecore:textures/progress/quantum.png");
    public static final ResourceTexture ENERGYIN = new ResourceTexture("gregecore:textures/progress/energyin.png");
    public static final ResourceTexture SAILUP = new ResourceTexture("gregecore:textures/progress/sailup.png");
    public static final ResourceTexture ALTAR = new ResourceTexture("gregecore:textures/progress/altar.png");
    public static final ResourceTexture MATRIX = new ResourceTexture("gregecore:textures/progress/matrix.png");
}
