/*
 * Tests the intro pager. One test launches it the way the app's start does, against a local
 * CardServer whose address is passed through the card.api.url property, and walks its pages. The
 * other builds Intro directly, with and without the call extra, to check where Skip leads. stop
 * clears the property and stops the server after each test, so later tests never see it.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cardserver.CardServer;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private CardServer server;

    @After
    public void stop() {
        System.clearProperty("card.api.url");
        if (server != null) server.stop();
    }

    @Test
    public void nextWalksTheSevenPagesAndDoneOpensTheHomeScreen() throws Exception {
        server = CardServer.start(0);
        // StartApp.launch runs with the property set to the server's address.
        System.setProperty("card.api.url", server.url());
        Activity intro = StartApp.launch();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        TextView next = intro.findViewById(R.id.txt_next);
        assertEquals(7, pager.getAdapter().getCount());
        // Six clicks move from page 0 to page 6, the last of seven. On that page Next reads as
        // Done and Skip is hidden.
        for (int page = 1; page < 7; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(intro.getString(R.string.txt_done), next.getText().toString());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.txt_skip).getVisibility());

        // Done on the last page closes the intro and starts MainActivity.
        next.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    /** Skip opens the home screen only when splash started the intro ("call"); from the drawer it just closes. */
    @Test
    public void skipOpensTheHomeScreenOnlyWhenStartedFromSplash() {
        Activity fromSplash = Robolectric.buildActivity(Intro.class, new Intent().putExtra("call", true)).setup().get();
        fromSplash.findViewById(R.id.txt_skip).performClick();
        assertTrue(fromSplash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(fromSplash).getNextStartedActivity().getComponent().getClassName());

        // Without the call extra, Skip only finishes the intro and starts nothing.
        Activity fromDrawer = Robolectric.buildActivity(Intro.class).setup().get();
        fromDrawer.findViewById(R.id.txt_skip).performClick();
        assertTrue(fromDrawer.isFinishing());
        assertNull(shadowOf(fromDrawer).getNextStartedActivity());
    }
}
