// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    /**
     * Two Vec3 corners, where Minecraft's AABB has six double fields.
     */
    public final Vec3 min, max;

    public AABB(Vec3 a, Vec3 b) {
        min = new Vec3(Math.min(a.f_82479_, b.f_82479_), Math.min(a.f_82480_, b.f_82480_), Math.min(a.f_82481_, b.f_82481_));
        max = new Vec3(Math.max(a.f_82479_, b.f_82479_), Math.max(a.f_82480_, b.f_82480_), Math.max(a.f_82481_, b.f_82481_));
    }

    public AABB m_82400_(double amount) {
        Vec3 grow = new Vec3(amount, amount, amount);
        return new AABB(min.m_82546_(grow), max.m_82549_(grow));
    }

    @Override
    public String toString() { return "AABB" + min + " -> " + max; }
}
