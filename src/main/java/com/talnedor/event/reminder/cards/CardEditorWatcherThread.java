/*
 * Renders a card preview in the background each time new text arrives. The UI side calls
 * notifyNewTextAvailable with the latest text. run polls the volatile tempText, takes and clears
 * it under the lock, renders it through the shared CardGenerator instance and hands the bitmap to
 * the activity. Only the newest pending text is rendered, because later calls overwrite earlier
 * ones before they are picked up. setRunning(false) ends the loop after the current pass.
 */
package com.talnedor.event.reminder.cards;

import android.graphics.Bitmap;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CardEditorWatcherThread extends Thread {
    private CardEditorActivity activity;
    private Bitmap cardBitmap;
    private Lock lock = new ReentrantLock();
    private Bitmap mainBitmap;
    private volatile boolean running = true;
    private CardTemplateNew.AvailableCard template;
    private volatile String tempText;

    public CardEditorWatcherThread(CardEditorActivity activity, CardTemplateNew.AvailableCard layout, Bitmap bmp) {
        this.activity = activity;
        this.template = layout;
        this.mainBitmap = bmp;
        layout.setPreviewBitmap(bmp);
        // Sets the shared generator's square card side to the display width minus 80 pixels, and
        // every later generateCard call renders at that size.
        CardGenerator.instance.width = activity.getWindowManager().getDefaultDisplay().getWidth() - 80;
    }

    private void generateCard(String text) {
        this.cardBitmap = CardGenerator.instance.generateCard(text, this.template, this.mainBitmap);
    }

    public void notifyNewTextAvailable(String value) {
        this.lock.lock();
        this.tempText = value;
        this.lock.unlock();
    }

    @Override
    public void run() {
        super.run();
        while (this.running) {
            if (this.tempText != null) {
                this.lock.lock();
                // Copying the text and clearing the field inside the same lock means a value
                // stored during rendering is kept for the next pass rather than lost.
                String tempLastText = this.tempText;
                this.tempText = null;
                this.lock.unlock();
                generateCard(tempLastText);
                // refreshCardImage is called on this worker thread, not on the UI thread.
                this.activity.refreshCardImage(this.cardBitmap);
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
