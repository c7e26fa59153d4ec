/* Stand-in for Forge's ViewportEvent (Forge is not served here): fog distances and fog colour, open to listeners. */
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final double partialTick;

    protected ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() {
        return partialTick;
    }

    /** Cancelled by a listener that changed the distances, so that they are applied. */
    public static class RenderFog extends ViewportEvent {
        private float nearPlaneDistance;
        private float farPlaneDistance;

        public RenderFog(double partialTick, float nearPlaneDistance, float farPlaneDistance) {
            super(partialTick);
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public float getNearPlaneDistance() {
            return nearPlaneDistance;
        }

        public void setNearPlaneDistance(float distance) {
            nearPlaneDistance = distance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }

        public void setFarPlaneDistance(float distance) {
            farPlaneDistance = distance;
        }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(double partialTick, float red, float green, float blue) {
            super(partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }
}
