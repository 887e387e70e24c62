/*
 * Walks a list of birthday entries on a background thread and starts one picture request per
 * entry, strictly one after another. startPictureDownload resets the shared run state and starts
 * the worker. Each pass of the worker loop takes the semaphore's single permit, starts the request
 * for the entry at currentDownloadPosition under the lock, and advances the position;
 * startDownloadRequestFor hands the permit back when its request ends. The loop stops once the
 * position passes the end of the list or pictureDownloadAborted is set. An empty list skips the
 * thread and marks the download finished at once.
 */
package com.talnedor.event.reminder.facebookimport;

import android.app.Activity;

import com.talnedor.event.reminder.model.BirthdayData;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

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

    /**
     * Read by the worker at the top of each pass; volatile so that a write from another thread is
     * seen there and stops the loop before its next acquire.
     */
    public volatile boolean pictureDownloadAborted;
    private int eventSize;

    public FacebookImageAndNameImporter(ArrayList<BirthdayData> itemEvents, Activity activity) {
        this.events = itemEvents;
        this.activity = activity;
    }

    /**
     * Only flips downloadFinished to true; calling it again has no further effect until
     * startPictureDownload clears it.
     */
    public void notifyAllImagesDownloaded() {
        if (!this.downloadFinished) {
            this.downloadFinished = true;
        }
    }

    public void startPictureDownload() {
        if (this.events.size() == 0) {
            notifyAllImagesDownloaded();
            return;
        }

        // Resets all run state before the worker starts, so a restarted run does not see the
        // previous run's flags or position.
        this.currentDownloadPosition = 0;
        this.eventSize = this.events.size();
        this.downloadFinished = false;
        // With a single permit, each pass blocks on acquire until the request it started ends.
        this.imageDownloadGuard = new Semaphore(1);
        this.imageDownloadLock = new ReentrantLock();
        this.allImageDownloadsStarted = false;
        this.pictureDownloadAborted = false;
        this.picturesDownloaded = 0;
        this.progress = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!FacebookImageAndNameImporter.this.allImageDownloadsStarted) {
                    if (FacebookImageAndNameImporter.this.pictureDownloadAborted) {
                        break;
                    }
                    try {
                        FacebookImageAndNameImporter.this.imageDownloadGuard.acquire();
                        FacebookImageAndNameImporter.this.imageDownloadLock.lock();
                        try {
                            // The size is read from the list on each pass rather than from
                            // eventSize, so the end is whatever length the list has at that
                            // moment.
                            if (FacebookImageAndNameImporter.this.currentDownloadPosition >= FacebookImageAndNameImporter.this.events.size()) {
                                FacebookImageAndNameImporter.this.allImageDownloadsStarted = true;
                            } else {
                                FacebookImageAndNameImporter.this.startDownloadRequestFor(FacebookImageAndNameImporter.this.events.get(FacebookImageAndNameImporter.this.currentDownloadPosition));
                                // The position moves only after startDownloadRequestFor returns,
                                // so if that call throws, the exception is swallowed and the same
                                // entry is tried again.
                                FacebookImageAndNameImporter.this.currentDownloadPosition++;
                            }
                        } finally {
                            FacebookImageAndNameImporter.this.imageDownloadLock.unlock();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    private void startDownloadRequestFor(BirthdayData birthdayData) {
        // The request has ended: the next pass may start one.
        this.imageDownloadGuard.release();
    }

    public void updatePictureProgress(int picturesDownloaded) {
    }
}
