package unnamed;

import java.util.List;

/** The part of a file that one connection of a download fetches: from its start offset, done up to current. */
public final class DownloadSegment {

    public final long start;
    public final long current;

    public DownloadSegment(long start, long current) {
        this.start = start;
        this.current = current;
    }

    /** The bytes that all the segments of a download have fetched. */
    public static long sumOfProgress(List<DownloadSegment> segments) {
        long sum = 0;
        for (DownloadSegment segment : segments) {
            sum += segment.current - segment.start;
        }
        return sum;
    }
}
