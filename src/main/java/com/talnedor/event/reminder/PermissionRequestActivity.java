package com.talnedor.event.reminder;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Activity without a layout that requests the POST_NOTIFICATIONS permission on Android 13 and later.
 */
public class PermissionRequestActivity extends Activity {

    /**
     * Any value works, since the result callback does not check it.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set.
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request the permission
            ActivityCompat.requestPermissions(this, 
                new String[]{ Manifest.permission.POST_NOTIFICATIONS }, 
                REQUEST_NOTIFICATION_PERMISSION);
        } else {
            finish();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Closes on any result, granted or denied, so the activity does not stay on screen once
        // the dialog is answered.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Regardless of result, close this helper activity
        finish();
    }
}
