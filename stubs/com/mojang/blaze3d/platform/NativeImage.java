/* Stand-in for Minecraft's NativeImage (Minecraft is not served here): a decoded image; a pixel has its alpha in the top byte. */
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("Not a readable image");
        }
        return new NativeImage(image);
    }

    public int m_84982_() {
        return image.getWidth();
    }

    public int m_85084_() {
        return image.getHeight();
    }

    /** The pixel as alpha, blue, green, red from the top byte down. */
    public int m_84985_(int x, int y) {
        int argb = image.getRGB(x, y);
        return (argb & 0xFF00FF00) | ((argb & 0xFF) << 16) | ((argb >> 16) & 0xFF);
    }

    @Override
    public void close() {
    }
}
