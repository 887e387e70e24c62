package com.talnedor.event.reminder.greeting.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A movable sticker: the main view of the subclass inside a border, with delete, edit, style and
 * scale controls on the corners. Dragging the sticker moves it; dragging the scale control resizes
 * it around its centre and rotates it. Only the touched sticker of a parent shows its controls.
 */
public abstract class StickerView extends FrameLayout {
    public TextView iv_delete, iv_style, iv_scale, iv_edit;
    public BorderView iv_border;
    private OperationListener operationListener;
    private float downX, downY, lastX, lastY, centerX, centerY, startRotation;
    private double startDistance, startAngle;
    private int startWidth, startHeight;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView sticker);

        /** The sticker was tapped or its style control was pressed. */
        void onTop(StickerView sticker);

        /** A finger went down on the sticker. */
        void onTouch(StickerView sticker);
    }

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called once from the constructor, before the subclass's own fields are initialised.
     */
    public abstract View getMainView();

    /**
     * Called while the scale control is dragged (release false) and when it is let go (true).
     */
    public void onScaling(boolean release) {
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void init(Context context) {
        int size = dp(24);
        // Centred in the parent and as large as its content until the scale control sets a size.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        iv_border = new BorderView(context);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(size / 2, size / 2, size / 2, size / 2);
        addView(iv_border, borderParams);

        View main = getMainView();
        LayoutParams mainParams = main.getLayoutParams() == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) : new LayoutParams(main.getLayoutParams());
        mainParams.gravity = Gravity.CENTER;
        mainParams.setMargins(size / 2, size / 2, size / 2, size / 2);
        addView(main, mainParams);

        iv_delete = control(context, "X", Color.rgb(211, 47, 47), Gravity.TOP | Gravity.START, size);
        iv_edit = control(context, "E", Color.rgb(25, 118, 210), Gravity.TOP | Gravity.END, size);
        iv_style = control(context, "A", Color.rgb(56, 142, 60), Gravity.BOTTOM | Gravity.START, size);
        iv_scale = control(context, "S", Color.rgb(69, 90, 100), Gravity.BOTTOM | Gravity.END, size);

        iv_delete.setOnClickListener(v -> {
            if (operationListener != null) operationListener.onDeleteClick();
        });
        iv_edit.setOnClickListener(v -> {
            if (operationListener != null) operationListener.onEdit(this);
        });
        iv_style.setOnClickListener(v -> {
            if (operationListener != null) operationListener.onTop(this);
        });
        iv_scale.setOnTouchListener((v, event) -> onScaleTouch(event));
    }

    private TextView control(Context context, String letter, int color, int gravity, int size) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        TextView control = new TextView(context);
        control.setBackground(circle);
        control.setText(letter);
        control.setTextColor(Color.WHITE);
        control.setTextSize(12);
        control.setGravity(Gravity.CENTER);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Shows the controls of this sticker and hides those of the other stickers beside it. */
    private void select() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof StickerView) {
                ((StickerView) parent.getChildAt(i)).setControlsVisibility(View.INVISIBLE);
            }
        }
        setControlsVisibility(View.VISIBLE);
    }

    private void setControlsVisibility(int visibility) {
        iv_delete.setVisibility(visibility);
        iv_edit.setVisibility(visibility);
        iv_style.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
        iv_border.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        select();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                bringToFront();
                select();
                if (operationListener != null) operationListener.onTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap, not a drag, brings up the sticker's style.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop
                        && operationListener != null) {
                    operationListener.onTop(this);
                }
                break;
        }
        return true;
    }

    /** Distance and angle of the finger from the sticker's centre give its size and rotation. */
    private boolean onScaleTouch(MotionEvent event) {
        float dx = event.getRawX() - centerX, dy = event.getRawY() - centerY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int[] origin = new int[2];
                ((View) getParent()).getLocationOnScreen(origin);
                centerX = origin[0] + getX() + getWidth() / 2f;
                centerY = origin[1] + getY() + getHeight() / 2f;
                dx = event.getRawX() - centerX;
                dy = event.getRawY() - centerY;
                startDistance = Math.hypot(dx, dy);
                startAngle = Math.toDegrees(Math.atan2(dy, dx));
                startRotation = getRotation();
                startWidth = getWidth();
                startHeight = getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDistance > 0) {
                    double ratio = Math.hypot(dx, dy) / startDistance;
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = Math.max(dp(48), (int) (startWidth * ratio));
                    params.height = Math.max(dp(48), (int) (startHeight * ratio));
                    setLayoutParams(params);
                    setRotation((float) (startRotation + Math.toDegrees(Math.atan2(dy, dx)) - startAngle));
                    onScaling(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onScaling(true);
                break;
        }
        return true;
    }

    /** The frame drawn around the main view. */
    public static class BorderView extends View {
        public BorderView(Context context) {
            super(context);
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.TRANSPARENT);
            frame.setStroke(Math.round(getResources().getDisplayMetrics().density), Color.DKGRAY, 12, 6);
            setBackground(frame);
        }

        /** As large as the sticker makes it, so that it never widens a sticker sized by its content. */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
        }
    }
}
