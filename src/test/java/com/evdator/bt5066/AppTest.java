package com.evdator.bt5066;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import device.WeatherStation;

/** Starts the app as StartApp does, with stand-in stations in range, and reads what it shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	private final List<WeatherStation> stations = new ArrayList<WeatherStation>();
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void host()
	{
		StartApp.host();
	}

	@After
	public void leave()
	{
		for (WeatherStation station : stations)
			station.takeOutOfRange();
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/** A station in range with the given current outdoor temperature (tenths of °C). */
	WeatherStation station(String address, int outTemp)
	{
		WeatherStation station = new WeatherStation(address);
		station.current.outTemp = outTemp;
		station.putInRange();
		stations.add(station);
		return station;
	}

	MainActivity start()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	void restart()
	{
		controller.pause().stop().destroy();
		start();
	}

	static void run(int seconds)
	{
		StartApp.run(Duration.ofSeconds(seconds));
	}

	String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	String tile(int id)
	{
		return StartApp.tile(activity.findViewById(id));
	}

	/** A stand-in view's private state, as it draws it: a segment control's index, a chart's data. */
	Object field(int id, String name)
	{
		return StartApp.field(activity.findViewById(id), name);
	}

	MyBleDevice active()
	{
		return EvdatorApption.getInstance().ActiveDevice;
	}

	static void touch(View view, int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void click(int id)
	{
		activity.findViewById(id).performClick();
		run(1);
	}

	/** The content of the popup shown last: a message, the device menu or the rename dialog. */
	static View popup()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String popupMessage()
	{
		return ((TextView) popup().findViewById(R.id.msg_MSG)).getText().toString();
	}

	/** A long press on the station's name opens the device menu; then one of its buttons. */
	void menu(int buttonId)
	{
		View name = activity.findViewById(R.id.DeviceBtn);
		touch(name, MotionEvent.ACTION_DOWN, 10, 10);
		StartApp.run(Duration.ofMillis(800));
		touch(name, MotionEvent.ACTION_UP, 10, 10);
		popup().findViewById(buttonId).performClick();
		run(5);
	}

	/** A tap on segment index of a five-segment control. */
	void segment(int id, int index)
	{
		View control = activity.findViewById(id);
		float x = control.getWidth() * (2 * index + 1) / 10f;
		touch(control, MotionEvent.ACTION_DOWN, x, 5);
		touch(control, MotionEvent.ACTION_UP, x, 5);
		run(2);
	}

	/** Evdator01 found at the start, Evdator02 added from the menu; the second is active. */
	void twoStations()
	{
		station("00:11:22:33:44:01", 215);
		start();
		run(5);
		station("00:11:22:33:44:02", 100);
		menu(R.id.btn_Add_New);
	}
}
