/*
 * Holds the app-wide Bluetooth LE state. It binds to BleService, turns the SDK's broadcast intents
 * into EventBus posts, and keeps a list of found devices along with each device's write and read
 * characteristics. A scan result is kept only if its advertised service UUID matches kServiceUUID.
 * After a connection, service discovery fills in that device's characteristics, and only then can
 * F_WriteData and F_SetNotify use them. Every BLE call goes through mBle, which is null until the
 * service binding completes and again after it drops. It also copies the bundled database on first
 * start and works out half-hour aligned clock times.
 */
package com.evdator.bt5066;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Time;

import com.xtremeprog.sdk.ble.BleGattCharacteristic;
import com.xtremeprog.sdk.ble.BleGattService;
import com.xtremeprog.sdk.ble.BleService;
import com.xtremeprog.sdk.ble.IBle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class EvdatorApption extends Application
{
	/**
	 * Set in onCreate, so getInstance returns null before the Application has been created.
	 */
	private static EvdatorApption singleton;

	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected; the scan, connect
	 * and write helpers return early while it is null.
	 */
	private IBle mBle;
	private Handler mHandler;
	/**
	 * Devices seen in scans whose advertisement carries kServiceUUID, one entry per address;
	 * lookups are a linear search on sAddr.
	 */
	public List<MyDevice> mMyDevices;
	public Map<String, MyBleDevice> myBleDeviceMap;
	private BleService mService;
	/**
	 * These are compared against upper-cased UUID strings, so they must stay in upper case.
	 */
	private static final String kServiceUUID = "FE551950-4180-8A02-EF2C-1B42A0AC3F83";
	private static final String kWriteUUID = "FE551951-4180-8A02-EF2C-1B42A0AC3F83";
	private static final String kReadUUID = "FE551952-4180-8A02-EF2C-1B42A0AC3F83";

	private static final long SCAN_PERIOD = 10000;

	/**
	 * mHour and mMin are the cursor that F_GetPre30Min moves back; the _bak copies keep the
	 * aligned start time so F_GetStartTimeStr can reset the cursor.
	 */
	public  int mHour,mHour_bak;
	public  int mMin,mMin_bak;
	public boolean bNeedReadCurrent;
	public String startTime = "";
	public MyBleDevice ActiveDevice = null;

	public MySetting appSetting;

	public static EvdatorApption getInstance()
	{
		return singleton;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		bNeedReadCurrent = false;
		// singleton is set first, and the device list and map are created before the receivers are
		// registered, because the receivers read them.
		singleton = this;
		appSetting = new MySetting();

		try
		{
			// A failed copy is only logged and does not stop startup.
			F_CopyData();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
		myBleDeviceMap = new HashMap<String, MyBleDevice>();

		mHandler = new Handler();

		mMyDevices = new ArrayList<MyDevice>();

		// Binding is asynchronous: mBle is set later in onServiceConnected, not by the time
		// onCreate returns.
		bindService(new Intent(this, BleService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
		registerReceiver(mBleReceiver, BleService.getIntentFilter());
		registerReceiver(bluetoothState, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	public IBle getIBle()
	{
		return mBle;
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection()
	{

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service)
		{
			mService = ((BleService.LocalBinder) service).getService();
			mBle = mService.getBle();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName)
		{
			mService = null;
			mBle = null;
		}
	};

	/**
	 * Starts or stops scanning, and does nothing while the service is unbound or the Bluetooth
	 * adapter is off.
	 */
	public void F_ScanBle(boolean bScan)
	{
		if (mBle == null)
			return;
		boolean bFlag = mBle.adapterEnabled();

		if (bFlag == false)
			return;

		if (bScan)
		{
			if (mBle != null)
			{
				mBle.startScan();
			}

		} else
		{
			mBle.stopScan();
		}

	}

	/**
	 * Stops scanning when run, skipping the call if the service binding has gone.
	 */
	Runnable delayStopSCanRunnable = new Runnable()
	{
		public void run()
		{
			if (mBle != null)
				mBle.stopScan();
		}
	};

	/**
	 * Returns the aligned start time from F_GetCurrentTimeString and rewinds mHour/mMin to it, so
	 * the next F_GetPre30Min steps back from the start again.
	 */
	public String F_GetStartTimeStr()
	{
		mHour = mHour_bak;
		mMin = mMin_bak;
		return startTime;
	}

	/**
	 * Rounds the current time down to the half hour and stores it as HH:mm; at 14:47 mHour is 14,
	 * mMin is 30 and startTime is "14:30", and at 9:05 it is "09:00".
	 */
	public void F_GetCurrentTimeString()
	{
		Time t = new Time();
		t.setToNow();
		String min, hour;

		mHour = t.hour;
		if (t.minute < 30)
		{
			mMin = 0;
		} else
		{
			mMin = 30;
		}
		hour = "" + mHour;
		if (mHour < 10)
		{
			hour = "0" + mHour;
		}
		min = "" + mMin;
		if (mMin < 10)
		{
			min = "0" + mMin;
		}

		mHour_bak = mHour;
		mMin_bak = mMin;

		startTime = hour + ":" + min;//设置当前时间的半小时对齐后的时间
	}

	/**
	 * Moves the mHour/mMin cursor back half an hour and returns it as HH:mm, wrapping past
	 * midnight: 14:30 gives "14:00", 14:00 gives "13:30" and 00:00 gives "23:30". Each call
	 * changes the cursor, so repeated calls walk further back.
	 */
	public String F_GetPre30Min()
	{
		String ret;
		String min, hour;

		if (mMin >= 30)
		{
			mMin = 0;
		}
		else
		{
			mMin = 30;
			mHour--;
			if (mHour < 0)
			{
				mHour = 23;
			}
		}

		hour = "" + mHour;
		if (mHour < 10)
		{
			hour = "0" + mHour;
		}
		min = "" + mMin;
		if (mMin < 10)
		{
			min = "0" + mMin;
		}
		ret = hour + ":" + min;
		return ret;
	}

	@SuppressLint("DefaultLocale")
	private boolean displayGattServices(String address)
	{
		List<BleGattService> gattServices = mBle.getServices(address);
		if (gattServices == null)
		{
			return false;
		}
		if (gattServices.size() == 0)
			return false;

		MyDevice d;
		d = findDevice(address);
		if (d == null)
			return false;

		String uuid = null;
		boolean bReady = false;
		// Loops through available GATT Services.
		for (BleGattService gattService : gattServices)
		{
			uuid = gattService.getUuid().toString().toUpperCase();
			if (uuid.equals(kServiceUUID))
			{
				List<BleGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();

				for (BleGattCharacteristic gattCharacteristic : gattCharacteristics)
				{
					uuid = gattCharacteristic.getUuid().toString().toUpperCase();
					if (uuid.equals(kWriteUUID))
					{
						d.writeCharacteristic = gattCharacteristic;
					}
					if (uuid.equals(kReadUUID))
					{
						d.readCharacteristic = gattCharacteristic;
					}

					// Both characteristics must be set before the inner and outer loops end early.
					if ((d.writeCharacteristic != null) && (d.readCharacteristic != null))
					{
						bReady = true;
						break;
					}
				}

				if (bReady)
				{
					break;
				}
			}
		}

		if (!bReady)
		{
			if (mBle != null)
				mBle.disconnect(address);
		}

		return bReady;
	}

	/**
	 * One scanned device, keyed by address. Its characteristics are private, but the outer class
	 * reads and writes them directly; they stay null until displayGattServices fills them.
	 */
	public class MyDevice
	{
		public String sAddr;
		private BleGattCharacteristic writeCharacteristic = null;
		private BleGattCharacteristic readCharacteristic = null;

		MyDevice()
		{
			sAddr = "";
			writeCharacteristic = null;
			readCharacteristic = null;
		}
	}

	/**
	 * Removes the first device whose address equals mac; if none matches, nIndex ends equal to
	 * size and nothing is removed.
	 */
	public void removeDevice(String mac)
	{
		int size = mMyDevices.size();
		int nIndex = 0;

		if (mMyDevices == null)
			return;
		if (size == 0)
			return;

		for (MyDevice d : mMyDevices)
		{
			if (d.sAddr.equals(mac))
				break;
			nIndex++;
		}
		if (nIndex >= size)
			return;
		mMyDevices.remove(nIndex);

	}

	/**
	 * Exact address match; returns null when the list is empty or no entry matches.
	 */
	public MyDevice findDevice(String addr)
	{
		int size = mMyDevices.size();
		MyDevice device = null;
		if (mMyDevices == null)
			return null;
		if (size == 0)
			return null;
		// get item from foreach method
		for (MyDevice obj : mMyDevices)
		{
			if (obj.sAddr.equals(addr))
			{
				device = obj;
				break;
			}
		}

		return device;
	}

	/**
	 * Adds d only if its address is non-empty and not already listed, so each address appears
	 * once; returns whether it was added.
	 */
	boolean addDevice(MyDevice d)
	{
		if (d.sAddr.isEmpty())
			return false;

		if (findDevice(d.sAddr) == null)// not already in the list
		{
			mMyDevices.add(d);
			return true;
		}

		return false;
	}

	/**
	 * Only requests a connection through the SDK, and does nothing while the service is unbound.
	 */
	void F_Connect(String mac)
	{
		if (mBle == null)
			return;
		mBle.requestConnect(mac);
	}

	void CloseGatt(String mac)
	{
		if (mBle == null)
			return;

		mBle.CloseGatt(mac);
	}

	void F_Disconnect(String mac)
	{
		if (mBle == null)
			return;
		mBle.disconnect(mac);
	}

	/**
	 * Turns the SDK's broadcast actions into EventBus posts, each tagged with the action name or
	 * "BLE_Status", so subscribers pick them up by tag.
	 */
	private final BroadcastReceiver mBleReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			final Bundle extras = intent.getExtras();
			boolean bFound = false;
			if ("com.xtremeprog.sdk.ble.not_supported".equals(action))
			{
				EventBus.getDefault().post("com.xtremeprog.sdk.ble.not_supported", "BLE_Status");
			} else if ("com.xtremeprog.sdk.ble.device_found".equals(action))
			{
				// Scan results are filtered by the service UUID decoded from the advertisement;
				// other devices, and records without that UUID, are dropped.
				final BluetoothDevice device = (BluetoothDevice) extras.getParcelable("DEVICE");
				if (device == null)
					return;
				byte[] scanRecord = extras.getByteArray("SCAN_RECORD");
				if (scanRecord == null)
					return;
				String NameUUID = DecodeUUID(scanRecord);
				if (NameUUID == null)
					return;
				if (NameUUID.equals(kServiceUUID))
				{
					String sMac;
					sMac = device.getAddress();
					MyDevice ms = findDevice(sMac);

					// A device seen again is not added twice, but its address is still posted on
					// every sighting.
					if (ms == null)
					{
						ms = new MyDevice();
						ms.sAddr = sMac;
						addDevice(ms);
					}

					ms.sAddr = sMac;
					EventBus.getDefault().post(ms.sAddr, "com.xtremeprog.sdk.ble.device_found");
				}
			} else if ("com.xtremeprog.sdk.ble.no_bt_adapter".equals(action))
			{
				EventBus.getDefault().post("com.xtremeprog.sdk.ble.no_bt_adapter", "BLE_Status");
			}

			if ("com.xtremeprog.sdk.ble.gatt_disconnected".equals(action))
			{
				// Only devices already in the list are reported as disconnected.
				final String sMac = extras.getString("ADDRESS");
				MyDevice ms = findDevice(sMac);
				if (ms == null)
					return;

				EventBus.getDefault().post(sMac, "com.xtremeprog.sdk.ble.gatt_disconnected");
			} else if ("com.xtremeprog.sdk.ble.service_discovered".equals(action))
			{
				final String sMac = extras.getString("ADDRESS");

				// gatt_connected is posted only after both characteristics are found, so
				// subscribers can write straight away.
				bFound = displayGattServices(sMac);
				if (bFound)
				{
					EventBus.getDefault().post(sMac, "com.xtremeprog.sdk.ble.gatt_connected");
				} else
				{
					mBle.disconnect(sMac);
				}
			} else if ("com.xtremeprog.sdk.ble.characteristic_changed".equals(action))
			{

				final String sMac = extras.getString("ADDRESS");
				byte[] data = extras.getByteArray("VALUE");

				// The address travels with the raw notification bytes so subscribers can tell
				// devices apart.
				RevData rdt = new RevData();
				rdt.sBTAddr = sMac;
				rdt.data = data;

				EventBus.getDefault().post(rdt, "com.xtremeprog.sdk.ble.characteristic_changed");
			}
		}
	};

	public class RevData
	{
		public String sBTAddr;
		public byte[] data;

		public RevData()
		{
			sBTAddr = "";
			data = null;
		}
	}

	/**
	 * Reports adapter power changes on the "BLE_Status" tag; the turning-on and turning-off states
	 * are not reported.
	 */
	BroadcastReceiver bluetoothState = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
			switch (state)
			{
				case BluetoothAdapter.STATE_OFF:
					EventBus.getDefault().post("BLE_STATE_OFF", "BLE_Status");
					break;
				case BluetoothAdapter.STATE_ON:
					EventBus.getDefault().post("BLE_STATE_ON", "BLE_Status");
					break;
			}
		}

	};

	/**
	 * Enables notifications on the read characteristic, which displayGattServices must already
	 * have set for mac.
	 */
	public void F_SetNotify(String mac)
	{
		MyDevice dev = findDevice(mac);

		mBle.requestCharacteristicNotification(mac, dev.readCharacteristic);

		return;
	}

	/**
	 * Sends data as a write without response. It silently drops the data when the service is
	 * unbound, the device is unknown, or discovery has not set the write characteristic.
	 */
	void F_WriteData(String mac, byte[] data)
	{
		if (mBle == null)
			return;
		if (mac == null)
			return;
		if (data == null)
			return;

		MyDevice dev = findDevice(mac);
		if (dev == null)
			return;

		if (dev.writeCharacteristic == null)
			return;

		dev.writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		dev.writeCharacteristic.setValue(data);
		mBle.requestWriteCharacteristic(mac, dev.writeCharacteristic, "");

		return;
	}

	/**
	 * Walks the advertisement as length-type records and returns the first type-7 record of at
	 * least 16 bytes as an upper-case UUID string with dashes. Returns null if none is found or a
	 * length of 0 or 1 or an overlong length turns up. A record's first byte counts the type byte
	 * plus the data, so after the two header bytes the parser skips nLen - 1 more: a record 03 X a
	 * b at index 0 moves index to 4.
	 */
	public String DecodeUUID(byte[] scanRecord)
	{
		String ret = null;
		int len = scanRecord.length, nLen = 0, index = 0, uuidLen = 0, Field;
		int i = 0;
		byte uuid[];

		if (len == 0)
			return ret;
		if (len <= 2)
			return ret;

		while (index + 1 < len)
		{
			nLen = scanRecord[index] & 0xff;
			Field = scanRecord[index + 1] & 0xff;
			index += 2;

			if (nLen <= 1)
				return ret;
			if (Field == 7)
			{
				i = 0;
				uuidLen = nLen - 1;
				if (uuidLen > len - index || uuidLen < 16)
					return ret;
				uuid = new byte[uuidLen];
				while (i < uuidLen)
				{
					// The bytes are stored reversed, so they are copied back to front before hex
					// formatting.
					uuid[uuidLen - i - 1] = scanRecord[i + index];
					i++;
				}
				ret = byte2HexStr(uuid);
				// Dashes are inserted from the right so the earlier cut points stay valid, turning
				// 32 hex digits into 8-4-4-4-12 groups.
				ret = ret.substring(0, 20) + "-" + ret.substring(20, ret.length());
				ret = ret.substring(0, 16) + "-" + ret.substring(16, ret.length());
				ret = ret.substring(0, 12) + "-" + ret.substring(12, ret.length());
				ret = ret.substring(0, 8) + "-" + ret.substring(8, ret.length());
				break;
			} else
			{
				index += nLen - 1;
			}
		}

		return ret;
	}

	/**
	 * Uses the same record walk as DecodeUUID, but returns the data of the first type 0xff record
	 * in its stored order, or null when it is absent or its length runs past the end.
	 */
	public byte[] DecodeUserData(byte[] scanRecord)
	{
		int len = scanRecord.length, nLen = 0, index = 0, userDataLen = 0, Field;
		int i = 0;
		byte userData[] = null;

		if (len == 0)
			return userData;
		if (len <= 2)
			return userData;

		while (index + 1 < len)
		{
			nLen = scanRecord[index] & 0xff;
			Field = scanRecord[index + 1] & 0xff;
			index += 2;

			if (nLen <= 1)
				return null;
			if (Field == 0xff)
			{
				i = 0;
				userDataLen = nLen - 1;
				if (userDataLen > len - index)
					return null;
				userData = new byte[userDataLen];
				while (i < userDataLen)
				{
					userData[i] = scanRecord[i + index];
					i++;
				}

				break;
			} else
			{
				index += nLen - 1;
			}
		}

		return userData;
	}

	/**
	 * Gives two upper-case hex digits per byte, zero-padded: {0x0A, 0xFF} gives "0AFF".
	 */
	private String byte2HexStr(byte[] b)
	{
		String stmp = "";
		String tStr = "";
		String ret = "";
		int i = 0;

		for (i = 0; i < b.length; i++)
		{
			stmp = Integer.toHexString(b[i] & 0xFF);
			if (stmp.length() == 1)
				tStr = "0" + stmp;
			else
				tStr = stmp;

			ret += tStr;
		}

		ret = ret.toUpperCase();
		return ret;
	}

	/**
	 * Copies the bundled database only when no file exists yet; an existing file is never
	 * overwritten. The copy goes to a temporary file that takes the name only once it is whole,
	 * so a failed copy is tried again at the next start.
	 */
	private void F_CopyData() throws IOException
	{
		String sDBPath = this.getFilesDir().getAbsolutePath() + "/evdator.sqlite";

		File destFile = new File(sDBPath);
		if (destFile.exists()) return;

		File tmpFile = new File(sDBPath + ".tmp");
		try (InputStream is = this.getAssets().open("evdator.sqlite");
				FileOutputStream fos = new FileOutputStream(tmpFile))
		{
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1)
			{
				fos.write(buffer, 0, length);
			}
			fos.flush();
		}
		tmpFile.renameTo(destFile);
	}
}
