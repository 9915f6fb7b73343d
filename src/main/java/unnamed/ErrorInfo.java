package unnamed;

import java.io.Serializable;

/** A failed config request as the error report carries it: where it failed and the message. */
public class ErrorInfo implements Serializable {
    public String source;
    public String message;
}
