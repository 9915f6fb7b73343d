package unnamed;

/** Puts a native ad's media (its images or its own view) into a render view's banner area. */
public abstract class BaseBannerRenderer {
    public void bind(AdWrapper<?> ad) {
        bindItem(ad);
    }

    public void bindItem(AdWrapper<?> item) {
    }
}
