package unnamed;

import android.widget.TextView;

/** Gives the text view an ad shows its count in (a reward countdown, a download count) and sets that count. */
public interface TextProvider {
    TextView getTextView();

    void setCount(int count);
}
