// Stand-in for the xtremeprog BLE SDK's BleService, written from the app's calls. It does the
// SDK's work on Android's side: Bluetooth state and BluetoothDevice objects come from the
// BluetoothAdapter, and its results go out as the SDK's broadcasts. The radio link reaches the
// stations in this process that device.WeatherStation puts in range.
package com.xtremeprog.sdk.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import device.WeatherStation;

public class BleService extends Service implements IBle
{
	private static final String PREFIX = "com.xtremeprog.sdk.ble.";
	private static final long SCAN_REPORT_PERIOD = 1000;

	public class LocalBinder extends Binder
	{
		public BleService getService()
		{
			return BleService.this;
		}
	}

	/** A connected station with the characteristics handed out for it. */
	private static class Link
	{
		WeatherStation station;
		List<BleGattService> services;
		boolean notifying;
	}

	private final IBinder binder = new LocalBinder();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, Link> links = new HashMap<String, Link>();
	private boolean scanning;

	public static IntentFilter getIntentFilter()
	{
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "not_supported", "no_bt_adapter", "device_found",
				"gatt_disconnected", "service_discovered", "characteristic_changed" })
			filter.addAction(PREFIX + action);
		return filter;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	public IBle getBle()
	{
		return this;
	}

	private BluetoothAdapter adapter()
	{
		return ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	@Override
	public boolean adapterEnabled()
	{
		BluetoothAdapter adapter = adapter();
		return adapter != null && adapter.isEnabled();
	}

	@Override
	public void startScan()
	{
		scanning = true;
		handler.removeCallbacks(radioTick);
		handler.post(radioTick);
	}

	@Override
	public void stopScan()
	{
		scanning = false;
	}

	/**
	 * While scanning, reports each station in range that is not connected (a connected station
	 * stops advertising); drops the links of stations gone out of range or of an adapter turned
	 * off.
	 */
	private final Runnable radioTick = new Runnable()
	{
		@Override
		public void run()
		{
			boolean enabled = adapterEnabled();
			for (String address : new ArrayList<String>(links.keySet()))
			{
				if (!enabled || WeatherStation.find(address) == null)
					disconnect(address);
			}
			scanning &= enabled;
			if (scanning)
			{
				for (WeatherStation station : WeatherStation.inRange())
				{
					if (links.containsKey(station.address))
						continue;
					Intent intent = new Intent(PREFIX + "device_found");
					intent.putExtra("DEVICE", adapter().getRemoteDevice(station.address));
					intent.putExtra("SCAN_RECORD", station.scanRecord());
					sendBroadcast(intent);
				}
			}
			if (scanning || !links.isEmpty())
				handler.postDelayed(this, SCAN_REPORT_PERIOD);
		}
	};

	private void broadcast(String action, String address, byte[] value)
	{
		Intent intent = new Intent(PREFIX + action);
		intent.putExtra("ADDRESS", address);
		if (value != null)
			intent.putExtra("VALUE", value);
		sendBroadcast(intent);
	}

	@Override
	public void requestConnect(String address)
	{
		WeatherStation station = WeatherStation.find(address);
		if (station == null || !adapterEnabled())
			return;
		Link link = new Link();
		link.station = station;
		link.services = Arrays.asList(new BleGattService(WeatherStation.SERVICE, Arrays.asList(
				new BleGattCharacteristic(WeatherStation.WRITE), new BleGattCharacteristic(WeatherStation.NOTIFY))));
		links.put(address, link);
		handler.removeCallbacks(radioTick);
		handler.postDelayed(radioTick, SCAN_REPORT_PERIOD);
		// Reports the services at once, with no gatt_connected broadcast first, while the SDK
		// connects over GATT and discovers the services before it reports them.
		broadcast("service_discovered", address, null);
	}

	@Override
	public List<BleGattService> getServices(String address)
	{
		Link link = links.get(address);
		return link == null ? null : link.services;
	}

	@Override
	public void requestCharacteristicNotification(String address, BleGattCharacteristic characteristic)
	{
		// Only flags the link, while the SDK also writes the station's client configuration
		// descriptor to turn notifications on.
		Link link = links.get(address);
		if (link != null && characteristic != null && WeatherStation.NOTIFY.equals(characteristic.getUuid()))
			link.notifying = true;
	}

	@Override
	public void requestWriteCharacteristic(String address, BleGattCharacteristic characteristic, String remark)
	{
		Link link = links.get(address);
		if (link == null || !WeatherStation.WRITE.equals(characteristic.getUuid()))
			return;
		byte[] reply = link.station.answer(characteristic.getValue());
		if (reply != null && link.notifying)
			broadcast("characteristic_changed", address, reply);
	}

	@Override
	public void disconnect(String address)
	{
		if (links.remove(address) != null)
			broadcast("gatt_disconnected", address, null);
	}

	@Override
	public void CloseGatt(String address)
	{
		links.remove(address);
	}
}
