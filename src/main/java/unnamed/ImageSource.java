package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Where ImageCompressor reads its image from: each call opens the image anew from its start. */
public interface ImageSource {
    InputStream open() throws IOException;
}
