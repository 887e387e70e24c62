/*
 * Shows the privacy policy in a WebView loaded from a fixed web address. The back text finishes
 * the activity, returning to the previous screen.
 */
package com.talnedor.event.reminder;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class Privacy extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        ((TextView) findViewById(R.id.txt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        ((WebView) findViewById(R.id.webview)).loadUrl("https://policy.example/projects/bday/privacy_policy.html");
    }

}
