package unnamed;

import java.io.Serializable;

/** The base of the event beans the ad SDK reports: their @JSONField fields are what JsonAnnotationFilter keeps. */
public class BaseAdResult implements Serializable {
}
