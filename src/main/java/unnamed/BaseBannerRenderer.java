package unnamed;

/** Puts a native ad's media (its images or its own view) into a render view's banner area. */
public abstract class BaseBannerRenderer {
    public abstract void bindItem(AdWrapper<?> item);
}
