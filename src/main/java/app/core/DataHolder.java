/*
 * Holds three untyped slots whose meaning depends on the integer kind chosen by each constructor,
 * and serves many unrelated callback interfaces by casting those slots. Constructors build each
 * role: sorting record streams into header, name and cell-record groups; wrapping ad response
 * binders; running SystemIdInfo SQL; reading styled attributes; sniffing and decoding image data;
 * pooling objects; setting toolbar titles; and measuring layout widgets. Every method assumes the
 * slot layout of the constructor that made the instance, so calling it on a holder of another kind
 * casts the wrong object. getHeaderType, decodeFileDescriptor, clone and toString switch on kind
 * themselves. setBackendName and setPriority fill slots that buildBackendContext later checks for
 * null.
 */
package app.core;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.gms.internal.ads.V6;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.rd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsclient.AdapterResponseParcel;
import adsclient.ClientSingletons;
import adsclient.ResponseInfoBinder;
import adsclient.VideoControllerBinder;
import adsclient.VideoLifecycleCallbacksWrapper;

import ads.AdapterResponse;

import aggregates.CrnGroup;

import backend.BackendContext;

import bitmap.BitmapHolder;
import bitmap.BufferedStream;

import cache.ArrayCache;
import cache.BitmapCache;

import cellref.CellRef;

import compat.DrawableManager;
import compat.FontCallback;
import compat.MenuInvalidator;
import compat.VersionedCallback;

import concurrent.SerialExecutor;

import decode.DecodeOptions;
import decode.HeaderParser;

import diag.Reporter;

import engine.ResourceRef;

import escher.DrawingRecord;

import executor.MainExecutor;

import fonts.FontResources;

import framework.Statement;

import gif.AnimatedDrawable;

import graphics.ArrowDrawable;

import impl.VariantObject;

import loader.SourceLoader;

import measure.Measurement;
import measure.Measurer;

import ordering.RecordOrder;

import pending.RequestRegistry;

import pooling.Factory;
import pooling.PoolableItem;

import records.ArrayFormula;
import records.BiffRecord;
import records.CellEntry;
import records.CrnCount;
import records.ExternalBookHeader;
import records.ExternalName;
import records.FormulaCell;
import records.MergedCells;
import records.SharedFormula;
import records.TableEntry;

import room.CopyOpenHelper;
import room.Database;
import room.InsertAdapter;
import room.Query;
import room.SharedStatement;

import scheduling.DeltaConfig;

import shared.SharedValues;

import sqlite.HelperConfig;
import sqlite.OpenHelper;

import tasks.Task;

import transport.Priority;

import util.Utils;

import widgets.Widget;
import widgets.WidgetContainer;

import workmodel.SystemIdDeleteStatement;
import workmodel.SystemIdInfo;
import workmodel.SystemIdInsertAdapter;

public final class DataHolder implements ResourceSource, drawer.Listener, sqlite.Loader, executor.Transformer, transcode.Transformer, pools.Pool, source.Reader, tasks.Completion, escher.Visitor {
    public static DataHolder sharedInstance;

    // Selects which role this instance plays and how the three slots are read
    public final int kind;
    /**
     * Untyped storage shared by every role; which object sits in which slot is fixed only by the
     * constructor that ran, so each method's casts must match that constructor's layout.
     */
    public Object slotA;
    public Object slotB;
    public Object slotC;

    /**
     * Kind 27 starts with a header record and empty name and group arrays, the same slot shape the
     * record-reading constructor produces.
     */
    public DataHolder(int sheetCount) {
        this.kind = 27;
        ExternalBookHeader record = new ExternalBookHeader(0);
        // The count is narrowed to a short, so values above 32767 wrap: 40000 is stored as -25536.
        record.sheetCount = (short) sheetCount;
        record.addInFunctions = false;
        this.slotA = record;
        this.slotB = new ExternalName[0];
        this.slotC = new CrnGroup[0];
    }

    /**
     * Stores the three objects in the order given, first into slotA; the 4-argument constructor
     * below takes slotC first, so callers must match the order of the overload they use.
     */
    public DataHolder(Object first, Object second, Object third, int kindTag, int unused) {
        this.kind = kindTag;
        this.slotA = first;
        this.slotB = second;
        this.slotC = third;
    }

    /**
     * Unlike the 5-argument form, the first argument lands in slotC, then slotA, then slotB.
     */
    public DataHolder(Object slotC, Object slotA, Object slotB, int kindTag) {
        this.kind = kindTag;
        this.slotC = slotC;
        this.slotA = slotA;
        this.slotB = slotB;
    }

    /**
     * Kinds 17 and 18 leave every slot null; each other kind gets its own starting slot contents.
     */
    public DataHolder(int variant, int ignored) {
        this.kind = variant;
        if (variant != 17) {
            if (variant != 18) {
                if (variant != 20) {
                    if (variant != 21) {
                        if (variant != 26) {
                            // Any kind not listed gets immutable empty lists, so a later add on
                            // these slots would throw UnsupportedOperationException.
                            this.slotA = Collections.emptyList();
                            this.slotB = Collections.emptyList();
                        } else {
                            // slotA and slotB get separate instances built from the same
                            // arguments, and slotC an empty child list, the shape clone() copies
                            // for kind 26.
                            this.slotA = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                            this.slotB = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                            this.slotC = new ArrayList();
                        }
                    } else {
                        // Three parallel lists, kept in step by insertSortedLocation: names in
                        // slotA, x values in slotB, y values in slotC.
                        ArrayList l = new ArrayList();
                        this.slotA = l;
                        this.slotB = new ArrayList();
                        this.slotC = new ArrayList();
                    }
                } else {
                    // setVideoCallbacks and setMediaController synchronize on slotA, so it must
                    // hold a non-null monitor before they run.
                    this.slotA = new Object();
                }
            }
        }
    }

