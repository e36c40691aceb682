/*
 * Shows the active device's UV reading, its min and max, and a line chart of its UV history.
 * onCreateView binds the views, styles the chart once through F_InitLineChart and then calls
 * F_DispAll. F_DispAll copies the device's UVHistroy into an int array and hands it to setData,
 * which rebuilds the chart. Picking a segment asks MainActivity to read a number of history pages
 * instead of redrawing. F_DispAll is public and rebuilds everything from the device each time it
 * runs; when no device is active, an empty MyBleDevice takes its place so the views still fill.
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

public class UV_Fragment extends Fragment {
    LineChart uv_Chart;
    EvdatorApption app;
    MyImageButton uv_title_btn;
    TextView uv_number_view;
    TextView uv_Min_view;
    TextView uv_Max_view;
    SegmentControl uv_Segment;
    /**
     * Device shown by the last F_DispAll; it is replaced on every call.
     */
    MyBleDevice device;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.uv_fragment, container, false);

        app = EvdatorApption.getInstance();
        uv_title_btn = (MyImageButton) view.findViewById(R.id.imageButton_UV);
        uv_number_view = (TextView) view.findViewById(R.id.UV_Number);
        uv_Min_view = (TextView) view.findViewById(R.id.UV_Min);
        uv_Max_view = (TextView) view.findViewById(R.id.UV_Max);
        uv_Segment = (SegmentControl) view.findViewById(R.id.UV_History_Segment);
        uv_Chart = (LineChart) view.findViewById(R.id.LineChart_UV);

        uv_title_btn.setText(getString(R.string.UV_INDEX));
        uv_title_btn.setTextSize(20);
        uv_Chart.getPaint(Chart.PAINT_INFO).setColor(Color.rgb(0, 0, 0));
        uv_Chart.setNoDataText("No data found");

        F_InitLineChart(uv_Chart);
        // A click only requests history through SegmentControlClick; the chart itself changes only
        // when F_DispAll runs.
        uv_Segment.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                SegmentControlClick(index);
            }
        });

        F_DispAll();
        return view;

    }

    public void F_DispAll() {
        device = EvdatorApption.getInstance().ActiveDevice;
        if (device == null) {
            device = new MyBleDevice();
        }

        // Maps the history length to a segment index in pages of 48 entries: 96 entries give 2,
        // minus 1, so index 1. Both 48 entries and 0 to 47 entries give index 0, since nothing is
        // subtracted below 1.
        int nPages = device.UVHistroy.size() / 48;
        if(nPages > 0){
            nPages -= 1;
        }
        uv_Segment.setCurrentIndex(nPages);

        // A negative nUV means there is no reading, so placeholders replace the number and the min
        // and max.
        if (device.nUV >= 0) {
            uv_number_view.setText(String.valueOf(device.nUV));
            uv_Min_view.setText(getString(R.string.MIN) + ": " + String.valueOf(device.nUV_Min));
            uv_Max_view.setText(getString(R.string.MAX) + ": " + String.valueOf(device.nUV_Max));
        } else {
            uv_number_view.setText("- -");
            uv_Min_view.setText(getString(R.string.MIN)+": _ _");
            uv_Max_view.setText(getString(R.string.MAX)+": _ _");
        }


        // An empty history yields an empty array, which makes setData clear the chart.
        int histroy_length = device.UVHistroy.size();
        int[]  lHistroy =new int[histroy_length];
        for(int i = 0;i<device.UVHistroy.size() ;i++){
            lHistroy[i] = device.UVHistroy.get(i);
        }

        setData("",uv_Chart, lHistroy);


    }
    /**
     * The segment index is one less than the page count requested, so index 0 requests 1 and index
     * 1 requests 2, the reverse of the mapping in F_DispAll. The cast assumes MainActivity hosts
     * this fragment.
     */
    private void SegmentControlClick(int index) {
        EvdatorApption.getInstance().F_GetCurrentTimeString();
        MainActivity activity = (MainActivity) getActivity();
        activity.F_StartReadUVHistory(index+1);
    }



    /**
     * Plots Data in reverse, so Data[0] ends up at the right; type becomes the data set label.
     * Null or empty Data clears the chart instead.
     */
    private void setData(String  type,LineChart linechart, int[] Data) {
        if(Data == null){
            linechart.clear();
            return;
        }

        if(Data.length !=0){

            String[] xVals = new String[Data.length];//Xvalues 是完全匹配一对一的跟values是一样长度
            float[] yVals = new float[Data.length];//Yvalues

            String[] iVals = new String[Data.length];//Xvalues 是完全匹配一对一的跟values是一样长度
            // Label 0 comes from F_GetStartTimeStr and each later label from a fresh F_GetPre30Min
            // call, so labels are built in the same order as Data.
            for (int i = 0; i < Data.length; i++) {
                if (i == 0) {
                    iVals[i] = app.F_GetStartTimeStr();
                } else if (i == 1) {
                    iVals[i] = app.F_GetPre30Min();
                } else {
                    iVals[i] = app.F_GetPre30Min();
                }
            }

            // Labels and values are reversed together, so each value keeps its label: for Data {5,
            // 3, 1} the points read 1, 3, 5 and the last point carries the start-time label.
            for (int i = 0; i < Data.length; i++) {
                xVals[i] = iVals[Data.length - i - 1];
            }

            for (int i = 0; i < Data.length; i++) {
                yVals[i] = Data[Data.length - i - 1];
            }


            // Clearing first means the chart holds only the data set built below.
            linechart.clear();
            linechart.resetTracking();

            ArrayList<String> xVals_new = new ArrayList<String>();

            for (int i = 0; i < xVals.length; i++) {
                xVals_new.add(xVals[i]);
            }

            ArrayList<Entry> yVals_new = new ArrayList<Entry>();

            for (int i = 0; i < yVals.length; i++) {
                // Each entry pairs a value with its x index, which is also its position in
                // xVals_new.
                yVals_new.add(new Entry(yVals[i], i));
            }

            LineDataSet set1 = new LineDataSet(yVals_new, type);


            set1.setDrawCubic(false);
            set1.setCubicIntensity(0.2f);


            set1.setDrawFilled(false);
            set1.setDrawCircles(true);
            set1.setLineWidth(1f);
            set1.setCircleSize(2f);
            set1.setHighlightEnabled(false);
            set1.setHighLightColor(Color.rgb(244, 0, 0));
            set1.setColor(Color.rgb(255, 0, 0));
            // Point labels print as whole numbers; a value of 3.7 would show as 3, though the
            // values here come from ints.
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "" + (int) value;
                }
            });

            LineData data = new LineData(xVals_new, set1);
            linechart.setData(data);
            // Longer histories get a higher minimum horizontal zoom: up to 48 points need 2x, up
            // to 96 need 4x, up to 144 need 8x, up to 192 need 16x, and more need 32x. For
            // example, 100 points fall in the 8x band.
            if(Data.length<=48){
                linechart.setScaleMinima(2.0f, 1f);
                linechart.setScaleX(1.0f);
            }else if(Data.length<=96){
                linechart.setScaleMinima(4.0f, 1f);
                linechart.setScaleX(1.0f);
            }else if(Data.length<=144){
                linechart.setScaleMinima(8.0f, 1f);
                linechart.setScaleX(1.0f);
            }
            else if(Data.length<=192){
                linechart.setScaleMinima(16.0f, 1f);
                linechart.setScaleX(1.0f);
            }
            else{
                linechart.setScaleMinima(32.0f, 1f);
                linechart.setScaleX(1.0f);
            }
            // At most 10 x units are visible at once, so long histories are scrolled through
            // rather than squeezed.
            linechart.setVisibleXRangeMaximum(10);

            linechart.refreshDrawableState();
            // An x far past the last index moves the view to the right-hand end, where Data[0] is
            // plotted.
            linechart.moveViewToX(1000);

            linechart.invalidate();
            linechart.setScaleXEnabled(true);

        }
        else{
            linechart.clear();
        }


    }

    /**
     * Applies the styling that does not depend on data: no axis on either side, a grey background,
     * dragging, and zoom along X only. Y scaling is switched off while general scaling stays on.
     */
    public void F_InitLineChart(LineChart mLineChart) {
        mLineChart.setPinchZoom(false);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);

        mLineChart.setDescription("");
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisLeft().setEnabled(false);
        mLineChart.setBorderColor(Color.TRANSPARENT);
        mLineChart.setHighlightEnabled(false);
        mLineChart.setGridBackgroundColor(0xFFC0C0C0);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);

        mLineChart.setScaleEnabled(true);
        mLineChart.setScaleYEnabled(false);

        mLineChart.setBackgroundColor(0xFFC0C0C0);
    }
}
