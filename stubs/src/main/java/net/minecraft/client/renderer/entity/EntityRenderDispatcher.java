// Stand-in for Minecraft's EntityRenderDispatcher: the camera's orientation, facing straight ahead.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /**
     * Fixed identity; Minecraft's follows the camera.
     */
    public Quaternionf m_253208_() { return new Quaternionf(); }
}