    /**
     * Kind 28 splits a row block into cell-record groups; any other kind reads a header, its name
     * records and the groups that follow.
     */
    public DataHolder(int kind, androidx.recyclerview.widget.q_2 reader) {
        this.kind = kind;
        if (kind != 28) {
            // The first value from the reader is cast to ExternalBookHeader, so the stream must
            // open with one.
            ExternalBookHeader first = (ExternalBookHeader) reader.c();
            this.slotA = first;
            ArrayList list = new ArrayList<>();
            // Keeps appending reader.c() results while reader.f() returns ExternalName.class; the
            // loop stops at the first record of another class.
            while (reader.f() == ExternalName.class) {
                list.add(reader.c());
            }
            ExternalName[] rows = new ExternalName[list.size()];
            this.slotB = rows;
            list.toArray(rows);
            list.clear();
            // A CrnCount at this point is passed to Reporter.reject instead of being read into
            // groups.
            if (reader.f() == CrnCount.class) {
                Reporter.reject(reader.c());
                throw null;
            }
            // The list was emptied after the names were copied out, so this array is always
            // zero-length.
            CrnGroup[] external = new CrnGroup[list.size()];
            this.slotC = external;
            list.toArray(external);
        } else {
            // previous tracks the last record added so a record with sid 1212 can be tied to the
            // formula cell just before it.
            BiffRecord previous = null;
            List remaining = new ArrayList();
            List rowList = new ArrayList();
            List sharedList = new ArrayList();
            List blankList = new ArrayList();
            List labelList = new ArrayList();
            List indexList = new ArrayList();

            // Sorts the row block's records by sid until the end of the block
            while (true) {
                // Each pass peeks at the next sid; sid 10 ends the stream before the block is
                // complete and aborts construction.
                int sid = reader.g();
                if (sid == 10) {
                    throw new RuntimeException("Found EOFRecord before WindowTwoRecord was encountered");
                }
                // These sids, plus any that RecordOrder.isEndOfRowBlock accepts, stop the loop
                // before the record is taken.
                if (sid == 61 || sid == 93 || sid == 125 || sid == 128 || sid == 176 || sid == 434 || sid == 438 || sid == 574 || sid == 236 || sid == 237 || RecordOrder.isEndOfRowBlock(sid)) {
                    break;
                }
                if (reader.d()) {
                    BiffRecord current = reader.c();
                    short recordSid = current.getSid();
                    List target;
                    // Routing by sid: 229 goes to indexList (later slotC), 545 to blankList, 566
                    // to labelList, 1212 to rowList with an extra cell reference, and everything
                    // else to remaining (slotA) in stream order.
                    if (recordSid != 229) {
                        if (recordSid != 545) {
                            if (recordSid != 566) {
                                if (recordSid != 1212) {
                                    target = remaining;
                                } else {
                                    // The 1212 record is only accepted directly after a
                                    // FormulaCell; any other predecessor, including none at the
                                    // start, throws.
                                    if (!(previous instanceof FormulaCell)) {
                                        throw new RuntimeException("Shared formula record should follow a FormulaRecord");
                                    }
                                    CellEntry formula = (FormulaCell) previous;
                                    // The cast binds before the mask, so a column held as a short
                                    // comes out unsigned: a stored -1 becomes 65535.
                                    sharedList.add(new CellRef(formula.row, (short) formula.column & 0xFFFF, false, false));
                                    target = rowList;
                                }
                            } else {
                                target = labelList;
                            }
                        } else {
                            target = blankList;
                        }
                    } else {
                        target = indexList;
                    }
                    target.add(current);
                    previous = current;
                } else {
                    throw new RuntimeException("Failed to find end of row/cell records");
                }
            }

            // Each group is copied into a typed array; the cast in toArray fails if a record
            // routed to that list has another type.
            SharedFormula[] rows = new SharedFormula[rowList.size()];
            CellRef[] shared = new CellRef[sharedList.size()];
            ArrayFormula[] blanks = new ArrayFormula[blankList.size()];
            TableEntry[] labels = new TableEntry[labelList.size()];
            rowList.toArray(rows);
            sharedList.toArray(shared);
            blankList.toArray(blanks);
            labelList.toArray(labels);

            this.slotA = remaining;
            // With all four groups empty, SharedValues gets fresh zero-length arrays, contents
            // equal to the ones just built.
            if (rows.length + shared.length + blanks.length + labels.length < 1) {
                this.slotB = new SharedValues(new SharedFormula[0], new CellRef[0], new ArrayFormula[0], new TableEntry[0]);
            } else {
                this.slotB = new SharedValues(rows, shared, blanks, labels);
            }

            // Records with sid 229 end up here in stream order.
            MergedCells[] indices = new MergedCells[indexList.size()];
            this.slotC = indices;
            indexList.toArray(indices);
        }
    }

