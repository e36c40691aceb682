/*
 * Fills an air-pressure screen from the shared active device. onCreateView binds the views,
 * configures the chart once through F_InitLineChart, wires the segment control and then calls
 * F_DispAll, which needs all those views already bound. F_DispAll picks the unit label and
 * divisor, shows the scaled current reading, selects a history segment from the history length and
 * hands the scaled history to setData. setData reverses the history and rebuilds the line chart.
 * Tapping a segment asks MainActivity to read a history block.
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
import com.github.mikephil.charting.utils.ValueFormatter;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;

/**
 * Shows the active device's current air pressure and its history chart. F_DispAll rereads
 * everything from EvdatorApption's ActiveDevice on each call.
 */
public class Air_Fragment extends Fragment
{
	MyImageButton Air_title_btn;
	MyBleDevice	  device;
	LineChart      Air_Chart;             //大氣壓力 圖表
	TextView Air_Pressure_number;      //大氣壓力 數值
	TextView Air_Pressure_unit;         //大氣壓力 單位
	TextView Max_Air_Pressure;         //最大大氣壓力
	TextView Min_Air_Pressure;         //最小大氣壓力
	SegmentControl Air_History_Segment; //大氣壓力 歷史資料選單

	/**
	 * Segment indexes arrive 0-based from the control and are passed on 1-based, so the first
	 * segment requests history block 1. The result of the time-string call is discarded here.
	 */
	private void  	SegmentControlClick(int nSegemnt)
	{
		MainActivity mContext = (MainActivity)getActivity();
		EvdatorApption.getInstance().F_GetCurrentTimeString();
		mContext.F_StartReadAirHistory(nSegemnt + 1);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.air_press_fragment, container, false);
		Air_title_btn = (MyImageButton)view.findViewById(R.id.imageButton_Air);

		Air_title_btn.setTextSize(15.0f);
		Air_title_btn.setText(getString(R.string.AIR_PRESSURE));

		Air_Pressure_number=(TextView)view.findViewById(R.id.Air_Pressure_Number);
		Air_Pressure_unit=(TextView)view.findViewById(R.id.Air_uint_View);
		Min_Air_Pressure=(TextView)view.findViewById(R.id.MIN_AIR_PRESSURE);
		Max_Air_Pressure=(TextView)view.findViewById(R.id.MAX_AIR_PRESSURE);

		Air_History_Segment=(SegmentControl)view.findViewById(R.id.AIR_History_Segment);

        Min_Air_Pressure.setVisibility(View.INVISIBLE);  //隱藏不需要欄位
        Max_Air_Pressure.setVisibility(View.INVISIBLE);  //隱藏不需要欄位

		//initialize空氣壓力圖表
		Air_Chart=(LineChart)view.findViewById(R.id.LineChart_AIR);
		F_InitLineChart(Air_Chart);
		// The info paint colours the no-data text, so the message set on the next line draws in
		// black.
		Air_Chart.getPaint(Chart.PAINT_INFO).setColor(Color.rgb(0,0,0));
		Air_Chart.setNoDataText("No data found");

