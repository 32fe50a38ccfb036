/*
 * Stand-in for this JDK's PlatformGraphicsInfo: with no Windows display here, the graphics
 * environment is two Win32GraphicsDevice screens on the Direct3D stand-in, and not headless.
 */
package sun.awt;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import sun.java2d.SunGraphicsEnvironment;

public class PlatformGraphicsInfo {
    public static GraphicsEnvironment createGE() {
        return new SunGraphicsEnvironment() {
            protected int getNumScreens() {
                return 2;
            }

            protected GraphicsDevice makeScreenDevice(int screennum) {
                return new Win32GraphicsDevice(screennum);
            }

            public boolean isDisplayLocal() {
                return true;
            }
        };
    }

    public static boolean getDefaultHeadlessProperty() {
        return false;
    }
}
