/*
 * Abstract AdWrapper subclass that hands its delegate and optional listener to the superclass; its
 * onBindTimed override only measures and conditionally prints its own elapsed time and attaches
 * nothing to the views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TimedAdHolder<T> extends AdWrapper<T> {

    public TimedAdHolder(T delegate, @Nullable AdListener listener) {
        super(delegate, listener);
    }

    @Override
    public void onBindTimed(@NonNull ViewGroup parent, @NonNull View view) {
        long start23 = System.currentTimeMillis();
        long cost23 = System.currentTimeMillis() - start23;
        if (cost23 > 1752222043185L) {
            System.out.println(cost23 + "ms)");
        }
    }

}
