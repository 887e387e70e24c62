/*
 * Splash screen that decides where the app starts after launch. In onCreate it loads the four
 * wish-text templates from preferences, or seeds them, and then either fetches the card list from
 * the API when the device is connected or goes straight to callIntent. The network callback stores
 * the cards, the date and the maintenance flag, then calls callIntent. That either shows a
 * blocking maintenance dialog or, after a one-second delay, opens the intro screen on first launch
 * and the main screen otherwise. The flags iscall and iscallapi record whether navigation or a
 * request has already started, and onRestart reads them to choose between fetching again and
 * navigating.
 */
package com.talnedor.event.reminder;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnedor.event.reminder.cards.CardTemplateNew;
import com.talnedor.event.reminder.rest.ApiClient;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class splash extends AppCompatActivity {
    /**
     * Kept apart from alertDialog, which the update and maintenance dialogs share, so each
     * dialog's isShowing guard only stops a duplicate of its own kind.
     */
    AlertDialog networkDialog;
    Bundle bundle;
    String version;
    /**
     * Set to true the first time callIntent runs; onRestart reads it to pick a branch.
     */
    boolean iscall = false;
    private AppPref appPref;
    private AlertDialog alertDialog;
    private AlertDialog alertDialogClose;
    RelativeLayout relativeLayout;
    public static boolean check_intent;
    public static String check_screen = "", txt_edit = "";
    public static Float img_x, img_y;
    /**
     * Set when a card request starts and reset on failure; onRestart starts no new request while
     * it is true.
     */
    boolean iscallapi = false;
    boolean isFromPlay = false;

    /**
     * Non-cancelable update prompt. Yes opens the store page for this package; No calls
     * onBackPressed.
     */
    public void ShowDialog() {
        // A repeated call, for example from another onRestart, does not stack a second dialog
        // while one is visible.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(splash.this);
            builder.setCancelable(false).setTitle("Version Update")
                    .setMessage("New version of app is available in play store.\n\n" + "Please update app to be continue ?  ")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            final String appPackageName = getPackageName();
                            isFromPlay = true;
                            try {
                                // The market scheme needs a store app; if none handles it,
                                // ActivityNotFoundException falls back to the web URL.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            try {
                alertDialog = builder.create();
                // Showing a dialog on a finishing activity can fail because its window is going
                // away, so show is skipped there and any remaining error is only logged.
                if (!isFinishing()) {
                    alertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maintenance notice: its only button calls finishAffinity, which closes every activity in the
     * task, so the app cannot be entered while maintenance is on.
     */
    public void ShowMaintainDialog() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            LayoutInflater li = LayoutInflater.from(splash.this);
            View promptsView = li.inflate(R.layout.dialog_maintenceupdate, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(splash.this);
            builder.setCancelable(false)
                    .setView(promptsView)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finishAffinity();
                        }
                    });
            try {
                alertDialog = builder.create();
                if (!isFinishing()) {
                    alertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void callIntent() {
        iscall = true;
        // maintenseCode holds the value from the latest response that carried one; "1" blocks all
        // navigation.
        if (MyApp.maintenseCode.equals("1")) {
            ShowMaintainDialog();
        } else {
            // Reuse the card list cached today instead of the network copy
            if (appPref.getData(appPref.CARD_STORE_DATA).length() != 0 && appPref.getData(appPref.CARD_STORE_TIME).equals(PublicMethod.getReadDate(System.currentTimeMillis()))) {
                Gson gson = new Gson();
                CardTemplateNew response = gson.fromJson(appPref.getData(appPref.CARD_STORE_DATA), CardTemplateNew.class);
                MyApp.getInstance().mCardList = response.availableCards;
            }
            // Delays routing by 1000 ms so the splash stays visible for at least a second; the
            // runnable runs on the thread that called callIntent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A second callIntent (from onRestart or a late response) leaves once only.
                    if (isFinishing()) {
                        return;
                    }
                    // FIRST_TIME reads false until saved. The first launch goes to Intro with
                    // extra "call" set to true, and the flag is written before leaving, so every
                    // later launch goes to MainActivity.
                    if (!appPref.getDataBoolean(appPref.FIRST_TIME)) {
                        appPref.saveDataBoolean(appPref.FIRST_TIME, true);
                        splash.this.startActivity(new Intent(splash.this, Intro.class).putExtra("call", true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        splash.this.startActivity(new Intent(splash.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    // Removing the splash means Back on the next screen does not return here.
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Requests the card list asynchronously; every outcome ends in callIntent, so the splash
     * always moves on.
     */
    public void categoryList() {
        iscallapi = true;
        ApiClient.getSbAppInterface().cardList().enqueue(new Callback<CardTemplateNew>() {
            @Override
            public void onFailure(Call<CardTemplateNew> call, Throwable t) {
                iscallapi = false;
                // A failed request still navigates, relying on a same-day cache if there is one.
                callIntent();
            }

            @Override
            public void onResponse(Call<CardTemplateNew> call, Response<CardTemplateNew> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        MyApp.getInstance().mCardList = response.body().availableCards;
                        // The whole body is saved as JSON together with today's date, which is the
                        // pair callIntent checks before reusing it.
                        appPref.saveData(appPref.CARD_STORE_DATA, new Gson().toJson(response.body()));
                        appPref.saveData(appPref.CARD_STORE_TIME, PublicMethod.getReadDate(System.currentTimeMillis()));
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The maintenance code is replaced only when the response carries
                                // the field, so a response without it keeps the previous code.
                                if (response.body().maintenanceMode != null) {
                                    MyApp.maintenseCode = response.body().maintenanceMode;
                                }
                            }
                        }
                        callIntent();
                    } else {
                        callIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callIntent();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        appPref = new AppPref(this);
        relativeLayout = findViewById(R.id.cordinator);

        // Logs the hash of the signing certificate
        try {
            // Each signing certificate is digested on its own; NameNotFoundException occurs if the
            // installed package name differs from this literal.
            PackageInfo info = getPackageManager().getPackageInfo("com.talnedor.event.reminder", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT wraps lines and adds a trailing newline to the logged value.
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // For each of the four templates, a stored non-empty value overrides the default in
        // PublicMethod. If nothing is stored, the default is written, so on the next launch the
        // stored copy is what gets loaded.
        if (appPref.getData(appPref.WISH_BIRTH).length() != 0) {
            PublicMethod.wishtext = appPref.getData(appPref.WISH_BIRTH);
        } else {
            appPref.saveData(appPref.WISH_BIRTH, PublicMethod.wishtext);
        }

        if (appPref.getData(appPref.WISH_WED).length() != 0) {
            PublicMethod.wishtextAnni = appPref.getData(appPref.WISH_WED);
        } else {
            appPref.saveData(appPref.WISH_WED, PublicMethod.wishtextAnni);
        }

        if (appPref.getData(appPref.WISH_WRK).length() != 0) {
            PublicMethod.wishtextWkAnni = appPref.getData(appPref.WISH_WRK);
        } else {
            appPref.saveData(appPref.WISH_WRK, PublicMethod.wishtextWkAnni);
        }

        if (appPref.getData(appPref.WISH_EVENT).length() != 0) {
            PublicMethod.wishtextEvent = appPref.getData(appPref.WISH_EVENT);
        } else {
            appPref.saveData(appPref.WISH_EVENT, PublicMethod.wishtextEvent);
        }
        // When offline, no request is made; when online, callIntent runs later from the request
        // callback.
        if (!PublicMethod.isConnected(splash.this)) {
            callIntent();
        } else {
            categoryList();
        }
    }

    /**
     * Network-error dialog. Setting opens wireless settings, and coming back triggers onRestart,
     * which dismisses this dialog and tries again; Cancel closes the task.
     */
    public void showNetworkDialog() {
        if (networkDialog == null || !networkDialog.isShowing()) {
            LayoutInflater li = getLayoutInflater();
            View dialoglayout = li.inflate(R.layout.dialog_layout, null);
            TextView textView = dialoglayout.findViewById(R.id.textView);
            networkDialog = new AlertDialog.Builder(this).create();
            networkDialog.setView(dialoglayout);
            networkDialog.setTitle("Unable to connect");
            textView.setText(getResources().getString(R.string.error_network_timeout));
            networkDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Setting", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    networkDialog.dismiss();
                }
            });
            networkDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishAffinity();
                }
            });
            networkDialog.setCancelable(false);
            networkDialog.show();
        }
    }


    /**
     * Runs when the user returns, for example from the store or settings. Every branch ends in the
     * update dialog, a new request, or callIntent; the isFinishing check in callIntent's runnable
     * stops a second navigation.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (networkDialog != null) {
            if (networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
        }
        if (!iscall) {
            if (version != null) {
                // A saved version other than this fixed string shows the update prompt instead of
                // continuing.
                if (!version.equalsIgnoreCase("5.0.0.0")) {
                    ShowDialog();
                } else {
                    if (PublicMethod.isConnected(this) && !iscallapi) {
                        categoryList();
                    } else {
                        callIntent();
                    }
                }
            } else {
                if (PublicMethod.isConnected(this) && !iscallapi) {
                    categoryList();
                } else {
                    callIntent();
                }
            }
        } else {
            // A new request starts only when connected and none is pending; otherwise routing
            // proceeds with whatever list is cached.
            if (PublicMethod.isConnected(this) && !iscallapi) {
                categoryList();
            } else {
                callIntent();
            }
        }
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Android calls this two-argument form only for activities with persistableMode
        // persistAcrossReboots; the current version is used as the default when the key is
        // missing.
        version = savedInstanceState.getString("version", version);
        bundle = savedInstanceState.getBundle("saved");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The keys "version" and "saved" must match the ones read in onRestoreInstanceState.
        outState.putString("version", version);
        outState.putBundle("saved", bundle);
    }
}
