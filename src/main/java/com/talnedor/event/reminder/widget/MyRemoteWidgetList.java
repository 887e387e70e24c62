/*
 * Supplies the rows of a home-screen collection widget that lists upcoming dated records from the
 * app database. The service hands the widget host a factory. The host calls onDataSetChanged to
 * reload the display settings and rebuild the list, then calls getCount and getViewAt for each
 * row. Preferences in AppPref decide which records are kept (VIP only, within a day limit) and how
 * each row looks (image, divider, age, text size). Pictures are fetched synchronously through
 * Glide, and each row carries a fill-in intent naming its record and widget.
 */
package com.talnedor.event.reminder.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.db.DatabaseHelper;
import com.talnedor.event.reminder.model.BirthdayData;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MyRemoteWidgetList extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each call builds a new factory on the application context; the intent's "w_id" extra is
        // read in the constructor.
        return new MyWidgetRemoteViewsFactory(getApplicationContext(), intent);
    }

    public class MyWidgetRemoteViewsFactory implements RemoteViewsFactory {

        private Context mContext;
        /**
         * Filtered and sorted records; getCount and getViewAt index into this list, and only
         * parseResponse rebuilds it.
         */
        List<BirthdayData> dataList = new ArrayList<>();
        /**
         * Bitmaps keyed by row position, checked in getViewAt before a Glide load.
         */
        SparseArray<Bitmap> bitmapList = new SparseArray<>();
        AppPref appPref;

        DatabaseHelper db;
        /**
         * Widget id from the launching intent, 0 when the extra is absent; it is copied into every
         * row's click extras.
         */
        int w_id = 0;
        /**
         * Display flags mirror preferences and are reread on every onDataSetChanged, so a settings
         * change shows on the next refresh.
         */
        boolean showImg = false, isVIPOnly = false, isDivider = false, isAge = false;
        String textsize = "Small";

        /**
         * Reads the same preferences as onDataSetChanged; the day limit is not cached here but
         * read for each record in parseResponse.
         */
        public MyWidgetRemoteViewsFactory(Context context, Intent intent) {
            mContext = context;
            appPref = new AppPref(context);
            showImg = appPref.getDataBoolean(appPref.WIDGET_SHOW_IMG);
            isVIPOnly = appPref.getDataBoolean(appPref.WIDGET_VIP_ONLY);
            textsize = appPref.getData(appPref.WIDGET_TEXT_SIZE);
            isDivider = appPref.getDataBoolean(appPref.WIDGET_DIVIDER);
            isAge = appPref.getDataBoolean(appPref.WIDGET_AGES);
            w_id = intent.getIntExtra("w_id", 0);
        }

        /**
         * Maps the text-size setting to dip: the localized medium string gives 13, large gives 15,
         * anything else, including "Small", gives 11. textsize must be non-null because equals is
         * called on it.
         */
        private void changeSize(RemoteViews holder, int id) {
            if (textsize.equals(getString(R.string.medium))) {
                holder.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_DIP, 13f);
            } else if (textsize.equals(getString(R.string.large))) {
                holder.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_DIP, 15f);
            } else {
                holder.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_DIP, 11f);
            }
        }

        @Override
        public void onCreate() {
            // Nothing to do
        }

        /**
         * The host calls this off the main thread, so the database query and the synchronous image
         * loads in getViewAt can block.
         */
        @Override
        public void onDataSetChanged() {
            showImg = appPref.getDataBoolean(appPref.WIDGET_SHOW_IMG);
            isVIPOnly = appPref.getDataBoolean(appPref.WIDGET_VIP_ONLY);
            isDivider = appPref.getDataBoolean(appPref.WIDGET_DIVIDER);
            isAge = appPref.getDataBoolean(appPref.WIDGET_AGES);
            textsize = appPref.getData(appPref.WIDGET_TEXT_SIZE);
            parseResponse();
        }

        /**
         * Any exception is printed and swallowed, so the widget then shows whatever dataList holds
         * at that point.
         */
        private void parseResponse() {
            try {
                db = new DatabaseHelper(mContext);
                List<BirthdayData> birthDataList = db.getBirthListDate();
                // Cleared only after the query returns, so a failing query leaves the previous
                // rows in place.
                dataList.clear();
                for (BirthdayData data : birthDataList) {
                    if (isVIPOnly) {
                        // The VIP flag is a string; parseBoolean is true only for "true" in any
                        // case, so null or other text excludes the record.
                        if (Boolean.parseBoolean(data.getIsVip())) {
                            // Keeps a record whose relative day count is at or under
                            // WIDGET_DAYS_COUNT: with a limit of 30, an event 12 days away is kept
                            // and one 45 days away is not. A non-numeric value throws, and the
                            // catch ends the whole loop.
                            if (Integer.valueOf(PublicMethod.convertDateOfRelativeDays(data.getDate(), data.getTypeEvent(), "widget")) <= Integer.valueOf(appPref.getData(appPref.WIDGET_DAYS_COUNT)))
                                dataList.add(data);
                        }
                    } else {
                        if (Integer.valueOf(PublicMethod.convertDateOfRelativeDays(data.getDate(), data.getTypeEvent(), "widget")) <= Integer.valueOf(appPref.getData(appPref.WIDGET_DAYS_COUNT)))
                            dataList.add(data);
                    }
                }

                // Orders by the string from convertDateOfSort, compared lexicographically; when
                // either side is null the pair counts as equal.
                Collections.sort(dataList, new Comparator<BirthdayData>() {
                    @Override
                    public int compare(BirthdayData lhs, BirthdayData rhs) {
                        String clhs = PublicMethod.convertDateOfSort(lhs.getDate());
                        String crhs = PublicMethod.convertDateOfSort(rhs.getDate());
                        if (clhs != null && crhs != null)
                            return clhs.compareTo(crhs);
                        else
                            return 0;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroy() {
            // In onDestroy() you should tear down anything that was setup for your data source,
            // eg. cursors, connections, etc.
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public RemoteViews getViewAt(int n) {
            // n comes from the host and lies in 0..getCount()-1 for the current list.
            BirthdayData data = dataList.get(n);

            RemoteViews holder = new RemoteViews(mContext.getPackageName(), R.layout.my_event_list_rw_item);

            // Defaults to the regular date block; the today branch below swaps it for relt_size.
            holder.setViewVisibility(R.id.relt_date, View.VISIBLE);
            holder.setViewVisibility(R.id.relt_size, View.GONE);
            String date = PublicMethod.convertDateOfddMM(data.getDate());
            // remDate decides the row style below: the localized today string, "1" for tomorrow,
            // or another day count.
            String remDate = PublicMethod.convertDateOfRelative(mContext, data.getDate(), data.getTypeEvent());
            String ageDigit = "";
            int birthyear = PublicMethod.getYear(data.getDate());
            // When getYear returns 9999, no age text is built and ageDigit stays empty.
            if (birthyear != 9999) {
                String age = PublicMethod.getAge(data.getDate());
                // With age "30", birth records show "30yr old", OTHEREVENT records show nothing,
                // and every other type shows "30yr"; the today check gives the same text in both
                // branches.
                if (data.getTypeEvent().equals(PublicMethod.BIRTH)){
                    if (remDate.equals(mContext.getString(R.string.today))) {
                        ageDigit = age + "yr old";
                    } else {
                        ageDigit = age + "yr old";
                    }

                }else if (data.getTypeEvent().equals(PublicMethod.OTHEREVENT)) {

                }else{
                    if (remDate.equals(mContext.getString(R.string.today)))
                        ageDigit = age + "yr";
                    else
                        ageDigit = age + "yr";
                }
            }

            if (isDivider) {
                holder.setViewVisibility(R.id.div, View.VISIBLE);
            } else {
                holder.setViewVisibility(R.id.div, View.GONE);
            }

            if (isAge) {
                holder.setViewVisibility(R.id.tv_age, View.VISIBLE);
                holder.setViewVisibility(R.id.tv_age2, View.VISIBLE);
            } else {
                holder.setViewVisibility(R.id.tv_age, View.GONE);
                holder.setViewVisibility(R.id.tv_age2, View.GONE);
            }

            // The image containers and the placeholder layouts are toggled as opposite pairs.
            if (showImg) {
                holder.setViewVisibility(R.id.cv_big_image, View.VISIBLE);
                holder.setViewVisibility(R.id.cv_logo_image, View.VISIBLE);
                holder.setViewVisibility(R.id.rl_big_noimg, View.GONE);
                holder.setViewVisibility(R.id.rl_small_noimg, View.GONE);

                if (data.getImage() != null && data.getImage().length() > 0) {
                    if (bitmapList.get(n) != null && bitmapList.get(n).isRecycled()) {
                        if (remDate.equals(mContext.getString(R.string.today)))
                            holder.setImageViewBitmap(R.id.iv_today, bitmapList.get(n));
                        else
                            holder.setImageViewBitmap(R.id.img_profile, bitmapList.get(n));
                    } else {

                        // Unescapes the stored address: "\&" becomes "&", "\=" becomes "=", then
                        // any remaining backslash becomes "/". For example "dir\pic.jpg?w\=2"
                        // becomes "dir/pic.jpg?w=2". The order matters, since replacing
                        // backslashes first would turn "\&" into "/&".
                        String url = data.getImage().replace("\\&", "&");
                        url = url.replace("\\=", "=");
                        url = url.replace("\\", "/");
                        // Load the bitmap into a future and wait for it synchronously
                        FutureTarget<Bitmap> target = Glide.with(mContext).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).submit();

                        // target.get() blocks until Glide finishes; today rows draw into iv_today
                        // and other rows into img_profile, and a failed load falls back to the
                        // logo drawable.
                        try {
                            if (remDate.equals(mContext.getString(R.string.today)))
                                holder.setImageViewBitmap(R.id.iv_today, target.get());
                            else
                                holder.setImageViewBitmap(R.id.img_profile, target.get());
                        } catch (InterruptedException | ExecutionException e) {
                            if (remDate.equals(mContext.getString(R.string.today)))
                                holder.setImageViewResource(R.id.iv_today, R.drawable.ic_logo_trans);
                            else
                                holder.setImageViewResource(R.id.img_profile, R.drawable.ic_logo_trans);
                        }
                    }
                } else {
                    // Records without an image path get the logo in whichever image view matches
                    // the row style.
                    if (remDate.equals(mContext.getString(R.string.today)))
                        holder.setImageViewResource(R.id.iv_today, R.drawable.ic_logo_trans);
                    else
                        holder.setImageViewResource(R.id.img_profile, R.drawable.ic_logo_trans);
                }
            } else {
                holder.setViewVisibility(R.id.cv_big_image, View.GONE);
                holder.setViewVisibility(R.id.cv_logo_image, View.GONE);
                holder.setViewVisibility(R.id.rl_big_noimg, View.VISIBLE);
                holder.setViewVisibility(R.id.rl_small_noimg, View.VISIBLE);
            }

            // Today rows fill the relt_size views (tv_today_count, tv_date2, tv_age2); the other
            // two branches fill relt_date's views.
            if (remDate.equals(mContext.getString(R.string.today))) {
                holder.setTextViewText(R.id.tv_today_count, remDate);
                holder.setTextViewText(R.id.tv_date2, date);
                holder.setTextViewText(R.id.tv_age2, ageDigit);
                holder.setViewVisibility(R.id.relt_date, View.GONE);
                holder.setViewVisibility(R.id.relt_size, View.VISIBLE);
            } else if (remDate.equals("1")) {
                holder.setTextViewText(R.id.tv_count, mContext.getString(R.string.tommorro));
                holder.setTextViewText(R.id.tv_date, date);
                holder.setTextViewText(R.id.tv_age, ageDigit);

                holder.setTextColor(R.id.tv_age, Color.DKGRAY);
                holder.setTextColor(R.id.tv_count, Color.DKGRAY);
                holder.setTextColor(R.id.tv_date, Color.DKGRAY);
                holder.setTextColor(R.id.tv_title2, Color.DKGRAY);
            } else {
                holder.setTextViewText(R.id.tv_date, date);
                holder.setTextViewText(R.id.tv_count, remDate + " days");
                holder.setTextViewText(R.id.tv_age, ageDigit);

                holder.setTextColor(R.id.tv_age, Color.GRAY);
                holder.setTextColor(R.id.tv_count, Color.GRAY);
                holder.setTextColor(R.id.tv_date, Color.GRAY);
                holder.setTextColor(R.id.tv_title2, Color.GRAY);
            }

            String name = data.getName();
            // Names over 21 characters are cut to 21 plus "...", so a 25-character name shows 24
            // characters.
            if (name.length() > 21) {
                name = name.substring(0, 21) + "...";
            }

            // tv_title gets a bold name and tv_title2 a plain one; every type except birth also
            // gets a small gray label. The type match ignores case here, unlike the age check
            // above.
            if (data.getTypeEvent().equalsIgnoreCase(PublicMethod.BIRTH)) {
                Spanned sbt = Html.fromHtml("<b>" + name + "</b>");
                holder.setTextViewText(R.id.tv_title, sbt);
                holder.setTextViewText(R.id.tv_title2, name);
            } else if (data.getTypeEvent().equalsIgnoreCase(PublicMethod.ANIVARSRY)) {
                Spanned sbt = Html.fromHtml("<b>" + name + "</b><font  color=#A3A3A3><small>" + "(wedding anni.)" + "</small></font>");
                holder.setTextViewText(R.id.tv_title, sbt);
                holder.setTextViewText(R.id.tv_title2, Html.fromHtml(name + "<font  color=#A3A3A3><small>" + "(wedding anni.)" + "</small></font>"));
            } else if (data.getTypeEvent().equalsIgnoreCase(PublicMethod.PENDINGTASK)){
                holder.setTextViewText(R.id.tv_title2, Html.fromHtml(name + "<font  color=#A3A3A3><small>" + "(pending task)" + "</small></font>"));
                holder.setTextViewText(R.id.tv_title, Html.fromHtml("<b>" + name + "</b><font  color=#A3A3A3><small>" + "(pending task)" + "</small></font>"));
            } else if (data.getTypeEvent().equalsIgnoreCase(PublicMethod.WRKANIVRSRY)){
                holder.setTextViewText(R.id.tv_title2, Html.fromHtml(name + "<font  color=#A3A3A3><small>" + "(work anni.)" + "</small></font>"));
                holder.setTextViewText(R.id.tv_title, Html.fromHtml("<b>" + name + "</b><font  color=#A3A3A3><small>" + "(work anni.)" + "</small></font>"));
            } else{
                holder.setTextViewText(R.id.tv_title2, Html.fromHtml(name + "<font  color=#A3A3A3><small>" + "(event)" + "</small></font>"));
                holder.setTextViewText(R.id.tv_title, Html.fromHtml("<b>" + name + "</b><font  color=#A3A3A3><small>" + "(event)" + "</small></font>"));
            }

            // Only title, date and count views are resized; the age views keep their layout size.
            changeSize(holder, R.id.tv_title2);
            changeSize(holder, R.id.tv_title);
            changeSize(holder, R.id.tv_date);
            changeSize(holder, R.id.tv_date2);
            changeSize(holder, R.id.tv_count);
            changeSize(holder, R.id.tv_today_count);

            // The host merges these extras into the click template intent, so a tap reports the
            // position, the widget id, the record id and its type.
            Bundle extras = new Bundle();
            extras.putInt("position",n);
            extras.putInt("w_id",w_id);
            extras.putString("id", data.getId());
            extras.putString("type", data.getTypeEvent());
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            holder.setOnClickFillInIntent(R.id.layMain, fillInIntent);
            return holder;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Ids are just positions, and hasStableIds returns false, so the host does not keep rows
         * across data changes by id.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Shown while getViewAt is building a row: the same layout with no data bound.
            return new RemoteViews(mContext.getPackageName(), R.layout.my_event_list_rw_item);
        }
    }

}
