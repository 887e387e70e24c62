/*
 * Shows a seven-page intro pager. IntroAdapter builds each page from the string and stringTitle
 * arrays by position. A page-change listener recolors the status bar and pager from the color
 * array, and on the last page it turns Next into Done and hides Skip. Next moves forward, or
 * closes the screen on the last page, and Skip closes it at once. Both exits first start
 * MainActivity with clear-top when the launching intent has the boolean extra "call" set to true.
 */
package com.talnedor.event.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class Intro extends AppCompatActivity {

    /**
     * The length of this array sets the page count and the last-page checks. stringTitle and color
     * are read at the same index, so they need at least as many entries.
     */
    private final Integer[] string = {R.string.txt_intro_1, R.string.txt_intro_2, R.string.txt_intro_3,
            R.string.txt_intro_4, R.string.txt_intro_5, R.string.txt_intro_6, R.string.txt_intro_7};
    private final Integer[] stringTitle = {R.string.txt_intro_1_title, R.string.txt_intro_2_title,
            R.string.txt_intro_3_title, R.string.txt_intro_4_title, R.string.txt_intro_5_title,
            R.string.txt_intro_6_title, R.string.txt_intro_7_title};

    /**
     * onPageSelected reads color[position] for every page, so this array must be no shorter than
     * string.
     */
    private final Integer[] color = {android.R.color.holo_orange_dark, android.R.color.holo_green_dark, android.R.color.holo_purple,
            android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_dark, android.R.color.holo_green_light};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // setData looks up views from activity_intro, so it has to run after setContentView.
        setData();

    }

    private void setData() {
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        IntroAdapter adapter = new IntroAdapter();
        // Attach the intro adapter.
        pager.setAdapter(adapter);
        // Attach the indicator to the pager and sync it with the current page.
        CircleIndicator currentIndicator = (CircleIndicator) findViewById(R.id.indicator);
        currentIndicator.setViewPager(pager);
        // Page 0 gets its colors here, before the user changes page; onPageSelected handles the
        // colors after that.
        getWindow().setStatusBarColor(getResources().getColor(color[0]));
        pager.setBackgroundColor(getResources().getColor(color[0]));


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
                pager.setBackgroundColor(getResources().getColor(color[position]));
                // With 7 entries, positions 0 to 5 show Next and position 6 shows Done with Skip
                // hidden. Skip is made visible again at the top of this method, so it comes back
                // when the user swipes back from the last page.
                if (position < string.length - 1) {
                    ((TextView) findViewById(R.id.txt_next)).setText(getString(R.string.txt_next));
                } else {
                    ((TextView) findViewById(R.id.txt_skip)).setVisibility(View.INVISIBLE);
                    ((TextView) findViewById(R.id.txt_next)).setText(getString(R.string.txt_done));
                }
            }


        });
        pager.setCurrentItem(0);


        ((TextView) findViewById(R.id.txt_next)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int currentItem = pager.getCurrentItem();
                // On the last page, index 6 for 7 entries, Next acts as Done and leaves the screen
                // instead of paging.
                if (currentItem == string.length - 1) {
                    // MainActivity is started only when "call" is true. CLEAR_TOP closes any
                    // activities above an existing MainActivity in the task. Otherwise Intro just
                    // finishes and returns to whatever launched it.
                    if (getIntent().getBooleanExtra("call", false)) {
                        startActivity((new Intent(Intro.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    finish();
                } else {
                    // Smooth-scrolls one page forward; the page-change listener then updates the
                    // colors and labels.
                    pager.setCurrentItem(currentItem + 1, true);
                }
            }
        });
        ((TextView) findViewById(R.id.txt_skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skip leaves the same way as Done on the last page.
                if (getIntent().getBooleanExtra("call", false)) {
                    startActivity((new Intent(Intro.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                finish();
            }
        });
    }


    /**
     * Returns the array itself, not a copy, so a caller can change the entries in place.
     */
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
            // Each page is identified by its root view, because instantiateItem returns the same
            // view it adds to the container.
            return view == object;
        }

        @Override
        public int getCount() {
            return string.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast needs inflater_intro_item to have a LinearLayout as its root, otherwise it
            // throws ClassCastException.
            container.removeView((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflating without attaching makes the returned view the page root rather than the
            // container, and addView below adds it.
            View view = LayoutInflater.from(Intro.this).inflate(R.layout.inflater_intro_item, container, false);
            TextView txt_desc = (TextView) view.findViewById(R.id.txt_desc);
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_desc.setText(getString(string[position]));
            // Title strings may contain HTML markup, so they are parsed; descriptions are shown as
            // plain text.
            txt_title.setText(Html.fromHtml(getString(stringTitle[position])));

            container.addView(view);
            return view;
        }
    }

}
