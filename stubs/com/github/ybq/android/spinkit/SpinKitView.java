// Stand-in for com.github.ybq.android.spinkit.SpinKitView (Android-SpinKit, not served here): the
// platform's indeterminate spinning ProgressBar instead of the library's animated sprites.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
