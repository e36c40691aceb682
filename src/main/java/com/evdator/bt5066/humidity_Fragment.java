/*
 * Fills the humidity screen from the application's active device: current indoor and outdoor
 * readings, plus min, max and mean lines for each. onCreateView inflates the layout, sends the
 * history button's clicks to this fragment, caches the text views and then calls F_DispAll.
 * F_DispAll reads the device fields and writes formatted strings into those views. Any reading
 * above 100 is shown as a blank placeholder instead of a number. Button clicks are passed on to
 * the host activity through FHumidityBtnClickListener.
 */
package com.evdator.bt5066;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class humidity_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Singleton fetched in onCreateView, and F_DispAll reads ActiveDevice from it. F_DispAll must
     * therefore not run before onCreateView has assigned this field and the text views.
     */
    EvdatorApption app;
    TextView InDoor_Humidity,OutDoor_Humidity;
    MyImageButton button_HumidityHistory;
    TextView Min_OutDoor_Humidity, Max_OutDoor_Humidity, Avg_OutDoor_Humidity;
    TextView Min_InDoor_Humidity, Max_InDoor_Humidity, Avg_InDoor_Humidity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.humidity_fragment, container, false);
        button_HumidityHistory = (MyImageButton)view.findViewById(R.id.imageButton_Humidity_History);
        button_HumidityHistory.setText(this.getString(R.string.HUMIDITY_HISTORY));
        button_HumidityHistory.setTextSize(15.0f);
        button_HumidityHistory.setCenter(true);
        button_HumidityHistory.setOnClickListener(this);
        app = EvdatorApption.getInstance();
        InDoor_Humidity = view.findViewById(R.id.InDoor_Humidity);
        OutDoor_Humidity = view.findViewById(R.id.OutDoor_Humidity);
        Min_OutDoor_Humidity = view.findViewById(R.id.Min_OutDoor_Humidity);
        Max_OutDoor_Humidity = view.findViewById(R.id.Max_OutDoor_Humidity);
        Avg_OutDoor_Humidity = view.findViewById(R.id.Avg_OutDoor_Humidity);
        Min_InDoor_Humidity = view.findViewById(R.id.Min_InDoor_Humidity);
        Max_InDoor_Humidity = view.findViewById(R.id.Max_InDoor_Humidity);
        Avg_InDoor_Humidity = view.findViewById(R.id.Avg_InDoor_Humidity);

        // The first fill happens here, once every view reference above is set.
        F_DispAll();
        return view;
    }

    public  void F_DispAll(){
        String min_str = this.getString(R.string.MIN);
        String max_str = this.getString(R.string.MAX);
        String avg_str = this.getString(R.string.AVG);
        // When no device is active, a fresh MyBleDevice is read instead, so the field reads below
        // do not dereference null.
        MyBleDevice device = app.ActiveDevice;
        if(device == null)
            device = new MyBleDevice();

        //當前
        if(device.nInDoorHumidity > 100){
            InDoor_Humidity.setText("_ _"  );
        }else{
            InDoor_Humidity.setText(String.valueOf(device.nInDoorHumidity)  );
        }
        if(device.nOutDoorHumidity > 100){
            OutDoor_Humidity.setText("_ _" );
        }else{
            OutDoor_Humidity.setText(String.valueOf(device.nOutDoorHumidity) );
        }

        //歷史最值
        String str;
        // Each history line is the localized label, a colon and the value followed by " %", for
        // example MIN: 35 %. A value over 100 gives MIN: _ _ %.
        if(device.nIndoorHumidity_Min > 100){
            str = min_str + ": _ _ %";
        }else{
            str = min_str + ": " + String.valueOf(device.nIndoorHumidity_Min) + " %";
        }
        Min_InDoor_Humidity.setText(str);

        if(device.nIndoorHumidity_Max > 100){
            str = max_str + ": _ _ %";
        }else{
            str = max_str + ": " + String.valueOf(device.nIndoorHumidity_Max) + " %";
        }
        Max_InDoor_Humidity.setText(str);

        // The mean needs both extremes, so either one above 100 blanks it. Otherwise it is the
        // integer midpoint, truncated: max 71 and min 40 give 111/2 = 55.
        if(device.nIndoorHumidity_Max > 100 || device.nIndoorHumidity_Min > 100){
            str = avg_str + ": _ _  %";
        }else{
            int temp = (device.nIndoorHumidity_Max + device.nIndoorHumidity_Min)/2;
            str = avg_str + ": " + String.valueOf(temp) + " %";
        }
        Avg_InDoor_Humidity.setText(str);


        if(device.nIndoorHumidity_Min > 100){
            str = min_str + ": _ _ %";
        }else{
            str = min_str + ": " + String.valueOf(device.nIndoorHumidity_Min) + " %";
        }
        Min_InDoor_Humidity.setText(str);

        if(device.nIndoorHumidity_Max > 100){
            str = max_str + ": _ _ %";
        }else{
            str = max_str + ": " + String.valueOf(device.nIndoorHumidity_Max) + " %";
        }
        Max_InDoor_Humidity.setText(str);

        if(device.nIndoorHumidity_Max > 100 || device.nIndoorHumidity_Min > 100){
            str = avg_str + ": _ _  %";
        }else{
            int temp = (device.nIndoorHumidity_Max + device.nIndoorHumidity_Min)/2;
            str = avg_str + ": " + String.valueOf(temp) + " %";
        }
        Avg_InDoor_Humidity.setText(str);


        // Outdoor history follows the same rules as indoor, reading the outdoor min and max fields
        // into the outdoor views.
        if(device.nOutdoorHumidity_Min > 100){
            str = min_str + ": _ _ %";
        }else{
            str = min_str + ": " + String.valueOf(device.nOutdoorHumidity_Min) + " %";
        }
        Min_OutDoor_Humidity.setText(str);

        if(device.nOutdoorHumidity_Max > 100){
            str = max_str + ": _ _ %";
        }else{
            str = max_str + ": " + String.valueOf(device.nOutdoorHumidity_Max) + " %";
        }
        Max_OutDoor_Humidity.setText(str);

        if(device.nOutdoorHumidity_Max > 100 || device.nOutdoorHumidity_Min > 100){
            str = avg_str + ": _ _  %";
        }else{
            int temp = (device.nOutdoorHumidity_Max + device.nOutdoorHumidity_Min)/2;
            str = avg_str + ": " + String.valueOf(temp) + " %";
        }
        Avg_OutDoor_Humidity.setText(str);
    }

    @Override
    public void onClick(View v) {
        // Clicks reach the host only if it implements FHumidityBtnClickListener; otherwise
        // they are dropped.
        if (getActivity() instanceof FHumidityBtnClickListener) {
            ((FHumidityBtnClickListener) getActivity()).FHumidityBtnClick(v);
        }
    }

    /**
     * Host activities implement this to receive the history button's clicks; the View argument is
     * the clicked button.
     */
    public interface FHumidityBtnClickListener {
        void FHumidityBtnClick(View v);
    }

}
