package com.talnedor.event.reminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.AnalyticsHelper;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FetchFbFriends extends AppCompatActivity {
    WebView webview;
    ProgressBar loader;
    boolean load = true;
    boolean iserror = false;
    AlertDialog dialog;
    AlertDialog errorDialog;
    TextView txt_progrees, txt_data;
    ProgressBar progress_bar;
    Context context;
    DatabaseHelper databaseHelper;
    int month = 0;
    String urlnew = null;
    SpinKitView spin_kit;
    private String[] monthNames;

    /**
     * context must be an Activity because of the cast. It is set by ShowProgressDialog or
     * ShowError.
     */
    public void DismissProgress() {
        if (context != null && !((Activity) context).isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }

    public void ShowError(Context context) {
        this.context = context;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Error text over 150 characters is cut to 100. Text of 150 characters or fewer is sent
        // whole.
        String err = errorDetails;
        if (errorDetails.length() > 150) {
            err = errorDetails.substring(0, 100);
        }
        mFirebaseAnalytics.setUserProperty("facebook_fetch", "error" + err);
        bundle.putString("data", err);
        mFirebaseAnalytics.logEvent("Error", bundle);
        mFirebaseAnalytics.setCurrentScreen(this, "FETCH_FRIEND", "ERROR");
        AnalyticsHelper.logScreen(this, "main_event_list");
        if (context != null && !((Activity) context).isFinishing()) {
            if (errorDialog == null || !errorDialog.isShowing()) {
                errorDialog = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage("There is Problem to fetch data from Facebook. You can try after some time.")
                        .setTitle("Failed to Load")
                        .setPositiveButton("Send to Support", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress dialog is closed first so it is not left behind
                                // once the activity finishes.
                                if (FetchFbFriends.this.dialog != null && FetchFbFriends.this.dialog.isShowing()) {
                                    FetchFbFriends.this.dialog.dismiss();
                                }
                                dialog.dismiss();
                                CallContactSupport();
                                finish();
                            }
                        }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (FetchFbFriends.this.dialog != null && FetchFbFriends.this.dialog.isShowing()) {
                                    FetchFbFriends.this.dialog.dismiss();
                                }
                                dialog.dismiss();
                                finish();
                            }
                        }).create();
                errorDialog.show();
            }
        }
    }

    /**
     * The inflated views are captured only when a new dialog is built. Until then txt_progrees,
     * txt_data, progress_bar and spin_kit are null, which is why callers check them.
     */
    public void ShowProgressDialog(Context context) {
        this.context = context;
        if (context != null && !((Activity) context).isFinishing()) {
            if (dialog == null || !dialog.isShowing()) {
                dialog = new AlertDialog.Builder(FetchFbFriends.this.context).create();
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                SpannableStringBuilder ssbuilder = new SpannableStringBuilder("Loading.....");
                ssbuilder.setSpan(fgcspan, 0, "Loading.....".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                @SuppressLint("InflateParams")
                View progressDialogView = LayoutInflater.from(FetchFbFriends.this).inflate(R.layout.layout_full_progress_dialog_my, null, false);
                txt_progrees = progressDialogView.findViewById(R.id.txt_progrees);
                txt_data = progressDialogView.findViewById(R.id.txt_data);
                progress_bar = progressDialogView.findViewById(R.id.progress_bar);
                spin_kit = progressDialogView.findViewById(R.id.spin_kit);
                dialog.setTitle(ssbuilder);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setView(progressDialogView);
                dialog.show();
            }
        }

    }

    private Date displayedDate;
    /**
     * The mailto intent is tried first. If starting it throws, a message/rfc822 send chooser is
     * opened, but only when some app can handle it.
     */
    private void CallContactSupport() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"+getString(R.string.sub_email)));

            intent.putExtra(Intent.EXTRA_SUBJECT,"Issue in parsing");
            intent.putExtra(Intent.EXTRA_TEXT,"Error is as below:\n"+errorDetails);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.sub_email)});
            email.putExtra(Intent.EXTRA_SUBJECT, "Issue in parsing");
            email.putExtra(Intent.EXTRA_TEXT,"Error is as below:\n"+errorDetails);
            if (email.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(email, "Pick an Email provider"));
            }
        }
    }

    private void loadnewUrl(final String url) {
        // Each call installs a new client on mWebView. mWebView is created in code and never added
        // to the layout, so the month pages load without being shown.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (FetchFbFriends.this.txt_progrees != null  && month == 0) {
                    FetchFbFriends.this.txt_progrees.setText("Fetching started...");
                }
                if (FetchFbFriends.this.txt_progrees != null && progress_bar.getProgress() == 0) {
                    FetchFbFriends.this.txt_progrees.setText("Fetching started...");
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                Log.e(">>>nextpage", "..." + Uri.decode(url));
                if (FetchFbFriends.this.progress_bar != null) {
                    // Each month adds 8 percent, so twelve months show 96. The final 100 is set
                    // only when the last page has been parsed.
                    FetchFbFriends.this.progress_bar.setProgress(month * 8);
                }
                // displayedDate is null only when no cursor has been requested yet. In that case
                // the else branch starts the month sequence.
                if (displayedDate != null) {
                    if (FetchFbFriends.this.txt_progrees != null) {
                        FetchFbFriends.this.txt_progrees.setText((month * 8) + "% completed");
                    }
                    File folder = new File(PublicMethod.PATH, "");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // A single scratch file is overwritten for every month. It is read on a
                    // background thread after saveWebArchive reports completion, and deleted once
                    // the twelfth month is done.
                    file = new File(folder, "fetch_fb_friend.txt");
                    file.deleteOnExit();
                    try {
                        file.createNewFile();
                        view.saveWebArchive(file.getAbsolutePath(), false, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        readfile(url);
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        // readfile reports failure only through iserror. Any error
                                        // stops the sequence and opens the error dialog instead of
                                        // loading the next month.
                                        if (!FetchFbFriends.this.iserror) {
                                            if (month < 12) {
                                                if (txt_data != null) {
                                                    txt_data.setText("Fetching...");
                                                }
                                                // Cache, history and SSL choices are cleared before
                                                // every month so each cursor page is fetched fresh.
                                                mWebView.clearCache(true);
                                                mWebView.clearHistory();
                                                mWebView.clearSslPreferences();
                                                loadnewUrl("https://m.facebook.com/events/ajax/dashboard/calendar/birthdays/?acontext={\"ref\":46,\"source\":2,\"source_dashboard_filter\":\"birthdays\",\"action_history\":\"[{\"surface\":\"bookmarks_menu\",\"mechanism\":\"bookmarks\",\"extra_data\":[]},{\"surface\":\"dashboard\",\"mechanism\":\"main_list\",\"extra_data\":[]}]\"}&cursor=" + getNextMonthDays());
                                            } else {

                                                if (FetchFbFriends.this.txt_progrees != null) {
                                                    FetchFbFriends.this.txt_progrees.setText("100% completed");
                                                    progress_bar.setProgress(100);
                                                }
                                                file.delete();
                                                MyApp.getInstance().setOnRemind();
                                                AppPref appPref = new AppPref(FetchFbFriends.this);
                                                // The sync time is saved only after all twelve
                                                // months have finished without an error.
                                                appPref.saveData(appPref.LAST_SYNC_FB_BIRTH, PublicMethod.getReadDT(System.currentTimeMillis()));
                                                DismissProgress();
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        } else {
                                            ShowError(FetchFbFriends.this);
                                        }
                                    }
                                }.execute();

                            }
                        });
                    } catch (Exception e) {
                        errorDetails = "other_error_" + e;
                        e.printStackTrace();
                        ShowError(FetchFbFriends.this);
                    }

                } else {
                    loadnewUrl("https://m.facebook.com/events/ajax/dashboard/calendar/birthdays/?acontext={\"ref\":46,\"source\":2,\"source_dashboard_filter\":\"birthdays\",\"action_history\":\"[{\"surface\":\"bookmarks_menu\",\"mechanism\":\"bookmarks\",\"extra_data\":[]},{\"surface\":\"dashboard\",\"mechanism\":\"main_list\",\"extra_data\":[]}]\"}&cursor=" + getNextMonthDays());
                    Log.e(">>>>" + month, "Fetching started...");
                }
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    String language = null;
    String countryCode = null;
    String errorDetails = null;

    // one or two digits in Latin, Arabic and other scripts
    String digiset = "[0-9\\u0030-\\u0039\\u0660-\\u0669\\u06F0-\\u06f9\\u0966-\\u096F\\u09E6-\\u09EF\\u0A66-\\u0A6F\\u0AE6-\\u0AEF\\u0B66-\\u0B6F\\u0BE7-\\u0BEF\\u0C66-\\u0C6F\\u0CE6-\\u0CEF\\u0D66-\\u0D6F\\u0E50-\\u0E59\\u0ED0-\\u0ED9\\u0F20-\\u0F33\\u1040-\\u1049\\u1369-\\u1371\\u17E0-\\u17E9\\u1810-\\u1819\\u206E\\u206F\\uFF10-\\uFF19]{1,2}";

    boolean canParse = true;

    private void readfile(String url) {
        StringBuilder html = new StringBuilder("");
        StringBuilder resource = new StringBuilder("");
        // Indexes the month-name array by the month of displayedDate (0 to 11), so
        // R.array.month_name needs twelve entries.
        String monthName = this.monthNames[getDisplayedMonth()];
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file.getAbsoluteFile()));
            String receiveString;
            boolean set = false;
            boolean setres = false;
            while ((receiveString = bufferedReader.readLine()) != null) {
                if (receiveString.contains("<html><head>")) {
                    set = true;
                }
                if (set) {
                    String data_get = receiveString.replaceAll("=", "");
                    // Loading-indicator markup ends the useful HTML. If the locale is already
                    // known, reading stops here. If not, HTML collection pauses until the next
                    // "<html><head>" line, but the scan for the resource map goes on.
                    if (data_get.contains("m-loading-indicator-root") || data_get.contains("m-loading-indicator-animate")) {
                        if (language != null) {
                            break;
                        } else {
                            set = false;
                        }
                    }
                    if (receiveString.length() > 0) {
                        // Saved archive lines are quoted-printable, so each wrapped line ends in a
                        // soft-break '='. This keeps everything before the
                        // last one. A non-empty line with no '=' makes substring(0, -1) throw, and
                        // the outer catch flags an error.
                        html.append(receiveString.substring(0, receiveString.lastIndexOf('=')));
                    }
                }
                if (language == null) {
                    String data_get = receiveString.replaceAll("=", "");
                    if (data_get.contains("resource_map") || data_get.contains("displayResources") || data_get.contains("normalResources")) {
                        setres = true;
                    }
                }
                if (setres) {
                    if (receiveString.length() > 0) {
                        resource.append(receiveString.substring(0, receiveString.length() - 1));
                    }
                }
                String data_get = receiveString.replaceAll("=", "");
                if (data_get.contains("</body></html>")) {
                    break;
                }
            }
            bufferedReader.close();
            if (resource.toString().length() > 0) {
                try {
                    String res = "\"rsrcMap\":";
                    if (resource.toString().contains("resource_map")) {
                        res = "\"resource_map\":";
                    }
                    // Takes the text after the "resource_map" or "rsrcMap" key, up to the closing
                    // braces before the end of the page. If either marker is missing, the
                    // substring throws and the catch below leaves language and countryCode
                    // unchanged.
                    String res_json = resource.substring(resource.indexOf(res) + res.length(), resource.indexOf("}}</body></html"));
                    JSONObject jsonObject = new JSONObject(res_json);
                    Iterator it = jsonObject.keys();
                    while (it.hasNext()) {
                        JSONObject jsonobject = jsonObject.getJSONObject((String) it.next());
                        String src = jsonobject.getString("src");
                        String[] countrycode = src.split("/");
                        if (countrycode.length > 2) {
                            // The locale comes from the second-to-last path segment of a resource
                            // src, split on '_'. For a src of "a/b/xx_YY/c.js" this gives language
                            // "xx" and countryCode "YY". Parsing stops at the first src that
                            // yields one.
                            String[] code = countrycode[countrycode.length - 2].split("_");
                            if (code.length > 1) {
                                language = code[0];
                                countryCode = code[1];
                                Log.e(">>>>>>>>>>", language + "..." + countryCode);
                            }
                        }
                        if (language != null) {
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            try {
                String html_code = html.toString();
                // Skips the 8-character "=html": marker plus the one character after it. If the
                // marker is absent, indexOf returns -1 and the text is taken from index 8.
                html_code = html_code.substring(html_code.indexOf("\"=html\":") + 9);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (txt_data != null) {
                            if (txt_data.getVisibility() == View.GONE) {
                                spin_kit.setVisibility(View.GONE);
                                txt_data.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
                // Each birthday entry begins with this class pair. Element 0 is the text before
                // the first entry, so the loop starts at 1.
                String[] dataArr = html_code.split("_55ws _5as-");
                for (int i = 1; i < dataArr.length; i++) {
                    try {
                        // Each offset equals the length of the marker before it: 29 here, 23 for
                        // the name, 25 for the profile link and 6 for " url('". The slice
                        // therefore starts right after the marker.
                        String date = dataArr[i].substring(dataArr[i].indexOf("_52jc _52ja _5iev _592p\\\"&gt;") + 29, dataArr[i].indexOf("\\u003C\\/p&gt;\\u003C\\"));
                        date = decode(date);
                        // Only one trailing space or period is removed, so "12 May. " loses just
                        // the space.
                        if (date.lastIndexOf(" ") == date.length() - 1 || date.lastIndexOf(".") == date.length() - 1) {
                            date = date.substring(0, date.length() - 1);
                        }
                        String name = dataArr[i].substring(dataArr[i].indexOf("_52jh _5at0 _592p\\\"&gt;") + 23, dataArr[i].indexOf("\\u003C\\/p"));
                        Log.e(">>>>>>>>>>", name + "...." + date + "...");
                        String year = null;
                        if (canParse) {
                            year = PublicMethod.convertNormal(date, language, countryCode);
                        }
                        // Archive text encodes '=' as "=3D". Entity fragments "&amp;amp;" are
                        // removed outright, not turned into '&'.
                        String profile_url = dataArr[i].substring(dataArr[i].indexOf("\\\"&gt;\\u003Ca href=3D\\\"\\/") + 25, dataArr[i].indexOf("\\\"&gt;\\u003Cp")).replaceAll("&amp;amp;", "").replaceAll("=3D", "=");
                        String imagedata = dataArr[i].substring(dataArr[i].indexOf(" url('") + 6, dataArr[i].indexOf("') "));

                        String image_url = imagedata.replace("https\\\\3a ", "https:").
                                replaceAll("\\\\3d ", "=").replaceAll("\\\\26 ", "&").replaceAll("\\&","&").
                                replaceAll("\\=","=").replace("\\/","/");

                        String finalName = decode(name);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (txt_data != null) {
                                    txt_data.setText(monthName + " (" + finalName + ")");
                                }
                            }
                        });
                        if (year != null) {
                            BirthdayData birthdayNew = new BirthdayData(finalName, PublicMethod.convertDateOfFacebook(year), profile_url, image_url, "facebook", PublicMethod.BIRTH, "false");
                            databaseHelper.updateBirthWithSync(birthdayNew);
                        }
                        // Fallback when the full date text cannot be converted. It takes the first
                        // token of one or two digits and pairs it with the month name of the page
                        // being read. If no token matches, or the conversion still fails, the raw
                        // entry is stored in errorDetails, iserror is set and the rest of this month is
                        // skipped.
                        if (year == null) {

                            String[] dates = (date.replace(",", "").replace(".", "")).split(" ");
                            String rawDate = "";
                            for (String date1 : dates) {
                                Pattern digit = Pattern.compile(digiset);
                                Matcher checkdigit = digit.matcher("" + date1);
                                if (checkdigit.matches()) {
                                    rawDate = date1;
                                    break;
                                }
                            }
                            if (rawDate.length() > 0) {
                                date = PublicMethod.convertNormal(rawDate + " " + monthName, language, countryCode);
                                if (date != null) {
                                    BirthdayData birthdayNew = new BirthdayData(finalName, PublicMethod.convertDateOfFacebook(date), profile_url, image_url, "facebook", PublicMethod.BIRTH, "false");
                                    databaseHelper.updateBirthWithSync(birthdayNew);
                                } else {
                                    errorDetails = "CountryCode" + language + "_" + countryCode + "\ndate_error_" + dataArr[i];
                                    iserror = true;
                                    break;
                                }
                            } else {
                                errorDetails = "CountryCode" + language + "_" + countryCode + "\ndate_error_" + dataArr[i];
                                iserror = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        errorDetails = "CountryCode" + language + "_" + countryCode + "\nget_error_" + dataArr[i];
                        e.printStackTrace();
                        iserror = true;
                        break;
                    }
                }
            } catch (Exception e) {
                errorDetails = "other_error_" + html;
                e.printStackTrace();
                iserror = true;
            }
        } catch (Exception e) {
            errorDetails = "other_error_" + html;
            e.printStackTrace();
            iserror = true;
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    WebView mWebView;
    File file;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_facebook_friends);
        databaseHelper = new DatabaseHelper(this);
        webview = findViewById(R.id.webView);
        loader = findViewById(R.id.progress);
        monthNames = getResources().getStringArray(R.array.month_name);
        mWebView = new WebView(this);
        webview.setWebChromeClient(new WebChromeClient() {
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onLoadResource(final WebView view, String url) {
                super.onLoadResource(view, url);
                // The first resource request whose URL carries fb_dtsg_ag means the user is signed
                // in. From then on urlnew is non-null, so this block runs only once, and the back
                // key stays blocked until month reaches 12.
                if (urlnew == null && url.contains("fb_dtsg_ag")) {
                    if (load) {
                        webview.setVisibility(View.GONE);
                        loader.setVisibility(View.VISIBLE);
                        ShowProgressDialog(FetchFbFriends.this);
                        if (txt_progrees != null) {
                            txt_progrees.setText("Fetching started...");
                        }
                        Map<String, String> query = getQueryMap(url);
                        urlnew = "acontext=__ref__&source=&source_dashboard_filter=birthdays&no_referrer=true&action_history=null" +
                                "&__m_async_page__=&__big_pipe_on__=&m_sess=" +
                                "&fb_dtsg_ag=" + query.get("fb_dtsg_ag") +
                                "&jazoest=28135&__dyn=" + query.get("__dyn") +
                                "&__req=l&__ajax__=" + query.get("__ajax__") +
                                "&__a=" + query.get("__a") +
                                "&__user=" + query.get("__user");
                        // The 100 ms post moves the switch to the hidden mWebView out of this
                        // resource callback. getNextMonthDays() is evaluated here, so
                        // displayedDate is already set before the first month page loads.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                load = false;
                                loadnewUrl("https://m.facebook.com/events/ajax/dashboard/calendar/birthdays/?acontext={\"ref\":46,\"source\":2,\"source_dashboard_filter\":\"birthdays\",\"action_history\":\"[{\"surface\":\"bookmarks_menu\",\"mechanism\":\"bookmarks\",\"extra_data\":[]},{\"surface\":\"dashboard\",\"mechanism\":\"main_list\",\"extra_data\":[]}]\"}&cursor=" + getNextMonthDays());
                            }
                        }, 100);
                    }
                }

            }
        });
        webview.getSettings().setLoadWithOverviewMode(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webview.loadUrl("https://m.facebook.com/");

    }

    public String decode(String decodeURl) {
        if (decodeURl.contains("\\u")) {
            String elText = "";
            for (String st : decodeURl.split(" ")) {
                // Only the text after each "\\u" is a code; the first piece comes before any.
                st = st.replace("\\u", "\u0000").replace("\\", "");
                String[] elTextArr;
                char element;
                elTextArr = st.split("\u0000");
                elText = elText + elTextArr[0];
                for (int i = 1; i < elTextArr.length; i++) {
                    try {
                        element = (char) Integer.parseInt(elTextArr[i].substring(0, 4), 16);
                        elText = elText + element;
                        if (elTextArr[i].length() != 4) {
                            elText = elText + elTextArr[i].substring(4);
                        }
                    } catch (Exception e) {
                        elText += elTextArr[i];
                    }
                }
                elText += " ";
            }
            return elText;
        }
        return decodeURl;
    }

    public int getDisplayedMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(displayedDate);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Moves displayedDate to the first day of the following month, returns it as yyyy-MM-dd for
     * the cursor and counts one more fetched month. A date anywhere in one month yields the 1st of
     * the next. Twelve calls cover a year and bring month to 12.
     */
    public String getNextMonthDays() {
        Calendar calendar = Calendar.getInstance();
        if (displayedDate == null) {
            displayedDate = new Date();
        }
        calendar.setTime(displayedDate);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        displayedDate = calendar.getTime();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(displayedDate);
        month = month + 1;
        return date;
    }

    /**
     * Splits on '&' and then on '='. A piece without exactly one '=' is stored with an empty
     * value, and an empty key is skipped. A repeated key keeps its last value. When a whole URL is
     * passed, the first key still carries the path before '?'.
     */
    public Map<String, String> getQueryMap(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        String[] params = query.split("&");
        for (String param : params) {
            String[] name = param.split("=");
            if (name.length != 2) {
                if (!TextUtils.isEmpty(name[0])) {
                    map.put(name[0], "");
                }
                continue;
            }
            map.put(name[0], name[1]);
        }
        return map;
    }

    /**
     * Back is ignored while a fetch is running. It works only before sign-in is detected or after
     * all twelve months are done.
     */
    @Override
    public void onBackPressed() {
        if (month == 12 || urlnew == null) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearSslPreferences();
        mWebView.destroy();
        webview.destroy();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down is always consumed here, so the system default never runs. It is forwarded
        // to onBackPressed only in the states allowed there.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) {
            if (month == 12 || urlnew == null) {
                onBackPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MyApp.getInstanceAnalytics().setCurrentScreen(this, "FETCH_FRIEND", "START");
    }
}
