/*
 * Stand-in for Immersive Portals' VerticalConnectingPortal (Immersive Portals is not served here):
 * the global portal at a level's ceiling or floor that leads to the dimension stacked above or
 * below it.
 */
package qouteall.imm_ptl.core.portal.global_portals;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import qouteall.imm_ptl.core.portal.Portal;

public class VerticalConnectingPortal extends Portal {
    public enum ConnectorType { ceil, floor }

    private static final Map<Level, Map<ConnectorType, VerticalConnectingPortal>> PORTALS = new WeakHashMap<>();

    public VerticalConnectingPortal(double y, ResourceKey<Level> destDim, Vec3 destPos) {
        super(y, destDim, destPos);
    }

    /** Puts a connecting portal of that type at height y in the level, leading to destY in destDim. */
    public static void connect(Level level, ConnectorType type, double y, ResourceKey<Level> destDim, double destY) {
        PORTALS.computeIfAbsent(level, l -> new EnumMap<>(ConnectorType.class))
                .put(type, new VerticalConnectingPortal(y, destDim, new Vec3(0, destY, 0)));
    }

    /** The level's connecting portal of that type, or null when it has none. */
    public static VerticalConnectingPortal getConnectingPortal(Level level, ConnectorType type) {
        Map<ConnectorType, VerticalConnectingPortal> portals = PORTALS.get(level);
        return portals == null ? null : portals.get(type);
    }
}
