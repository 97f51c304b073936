/*
 * Thin static wrappers over java.nio Files: deleteFile removes a path and does not fail when it is
 * absent, and writeBytes writes the bytes using the given open options.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

public final class FileHelper {
    public static void deleteFile(Path path) throws IOException {
        Files.deleteIfExists(path);
    }

    public static void writeBytes(Path path, byte[] value, OpenOption[] options) throws IOException {
        Files.write(path, value, options);
    }
}
