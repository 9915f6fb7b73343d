package unnamed;

/** A service of the mediation SDK that the app looks up by its type (InnerBuyCapability is one). */
public interface ServiceFunction {
}
