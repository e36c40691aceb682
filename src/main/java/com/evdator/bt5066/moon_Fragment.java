/*
 * Shows the active device's moon phase as a picture and a localized phase name, plus a low, middle
 * or high tide label. onCreateView caches the three views and calls F_DispAll once. With no active
 * device the views keep their layout contents.
 */
package com.evdator.bt5066;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class moon_Fragment extends Fragment {
    private ImageView monn_imageView;
    private TextView moon_PhaseView, Tide_IndicationView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moon_fragment, container, false);
        Tide_IndicationView = (TextView)view.findViewById(R.id.Tide_IndicationView);
        monn_imageView = (ImageView)view.findViewById(R.id.monn_imageView);
        moon_PhaseView = (TextView)view.findViewById(R.id.moon_PhaseView);
        F_DispAll();
        return view;
    }
    public  void F_DispAll(){
        EvdatorApption app = EvdatorApption.getInstance();
        MyBleDevice device =  app.ActiveDevice;
        // Nothing is drawn when no device is active; this screen does not read a fresh device in
        // that case.
        if(device == null)  return;
          /*
        * 參數        數值0         數值1        數值2        數值3        數值4        數值5        數值6        數值7        數值8        數值9        數值10        數值11
        * 顯示       新月        蛾眉月      蛾眉月      上弦月     盈凸月        盈凸月     滿月          虧凸月      虧凸月         下弦月        殘月          殘月
                    NEWMOON   LASTCRESCENT	LASTCRESCENT 	LASTQUARTER	WANINGGIBBOUS	WANINGGIBBOUS	FULLMOON	WAXINGGIBBOUS WAXINGGIBBOUS  FIRSTCRESENT   FIRSTCRESENT   WAXINGCRESENT
        * */
        int [] Moon_Id = {R.mipmap.moon_0, R.mipmap.moon_1, R.mipmap.moon_2, R.mipmap.moon_3, R.mipmap.moon_4, R.mipmap.moon_5, R.mipmap.moon_6, R.mipmap.moon_7, R.mipmap.moon_8, R.mipmap.moon_9, R.mipmap.moon_10,R.mipmap.moon_11};
        // Phase names line up by index with Moon_Id, so one nMoon value selects both the picture
        // and the text. Several adjacent indices share a name.
        int [] Phase_Id = {R.string.NEWMOON, R.string.LASTCRESCENT,R.string.LASTCRESCENT,R.string.LASTQUARTER,R.string.WANNINGGIBBOUS,R.string.WANNINGGIBBOUS,R.string.FULLMOON,R.string.WAXINGGIBBOUS,R.string.WAXINGGIBBOUS,R.string.FIRSTCRESENT,R.string.FIRSTCRESENT,R.string.WAXINGCRESENT  };

        // The clamp writes back into the shared device object, so every later reader also sees a
        // value of at most 11.
        if(device.nMoon>11)
            device.nMoon=11;
        // app.ActiveDevice is the same object as device here, so this reads the clamped value.
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), Moon_Id[app.ActiveDevice.nMoon]);
        monn_imageView.setImageBitmap(bitmap);
        //Tide indication
        if(device.nTide_Indication<2)
            Tide_IndicationView.setText(R.string.Low);
        else if(device.nTide_Indication==2)
            Tide_IndicationView.setText(R.string.Middle);
        else
            Tide_IndicationView.setText(R.string.High);
        //Moonphase Flow
        moon_PhaseView.setText((Phase_Id[device.nMoon]));
    }
}
