package unnamed;

/** The ad network of a name the build holds no adapter for: it carries the name, so a load under it fails as "no such network". */
public class AdPlatformFallback extends AdRequest2 {
    private final String platform;

    public AdPlatformFallback(String platform) {
        this.platform = platform;
    }

    @Override
    public String getSourceName() {
        return platform;
    }
}
