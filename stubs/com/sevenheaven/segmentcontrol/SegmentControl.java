// Stand-in for the 7heaven SegmentControl library, written from the app's calls.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evdator.bt5066.R;

/**
 * A row of equal segments labelled from the layout attribute texts ("A|B|C"). The current
 * segment is filled; a tap selects the segment under it and notifies the listener.
 */
public class SegmentControl extends View {
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    /**
     * Colours and text size are fixed here, while the library takes its selected and normal
     * colours and its text size from layout attributes.
     */
    private static final int HIGHLIGHT_COLOR = Color.rgb(0, 122, 255);
    private static final int TEXT_COLOR = Color.rgb(51, 51, 51);

    private final String[] mTexts;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final RectF mRect = new RectF();
    private int mCurrentIndex;
    private OnSegmentControlClickListener mListener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String texts = a.getString(R.styleable.SegmentControl_texts);
        a.recycle();
        mTexts = texts == null || texts.isEmpty() ? new String[0] : texts.split("\\|");
        mDensity = getResources().getDisplayMetrics().density;
        mBoxPaint.setColor(HIGHLIGHT_COLOR);
        mBoxPaint.setStrokeWidth(mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
    }

    public void setmOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (String t : mTexts) {
            widest = Math.max(widest, mTextPaint.measureText(t));
        }
        int width = (int) ((widest + 16f * mDensity) * mTexts.length) + getPaddingLeft() + getPaddingRight();
        int height = (int) (32f * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mTexts.length;
        if (n == 0) {
            return;
        }
        float half = mBoxPaint.getStrokeWidth() / 2f;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float bottom = getHeight() - getPaddingBottom() - half;
        float segW = (getWidth() - getPaddingRight() - half - left) / n;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < n; i++) {
            mRect.set(left + i * segW, top, left + (i + 1) * segW, bottom);
            boolean selected = i == mCurrentIndex;
            mBoxPaint.setStyle(selected ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawRect(mRect, mBoxPaint);
            mTextPaint.setColor(selected ? Color.WHITE : TEXT_COLOR);
            canvas.drawText(mTexts[i], mRect.centerX(), baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = mTexts.length;
        if (n == 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
                float innerW = getWidth() - getPaddingLeft() - getPaddingRight();
                int index = (int) ((x - getPaddingLeft()) * n / innerW);
                index = Math.max(0, Math.min(n - 1, index));
                setCurrentIndex(index);
                if (mListener != null) {
                    mListener.onSegmentControlClick(index);
                }
            }
        }
        return true;
    }
}
