/*
 * Shows the active device's wind readings in a fragment. onCreateView inflates the layout, binds
 * the views, then calls F_DispALL, which loads the application's ActiveDevice (or a new
 * MyBleDevice when none is set) into the shared device field. Every display helper reads that
 * field and writes into the bound views, so F_DispALL must run after binding and before any
 * helper. Speeds are divided by F_GetDiv and labelled by F_GetsUnit, while direction picks an
 * image and a label by index.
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

public class wind_fragment extends Fragment {


TextView Unit_view;
MyImageButton wind_title_btn;
TextView Current_wind_speed, Max_Wind_Speed, Min_Wind_Speed, CHILL_Wind_Speed, WIND_DIRECTION_TXT;
ImageView WIND_DIRECTION_IMG;
	/**
	 * Assigned only in F_DispALL and read by every display helper.
	 */
	MyBleDevice device;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wind_fragment, container, false);
		wind_title_btn = (MyImageButton) view.findViewById(R.id.imageButton_Wind);
		wind_title_btn.setText(getString(R.string.WIND));
		wind_title_btn.setTextSize(20);
		Unit_view = (TextView) view.findViewById(R.id.Wind_uint_View);
		Current_wind_speed = (TextView) view.findViewById(R.id.Wind_Speed_Number);
		Max_Wind_Speed = (TextView) view.findViewById(R.id.MAX_WIND_SPEED);
		Min_Wind_Speed = (TextView) view.findViewById(R.id.MIN_WIND_SPEED);
		CHILL_Wind_Speed = (TextView) view.findViewById(R.id.CHILL_WIND_SPEED);
		WIND_DIRECTION_IMG = (ImageView) view.findViewById(R.id.imageWind_Dir);
		WIND_DIRECTION_TXT = (TextView) view.findViewById(R.id.textView_WindDir);
		F_DispALL();

		return view;
	}
	
	public void F_DispALL(){
		device= EvdatorApption.getInstance().ActiveDevice;
		// Falling back to a new MyBleDevice keeps the helpers from dereferencing null; the shown
		// values then come from its defaults.
		if( device == null){
			device = new MyBleDevice();
		}
		F_DispWindSpeed(device.nWindSpeed);
		F_DispWindDirection(device.nWindDirection);
		F_DispMinMaxChill();

	}

	// Speeds are kept in tenths, except Beaufort which is a whole number
	private float F_GetDiv(){
		float mDiv;
		mDiv = 10;
		if(device.windSpeedUnit == MyBleDevice.WIND_UNIT.WIND_BFT){
			mDiv = 1;
		}
		return mDiv;
	}
	private String F_GetsUnit(){
		String sUnit = "";
		switch (device.windSpeedUnit){
			case WIND_KMH:
				sUnit = "km/h";
				break;
			case WIND_MPH:
				sUnit = "mph";
				break;
			case WIND_MS:
				sUnit = "m/s";
				break;
			case WIND_KNOTS:
				sUnit = "knots";
				break;
			case WIND_BFT:
				sUnit = "bft";
				break;
			// Any unit not listed leaves the label empty.
			default:
				break;
		}
		return sUnit;
	}
	private void F_DispMinMaxChill() {
		String sMin, sMax, sChill;
		String sUnit = F_GetsUnit();
		float mDiv = F_GetDiv();
		// Example: nWindSpeed_Min 123 in km/h shows 12.3, while in Beaufort the divisor is 1, so 5
		// shows 5.0.
		sMin = getString(R.string.MIN) + ": " + device.nWindSpeed_Min/mDiv + " " + sUnit;
		sMax = getString(R.string.MAX) + ": " + device.nWindSpeed_Max/mDiv + " " + sUnit;
		// Temp_CF 0 selects Celsius. Wind chill is shown only at or below 8 ℃ (46.4 ℉ in the other
		// branch), otherwise the outdoor temperature is shown. For example, in Celsius nWindChill
		// 75 passes the test and 95 falls back to the outdoor reading.
		if (EvdatorApption.getInstance().appSetting.Temp_CF == 0) {
			if (device.nWindChill / 10 <= 8.0F) {
				sChill = device.nWindChill / 10 + " ℃";
			} else {
				sChill = device.nOutDoorTemperature / 10 + " ℃";
			}
		} else {
			if (device.nWindChill / 10 <= 46.4F) {
				sChill = device.nWindChill / 10 + " ℉";
			} else {
				sChill = device.nOutDoorTemperature / 10 + " ℉";
			}
		}
		Min_Wind_Speed.setText(sMin);
		Max_Wind_Speed.setText(sMax);
		CHILL_Wind_Speed.setText(sChill);
	}

	private void F_DispWindSpeed(int nWS){
		float Speed = nWS;
		String sUnit = F_GetsUnit();
		float mDiv =F_GetDiv();
		// A negative speed shows the "- -" placeholder, and the unit label is still updated.
		// Example: 57 in mph shows 5.7.
		if (nWS < 0) {
			Current_wind_speed.setText("- -");
		} else {
			Current_wind_speed.setText(String.valueOf(Speed / mDiv));
		}
		Unit_view.setText(sUnit);
	}
	private void F_DispWindDirection(int nWD){
		int[] mImg = new int[]{
				R.mipmap.wind_direction_16,
				R.mipmap.wind_direction_1,
				R.mipmap.wind_direction_2,
				R.mipmap.wind_direction_3,
				R.mipmap.wind_direction_4,
				R.mipmap.wind_direction_5,
				R.mipmap.wind_direction_6,
				R.mipmap.wind_direction_7,
				R.mipmap.wind_direction_8,
				R.mipmap.wind_direction_9,
				R.mipmap.wind_direction_10,
				R.mipmap.wind_direction_11,
				R.mipmap.wind_direction_12,
				R.mipmap.wind_direction_13,
				R.mipmap.wind_direction_14,
				R.mipmap.wind_direction_15,
				R.mipmap.wind_direction_0
		};
		// Compass points run clockwise from North, so index 0 is North and index 8 is South.
		int[] mStr = new int[]{
				R.string.North,
				R.string.NNE,
				R.string.NE,
				R.string.NEE,
				R.string.East,
				R.string.SEE,
				R.string.SE,
				R.string.SSE,
				R.string.South,
				R.string.SSW,
				R.string.SW,
				R.string.SWW,
				R.string.West,
				R.string.NWW,
				R.string.NW,
				R.string.NNW
		};
		// When the speed is zero, a direction above 15 is clamped to 15, so index 16 is reached
		// only while wind is blowing.
		if(device.nWindSpeed==0){
			if(nWD>15){
				nWD=15;
			}
		}
		// mStr has 16 entries while mImg has 17, so the text is set only for 0..15, as on the
		// dashboard. mImg is shifted: index 0 maps to wind_direction_16 and index 16 to
		// wind_direction_0.
		Bitmap mBP = BitmapFactory.decodeResource(getActivity().getResources(), mImg[nWD]);
		WIND_DIRECTION_IMG.setImageBitmap(mBP);
		// For index 16, the text view keeps whatever it showed before.
		if(nWD<=15)
			WIND_DIRECTION_TXT.setText(getString(R.string.Blowing_To_North)+"\n"+getString(mStr[nWD]));
	}
}
