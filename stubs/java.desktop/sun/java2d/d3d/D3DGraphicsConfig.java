/*
 * Stand-in for the Windows JDK's Direct3D graphics configuration, opaque only: there is no
 * Direct3D device here, so its volatile images draw into memory, on a D3DSurfaceData.
 */
package sun.java2d.d3d;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.ImageCapabilities;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.VolatileImage;

import sun.awt.Win32GraphicsDevice;
import sun.awt.image.SunVolatileImage;
import sun.awt.image.VolatileSurfaceManager;
import sun.java2d.SurfaceData;

public class D3DGraphicsConfig extends GraphicsConfiguration {
    final Win32GraphicsDevice device;

    public D3DGraphicsConfig(Win32GraphicsDevice device) {
        this.device = device;
    }

    public VolatileImage createCompatibleVolatileImage(int width, int height, int transparency, int type) {
        return new SunVolatileImage(this, width, height, transparency, null) {
            protected VolatileSurfaceManager createSurfaceManager(Object context, ImageCapabilities caps) {
                return new VolatileSurfaceManager(this, context) {
                    protected boolean isAccelerationEnabled() {
                        return true;
                    }

                    protected SurfaceData initAcceleratedSurface() {
                        return new D3DSurfaceData(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), device.getScreen());
                    }
                };
            }
        };
    }

    public GraphicsDevice getDevice() {
        return this.device;
    }

    public ColorModel getColorModel() {
        return new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
    }

    /**
     * The transparency is ignored here, whereas the JDK's version returns a model with alpha for
     * translucent requests.
     */
    public ColorModel getColorModel(int transparency) {
        return getColorModel();
    }

    public AffineTransform getDefaultTransform() {
        return new AffineTransform();
    }

    public AffineTransform getNormalizingTransform() {
        return new AffineTransform();
    }

    public Rectangle getBounds() {
        // Fixed at 1920x1080 at the origin, unlike the JDK, which reports the screen's real
        // bounds.
        return new Rectangle(1920, 1080);
    }
}
