// Stand-in for com.nightonke.boommenu.BoomMenuButton (boom menu library, not served here): a round
// button with one bar per piece; a tap lists the added ham buttons (image + text) in a dialog and
// calls the tapped one's listener with its index. The show/hide delays time animations the
// stand-in does not play, so they are only kept.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends FrameLayout {
    private final List<HamButton.Builder> builders = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ButtonEnum buttonEnum;
    private PiecePlaceEnum piecePlaceEnum;
    private ButtonPlaceEnum buttonPlaceEnum;
    private long showDelay;
    private long hideDelay;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setOnClickListener(v -> boom());
    }

    /**
     * The library builds its boom buttons by this type; this stub only stores it and always shows
     * ham rows.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
        invalidate();
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        // The library lays the buttons out by this place; this stub never reads it.
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    /**
     * The library throws when the builder count does not match the piece and button places; this
     * stub accepts any count.
     */
    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    public void setShowDelay(long showDelay) {
        this.showDelay = showDelay;
    }

    public void setHideDelay(long hideDelay) {
        this.hideDelay = hideDelay;
    }

    /** A blue-grey disc with white bars, one per piece (per added button while no place is set). */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The library takes the button's colours from its attributes; this stub always paints this
        // fixed blue-grey.
        paint.setColor(0xFF455A64);
        canvas.drawCircle(cx, cy, r, paint);
        int pieces = piecePlaceEnum != null ? piecePlaceEnum.pieceNumber() : builders.size();
        if (pieces == 0) {
            return;
        }
        float bar = r / (2 * pieces - 1);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < pieces; i++) {
            float top = cy - r / 2 + 2 * i * bar;
            canvas.drawRect(cx - r / 2, top, cx + r / 2, top + bar, paint);
        }
    }

    private void boom() {
        if (builders.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setAdapter(new ItemAdapter(), (dialog, which) -> {
                    if (builders.get(which).listener != null) {
                        builders.get(which).listener.onBoomButtonClick(which);
                    }
                })
                .show();
    }

    /** One row per builder: its image and text on its normal colour, highlighted while pressed. */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return builders.size();
        }

        @Override
        public Object getItem(int position) {
            return builders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            HamButton.Builder b = builders.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (56 * context.getResources().getDisplayMetrics().density));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(b.highlightedColor));
            background.addState(new int[0], new ColorDrawable(b.normalColor));
            row.setBackground(background);
            ImageView image = new ImageView(context);
            image.setImageResource(b.normalImageRes);
            image.setPadding(b.imagePadding.left, b.imagePadding.top, b.imagePadding.right, b.imagePadding.bottom);
            row.addView(image);
            TextView text = new TextView(context);
            text.setText(b.normalTextRes);
            text.setTextColor(Color.WHITE);
            text.setTextSize(16);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(b.textPadding.left, b.textPadding.top, b.textPadding.right, b.textPadding.bottom);
            row.addView(text, lp);
            return row;
        }
    }
}
