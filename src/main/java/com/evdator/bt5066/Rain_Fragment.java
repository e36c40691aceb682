/*
 * Shows rainfall readings from the application's active Bluetooth device, both as figures and as a
 * line chart of history samples. onCreateView binds the views and sets up the chart once through
 * F_InitLineChart. It then fills everything through F_DispAll, which scales the raw integers by a
 * unit divisor and hands the history to setData for plotting. Picking a segment asks the host
 * MainActivity to read a new history length, and F_DispAll is public so it can be called again to
 * redraw from the device's current fields.
 */
package com.evdator.bt5066;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;

public class Rain_Fragment extends Fragment
{
	/**
	 * Refreshed on every F_DispAll call; holds an empty MyBleDevice when the application has no
	 * active device, so the display code still runs.
	 */
	MyBleDevice device;
    MyImageButton Rain_title_btn;
    TextView Rain_number_view;
    TextView Rain_Dailly_view;
    TextView  Rain_Weekly_view;
    TextView Rain_Total_view;
    TextView Rain_uint_View;
    LineChart Rain_Chart;
    SegmentControl Rain_Segment;
    /**
     * Divisor that turns the device's raw integers into display units: 10 for millimetres, 100 for
     * inches.
     */
    float div = 10f;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
  		   Bundle savedInstanceState) {
    	 View view=inflater.inflate(R.layout.rain_fragment,container, false);
    	 Rain_title_btn =   (MyImageButton) view.findViewById(R.id.imageButton_Rain);
    	 Rain_number_view =   (TextView) view.findViewById(R.id.Rain_Number);
    	 Rain_Dailly_view =   (TextView) view.findViewById(R.id.RAIN_DAILLY);
    	 Rain_Weekly_view =   (TextView) view.findViewById(R.id.RAIN_WEEKLY);
    	 Rain_Total_view =   (TextView) view.findViewById(R.id.RAIN_TOTAL);
    	 Rain_uint_View =   (TextView) view.findViewById(R.id.Rain_uint_View);
    	 Rain_Segment=(SegmentControl) view.findViewById(R.id.RAIN_History_Segment);
    	 Rain_Chart=(LineChart) view.findViewById(R.id.LineChart_RAIN);
    	 Rain_title_btn.setText(getString(R.string.RAIN));
    	 Rain_title_btn.setTextSize(20);
    	 // The chart is configured before F_DispAll so the first data set is drawn with these axis
    	 // and touch settings.
    	 F_InitLineChart(Rain_Chart);
 		 // paint used for the chart's info text (e.g. the no-data message)
 		 Rain_Chart.getPaint(Chart.PAINT_INFO).setColor(Color.rgb(0, 0, 0));
 		Rain_Chart.setNoDataText("No data found");
 		F_DispAll();
 		Rain_Segment.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener () {

			@Override
			public void onSegmentControlClick(int index) {
				SegmentControlClick(index);
			}
			
			});
		return view;
    }
    public void F_DispAll()
    {
    	EvdatorApption vApp=EvdatorApption.getInstance();
        
		device = vApp.ActiveDevice;
		if(device == null)
		{
			device = new MyBleDevice();
		}
		
 	   // 48 history samples make one day. For example, 0–95 samples select segment 0, 96 select
 	   // segment 1, and 144 select segment 2.
 	   int Day_index = device.RainHistroy.size()/48;
	    if(Day_index > 0)
	    {
	    	Rain_Segment.setCurrentIndex(Day_index - 1);
	    }
	    else{
	    	Rain_Segment.setCurrentIndex(Day_index);
	    }
	    
		// div is reset on each call so a switch from inches back to millimetres does not keep 100;
		// a raw 125 shows as 12.5 in mm and 1.25 in inch.
		div = 10.0f;
		String Unit = " mm";
		if(device.rainUnit == MyBleDevice.RAIN_UNIT.RAIN_MM)
		{
			Unit = " mm";
		}
		else{
			Unit = " inch";
			div = 100.0f;
		}
    	Rain_uint_View.setText(Unit);
    	// A negative monthly total marks the readings as unavailable, so all four fields show
    	// dashes but keep the unit.
    	if(device.nRain_monthly >= 0)
    	{
			Rain_number_view.setText(String.valueOf(device.nRain_daily/div));	 
			Rain_Dailly_view.setText(getString(R.string.WEEKLY) + ": " + String.valueOf(device.nRain_weekly/div) + Unit);
			Rain_Weekly_view.setText(getString(R.string.MONTHLY) + ": " + String.valueOf(device.nRain_monthly/div) + Unit);
			Rain_Total_view.setText(getString(R.string.TOTAL) + ": " +  String.valueOf(device.nRain_totlal/div) + Unit);
    	}
    	else{
			Rain_number_view.setText("- -");	 
			Rain_Dailly_view.setText(getString(R.string.WEEKLY) + ": " + "_ _" + Unit);
			Rain_Weekly_view.setText(getString(R.string.MONTHLY) + ": " + "_ _" + Unit);
			Rain_Total_view.setText(getString(R.string.TOTAL) + ": " +  "_ _" + Unit);
    	}
		float[] meas = new float[device.RainHistroy.size()];
		for(int m=0;m < device.RainHistroy.size();m++)
		{
			meas[m] = device.RainHistroy.get(m).intValue()/div;
		}
 		setData("",Rain_Chart,meas);
		
    }

    /**
     * Plots meas in reverse order, so the last sample sits at x 0 and the first at the right end;
     * a null or empty array only clears the chart, which then shows its no-data text.
     */
    private void setData(String type, LineChart chart, float[] meas) {
			
    	EvdatorApption vApp=EvdatorApption.getInstance();
			if(meas ==null)
			{
				chart.clear();
				return;
			}
			
    	    if(meas.length == 0)
    	    {
				chart.clear();
				return;
    	    }
			String xLabels[] = new String[meas.length];
			float yValues[] = new float[meas.length];

			String[] xLabel = new String[meas.length]; // coordinate label
			// Label 0 comes from F_GetStartTimeStr, and F_GetPre30Min is called once for every
			// other index, in index order.
			for (int i = 0; i < meas.length; i++) {
				if (i == 0)
					xLabel[i] = vApp.F_GetStartTimeStr();
				else if (i == 1)
					xLabel[i] = vApp.F_GetPre30Min();
				else
					xLabel[i] = vApp.F_GetPre30Min();
				
			}
			// Both arrays are reversed together so each label stays with its value; with three
			// samples, x 0 gets meas[2] and xLabel[2], and x 2 gets meas[0] and the start-time
			// label.
			for (int i = 0; i < meas.length; i++) {
				xLabels[i] = xLabel[xLabel.length - i - 1];
				yValues[i] = meas[ meas.length - i - 1];
			}
			
			chart.clear();
			chart.resetTracking();

			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < xLabels.length; i++)
				xVals.add(xLabels[i]);

			ArrayList<Entry> yVals = new ArrayList<Entry>();
			for (int i = 0; i < yValues.length; i++)
				yVals.add(new Entry(yValues[i], i));

			LineDataSet set1;

			set1 = new LineDataSet(yVals, type);
			set1.setDrawCubic(false);// no cubic curves
			set1.setCubicIntensity(0.2f);
			set1.setDrawFilled(false);
			set1.setDrawCircles(true);// control point ,set false,disappear
			set1.setLineWidth(1f);
			set1.setCircleSize(2f);
			set1.setHighlightEnabled(false);// disable touch show
			set1.setHighLightColor(Color.rgb(244, 0, 0));
			set1.setColor(Color.rgb(255, 0, 0));

			// create a data object with the dataset
			LineData data = new LineData(xVals, set1);
			// set data
			chart.setData(data);

			// Minimum horizontal zoom grows with history length in 48-sample days, so longer
			// histories open more zoomed in; 100 samples fall in the 144 band and get a minimum
			// scale of 8.
			if(meas.length<=48)                          ///one day
			{
				chart.setScaleMinima(2f,1f);		
				chart.setScaleX(1f);
			}
			else if( meas.length<=96)            ///two days
			{
				chart.setScaleMinima(4f,1f);
				chart.setScaleX(1f);
			}
			else if(meas.length<=144)
			{
				chart.setScaleMinima(8f,1f);
				chart.setScaleX(1f);
			}
			else if( meas.length<=192 )
			{
				chart.setScaleMinima(16f,1f);
				chart.setScaleX(1f);
			}
			else
			{
				chart.setScaleMinima(32f,1f);
				chart.setScaleX(1f);
			}
			
			// At most 10 x entries are visible at once, and the view is moved toward x 1000, past
			// the last index of any history shorter than that.
			chart.setVisibleXRangeMaximum(10);
			chart.refreshDrawableState();
			chart.moveViewToX(1000);
			chart.invalidate();
			
			chart.setScaleXEnabled(true);
		}

	public void F_InitLineChart(LineChart chart) {
			chart.setPinchZoom(false);
			XAxis xAxis = chart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setDrawGridLines(false);
			xAxis.setAvoidFirstLastClipping(false); //start point and end point behind the coordinate value  left or right
			xAxis.setDrawAxisLine(true);          //draw the axis line
			xAxis.setSpaceBetweenLabels(0);
			chart.setDescription("");
			chart.getAxisRight().setEnabled(false);
			chart.getAxisLeft().setEnabled(false);
			chart.setBorderColor(Color.TRANSPARENT);
			chart.setHighlightEnabled(false);
			chart.setGridBackgroundColor(0xffc0c0c0);
			chart.setTouchEnabled(true);
			chart.setDragEnabled(true);
			chart.setScaleEnabled(true);
			chart.setScaleYEnabled(false);
			chart.setBackgroundColor(0xffc0c0c0);
		}

	/**
	 * Segment index 0 requests 1, so the argument counts from one; the host activity must be a
	 * MainActivity or the cast throws ClassCastException.
	 */
	private void SegmentControlClick(int index)
	{
      
		EvdatorApption vApp=EvdatorApption.getInstance();
	    vApp.F_GetCurrentTimeString();
	    MainActivity Main_Activity = (MainActivity)getActivity();
	    Main_Activity.F_StartReadRainHistory(index+1);	
	}
}
