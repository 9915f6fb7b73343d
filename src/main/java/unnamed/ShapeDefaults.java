package unnamed;

/** The default values of a shape's settings. */
public class ShapeDefaults {
}
