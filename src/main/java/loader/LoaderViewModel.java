/*
 * ViewModel that holds a SparseObjectArray store for loaders and is created through the static
 * FACTORY; onCleared empties the store when the ViewModel is discarded.
 */
package loader;

import androidx.lifecycle.ViewModel;

import collection.SparseObjectArray;

import com.google.android.gms.internal.ads.qa;

import factory.ViewModelFactory;

public final class LoaderViewModel extends ViewModel {

    public static final ViewModelFactory FACTORY = new ViewModelFactory(15, 0);
    public final SparseObjectArray store = new SparseObjectArray();

    @Override
    public final void onCleared() {
        int size = this.store.size;
        if (size > 0) {
            qa.z(this.store.values[0]);
            throw null;
        }
        // Clear the SparseArray for re-use later
        SparseObjectArray sparseArray = this.store;
        int count = sparseArray.size;
        Object[] values = sparseArray.values;
        // Nulls only the first size slots to release their references, and resetting size to 0
        // marks the array empty.
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        sparseArray.size = 0;
    }
}
