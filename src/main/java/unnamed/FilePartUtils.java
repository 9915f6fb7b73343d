package unnamed;

/** Names of the pieces a file is split into (FilePart). */
public class FilePartUtils {
    /** The name of piece partIndex of the file sourceFileName: the name with the piece's number after it. */
    public static String getPartFileName(String sourceFileName, int partIndex) {
        return sourceFileName + ".part" + partIndex;
    }
}
