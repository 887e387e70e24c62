/*
 * Routes one object through five callback interfaces, with each call choosing its behaviour from
 * kind and casting target to the type that behaviour needs. As a store function it either posts a
 * gzip-encoded request and turns the reply into a backend response, or groups cursor rows into a
 * map. As a guarded section it runs event-store work: removing aged events, a store action,
 * reading dropped-event metrics, or rescheduling stored contexts. The activity-result, deferred
 * and continuation paths only forward to static handlers. kind and target are fixed at
 * construction and must agree, since a mismatch fails only when the callback runs.
 */
package com.talnedor.event.reminder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import builders.MetricsBuilder;

import com.talnedor.event.reminder.cards.CardEditorActivity;
import com.talnedor.event.reminder.event.BirthdayList;
import com.talnedor.event.reminder.event.WeddingAnivarsaryList;
import com.talnedor.event.reminder.greeting.EditGreetingActivityDemo;
import com.talnedor.event.reminder.greeting.StoreQuery;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import encoding.PayloadEncoding;

import logging.TransportLogger;

import metrics.ClientMetrics;

import queries.MetricsRowReader;

import response.ServerResponse;

import runtime.TransportContext;

import scheduling.StoreMaintenance;
import scheduling.WorkRescheduler;
import scheduling.WorkScheduler;

import store.CleanUpFunction;
import store.MetadataEntry;
import store.SqliteEventStore;
import store.StoreAction;
import store.StoreFunction;

import synchronization.GuardedSection;

import tasks.ResultContinuation;
import tasks.ResultTask;

import time.Clock;

