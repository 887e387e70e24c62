/*
 * Shows a two-column grid of greeting card templates and, when one is tapped, opens
 * EditGreetingActivityDemo for it. onCreate builds the toolbar, AppPref and CardAdapter, then
 * calls loadData. loadData fills the adapter from the list cached in MyApp, fetches the list
 * through ApiClient when that cache is empty and the device is online, or otherwise shows the
 * no-data text. A successful fetch stores the list in MyApp and saves its JSON and fetch time in
 * AppPref. Each cell loads its bitmap with Glide and stores it on the card entry, so the click
 * handler can pass it to the editor through MyApp.
 */
package com.talnedor.event.reminder.greeting;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;
import com.talnedor.event.reminder.cards.CardTemplateNew;
import com.talnedor.event.reminder.rest.ApiClient;
import com.talnedor.event.reminder.util.AnalyticsHelper;
import com.talnedor.event.reminder.util.AppPref;
import com.talnedor.event.reminder.util.PublicMethod;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GreetingChooserActivity extends AppCompatActivity {
    public AppPref appPref;
    public CardAdapter cursorAdapter;
    /**
     * Gets every list that is also handed to the adapter, so both hold the same cards in the same
     * order.
     */
    private List<CardTemplateNew.AvailableCard> appCardList = new ArrayList<>();
    private Runnable runnable = () -> PublicMethod.DismissProgress();
    private Handler handler = new Handler();
    /**
     * Held so onDestroy can cancel the request; it stays null when the cached list was used.
     */
    private Call<CardTemplateNew> cardListCall;

    /**
     * Picks one of three sources in order: a non-empty list cached in MyApp is shown with no
     * request; otherwise categoryList fetches the list if the device is online; otherwise the
     * no-data text appears. An empty cached list counts as missing.
     */
    private void loadData() {
        List<CardTemplateNew.AvailableCard> list = MyApp.getInstance().getmGreetingList();
        if (list != null && list.size() > 0) {
            appCardList.addAll(list);
            getCursorAdapter().addItem(list);
        } else if (PublicMethod.isConnected(this)) {
            categoryList();
        } else {
            findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
        }
    }

    private void setUpToolbar() {
        // Only installs the toolbar when no action bar exists yet, so an action bar supplied by
        // the theme keeps its own title settings.
        if (getSupportActionBar() == null) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * The progress dialog shown here is dismissed in both callbacks, so it closes whether the
     * request succeeds, fails or returns an error status. Retrofit delivers these callbacks on the
     * main thread on Android, which is why they touch views directly.
     */
    public final void categoryList() {
        PublicMethod.ShowProgressDialog(this);
        cardListCall = ApiClient.getSbAppInterface().cardList();
        cardListCall.enqueue(new Callback<CardTemplateNew>() {
            @Override
            public void onFailure(Call<CardTemplateNew> call, Throwable t) {
                GreetingChooserActivity.this.findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                PublicMethod.DismissProgress();
            }

            @Override
            public void onResponse(Call<CardTemplateNew> call, Response<CardTemplateNew> response) {
                // An error status or an empty body shows the no-data text and leaves MyApp and
                // AppPref untouched.
                if (response.isSuccessful() && response.body() != null) {
                    MyApp.getInstance().setmGreetingList(response.body().availableCards);
                    // Cache the card list together with the time it was fetched
                    GreetingChooserActivity.this.getAppPref()
                            .saveData(GreetingChooserActivity.this.getAppPref().CARD_STORE_DATA,
                                    new Gson().toJson(response.body()));
                    GreetingChooserActivity.this.getAppPref()
                            .saveData(GreetingChooserActivity.this.getAppPref().CARD_STORE_TIME,
                                    PublicMethod.getReadDate(System.currentTimeMillis()));
                    // The list is read back from MyApp after being stored; a null or empty
                    // availableCards still shows the no-data text even though the response
                    // succeeded.
                    List<CardTemplateNew.AvailableCard> list = MyApp.getInstance().getmGreetingList();
                    if (list != null && list.size() > 0) {
                        GreetingChooserActivity.this.getAppCardList().addAll(list);
                        GreetingChooserActivity.this.getCursorAdapter().addItem(list);
                    } else {
                        GreetingChooserActivity.this.findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                    }
                } else {
                    GreetingChooserActivity.this.findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                }
                PublicMethod.DismissProgress();
            }
        });
    }

    public final List<CardTemplateNew.AvailableCard> getAppCardList() {
        return appCardList;
    }

    public final AppPref getAppPref() {
        return appPref;
    }

    public final CardAdapter getCursorAdapter() {
        return cursorAdapter;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final Runnable getRunnable() {
        return runnable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_select);
        setUpToolbar();
        setAppPref(new AppPref(this));
        // The adapter has to exist before loadData runs, since both loadData and the fetch
        // callback append to it.
        setCursorAdapter(new CardAdapter(this));
        ((RecyclerView) findViewById(R.id.rv_card)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findViewById(R.id.rv_card)).setAdapter(getCursorAdapter());
        loadData();
        findViewById(R.id.txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GreetingChooserActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        // A card list request still running is cancelled, so its callback does not keep this
        // activity.
        if (cardListCall != null) cardListCall.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // String concatenation turns a missing shareto extra into card_send_null rather than
        // failing.
        AnalyticsHelper.logCardsActivityOpened("card_send_" + getIntent().getStringExtra("shareto"));
    }

    public final void setAppCardList(List<CardTemplateNew.AvailableCard> appCardList) {
        this.appCardList = appCardList;
    }

    public final void setAppPref(AppPref appPref) {
        this.appPref = appPref;
    }

    public final void setCursorAdapter(CardAdapter cursorAdapter) {
        this.cursorAdapter = cursorAdapter;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Inner class, so binding can read the activity's intent extras and sizing can read its
     * window. Cards are only appended; addPrice and refreshItem change one entry in place and
     * ignore positions at or past the end.
     */
    public final class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {
        private List<CardTemplateNew.AvailableCard> list = new ArrayList<>();
        private Context context;

        public CardAdapter(Context context) {
            this.context = context;
        }

        /**
         * Appends one card at a time, so each card gets its own insert notification, in order.
         */
        public final void addItem(List<? extends CardTemplateNew.AvailableCard> item) {
            for (int i = 0; i < item.size(); i++) {
                addSingle(item.get(i));
            }
        }

        public final void addPrice(int position, String price) {
            if (position < list.size()) {
                list.get(position).price = price;
                notifyItemChanged(position);
            }
        }

        /**
         * Notifies the index just filled: with 3 cards present, the new card is inserted at
         * position 3.
         */
        public final void addSingle(CardTemplateNew.AvailableCard item) {
            list.add(item);
            notifyItemInserted(list.size() - 1);
        }

        public final Context getContext() {
            return context;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public final List<CardTemplateNew.AvailableCard> getList() {
            return list;
        }

        /**
         * Marks the card free and rebinds only that cell.
         */
        public final void refreshItem(int position) {
            if (position < list.size()) {
                list.get(position).availableFree = Boolean.TRUE;
                notifyItemChanged(position);
            }
        }

        public final void setContext(Context context) {
            this.context = context;
        }

        /**
         * Swaps the backing list without notifying the RecyclerView; callers must notify it
         * themselves.
         */
        public final void setList(List<CardTemplateNew.AvailableCard> list) {
            this.list = list;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            GreetingChooserActivity activity = GreetingChooserActivity.this;
            // The loaded bitmap is stored on the list entry, so the click handler can hand it to
            // the editor through MyApp.
            // A recycled holder drops the load of the card it showed before, so that card's
            // bitmap cannot land on it later.
            Glide.with(activity).clear(holder.target);
            // The callbacks capture this bind's position, so onResourceReady writes the bitmap
            // into that index of the list.
            holder.target = Glide.with(activity).asBitmap().load(list.get(position).cardRes).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    holder.getProgress().setVisibility(View.GONE);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    // When Glide clears this target, the placeholder replaces the image, so the
                    // view stops showing the released bitmap.
                    holder.getImg_card().setImageDrawable(placeholder);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // The spinner shows while loading and is hidden on success or failure, but not
                    // when the load is cleared.
                    holder.getProgress().setVisibility(View.VISIBLE);
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    holder.getImg_card().setImageBitmap(resource);
                    getList().get(position).bitmap = resource;
                    holder.getProgress().setVisibility(View.GONE);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityOptions.makeSceneTransitionAnimation(activity, holder.getImg_card(), activity.getString(R.string.transition_icon));
                    // The editor gets the caller's shareto, phone and name extras plus the card
                    // id; the id is unboxed, so it must be non-null.
                    Intent intent = new Intent(getContext(), EditGreetingActivityDemo.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("shareto", activity.getIntent().getStringExtra("shareto"));
                    intent.putExtra("phone", activity.getIntent().getStringExtra("phone"));
                    intent.putExtra("name", activity.getIntent().getStringExtra("name"));
                    intent.putExtra("id", getList().get(position).id.intValue());
                    // The bitmap goes through MyApp rather than the intent; it is whatever
                    // onResourceReady last stored for this entry.
                    MyApp.getInstance().setBitmap(getList().get(position).bitmap);
                    // Writes the entry back at the same index of MyApp's list, which was filled in
                    // the same order as the adapter.
                    MyApp.getInstance().getmGreetingList().set(position, getList().get(position));
                    // This activity finishes right after starting the editor, so going back from
                    // the editor does not return here.
                    activity.startActivity(intent);
                    ((GreetingChooserActivity) getContext()).finish();
                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout attributes are ignored;
            // MyViewHolder sizes card_view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_card_preview, null, false);
            return new MyViewHolder(view);
        }

        public final class MyViewHolder extends RecyclerView.ViewHolder {
            private CardView card_view;
            private ImageView img_card;
            private View ly_lock;
            private ImageView img_lock;
            private ProgressBar progress;
            /**
             * The Glide target currently bound to this holder, cleared at the start of each
             * rebind.
             */
            private SimpleTarget<Bitmap> target;

            public MyViewHolder(View itemView) {
                super(itemView);
                card_view = itemView.findViewById(R.id.card_view);
                img_card = itemView.findViewById(R.id.img_card);
                ly_lock = itemView.findViewById(R.id.ly_lock);
                img_lock = itemView.findViewById(R.id.img_lock);
                progress = itemView.findViewById(R.id.progress);
                // Square cards, two per row, minus the margin on both sides
                float cardSize = GreetingChooserActivity.this.getWindowManager().getDefaultDisplay().getWidth() / 2
                        - GreetingChooserActivity.this.getResources().getDimension(R.dimen._5sdp) * 2;
                // Truncates toward zero. A 1081 px wide display gives 540 from the integer
                // division, and with _5sdp at 10 px the card is 540 - 20 = 520 px square.
                int size = (int) cardSize;
                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(size, size);
                // The same margin applies on all four sides, so the two side margins plus the card
                // fill exactly half the display width.
                params.setMargins((int) GreetingChooserActivity.this.getResources().getDimension(R.dimen._5sdp),
                        (int) GreetingChooserActivity.this.getResources().getDimension(R.dimen._5sdp),
                        (int) GreetingChooserActivity.this.getResources().getDimension(R.dimen._5sdp),
                        (int) GreetingChooserActivity.this.getResources().getDimension(R.dimen._5sdp));
                card_view.setLayoutParams(params);
            }

            public final CardView getCard_view() {
                return card_view;
            }

            public final ImageView getImg_card() {
                return img_card;
            }

            public final ImageView getImg_lock() {
                return img_lock;
            }

            public final View getLy_lock() {
                return ly_lock;
            }

            public final ProgressBar getProgress() {
                return progress;
            }

            public final void setCard_view(CardView card_view) {
                this.card_view = card_view;
            }

            public final void setImg_card(ImageView img_card) {
                this.img_card = img_card;
            }

            public final void setImg_lock(ImageView img_lock) {
                this.img_lock = img_lock;
            }

            public final void setLy_lock(View ly_lock) {
                this.ly_lock = ly_lock;
            }

            public final void setProgress(ProgressBar progress) {
                this.progress = progress;
            }
        }
    }
}
