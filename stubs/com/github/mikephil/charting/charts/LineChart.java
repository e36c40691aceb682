// Stand-in for MPAndroidChart (2.0-era API), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

/**
 * Draws one LineDataSet: line, optional circles, a value label above each point and the x labels
 * along the bottom. The background colour is the View background (setBackgroundColor), drawn by
 * View before onDraw. The x window is setVisibleXRangeMaximum positions wide, its left edge set by
 * moveViewToX and by horizontal drags, clamped to the data.
 */
public class LineChart extends Chart {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private LineData mData;
    private float mVisibleRange;   // 0 = all x positions
    private float mViewX;          // left edge of the window, in x positions
    private float mLastTouchX = Float.NaN;
    private boolean mDragEnabled = true;
    // Stored only.
    private boolean mScaleEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private float mScaleMinX = 1f;
    private float mScaleMinY = 1f;
    private int mBorderColor = Color.BLACK;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9f, getResources().getDisplayMetrics()));
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void resetTracking() {
        mLastTouchX = Float.NaN;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /**
     * Handed out only for its settings: this stub draws no y axis at all, while the library's
     * chart draws left and right y axes with value labels unless they are disabled.
     */
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setVisibleXRangeMaximum(float range) {
        mVisibleRange = range;
        invalidate();
    }

    public void moveViewToX(float xIndex) {
        mViewX = xIndex;
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Stored only: drags still pan here, but the library's chart also zooms by pinch and double
     * tap while scaling is enabled, which this stub never does.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleMinX = scaleX;
        mScaleMinY = scaleY;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /**
     * Stored only; the library fills the plot area with this colour by default, while this stub
     * leaves the View background showing.
     */
    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    private boolean isEmpty() {
        return mData == null || mData.getXVals().isEmpty() || mData.getDataSet() == null
                || mData.getDataSet().getYVals().isEmpty();
    }

    private int xCount() {
        return mData.getXVals().size();
    }

    /** Number of x positions in view. */
    private float visibleCount() {
        int count = xCount();
        return mVisibleRange > 0 && mVisibleRange < count ? mVisibleRange : count;
    }

    private float clampViewX(float x) {
        return Math.max(0f, Math.min(x, xCount() - visibleCount()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            Paint.FontMetrics fm = mInfoPaint.getFontMetrics();
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, mInfoPaint);
            return;
        }
        LineDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        List<Entry> entries = set.getYVals();
        mViewX = clampViewX(mViewX);
        float slot = getWidth() / visibleCount();
        int first = (int) Math.floor(mViewX);
        int last = Math.min(xCount() - 1, (int) Math.ceil(mViewX + visibleCount()) - 1);

        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (Entry e : entries) {
            if (e.getXIndex() >= first && e.getXIndex() <= last) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
            }
        }
        if (yMin > yMax) {
            yMin = 0f;
            yMax = 1f;
        }
        float pad = yMax > yMin ? (yMax - yMin) * 0.1f : Math.max(1f, Math.abs(yMax) * 0.1f);
        yMin -= pad;
        yMax += pad;

        float textH = mTextPaint.getTextSize();
        float radius = set.getCircleSize() * mDensity;
        float top = textH + radius + 6f * mDensity;
        float bottom = getHeight() - textH - 8f * mDensity;
        float plotH = Math.max(1f, bottom - top);

        ValueFormatter formatter = set.getValueFormatter();
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(set.getLineWidth() * mDensity);
        float lastX = Float.NaN, lastY = Float.NaN;
        for (Entry e : entries) {
            int i = e.getXIndex();
            if (i < first - 1 || i > last + 1) {
                continue;
            }
            float px = (i - mViewX + 0.5f) * slot;
            float py = bottom - (e.getVal() - yMin) / (yMax - yMin) * plotH;
            if (!Float.isNaN(lastX)) {
                canvas.drawLine(lastX, lastY, px, py, mLinePaint);
            }
            lastX = px;
            lastY = py;
            if (set.isDrawCirclesEnabled()) {
                canvas.drawCircle(px, py, radius, mLinePaint);
            }
            String label = formatter != null ? formatter.getFormattedValue(e.getVal()) : String.valueOf(e.getVal());
            canvas.drawText(label, px, py - radius - 3f * mDensity, mTextPaint);
        }

        // Every label in the window is drawn, unlike the library's x axis, which skips labels to
        // keep them the set number of characters apart.
        for (int i = Math.max(0, first - 1); i <= Math.min(xCount() - 1, last + 1); i++) {
            String label = xVals.get(i);
            if (label != null) {
                canvas.drawText(label, (i - mViewX + 0.5f) * slot, getHeight() - 4f * mDensity, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mDragEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!Float.isNaN(mLastTouchX)) {
                    float slot = getWidth() / visibleCount();
                    mViewX = clampViewX(clampViewX(mViewX) - (event.getX() - mLastTouchX) / slot);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastTouchX = Float.NaN;
                return true;
            default:
                return true;
        }
    }
}
