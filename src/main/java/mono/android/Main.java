/*
 * Opens a session for the target in args[0] and moves the factory to the screen in args[1]. Then,
 * for each later WIDTHxHEIGHT argument, it gets an image, paints it white with the target name in
 * black, and releases it. The factory is disposed at the end.
 */
package mono.android;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Starts the image provider for a target: Main TARGET SCREEN WIDTHxHEIGHT...
 */
public class Main {
    public static void main(String[] args) {
        DesignerSession session = new DesignerSession(args[0]);
        D3DImageFactory factory = new D3DImageFactory(session);
        if (!factory.canBeUsed()) {
            System.err.println("Direct3D can't be used");
            System.exit(1);
        }

        factory.displayChanged(Integer.parseInt(args[1]));
        for (int i = 2; i < args.length; i++) {
            // "640x480" splits into 640 and 480, and a size without an x fails with an index
            // error.
            String[] size = args[i].split("x");
            BufferedImage image = factory.getImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            graphics.setColor(Color.BLACK);
            graphics.drawString(session.getTarget(), 10, 20);
            graphics.dispose();
            factory.releaseImages();
        }
        factory.dispose();
    }
}
