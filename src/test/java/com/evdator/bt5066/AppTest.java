package com.evdator.bt5066;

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
		if (controller != null)
			controller.pause().stop().destroy();
		for (WeatherStation station : stations)
			station.takeOutOfRange();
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
}
