/*
 * Walks only the direct entries of start (depth 1). Any failure, including a checked IOException,
 * is rethrown with its original type, though the method declares none.
 */
package unnamed;

import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public final class ShallowFileWalker {
    public static void walkShallow(Path start, Set options, FileVisitor visitor) {
        try {
            Files.walkFileTree(start, options, 1, visitor);
        } catch (Throwable _ex) {
            // sneakyThrow never returns normally; the outer throw only lets this statement end the
            // method.
            throw sneakyThrow(_ex);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings({"unchecked","raw"})
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
