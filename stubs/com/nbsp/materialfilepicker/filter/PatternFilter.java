// Stand-in for com.nbsp.materialfilepicker.filter.PatternFilter (Material File Picker, not served
// here): accepts files whose name matches the pattern, and folders unless directoriesFilter is set.
package com.nbsp.materialfilepicker.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

public class PatternFilter implements FileFilter, Serializable {
    private final Pattern pattern;
    private final boolean directoriesFilter;

    public PatternFilter(Pattern pattern, boolean directoriesFilter) {
        this.pattern = pattern;
        this.directoriesFilter = directoriesFilter;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() && !directoriesFilter || pattern.matcher(f.getName()).matches();
    }
}
