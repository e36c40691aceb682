/*
 * Drives the dashboard: six tile buttons show outdoor temperature, humidity, UV index, wind, air
 * pressure and daily rain, and a seventh shows a moon phase picture. F_Main_DispAll reads the
 * application's active device and hands each raw integer field, with its unit enum, to a setter.
 * Each setter scales the value, picks a unit label, or substitutes a dash placeholder when the
 * field holds an invalid marker. The redraw runs after inflation and again whenever Update_handler
 * gets message 0. onAttach gives that handler to MainActivity so the activity can request
 * refreshes. Clicks on any tile or on the settings button go to the host through
 * FmainBtnClickListener.
 */
package com.evdator.bt5066;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class main_Fragment extends Fragment implements View.OnClickListener {
    MyImageButton Temperature_View;
    MyImageButton Humidity_View;
    MyImageButton UVIndex_View;
    MyImageButton Rain_View;
    MyImageButton Wind_View;
    MyImageButton Air_Pressure_View;
    ImageButton moon_phase_btn;
    /**
     * Set in onAttach; the host must be a MainActivity, or the cast there throws
     * ClassCastException.
     */
    private MainActivity mActivity;
    EvdatorApption app;
    /**
     * The last device drawn; it is reassigned on every F_Main_DispAll call.
     */
    private MyBleDevice device;

    /**
     * Refresh entry point for other code: a Message whose what is 0 redraws every tile, and any
     * other what value is ignored.
     */
    public Handler Update_handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 0: //Display all
                    F_Main_DispAll();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        ImageButton Setting_Btn = (ImageButton) view.findViewById(R.id.btn_Setting);
        Temperature_View = (MyImageButton)view.findViewById(R.id.imageButton_Temp);
        Humidity_View = (MyImageButton)view.findViewById(R.id.imageButton_Humidity);
        UVIndex_View = (MyImageButton)view.findViewById(R.id.imageMain_UV);
        Rain_View = (MyImageButton)view.findViewById(R.id.imageButton_Rain);
        Wind_View =(MyImageButton)view.findViewById(R.id.imageButton_WIND);
        Air_Pressure_View = (MyImageButton)view.findViewById(R.id.imageButton8);
        moon_phase_btn = (ImageButton)view.findViewById(R.id.imageButton_Moon);
        app = EvdatorApption.getInstance();

        Temperature_View.setOnClickListener(this);
        Humidity_View.setOnClickListener(this);
        UVIndex_View.setOnClickListener(this);
        Rain_View.setOnClickListener(this);
        Wind_View.setOnClickListener(this);
        moon_phase_btn.setOnClickListener(this);
        Air_Pressure_View.setOnClickListener(this);
        Setting_Btn.setOnClickListener(this);
        F_Main_DispAll();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity; // Get MainActivity reference
        // Hands Update_handler to the activity, which is how the activity later triggers
        // F_Main_DispAll.
        mActivity.setMainHandler(Update_handler);
    }

    public void F_Main_DispAll(){
        // With no active device a fresh MyBleDevice is drawn, so every setter below gets a
        // non-null source.
        device = app.ActiveDevice;
        if(device == null){
            device = new MyBleDevice();
        }
        F_SetTemperature(device.nOutDoorTemperature, device.tempUnit);
        F_SetHumiddity(device.nOutDoorHumidity);
        F_SetUV( device.nUV);
        F_SetWindSpeed(device.nWindSpeed, device.windSpeedUnit, device.nWindDirection);
        F_SetAirData(device.nAirPressure, device.airPressUnit);
        F_SetRain(device.nRain_daily, device.rainUnit);
        F_SetMonn(device.nMoon);
    }



    private void F_SetMonn(int nMoon) {
        /*
        * 參數        數值0         數值1        數值2        數值3        數值4        數值5        數值6        數值7        數值8        數值9        數值10        數值11
        * 顯示       新月        蛾眉月      蛾眉月      上弦月     盈凸月        盈凸月     滿月          虧凸月      虧凸月         下弦月        殘月          殘月
                    NEWMOON   LASTCRESCENT	LASTCRESCENT 	LASTQUARTER	WANINGGIBBOUS	WANINGGIBBOUS	FULLMOON	WAXINGGIBBOUS WAXINGGIBBOUS  FIRSTCRESENT   FIRSTCRESENT   WAXINGCRESENT
        * */
        int [] Moon_Id = {R.mipmap.moon_0, R.mipmap.moon_1, R.mipmap.moon_2, R.mipmap.moon_3, R.mipmap.moon_4, R.mipmap.moon_5, R.mipmap.moon_6, R.mipmap.moon_7, R.mipmap.moon_8, R.mipmap.moon_9, R.mipmap.moon_10,R.mipmap.moon_11};
        // Indices above 11 are clamped to the last of the 12 images; for example, 15 shows
        // moon_11.
        if(nMoon>11) nMoon = 11;
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), Moon_Id[nMoon]);
        moon_phase_btn.setImageBitmap(bitmap);
    }

    private void F_SetAirData(int nAirPressure, MyBleDevice.AIRPRES_UNIT airPressUnit) {
        float divStyle =0;
        String unitStr="";
            unitStr = (airPressUnit == MyBleDevice.AIRPRES_UNIT.AIR_Hpa)? "Hpa":unitStr;
            unitStr = (airPressUnit == MyBleDevice.AIRPRES_UNIT.AIR_mmHg)? "mmHg":unitStr;
            unitStr = (airPressUnit == MyBleDevice.AIRPRES_UNIT.AIR_inHg)? "inHg":unitStr;
            // Raw pressure is a scaled integer: inHg divides by 100 and every other unit by 10. So
            // 10132 in Hpa shows 1013.2, and 2992 in inHg shows 29.92. The unit label stays empty
            // for an enum value not matched above.
            divStyle = (airPressUnit == MyBleDevice.AIRPRES_UNIT.AIR_inHg)? 100 : 10;
            // The invalid marker is checked against the raw value, before any scaling.
            if (nAirPressure == MyBleDevice.INVALIDE_AIRPRE) {
                Air_Pressure_View.setText("- -");
            } else{
                Air_Pressure_View.setText(nAirPressure / divStyle);
            }
            Air_Pressure_View.setUint1Text(unitStr);
            Air_Pressure_View.invalidate();
    }

    private void F_SetWindSpeed(int nWindSpeed, MyBleDevice.WIND_UNIT windSpeedUnit, int nWindDirection) {
        float value           = nWindSpeed;
        String windspeedStr    = "";
        // The four speed units carry one implied decimal, so 123 in km/h shows 12.3. Beaufort
        // values are shown unscaled, and an unknown unit gets no label and no scaling.
        switch (windSpeedUnit){
            case WIND_MPH:
                windspeedStr = "mph";
                value = value/10;
                break;
            case WIND_KMH:
                windspeedStr = "km/h";
                value = value/10;
                break;
            case WIND_MS:
                windspeedStr = "m/s";
                value = value/10;
                break;
            case WIND_KNOTS:
                windspeedStr = "knots";
                value = value/10;
                break;
            case WIND_BFT:
                windspeedStr = "bft";
                break;
            default:
                windspeedStr= "";
                break;
        }
        Wind_View.setUint1Text(windspeedStr);
        // Only indices up to 15 look up the direction table; larger values leave the direction
        // text as it was.
        if(nWindDirection <=15)
            Wind_View.setWindText(MyBleDevice.win_direction[nWindDirection]);
        // Validity is checked on the raw speed, so the sentinel is compared before any division.
        if(nWindSpeed == MyBleDevice.INVALIDE_WINSPEED)
            Wind_View.setText("- -");
        else
            Wind_View.setText(value);
        Wind_View.invalidate();
    }

    private void F_SetTemperature(short nTemperature, MyBleDevice.TEMP_UNIT tempUnit) {
        String str;
        // Fahrenheit sign for U_F, Celsius sign for every other unit.
        str = (tempUnit == MyBleDevice.TEMP_UNIT.U_F)? "\u2109":"\u2103";
        if(nTemperature == MyBleDevice.INVALIDE_TEMP)
            Temperature_View.setText("- -");
        else{
            // Temperature arrives in tenths of a degree, so 235 becomes "23.5".
            String valueStr = String.valueOf(nTemperature/10.0f);
            Temperature_View.setText(valueStr);
        }
        Temperature_View.setUint1Text(str);
        Temperature_View.invalidate();
    }

    private void F_SetHumiddity(int nOutDoorHumid) {
        // Humidity is shown as the raw integer with a percent label; the invalid marker shows a
        // dash pair instead.
        if(nOutDoorHumid == MyBleDevice.INVALIDE_HUMI){
            Humidity_View.setText("- -");
        }else
            Humidity_View.setText(nOutDoorHumid);
        Humidity_View.setUint1Text("%");
        Humidity_View.invalidate();
    }

    /**
     * The UV index has no unit label and no scaling.
     */
    private void F_SetUV(int nUV) {
        if(nUV == MyBleDevice.INVALIDE_UV)
            UVIndex_View.setText("- -");
        else
            UVIndex_View.setText(nUV);
        UVIndex_View.invalidate();
    }

    private void F_SetRain(int nRain_daily, MyBleDevice.RAIN_UNIT rainUnit) {
        float actual_rain = nRain_daily;
        // Millimetres carry one implied decimal and inches two, so a raw 25 shows 2.5 mm or 0.25
        // inch. Both unit lines are reset on every call. Unknown units clear both labels and leave
        // the value unscaled.
        switch (rainUnit){
            case RAIN_MM:
                actual_rain = actual_rain/10.0f;
                Rain_View.setUint1Text("mm");
                Rain_View.setUint2Text("");
                break;
            case RAIN_INCH:
                Rain_View.setUint1Text("inch");
                Rain_View.setUint2Text("");
                actual_rain = actual_rain/100.0f;
                break;
            default:
                Rain_View.setUint1Text("");
                Rain_View.setUint2Text("");
                break;
        }
        // Any negative raw rainfall counts as invalid and shows a dash pair.
        if(nRain_daily < 0)
            Rain_View.setText("- -");
        else
            Rain_View.setText(actual_rain);
        Rain_View.invalidate();
    }

    @Override
    public void onClick(View v) {
        if (getActivity() instanceof FmainBtnClickListener) {
            ((FmainBtnClickListener) getActivity()).onFMainBtnClick(v);
        }
    }
    /**
     * Host activities implement this to learn which tile, or the settings button, was clicked.
     */
    public interface FmainBtnClickListener {
        void onFMainBtnClick(View v);
    }

    private int divide_BeaufortWindScale(float nWindSpeed){
        if (nWindSpeed < 1)
            return 0;
        else if (nWindSpeed <= 5)
            return 1;
        else if (nWindSpeed <= 11)
            return 2;
        else if (nWindSpeed <= 19)
            return 3;
        else if (nWindSpeed <= 28)
            return 4;
        else if (nWindSpeed <= 38)
            return 5;
        else if (nWindSpeed <= 49)
            return 6;
        else if (nWindSpeed <= 61)
            return 7;
        else if (nWindSpeed <= 74)
            return 8;
        else if (nWindSpeed <= 88)
            return 9;
        else if (nWindSpeed <= 102)
            return 10;
        else if (nWindSpeed <= 117)
            return 11;
        else if (nWindSpeed >= 118)
            return 12;
        else
            return 0;
    }
}
