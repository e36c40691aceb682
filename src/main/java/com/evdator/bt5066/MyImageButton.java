/*
 * Draws its own text over the button image in onDraw: a main value, one or two unit strings at the
 * right, and a wind-direction string near the bottom. The setters only store values and never
 * invalidate, so changes show on the next draw pass.
 */
package com.evdator.bt5066;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MyImageButton extends ImageButton
{
	private String _text = "";
	private String _uint1_text="";
	private String _uint2_text="";
	private String _wind_direction="";
	private boolean bCenter = false;
	private int _color = Color.WHITE;
	/**
	 * Field initializers run after the ImageButton constructor, so getContext() already returns
	 * the context here.
	 */
	private float _textsize = dip2px(getContext(),20);
	private float _uint1_textsize = dip2px(getContext(),15);

	public MyImageButton(Context context)
	{
		super(context);
	}

	public MyImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setText(String text)
	{
		_text=text;
	}

	public void setText(float value)
	{
		_text=String.valueOf(value);
	}

	public void setText(int value)
	{
		_text=String.valueOf(value);
	}



	public void setUint1Text(String text)
	{
		_uint1_text = text;
	}

	public void setCenter(boolean kCenter)
	{
		bCenter = kCenter;
	}


	public void setUint2Text(String text)
	{
		_uint2_text = text;
	}

	public void setWindText(String text)
	{
		_wind_direction = text;
	}


	public void setColor(int color)
	{
		_color = color;
	}

	/**
	 * Converts the argument as dp using display density, not the font scale.
	 */
	public void setTextSize(float sp)
	{
		_textsize = dip2px(getContext(), sp);
	}


	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 gives
		// 22.5 + 0.5 = 23 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// An empty main text skips every overlay, including the units and the wind direction.
		if(_text.equals(""))return;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(_color);
		paint.setTextSize(_textsize);

		// The default baseline sits at two thirds of the height, which is 200 px on a 300 px
		// canvas. Centred mode puts it at half height plus a third of the text size.
		if(!bCenter)
		{
			canvas.drawText(_text,canvas.getWidth()/2,  canvas.getHeight() - canvas.getHeight()/3, paint);
		}
		else
		{
			canvas.drawText(_text, canvas.getWidth()/2, canvas.getHeight()/2+_textsize/3, paint);

		}


		// With no second unit, the first unit is drawn at full size. Otherwise both are stacked at
		// three quarters size. These offsets are raw pixels, not scaled by density.
		if(_uint2_text.equals(""))
		{
			paint.setTextSize(_uint1_textsize);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(_uint1_text,canvas.getWidth() - 30 , canvas.getHeight() - canvas.getHeight()/3 -60 + 15, paint);
		}
		else
		{
			paint.setTextSize(_uint1_textsize *3/4);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(_uint1_text,canvas.getWidth() - 30 , canvas.getHeight() - canvas.getHeight()/3 -65 + 15, paint);
			canvas.drawText(_uint2_text,canvas.getWidth() - 30 , canvas.getHeight() - canvas.getHeight()/3 - 25, paint);
		}

		// The wind text is drawn at two thirds of the unit size, 45 px above the bottom, even when
		// the string is empty.
		paint.setTextSize(_uint1_textsize * 2/3);
        paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(_wind_direction,canvas.getWidth()/2,  canvas.getHeight() -45 , paint);

	}

}