    /**
     * Kind 19 copies the adapter responses out of the binder once, so later JSON output reflects
     * the binder as it was here.
     */
    public DataHolder(ResponseInfoBinder responseInfo) {
        this.kind = 19;
        this.slotA = responseInfo;
        this.slotB = new ArrayList();
        ResponseInfoBinder info = (ResponseInfoBinder) this.slotA;
        if (info != null) {
            List responses = null;
            try {
                responses = info.getAdapterResponses();
            } catch (RemoteException e) {
                rd.e("Could not forward getAdapterResponseInfo to ResponseInfo.", e);
            }
            // A null response list leaves slotB empty, and null parcels are skipped rather than
            // added as null entries.
            if (responses != null) {
                for (AdapterResponseParcel parcel : (List<AdapterResponseParcel>) responses) {
                    AdapterResponse response = parcel != null ? new AdapterResponse(parcel) : null;
                    if (response != null) {
                        ((List) this.slotB).add(response);
                    }
                }
            }
        }
        // If fetching the loaded response throws, the constructor returns early and slotC stays
        // null; buildResponseInfoJson then omits the loaded-response key.
        ResponseInfoBinder current = (ResponseInfoBinder) this.slotA;
        if (current != null) {
            AdapterResponseParcel loaded;
            try {
                loaded = current.getLoadedAdapterResponse();
            } catch (RemoteException e) {
                rd.e("Could not forward getLoadedAdapterResponse to ResponseInfo.", e);
                return;
            }
            if (loaded != null) {
                this.slotC = new AdapterResponse(loaded);
            }
        }
    }

    /**
     * Kind 11: the insert adapter and delete statement are bound to the same database that
     * insertSystemIdInfo, findSystemIdInfo and deleteByWorkSpecId use.
     */
    public DataHolder(Database database) {
        this.kind = 11;
        this.slotA = database;
        this.slotB = new SystemIdInsertAdapter(this, database, 2);
        this.slotC = new SystemIdDeleteStatement(this, database, 2);
    }

    public DataHolder(androidx.lifecycle.q_2 provider) {
        this.kind = 8;
        this.slotA = new androidx.lifecycle.s_2(provider);
        // A no-argument Handler binds to the constructing thread's Looper, so this constructor
        // must run on a thread that has one; postLifecycleRunnable posts to it.
        this.slotB = new Handler();
    }

    /**
     * Kind 3: getLastKnownLocation2 reads the LocationManager from slotB.
     */
    public DataHolder(Context context, LocationManager locationManager) {
        this.kind = 3;
        this.slotC = new TwilightInfo();
        this.slotA = context;
        this.slotB = locationManager;
    }

    /**
     * Kind 5: slotA collects widgets for collectMatchingWidgets, slotB is the single Measurement
     * reused by measureChild, and slotC is the container layoutWidget lays out.
     */
    public DataHolder(WidgetContainer container) {
        this.kind = 5;
        this.slotA = new ArrayList();
        this.slotB = new Measurement();
        this.slotC = container;
    }

    /**
     * Kind 13 keeps the wrapped stream in slotA, the pool in slotB and the parser list in slotC;
     * both null checks run before anything is stored.
     */
    public DataHolder(ArrayCache byteArrayPool, InputStream inputStream, List handlers) {
        this.kind = 13;
        Utils.checkNotNull(byteArrayPool, "Argument must not be null");
        this.slotB = byteArrayPool;
        Utils.checkNotNull(handlers, "Argument must not be null");
        this.slotC = handlers;
        this.slotA = new com.bumptech.glide.load.data.n_2(inputStream, byteArrayPool);
    }

    /**
     * Kind 14 uses a different order from kind 13: pool in slotA, parsers in slotB, descriptor
     * wrapper in slotC. getHeaderType and decodeFileDescriptor read it that way outside case 13.
     */
    public DataHolder(ParcelFileDescriptor fileDescriptor, List handlers, ArrayCache byteArrayPool) {
        this.kind = 14;
        Utils.checkNotNull(byteArrayPool, "Argument must not be null");
        this.slotA = byteArrayPool;
        Utils.checkNotNull(handlers, "Argument must not be null");
        this.slotB = handlers;
        this.slotC = new com.bumptech.glide.load.data.n_2(fileDescriptor);
    }

    /**
     * Kind 4 pairs the context with a TypedArray that every attribute getter reads;
     * recycleAttributes must be the last call.
     */
    public DataHolder(Context context, TypedArray typedArray) {
        this.kind = 4;
        this.slotA = context;
        this.slotB = typedArray;
    }

    public DataHolder(String name, SourceLoader audioTrack, VariantObject format) {
        this.kind = 25;
        this.slotC = name;
        this.slotA = audioTrack;
        this.slotB = format;
    }

    /**
     * slotB holds a clone of the passed object, so the two slots start equal but are separate
     * instances.
     */
    public DataHolder(com.google.android.gms.internal.measurement.b_2 eventInfo) {
        this.kind = 26;
        this.slotA = eventInfo;
        this.slotB = eventInfo.clone();
        this.slotC = new ArrayList();
    }

    /**
     * Kind 12: tasks given to execute2 go to the SerialExecutor wrapping the given service; slotB
     * is a Handler on the main Looper.
     */
    public DataHolder(ExecutorService service) {
        this.kind = 12;
        this.slotB = new Handler(Looper.getMainLooper());
        this.slotC = new MainExecutor(0, this);
        this.slotA = new SerialExecutor(service);
    }

