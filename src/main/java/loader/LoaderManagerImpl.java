/*
 * Keeps the lifecycle owner that a loader manager belongs to and describes itself in toString. The
 * constructor also obtains a LoaderViewModel from the given ViewModelStore through the shared
 * factory.
 */
package loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.google.android.gms.internal.measurement.w1_2;

public final class LoaderManagerImpl extends LoaderManager {

    public final LifecycleOwner lifecycleOwner;

    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore store) {
        this.lifecycleOwner = lifecycleOwner;
        LoaderViewModel viewModel = (LoaderViewModel) new w1_2(store, LoaderViewModel.FACTORY, 9).K(LoaderViewModel.class);
    }

    @Override
    public final String toString() {
        // Produces text such as "LoaderManager{1a2b in MainActivity{3c4d}}", with the identity
        // hash codes in hex.
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        LifecycleOwner owner = this.lifecycleOwner;
        if (owner == null) {
            sb.append("null");
        } else {
            // Anonymous classes have an empty simple name, so the text after the last dot of the
            // full name is used: "a.b.Outer$1" gives "Outer$1".
            String simpleName = owner.getClass().getSimpleName();
            if (simpleName.length() <= 0) {
                String name = owner.getClass().getName();
                int dot = name.lastIndexOf('.');
                simpleName = dot > 0 ? name.substring(dot + 1) : name;
            }
            sb.append(simpleName);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(owner)));
        }
        sb.append("}}");
        return sb.toString();
    }
}
