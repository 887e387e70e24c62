package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cardserver.CardServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CardServer server;

    @After
    public void stop() {
        System.clearProperty("card.api.url");
        if (server != null) server.stop();
    }

    @Test
    public void firstStartShowsIntroAndTheNextTheHomeScreen() throws Exception {
        server = CardServer.start(0);
        System.setProperty("card.api.url", server.url());

        assertTrue(StartApp.launch() instanceof Intro);
        Activity home = StartApp.launch();
        assertTrue(home instanceof MainActivity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_birthday).getVisibility());
    }
}
