/*
 * Static wrapper that walks a file tree from start down to maxDepth levels, handing each entry to
 * the visitor; I/O failures propagate as IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public final class FileTreeWalker {
    public static void walkFileTree(
            Path start,
            Set options,
            int maxDepth,
            FileVisitor visitor
    ) throws IOException {
        Files.walkFileTree(start, options, maxDepth, visitor);
    }
}
