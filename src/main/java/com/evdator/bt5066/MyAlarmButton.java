/*
 * Compound LinearLayout that inflates alarm_layout into itself when built, so the layout's views
 * become its direct children. The one-argument constructor passes null attributes.
 */
package com.evdator.bt5066;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class MyAlarmButton extends LinearLayout
{

    MyAlarmButton(Context context)
    {
        this(context, null);
    }

    MyAlarmButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.alarm_layout, this, true);
    }
}
