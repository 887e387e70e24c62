// Stand-in for com.rupins.drawercardbehaviour.CardDrawerLayout (card drawer library, not served
// here): a plain androidx DrawerLayout. The per-gravity card look (content scale, elevation, scrim,
// drawer elevation, corner radius) is only kept, not drawn.
package com.rupins.drawercardbehaviour;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain DrawerLayout whose setters only store card settings per absolute gravity and never draw
 * them, unlike the library, which scales and rounds the content as the drawer slides.
 */
public class CardDrawerLayout extends DrawerLayout {
    private final Map<Integer, Setting> settings = new HashMap<>();

    public CardDrawerLayout(Context context) {
        super(context);
    }

    public CardDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewScale(int gravity, float percentage) {
        setting(gravity).percentage = percentage;
    }

    public void setViewElevation(int gravity, float elevation) {
        setting(gravity).elevation = elevation;
    }

    public void setViewScrimColor(int gravity, int scrimColor) {
        setting(gravity).scrimColor = scrimColor;
    }

    public void setDrawerElevation(int gravity, float elevation) {
        setting(gravity).drawerElevation = elevation;
    }

    public void setRadius(int gravity, float radius) {
        setting(gravity).radius = radius;
    }

    private Setting setting(int gravity) {
        int absolute = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection());
        Setting setting = settings.get(absolute);
        if (setting == null) {
            setting = new Setting();
            settings.put(absolute, setting);
        }
        return setting;
    }

    private static class Setting {
        float percentage = 1f;
        float elevation;
        int scrimColor;
        float drawerElevation;
        float radius;
    }
}
