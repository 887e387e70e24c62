// Stand-in for androidx.viewbinding.ViewBinding (view-binding runtime, not served here).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding: gives the root view of the layout it binds. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
