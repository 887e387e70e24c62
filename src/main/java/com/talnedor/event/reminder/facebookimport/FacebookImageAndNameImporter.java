package com.talnedor.event.reminder.facebookimport;

import android.app.Activity;

import com.talnedor.event.reminder.model.BirthdayData;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Walks the events list on a background thread and starts one picture request per entry. Progress
 * counters and flags are shared with that thread.
 */
public class FacebookImageAndNameImporter {

    private Activity activity;
    public ArrayList<BirthdayData> events;

    public int progress;

    public int picturesDownloaded;
    private boolean downloadFinished;

    private int currentDownloadPosition = 0;

    public Semaphore imageDownloadGuard;

    private Lock imageDownloadLock;
    private boolean allImageDownloadsStarted;

    public boolean pictureDownloadAborted;
    private int eventSize;

    public FacebookImageAndNameImporter(ArrayList<BirthdayData> itemEvents, Activity activity) {
        this.events = itemEvents;
        this.activity = activity;
    }

    /**
     * Sets the finished flag once. Later calls leave it unchanged.
     */
    public void notifyAllImagesDownloaded() {
        if (!this.downloadFinished) {
            this.downloadFinished = true;
        }
    }

    public void startPictureDownload() {
        if (this.events.size() == 0) {
            notifyAllImagesDownloaded();
        }

        // Resets all run state before the worker starts, so a restarted run does not see the
        // previous run's flags. currentDownloadPosition is not reset here.
        this.eventSize = this.events.size();
        this.downloadFinished = false;
        // With a single permit, each pass blocks on acquire until that permit is available again.
        this.imageDownloadGuard = new Semaphore(1);
        this.imageDownloadLock = new ReentrantLock();
        this.allImageDownloadsStarted = false;
        this.pictureDownloadAborted = false;
        this.picturesDownloaded = 0;
        this.progress = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends when every position has been reached or an abort has been
                // requested. The abort flag is checked only at the start of each pass.
                while (!FacebookImageAndNameImporter.this.allImageDownloadsStarted) {
                    if (FacebookImageAndNameImporter.this.pictureDownloadAborted) {
                        break;
                    }
                    try {
                        FacebookImageAndNameImporter.this.imageDownloadGuard.acquire();
                        FacebookImageAndNameImporter.this.imageDownloadLock.lock();
                        if (FacebookImageAndNameImporter.this.currentDownloadPosition >= FacebookImageAndNameImporter.this.events.size()) {
                            FacebookImageAndNameImporter.this.allImageDownloadsStarted = true;
                        }
                        FacebookImageAndNameImporter.this.startDownloadRequestFor(FacebookImageAndNameImporter.this.events.get(FacebookImageAndNameImporter.this.currentDownloadPosition));
                        FacebookImageAndNameImporter.this.currentDownloadPosition++;
                        FacebookImageAndNameImporter.this.imageDownloadLock.unlock();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    private void startDownloadRequestFor(BirthdayData birthdayData) {
    }

    public void updatePictureProgress(int picturesDownloaded) {
    }
}
