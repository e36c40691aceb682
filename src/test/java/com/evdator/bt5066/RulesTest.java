/*
 * Checks decoding rules directly: scan records, a half-hour clock that steps backwards, packet
 * parsing, history packets out of order, the temperature page's limit texts and unit mapping.
 * Packets are posted on the EventBus under the characteristic-changed tag, the path the BLE
 * layer's data takes. They are sent after the real station has left range, so no reply from it
 * overwrites the fields under test.
 */
package com.evdator.bt5066;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import com.github.mikephil.charting.data.LineData;

import device.WeatherStation;

public class RulesTest extends AppTest
{
	private static final String ADDRESS = "00:11:22:33:44:01";

	/** A station that was read once and then went out of range, so only the packets given here arrive. */
	private WeatherStation readOnceThenAlone()
	{
		WeatherStation station = station(ADDRESS, 215);
		start();
		run(5);
		station.takeOutOfRange();
		run(2);
		return station;
	}

	/**
	 * Each packet is padded to 20 bytes, so bytes not given stay zero; each value is cast to byte,
	 * so 0xE0 and 0xFF can be written as they appear.
	 */
	private static void receive(int... bytes)
	{
		byte[] packet = new byte[20];
		for (int i = 0; i < bytes.length; i++)
			packet[i] = (byte) bytes[i];
		// RevData is an inner class, so it is built from the application instance; it carries the
		// active station's address.
		EvdatorApption.RevData data = EvdatorApption.getInstance().new RevData();
		data.sBTAddr = ADDRESS;
		data.data = packet;
		EventBus.getDefault().post(data, "com.xtremeprog.sdk.ble.characteristic_changed");
	}

	@Test
	public void scanRecordsAreDecodedOnlyWhenWellFormed()
	{
		EvdatorApption app = EvdatorApption.getInstance();
		byte[] named = { 2, 1, 6, 3, 9, 'E', 'v', 17, 7, (byte) 0x83, 0x3F, (byte) 0xAC, (byte) 0xA0, 0x42, 0x1B, 0x2C,
				(byte) 0xEF, 0x02, (byte) 0x8A, (byte) 0x80, 0x41, 0x50, 0x19, 0x55, (byte) 0xFE };
		assertEquals("FE551950-4180-8A02-EF2C-1B42A0AC3F83", app.DecodeUUID(named));
		// Each short or inconsistent record must give null rather than throw.
		assertNull(app.DecodeUUID(new byte[] { 1, 2 }));
		assertNull(app.DecodeUUID(new byte[] { 17, 7, 1, 2, 3 }));
		assertNull(app.DecodeUUID(new byte[] { 3, 7, 0x50, 0x19, 0, 0 }));
		assertNull(app.DecodeUUID(new byte[] { 0, 7, 1, 2, 3 }));

		assertArrayEquals(new byte[] { 1, 2, 3 }, app.DecodeUserData(new byte[] { 2, 1, 6, 4, (byte) 0xFF, 1, 2, 3 }));
		assertNull(app.DecodeUserData(new byte[] { 2, 1, 6, 0, 0 }));
		assertNull(app.DecodeUserData(new byte[] { 6, (byte) 0xFF, 1, 2 }));
	}

	@Test
	public void halfHoursStepBackPastMidnight()
	{
		EvdatorApption app = EvdatorApption.getInstance();
		// Starting from 00:30, each F_GetPre30Min call steps back half an hour and wraps from
		// 00:00 to 23:30; F_GetStartTimeStr starts the walk again.
		app.mHour_bak = 0;
		app.mMin_bak = 30;
		app.F_GetStartTimeStr();
		assertEquals("00:00", app.F_GetPre30Min());
		assertEquals("23:30", app.F_GetPre30Min());
		assertEquals("23:00", app.F_GetPre30Min());
		app.F_GetStartTimeStr();
		assertEquals("00:00", app.F_GetPre30Min());
	}

	@Test
	public void packetsAreParsedWithSignsCapsFlagsAndUnits()
	{
		readOnceThenAlone();
		MyBleDevice device = active();

		// Going by the assertions, this packet sets indoor −32, outdoor 300, both humidities to
		// 95, ℉ and low battery.
		receive(0x01, 0x0A, 0xE0, 0, 0, 0xFF, 0xE0, 99, 0, 0, 0, 0, 0x01, 0x2C, 100);
		assertEquals(-32, device.nInDoorTemperature);
		assertEquals(95, device.nInDoorHumidity);
		assertEquals(300, device.nOutDoorTemperature);
		assertEquals(95, device.nOutDoorHumidity);
		assertEquals(MyBleDevice.TEMP_UNIT.U_F, device.tempUnit);
		assertTrue(device.bLowBat);
		// This packet must leave the readings at −32 and 95 while the unit goes back to ℃.
		receive(0x01, 0x00, 0x00, 0, 0, 0x00, 0x10, 20, 0, 0, 0, 0, 0x00, 0x10, 20);
		assertEquals(-32, device.nInDoorTemperature);
		assertEquals(95, device.nOutDoorHumidity);
		assertEquals(MyBleDevice.TEMP_UNIT.U_C, device.tempUnit);
		receive(0x01, 0x80, 0x00, 0, 0, 0x00, 0xFA, 99);
		assertEquals(250, device.nIndoorTemp_Max);
		assertEquals(95, device.nIndoorHumidity_Max);

		receive(0x02, 0x04, 0x80, 0x0B, 0xB8);
		assertEquals(3000, device.nAirPressure);
		assertEquals(MyBleDevice.AIRPRES_UNIT.AIR_inHg, device.airPressUnit);
		// This packet must leave the pressure and its unit unchanged.
		receive(0x02, 0x06, 0x00, 0x01, 0x00);
		assertEquals(3000, device.nAirPressure);
		assertEquals(MyBleDevice.AIRPRES_UNIT.AIR_inHg, device.airPressUnit);

		receive(0x03, 0x18, 0, 0x00, 0x7D, 0, 0, 0x01, 0x00, 0x00, 15, 0x00, 0x05, 0xFF, 0xCE, 0, 0, 0, 11);
		assertEquals(MyBleDevice.RAIN_UNIT.RAIN_INCH, device.rainUnit);
		assertEquals(MyBleDevice.WIND_UNIT.WIND_BFT, device.windSpeedUnit);
		assertEquals(125, device.nRain_daily);
		assertEquals(65536, device.nRain_monthly);
		assertEquals(15, device.nWindDirection);
		assertEquals(5, device.nWindSpeed);
		assertEquals(-50, device.nWindChill);
		assertEquals(11, device.nUV);
		// A type 3 packet with one data byte must not reset the wind unit.
		receive(0x03, 0x0E);
		assertEquals(MyBleDevice.WIND_UNIT.WIND_BFT, device.windSpeedUnit);
	}