import transport.BackendRequest;
import transport.BackendResponse;
import transport.CctTransportBackend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class ActionDispatcher
        implements ActivityResultCallback,
        GuardedSection,
        StoreFunction,
        Deferred.DeferredHandler,
        ResultContinuation {
    // Selects which callback this instance dispatches to.
    public final int kind;
    /**
     * Held as Object and cast inside each method; for example, apply kind 6 needs a
     * CctTransportBackend and any other apply kind needs a Map.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // store.StoreFunction
    public final Object apply(Object input) {
        try {
            int kind = this.kind;
            Object target = this.target;
            // Only kind 6 is the network path; every other kind falls to cursor grouping, so a new
            // kind needs its own case placed before default.
            switch (kind) {
                case 6:
                    CctTransportBackend cctTransportBackend = (CctTransportBackend) target;
                    BackendRequest backendRequest = (BackendRequest) input;
                    URL requestUrl = backendRequest.url;
                    String requestTag = TransportLogger.getTag("CctTransportBackend");
                    if (Log.isLoggable(requestTag, 4)) {
                        Log.i(requestTag, String.format("Making request to: %s", requestUrl));
                    }
                    // Opening the connection does not contact the server; connecting happens when
                    // the output stream is requested in the try below, which is why connect errors
                    // are caught there.
                    HttpURLConnection httpURLConnection =
                            (HttpURLConnection) backendRequest.url.openConnection();
                    // The connect timeout is fixed at 30,000 ms, while the read timeout comes from
                    // the backend instance.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(cctTransportBackend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed, so a 301, 302 or 307 can be handed back to the
                    // caller together with its Location.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.5 android/");
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = backendRequest.apiKey;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Connection failures answer with 500, encoding failures with 400.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        // Closing the try resources finishes the gzip stream and writes its
                        // trailer before the response code is read. ConnectException and
                        // UnknownHostException are IOException subclasses, so their catch must
                        // stay first or the compiler rejects the later clause.
                        cctTransportBackend.dataEncoder.encode(
                                backendRequest.requestBody,
                                new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLogger.error(
                                "CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new BackendResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        TransportLogger.error(
                                "CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new BackendResponse(400, null, 0L);
                    }
                    // Exceptions from here on are not mapped to a status; they leave through the
                    // outer catch unchanged.
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer statusCode = Integer.valueOf(responseCode);
                    String statusTag = TransportLogger.getTag("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", statusCode));
                    }
                    TransportLogger.debug(
                            "CctTransportBackend",
                            "Content-Type: %s",
                            httpURLConnection.getHeaderField("Content-Type"));
                    TransportLogger.debug(
                            "CctTransportBackend",
                            "Content-Encoding: %s",
                            httpURLConnection.getHeaderField("Content-Encoding"));
                    // Example: a 307 skips this block and returns 307 with the Location URL and a
                    // zero wait; a 503 returns 503 with no URL; only 200 reads the body.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new BackendResponse(responseCode, null, 0L);
                        }
                        // The reply is unzipped only when the server labels it gzip, otherwise the
                        // raw stream is parsed; both streams close when parsing ends.
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                                InputStream responseStream =
                                        "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                                ? new GZIPInputStream(inputStream)
                                                : inputStream) {
                            // The parsed nextRequestMillis becomes the third response field; the
                            // redirect and non-200 paths put 0 there.
                            long nextRequestMillis =
                                    ServerResponse.parse(
                                                    new BufferedReader(new InputStreamReader(responseStream)))
                                            .nextRequestMillis;
                            return new BackendResponse(responseCode, null, nextRequestMillis);
                        }
                    }
                    String headerField = httpURLConnection.getHeaderField("Location");
                    return new BackendResponse(responseCode, new URL(headerField), 0L);
                default:
                    // Groups rows by the long in column 0: rows (5, a, b) and (5, c, d) end as key
                    // 5 mapped to one set holding two MetadataEntry objects built from columns 1
                    // and 2. The map is filled in place and null is returned, so callers read the
                    // result from target.
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) input;
                    PayloadEncoding payloadEncoding = SqliteEventStore.ENCODING;
                    while (cursor.moveToNext()) {
                        long key = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(key));
                        if (set == null) {
                            HashSet hashSet = new HashSet();
                            map.put(Long.valueOf(key), hashSet);
                            set = hashSet;
                        }
                        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // Every failure, checked ones included, is rethrown without wrapping, so callers see
            // the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    @Override // tasks.ResultContinuation
    public final Object then(ResultTask task) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 15 needs a SessionReportingCoordinator target; any other kind needs a
        // CountDownLatch.
        switch (kind) {
            case 15:
                return SessionReportingCoordinator.b(
                        (SessionReportingCoordinator) target, task);
            default:
                return Utils.c((CountDownLatch) target, task);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 to 4 each pick one screen's handler, and any other kind goes to the greeting
        // editor's, so target must be that screen's instance.
        switch (kind) {
            case 0:
                MainActivity.onPickDirectoryResult((MainActivity) target, (ActivityResult) result);
                break;
            case 1:
                Settings.onPickDirectoryResult((Settings) target, (ActivityResult) result);
                break;
            case 2:
                CardEditorActivity.onPickDirectoryResult((CardEditorActivity) target, (ActivityResult) result);
                break;
            case 3:
                BirthdayList.handlePickDirectoryResult((BirthdayList) target, (ActivityResult) result);
                break;
            case 4:
                WeddingAnivarsaryList.onPickDirectoryResult((WeddingAnivarsaryList) target, (ActivityResult) result);
                break;
            default:
                EditGreetingActivityDemo.onPickDirectoryResult(
                        (EditGreetingActivityDemo) target, (ActivityResult) result);
                break;
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        // kind is not read here; target must be the deferred proxy.
        CrashlyticsNativeComponentDeferredProxy.b(
                (CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override // synchronization.GuardedSection
    public final Object execute() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 7:
                SqliteEventStore cleanUpStore = (SqliteEventStore) target;
                // With a clock time of 1,000,000 and a maxEventAge of 600,000, cutoff is 400,000.
                // The cleanup runs inside a store transaction, and its result is returned as an
                // Integer.
                long cutoff = ((Clock) cleanUpStore.clock).getTime() - cleanUpStore.config.maxEventAge;
                Integer removed = (Integer) cleanUpStore.inTransaction(new CleanUpFunction(cleanUpStore, cutoff));
                return removed;
            case 8:
                SqliteEventStore maintenanceStore = (SqliteEventStore) ((StoreMaintenance) target).eventStore;
                // Runs StoreAction with argument 0 inside a store transaction and returns nothing.
                maintenanceStore.inTransaction(new StoreAction(maintenanceStore, 0));
                return null;
            case 9:
                SqliteEventStore metricsStore = (SqliteEventStore) target;
                int defaultState = ClientMetrics.DEFAULT_STATE;
                MetricsBuilder metricsBuilder = new MetricsBuilder(9);
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = metricsStore.getDatabase();
                // setTransactionSuccessful runs only after the reader returns, and endTransaction
                // in finally rolls the transaction back if reading throws.
                database.beginTransaction();
                try {
                    // withCursor hands the query's cursor to MetricsRowReader, which also holds
                    // the store, a fresh map and a builder; whatever it returns is cast to
                    // ClientMetrics.
                    ClientMetrics clientMetrics = (ClientMetrics) SqliteEventStore.withCursor(
                            database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new MetricsRowReader(metricsStore, hashMap, metricsBuilder, 4));
                    database.setTransactionSuccessful();
                    return clientMetrics;
                } finally {
                    database.endTransaction();
                }
            default:
                WorkRescheduler workRescheduler = (WorkRescheduler) target;
                SqliteEventStore activeStore = (SqliteEventStore) workRescheduler.eventStore;
                // Each TransportContext from the store query is scheduled with arguments 1 and
                // false; an empty result schedules nothing.
                Iterator it = ((Iterable) activeStore.inTransaction(new StoreQuery(5))).iterator();
                while (it.hasNext()) {
                    ((WorkScheduler) workRescheduler.workScheduler).schedule((TransportContext) it.next(), 1, false);
                }
                return null;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the erased cast needs no throws
        // clause and the original throwable is thrown; the return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
