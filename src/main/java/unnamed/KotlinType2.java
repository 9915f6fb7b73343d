package unnamed;

/** A type of the reflection model, as a scope hands it out. */
public interface KotlinType2 {
}
