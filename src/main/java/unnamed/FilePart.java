/*
 * Describes one slice of a file that is split into parts. It holds the part's zero-based index,
 * the part count, the length per part, the total file length, and the part's start and end
 * offsets. Every field is final, so an instance never changes after construction. The predicates
 * compare only `partIndex` and `partCount`. File naming is handed to `FilePartUtils`.
 */
package unnamed;

/**
 * 文件分片信息
 */
public class FilePart {
    /**
     * 下标从0开始
     */
    public final int partIndex;
    /**
     * 个数
     */
    public final int partCount;
    /**
     * 每片字节长度
     */
    public final long partByteLength;
    /**
     * 文件字节长度
     */
    public final long fileByteLength;
    /**
     * 开始
     */
    public final long start;
    /**
     * 结尾
     */
    public final long end;

    /**
     * Stores the arguments as given, with no checks. Nothing enforces `start <= end`, `partIndex <
     * partCount`, or that the lengths agree.
     */
    public FilePart(int partIndex, int partCount, long partByteLength, long fileByteLength, long start, long end) {
        super();
        this.partIndex = partIndex;
        this.partCount = partCount;
        this.partByteLength = partByteLength;
        this.fileByteLength = fileByteLength;
        this.start = start;
        this.end = end;
    }

    /**
     * A `partCount` of 0 means the file has no parts. Any non-zero count, including 1, counts as
     * having parts.
     */
    public boolean hasParts() {
        return partCount != 0;
    }

    /**
     * 是否最后一个
     *
     * @return true:是  false：否
     */
    public boolean isLastPart() {
        // The index is zero-based, so with 3 parts the index 2 gives 2 + 1 == 3 and is the last
        // part. With `partCount` 0 this is false for every non-negative index.
        return partIndex + 1 == partCount;
    }

    /**
     * 是否第一个
     *
     * @return true:是  false：否
     */
    public boolean isFirstPart() {
        return partIndex == 0;
    }

    /**
     * 获取分片文件名
     *
     * @param sourceFileName 文件名
     * @return 名称
     */
    public String getPartFileName(final String sourceFileName) {
        // Only this part's index is passed along. The rest of the name comes from `sourceFileName`
        // in `FilePartUtils`.
        return FilePartUtils.getPartFileName(sourceFileName, this.partIndex);
    }

    /**
     * 是否只有一个分片
     *
     * @return true:是  false：否
     */
    public boolean isSinglePart() {
        return partCount == 1;
    }
}
