/*
 * Draws a circular directional pad and turns touches into D-pad key codes for a listener.
 * onMeasure forces a square no larger than a resource maximum and calls layout. layout derives the
 * radius, the center-circle radius and the offsets that hit testing and accessibility bounds use.
 * getDirection maps a point to a direction id (0 none, 1 up, 2 down, 3 left, 4 right, 5 center).
 * setPressed turns each change of that id into release and press callbacks plus a redraw.
 * DpadAccessibilityHelper exposes the five regions as virtual views that accessibility services
 * can find and click, and a click sends the same press-then-release pair.
 */
package com.smart.tv_remote.Wifi_remote.android.tv.remote;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import java.util.List;

public class DpadView extends View {
    /**
     * Listener for handling key events.
     */
    interface DpadListener {
        void onKeyReleased(int keyCode);
        void onKeyPressed(int keyCode);
    }

    /**
     * May be null. In that case notifyPress and notifyRelease drop every key.
     */
    private DpadListener listener;
    private DpadAccessibilityHelper helper;
    private Paint circlePaint;
    private Paint dividerPaint;
    private Paint arrowPaint;
    private Paint pressedArrowPaint;
    private Paint centerPaint;
    private Paint pressedCenterPaint;
    private Paint chevronPaint;

    // drawing properties
    public float diameter;
    /**
     * These geometry fields are set in layout from the measured size. Hit testing and
     * accessibility bounds depend on layout having run at least once.
     */
    public float insetOffset;
    private float centerX;
    private float centerY;
    private float radius;
    public float selectRadius;
    public float inset;
    private float cutOutWidth;
    private float chevronWidth;
    private float chevronLength;

    /** The direction that is currently being pressed, or 0 for none. */
    private int pressed;

    /**
     * Maps the five direction ids one to one onto virtual view ids, so the same numbers serve
     * touch, drawing and accessibility.
     */
    class DpadAccessibilityHelper extends ExploreByTouchHelper {
        /**
         * The array order (up, down, left, right, enter) matches ids 1 through 5, which lets
         * describe index it with direction - 1.
         */
        private final int[] contentDescriptions = { R.string.content_desc_up_button,
                R.string.content_desc_down_button, R.string.content_desc_left_button,
                R.string.content_desc_right_button, R.string.content_desc_enter_button };

        public DpadAccessibilityHelper() {
            super(DpadView.this);
        }

        /**
         * Only ids 1 to 5 are valid. HOST_ID or 0 would index outside the array.
         */
        private String describe(int direction) {
            Context ctx = getContext();
            return ctx.getString(contentDescriptions[direction - 1]);
        }

        @Override
        public int getVirtualViewAt(float x, float y) {
            int direction = getDirection(x, y);
            // getDirection returns 0 outside the outer circle. That case is reported as the host
            // view itself rather than as a virtual view.
            return direction == 0 ? HOST_ID : direction;
        }

        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            // The ids are listed as up, left, center, right, down. ExploreByTouchHelper follows
            // list order, so traversal reads the pad top to bottom and left to right.
            virtualViewIds.add(1);
            virtualViewIds.add(3);
            virtualViewIds.add(5);
            virtualViewIds.add(4);
            virtualViewIds.add(2);
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            event.setContentDescription(describe(virtualViewId));
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            node.setContentDescription(describe(virtualViewId));
            // Advertising ACTION_CLICK is what lets services call onPerformActionForVirtualView
            // with a click.
            node.addAction(AccessibilityNodeInfo.ACTION_CLICK);

