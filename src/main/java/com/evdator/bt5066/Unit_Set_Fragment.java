/*
 * Lets the user choose the time format and the units for temperature, rain, wind speed and air
 * pressure, each through a RadioGroup. F_DispAll checks the buttons that match app.appSetting. Any
 * later change runs F_CheckChanged, which reads all five groups back into appSetting. When a
 * device is active, the choices are also copied to it as enum values, saved, and sent to the
 * device by its address. The button order in each id array is the setting's index, so it must
 * match the order of the matching MyBleDevice enum.
 */
package com.evdator.bt5066;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class Unit_Set_Fragment extends Fragment {
    MyImageButton mTitleBtn;
    RadioGroup RadioGroup_Time_12_24H;
    RadioGroup RadioGroup_Temp_CF;
    RadioGroup RadioGroup_Rain_Unit;
    RadioGroup RadioGroup_Wind_Unit;
    RadioGroup RadioGroup_Air_Unit;
    /**
     * A single listener is shared by all five groups; it does not depend on which group fired.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

    EvdatorApption app;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.unit_setting_fragment, container, false);
        app = EvdatorApption.getInstance();
        mTitleBtn = (MyImageButton) view.findViewById(R.id.Unit_Setting_Title);
        RadioGroup_Time_12_24H = (RadioGroup) view.findViewById(R.id.RadioGroup_Time_12_24H);
        RadioGroup_Temp_CF = (RadioGroup) view.findViewById(R.id.RadioGroup_Temp_CF);
        RadioGroup_Rain_Unit = (RadioGroup) view.findViewById(R.id.RadioGroup_Rain_Unit);
        RadioGroup_Wind_Unit = (RadioGroup) view.findViewById(R.id.RadioGroup_Wind_Unit);
        RadioGroup_Air_Unit = (RadioGroup) view.findViewById(R.id.RadioGroup_Air_Unit);

        onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                F_CheckChanged(radioGroup, i);
            }
        };
        // Buttons are checked from the stored settings before the listener is attached, so this
        // first display does not trigger F_CheckChanged and its save and send.
        F_DispAll();

        RadioGroup_Time_12_24H.setOnCheckedChangeListener(onCheckedChangeListener);
        RadioGroup_Temp_CF.setOnCheckedChangeListener(onCheckedChangeListener);
        RadioGroup_Rain_Unit.setOnCheckedChangeListener(onCheckedChangeListener);
        RadioGroup_Wind_Unit.setOnCheckedChangeListener(onCheckedChangeListener);
        RadioGroup_Air_Unit.setOnCheckedChangeListener(onCheckedChangeListener);

        mTitleBtn.setText(getString(R.string.Units));
        return view;
    }

    /**
     * Rereads every group, not just the changed one, so one change rewrites all five settings. If
     * a group's checked id matches no entry, such as -1 when nothing is checked, that setting is
     * left unchanged. bNeedReadCurrent is set even when no device is active.
     */
    public void F_CheckChanged(RadioGroup group, int checkedId) {
        app.bNeedReadCurrent = true;
        int[] time_12_24_H = {R.id.Time_12H, R.id.Time_24H};
        int[] temp_C_F = {R.id.Temp_C, R.id.Temp_F};
        int[] rain_Unit = {R.id.Rain_MM, R.id.Rain_inch};
        int[] wind_Unit = {R.id.Wind_KM, R.id.Wind_mph, R.id.Wind_m_s, R.id.Wind_knots, R.id.Wind_bft};
        int[] air_Unit = {R.id.Air_hpa, R.id.Air_mmHg, R.id.Air_inHg};

        int informTime = RadioGroup_Time_12_24H.getCheckedRadioButtonId();
        for (int i = 0; i < 2; i++) {
            if (time_12_24_H[i] == informTime) {
                app.appSetting.Timer_1224H = i;
                break;
            }
        }

        int informTemp = RadioGroup_Temp_CF.getCheckedRadioButtonId();
        for (int i = 0; i < 2; i++) {
            if (temp_C_F[i] == informTemp) {
                app.appSetting.Temp_CF = i;
                break;
            }
        }

        int informRain = RadioGroup_Rain_Unit.getCheckedRadioButtonId();
        for (int i = 0; i < 2; i++) {
            if (rain_Unit[i] == informRain) {
                app.appSetting.Rain_Unit = i;
                break;
            }
        }

        int informWind = RadioGroup_Wind_Unit.getCheckedRadioButtonId();
        // The index follows the array order: with Wind_knots checked, Wind_Unit becomes 3, which
        // maps to WIND_UNIT.values()[3] below.
        for (int i = 0; i < 5; i++) {
            if (wind_Unit[i] == informWind) {
                app.appSetting.Wind_Unit = i;
                break;
            }
        }

        int informAir = RadioGroup_Air_Unit.getCheckedRadioButtonId();
        for (int i = 0; i < 3; i++) {
            if (air_Unit[i] == informAir) {
                app.appSetting.Air_Unit = i;
                break;
            }
        }
        // Without an active device the choices stay only in appSetting in memory; nothing is saved
        // or sent.
        if (app.ActiveDevice != null) {
            app.ActiveDevice.timeType = MyBleDevice.TIME_UNIT.values()[app.appSetting.Timer_1224H];
            app.ActiveDevice.tempUnit = MyBleDevice.TEMP_UNIT.values()[app.appSetting.Temp_CF];
            app.ActiveDevice.rainUnit = MyBleDevice.RAIN_UNIT.values()[app.appSetting.Rain_Unit];
            app.ActiveDevice.windSpeedUnit = MyBleDevice.WIND_UNIT.values()[app.appSetting.Wind_Unit];
            app.ActiveDevice.airPressUnit = MyBleDevice.AIRPRES_UNIT.values()[app.appSetting.Air_Unit];

            // The cast assumes MainActivity hosts this fragment. The settings are saved before the
            // units are sent to the device at sAddr.
            MainActivity activity = (MainActivity) getActivity();
            activity.F_SaveSetting();
            activity.F_SendUnitB(app.ActiveDevice.sAddr);
        }
    }

    /**
     * Uses the same id arrays as F_CheckChanged, so a stored index selects the button it was read
     * from. A null appSetting falls back to the values of a new MySetting, which are not stored
     * back. A stored index past the end of its array would throw.
     */
    public void F_DispAll() {
        int[] time_12_24_H = {R.id.Time_12H, R.id.Time_24H};
        int[] temp_C_F = {R.id.Temp_C, R.id.Temp_F};
        int[] rain_Unit = {R.id.Rain_MM, R.id.Rain_inch};
        int[] wind_Unit = {R.id.Wind_KM, R.id.Wind_mph, R.id.Wind_m_s, R.id.Wind_knots, R.id.Wind_bft};
        int[] air_Unit = {R.id.Air_hpa, R.id.Air_mmHg, R.id.Air_inHg};

        MySetting settingUnit = app.appSetting;
        if (settingUnit == null) {
            settingUnit = new MySetting();
        }
        RadioGroup_Time_12_24H.check(time_12_24_H[settingUnit.Timer_1224H]);
        RadioGroup_Temp_CF.check(temp_C_F[settingUnit.Temp_CF]);
        RadioGroup_Rain_Unit.check(rain_Unit[settingUnit.Rain_Unit]);
        RadioGroup_Wind_Unit.check(wind_Unit[settingUnit.Wind_Unit]);
        RadioGroup_Air_Unit.check(air_Unit[settingUnit.Air_Unit]);
    }
}
