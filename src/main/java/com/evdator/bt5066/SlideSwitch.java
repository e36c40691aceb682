package com.evdator.bt5066;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch: a tap flips it and tells the listener through open or close. On draws a green
 * track with the knob right, off a grey track with the knob left.
 */
public class SlideSwitch extends View
{
	public interface SlideListener
	{
		void open(View v);

		void close(View v);
	}

	private boolean bOpen = false;
	private SlideListener listener = null;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlideSwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setSlideListener(SlideListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
			performClick();
		return true;
	}

	@Override
	public boolean performClick()
	{
		bOpen = !bOpen;
		invalidate();
		if (listener != null)
		{
			if (bOpen)
				listener.open(this);
			else
				listener.close(this);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float h = getHeight(), w = getWidth(), r = h / 2;
		paint.setColor(bOpen ? Color.rgb(0x2E, 0xB8, 0x4A) : Color.rgb(0x9E, 0x9E, 0x9E));
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(bOpen ? w - r : r, r, r * 0.8f, paint);
	}
}
