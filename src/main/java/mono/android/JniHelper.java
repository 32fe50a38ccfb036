/*
 * Copies a native library packed as a jar resource to a temporary file and loads it from there,
 * because System.load needs a path on disk.
 */
package mono.android;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class JniHelper {
    /**
     * Loads the library embedded in the jar under its System.mapLibraryName, from a temporary copy.
     */
    public static void loadEmbeddedJniLibrary(String name) {
        String fileName = System.mapLibraryName(name);
        try (InputStream in = JniHelper.class.getResourceAsStream("/" + fileName)) {
            if (in == null)
                throw new UnsatisfiedLinkError("No embedded library " + fileName);

            // Using the mapped file name as the suffix keeps the platform's library extension, and
            // the copy is deleted when the JVM exits.
            Path copy = Files.createTempFile(name, fileName);
            copy.toFile().deleteOnExit();
            Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.toString());
        } catch (IOException e) {
            throw new UnsatisfiedLinkError("Can't copy " + fileName + ": " + e);
        }
    }
}
