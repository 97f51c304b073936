package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PathHelpers {
    public static Path getParentPath(String[] strArr) {
        // The parts are appended after "..", e.g. ["a","b"] gives ../a/b.
        return Paths.get("..", strArr);
    }

    public static Path getPath(String[] strArr) {
        // An empty first part gives a relative path from only the given parts.
        return Paths.get("", strArr);
    }
}
