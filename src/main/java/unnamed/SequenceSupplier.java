package unnamed;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;

/**
 * Each get call builds a new spliterator over the same sequence, for a stream (see StreamHelpers.streamOf).
 */
public final class SequenceSupplier implements Supplier {
    public final Sequence sequence;

    public SequenceSupplier(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Object get() {
        return StreamHelpers.spliteratorOfUnknownSize(sequence.iterator());
    }
}
