package com.talnedor.event.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.core.AppCompatActivity;

import observer.ViewPagerObserver;
import viewpager.ItemInfo;
import viewpager.OnPageChangeListener;
import viewpager.PagerAdapter;
import viewpager.ViewPagerLayoutParams;
import pageindicator.IndicatorPageListener;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public final class Intro extends AppCompatActivity {

    /**
     * These three arrays must keep the same length. The page count comes from string, and color
     * and stringTitle are indexed by the same position.
     */
    private final Integer[] string = {R.string.txt_intro_1, R.string.txt_intro_2, R.string.txt_intro_3,
            R.string.txt_intro_4, R.string.txt_intro_5, R.string.txt_intro_6, R.string.txt_intro_7};
    private final Integer[] stringTitle = {R.string.txt_intro_1_title, R.string.txt_intro_2_title,
            R.string.txt_intro_3_title, R.string.txt_intro_4_title, R.string.txt_intro_5_title,
            R.string.txt_intro_6_title, R.string.txt_intro_7_title};

    private final Integer[] color = {android.R.color.holo_orange_dark, android.R.color.holo_green_dark, android.R.color.holo_purple,
            android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_dark, android.R.color.holo_green_light};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        setData();

    }

    private void setData() {
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        IntroAdapter adapter = new IntroAdapter();
        // Attach the intro adapter, first clearing the pages of any previous adapter.
        PagerAdapter previousAdapter = pager.v;
        // Runs only when an adapter was attached before. On first setup there is nothing to clear.
        if (previousAdapter != null) {
            previousAdapter.setViewPagerObserver(null);
            pager.v.startUpdate(pager);

            int index;
            for (index = 0; index < pager.s.size(); ++index) {
                ItemInfo ii = (ItemInfo) pager.s.get(index);
                pager.v.destroyItem(pager, ii.position, ii.object);
            }

            pager.v.finishUpdate(pager);
            pager.s.clear();

            for (index = 0; index < pager.getChildCount(); ++index) {
                View child = pager.getChildAt(index);
                if (!((ViewPagerLayoutParams) child.getLayoutParams()).isDecor) {
                    pager.removeViewAt(index);
                    // Step back after removing, because the next child shifts into this index and
                    // would otherwise be skipped.
                    --index;
                }
            }

            pager.w = 0;
            pager.scrollTo(0, 0);
        }

        pager.v = adapter;
        pager.r = 0;
        if (pager.C == null) {
            pager.C = new ViewPagerObserver(1, pager);
        }

        pager.v.setViewPagerObserver(pager.C);
        pager.I = false;
        // Read before it is overwritten, so the branch below sees the value from before this
        // adapter was attached.
        boolean wasFirstLayout = pager.e0;
        pager.e0 = true;

        PagerAdapter adp = pager.v;
        pager.r = adp.getCount();
        if (pager.x >= 0) {
            PagerAdapter policy = pager.v;
            policy.restoreState(pager.y, pager.z);
            pager.u(pager.x, 0, false, true);
            // Reset after use, so this restore branch is taken only once.
            pager.x = -1;
            pager.y = null;
            pager.z = null;
        } else if (!wasFirstLayout) {
            pager.q();
        } else {
            pager.requestLayout();
        }
        // Attach the indicator to the pager and sync it with the current page.
        CircleIndicator currentIndicator = (CircleIndicator) findViewById(R.id.indicator);
        int viewPagerId = R.id.view_pager;
        ViewPager viewPager = (ViewPager) findViewById(viewPagerId);
        currentIndicator.B = viewPager;
        if (viewPager != null && viewPager.v != null) {
            currentIndicator.A = -1;
            currentIndicator.a();
            ArrayList pageChangeListeners = currentIndicator.B.h0;
            IndicatorPageListener pageListener = currentIndicator.C;
            // Removed before being added again, so the listener is never registered twice on the
            // same pager.
            if (pageChangeListeners != null) {
                pageChangeListeners.remove(pageListener);
            }
            ViewPager indicatorPager = currentIndicator.B;
            if (indicatorPager.h0 == null) {
                indicatorPager.h0 = new ArrayList<>();
            }
            indicatorPager.h0.add(pageListener);
            // Brings the indicator in line with the page already selected.
            pageListener.onPageSelected(currentIndicator.B.w);
        }
        // Starts with the first page's color. onPageSelected switches it for each page.
        getWindow().setStatusBarColor(getResources().getColor(color[0]));
        ((ViewPager) findViewById(R.id.view_pager)).setBackgroundColor(getResources().getColor(color[0]));


        ((ViewPager) findViewById(R.id.view_pager)).i0 = new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((TextView) findViewById(R.id.txt_skip)).setVisibility(View.VISIBLE);
                getWindow().setStatusBarColor(getResources().getColor(color[position]));
                ((ViewPager) findViewById(R.id.view_pager)).setBackgroundColor(getResources().getColor(color[position]));
                // With seven pages, positions 0 to 5 show Next. Position 6 hides Skip and shows
                // Done.
                if (position < string.length - 1) {
                    ((TextView) findViewById(R.id.txt_next)).setText(getString(R.string.txt_next));
                } else {
                    ((TextView) findViewById(R.id.txt_skip)).setVisibility(View.INVISIBLE);
                    ((TextView) findViewById(R.id.txt_next)).setText(getString(R.string.txt_done));
                }
            }


        };
        ViewPager pager1 = (ViewPager) findViewById(R.id.view_pager);
        pager1.I = false;
        pager1.u(0, 0, !pager1.e0, false);


        ((TextView) findViewById(R.id.txt_next)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int viewPagerId = R.id.view_pager;
                ViewPager pager = (ViewPager) findViewById(viewPagerId);
                int currentItem = pager.w;
                // On the last page Next closes the intro. Otherwise it moves one page forward.
                if (currentItem == string.length - 1) {
                    // MainActivity is opened only when the "call" extra is true. With CLEAR_TOP,
                    // an existing MainActivity in the task comes forward and the activities above
                    // it close.
                    if (getIntent().getBooleanExtra("call", false)) {
                        startActivity((new Intent(Intro.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    finish();
                } else {
                    ViewPager vp = (ViewPager) findViewById(viewPagerId);
                    int nextItem = ((ViewPager) findViewById(viewPagerId)).w + 1;
                    vp.I = false;
                    vp.u(nextItem, 0, true, false);
                }
            }
        });
        ((TextView) findViewById(R.id.txt_skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skip ends the intro the same way as Done on the last page.
                if (getIntent().getBooleanExtra("call", false)) {
                    startActivity((new Intent(Intro.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                finish();
            }
        });
    }


    public final Integer[] getString() {
        return string;
    }

    public final Integer[] getStringTitle() {
        return stringTitle;
    }

    public final Integer[] getColor() {
        return color;
    }


    public final class IntroAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            return string.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The item layout's root must be a LinearLayout, or this cast throws.
            container.removeView((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(Intro.this).inflate(R.layout.inflater_intro_item, container, false);
            TextView txt_desc = (TextView) view.findViewById(R.id.txt_desc);
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            txt_desc.setText(getString(string[position]));
            // Titles go through HTML parsing, so title strings may carry markup. Descriptions are
            // set as plain text.
            txt_title.setText(Html.fromHtml(getString(stringTitle[position])));

            container.addView(view);
            return view;
        }
    }

}
