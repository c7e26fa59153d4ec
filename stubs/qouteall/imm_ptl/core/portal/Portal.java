/* Stand-in for Immersive Portals' Portal (Immersive Portals is not served here): a portal's height and where it leads. */
package qouteall.imm_ptl.core.portal;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Portal {
    private final double y;
    private final ResourceKey<Level> destDim;
    private final Vec3 destPos;

    public Portal(double y, ResourceKey<Level> destDim, Vec3 destPos) {
        this.y = y;
        this.destDim = destDim;
        this.destPos = destPos;
    }

    public double m_20186_() {
        return y;
    }

    public ResourceKey<Level> getDestDim() {
        return destDim;
    }

    public Vec3 getDestPos() {
        return destPos;
    }
}
