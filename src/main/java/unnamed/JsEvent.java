package unnamed;

/** A web page's event (its code, and the text the page handed back) posted on the EventBus by WebViewUtils. */
public class JsEvent extends TaggedValue<String> {
    public JsEvent(int code, String param) {
        super(code, param);
    }
}
