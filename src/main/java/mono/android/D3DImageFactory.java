/*
 * Hands out drawing images backed by a shared Direct3D surface, keeping one surface per factory
 * and rebuilding it when the requested size or the target screen changes. getImage creates the
 * surface on first use and starts drawing, releaseImages finishes drawing so the surface copies
 * and reports its contents, and dispose frees it.
 */
package mono.android;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class D3DImageFactory implements IImageProvider {
    D3DSharedSurface surface;
    /**
     * -1 means no screen has been chosen, so each new surface falls back to the default screen
     * device.
     */
    int screenID = -1;
    String sessionID;

    static {
        JniHelper.loadEmbeddedJniLibrary("AndroidDesigner");
        // Calling a static Toolkit method forces the Toolkit class to initialize before the native
        // call that follows.
        Toolkit.getProperty("foo", "bar");
        hijackD3DInitialization();
    }

    public D3DImageFactory(DesignerSession session) {
        this.sessionID = session.getTarget();
    }

    public BufferedImage getImage(int width, int height) {
        // A size mismatch frees the old surface; asking for 800x600 after 640x480 disposes it, so
        // the next check builds a fresh one.
        if (this.surface != null && (this.surface.getWidth() != width || this.surface.getHeight() != height))
            this.dispose();

        if (this.surface == null)
            this.surface = new D3DSharedSurface(this.sessionID, width, height, this.screenID);
        return this.surface.beginRendering();
    }

    @Override
    public void displayChanged(int screenID) {
        if (screenID == this.screenID)
            return;

        HostProcessConnection.logInfo(String.format("Changing screen to %d", screenID));
        this.screenID = screenID;
        // The next getImage call then builds its surface on the new screen.
        if (this.surface != null)
            this.dispose();
    }

    @Override
    public void dispose() {
        if (this.surface != null)
            this.surface.dispose();
        this.surface = null;
    }

    @Override
    public void releaseImages() {
        if (this.surface != null)
            this.surface.finishRendering();
    }

    @Override
    public boolean canBeUsed() {
        // A throwaway surface with no session on the default screen only checks the device
        // configuration and allocates nothing native.
        return new D3DSharedSurface(null, 0, 0, -1).canBeUsed();
    }

    static native boolean hijackD3DInitialization();
}
