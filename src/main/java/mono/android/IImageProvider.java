package mono.android;

import java.awt.image.BufferedImage;

/**
 * The image provider that the designer's renderer draws through.
 */
public interface IImageProvider {
    BufferedImage getImage(int width, int height);

    void displayChanged(int screenID);

    void dispose();

    void releaseImages();

    boolean canBeUsed();
}
