package com.evdator.bt5066;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import device.WeatherStation;

public class StationTest extends AppTest
{
	/**
	 * Reads the sAddr column of every iDevice row in query order, then closes the cursor.
	 */
	private List<String> storedAddresses()
	{
		List<String> addresses = new ArrayList<String>();
		Cursor cursor = activity.db.rawQuery("SELECT sAddr FROM iDevice", null);
		while (cursor.moveToNext())
			addresses.add(cursor.getString(0));
		cursor.close();
		return addresses;
	}

	private int nameColour()
	{
		return ((TextView) activity.findViewById(R.id.DeviceBtn)).getCurrentTextColor();
	}

	@Test
	public void addsStationsAdvertisingTheServiceUnderNewNames()
	{
		station("00:11:22:33:44:01", 215);
		start();
		run(5);
		assertEquals("Evdator01", text(R.id.DeviceBtn));

		// Station 03 advertises a random service UUID, so only 02 is expected to be added, under
		// the next number.
		station("00:11:22:33:44:03", 300).advertised = UUID.randomUUID();
		station("00:11:22:33:44:02", 100);
		menu(R.id.btn_Add_New);
		assertEquals("Evdator02", text(R.id.DeviceBtn));
		assertEquals(List.of("00:11:22:33:44:01", "00:11:22:33:44:02"), storedAddresses());
	}

	@Test
	public void aKnownStationAdvertisingLeavesAddingOn()
	{
		twoStations();
		// After the restart both stored stations are known again, yet a new station in range must
		// still be added, as Evdator03.
		restart();
		run(5);
		station("00:11:22:33:44:03", 50);
		menu(R.id.btn_Add_New);
		assertEquals("Evdator03", text(R.id.DeviceBtn));
	}

	@Test
	public void aLinkToAStationNotInTheListIsIgnored()
	{
		station("00:11:22:33:44:01", 215);
		start();
		run(5);
		station("00:11:22:33:44:02", 100);
		run(2);
		// Connecting directly to an address that is not in the list must not store it.
		EvdatorApption.getInstance().F_Connect("00:11:22:33:44:02");
		run(1);
		assertEquals(List.of("00:11:22:33:44:01"), storedAddresses());
	}

	@Test
	public void connectsSendsDateAndTimeAndShowsReadings()
	{
		WeatherStation station = station("00:11:22:33:44:01", -32);
		station.current.outHumidity = 80;
		station.current.uv = 3;
		station.current.rainDaily = 125;
		station.current.windSpeed = 183;
		station.current.windDirection = 6;
		station.current.pressure = 10132;
		start();
		run(5);

		// The name's colour once connected; after a station goes out of range it is 0xFFa0a0a0, as
		// tested below.
		assertEquals(0xFF00F000, nameColour());
		assertTrue(text(R.id.LastUpdate_Time).matches("\\d+-\\d+-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		// The station's clock[0] must equal the year shown in the time stamp minus 2000.
		assertEquals(Integer.parseInt(text(R.id.LastUpdate_Time).split("[- ]")[2]) - 2000, station.clock[0]);
		// Readings are in tenths: −32 shows "-3.2 ℃", 183 shows "18.3 km/h" and 10132 shows
		// "1013.2 Hpa".
		assertEquals("-3.2 ℃", tile(R.id.imageButton_Temp));
		assertEquals("80 %", tile(R.id.imageButton_Humidity));
		assertEquals("3", tile(R.id.imageMain_UV));
		assertEquals("12.5 mm", tile(R.id.imageButton_Rain));
		assertEquals("18.3 km/h  SE", tile(R.id.imageButton_WIND));
		assertEquals("1013.2 Hpa", tile(R.id.imageButton8));
	}

	@Test
	public void pullingTheTitleDownAndEveryFiveMinutesReadAgain()
	{
		WeatherStation station = station("00:11:22:33:44:01", 215);
		start();
		run(5);
		station.current.outTemp = 100;
		View time = activity.findViewById(R.id.LastUpdate_Time);
		int[] at = new int[2];
		time.getLocationInWindow(at);
		View window = activity.getWindow().getDecorView();
		// A drag on the decor view from 5 px inside LastUpdate_Time down by 145 px is expected to
		// start a fresh read.
		touch(window, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
		touch(window, MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 150);
		touch(window, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 150);
		run(5);
		assertEquals("10.0 ℃", tile(R.id.imageButton_Temp));

		station.current.outTemp = 50;
		// No gesture this time: five minutes of app time alone must bring in the new value.
		run(5 * 60);
		assertEquals("5.0 ℃", tile(R.id.imageButton_Temp));
	}

	@Test
	public void arrowsSwitchBetweenStations()
	{
		twoStations();
		// LeftBtn goes from the active Evdator02 back to Evdator01 and RightBtn forward again,
		// each showing that station's readings.
		click(R.id.LeftBtn);
		assertEquals("Evdator01", text(R.id.DeviceBtn));
		assertEquals("21.5 ℃", tile(R.id.imageButton_Temp));
		click(R.id.RightBtn);
		assertEquals("Evdator02", text(R.id.DeviceBtn));
		assertEquals("10.0 ℃", tile(R.id.imageButton_Temp));
	}

	@Test
	public void activeStationIsRememberedAcrossRestarts()
	{
		twoStations();
		restart();
		assertEquals("Evdator02", text(R.id.DeviceBtn));
	}

	@Test
	public void stationOutOfRangeTurnsToPowerOff()
	{
		WeatherStation station = station("00:11:22:33:44:01", 215);
		start();
		run(5);
		station.takeOutOfRange();
		// After fifteen seconds out of range, the status must be PowerOff and the name grey.
		run(15);
		assertEquals(MyBleDevice.Devie_Status.PowerOff, active().nStatus);
		assertEquals(0xFFa0a0a0, nameColour());
	}

	@Test
	public void bluetoothOffDropsTheLinkAndOnOrAnEnableRequestScansAgain()
	{
		station("00:11:22:33:44:01", 215);
		BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(false);
		start();
		run(2);
		// With Bluetooth off at start the app asks to enable it; answering RESULT_OK with the
		// adapter on is expected to bring the station Online.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
		shadowOf(adapter).setEnabled(true);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		run(5);
		assertEquals(MyBleDevice.Devie_Status.Online, active().nStatus);

		shadowOf(adapter).setEnabled(false);
		// The adapter is switched and the state change is broadcast; off is expected to drop the
		// status to PowerON, and on to bring it back Online.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		run(2);
		assertEquals(MyBleDevice.Devie_Status.PowerON, active().nStatus);

		shadowOf(adapter).setEnabled(true);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		run(5);
		assertEquals(MyBleDevice.Devie_Status.Online, active().nStatus);
	}
}
