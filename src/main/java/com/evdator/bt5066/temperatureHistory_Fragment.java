/*
 * Draws the active device's stored indoor and outdoor history as two line charts, showing humidity
 * or temperature according to the host MainActivity's nDetial_Type. onCreateView styles and
 * empties both charts, sets their titles and wires the segment control. F_DispAll then picks
 * F_DispHumiHistory or F_DispTempHistory, which turn the device's history lists into float arrays
 * and pass them to setData. Tapping a segment asks MainActivity to start reading another block of
 * history. Mainactivity is assigned in onCreateView, so F_DispAll, and any setData call with data,
 * depend on that having run first.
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

public class temperatureHistory_Fragment extends Fragment {


    /**
     * Its selected index tracks how many 48-sample blocks are loaded; a tap at index i makes
     * SegmentControlClick pass i+1 to MainActivity.
     */
    SegmentControl temperatureHistory_Segment;
    LineChart inDoorChat, outDoorChat;
    EvdatorApption app;
    /**
     * Captured once in onCreateView; the display methods use it only as a null check and read
     * app.ActiveDevice for the data itself.
     */
    MyBleDevice device;
    /**
     * Host activity, cast in onCreateView; its nDetial_Type selects humidity or temperature for
     * the titles, the data, the segment requests and the value formatting.
     */
    MainActivity Mainactivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.temperature_history_fragment, container, false);
        app=EvdatorApption.getInstance();
        device=app.ActiveDevice;
        temperatureHistory_Segment=(SegmentControl)view.findViewById(R.id.tempture_History_Segment);

        outDoorChat=(LineChart)view.findViewById(R.id.outdoor_temp_history_chat);
        // The info paint draws the no-data text; black keeps it readable on the grey background
        // that F_InitLineChart sets.
        outDoorChat.getPaint(Chart.PAINT_INFO).setColor(Color.rgb(0, 0, 0));
        inDoorChat=(LineChart)view.findViewById(R.id.indoor_temp_history_chat);
        inDoorChat.getPaint(Chart.PAINT_INFO).setColor(Color.rgb(0, 0, 0));

        String NoDataStr=getString(R.string.No_Data);
        inDoorChat.setNoDataText(NoDataStr);
        outDoorChat.setNoDataText(NoDataStr);

        // Style both charts, then clear them with a null array; setData returns on null before it
        // reads Mainactivity, which is not yet assigned at this point.
        F_InitLineChart(inDoorChat);
        F_InitLineChart(outDoorChat);
        setData("", inDoorChat, null);
        setData("", outDoorChat, null);

        TextView textView_out_door=(TextView)view.findViewById(R.id.out_door_history);
        TextView textView_in_door=(TextView)view.findViewById(R.id.in_door_history);

        Mainactivity = (MainActivity) getActivity();

        // Any other nDetial_Type leaves both titles untouched.
        switch (Mainactivity.nDetial_Type) {

            case DETIAL_HUMI:
                textView_out_door.setText(R.string.OUTDOOR_HUMIDITY_HISTORY);
                textView_in_door.setText(R.string.INDOOR_HUMIDITY_HISTORY);
                break;
            case DETIAL_TEMP:
                textView_out_door.setText(R.string.OUTDOOR_TEMPERATURE_HISTORY);
                textView_in_door.setText(R.string.INDOOR_TEMPERATURE_HISTORY);
                break;
        }

        temperatureHistory_Segment.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                SegmentControlClick(index);
            }
        });
        // Fill the charts at once from whatever history the active device already holds.
        F_DispAll();
        return view;
    }

    public void F_DispAll()
    {

        // Dispatches on the same type as the titles; any other value draws nothing, so the charts
        // stay empty.
        switch (Mainactivity.nDetial_Type) {

            case DETIAL_HUMI:
                F_DispHumiHistory();
                break;
            case DETIAL_TEMP:
                F_DispTempHistory();
                break;
        }


    }

    public void F_DispHumiHistory()
    {
        if(device==null)
            return;
        // Segment index is the number of whole 48-sample blocks minus one, floored at 0: 47
        // samples give 0, 96 or 100 give 1, 150 gives 2. SegmentControlClick adds the one back
        // when a segment is tapped.
        short nIndcatorPoint=0;
        if(app.ActiveDevice.inDoorHumiHistroy.size()/48>0)
            nIndcatorPoint=(short)(app.ActiveDevice.inDoorHumiHistroy.size()/48-1);

        temperatureHistory_Segment.setCurrentIndex(nIndcatorPoint);

        // Humidity readings are capped at 95 before plotting, so 98 becomes 95; values of 95 or
        // less pass unchanged.
        float Tmp[]=new float[app.ActiveDevice.inDoorHumiHistroy.size()];
        for(int i=0; i<app.ActiveDevice.inDoorHumiHistroy.size(); i++) {
            Integer fNew=app.ActiveDevice.inDoorHumiHistroy.get(i);
            if(fNew>95)
                fNew=95;
            Tmp[i]=fNew;
        }
        setData("", inDoorChat, Tmp);


        float Tmp1[]=new float[app.ActiveDevice.outDoorHumiHistroy.size()];
        for(int i=0; i<app.ActiveDevice.outDoorHumiHistroy.size(); i++) {
            Integer fNew=app.ActiveDevice.outDoorHumiHistroy.get(i);

            if(fNew>95)
                fNew=95;
            Tmp1[i]=fNew;
        }
        setData("", outDoorChat, Tmp1);

    }

    public void F_DispTempHistory()
    {

        if(device==null)
            return;
        // Same segment index rule as the humidity view, based on the indoor temperature list only.
        short nIndcatorPoint=0;
        if(app.ActiveDevice.inDoorTempHistroy.size()/48>0)
            nIndcatorPoint=(short)(app.ActiveDevice.inDoorTempHistroy.size()/48-1);

        temperatureHistory_Segment.setCurrentIndex(nIndcatorPoint);

        // Temperatures are stored in tenths of a degree, so 235 plots as 23.5.
        float TmpTempIm[]=new float[app.ActiveDevice.inDoorTempHistroy.size()];
        for(int i=0; i<app.ActiveDevice.inDoorTempHistroy.size(); i++)
            TmpTempIm[i]=(float)app.ActiveDevice.inDoorTempHistroy.get(i)/10;
        setData("", inDoorChat, TmpTempIm);


        float TmpTempOut[]=new float[app.ActiveDevice.outDoorTempHistroy.size()];
        for(int i=0; i<app.ActiveDevice.outDoorTempHistroy.size(); i++)
            TmpTempOut[i]=(float)app.ActiveDevice.outDoorTempHistroy.get(i)/10;
        setData("", outDoorChat, TmpTempOut);


    }


    private void SegmentControlClick(int index)
    {
        // Segment indices start at 0 while the read methods receive index+1, so the first segment
        // asks for 1.
        int nTempIndcex=index+1;
        EvdatorApption.getInstance().F_GetCurrentTimeString();

        switch (Mainactivity.nDetial_Type) {

            case DETIAL_HUMI:
                Mainactivity.F_StartReadHudityHistory(nTempIndcex);
                break;
            case DETIAL_TEMP:
                Mainactivity.F_StartReadTempHistory(nTempIndcex);
                break;
        }


    }

    /**
     * Replaces a chart's data with fTemp plotted in reverse order, so fTemp[0] sits at the
     * right-hand end. A null or empty array only clears the chart, which then shows its no-data
     * text.
     */
    private void setData(String strLetgend, LineChart lineChat, float[] fTemp) {


        if(fTemp==null)
        {
            lineChat.clear();
            return;
        }

        if(fTemp.length==0)
        {
            lineChat.clear();
            return;
        }


        final String[] xData = new String[fTemp.length];
        final String[] yData = new String[fTemp.length];


        // The label for fTemp[0] comes from F_GetStartTimeStr; every other label comes from its
        // own F_GetPre30Min call, since the i==1 branch and the later branch do the same thing.
        String xValue[]=new String[fTemp.length];
        for (int i = 0; i < fTemp.length; i++) {


            if (i == 0)
            {
                xValue[i]=app.F_GetStartTimeStr();
            }
            else
            if(i==1)
            {
                xValue[i]=app.F_GetPre30Min();
            }
            else
            {
                xValue[i]=app.F_GetPre30Min();
            }


        }

        // Reverse both series: with fTemp {a, b, c}, yData becomes {c, b, a} and xData keeps each
        // value paired with its own label, leaving a and the start-time label at x index 2.
        for (int i = 0; i <fTemp.length; i++) {

            xData[i]=xValue[xValue.length-i-1];
            yData[i]=String.valueOf(fTemp[fTemp.length-i-1]);

        }

        lineChat.clear();
        lineChat.resetTracking();


        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for(int i=0; i<yData.length; i++)
        {
            // Entry takes (value, x index), and the x index points into xVals, so both lists must
            // keep the same length and order.
            entries.add(new Entry(Float.parseFloat(yData[i]), i));
        }


        LineDataSet dataSet = new LineDataSet(entries, strLetgend); // add entries to dataset

        // Straight line segments with small dots at each point and no fill below the line.
        dataSet.setDrawCubic(false);
        dataSet.setCubicIntensity(0.2f);
        dataSet.setDrawFilled(false);
        dataSet.setDrawCircles(true);
        dataSet.setLineWidth(1f);
        dataSet.setCircleSize(2f);
        dataSet.setHighlightEnabled(false);

        dataSet.setHighLightColor(Color.rgb(244, 0, 0));


        dataSet.setColor(Color.rgb(255, 0, 0));



        //湿度值显示为整数
        if(Mainactivity.nDetial_Type==MainActivity.Detial_Type.DETIAL_HUMI)
        {
            // Humidity point labels drop the fraction by casting to int, so 57.9 prints as 57.
            dataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ""+ (int)value;
                }
            });
        }



        LineData data = new LineData(xVals, dataSet);
        lineChat.setData(data);


        // The minimum X zoom doubles per 48 samples: up to 48 points gives 2x, up to 96 gives 4x,
        // up to 144 gives 8x, up to 192 gives 16x, and more gives 32x. For example, 100 samples
        // get 8x.
        if(fTemp.length<=48)
        {
            lineChat.setScaleMinima(2f, 1f);
            lineChat.setScaleX(1f);
        }else
        if(fTemp.length<=96)
        {
            lineChat.setScaleMinima(4f, 1f);
            lineChat.setScaleX(1f);
        }else
        if(fTemp.length<=144)
        {
            lineChat.setScaleMinima(8f, 1f);
            lineChat.setScaleX(1f);
        }
        else
        if(fTemp.length<=192)
        {
            lineChat.setScaleMinima(16f, 1f);
            lineChat.setScaleX(1f);
        }
        else
        {
            lineChat.setScaleMinima(32f, 1f);
            lineChat.setScaleX(1f);
        }

        // At most 10 x units are visible at once; moving to x 1000 pushes shorter series to their
        // right-hand end, where fTemp[0] and its neighbours are.
        lineChat.setVisibleXRangeMaximum(10);
        lineChat.refreshDrawableState();
        lineChat.moveViewToX(1000);
        lineChat.invalidate();
        lineChat.setScaleXEnabled(true);


    }
    //初始化图表
    public void F_InitLineChart(LineChart lineChart)
    {
        // With pinch zoom off the axes scale separately, and setScaleYEnabled(false) below then
        // leaves only horizontal zoom.
        lineChart.setPinchZoom(false);


        // Labels go under the plot with no vertical grid lines and no extra spacing between x
        // labels.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);




        lineChart.setDescription("");

        // Both y axes are hidden, so the chart shows no value scale.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(false);


        lineChart.setBorderColor(Color.TRANSPARENT);

        lineChart.setHighlightEnabled(false);
        lineChart.setGridBackgroundColor(Color.rgb(192, 192, 192));
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setBackgroundColor(Color.rgb(192, 192, 192));




    }
}
