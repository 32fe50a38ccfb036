/*
 * Pairs a Java2D Direct3D render-target volatile image with a separately created native surface
 * that can be shared by handle, so drawing done through Java2D can be copied out and announced to
 * the host process. beginRendering creates the volatile image and native surface on first use and
 * returns a 1x1 BufferedImage whose graphics draw into the volatile image. finishRendering flushes
 * the render queue, copies the texture into the shared storage on the render thread and reports
 * the sharing handle. After dispose, beginRendering returns null and finishRendering does nothing.
 */
package mono.android;

import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

import sun.awt.Win32GraphicsDevice;
import sun.awt.image.SunVolatileImage;
import sun.java2d.d3d.D3DGraphicsConfig;
import sun.java2d.d3d.D3DRenderQueue;
import sun.java2d.d3d.D3DSurfaceData;
import sun.java2d.pipe.BufferedOpCodes;
import sun.java2d.pipe.RenderBuffer;
import sun.java2d.pipe.hw.AccelSurface;

@SuppressWarnings("restriction")
public class D3DSharedSurface {
    final int width, height;
    GraphicsDevice screenDevice;
    /**
     * Set once ensureAcceleratedBackend has built both images; cleared by dispose.
     */
    boolean hasSurface;
    /**
     * One-way flag: a disposed surface is never rebuilt, so the factory replaces it with a new
     * object.
     */
    boolean disposed;
    BufferedImage underlyingImage;
    VolatileImage acceleratedBackingImage;
    String sessionId;
    int screenID;
    /**
     * Native pointer returned by createSharedSurface, 0 when absent; syncSurface copies into it.
     */
    long surfaceStoragePtr;
    long surfaceHandle;


    public D3DSharedSurface(String sessionId, int width, int height, int screenID) {
        this.sessionId = sessionId;
        this.width = width;
        this.height = height;
        this.screenID = screenID;

        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // -1 skips the search, and an ID with no matching Win32 device also ends on the default
        // device.
        if (screenID != -1) {
            for (GraphicsDevice candidate : environment.getScreenDevices()) {
                if (candidate instanceof Win32GraphicsDevice && ((Win32GraphicsDevice) candidate).getScreen() == screenID) {
                    this.screenDevice = candidate;
                    break;
                }
            }
        }
        if (this.screenDevice == null)
            this.screenDevice = environment.getDefaultScreenDevice();
    }

    public boolean canBeUsed() {
        // Only inspects the configuration, so it works on a zero-sized surface that owns no native
        // resources.
        return this.screenDevice.getDefaultConfiguration() instanceof D3DGraphicsConfig;
    }

    /**
     * Casts to D3DGraphicsConfig, so canBeUsed must hold. The volatile image must exist before
     * getD3DDevice, which reads the device from that image's surface data and returns 0 without
     * it.
     */
    void ensureAcceleratedBackend () {
        if (this.hasSurface)
            return;

        this.acceleratedBackingImage = ((D3DGraphicsConfig) this.screenDevice.getDefaultConfiguration())
                .createCompatibleVolatileImage(this.width, this.height, Transparency.OPAQUE, AccelSurface.RT_TEXTURE);

        long d3dDevice = getD3DDevice();
        augmentDevice(d3dDevice);
        this.surfaceStoragePtr = createSharedSurface(d3dDevice, this.width, this.height);
        this.surfaceHandle = getSharingHandleForSurface(this.surfaceStoragePtr);

        this.hasSurface = true;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Returns the same image on every call until disposed.
     */
    public BufferedImage beginRendering() {
        if (this.disposed)
            return null;

        if (this.underlyingImage == null) {
            ensureAcceleratedBackend();

            // Placeholder image that reports the surface size and draws into the accelerated image
            this.underlyingImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB) {
                @Override
                public Graphics2D createGraphics() {
                    VolatileImage image = acceleratedBackingImage;
                    if (image != null)
                        return image.createGraphics();
                    else
                        return super.createGraphics();
                }

                @Override
                public int getWidth() {
                    return width;
                }

                @Override
                public int getHeight() {
                    return height;
                }
            };
        }
        return this.underlyingImage;
    }

    public void finishRendering() {
        if (this.disposed)
            return;
        // If beginRendering never ran, nothing was drawn and there is nothing to copy.
        if (this.acceleratedBackingImage == null)
            return;

        // We call the native sync function...
        final long d3dDevice = getD3DDevice();
        final long d3dSurface = getD3DSurface();
        // Captured as finals so the lambda run later on the render thread sees these values.
        final long storage = this.surfaceStoragePtr;

        // Writing SYNC and then flushAndInvokeNow makes queued Java2D drawing reach the device
        // before syncSurface copies the frame.
        D3DRenderQueue rq = D3DRenderQueue.getInstance();
        rq.lock();
        try {
            // Reserves room for the single four-byte opcode written next.
            rq.ensureCapacity(4);
            RenderBuffer buffer = rq.getBuffer();

            buffer.putInt(BufferedOpCodes.SYNC);

            rq.flushAndInvokeNow(() -> syncSurface(d3dDevice, d3dSurface, storage));
        } finally {
            rq.unlock();
        }

        // Sent after the lock is released, once the copy has finished.
        HostProcessConnection.reportIndirectRendering(this.sessionId, this.surfaceHandle);
    }

    /**
     * Builds the native surface on demand, so a valid handle exists even before any drawing.
     */
    public long getSharingHandle () {
        ensureAcceleratedBackend();

        return this.surfaceHandle;
    }

    /**
     * Repeat calls return at once; native storage is freed before the volatile image is flushed.
     */
    public void dispose () {
        if (this.disposed)
            return;
        this.disposed = true;

        if (this.hasSurface) {
            if (this.surfaceStoragePtr != 0)
                disposeSharedSurface(this.surfaceStoragePtr);
            this.surfaceStoragePtr = 0;

            this.hasSurface = false;
        }

        if (this.acceleratedBackingImage != null)
            this.acceleratedBackingImage.flush();
    }

    private D3DSurfaceData getSurfaceData() {
        if (this.acceleratedBackingImage == null)
            return null;

        // The cast holds because the image came from a D3DGraphicsConfig.
        return (D3DSurfaceData) ((SunVolatileImage) this.acceleratedBackingImage).getDestSurface();
    }

    private long getD3DDevice () {
        if (this.acceleratedBackingImage == null)
            return 0;

        return getSurfaceData().getNativeResource(D3DSurfaceData.D3D_DEVICE_RESOURCE);
    }

    private long getD3DSurface () {
        if (this.acceleratedBackingImage == null)
            return 0;

        // RT_TEXTURE selects the texture resource that syncSurface uses as its copy source.
        return getSurfaceData().getNativeResource(AccelSurface.RT_TEXTURE);
    }

    private static native long createSharedSurface(long d3dDevice, int width, int height);
    private static native long getSharingHandleForSurface(long pSurface);
    private static native void syncSurface(long d3dDevice, long src, long dst);
    private static native void disposeSharedSurface(long ptr);

    private static native void augmentDevice(long d3dDevice);
}
