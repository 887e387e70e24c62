/*
 * Forwards calls from many unrelated callback interfaces to one stored object. Each method casts
 * `target` to the type that method needs and calls it, so an instance only serves the methods that
 * match the object it was built with; any other method throws ClassCastException. `target` is the
 * only state the methods share. The constructors either take the target directly, pick one from
 * `kind`, or set up a swipe behavior in place.
 */
package com.firebase.jobdispatcher;

import compat.InsetsListener;
import compat.ViewHelper;
import compat.ViewSupport;
import compat.WindowInsetsWrapper;

import adhost.AdHost;
import adrequest.AdRequestFactory;

import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;

import collection.CompactMap;

import com.google.android.gms.common.internal.c_2;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.common.internal.f_2;
import com.google.android.gms.internal.ads.Bd;
import com.google.android.gms.internal.ads.Ez;
import com.google.android.gms.internal.ads.Ie;
import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.hw;
import com.google.android.gms.internal.ads.mz;
import com.google.android.gms.internal.ads.x2_2;
import com.google.android.gms.internal.ads.z2_2;
import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigation.NavigationView;

import connection.ConnectionFailureHandler;
import connection.FailureListener;

import menu.MenuCallback;
import menu.MenuModel;

import status.ConnectionStatus;

import tracking.TrackedRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Multi-purpose delegate: {@code kind} tells what it is used for and {@code target} holds the
 * object that calls are forwarded to.
 */
public final class DelegatingCallback
        implements JobValidator,
        af, x2_2, hw, mz, d_2, ConnectionFailureHandler, c_2, InsetsListener,
        MenuCallback {

    /**
     * Set by every constructor; none of the methods here read it.
     */
    public final int kind;

  /**
   * Every forwarding method casts this on each call. It is null when built with kind 3, and the
   * swipe constructor leaves it unset.
   */
  public Object target;


    public DelegatingCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

    @Override
    public final void a(boolean flag) {
        // The flag argument is ignored; X() is called only when the host's handler is non-null.
        Ie handler = ((AdHost) this.target).handler;
        if (handler != null) {
            handler.X();
        }
    }

    @Override
    public final List validate(JobParameters2 params) {
        // JobParametersBuilder.build calls this through a kind-2 instance; a null list means the
        // parameters are valid.
        return ((JobValidator) this.target).validate(params);
    }

    @Override
    public final void c(ConnectionStatus status) {
        // Error code 0 counts as success and requests the remote service with the target's own
        // scopes; any other code goes to the failure listener, but only when zzc returns one.
        if (status.errorCode == 0) {
            f_2 service = (f_2) this.target;
            service.getRemoteService(null, service.getScopes());
            return;
        }
        if (f_2.zzc((f_2) this.target) != null) {
            f_2.zzc((f_2) this.target).onConnectionFailed(status);
        }
    }

    /**
     * Elapsed time is now minus startTime, e.g. started at 1000 and finishing at 1250 records 250.
     */
    @Override
    public final void d(int code, long startTime) {
        ((TrackedRequest) this.target).tracker.recordSuccess(code, System.currentTimeMillis() - startTime);
    }

    @Override
    public final void e(int code, String message, long startTime) {
        ((TrackedRequest) this.target).tracker.recordFailure(code, System.currentTimeMillis() - startTime, null, null, message);
    }

    @Override
    public final void f(z2_2 value) {
        ((Bd) this.target).c(value);
    }

    /**
     * getClass() throws NullPointerException if target is null; the method otherwise always
     * returns false.
     */
    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        ((NavigationView) this.target).getClass();
        return false;
    }

    /**
     * Queries the target's content source and returns the first two columns of each row as a
     * key/value map.
     */
    public final Object readCursorMap() {
        u1_2 source = (u1_2) this.target;
        Cursor cursor = source.a.query(source.b, u1_2.h, null, null, null);
        // A null cursor from the query gives an empty immutable map.
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map map;
            // Up to 256 rows use a CompactMap sized to the row count. Larger counts use a HashMap
            // with load factor 1.0, so e.g. 300 rows get capacity 512 and threshold 512 and never
            // resize while filling.
            if (count <= 256) {
                map = new CompactMap(count);
            } else {
                map = new HashMap(count, 1.0f);
            }
            while (cursor.moveToNext()) {
                // A repeated first-column key overwrites the earlier row's value.
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            // Runs on every exit, including the early return for zero rows.
            cursor.close();
        }
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus status) {
        ((FailureListener) this.target).onConnectionFailed(status);
    }

    @Override
    public final WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        appBarLayout.getClass();
        WeakHashMap weakHashMap = ViewHelper.viewRegistry;
        WindowInsetsWrapper appliedInsets;
        // Insets are kept only when the view fits system windows; otherwise null is stored.
        if (ViewSupport.fitsSystemWindows(appBarLayout)) {
            appliedInsets = insets;
        } else {
            appliedInsets = null;
        }
        // Layout work happens only when the stored insets actually change. Drawing is enabled only
        // when F is non-null and f() is positive.
        if (!Objects.equals(appBarLayout.x, appliedInsets)) {
            appBarLayout.x = appliedInsets;
            boolean bl = appBarLayout.F != null && appBarLayout.f() > 0;
            appBarLayout.setWillNotDraw(!bl);
            appBarLayout.requestLayout();
        }
        // The incoming insets are returned unchanged whether or not they were stored.
        return insets;
    }

    @Override
    public final Ez zza_6() {
        AdRequestFactory factory = (AdRequestFactory) this.target;
        // Builds a "BANNER" request from the factory's own settings and returns its supplier's
        // result.
        return (Ez) factory.buildRequest(factory.settings, null, "BANNER", null, null).supplier.zzb();
    }

    /**
     * Kind 3 leaves target null; every other kind gets a new DefaultDelegate.
     */
    public DelegatingCallback(int kind) {
        this.kind = kind;
        if (kind != 3) {
            target = new DefaultDelegate();
            return;
        }
        target = null;
    }

    public DelegatingCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 19;
        swipeDismissBehavior.getClass();
        // Clamping to [0, 1] leaves the values as is: max(0, 0.1) = 0.1, then min(0.1, 1) = 0.1;
        // 0.6 passes through the same way. c is then reset to 0.
        swipeDismissBehavior.e = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.f = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.c = 0;
    }
}
