// Stand-in for Minecraft's MultiBufferSource: records what is drawn into it, one line per draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class MultiBufferSource {
    public final List<String> drawn = new ArrayList<>();

    public void record(String what, Matrix4f pose) {
        Vector3f at = pose.getTranslation(new Vector3f());
        drawn.add(String.format(java.util.Locale.ROOT, "%s at (%.2f, %.2f, %.2f)", what, at.x, at.y, at.z));
    }
}
