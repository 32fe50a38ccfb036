/*
 * Checks the image factory against the stubbed Direct3D environment, using its package-visible
 * surface field and the host messages printed to standard output. Each test gets a new factory for
 * the target main.axml. The static buffer that collects the output is shared by all tests and
 * emptied before each one.
 */
package mono.android;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class D3DImageFactoryTest {
    static final ByteArrayOutputStream host = new ByteArrayOutputStream();
    final D3DImageFactory factory = new D3DImageFactory(new DesignerSession("main.axml"));

    @BeforeEach
    void captureHost() {
        // Redirects standard output, where host messages go, into the buffer.
        System.setOut(new PrintStream(host, true));
        host.reset();
    }

    @Test
    void getImageDrawsIntoTheSurfaceAndIsRebuiltOnSizeChange() {
        BufferedImage image = factory.getImage(64, 32);
        assertEquals(64, image.getWidth());
        assertEquals(32, image.getHeight());
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.RED);
        graphics.fillRect(0, 0, 64, 32);
        // The bottom-right pixel of the backing image shows that the fill reached the surface's
        // memory.
        assertEquals(Color.RED.getRGB(), factory.surface.acceleratedBackingImage.getSnapshot().getRGB(63, 31));

        D3DSharedSurface surface = factory.surface;
        // The same size returns the same image, while a new width builds a new surface and
        // disposes the old one.
        assertSame(image, factory.getImage(64, 32));
        assertEquals(128, factory.getImage(128, 32).getWidth());
        assertTrue(surface.disposed);
    }

    @Test
    void releaseImagesReportsTheSharingHandleOnlyOnceThereIsAnImage() {
        factory.releaseImages();
        // Releasing before any image exists prints nothing.
        assertEquals("", host.toString());
        factory.getImage(64, 32);
        factory.releaseImages();
        assertEquals("RENDER main.axml " + factory.surface.getSharingHandle(), host.toString().trim());
    }

    @Test
    void displayChangedBuildsTheNextSurfaceOnThatScreenAndIgnoresTheSameScreen() {
        factory.getImage(64, 32);
        factory.displayChanged(1);
        assertEquals("INFO Changing screen to 1", host.toString().trim());
        factory.getImage(64, 32);
        // Index 1 exists because the stub environment has two screens, and the surface is built by
        // the next getImage, not by displayChanged.
        assertSame(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[1], factory.surface.screenDevice);

        host.reset();
        D3DSharedSurface surface = factory.surface;
        // Repeating the current screen leaves both the output and the surface unchanged.
        factory.displayChanged(1);
        assertEquals("", host.toString());
        assertSame(surface, factory.surface);
    }

    @Test
    void disposeReleasesTheSurfaceOnceAndEndsRendering() {
        factory.getImage(64, 32);
        D3DSharedSurface surface = factory.surface;
        factory.dispose();
        // After dispose, rendering cannot begin and the storage pointer is 0. Further dispose and
        // finish calls must neither throw nor print.
        assertNull(surface.beginRendering());
        assertEquals(0, surface.surfaceStoragePtr);
        surface.dispose();
        surface.finishRendering();
        factory.dispose();
        assertEquals("", host.toString());
    }

    @Test
    void canBeUsedOnTheDirect3DConfiguration() {
        assertTrue(factory.canBeUsed());
    }

    @Test
    void sharingHandleIsMadeOnce() {
        D3DSharedSurface surface = new D3DSharedSurface("main.axml", 8, 8, 0);
        long handle = surface.getSharingHandle();
        // A value of 0 would mean no handle, and a second call must return the same value.
        assertNotEquals(0, handle);
        assertEquals(handle, surface.getSharingHandle());
    }

    @Test
    void aLibraryThatIsNotEmbeddedFailsToLoad() {
        assertThrows(UnsatisfiedLinkError.class, () -> JniHelper.loadEmbeddedJniLibrary("NotEmbedded"));
    }
}
