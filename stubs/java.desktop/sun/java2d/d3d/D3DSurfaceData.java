/*
 * Stand-in for the Windows JDK's Direct3D surface: the pixels lie in an image in memory, and the
 * native resources are stand-in values that are never 0.
 */
package sun.java2d.d3d;

import java.awt.image.BufferedImage;

import sun.awt.image.BufImgSurfaceData;
import sun.awt.image.IntegerComponentRaster;
import sun.java2d.loops.SurfaceType;

public class D3DSurfaceData extends BufImgSurfaceData {
    public static final int D3D_DEVICE_RESOURCE = 100;

    final int screen;

    D3DSurfaceData(BufferedImage image, int screen) {
        super(image.getRaster().getDataBuffer(), image, SurfaceType.IntRgb, 1, 1);
        this.screen = screen;
        IntegerComponentRaster raster = (IntegerComponentRaster) image.getRaster();
        initRaster(raster.getDataStorage(), raster.getDataOffset(0) * 4, 0, raster.getWidth(), raster.getHeight(),
                raster.getPixelStride() * 4, raster.getScanlineStride() * 4, null);
        initSolidLoops();
    }

    /** D3D_DEVICE_RESOURCE asks for the device: its screen plus one; any other type: this surface's identity. */
    public long getNativeResource(int resType) {
        return resType == D3D_DEVICE_RESOURCE ? this.screen + 1 : System.identityHashCode(this) | 1;
    }
}
