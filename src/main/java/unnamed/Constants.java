package unnamed;

import java.io.File;

/** Shared constants of the storage paths (PathConstants): the separator between their folders. */
public final class Constants {
    private Constants() {
    }

    public static final String baseDir = File.separator;
}
