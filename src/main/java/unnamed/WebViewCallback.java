package unnamed;

/** The screen a web page of the app reports back to (WebViewHolder keeps it weakly). */
public interface WebViewCallback {
}