	@Test
	public void historyPacketOutOfOrderIsAskedForAgain()
	{
		WeatherStation station = station(ADDRESS, 215);
		List<Integer> indoor = new ArrayList<Integer>();
		for (int i = 0; i < 48; i++)
			indoor.add(-100 + 5 * i);
		station.history.put(0, indoor);
		start();
		run(5);
		activity.F_StartReadTempHistory(1);
		// An out-of-order history packet injected after the read starts; ten seconds later the
		// indoor list (−100, −95 … 135) must match exactly and the outdoor list must hold 48
		// entries.
		receive(0x08, 0, 0, 0, 0x03, 0xE7, 0x03, 0xE7);
		run(10);
		assertEquals(indoor, active().inDoorTempHistroy);
		assertEquals(48, active().outDoorTempHistroy.size());
	}

	@Test
	public void temperaturePageShowsLimitsOutsideItsSpans()
	{
		readOnceThenAlone();
		MyBleDevice device = active();
		device.tempUnit = MyBleDevice.TEMP_UNIT.U_C;
		// Values are tenths of a degree: 26.5 and −0.5 ℃ indoors show "LL.L", 57.8 ℃ outdoors
		// shows "HH.H", and 69.9 ℃ is shown as it is.
		device.nIndoorTemp_HEAT = 265;
		device.nOutdoorTemp_HEAT = 578;
		device.nIndoorTemp_Dev = -5;
		device.nOutdoorTemp_Dev = 699;
		click(R.id.imageButton_Temp);
		assertEquals("LL.L", text(R.id.IN_Temp_HEAT));
		assertEquals("HH.H", text(R.id.Temp_HEAT));
		assertEquals("LL.L", text(R.id.IN_Temp_DEV));
		assertEquals("69.9 ℃", text(R.id.Temp_DEV));

		device.tempUnit = MyBleDevice.TEMP_UNIT.U_F;
		device.nIndoorTemp_HEAT = 800;
		device.nOutdoorTemp_Dev = 1580;
		((temperature_Fragment) activity.getFragmentManager().findFragmentById(R.id.id_fragment)).F_DispAll();
		assertEquals("80.0 ℉", text(R.id.IN_Temp_HEAT));
		assertEquals("HH.H", text(R.id.Temp_DEV));
	}

	@Test
	public void unitButtonsMapToSettingsAndTheStationsUnits()
	{
		WeatherStation station = station(ADDRESS, 215);
		station.current.rainDaily = 254;
		station.current.windSpeed = 370;
		station.current.pressure = 10160;
		station.history.put(16, Collections.nCopies(48, 10101));
		start();
		run(5);
		click(R.id.btn_Setting);
		click(R.id.Unit_Btn);
		for (int id : new int[] { R.id.Time_24H, R.id.Temp_F, R.id.Rain_inch, R.id.Wind_knots, R.id.Air_inHg })
			click(id);
		MySetting setting = EvdatorApption.getInstance().appSetting;
		// The expected codes, in button order, are 24 h, ℉, inch, knots and inHg.
		assertArrayEquals(new int[] { 1, 1, 1, 3, 2 },
				new int[] { setting.Timer_1224H, setting.Temp_CF, setting.Rain_Unit, setting.Wind_Unit, setting.Air_Unit });
		assertEquals(0x6E, station.units);

		click(R.id.Btn_back2mainFragment);
		click(R.id.Btn_back2mainFragment);
		run(5);
		// 25.4 mm is 1.0 inch, 37.0 km/h ≈ 20.0 knots and 1016.0 hPa ≈ 30.0 inHg.
		assertEquals("1.0 inch", tile(R.id.imageButton_Rain));
		assertEquals("20.0 knots  N", tile(R.id.imageButton_WIND));
		assertEquals("30.0 inHg", tile(R.id.imageButton8));
		click(R.id.imageButton8);
		segment(R.id.AIR_History_Segment, 0);
		run(10);
		// The last of 48 samples, 1010.1 hPa, is charted as 29.83 inHg, read from the chart's
		// private mData.
		assertEquals(29.83f, ((LineData) field(R.id.LineChart_AIR, "mData")).getDataSet().getYVals().get(47).getVal(), 0);
	}
}
