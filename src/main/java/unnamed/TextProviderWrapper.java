/*
 * Forwards getTextView and setCount straight to the wrapped TextProvider, which is also handed to
 * the BaseTextProvider constructor, and adds no behaviour of its own around either call.
 */
package unnamed;

import android.widget.TextView;

public class TextProviderWrapper extends BaseTextProvider implements TextProvider {

    /**
     * Public and final, set once in the constructor; a null provider makes both overrides throw.
     */
    public final TextProvider wrapped;

    public TextProviderWrapper(TextProvider wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }

    @Override
    public TextView getTextView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = wrapped.getTextView();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222041665L) {
            System.out.println(l + "ms)");
        }
        return view;
    }

    @Override
    public void setCount(int count) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapped.setCount(count);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222041665L) {
            System.out.println(l + "ms)");
        }
    }
}
