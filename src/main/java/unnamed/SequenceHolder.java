package unnamed;

/**
 * SequenceHolder is the holder class of a sequence
 */
public class SequenceHolder {
    /**
     * Sequence number
     */
    public volatile long sequenceNumber;

    public SequenceHolder(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
