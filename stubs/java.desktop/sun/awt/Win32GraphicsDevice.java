/*
 * Stand-in for the Windows JDK's screen device: a numbered screen whose one configuration is the
 * Direct3D stand-in.
 */
package sun.awt;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;

import sun.java2d.d3d.D3DGraphicsConfig;

public class Win32GraphicsDevice extends GraphicsDevice {
    final int screen;
    final GraphicsConfiguration config = new D3DGraphicsConfig(this);

    public Win32GraphicsDevice(int screen) {
        this.screen = screen;
    }

    public int getScreen() {
        return this.screen;
    }

    public int getType() {
        return TYPE_RASTER_SCREEN;
    }

    public String getIDstring() {
        return "\\Display" + this.screen;
    }

    public GraphicsConfiguration[] getConfigurations() {
        return new GraphicsConfiguration[] { this.config };
    }

    public GraphicsConfiguration getDefaultConfiguration() {
        return this.config;
    }
}