		Air_History_Segment.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener()
		{
			@Override
			public void onSegmentControlClick(int index)
			{
				SegmentControlClick(index);
			}
		});

		// Runs last because it reads the segment control, text views and chart bound above.
		F_DispAll();



		return  view;
	}



	public void F_DispAll()
	{
		// With no active device a blank MyBleDevice is used instead. It has an empty history and
		// nAirPressure -1, so the screen shows "- -" and an empty chart.
		device = EvdatorApption.getInstance().ActiveDevice;
		if(device==null) device=new MyBleDevice();
		int nGroupCount=0;

		// Each 48 history values make one segment, and the selected index is the last full block.
		// Example: 100 values give 2, decremented to 1; 47 or 48 values both end at index 0.
		nGroupCount = device.Air_ressureHistroy.size()/48;



		if (nGroupCount>0) nGroupCount--;
		Air_History_Segment.setCurrentIndex(nGroupCount);

		String StrPreAir;


		// The divisor stays 10 for Hpa and mmHg, and only inHg uses 100. If airPressUnit matches
		// none of the three, the label stays empty and the divisor stays 10.
		float nUnitValue=10.0f;

		StrPreAir=
		device.airPressUnit== MyBleDevice.AIRPRES_UNIT.AIR_Hpa?"Hpa":"";
		StrPreAir=
		device.airPressUnit== MyBleDevice.AIRPRES_UNIT.AIR_mmHg?"mmHg":StrPreAir;
		if(device.airPressUnit== MyBleDevice.AIRPRES_UNIT.AIR_inHg)
		{
			nUnitValue=100.0f;
			StrPreAir= "inHg";
		}

		// Any negative reading, including INVALIDE_AIRPRE (-1), shows as no value. Example: 10130
		// in Hpa prints 1013.0, and 2992 in inHg prints 29.92.
		if(device.nAirPressure<0)
		{
			Air_Pressure_number.setText("- -");
		}
		else
		{
			Air_Pressure_number.setText(String.valueOf(device.nAirPressure / nUnitValue));
		}

		Air_Pressure_unit.setText(StrPreAir);

		float [] pressureHistory = new float[device.Air_ressureHistroy.size()];
		for(int i=0; i<device.Air_ressureHistroy.size(); i++)
		{
			// The chart uses the same divisor as the reading: 10137 charts as 1013.7.
			pressureHistory[i] = device.Air_ressureHistroy.get(i)/nUnitValue;

		}
		setData("", Air_Chart, pressureHistory);

	}

	//初始化 大氣壓力曲線圖表
	private void setData(String type, LineChart chart,float [] Pdata)
	{ 
		EvdatorApption mApp=EvdatorApption.getInstance();
		//初始化圖表 資料
		if(Pdata==null)
		{
			chart.clear();
			return;
		}
		if(Pdata.length==0)
		{
			chart.clear();
			return;
		}
		String[] xLabels = new String[Pdata.length];
		float[] yValues = new float[Pdata.length];

		//[1]初始化圖表計算方法
		String[]xLabel =new String[Pdata.length];
		float[] yValue =new float [Pdata.length];
		// Index 0 gets the start-time string. Every later index gets one F_GetPre30Min result,
		// called once per point in order.
		for(int i=0;i<Pdata.length;i++)
		{
			if(i==0)
			{
				xLabel[i]= mApp.F_GetStartTimeStr();
			}
			else if(i==1)
			{
				xLabel[i]= mApp.F_GetPre30Min();
			}
			else
			{
				xLabel[i]= mApp.F_GetPre30Min();
			}
		}
		// Both arrays are reversed, so Pdata[0] and its start-time label end up rightmost.
		// Example: Pdata {a,b,c} plots c, b, a at x positions 0, 1, 2.
		for(int i=0;i<Pdata.length;i++)
		{
			xLabels[i]=xLabel[Pdata.length-i-1];
			yValues[i]=Pdata[Pdata.length-i-1];
		}

		// Old data and touch tracking are reset before the new data set is attached.
		chart.clear();
		chart.resetTracking(); //重新建立

		ArrayList<String> xVals = new ArrayList<String>();
		for(int i =0; i<xLabels.length; i++)
		{xVals.add(xLabels[i]);}

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for(int i=0; i<yValues.length; i++)
		{yVals.add(new Entry(yValues[i], i));}

		LineDataSet setReal = new LineDataSet(yVals, type);
		setReal.setDrawCubic(false);
		setReal.setCubicIntensity(0.2f);
		setReal.setDrawFilled(false);
		setReal.setDrawCircles(true);
		setReal.setLineWidth(1f);
		setReal.setCircleSize(2f);
		setReal.setHighlightEnabled(false);
		setReal.setColor(Color.rgb(255, 0, 0));


		// Value labels truncate toward zero: 1013.7 shows as 1013, and 29.92 shows as 29.
		setReal.setValueFormatter(new ValueFormatter()
		{
			@Override
			public String getFormattedValue(float value)
			{
				return "" + (int) value;
			}
		});

		LineData data = new LineData(xVals, setReal);//欄位與資料
		chart.setData(data);


		//圖表縮放
		if(Pdata.length<=48)
		{
			chart.setScaleMinima(2f,1);
			chart.setScaleX(1f);
		}
		else if(Pdata.length<=96)
		{
			chart.setScaleMinima(4f,1);
			chart.setScaleX(1f);
		}
		else if(Pdata.length<=144)
		{
			chart.setScaleMinima(8f,1);
			chart.setScaleX(1f);
		}
		else if(Pdata.length<=192)
		{
			chart.setScaleMinima(16f,1);
			chart.setScaleX(1f);
		}
		else
		{
			chart.setScaleMinima(32f,1);
			chart.setScaleX(1f);
		}


		// At most 10 x positions show at once. Moving toward x 1000 scrolls to the right end,
		// where Pdata[0] sits for any shorter history.
		chart.setVisibleXRangeMaximum(10f);
		chart.refreshDrawableState();
		chart.moveViewToX(1000);
		chart.invalidate();
		chart.setScaleXEnabled(true);
	}

	/**
	 * Applied once from onCreateView before any data. Only the bottom X axis stays and both Y axes
	 * are hidden. Drag and zoom act on X alone because Y scaling is disabled.
	 */
	public void F_InitLineChart (LineChart Chart)
	{
		//LineChart InitialSetting
		Chart.setPinchZoom(false);   //True放大 False單軸放大
		//圖表X坐標軸
		XAxis xAxis = Chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //設定X軸在圖表下方
		xAxis.setDrawGridLines(false);                 //設定格線，豎軸格線
		xAxis.setAvoidFirstLastClipping(false);        //頭尾標籤是否完整顯示
		xAxis.setDrawAxisLine(true);                  //x軸線是否顯示
		xAxis.setSpaceBetweenLabels(0);                //圖表標籤與標籤間是否要空格
		Chart.setDescription("");                // 設定表格右下角之敘述
		// hide right axis
		Chart.getAxisRight().setEnabled(false);
		// hide left axis
		Chart.getAxisLeft().setEnabled(false);
		Chart.setBorderColor(Color.TRANSPARENT);   //上下線顏色
		Chart.setHighlightEnabled(false);

		Chart.setGridBackgroundColor(0xffc0c0c0);
		// enable touch gestures
		Chart.setTouchEnabled(true);
		Chart.setDragEnabled(true);
		Chart.setScaleEnabled(true);
		Chart.setScaleYEnabled(false);
		// x-label bar 顏色
		Chart.setBackgroundColor(0xffc0c0c0);
	}
}
