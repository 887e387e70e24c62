// Stand-in for com.nbsp.materialfilepicker.filter.CompositeFilter (Material File Picker, not
// served here): accepts a file only when every filter in the list accepts it.
package com.nbsp.materialfilepicker.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositeFilter implements FileFilter, Serializable {
    private final ArrayList<FileFilter> filters;

    public CompositeFilter(List<? extends FileFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }

    @Override
    public boolean accept(File f) {
        for (FileFilter filter : filters) {
            if (!filter.accept(f)) {
                return false;
            }
        }
        return true;
    }
}