    public DataHolder(MenuInvalidator callback) {
        this.kind = 6;
        this.slotB = new CopyOnWriteArrayList();
        this.slotC = new HashMap();
        this.slotA = callback;
    }

    public DataHolder(V6 connection, Context context, Uri uri) {
        this.kind = 22;
        this.slotA = connection;
        this.slotB = context;
        this.slotC = uri;
    }

    /**
     * slotC keeps the content description of the view in toolbar.u, or null when that view is
     * absent; setTitleResource(0) writes it back.
     */
    public DataHolder(Toolbar toolbar) {
        this.kind = 0;
        this.slotA = toolbar;
        this.slotB = toolbar.o();
        View navButton = toolbar.u;
        this.slotC = navButton != null ? navButton.getContentDescription() : null;
    }

    /**
     * Used with setBackendName and setPriority; the byte array in slotB is not checked, so it may
     * be null in the result.
     */
    public final BackendContext buildBackendContext() {
        Object nameObj = slotA;
        Object bytesObj = slotB;
        Object priorityObj = slotC;
        // Names of missing slots are collected so one exception reports all of them, e.g. both
        // null gives "Missing required properties: backendName priority".
        String missing = "";
        if (nameObj == null) {
            missing = " backendName";
        }
        if (priorityObj == null) {
            missing = missing.concat(" priority");
        }
        if (missing.isEmpty()) {
            return new BackendContext((String) nameObj, (byte[]) bytesObj, (Priority) priorityObj);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Same pattern as buildBackendContext: with delta and maxAllowedDelay both null the message
     * ends " delta maxAllowedDelay"; all three slots must be set for the build to succeed.
     */
    public final DeltaConfig buildDeltaConfig() {
        Object deltaObj = slotA;
        Object maxAllowedObj = slotB;
        Object flagsObj = slotC;
        String missing = "";
        if (deltaObj == null) {
            missing = " delta";
        }
        if (maxAllowedObj == null) {
            missing = missing.concat(" maxAllowedDelay");
        }
        if (flagsObj == null) {
            missing = qa.p(missing, " flags");
        }
        if (missing.isEmpty()) {
            return new DeltaConfig((Long) deltaObj, (Long) maxAllowedObj, (Set) flagsObj);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Each binder call is made separately, so one RemoteException only blanks its own field
     * instead of failing the whole JSON object.
     */
    public final JSONObject buildResponseInfoJson() throws JSONException {
        String responseId;
        String adapterClass;
        Bundle extras;
        JSONObject out = new JSONObject();

        try {
            ResponseInfoBinder info = (ResponseInfoBinder) this.slotA;
            responseId = info != null ? info.getResponseId() : null;
        } catch (RemoteException e) {
            rd.e("Could not forward getResponseId to ResponseInfo.", e);
            responseId = null;
        }
        // A missing id is written as the string "null" so the key is always present.
        if (responseId == null) {
            out.put("Response ID", "null");
        } else {
            out.put("Response ID", responseId);
        }

        try {
            ResponseInfoBinder info = (ResponseInfoBinder) this.slotA;
            adapterClass = info != null ? info.getMediationAdapterClassName() : null;
        } catch (RemoteException e) {
            rd.e("Could not forward getMediationAdapterClassName to ResponseInfo.", e);
            adapterClass = null;
        }
        if (adapterClass == null) {
            out.put("Mediation Adapter Class Name", "null");
        } else {
            out.put("Mediation Adapter Class Name", adapterClass);
        }

        // Built from the list copied at construction, not fetched again from the binder.
        JSONArray adapterArray = new JSONArray();
        for (AdapterResponse response : (List<AdapterResponse>) this.slotB) {
            adapterArray.put(response.toJson());
        }
        out.put("Adapter Responses", adapterArray);

        AdapterResponse loaded = (AdapterResponse) this.slotC;
        if (loaded != null) {
            out.put("Loaded Adapter Response", loaded.toJson());
        }

        // Without a binder, or when the call fails, extras default to an empty Bundle, so
        // "Response Extras" is written unless the binder itself returns null.
        try {
            ResponseInfoBinder info = (ResponseInfoBinder) this.slotA;
            extras = info != null ? info.getResponseExtras() : new Bundle();
        } catch (RemoteException e) {
            rd.e("Could not forward getResponseExtras to ResponseInfo.", e);
            extras = new Bundle();
        }
        if (extras != null) {
            out.put("Response Extras", ClientSingletons.instance.utils.bundleToJson(extras));
        }

        return out;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Removes the key under the lock on pendingKeys, then cancels the scheduled future without
     * interrupting it if it is already running.
     */
    @Override
    public final void onComplete(Task task) {
        RequestRegistry registry = (RequestRegistry) this.slotA;
        String key = (String) this.slotB;
        Future syncFuture = (ScheduledFuture) this.slotC;
        synchronized (registry.pendingKeys) {
            registry.pendingKeys.remove(key);
        }
        syncFuture.cancel(false);
    }

    @Override
    public final ClipDescription getClipDescription() {
        return (ClipDescription) this.slotB;
    }

    @Override
    public final Uri getUri() {
        return (Uri) this.slotA;
    }

    @Override
    public final Uri getFallbackUri() {
        return (Uri) this.slotC;
    }

    /**
     * Only records with these two sids are kept; slotA gets the index and slotB the record, so
     * position i in one list matches position i in the other.
     */
    @Override
    public final void onRecord(int loadedIndex, short sid, DrawingRecord record) {
        if (sid != -4079 && sid != -4083) {
            return;
        }
        ((List) this.slotA).add(loadedIndex);
        ((List<DrawingRecord>) this.slotB).add(record);
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final Drawable getDrawable2() {
        return (Drawable) this.slotB;
    }

    /**
     * The helper gets the context and callback version from the config, the name and File from
     * slotA and slotB, and a nested helper built by the Loader in slotC from the same config.
     */
    @Override
    public final OpenHelper createDataFetcher(HelperConfig dataFetcherArgs) {
        return new CopyOpenHelper(
                (Context) dataFetcherArgs.context,
                (String) this.slotA,
                (File) this.slotB,
                ((VersionedCallback) dataFetcherArgs.callback).version,
                ((sqlite.Loader) this.slotC).createDataFetcher(dataFetcherArgs)
        );
    }

    @Override
    public final Object getNullValue() {
        return null;
    }

    /**
     * BitmapDrawable contents are rewrapped through BitmapHolder.obtain with the cache in slotA
     * and passed to slotB; animated drawables go unchanged to slotC; any other drawable yields
     * null.
     */
    @Override
    public final ResourceRef transformBitmapDrawable(ResourceRef resource, DecodeOptions options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((transcode.Transformer) this.slotB).transformBitmapDrawable(
                    BitmapHolder.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapCache) this.slotA),
                    options
            );
        }
        if (drawable instanceof AnimatedDrawable) {
            return ((transcode.Transformer) this.slotC).transformBitmapDrawable(resource, options);
        }
        return null;
    }

    /**
     * Marks poolable items as recycled before they re-enter the pool in slotC; acquire clears the
     * flag again.
     */
    @Override
    public final boolean release(Object obj) {
        if (obj instanceof PoolableItem) {
            ((PoolableItem) obj).getStateVerifier().recycled = true;
        }
        // For every reset kind except 1, the object is treated as a List and emptied before it is
        // pooled.
        switch (((VariantObject) this.slotB).kind) {
            case 1:
                break;
            default:
                ((List) obj).clear();
        }
        return ((pools.Pool) this.slotC).release(obj);
    }

    /**
     * The resource id goes through setTitleResource, so 0 falls back to the saved description.
     */
    @Override
    public final void setToolbarTitle(ArrowDrawable item, int resId) {
        ((Toolbar) this.slotA).y(item);
        setTitleResource(resId);
    }

    @Override
    public final void setTitleResource(int resId) {
        // Zero restores the content description captured when this holder was built instead of
        // loading text.
        if (resId == 0) {
            ((Toolbar) this.slotA).x((CharSequence) this.slotC);
            return;
        }
        CharSequence titleText;
        Toolbar bar = (Toolbar) this.slotA;
        if (resId != 0) {
            Context context = bar.getContext();
            titleText = context.getText(resId);
        } else {
            titleText = null;
        }
        bar.x(titleText);
    }

    @Override
    public final Context getContext2() {
        return ((Toolbar) this.slotA).getContext();
    }

    /**
     * Keeps the three parallel lists sorted by y ascending, then x ascending. With stored (y,x)
     * pairs (1,2),(3,5), inserting (3,0) stops at index 1 and goes before (3,5); inserting (3,5)
     * again runs off the end and is appended at index 2, after the equal entry.
     */
    public final void insertSortedLocation(String locationName, double yValue, double xValue) {
        int index;
        int total = ((List) this.slotA).size();
        for (index = 0; index < total; ++index) {
            double storedY = ((Double) ((List) this.slotC).get(index)).doubleValue();
            double storedX = ((Double) ((List) this.slotB).get(index)).doubleValue();
            // Strict comparisons place a new entry after existing entries with equal y and x.
            if (yValue < storedY || (storedY == yValue && xValue < storedX)) {
                break;
            }
        }
        ((List) this.slotA).add(index, locationName);
        ((List) this.slotC).add(index, (Object) Double.valueOf(yValue));
        ((List) this.slotB).add(index, (Object) Double.valueOf(xValue));
    }

    /**
     * A disabled provider and any exception, such as a SecurityException, both give null; the
     * exception is only logged.
     */
    public final Location getLastKnownLocation2(String provider) {
        try {
            boolean enabled = ((LocationManager) this.slotB).isProviderEnabled(provider);
            if (enabled) {
                return ((LocationManager) this.slotB).getLastKnownLocation(provider);
            }
        } catch (Exception exception) {
            Log.d("TwilightManager", "Failed to get last known location", exception);
        }
        return null;
    }

    public final void execute2(Runnable task) {
        ((SerialExecutor) this.slotA).execute(task);
    }

    /**
     * Returns null when the attribute has no font resource or the context is restricted.
     */
    public final Typeface loadFont(int resId, int style, FontCallback loader) {
        int fontId = ((TypedArray) this.slotB).getResourceId(resId, 0);
        Typeface result = null;
        if (fontId == 0) {
            return null;
        }
        // One TypedValue is created lazily and reused across calls through slotC.
        if (((TypedValue) this.slotC) == null) {
            TypedValue value = new TypedValue();
            this.slotC = value;
        }
        Context context = (Context) this.slotA;
        TypedValue typedValue = (TypedValue) this.slotC;
        ThreadLocal threadLocal = FontResources.typedValueCache;
        if (!context.isRestricted()) {
            result = FontResources.loadFont(context, fontId, typedValue, style, loader, true);
        }
        return result;
    }

    /**
     * Returns null when the attribute is absent or holds no resource id; lookup goes through the
     * DrawableManager singleton while holding its lock.
     */
    public final Drawable loadDrawable(int index) {
        if (!((TypedArray) this.slotB).hasValue(index)) {
            return null;
        }
        int resId = ((TypedArray) this.slotB).getResourceId(index, 0);
        if (resId == 0) {
            return null;
        }
        DrawableManager drawableManager = DrawableManager.get();
        Context context = (Context) this.slotA;
        synchronized (drawableManager) {
            return drawableManager.resourceManager.getDrawable(context, resId, true);
        }
    }

    public final int getDimensionPixelSize2(int index, int defaultValue) {
        return ((TypedArray) this.slotB).getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Non-null setter for the slot buildBackendContext checks; setBackendName below does the same
     * for slotA.
     */
    public final void setPriority(Priority priority) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.slotC = priority;
    }

    public final void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.slotA = backendName;
    }

    /**
     * A non-zero resource id is resolved through com.bumptech.glide.e_2.j with the stored context;
     * otherwise TypedArray.getDrawable decides.
     */
    public final Drawable getDrawableValue(int index) {
        if (((TypedArray) this.slotB).hasValue(index)) {
            int resId = ((TypedArray) this.slotB).getResourceId(index, 0);
            if (resId != 0) {
                return com.bumptech.glide.e_2.j((Context) this.slotA, resId);
            }
        }
        return ((TypedArray) this.slotB).getDrawable(index);
    }

    /**
     * After recycle the TypedArray must not be read again, so no other attribute getter may follow
     * this call.
     */
    public final void recycleAttributes() {
        ((TypedArray) this.slotB).recycle();
    }

    /**
     * One Measurement object in slotB is reused for every child, so calls must not overlap; it is
     * filled from the widget, passed to the layout's measure, then copied back.
     */
    public final boolean measureChild(Measurer layout, Widget widget, int level) {
        ((Measurement) this.slotB).horizontalBehavior = widget.dimensionBehaviors[0];
        ((Measurement) this.slotB).verticalBehavior = widget.dimensionBehaviors[1];
        ((Measurement) this.slotB).horizontalDimension = widget.getWidth();
        ((Measurement) this.slotB).verticalDimension = widget.getHeight();
        ((Measurement) this.slotB).needsSolverPass = false;
        ((Measurement) this.slotB).measureStrategy = level;

        // Behaviour 3 counts as ratio-driven only when the widget's dimensionRatio is positive.
        boolean widthFixed = ((Measurement) this.slotB).horizontalBehavior == 3;
        boolean heightFixed = ((Measurement) this.slotB).verticalBehavior == 3;
        boolean widthMatch = (widthFixed && widget.dimensionRatio > 0.0f);
        boolean heightMatch = (heightFixed && widget.dimensionRatio > 0.0f);

        // A ratio-driven axis whose matchConstraintDefaults entry is 4 is measured with behaviour
        // 1 instead.
        if (widthMatch && widget.matchConstraintDefaults[0] == 4) {
            ((Measurement) this.slotB).horizontalBehavior = 1;
        }
        if (heightMatch && widget.matchConstraintDefaults[1] == 4) {
            ((Measurement) this.slotB).verticalBehavior = 1;
        }

        layout.measure(widget, (Measurement) this.slotB);
        widget.setWidth(((Measurement) this.slotB).measuredWidth);
        widget.setHeight(((Measurement) this.slotB).measuredHeight);
        widget.hasBaseline = ((Measurement) this.slotB).measuredHasBaseline;
        // This assignment overwrites the previous one, so hasBaseline ends true only when
        // measuredBaseline is positive; a baseline of 0 gives false whatever measuredHasBaseline
        // said.
        widget.hasBaseline = (widget.baselineDistance = ((Measurement) this.slotB).measuredBaseline) > 0;
        ((Measurement) this.slotB).measureStrategy = 0;

        // needsSolverPass was reset to false before measuring, so it is true only if the measure
        // call set it.
        return ((Measurement) this.slotB).needsSolverPass;
    }

    public final int getResourceIdValue(int index, int defaultValue) {
        return ((TypedArray) this.slotB).getResourceId(index, defaultValue);
    }

    /**
     * The list in slotA is rebuilt from scratch on each call, so it never holds stale children.
     */
    public final void collectMatchingWidgets(WidgetContainer layout) {
        ((ArrayList) this.slotA).clear();

        int count = layout.children.size();
        for (int i = 0; i < count; ++i) {
            Widget child = (Widget) layout.children.get(i);
            int[] behaviors = child.dimensionBehaviors;
            // A child qualifies when either axis uses behaviour 3; one match is enough.
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                ((ArrayList) this.slotA).add(child);
            }
        }

        // Flags the container's dependency graph for rebuilding after the scan.
        layout.dependencyGraph.needsRebuild = true;
    }

    /**
     * The callbacks are stored even when no controller exists yet; setMediaController later passes
     * them on. Both methods lock slotA, and Java monitors are reentrant, so the nested call from
     * setMediaController does not deadlock.
     */
    public final void setVideoCallbacks(jm callbacks) {
        synchronized (this.slotA) {
            this.slotC = callbacks;
            VideoControllerBinder controller = (VideoControllerBinder) this.slotB;
            if (controller == null) {
                return;
            }

            // A RemoteException is only logged; the callbacks stay stored in slotC.
            try {
                controller.setVideoLifecycleCallbacks(new VideoLifecycleCallbacksWrapper(callbacks));
            } catch (RemoteException remoteException) {
                rd.e("Unable to call setVideoLifecycleCallbacks on video controller.", remoteException);
            }
        }
    }

    /**
     * minWidth and minHeight are zeroed around the size setters and then restored, with negative
     * values raised to 0, so a saved -5 comes back as 0.
     */
    public final void layoutWidget(WidgetContainer root, int x, int y) {
        int oldX = root.minWidth;
        int oldY = root.minHeight;
        root.minWidth = 0;
        root.minHeight = 0;

        root.setWidth(x);
        root.setHeight(y);

        root.minWidth = oldX < 0 ? 0 : oldX;
        root.minHeight = oldY < 0 ? 0 : oldY;

        // The layout runs on the container held in slotC, not on the root that was resized.
        WidgetContainer container = (WidgetContainer) this.slotC;
        container.layout();
    }

    public final void setMediaController(VideoControllerBinder controller) {
        synchronized (this.slotA) {
            this.slotB = controller;
            jm callbacks = (jm) this.slotC;
            if (callbacks != null) {
                setVideoCallbacks(callbacks);
            }
        }
    }

    /**
     * The caller owns the returned holder's TypedArray and must end with recycleAttributes.
     */
    public static DataHolder getAttributes(Context context, AttributeSet tag, int[] idsx) {
        return new DataHolder(context, context.obtainStyledAttributes(tag, idsx));
    }

    /**
     * The last two arguments go to obtainStyledAttributes as the default style attribute and
     * default style resource.
     */
    public static DataHolder ofStyledAttributesWithDefaults(Context context, AttributeSet set, int[] attrs, int one, int two) {
        return new DataHolder(context, context.obtainStyledAttributes(set, attrs, one, two));
    }

    /**
     * Takes from the pool in slotC first and only asks the Factory in slotA when the pool returns
     * null; creation is logged when verbose logging is enabled for the tag.
     */
    @Override
    public final Object acquire() {
        Object item = ((pools.Pool) this.slotC).acquire();
        if (item == null) {
            item = ((Factory) this.slotA).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + String.valueOf(item.getClass()));
            }
        }
        if (item instanceof PoolableItem) {
            ((PoolableItem) item).getStateVerifier().recycled = false;
        }
        return item;
    }

    /**
     * Kind 13 reads the shared buffered stream; any other kind opens a fresh stream per parser
     * from the descriptor wrapper in slotC. Either way the first result other than UNKNOWN wins.
     */
    public final ImageHeaderParser$ImageType getHeaderType() throws IOException {
        switch (this.kind) {
            case 13: {
                List<HeaderParser> parsers = (List<HeaderParser>) this.slotC;
                BufferedStream inputStream = (BufferedStream) ((com.bumptech.glide.load.data.n_2) this.slotA).s;
                // The stream is reset to its start before every parse, so earlier reads do not
                // shift the header.
                inputStream.reset();
                return Utils.getImageType((ArrayCache) this.slotB, inputStream, parsers);
            }
            default: {
                List<HeaderParser> parsers = (List<HeaderParser>) this.slotB;
                com.bumptech.glide.load.data.n_2 rewinder = (com.bumptech.glide.load.data.n_2) this.slotC;
                ArrayCache arrayCache = (ArrayCache) this.slotA;
                int parserCount = parsers.size();

                // An empty parser list skips the loop and returns UNKNOWN.
                for (int i = 0; i < parserCount; ++i) {
                    HeaderParser parser = parsers.get(i);
                    BufferedStream inputStream = null;
                    ImageHeaderParser$ImageType imageType;
                    try {
                        // Each parser gets its own stream, so one parser's reads cannot disturb
                        // the next.
                        inputStream = new BufferedStream(new FileInputStream(rewinder.c().getFileDescriptor()), arrayCache);
                        imageType = parser.getType(inputStream);
                    } catch (Throwable throwable) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        rewinder.c();
                        throw throwable;
                    }
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                    rewinder.c();
                    // Parsers are tried in list order, and the first that recognises the data ends
                    // the search.
                    if (imageType != ImageHeaderParser$ImageType.UNKNOWN) {
                        return imageType;
                    }
                }

                return ImageHeaderParser$ImageType.UNKNOWN;
            }
        }
    }

    /**
     * Kind 13 resets and decodes the buffered stream; other kinds decode straight from the
     * descriptor in slotC.
     */
    public final Bitmap decodeFileDescriptor(BitmapFactory.Options options) {
        switch (this.kind) {
            case 13: {
                BufferedStream inputStream = (BufferedStream) ((com.bumptech.glide.load.data.n_2) this.slotA).s;
                inputStream.reset();
                return BitmapFactory.decodeStream(inputStream, null, options);
            }
            default:
                return BitmapFactory.decodeFileDescriptor(
                        ((com.bumptech.glide.load.data.n_2) this.slotC).c().getFileDescriptor(),
                        null,
                        options
                );
        }
    }

    public final int getIntValue(int index, int fallback) {
        return ((TypedArray) this.slotB).getInt(index, fallback);
    }

    public final String getStringValue(int index) {
        return ((TypedArray) this.slotB).getString(index);
    }

    /**
     * The insert only commits if setTransactionSuccessful runs; an exception from the adapter
     * skips it, so endTransaction rolls back.
     */
    public final void insertSystemIdInfo(SystemIdInfo systemIdInfo) {
        ((Database) this.slotA).assertNotMainThread();
        ((Database) this.slotA).beginTransaction();
        try {
            ((InsertAdapter) this.slotB).insert(systemIdInfo);
            ((Database) this.slotA).setTransactionSuccessful();
        } finally {
            ((Database) this.slotA).endTransaction();
        }
    }

    /**
     * A runnable left from the previous call is run at once before being replaced, so no event is
     * dropped; the new one goes to the front of the Handler's queue.
     */
    public final void postLifecycleRunnable(androidx.lifecycle.j_2 owner) {
        Object existing = this.slotC;
        if (existing != null) {
            ((androidx.lifecycle.I_2) existing).run();
        }
        Object registry = this.slotA;
        Object handler = this.slotB;
        this.slotC = new androidx.lifecycle.I_2((androidx.lifecycle.s_2) registry, owner);
        ((Handler) handler).postAtFrontOfQueue((androidx.lifecycle.I_2) this.slotC);
    }

    /**
     * Returns the first matching row, or null when none matches; a null id is bound as SQL NULL.
     */
    public final SystemIdInfo findSystemIdInfo(String id) {
        Query query = Query.acquire(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }

        ((Database) this.slotA).assertNotMainThread();
        Cursor cursor = ((Database) this.slotA).query(query);
        try {
            int workSpecIdIndex = Utils.getColumnIndexOrThrow(cursor, "work_spec_id");
            int systemIdIndex = Utils.getColumnIndexOrThrow(cursor, "system_id");

            SystemIdInfo info = null;
            if (cursor.moveToFirst()) {
                String workSpecId = cursor.getString(workSpecIdIndex);
                int systemId = cursor.getInt(systemIdIndex);
                info = new SystemIdInfo(workSpecId, systemId);
            }
            return info;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final CharSequence getTextValue(int index) {
        return ((TypedArray) this.slotB).getText(index);
    }

    /**
     * A non-zero resource id is resolved through com.bumptech.glide.e_2.h first; a null result
     * there falls back to TypedArray.getColorStateList.
     */
    public final ColorStateList getColorStateList2(int index) {
        boolean hasValue = hasAttribute(index);
        if (hasValue) {
            int resourceId = ((TypedArray) this.slotB).getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList stateList = com.bumptech.glide.e_2.h((Context) this.slotA, resourceId);
                if (stateList != null) {
                    return stateList;
                }
            }
        }
        return ((TypedArray) this.slotB).getColorStateList(index);
    }

    public final boolean hasAttribute(int index) {
        return ((TypedArray) this.slotB).hasValue(index);
    }

    public final boolean getBooleanValue(int index, boolean fallback) {
        return ((TypedArray) this.slotB).getBoolean(index, fallback);
    }

    public final int getDimensionPixelOffset2(int index, int fallback) {
        return ((TypedArray) this.slotB).getDimensionPixelOffset(index, fallback);
    }

    /**
     * The pooled statement is released in finally, and the delete commits only when
     * executeUpdateDelete returns normally.
     */
    public final void deleteByWorkSpecId(String workSpecId) {
        ((Database) this.slotA).assertNotMainThread();
        Statement statement = ((SharedStatement) this.slotC).acquire();
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        ((Database) this.slotA).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((Database) this.slotA).setTransactionSuccessful();
        } finally {
            ((Database) this.slotA).endTransaction();
            ((SharedStatement) this.slotC).release(statement);
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        int variant = this.kind;
        switch (variant) {
            // Kind 26 copies deeply: the constructor clones the root again into the copy's slotB,
            // and each child is cloned into the copy's fresh list, so the copy and the original
            // share no child objects.
            case 26: {
                com.google.android.gms.internal.measurement.b_2 original = (com.google.android.gms.internal.measurement.b_2) this.slotA;
                com.google.android.gms.internal.measurement.b_2 cloned = original.clone();
                DataHolder copy = new DataHolder(cloned);
                List<com.google.android.gms.internal.measurement.b_2> childrenCopy = (List<com.google.android.gms.internal.measurement.b_2>) copy.slotC;
                List<com.google.android.gms.internal.measurement.b_2> childrenOriginal = (List<com.google.android.gms.internal.measurement.b_2>) this.slotC;
                for (com.google.android.gms.internal.measurement.b_2 child : childrenOriginal) {
                    com.google.android.gms.internal.measurement.b_2 clonedChild = child.clone();
                    childrenCopy.add(clonedChild);
                }
                return copy;
            }
            // Other kinds use Object.clone, a shallow copy whose slots point to the same objects.
            default:
                return super.clone();
        }
    }

    @Override
    public final String toString() {
        int variant = this.kind;
        switch (variant) {
            case 19: {
                try {
                    // Kind 19 prints its response JSON indented by two spaces; a JSONException
                    // yields a fixed error string instead of throwing.
                    return buildResponseInfoJson().toString(2);
                } catch (JSONException ignored) {
                    return "Error forming toString output.";
                }
            }
            default:
                return super.toString();
        }
    }
}
