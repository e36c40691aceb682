/*
 * Shows the active device's current indoor and outdoor temperatures plus each side's minimum,
 * maximum, average, heat index and dew point, and forwards taps on the history button to the host
 * activity. onCreateView binds the views and calls F_DispAll. F_DispAll reads every value from
 * app.ActiveDevice, or from a new MyBleDevice when none is active, and formats each one as text.
 * Device values are in tenths of a degree; invalid ones show "_ _", and out-of-range heat index
 * and dew point values show "LL.L" or "HH.H". F_DispAll is public and can be called again to
 * refresh once the views are bound.
 */
package com.evdator.bt5066;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class temperature_Fragment extends Fragment implements View.OnClickListener{

    TextView frag_temp_InTemp_View;

    TextView frag_temp_OutTemp_View;

    TextView temp_Unit_view_in;
    TextView temp_Unit_view_out;

    TextView temp_OutdoorMin;
    TextView temp_OutdoorMax;
    TextView temp_OutdoorAvg;
    TextView temp_OutdoorHeat;
    TextView temp_OutdoorDev;

    TextView temp_IndoorMin;
    TextView temp_IndoorMax;
    TextView temp_IndoorAvg;
    TextView temp_IndoorHeat;
    TextView temp_IndoorDev;

    MyImageButton button_TemperatureHistory;

    /**
     * Implemented by the host activity to receive the history button's clicks; onClick checks for
     * it, so an activity without it ignores them.
     */
    public interface FtemperatureBtnClickListener {
        public void onFTemperatureBtnClick(View v);
    }

    EvdatorApption app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.temperature_fragment, container, false);
        app=EvdatorApption.getInstance();
        frag_temp_InTemp_View=(TextView)view.findViewById(R.id.frag_temp_InTemp);
        frag_temp_OutTemp_View=(TextView)view.findViewById(R.id.frag_temp_OutTemp);

        temp_Unit_view_in =(TextView)view.findViewById(R.id.frag_Temp_Unit_in);
        temp_Unit_view_out =(TextView)view.findViewById(R.id.frag_Temp_Unit_out);

        temp_OutdoorMin =(TextView)view.findViewById(R.id.Temp_MIN);
        temp_OutdoorMax =(TextView)view.findViewById(R.id.Temp_MAX);
        temp_OutdoorAvg =(TextView)view.findViewById(R.id.Temp_AVG);
        temp_OutdoorHeat = (TextView)view.findViewById(R.id.Temp_HEAT);
        temp_OutdoorDev = (TextView)view.findViewById(R.id.Temp_DEV);

        temp_IndoorMin =(TextView)view.findViewById(R.id.IN_Temp_MIN);
        temp_IndoorMax =(TextView)view.findViewById(R.id.IN_Temp_MAX);
        temp_IndoorAvg =(TextView)view.findViewById(R.id.IN_Temp_AVG);
        temp_IndoorHeat = (TextView)view.findViewById(R.id.IN_Temp_HEAT);
        temp_IndoorDev = (TextView)view.findViewById(R.id.IN_Temp_DEV);

        button_TemperatureHistory=(MyImageButton) view.findViewById(R.id.imageButton_Temp_History);
        button_TemperatureHistory.setText(getString(R.string.TEMPERATURE_HISTORY));
        button_TemperatureHistory.setTextSize(15);
        button_TemperatureHistory.setCenter(true);
        // This fragment is the button's click listener; onClick handles the forwarding.
        button_TemperatureHistory.setOnClickListener(this);


        // Populate every field once the views exist.
        F_DispAll();
        return view;
    }

    public void F_DispAll()
    {

        // A missing active device is replaced by a fresh MyBleDevice, so the views show its
        // default values instead of failing on null.
        MyBleDevice CurrentDevice=app.ActiveDevice;
        if(CurrentDevice==null)
            CurrentDevice=new MyBleDevice();

        String TempUint=null;
        // Any unit other than U_C is shown with the Fahrenheit string; this same unit text is
        // appended to every field below.
        if(CurrentDevice.tempUnit== MyBleDevice.TEMP_UNIT.U_C)
            TempUint=getString(R.string.UINT_C);
        else
            TempUint=getString(R.string.UINT_F);

        temp_Unit_view_in.setText(TempUint);
        temp_Unit_view_out.setText(TempUint);

        String temp=null;
        // Current readings are valid unless they equal INVALIDE_TEMP, and they keep one decimal:
        // 235 shows as 23.5.
        if(CurrentDevice.nInDoorTemperature!=MyBleDevice.INVALIDE_TEMP)
            temp=String.valueOf(CurrentDevice.nInDoorTemperature/10f);
        else
            temp="_ _";

        frag_temp_InTemp_View.setText(temp);

        if(CurrentDevice.nOutDoorTemperature!=MyBleDevice.INVALIDE_TEMP)
            temp=String.valueOf(CurrentDevice.nOutDoorTemperature/10f);
        else
            temp="_ _";

        frag_temp_OutTemp_View.setText(temp);

        //室内最小温度
        temp=null;
        // Min and max are valid only below INVALIDE_TEMP and are shown as whole degrees, truncated
        // toward zero: 237 gives 23 and -15 gives -1.
        if(CurrentDevice.nIndoorTemp_Min<MyBleDevice.INVALIDE_TEMP)
        {
            short value=(short)(CurrentDevice.nIndoorTemp_Min/10);
            temp=getString(R.string.MIN)+":  " +String.valueOf(value)+ " " +TempUint;

        }
        else
            temp=getString(R.string.MIN)+":  " +"_ _ " +TempUint;

        temp_IndoorMin.setText(temp);

        //室内最大温度
        temp=null;
        if(CurrentDevice.nIndoorTemp_Max<MyBleDevice.INVALIDE_TEMP)
        {
            short value=(short)(CurrentDevice.nIndoorTemp_Max/10);
            temp=getString(R.string.MAX)+":  " +String.valueOf(value)+ " " +TempUint;
        }
        else
            temp=getString(R.string.MAX)+":  " +"_ _ " +TempUint;

        temp_IndoorMax.setText(temp);

        //室内平均温度
        temp=null;
        // The average needs both extremes to be valid. The sum, the halving and the divide by 10
        // are all integer steps, so max 301 and min 200 give 501/2 = 250, shown as 25.
        if(CurrentDevice.nIndoorTemp_Max>=MyBleDevice.INVALIDE_TEMP || CurrentDevice.nIndoorTemp_Min>=MyBleDevice.INVALIDE_TEMP )
        {
            temp=getString(R.string.AVG)+":  " +"_ _ " +TempUint;

        }
        else
        {
            int value = (CurrentDevice.nIndoorTemp_Max+CurrentDevice.nIndoorTemp_Min)/2;
            temp=getString(R.string.AVG)+":  " +String.valueOf(value/10)+ " " +TempUint;
        }

        temp_IndoorAvg.setText(temp);

        //室内热指数
        temp=null;
        // The heat index is valid when the field divided by 10 in integer arithmetic is below
        // INVALIDE_TEMP. Within its limits it keeps one decimal and the unit; outside them it
        // shows LL.L or HH.H with no unit.
        if(CurrentDevice.nIndoorTemp_HEAT/10<MyBleDevice.INVALIDE_TEMP)
        {
            float tempData = (float)CurrentDevice.nIndoorTemp_HEAT/10;
            if (CurrentDevice.tempUnit == MyBleDevice.TEMP_UNIT.U_C) {
                // Celsius limits: under 26.6 shows LL.L and 57.8 or more shows HH.H. For example,
                // 305 is 30.5 and prints with the unit.
                if(tempData<26.6f)
                {
                    temp = "LL.L";
                }
                else if (tempData>=57.8f) {
                    temp = "HH.H";
                } else {
                    temp = String.valueOf(CurrentDevice.nIndoorTemp_HEAT / 10f) + " " + TempUint;
                }
            }else

            {
                // Fahrenheit limits are 80 and 136, with the same low and high markers.
                if(tempData<80)
                {
                    temp = "LL.L";
                }
                else if (tempData>=136) {
                    temp = "HH.H";
                } else {
                    temp = String.valueOf(CurrentDevice.nIndoorTemp_HEAT / 10f) + " " + TempUint;
                }

            }
        }
        else
            temp="_ _ " +TempUint;

        temp_IndoorHeat.setText(temp);


        //室内露点
        temp=null;
        // Dew point uses the same validity test and markers as the heat index, with Celsius limits
        // of 0 and 70; for example, -12 is -1.2 and shows LL.L.
        if(CurrentDevice.nIndoorTemp_Dev/10<MyBleDevice.INVALIDE_TEMP)
        {
            float tempData = (float)CurrentDevice.nIndoorTemp_Dev/10;
            if (CurrentDevice.tempUnit== MyBleDevice.TEMP_UNIT.U_C) {
                if(tempData<0)
                {
                    temp = "LL.L";
                }
                else if (tempData>=70) {
                    temp = "HH.H";
                } else {
                    temp = String.valueOf(CurrentDevice.nIndoorTemp_Dev / 10f) + " " + TempUint;
                }
            }else

            {
                // Fahrenheit dew point limits: under 32 shows LL.L and 158 or more shows HH.H.
                if(tempData<32)
                {
                    temp = "LL.L";
                }
                else if (tempData>=158.0f) {
                    temp = "HH.H";
                } else {
                    temp = String.valueOf(CurrentDevice.nIndoorTemp_Dev / 10f) + " " + TempUint;
                }

            }

        }
        else
            temp="_ _ " +TempUint;


        temp_IndoorDev.setText(temp);

        //室外最小温度
        temp=null;
        // Outdoor min and max follow the indoor rules, holding the truncated value in an int
        // instead of a short.
        if(CurrentDevice.nOutdoorTemp_Min<MyBleDevice.INVALIDE_TEMP)
        {
            int value=(CurrentDevice.nOutdoorTemp_Min/10);

            temp=getString(R.string.MIN)+":  " +String.valueOf(value)+ " " +TempUint;

        }
        else
            temp=getString(R.string.MIN)+":  " +"_ _ " +TempUint;

        temp_OutdoorMin.setText(temp);

        //室外最大温度
        temp=null;
        if(CurrentDevice.nOutdoorTemp_Max<MyBleDevice.INVALIDE_TEMP)
        {
            int value=(CurrentDevice.nOutdoorTemp_Max/10);
            temp=getString(R.string.MAX)+":  " +String.valueOf(value)+ " " +TempUint;
        }
        else
            temp=getString(R.string.MAX)+":  " +"_ _ " +TempUint;

        temp_OutdoorMax.setText(temp);

        //室外平均温度
        temp=null;
        // The outdoor average takes the same integer steps as indoors: max 150 and min -50 give
        // 100/2 = 50, shown as 5.
        if(CurrentDevice.nOutdoorTemp_Max>=MyBleDevice.INVALIDE_TEMP || CurrentDevice.nOutdoorTemp_Min>=MyBleDevice.INVALIDE_TEMP )
        {
            temp=getString(R.string.AVG)+":  " +"_ _ " +TempUint;

        }
        else
        {
            int value = (CurrentDevice.nOutdoorTemp_Max+CurrentDevice.nOutdoorTemp_Min)/2;
            temp=getString(R.string.AVG)+":  " +String.valueOf(value/10)+ " " +TempUint;
        }

        temp_OutdoorAvg.setText(temp);

        //室外热指数
        temp=null;
        // The outdoor heat index repeats the indoor test, limits and markers.
        if(CurrentDevice.nOutdoorTemp_HEAT/10<MyBleDevice.INVALIDE_TEMP)
        {
            float tempData = (float)CurrentDevice.nOutdoorTemp_HEAT/10;
            if (CurrentDevice.tempUnit == MyBleDevice.TEMP_UNIT.U_C) {
                if(tempData<26.6f)
                {
                    temp = "LL.L";
                }
                else if (tempData>=57.8f) {
                    temp = "HH.H";
                } else {
                    temp = String.valueOf(CurrentDevice.nOutdoorTemp_HEAT / 10f) + " " + TempUint;
                }
            }else

            {
                if(tempData<80)
                {
                    temp = "LL.L";
                }
                else if (tempData>=136) {
                    temp = "HH.H";
                } else {
                    temp = String.valueOf(CurrentDevice.nOutdoorTemp_HEAT / 10f) + " " + TempUint;
                }

            }
        }
        else
            temp="_ _ " +TempUint;

        temp_OutdoorHeat.setText(temp);


        //室外露点
        temp=null;
        // The outdoor dew point repeats the indoor test, limits and markers.
        if(CurrentDevice.nOutdoorTemp_Dev/10<MyBleDevice.INVALIDE_TEMP)
        {
            float tempData = (float)CurrentDevice.nOutdoorTemp_Dev/10;
            if (CurrentDevice.tempUnit== MyBleDevice.TEMP_UNIT.U_C) {
                if(tempData<0)
                {
                    temp = "LL.L";
                }
                else if (tempData>=70) {
                    temp = "HH.H";
                } else {
                    temp = String.valueOf(CurrentDevice.nOutdoorTemp_Dev / 10f) + " " + TempUint;
                }
            }else

            {
                if(tempData<32)
                {
                    temp = "LL.L";
                }
                else if (tempData>=158.0f) {
                    temp = "HH.H";
                } else {
                    temp = String.valueOf(CurrentDevice.nOutdoorTemp_Dev / 10f) + " " + TempUint;
                }

            }

        }
        else
            temp="_ _ " +TempUint;


        temp_OutdoorDev.setText(temp);




    }




    @Override
    public void onClick(View view) {

        // Only a host that implements FtemperatureBtnClickListener gets the click; a detached
        // fragment's getActivity() returns null, which fails instanceof, so the click is dropped.
        if (getActivity() instanceof FtemperatureBtnClickListener) {
            FtemperatureBtnClickListener listener = (FtemperatureBtnClickListener) getActivity();
            listener.onFTemperatureBtnClick(view);
        }

    }


}