            // Bounds are strips around the center square, whose corner is at insetOffset and whose
            // side is 2 * selectRadius. With diameter 200 and selectRadius 40, insetOffset is 60.
            // That gives Up (0,0)-(199,59), Down (0,140)-(199,199), Left (0,0)-(59,199), Right
            // (140,0)-(199,199) and Center (60,60)-(139,139). The side strips overlap at the
            // corners.
            switch (virtualViewId) {
                case 1:
                    // Up
                    node.setBoundsInParent(new Rect(0, 0, (int) diameter - 1, (int) insetOffset - 1));
                    break;

                case 2:
                    // Down
                    node.setBoundsInParent(new Rect(0, (int) insetOffset + (int) (selectRadius * 2), (int) diameter - 1,
                            (int) diameter - 1));
                    break;

                case 3:
                    // Left
                    node.setBoundsInParent(new Rect(0, 0, (int) insetOffset - 1, (int) diameter - 1));
                    break;

                case 4:
                    // Right
                    node.setBoundsInParent(new Rect((int) insetOffset + (int) (selectRadius * 2), 0, (int) diameter - 1,
                            (int) diameter - 1));
                    break;

                case 5:
                    // Center
                    node.setBoundsInParent(new Rect((int) insetOffset,
                            (int) insetOffset,
                            (int) insetOffset + (int) (selectRadius * 2) - 1,
                            (int) insetOffset + (int) (selectRadius * 2) - 1));
                    break;

                default:
                    node.setBoundsInParent(null);
                    break;
            }
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            switch (action) {
                case AccessibilityNodeInfo.ACTION_CLICK:
                    // A click sends a full press followed by a release of the same key. For an
                    // unknown id, keyCodeFor gives 0, which both notify methods ignore.
                    notifyPress(keyCodeFor(virtualViewId));
                    notifyRelease(keyCodeFor(virtualViewId));
                    return true;
            }
            // All actions other than click are left unhandled.
            return false;
        }
    }

    public DpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view starts with no direction pressed, so the first touch sends a press with no
        // matching release.
        pressed = 0;
        init(context.getResources());
    }

    private int directionAt(MotionEvent event) {
        // For DOWN and POINTER_DOWN this is the pointer that just went down. For MOVE the index is
        // 0, so only the first pointer is tracked.
        int index = event.getActionIndex();
        return getDirection(event.getX(index), event.getY(index));
    }

    private void init(Resources res) {
        int colorBackground = res.getColor(R.color.transparent);
        int colorPressed = res.getColor(R.color.transparent);
        int colorNormal = res.getColor(R.color.transparent);
        int colorPressedCenter = res.getColor(R.color.transparent);
        int colorNormalCenter = res.getColor(R.color.transparent);
        int colorChevron = res.getColor(R.color.transparent);

        // Registering the helper as the accessibility delegate lets it answer node and action
        // queries. dispatchHoverEvent forwards hover events to it.
        helper = new DpadAccessibilityHelper();
        ViewCompat.setAccessibilityDelegate(this, helper);

        cutOutWidth = res.getDimension(R.dimen.dpad_cut_out_width);
        chevronWidth = res.getDimension(R.dimen.dpad_chevron_width);
        chevronLength = res.getDimension(R.dimen.dpad_chevron_length);

        circlePaint = createFillPaint(colorBackground);
        dividerPaint = createStrokePaint(colorBackground, cutOutWidth);
        arrowPaint = createFillPaint(colorNormal);
        pressedArrowPaint = createFillPaint(colorPressed);
        centerPaint = createFillPaint(colorNormalCenter);
        pressedCenterPaint = createFillPaint(colorPressedCenter);
        chevronPaint = createStrokePaint(colorChevron, chevronWidth);
    }

    /**
     * inset is the inset-ratio resource times size, and selectRadius is half of the
     * select-diameter ratio times size. insetOffset is the distance from the edge to the center
     * circle. For example, size 200 with a select ratio of 0.4 gives selectRadius 40 and
     * insetOffset (200 - 80) / 2 = 60.
     */
    private void layout(int size) {
        diameter = size;

        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.dpad_inset_ratio, outValue, true);
        inset = outValue.getFloat() * size;

        radius = diameter / 2;
        centerX = radius;
        centerY = radius;

        TypedValue selectOutValue = new TypedValue();
        getResources().getValue(R.dimen.dpad_select_diameter_ratio, selectOutValue, true);
        selectRadius = selectOutValue.getFloat() * size / 2;

        insetOffset = (diameter - (selectRadius * 2)) / 2;

        // The outline provider reads diameter and inset each time getOutline runs, so it reflects
        // the latest layout.
        applyOutline();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyOutline() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval is inset by inset on every side. The framework uses this outline for
                // elevation shadows and outline clipping.
                outline.setOval((int) inset, (int) inset, (int) (diameter - inset), (int) (diameter - inset));
            }
        };

        setOutlineProvider(outlineProvider);
    }

    private boolean inOuterCircle(float x, float y) {
        return inCircle(x, y, centerX, centerY, radius);
    }

    private boolean inCenterCircle(float x, float y) {
        return inCircle(x, y, centerX, centerY, selectRadius);
    }

    /**
     * centerX equals radius, so this is true when x lies left of the vertical center line. A point
     * exactly on the line counts as the right half.
     */
    private boolean withinRadiusX(float x) {
        return radius > x;
    }

    private boolean withinRadiusY(float y) {
        return radius > y;
    }

    /**
     * The left triangle runs from the top-left corner to the center to the bottom-left corner. The
     * right triangle mirrors it on the right edge.
     */
    private boolean inLeftTriangle(float x, float y) {
        return inTriangle(x, y, 0, 0, radius, radius, 0, diameter);
    }

    private boolean inRightTriangle(float x, float y) {
        return inTriangle(x, y, diameter, 0, radius, radius, diameter, diameter);
    }

    private boolean inCircle(float x, float y, float cx, float cy, float r) {
        float dx = cx - x;
        float dy = cy - y;
        return ((dx * dx) + (dy * dy) <= (r * r));
    }

    /**
     * A point is inside when it lies on the same side of all three edges. The third edge is tested
     * only if the first two agree. A result of exactly 0, meaning on the line, counts with the
     * non-negative side.
     */
    private boolean inTriangle(float x, float y, float x1, float y1, float x2, float y2, float x3, float y3) {
        float d1 = sideOfLine(x, y, x1, y1, x2, y2);
        float d2 = sideOfLine(x, y, x2, y2, x3, y3);
        if ((d1 < 0) == (d2 < 0)) {
            float d3 = sideOfLine(x, y, x3, y3, x1, y1);
            return (d2 < 0) == (d3 < 0);
        }
        return false;
    }

    /**
     * Returns the sign of the 2D cross product, which tells which side of the line through (x1,y1)
     * and (x2,y2) the point lies on.
     */
    private float sideOfLine(float x, float y, float x1, float y1, float x2, float y2) {
        return (x - x2) * (y1 - y2) - (x1 - x2) * (y - y2);
    }

    private static Paint createFillPaint(int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * The paint keeps the FILL style from createFillPaint. drawLine uses only the stroke width, so
     * the lines still get this thickness.
     */
    private static Paint createStrokePaint(int color, float width) {
        Paint paint = createFillPaint(color);
        paint.setStrokeWidth(width);
        return paint;
    }

    /**
     * On a direction change the old key is released and the new one pressed, and the old region
     * sends an accessibility click. Sliding off the center onto another region instead presses the
     * new key before releasing center. Going from 0 to 1 sends only a press of UP, because
     * keyCodeFor(0) is 0 and is ignored. Going from 1 to 0 sends only the release.
     */
    private void setPressed(int direction) {
        if (pressed != direction) {
            if (pressed == 5 && direction != 0) {
                notifyPress(keyCodeFor(direction));
                notifyRelease(keyCodeFor(pressed));
                if (pressed != 0) {
                    helper.sendEventForVirtualView(pressed, AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
            } else {
                if (pressed != 0) {
                    helper.sendEventForVirtualView(pressed, AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
                notifyRelease(keyCodeFor(pressed));
                notifyPress(keyCodeFor(direction));
            }
            pressed = direction;
            // Redraws so the pressed wedge or the center switches to its pressed paint.
            invalidate();
        }
    }

    /**
     * Returns 0 for direction 0 or any unknown id, and the notify methods treat 0 as no key.
     */
    public int keyCodeFor(int direction) {
        switch (direction) {
            case 5:
                return KeyEvent.KEYCODE_DPAD_CENTER;
            case 1:
                return KeyEvent.KEYCODE_DPAD_UP;
            case 2:
                return KeyEvent.KEYCODE_DPAD_DOWN;
            case 3:
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case 4:
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            default:
                return 0;
        }
    }

    /**
     * Example with diameter 200: the point (10,100) is inside the outer circle (90² ≤ 100²) and
     * lies left of center. Assuming it is outside the center circle, it falls in the left triangle
     * and returns 3. The point (100,10) is not left of center and not in the right triangle. Its y
     * of 10 is above the center, so it returns 1.
     */
    public int getDirection(float x, float y) {
        if (!inOuterCircle(x, y)) {
            return 0;
        }
        if (inCenterCircle(x, y)) {
            return 5;
        }
        // In the left half, anything outside the left triangle belongs to the top or bottom wedge.
        // The choice is made by whether y is above or below the center.
        if (withinRadiusX(x)) {
            if (inLeftTriangle(x, y)) {
                return 3;
            } else {
                return !withinRadiusY(y) ? 2 : 1;
            }
        }
        if (inRightTriangle(x, y)) {
            return 4;
        } else {
            return !withinRadiusY(y) ? 2 : 1;
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events go to the helper first so explore-by-touch can focus the virtual regions.
        // Only unhandled events fall through.
        if (helper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int canvasWidth = getWidth();
        final int canvasHeight = getHeight();
        // The radius uses the larger side. onMeasure makes the view square, so both sides are
        // normally equal.
        final float radius = (float) ((canvasHeight > canvasWidth ? canvasHeight : canvasWidth) / 2.0);

        // Chevrons sit three quarters of the way out from the center.
        final float arrowRadius = (radius * 3) / 4;
        final float cx = (float) (canvasWidth / 2.0);
        final float cy = (float) (canvasHeight / 2.0);
        final float offset = chevronWidth / 3;
        // The arcs below use this full-view oval. Angles start at 3 o'clock and grow clockwise, so
        // -45 to 45 is the right wedge, 45–135 the bottom, 135–225 the left and 225–315 the top.
        final RectF gradientBounds = new RectF(0, 0, canvasWidth, canvasHeight);

        // Background
        canvas.drawCircle(cx, cy, radius, circlePaint);

        // Right side
        canvas.drawArc(gradientBounds, -45, 90, true, pressed == 4 ? pressedArrowPaint : arrowPaint);
        canvas.drawLine(cx + arrowRadius - chevronLength, cy + chevronLength - offset,
                cx + arrowRadius, cy - offset, chevronPaint);
        canvas.drawLine(cx + arrowRadius - chevronLength, cy - chevronLength + offset,
                cx + arrowRadius, cy + offset, chevronPaint);

        // Bottom side
        canvas.drawArc(gradientBounds, 45, 90, true, pressed == 2 ? pressedArrowPaint : arrowPaint);
        canvas.drawLine(cx - chevronLength + offset, cy + arrowRadius - chevronLength,
                cx + offset, cy + arrowRadius, chevronPaint);
        canvas.drawLine(cx + chevronLength - offset, cy + arrowRadius - chevronLength,
                cx - offset, cy + arrowRadius, chevronPaint);

        // Left side
        canvas.drawArc(gradientBounds, 135, 90, true, pressed == 3 ? pressedArrowPaint : arrowPaint);
        canvas.drawLine(cx - arrowRadius + chevronLength, cy + chevronLength - offset,
                cx - arrowRadius, cy - offset, chevronPaint);
        canvas.drawLine(cx - arrowRadius + chevronLength, cy - chevronLength + offset,
                cx - arrowRadius, cy + offset, chevronPaint);

        // Top side
        canvas.drawArc(gradientBounds, 225, 90, true, pressed == 1 ? pressedArrowPaint : arrowPaint);
        canvas.drawLine(cx - chevronLength + offset, cy - arrowRadius + chevronLength,
                cx + offset, cy - arrowRadius, chevronPaint);
        canvas.drawLine(cx + chevronLength - offset, cy - arrowRadius + chevronLength,
                cx - offset, cy - arrowRadius, chevronPaint);

        // Dividing lines
        canvas.drawLine(0, 0, canvasWidth, canvasHeight, dividerPaint);
        // Together with the line above, these diagonals separate the four wedges. They are drawn
        // in the background color with cutOutWidth as the stroke.
        canvas.drawLine(canvasWidth, 0, 0, canvasHeight, dividerPaint);

        // Center button
        final float cutOutRadius = radius / 2.4f;
        // The drawn center uses radius / 2.4, which is separate from the selectRadius that touch
        // and accessibility use. For example, radius 120 gives a drawn center of 50.
        canvas.drawCircle(cx, cy, cutOutRadius, circlePaint);
        // Drawing a smaller circle over the background one leaves a ring cutOutWidth wide around
        // the center button.
        canvas.drawCircle(cx, cy, cutOutRadius - cutOutWidth, pressed == 5 ? pressedCenterPaint : centerPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int maxSize = getResources().getDimensionPixelSize(R.dimen.dpad_max_diameter);
        final int w = Math.min(getMeasuredWidth(), maxSize);
        final int h = Math.min(getMeasuredHeight(), maxSize);
        // Clamps each side to the maximum and then takes the smaller one. Measured 400x300 with a
        // maximum of 250 becomes 250x250.
        int diameter = Math.min(w, h);
        setMeasuredDimension(diameter, diameter);
        layout(diameter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            // While a finger slides across regions, each move re-runs setPressed. Crossing a
            // boundary therefore releases one key and presses the next.
            case MotionEvent.ACTION_MOVE:
                setPressed(directionAt(event));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Any pointer going up clears the press, even if another finger is still down.
                setPressed(0/* NONE */);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setPressed(0/* NONE */);
                return true;
            default:
                // Other actions, such as hover, use the default View handling.
                return super.onTouchEvent(event);
        }
    }

    public void notifyPress(int keyCode) {
        // 0 means no key, which keyCodeFor returns for direction 0. This check is why release and
        // press calls for "none" are harmless.
        if (keyCode == 0) {
            return;
        }
        if (listener != null) {
            listener.onKeyPressed(keyCode);
        }
    }

    public void notifyRelease(int keyCode) {
        if (keyCode == 0) {
            return;
        }
        if (listener != null) {
            listener.onKeyReleased(keyCode);
        }
    }

    /**
     * Replaces any earlier listener, and null silences all key callbacks.
     */
    public void setListener(DpadListener listener) {
        this.listener = listener;
    }
}
