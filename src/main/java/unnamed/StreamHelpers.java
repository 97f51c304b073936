package unnamed;

import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Static wrappers over java.util.stream utilities. One unwraps an Optional, giving null when it is
 * empty. The other two wrap an Iterator as a spliterator of unknown size and build a sequential
 * stream from a SequenceSupplier, and both use the fixed characteristics value 16.
 */
public final class StreamHelpers {
    public static Object orElseNull(Optional optional) {
        return optional.orElse(null);
    }

    public static Spliterator spliteratorOfUnknownSize(Iterator it) {
        return Spliterators.spliteratorUnknownSize(it, 16);
    }

    public static Stream streamOf(SequenceSupplier sequenceSupplier) {
        return StreamSupport.stream(sequenceSupplier, 16, false);
    }
}
