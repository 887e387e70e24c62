/*
 * Opening the permission screen must request POST_NOTIFICATIONS at once, and a granted answer must
 * finish the screen.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    @Test
    public void asksForTheNotificationPermissionAndClosesOnTheAnswer() {
        PermissionRequestActivity screen = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        // The last request holds the request code the screen chose; it is passed back unchanged
        // with the answer so the screen's result handler can match it.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        // Only the granted answer is exercised here.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
    }
}
