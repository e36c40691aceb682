/*
 * Builds the settings screen: a title button, language, share and unit entries, an alarm slide
 * switch and a battery indicator. Clicks on the entries and changes of the switch are not handled
 * here. They are forwarded to the host activity through two callback interfaces, which the
 * activity must implement to receive them. F_DispAll only swaps the battery background according
 * to the active device's low-battery flag.
 */
package com.evdator.bt5066;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class setting_fragment extends Fragment implements View.OnClickListener, SlideSwitch.SlideListener {

    MyImageButton Setting_Btn;
    SlideSwitch Alamr_SWitch;
    LinearLayout Unit_View;
    TextView LowBatView, Language_Btn, Share_Btn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);
        LowBatView =(TextView)view.findViewById(R.id.LowBatView);
        Language_Btn = (TextView)view.findViewById(R.id.Language_Btn);
        Share_Btn =(TextView)view.findViewById(R.id.Share_Btn);
        Alamr_SWitch = (SlideSwitch)view.findViewById(R.id.Alamr_SWitch);
        Unit_View = (LinearLayout)view.findViewById(R.id.Unit_Btn);
        Setting_Btn = (MyImageButton)view.findViewById(R.id.imageButton_Setting);
        Setting_Btn.setText(this.getString(R.string.Setting));
        Setting_Btn.setTextSize(20.0f);
        Setting_Btn.setCenter(true);
        Language_Btn.setOnClickListener(this);
        Share_Btn.setOnClickListener(this);
        Alamr_SWitch.setSlideListener(this);
        Unit_View.setOnClickListener(this);
        F_DispAll();
        return view;
    }

    public void F_DispAll(){
        // Without an active device the battery view keeps its layout background.
        if(EvdatorApption.getInstance().ActiveDevice == null)    return;
        if(EvdatorApption.getInstance().ActiveDevice.bLowBat)
            LowBatView.setBackgroundResource(R.drawable.low_bat_backimg);
        else
            LowBatView.setBackgroundResource(R.drawable.bat_backimg);
    }
    @Override
    public void onClick(View v) {
        // One callback serves the language, share and unit entries; the host tells them apart by
        // the View argument.
        if (getActivity() instanceof onSettingBtnClickListener) {
            ((onSettingBtnClickListener) getActivity()).F_onSettingBtnClickListener(v);
        }
    }

    public interface onSettingBtnClickListener {
        void F_onSettingBtnClickListener(View v);
    }

    @Override
    public void open(View v) {
        // open and close share one host callback, passing true for open and false for close.
        if (getActivity() instanceof onSwitchChangedClickListener) {
            ((onSwitchChangedClickListener) getActivity()).F_onSwitchChangedClickListener(v, true);
        }
    }

    @Override
    public void close(View v) {
        if (getActivity() instanceof onSwitchChangedClickListener) {
            ((onSwitchChangedClickListener) getActivity()).F_onSwitchChangedClickListener(v, false);
        }
    }

    /**
     * Receives the alarm switch's new state as bOpen, along with the switch view.
     */
    public interface onSwitchChangedClickListener {
        void F_onSwitchChangedClickListener(View v, boolean bOpen);
    }
}
