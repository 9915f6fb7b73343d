package unnamed;

import java.io.Serializable;

/** A message the host app hands the SDK core: its key, value and extra. */
public class MessageData implements Serializable {
    public String key;
    public String value;
    public String extra;
}
