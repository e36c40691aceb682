package com.evdator.bt5066;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.PixelCopy;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import device.WeatherStation;

/**
 * The app's start under Robolectric, the host here: it does the host's part (turns Bluetooth on,
 * grants location), puts one stand-in station in range, launches MainActivity
 * as the launcher does and lets half a minute of app time pass. It taps nothing. Then it prints
 * the title bar and the dashboard tiles and writes target/start.png, taken as a screenshot is (PixelCopy).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp
{
	/**
	 * The host's part: what Android and the user give the app before it starts. Robolectric binds
	 * the manifest's BleService for real (robolectric.bindRealServices, set in the pom).
	 */
	public static void host()
	{
		Application app = RuntimeEnvironment.getApplication();
		SystemClock.setCurrentTimeMillis(new Date().getTime());
		shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
	}

	public static void run(Duration appTime)
	{
		shadowOf(Looper.getMainLooper()).idleFor(appTime);
	}

	/** The text a MyImageButton draws over its tile: value, unit lines and wind direction. */
	public static String tile(View view)
	{
		StringBuilder shown = new StringBuilder();
		for (String name : new String[] { "_text", "_uint1_text", "_uint2_text", "_wind_direction" })
			shown.append(' ').append(field(view, name));
		return shown.toString().trim();
	}

	/** A view's private state, as it draws it. */
	public static Object field(View view, String name)
	{
		try
		{
			Field field = view.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(view);
		} catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void start() throws Exception
	{
		host();
		WeatherStation station = new WeatherStation("00:11:22:33:44:55");
		WeatherStation.Readings now = station.current;
		now.inTemp = 215;
		now.inHumidity = 45;
		now.outTemp = -32;
		now.outHumidity = 80;
		now.pressure = 10132;
		now.rainDaily = 125;
		now.windSpeed = 183;
		now.windDirection = 6;
		now.uv = 3;
		station.moonPhase = 6;
		station.putInRange();

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		run(Duration.ofSeconds(30));
		MainActivity activity = controller.get();

		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.DeviceBtn)).getText() + " | "
				+ ((TextView) activity.findViewById(R.id.LastUpdate_Time)).getText());
		int[] tiles = { R.id.imageButton_Temp, R.id.imageButton_Humidity, R.id.imageMain_UV, R.id.imageButton_Rain,
				R.id.imageButton_WIND, R.id.imageButton8 };
		String[] names = { "Temperature", "Humidity", "UV", "Rain", "Wind", "Air pressure" };
		for (int i = 0; i < tiles.length; i++)
			System.out.println(names[i] + ": " + tile(activity.findViewById(tiles[i])));

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
		run(Duration.ofMillis(10));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window: " + png.getAbsolutePath());
		station.takeOutOfRange();
	}
}
