package com.evdator.bt5066;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import device.WeatherStation;

public class PagesTest extends AppTest
{
	/**
	 * With key true, KEYCODE_BACK goes to the activity's onKeyDown; with false, the back button is
	 * clicked; either way one second of app time lets the page change.
	 */
	private void back(boolean key)
	{
		if (key)
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		else
			activity.findViewById(R.id.Btn_back2mainFragment).performClick();
		run(1);
	}

	/**
	 * Values climb by one and wrap every 40: samples(96, 20) gives 20..59, 20..59, then 20..35, so
	 * a list cut short or read out of order would not match.
	 */
	private static List<Integer> samples(int count, int first)
	{
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < count; i++)
			values.add(first + i % 40);
		return values;
	}

	@Test
	public void tilesOpenDetailPagesAndBackReturns()
	{
		WeatherStation station = station("00:11:22:33:44:01", 215);
		station.max.outTemp = 250;
		station.min.outTemp = 120;
		station.current.outHumidity = 80;
		station.max.outHumidity = 90;
		station.current.uv = 3;
		station.max.uv = 7;
		station.current.rainDaily = 125;
		station.current.rainMonthly = 1000;
		station.current.rainTotal = 5000;
		station.current.windSpeed = 183;
		station.max.windSpeed = 400;
		station.current.windDirection = 6;
		station.current.pressure = 10132;
		station.moonPhase = 6;
		station.tide = 3;
		start();
		run(5);

		// Each row holds a tile to click, then pairs of view id and expected text that the inner
		// loop walks two at a time; outTemp 215 shows "21.5" and pressure 10132 shows "1013.2".
		Object[][] pages = {
				{ R.id.imageButton_Temp, R.id.frag_temp_OutTemp, "21.5", R.id.Temp_MAX, "MAX:  25 ℃", R.id.Temp_MIN, "MIN:  12 ℃" },
				{ R.id.imageButton_Humidity, R.id.OutDoor_Humidity, "80", R.id.Max_OutDoor_Humidity, "MAX: 90 %" },
				{ R.id.imageMain_UV, R.id.UV_Number, "3", R.id.UV_Max, "MAX: 7" },
				{ R.id.imageButton_Rain, R.id.Rain_Number, "12.5", R.id.RAIN_TOTAL, "Total: 500.0 mm" },
				{ R.id.imageButton_WIND, R.id.Wind_Speed_Number, "18.3", R.id.MAX_WIND_SPEED, "MAX: 40.0 km/h",
						R.id.textView_WindDir, "Blowing to\nSE" },
				{ R.id.imageButton8, R.id.Air_Pressure_Number, "1013.2", R.id.Air_uint_View, "Hpa" },
				{ R.id.imageButton_Moon, R.id.moon_PhaseView, "Full Moon", R.id.Tide_IndicationView, "High" } };
		for (int p = 0; p < pages.length; p++)
		{
			click((Integer) pages[p][0]);
			for (int i = 1; i < pages[p].length; i += 2)
				assertEquals(pages[p][i + 1], text((Integer) pages[p][i]));
			// Odd rows leave by the back key and even rows by the button; finding the Temp tile
			// again shows the dashboard is back.
			back(p % 2 == 1);
			assertNotNull(activity.findViewById(R.id.imageButton_Temp));
		}
	}

	@Test
	public void windPageTakesDirectionSixteenWhileTheWindBlows()
	{
		WeatherStation station = station("00:11:22:33:44:01", 215);
		station.current.windSpeed = 183;
		// Direction 16 is the case under test: the wind page must still open and show 18.3.
		station.current.windDirection = 16;
		start();
		run(5);
		click(R.id.imageButton_WIND);
		assertEquals("18.3", text(R.id.Wind_Speed_Number));
	}

	@Test
	public void historyPagesReadTheDaysOfTheTappedSegment()
	{
		WeatherStation station = station("00:11:22:33:44:01", 215);
		int[] types = { 0, 4, 1, 5, 20, 21, 16 };
		for (int type : types)
			station.history.put(type, samples(96, type == 16 ? 10000 : 20 + type));
		start();
		run(5);
		MyBleDevice device = active();

		click(R.id.imageButton_Temp);
		click(R.id.imageButton_Temp_History);
		// Segment 1 is expected to read all 96 samples, whereas segment 0 on the pages below reads
		// only the first 48.
		segment(R.id.tempture_History_Segment, 1);
		run(10);
		assertEquals(station.history.get(0), device.inDoorTempHistroy);
		assertEquals(station.history.get(4), device.outDoorTempHistroy);
		back(false);
		back(true);

		click(R.id.imageButton_Humidity);
		click(R.id.imageButton_Humidity_History);
		segment(R.id.tempture_History_Segment, 0);
		run(10);
		assertEquals(station.history.get(1).subList(0, 48), device.inDoorHumiHistroy);
		assertEquals(station.history.get(5).subList(0, 48), device.outDoorHumiHistroy);
		back(false);
		back(false);

		Object[][] pages = { { R.id.imageMain_UV, R.id.UV_History_Segment, 20, device.UVHistroy },
				{ R.id.imageButton_Rain, R.id.RAIN_History_Segment, 21, device.RainHistroy },
				{ R.id.imageButton8, R.id.AIR_History_Segment, 16, device.Air_ressureHistroy } };
		for (Object[] page : pages)
		{
			click((Integer) page[0]);
			segment((Integer) page[1], 0);
			run(10);
			assertEquals(station.history.get(page[2]).subList(0, 48), page[3]);
			assertEquals(0, field((Integer) page[1], "mCurrentIndex"));
			back(false);
		}
	}

	@Test
	public void historyNeedsAStationThatIsOnline()
	{
		start();
		run(5);
		click(R.id.imageMain_UV);
		segment(R.id.UV_History_Segment, 0);
		assertEquals("Please add new device", popupMessage());

		WeatherStation station = station("00:11:22:33:44:01", 215);
		View name = activity.findViewById(R.id.DeviceBtn);
		// A short tap on the name (down then up, with no wait) is expected to pick up the station
		// now in range, unlike the 800 ms press that opens the menu.
		touch(name, MotionEvent.ACTION_DOWN, 5, 5);
		touch(name, MotionEvent.ACTION_UP, 5, 5);
		run(5);
		assertEquals("Evdator01", text(R.id.DeviceBtn));
		station.takeOutOfRange();
		// After fifteen seconds out of range, the next segment tap must report the lost link and
		// leave the UV history empty.
		run(15);
		segment(R.id.UV_History_Segment, 0);
		assertEquals("Device no connected!", popupMessage());
		assertTrue(active().UVHistroy.isEmpty());
	}

	@Test
	public void settingsShowBatteryAndUnitsAreSentStoredAndRestored()
	{
		WeatherStation station = station("00:11:22:33:44:01", 215);
		station.lowBattery = true;
		station.current.pressure = 10132;
		start();
		run(5);
		click(R.id.btn_Setting);
		assertEquals(R.drawable.low_bat_backimg,
				shadowOf(activity.findViewById(R.id.LowBatView).getBackground()).getCreatedFromResId());

		click(R.id.Unit_Btn);
		click(R.id.Temp_F);
		click(R.id.Air_mmHg);
		run(2);
		// Only the bits under mask 0x43 are compared.
		assertEquals(0x41, station.units & 0x43);
		back(false);
		back(true);
		run(5);
		// 21.5 ℃ × 9/5 + 32 = 70.7 ℉, and 1013.2 hPa × 0.75006 ≈ 760.0 mmHg.
		assertEquals("70.7 ℉", tile(R.id.imageButton_Temp));
		assertEquals("760.0 mmHg", tile(R.id.imageButton8));
		click(R.id.imageButton8);
		assertEquals("mmHg", text(R.id.Air_uint_View));
		back(false);

		restart();
		click(R.id.btn_Setting);
		click(R.id.Unit_Btn);
		// After the restart the Fahrenheit button is still checked, so the choice was stored.
		assertEquals(R.id.Temp_F, ((RadioGroup) activity.findViewById(R.id.RadioGroup_Temp_CF)).getCheckedRadioButtonId());
	}
}
