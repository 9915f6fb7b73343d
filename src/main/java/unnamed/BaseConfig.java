package unnamed;

/** A configuration that can be copied: {@link #getConfigBuilder()} gives a builder that makes the copy. */
public interface BaseConfig {
    ConfigBuilder<? extends BaseConfig> getConfigBuilder();

    /** Builds a copy of a configuration. */
    interface ConfigBuilder<T extends BaseConfig> {
        T build();
    }
}
