package unnamed;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;

/**
 * Each get call builds a new stream from the same sequence.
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
