package unnamed;

import java.io.Serializable;

/** An error as the app reports it: where it came from and its message. */
public class ErrorInfo implements Serializable {
    public String source;
    public String message;

    public String getMessage() {
        return message;
    }
}
