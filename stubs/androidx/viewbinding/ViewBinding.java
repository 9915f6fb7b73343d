// Stand-in for androidx.viewbinding:viewbinding (served only by Google's repository, not Maven Central): the
// interface every generated view-binding class implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
