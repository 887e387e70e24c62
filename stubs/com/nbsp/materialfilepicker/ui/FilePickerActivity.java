// Stand-in for com.nbsp.materialfilepicker.ui.FilePickerActivity (Material File Picker, not served
// here): lists the folders and files that the filter extra accepts, starting at the start path
// (default: external storage). Tapping a folder opens it, back goes up to the start path and then
// cancels; tapping a file returns its path in RESULT_FILE_PATH. A closeable picker has a Cancel
// button.
package com.nbsp.materialfilepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FilePickerActivity extends AppCompatActivity {
    public static final String ARG_START_PATH = "arg_start_path";
    public static final String ARG_FILTER = "arg_filter";
    public static final String ARG_CLOSEABLE = "arg_closeable";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private File start;
    private File current;
    private FileFilter filter;
    private TextView title;
    private ArrayAdapter<String> adapter;
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String startPath = getIntent().getStringExtra(ARG_START_PATH);
        start = startPath != null ? new File(startPath) : Environment.getExternalStorageDirectory();
        filter = (FileFilter) getIntent().getSerializableExtra(ARG_FILTER);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        root.addView(title);
        // The library offers closing through its toolbar menu; this stub adds a plain Cancel
        // button above the list instead.
        if (getIntent().getBooleanExtra(ARG_CLOSEABLE, false)) {
            Button close = new Button(this);
            close.setText(android.R.string.cancel);
            close.setOnClickListener(v -> finish());
            root.addView(close);
        }
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(files.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        show(start);
    }

    /** Lists dir's accepted entries, folders first, each group by name. */
    private void show(File dir) {
        current = dir;
        title.setText(dir.getPath());
        File[] entries = filter != null ? dir.listFiles(filter) : dir.listFiles();
        files.clear();
        if (entries != null) {
            files.addAll(Arrays.asList(entries));
        }
        Collections.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareTo(b.getName()));
        adapter.clear();
        for (File f : files) {
            // The library shows an icon for each entry; this stub shows only names, marking
            // folders with a trailing slash.
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }

    private void open(File file) {
        if (file.isDirectory()) {
            show(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getPath()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(start) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
