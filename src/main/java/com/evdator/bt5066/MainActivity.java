/*
 * Runs the single screen of a Bluetooth LE weather station client. It keeps the paired stations in
 * a list that is loaded from and saved to SQLite as serialized objects, tracks one active device
 * in the shared app object, and swaps fragment pages in one container. BLE events arrive through
 * EventBus: advertisements mark devices PowerON or add a new one, a connection enables
 * notifications and starts a clock burst ending in a 0xB4 request, and 20-byte notifications are
 * parsed by their type byte, each able to trigger the next command. Outgoing commands share one
 * pending slot (commandData, commandsAddr, nRetry) that a handler resends until any notification
 * arrives. History reads use nReadType, nReadInx and mHistoryArray to fetch packets one index at a
 * time, while a 500 ms presence countdown and a 5-minute refresh timer run alongside.
 */
package com.evdator.bt5066;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.bt5066.MyBleDevice.AIRPRES_UNIT;
import com.evdator.bt5066.MyBleDevice.Devie_Status;
import com.evdator.bt5066.MyBleDevice.RAIN_UNIT;
import com.evdator.bt5066.MyBleDevice.TEMP_UNIT;
import com.evdator.bt5066.MyBleDevice.TIME_UNIT;
import com.evdator.bt5066.MyBleDevice.WIND_UNIT;
import com.xtremeprog.sdk.ble.IBle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the click callbacks of the main, temperature, humidity and settings pages, so those
 * fragments route navigation back through this activity, which owns every page instance and
 * decides which one fills R.id.id_fragment.
 */
public class MainActivity extends Activity implements
		main_Fragment.FmainBtnClickListener,
		temperature_Fragment.FtemperatureBtnClickListener,
		humidity_Fragment.FHumidityBtnClickListener,
		setting_fragment.onSwitchChangedClickListener,
		setting_fragment.onSettingBtnClickListener {

	/**
	 * Top bar moved by the pull-down gesture in onTouchEvent through direct layout calls; it is
	 * snapped back to top 0 on release.
	 */
	private LinearLayout Top_Bar;
	/**
	 * Farthest the top bar may be pulled down: 60 dp converted to pixels in onCreate.
	 */
	private int nTop_Bar_H;
	/**
	 * Set on ACTION_DOWN unless the touch starts within 120 px of the screen bottom; MOVE and UP
	 * only act while it is true.
	 */
	private boolean bCanMoved;
	/**
	 * Raw Y of the previous touch event, so each ACTION_MOVE shifts the bar by the change since
	 * the last event rather than since the press.
	 */
	private int y1;
	/**
	 * Request code passed with the location permission request.
	 */
	private int PERMISSION_REQUEST = 123;



	/**
	 * Records which detail page opened the shared history fragment, so btnBackClick knows whether
	 * to return to the temperature or the humidity page.
	 */
	public enum Detial_Type {
		DETIAL_TEMP,
		DETIAL_HUMI,
		TYPE_INVALIDE
	}

	private static final String TAG = "MainActivity";
	EvdatorApption app;

	/**
	 * Single pending outgoing command. F_SentCommand overwrites these three fields, so a newer
	 * command replaces any older one that is still being resent.
	 */
	byte[] commandData = null;
	String commandsAddr = null;
	MainActivity activity = null;

	/**
	 * Remaining resends for the pending command; runnable_Retry counts it down, and any received
	 * notification sets it to 0, which ends the loop.
	 */
	int nRetry = 0;
	Handler handlerScan = null;
	Handler handlerRetry = null;
	Handler _5Min_ReadHandler;
	Handler _2Hz_Check;
	Handler mMainFragmen_Handle;
	SQLiteDatabase db = null;
	/**
	 * True while a scan should add the next unknown device. onDeviceFound clears it when an
	 * unknown address is seen, so one scan adds at most one device.
	 */
	boolean bAddNew = false;

	private static final String DATA_BASE = "iEvdator.db";
	private static final String DATA_TABLE = "iDevice";

	/**
	 * Presence countdown measured in runnable_2Hz ticks: 20 ticks of 500 ms means a device that is
	 * not Online and has not been heard from for 10 s becomes PowerOff.
	 */
	static int nCheckT_Start = 20;

	FragmentManager mFragmentMan;
	private main_Fragment mFragment_Main;
	/**
	 * Page currently shown. UpdateAllDisp, onTouchEvent, onReceiveData and btnBackClick compare it
	 * by reference against the page fields below.
	 */
	private Fragment mActiveFragment = null;
	private temperature_Fragment mTemperatureFragment;
	private humidity_Fragment mHumidityFragment;
	private temperatureHistory_Fragment	mTemperature_HistoryFragment;
	private setting_fragment msetting_fragment;
	private UV_Fragment mUv_Fragment;
	private Rain_Fragment mRain_Fragment;
	private wind_fragment mWind_Fragment;
	private Air_Fragment mAir_Fragment;
	private moon_Fragment mMoon_Fragment;
	private Unit_Set_Fragment mUnitSet_Fragment;
	private LinearLayout main_Title_layout;
	private MyImageButton button_Back;

	private TextView LastUpdate_Time;
	private MyTextView DeviceBtn;
	private List<MyBleDevice> mDevicesArray;
	/**
	 * History packets of the read in progress, keyed by packet index as a decimal string, each
	 * holding 16 payload bytes.
	 */
	private Map<String, byte[]> mHistoryArray;

	/**
	 * Number of history packets the current read expects; F_ReadHistory treats the read as
	 * complete once keys 0 to nReadDataCount-1 are all present.
	 */
	public  int 		nReadDataCount ;
	/**
	 * Index of the history packet requested next. A packet carrying any other index is discarded
	 * and this index is requested again.
	 */
	private int         nReadInx;
	/**
	 * History type byte sent in the 0xB9 request; onReceiveData switches on it to choose the
	 * target list and whether to start a second read.
	 */
	private int 		nReadType;
	Detial_Type nDetial_Type;
	public TextView LeftBtn;

	SelectPicPopupWindow menuWindow;

	WaitView ConnectWaitView = null;
	WaitView AlarmWaitView = null;
	WaitView Scann_waitView = null;
	/**
	 * Shared exit callback of the scan wait view and the rename view. A null result means the view
	 * closed without input and cancels adding; a non-empty trimmed string renames the active
	 * device, stores it in the database and redraws.
	 */
	private WaitView.OnWaitViewExit waitViewExit = new WaitView.OnWaitViewExit() {
		@Override
		public void onExit(Object result) {
			if (result == null) {
				bAddNew = false;
				return;
			}
			String sName = ((String) result).trim();

			if (sName.length() > 0 && app.ActiveDevice.sDeviceName != null) {
				app.ActiveDevice.sDeviceName = sName;
				F_UpdateDeviceData(app.ActiveDevice);
				UpdateAllDisp();
			}
		}
	};

	public WindowManager.LayoutParams layoutParams;
	private AlertDialog.Builder alertDialogBuilder;

	private static int ACTIVITY_REQUEST = 456;

	/**
	 * Builds the views and listeners, loads settings and devices from the database, picks the
	 * active device, starts the two timers and registers for BLE events. The first scan is not
	 * started here but by runnable_Scan, which onResume posts.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.main);

		mHistoryArray = new HashMap<String,byte[]>();
		nReadDataCount = 0;
		activity = this;

		bCanMoved= false;

		Top_Bar = (LinearLayout) findViewById(R.id.Top_Bar);
		nTop_Bar_H = Dp2Px(this,60);
		LastUpdate_Time = (TextView) findViewById(R.id.LastUpdate_Time);


		LeftBtn = (TextView) findViewById(R.id.LeftBtn);

		DeviceBtn = (MyTextView) findViewById(R.id.DeviceBtn);
		TextView RightBtn = (TextView) findViewById(R.id.RightBtn);
		LeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_PreDevice();
			}
		});
		RightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_NextDevice();
			}
		});

		main_Title_layout = (LinearLayout) findViewById(R.id.main_Title);
		button_Back = (MyImageButton) findViewById(R.id.Btn_back2mainFragment);
		button_Back.setText("  "+getString(R.string.BACK));
		button_Back.setTextSize(15.0f);
		button_Back.setCenter(true);

		setBackBtnVisiable(false);




		DeviceBtn.SetonMyTextClickListener(new   MyTextView.MyTextClickListener() {
			@Override
			public void onMyTextClickListener(View v) {
				F_reqConnect();
			}
		});

		DeviceBtn.SetonMyTextLongPressListener(new   MyTextView.MyTextLongPressListener() {
			@Override
			public void onMyTextLongPressListener(View v) {
				F_DispMenu();
			}
		});

		DeviceBtn.SetonMyTextFlingListener(   new   MyTextView.MyTextFlingListener() {
			@Override
			public void onMyTextFlingListener(View v) {
				F_DispMenu();
			}
		});


		// The three wait views share DeviceBtn as their anchor; only the scan view reports its
		// result to waitViewExit.
		ConnectWaitView = new WaitView(this, DeviceBtn, 1000 * 20, 5, "", getString(R.string.ReadData), null);

		AlarmWaitView = new WaitView(this, DeviceBtn, 1000 * 1, 1000 * 1 / 2, "", "Alert", null);

		Scann_waitView = new WaitView(this, DeviceBtn, 1000 * 4, 5, "", getString(R.string.Scanning), waitViewExit);

		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);

		mDevicesArray = new ArrayList<MyBleDevice>();

		nDetial_Type = Detial_Type.TYPE_INVALIDE;
		mFragmentMan = this.getFragmentManager();

		app = EvdatorApption.getInstance();

		// F_OpenDB must run first because getData queries db for the settings and device tables.
		F_OpenDB();

		getData();

		// The active device is chosen afresh: first the address saved in preferences by onPause,
		// then the first stored device; with no devices the button invites adding one.
		app.ActiveDevice = null;

		DeviceBtn.setTextSize(15.0f);
		if (mDevicesArray.size() == 0) {
			DeviceBtn.setText(getString(R.string.AddNewDevice));
		} else {
			app.ActiveDevice = F_Read_SettingFromDisk();
			if (app.ActiveDevice == null) {
				app.ActiveDevice = mDevicesArray.get(0);
				// The app-level history backups follow the active device. Every place that changes
				// the active device copies them, and onReceiveData writes them back into the
				// device on each history packet.
				app.mMin_bak = app.ActiveDevice.mMinHistory;
				app.mHour_bak = app.ActiveDevice.mHourHistory;
			}

			DeviceBtn.setText(app.ActiveDevice.sDeviceName);
		}

		handlerScan = new Handler();
		handlerRetry = new Handler();
		_5Min_ReadHandler = new Handler();
		_2Hz_Check = new Handler();
		// The presence check first runs after 500 ms and reposts itself every 500 ms; the refresh
		// timer first runs after 3 minutes and then every 5 minutes.
		_2Hz_Check.postDelayed(this.runnable_2Hz, 500);
		_5Min_ReadHandler.postDelayed(this.runnable_5min, 1000 * 60 * 3);

		// Subscribes the @Subscriber methods below to BLE events; onDestroy unregisters before
		// tearing down connections.
		EventBus.getDefault().register(this);

		// Also after a rotation: the fields that point at the fragments are new and still null.
		setDefaultFragment();

		final View activityRootView = findViewById(R.id.activityRoot);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();

					}
				});

		// Runtime permission checks only exist from API 23; on older releases the manifest grants
		// them at install time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!hasAllPermission())
				doRequestPermission();
		}
	}

	/**
	 * True only when both coarse and fine location are granted, which Android requires for BLE
	 * scanning on these releases.
	 */
	private boolean hasAllPermission() {
		return checkSelfPermission(
				Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED
				&& checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	@TargetApi(23)
	private void doRequestPermission() {
		// Asks for both location permissions in one system dialog; the answer arrives in
		// onRequestPermissionsResult.
		requestPermissions(
				new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
				PERMISSION_REQUEST);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult: ");
		// An empty permissions array means the request was interrupted, so nothing is decided and
		// no dialog is shown.
		if (permissions.length == 0) {
			return;
		}

		boolean allGranted = true;

		// A single denial anywhere in the results clears allGranted.
		if (grantResults.length > 0) {
			for (int grantResult : grantResults) {
				allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
			}
		}

		if (!allGranted) {
			boolean somePermissionForeverDenied = false;
			for (String permission : permissions) {
				// While the system would still show a rationale, the user can be asked again, so
				// the request repeats at once and the remaining permissions are not checked.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
					Log.d(TAG, "Denied: " + permission);
					doRequestPermission();
					return;
				} else {
					if (ActivityCompat.checkSelfPermission(this, permission)
							== PackageManager.PERMISSION_GRANTED) {
						Log.d(TAG, "Allowed: " + permission);

					} else {
						// No rationale and not granted means the user chose never to ask again;
						// only the app's settings page can grant the permission now.
						Log.e(TAG, "Set to never ask again: " + permission);
						somePermissionForeverDenied = true;
					}
				}
			}
			if (somePermissionForeverDenied) {
				// The builder field doubles as a once-only flag, so this dialog is built and shown
				// at most once per activity instance.
				if (alertDialogBuilder == null) {
					alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder
							.setTitle("Permissions Required")
							.setMessage(
									"You have forcefully denied some of the required permissions "
											+ "for this action. Please open settings, go to permissions and allow them.")
							.setPositiveButton("Go Settings",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											// Opens this app's details page in the system
											// settings, where the user can grant the permissions
											// by hand.
											Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
													Uri.fromParts("package",
															getPackageName(), null));
											startActivityForResult(intent,ACTIVITY_REQUEST);

										}
									})
							.setNegativeButton("Exit",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											// Without the permissions the user's only other choice
											// closes the activity; the dialog cannot be cancelled.
											finish();
										}
									})
							.setCancelable(false)
							.create()
							.show();
				}
			}
		}
	}


	/**
	 * Title and back button are mutually exclusive: true shows back for sub-pages, false shows the
	 * title on the main page.
	 */
	public void setBackBtnVisiable(boolean bBack) {
		if (bBack) {

			main_Title_layout.setVisibility(View.GONE);
			button_Back.setVisibility(View.VISIBLE);
		} else {

			main_Title_layout.setVisibility(View.VISIBLE);
			button_Back.setVisibility(View.GONE);
		}
	}

	// Pulling the top bar down on the main page and releasing it triggers a refresh.
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Touches on any other page are consumed without effect.
		if (mActiveFragment!=mFragment_Main) return true;
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				y1 = (int)event.getRawY();

				WindowManager wm = getWindowManager();
				Point size = new Point();
				wm.getDefaultDisplay().getSize(size);
				int nScreen_h = size.y;

				int nTmp = (int) event.getRawY();
				bCanMoved = true;
				// A press within 120 px of the bottom edge never starts a drag, so MOVE and UP
				// ignore that gesture.
				if ((nScreen_h - nTmp) < 120){
					bCanMoved = false;
				}
			break;
			case MotionEvent.ACTION_POINTER_DOWN:
			break;
 			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				if (bCanMoved) {
					int y2 = (int) event.getRawY();
					int nOffset = y2 - y1;
					y1 = y2;

					// The bar follows the finger delta. A new top at or above 0 is not applied and
					// anything past nTop_Bar_H is clamped: with a 120 px limit, top 50 and delta
					// +30 gives 80, and a further +60 clamps to 120.
					int nTmpT = Top_Bar.getTop() + nOffset;
					int nTmpB = Top_Bar.getBottom() + nOffset;
					if (nTmpT > 0) {
						if (nTmpT > nTop_Bar_H) {
							nTmpB = nTop_Bar_H + Top_Bar.getHeight();
							nTmpT = nTop_Bar_H;
						}
						Top_Bar.layout(Top_Bar.getLeft(), nTmpT, Top_Bar.getRight(), nTmpB);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (bCanMoved){
					// Releasing more than 20 dp down counts as a refresh, but only for an Online
					// device. The clock burst is resent, which ends in a current-reading request,
					// and the 5-minute timer restarts so it does not fire again right after.
					if (Top_Bar.getTop()> Dp2Px(this, 20)) {
						if (app.ActiveDevice != null) {
							switch (app.ActiveDevice.nStatus) {
								case  Online: {
									F_SendDateTime(app.ActiveDevice.sAddr);
									ConnectWaitView.hide();
									ConnectWaitView.show();
									_5Min_ReadHandler.removeCallbacks(runnable_5min);
									_5Min_ReadHandler.postDelayed(this.runnable_5min, 1000 * 60 * 5);
									break;
								}
								default:
							}

						}
					}

					// Snaps the bar back to its resting position whatever the outcome of the pull.
					Top_Bar.layout(Top_Bar.getLeft(),0,Top_Bar.getRight(),Top_Bar.getHeight());
				}
				bCanMoved = false;
				break;
		}
		 return true;
	}
	/**
	 * Rounds to the nearest pixel: 60 dp at density 2.0 gives 120.5, truncated to 120 px.
	 */
	public int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	/**
	 * Plays a 100 ms linear vertical translation of the layout from fromY to toY; as a view
	 * animation it does not change the layout's real position.
	 */
	public void slideview(float fromY, float toY,LinearLayout layout) {
		TranslateAnimation anim = new TranslateAnimation(0, 0, fromY, toY);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(100);
		anim.setStartOffset(1);
		layout.startAnimation(anim);
	}



	/**
	 * Remembers the active device by address, storing an empty string when there is none.
	 */
	private void F_Save_Setting2Disk() {
		SharedPreferences preference = getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preference.edit();
		if (app.ActiveDevice != null) ed.putString("ActiveBT_Addr", app.ActiveDevice.sAddr);
		else  ed.putString("ActiveBT_Addr", "");
		ed.apply();
	}

	/**
	 * Resolves the saved address against the loaded list, so an address no longer in the list
	 * yields null and onCreate falls back to the first device.
	 */
	private MyBleDevice F_Read_SettingFromDisk() {
		SharedPreferences preference = getSharedPreferences("Setting", Context.MODE_PRIVATE);
		String sActiveBT = preference.getString("ActiveBT_Addr", "");
		return findDeviceByAddr(sActiveBT);
	}

	/**
	 * Needs a non-null active device. Text colour reflects status: green for Online, grey for
	 * PowerOff, olive for PowerON; any other status keeps the previous colour.
	 */
	private void F_UpdateDispDeviceStatus() {
		MyBleDevice device = app.ActiveDevice;
		LastUpdate_Time.setText(device.sLastUpdate_Time);
		DeviceBtn.setText(device.sDeviceName);
		switch (device.nStatus) {
		case Online:
			DeviceBtn.setTextColor(0xFF00F000);
			break;
		case PowerOff:
			DeviceBtn.setTextColor(0xFFa0a0a0);
			break;
		case PowerON:
			DeviceBtn.setTextColor(0xFFa0a000);
			break;
		default:
			break;
		}
	}

	/**
	 * Redraws the status bar, then only the page on screen. The unit settings page is not in this
	 * list, so it is not redrawn from here.
	 */
	private void UpdateAllDisp() {
		if (app.ActiveDevice == null) {
			DeviceBtn.setText(getString(R.string.AddNewDevice));
			DeviceBtn.setTextColor(0xFFF0F000);
			LastUpdate_Time.setText(R.string.NotConnect);
		} else {
			F_UpdateDispDeviceStatus();

		}

		Fragment activeFragment = mActiveFragment;
		if (activeFragment == mFragment_Main) 			mFragment_Main.F_Main_DispAll();
		if (activeFragment == mHumidityFragment) mHumidityFragment.F_DispAll();
		if (activeFragment == mWind_Fragment) mWind_Fragment.F_DispALL();
		if (activeFragment == mUv_Fragment) 			mUv_Fragment.F_DispAll();
		if (activeFragment == mRain_Fragment) 		mRain_Fragment.F_DispAll();
		if (activeFragment == mAir_Fragment) 		mAir_Fragment.F_DispAll();
		if (activeFragment == mTemperatureFragment) mTemperatureFragment.F_DispAll();
		if (activeFragment == mTemperature_HistoryFragment) mTemperature_HistoryFragment.F_DispAll();
		if (activeFragment == msetting_fragment) msetting_fragment.F_DispAll();
		if (activeFragment == mMoon_Fragment) mMoon_Fragment.F_DispAll();

	}

	/**
	 * With no device a tap starts the add flow. A PowerON device gets a 20 s connect wait view, a
	 * rescan and a fresh GATT connection; a PowerOff one gets its GATT closed, a rescan and an
	 * alert; an Online one is left alone.
	 */
	private void F_reqConnect() {
		MyBleDevice device = app.ActiveDevice;
		if (device == null || mDevicesArray.size() == 0) {
			bAddNew = true;
			scanLeDevice(true);
			F_DispWaitView();
		} else {
			if (device.nStatus != Devie_Status.Online) {
				if (device.nStatus == Devie_Status.PowerON ) {
					ConnectWaitView.hide();
					ConnectWaitView.show(20*1000);
					scanLeDevice(true);
					app.CloseGatt(device.sAddr);
					app.F_Connect(device.sAddr);
				} else {
					app.CloseGatt(device.sAddr);
					scanLeDevice(true);
					AlarmWaitView.hide();
					AlarmWaitView.F_SetMessage("The Device is Power off");
					AlarmWaitView.show();
				}
			}
		}
	}

	/**
	 * Popup menu handler; it dismisses the menu first. Remove clears adding, restarts scanning and
	 * then removes the active device.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_Add_New:
				bAddNew = true;
				scanLeDevice(true);
				F_DispWaitView();
				break;
			case R.id.btn_ChangeName:
				new WaitView(MainActivity.this.activity, DeviceBtn, waitViewExit).show(true);
				break;
			case R.id.btn_Remove:
				bAddNew = false;
				scanLeDevice(true);
				F_RemoveDevice();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Passes true to SetiTem exactly when there is no device or no active one, then shows the menu
	 * at the bottom centre of the title area.
	 */
	private void F_DispMenu() {
		if (mDevicesArray.size() == 0 || app.ActiveDevice == null) {
			menuWindow.SetiTem(true);
		} else {
			menuWindow.SetiTem(false);
		}
		menuWindow.showAtLocation((View) findViewById(R.id.main_Title),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void F_DispWaitView() {
		Scann_waitView.show();
	}

	/**
	 * Removes the active device from its connection and the database, then reloads the whole list.
	 * getData resets every reloaded device to PowerOff, so the others show offline until scanning
	 * sees them. The new active device keeps the old position, clamped: removing index 2 of 3
	 * leaves 2 devices and picks index 1.
	 */
	private void F_RemoveDevice() {
		MyBleDevice device = app.ActiveDevice;
		if (device == null)
			return;

		app.F_Disconnect(device.sAddr);
		int nTmpInx = device.nPosition;
		F_RemoveDeviceFromDataBase(device);

		getData();

		int nCount = mDevicesArray.size();
		if (nCount > 0) {
			if (nTmpInx >= nCount) nTmpInx = nCount-1;
			app.ActiveDevice = mDevicesArray.get(nTmpInx);
			app.mMin_bak = app.ActiveDevice.mMinHistory;
			app.mHour_bak = app.ActiveDevice.mHourHistory;
		} else {
			app.ActiveDevice = null;
		}
		UpdateAllDisp();
	}

	/**
	 * Steps to the previous device. Nothing happens at the first device, with one device, or when
	 * the active device is not in the list (index -1).
	 */
	private void F_PreDevice() {
		MyBleDevice device = app.ActiveDevice;
		if (mDevicesArray.size() <= 1) return;
		int nIndex = mDevicesArray.indexOf(device);
		if (nIndex > 0) {
			nIndex = nIndex - 1;
			app.ActiveDevice = mDevicesArray.get(nIndex);
			app.mMin_bak = app.ActiveDevice.mMinHistory;
			app.mHour_bak = app.ActiveDevice.mHourHistory;
			UpdateAllDisp();
		}
	}

	/**
	 * Steps to the next device and returns whether it moved. An active device missing from the
	 * list has index -1, so it moves to index 0.
	 */
	private boolean F_NextDevice() {
		MyBleDevice device = app.ActiveDevice;
		if (device == null)
			return false;

		int nIndex = mDevicesArray.indexOf(device);

		nIndex = nIndex + 1;
		if (nIndex >= mDevicesArray.size())
			return false;
		app.ActiveDevice = mDevicesArray.get(nIndex);
		app.mMin_bak = app.ActiveDevice.mMinHistory;
		app.mHour_bak = app.ActiveDevice.mHourHistory;
		UpdateAllDisp();
		return true;
	}

	@Override
	protected void onResume() {
		// Rescanning starts 1 s after every resume. An Online device also gets an immediate
		// current-reading request and a restarted 5-minute timer.
		super.onResume();

		handlerScan.removeCallbacks(runnable_Scan);
		handlerScan.postDelayed(runnable_Scan, 1000);
		if (app.ActiveDevice != null) {
			switch (app.ActiveDevice.nStatus) {
				case  Online: {
					F_SendGetCurrent(app.ActiveDevice.sAddr);
					ConnectWaitView.show();
					_5Min_ReadHandler.removeCallbacks(runnable_5min);
					_5Min_ReadHandler.postDelayed(this.runnable_5min, 1000 * 60 * 5);
				}
				break;
				default:
			}

		}

	}
	@Override
	protected void onPause() {
		// Cancels a pending scan start and saves the active address so the next onCreate can
		// restore it.
		super.onPause();
		handlerScan.removeCallbacks(runnable_Scan);
		F_Save_Setting2Disk();
	}

	@Override
	protected void onDestroy() {

		// Unregisters first, so no BLE event reaches the activity while it disconnects every
		// device and closes the database.
		EventBus.getDefault().unregister(this);

		for (MyBleDevice device : mDevicesArray) {
			app.F_Disconnect(device.sAddr);
		}
		if (db != null) {
			db.close();
		}
		_2Hz_Check.removeCallbacks(runnable_2Hz);
		_5Min_ReadHandler.removeCallbacks(runnable_5min);
		handlerRetry.removeCallbacks(runnable_Retry);
		super.onDestroy();
	}

	/**
	 * Creates a fresh instance of every page and shows the main one. All later navigation reuses
	 * these instances, which the reference comparisons elsewhere depend on.
	 */
	private void setDefaultFragment()
	{
		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		mFragment_Main = new main_Fragment();
		mTemperatureFragment = new temperature_Fragment();
		mHumidityFragment = new humidity_Fragment();
		mTemperature_HistoryFragment = new temperatureHistory_Fragment();
		msetting_fragment = new setting_fragment();

		mUv_Fragment = new UV_Fragment();
		mRain_Fragment = new Rain_Fragment();
		mWind_Fragment = new wind_fragment();
		mAir_Fragment = new Air_Fragment();
		mMoon_Fragment = new moon_Fragment();
		mUnitSet_Fragment = new Unit_Set_Fragment();

		transaction.replace(R.id.id_fragment, mFragment_Main);
		transaction.commit();
		mActiveFragment = mFragment_Main;
	}


	/**
	 * Maps each main-page button to its page; an unknown id returns without navigating.
	 */
	@Override
	public void onFMainBtnClick(View view)
	{
		Fragment tr2Fragment = null;
		switch (view.getId())
		{
			case R.id.btn_Setting:
				tr2Fragment = msetting_fragment;
				break;
			case R.id.imageButton_Temp:
				tr2Fragment = mTemperatureFragment;
				break;
			case R.id.imageButton_Humidity:
				tr2Fragment = mHumidityFragment;
				break;
			case R.id.imageMain_UV:
				tr2Fragment = mUv_Fragment;
				break;
			case R.id.imageButton_Rain:
				tr2Fragment = mRain_Fragment;
				break;
			case R.id.imageButton_Moon:
				tr2Fragment = mMoon_Fragment;
				break;
			case R.id.imageButton_WIND:
				tr2Fragment = mWind_Fragment;
				break;
			case R.id.imageButton8:
				tr2Fragment = mAir_Fragment;
				break;

			default:
				return;
		}
		F_Set2Fragment(tr2Fragment);
	}

	/**
	 * Every page except main shows the back button. mActiveFragment is updated at once, although
	 * the transaction commit runs asynchronously.
	 */
	private void F_Set2Fragment(Fragment tr2Fragment) {
		if (tr2Fragment==null) return;
		FragmentTransaction transaction = mFragmentMan.beginTransaction();

		if (tr2Fragment != mFragment_Main) {
			setBackBtnVisiable(true);
		} else {
			setBackBtnVisiable(false);
		}

		transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
				R.animator.fragment_slide_right_exit);

		transaction.replace(R.id.id_fragment, tr2Fragment);
		transaction.commit();
		mActiveFragment = tr2Fragment;
	}

	/**
	 * Opens the shared history page from the temperature page and records DETIAL_TEMP so back
	 * returns here; the back button stays as the parent page set it.
	 */
	@Override
	public void onFTemperatureBtnClick(View view) {
		switch (view.getId()) {
			case R.id.imageButton_Temp_History:
				nDetial_Type = Detial_Type.DETIAL_TEMP;
				FragmentTransaction transaction = mFragmentMan.beginTransaction();
				transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
						R.animator.fragment_slide_right_exit);
				transaction.replace(R.id.id_fragment, mTemperature_HistoryFragment);
				transaction.commit();
				mActiveFragment = mTemperature_HistoryFragment;
				break;

			default:

				break;
		}
	}
	/**
	 * Same as onFTemperatureBtnClick but records DETIAL_HUMI, so the shared history page returns
	 * to humidity.
	 */
	@Override
	public void FHumidityBtnClick(View view) {
		switch (view.getId()) {
			case R.id.imageButton_Humidity_History:
				nDetial_Type = Detial_Type.DETIAL_HUMI;
				FragmentTransaction transaction = mFragmentMan.beginTransaction();
				transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
						R.animator.fragment_slide_right_exit);
				transaction.replace(R.id.id_fragment, mTemperature_HistoryFragment);
				transaction.commit();
				mActiveFragment = mTemperature_HistoryFragment;
				break;

			default:

				break;
		}
	}

	/**
	 * Goes one level up: detail pages to main, history to whichever page opened it, unit settings
	 * to settings; on main it does nothing. v is never read, so onKeyDown passes null.
	 */
	public void btnBackClick(View v) {

		FragmentTransaction transaction = mFragmentMan.beginTransaction();
		if (mActiveFragment == mHumidityFragment || mActiveFragment == mTemperatureFragment ||
				mActiveFragment == msetting_fragment ||
				mActiveFragment == mUv_Fragment ||
				mActiveFragment == mRain_Fragment ||
				mActiveFragment == mWind_Fragment ||
				mActiveFragment == mAir_Fragment ||
				mActiveFragment == mMoon_Fragment
				) {
				setBackBtnVisiable(false);
				transaction.setCustomAnimations(R.animator.fragment_slide_right_enter,
						R.animator.fragment_slide_left_out);
				transaction.replace(R.id.id_fragment, mFragment_Main);
				transaction.commit();
				mActiveFragment = mFragment_Main;
				// Returning to main consumes the app-wide bNeedReadCurrent flag once: an Online
				// device is read again, a PowerOff one raises an alert, and a PowerON one is
				// reconnected.
				if (app.bNeedReadCurrent) {
					app.bNeedReadCurrent = false;
					if (app.ActiveDevice != null) {
						switch (app.ActiveDevice.nStatus) {
							case  Online: {
								F_SendGetCurrent(app.ActiveDevice.sAddr);
								ConnectWaitView.show();

								break;
							}
							case  PowerOff:{

								AlarmWaitView.hide();
								AlarmWaitView.F_SetMessage("Device is Power off!");
								AlarmWaitView.show();

								break;
							}
							case  PowerON: {
								F_reqConnect();

								ConnectWaitView.show();

								break;
							}
							default:
						}
					}
				}
		} else if (mActiveFragment == mTemperature_HistoryFragment) {
			// The back button is not touched on this path, because the parent page is a sub-page
			// that still needs it.
			switch (nDetial_Type) {
				case DETIAL_TEMP:
					transaction.setCustomAnimations(R.animator.fragment_slide_right_enter,
							R.animator.fragment_slide_left_out);
					transaction.replace(R.id.id_fragment, mTemperatureFragment);
					transaction.commit();
					mActiveFragment = mTemperatureFragment;
					break;
				case DETIAL_HUMI:
					transaction.setCustomAnimations(R.animator.fragment_slide_right_enter,
							R.animator.fragment_slide_left_out);
					transaction.replace(R.id.id_fragment, mHumidityFragment);
					transaction.commit();
					mActiveFragment = mHumidityFragment;
					break;
				default:

					break;
			}
		} else if (mActiveFragment == mUnitSet_Fragment) {
			transaction.setCustomAnimations(R.animator.fragment_slide_right_enter,
					R.animator.fragment_slide_left_out);
			transaction.replace(R.id.id_fragment, msetting_fragment);
			transaction.commit();
			mActiveFragment = msetting_fragment;


		}

	}

	@Override
	public void F_onSwitchChangedClickListener(View v, boolean bChecked) {
		switch (v.getId())
		{
			case R.id.Degree:
				break;
			default:
				break;
		}
	}

	/**
	 * Only the unit button navigates; the font size button and other ids leave the page unchanged.
	 */
	@Override
	public void F_onSettingBtnClickListener(View v) {
		Fragment tr2Fragment = null;
		switch (v.getId())
		{
			case R.id.Unit_Btn:
				tr2Fragment = mUnitSet_Fragment;
				break;
			case R.id.Font_Size:


				break;
			default:
			break;
		}
		if (tr2Fragment!=null) {
			F_Set2Fragment(tr2Fragment);
		}
	}




	/**
	 * Adapter state events. On power-on the thread blocks 200 ms and the scan restarts 500 ms
	 * later; on power-off scanning stops and every Online device is disconnected.
	 */
	@Subscriber(tag = "BLE_Status")
	private void onBleStatusChanged(String sStatus) {



		if (sStatus.equals("BLE_STATE_ON")) {
			F_Delay(200);
			handlerScan.removeCallbacks(runnable_Scan);
			handlerScan.postDelayed(runnable_Scan,500);
		} else if (sStatus.equals("BLE_STATE_OFF")) {
			scanLeDevice(false);
			for (MyBleDevice device : mDevicesArray) {
				if (device.nStatus == Devie_Status.Online) {
					app.F_Disconnect(device.sAddr);
				}
			}
		} else if (sStatus.equals("com.xtremeprog.sdk.ble.not_supported")) {

		} else if (sStatus.equals("com.xtremeprog.sdk.ble.no_bt_adapter")) {

		}
	}

	/**
	 * Runs for each advertisement seen while scanning. bAdding snapshots bAddNew before it is
	 * cleared, so the first unknown address in a scan is still added.
	 */
	@Subscriber(tag = "com.xtremeprog.sdk.ble.device_found")
	private void onDeviceFound(String sAddr) {
		boolean bAdding = bAddNew;


		MyBleDevice tmpDevice = findDeviceByAddr(sAddr);
		// A known station that advertises leaves adding on for the new one.
		if (tmpDevice == null) bAddNew = false;

		// A known device becomes PowerON and its presence countdown restarts; the redraw only
		// happens when the status actually changes.
		if (tmpDevice != null) {
			if (tmpDevice.nStatus != Devie_Status.PowerON) {
				tmpDevice.nStatus = Devie_Status.PowerON;
				UpdateAllDisp();
			}
			tmpDevice.nCheckT = nCheckT_Start;
		}

		// When not adding, the scan wait view closes on the first advertisement from any device.
		if (!bAdding) {
			Scann_waitView.hide();
			return;
		}
		// addDevice returns false for a known address, so a known device seen while adding leaves
		// the scan view open and bAddNew set, waiting for a new one.
		boolean bAdd = addDevice(sAddr);
		if ( bAdd ) {


			Scann_waitView.hide();

			// The new device is stored once, marked PowerON with a full countdown, made active and
			// connected at once.
			MyBleDevice device = findDeviceByAddr(sAddr);
			F_InsertDevice2Database(device);
			device.nStatus = Devie_Status.PowerON;
			device.nCheckT = nCheckT_Start;
			app.ActiveDevice = device;
			F_reqConnect();
			UpdateAllDisp();



		}





	}

	/**
	 * A dropped connection leaves the device PowerON with a fresh countdown, so it turns PowerOff
	 * 10 s later unless an advertisement resets the countdown.
	 */
	@Subscriber(tag = "com.xtremeprog.sdk.ble.gatt_disconnected")
	private void onDisConnected(String sAddr) {

		MyBleDevice tmpDevice = findDeviceByAddr(sAddr);
		if (tmpDevice == null) return;
		tmpDevice.nStatus = Devie_Status.PowerON;
		tmpDevice.nCheckT = nCheckT_Start;
		ConnectWaitView.hide();
		UpdateAllDisp();
	}
	/**
	 * Blocks the calling thread for ms milliseconds; an interrupt is printed and otherwise
	 * ignored.
	 */
	private void delay(int ms){
		try {
			Thread.sleep(ms);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
	}
	/**
	 * Marks the device Online, enables notifications, waits 100 ms, then starts the exchange with
	 * the clock burst in F_SendDateTime.
	 */
	@Subscriber(tag = "com.xtremeprog.sdk.ble.gatt_connected")
	private void onConnected(String sAddr) {


		MyBleDevice device = findDeviceByAddr(sAddr);
		if (device == null) return;
		device.nStatus = Devie_Status.Online;
		app.F_SetNotify(sAddr);
		delay(100);
		F_SendDateTime(sAddr);




		UpdateAllDisp();

	}



	/**
	 * Sends the acknowledgement repeatedly, about every 110 ms for 550 ms.
	 */
	private void F_SendACKDelay(final String sBTAddr) {
		new CountDownTimer(550, 110) {
			public void onTick(long millisUntilFinished) {
				F_SetndACK(sBTAddr);
			}
			public void onFinish() {
			}
		}.start();
	}



	/**
	 * Any packet first sets nRetry to 0, ending resends of the pending command. Packets from
	 * unknown addresses, null packets and those shorter than 20 bytes are dropped; byte 0 then
	 * selects the parser.
	 */
	@Subscriber(tag = "com.xtremeprog.sdk.ble.characteristic_changed")
	private void onReceiveData(EvdatorApption.RevData revData) {
		nRetry = 0;
		String sBTAddr = revData.sBTAddr;

		byte[] valueByte = revData.data;
		MyBleDevice tmpDevice = findDeviceByAddr(sBTAddr);
		if (tmpDevice == null) return;
		if (valueByte == null) return ;
		if (valueByte.length < 20) return;
		// Types 0x01 and 0x02 are acknowledged with 0xB8; the status bar and page are redrawn
		// except while the history page is showing.
		if ( valueByte[0] == 0x01)  {
			F_Receive_01(valueByte, tmpDevice);
			F_SetndACK(sBTAddr);
			if ( mActiveFragment !=mTemperature_HistoryFragment) UpdateAllDisp();
		}
		if ( valueByte[0] == 0x02)    {
			F_Receive_02(valueByte, tmpDevice);
			F_SetndACK(sBTAddr);
			if ( mActiveFragment !=mTemperature_HistoryFragment) UpdateAllDisp();
		}
		if ( valueByte[0] == 0x03)   {
			F_Receive_03(valueByte, tmpDevice);

			// Bits 7-6 of byte 1 select the set that the parsers store into plain, _Max or _Min
			// fields: 00, 10 and 11. Each 0x03 packet requests the next step, so 00 is followed by
			// 0xB5, 10 by 0xB6, and 11 by the timestamp and 0xB7; 01 has no follow-up.
			if ( (valueByte[1] & 0xC0) == 0x00)   F_Send_ReadMax(sBTAddr);
			if ( (valueByte[1] & 0xC0) == 0x80)   F_Send_ReadMin(sBTAddr);
			if ( (valueByte[1] & 0xC0) == 0xC0)    {
				Time now = new Time();
				now.setToNow();
				int nYear;
				int nMonth;
				int nDay;
				int nHour;
				int nMinute;
				int nSecond;
				nYear = now.year;
				nMonth = now.month + 1;
				nDay = now.monthDay;
				nHour = now.hour;
				nMinute = now.minute;
				nSecond = now.second;
				// Time.second can exceed 59 during a leap second, so it is clamped to 59.
				if (now.second>59) nSecond = 59;
				String sHour;
				String sMinute;
				String sSecond;
				sHour = "" + nHour;
				sMinute = "" + nMinute;
				sSecond = "" + nSecond;
				if (nHour < 10) sHour = "0" + nHour;
				if (nMinute < 10) sMinute = "0" + nMinute;
				if (nSecond < 10) sSecond = "0" + nSecond;
				// Formats month-day-year with unpadded month and day and two-digit hour, minute
				// and second.
				tmpDevice.sLastUpdate_Time = nMonth + "-" + nDay
						+ "-" + nYear + " " + sHour + ":" + sMinute + ":"
						+ sSecond;

				F_Send_ReadTimeSync(sBTAddr);
	 			if ( mActiveFragment !=mTemperature_HistoryFragment) UpdateAllDisp();
			}

		}
		// Type 0x04 stops retries, stores bytes 8 and 7 as unsigned values, closes the wait view
		// and redraws.
		if ( valueByte[0] == 0x04)     {
			handlerRetry.removeCallbacks(runnable_Retry);

			tmpDevice.nTide_Indication = valueByte[8] & 0xFF;
			tmpDevice.nMoon = valueByte[7] & 0xFF;
			ConnectWaitView.hide();

			if ( mActiveFragment !=mTemperature_HistoryFragment) UpdateAllDisp();
		}
		// Type bytes from 0x07 upward are history packets; F_ReadHistory derives the packet index
		// as byte 0 minus 7.
		if ( ( valueByte[0] & 0xFF) >= 0x07 )  {
			handlerRetry.removeCallbacks(runnable_Retry);
			// The app-level backups are copied into the sending device on every history packet.
			tmpDevice.mHourHistory = app.mHour_bak;
			tmpDevice.mMinHistory = app.mMin_bak;


			// Indoor history reads chain on to the matching outdoor read.
			switch (nReadType) {
				// A chained read restarts from index 0 with the same nReadDataCount. The final
				// types 4, 5, 16, 20 and 21 close the wait view, persist the device and redraw;
				// decoded values always go into app.ActiveDevice's lists.
				case 0:
					if (F_ReadHistory(valueByte, app.ActiveDevice.inDoorTempHistroy, true)) {
						nReadType = 4;
						nReadInx = 0;
						mHistoryArray.clear();
						F_ReadHistory(nReadInx, nReadType);
					}
					break;
				case 1:
					if (F_ReadHistory(valueByte, app.ActiveDevice.inDoorHumiHistroy, false)) {
						nReadType = 5;
						nReadInx = 0;
						mHistoryArray.clear();
						F_ReadHistory(nReadInx, nReadType);
					}
					break;
				case 4:
					if (F_ReadHistory(valueByte, app.ActiveDevice.outDoorTempHistroy, true)) {
						handlerRetry.removeCallbacks(runnable_Retry);
						ConnectWaitView.hide();
						F_UpdateDeviceData(tmpDevice);
						UpdateAllDisp();
					}
					break;
				case 5:
					if (F_ReadHistory(valueByte, app.ActiveDevice.outDoorHumiHistroy, false)) {
						handlerRetry.removeCallbacks(runnable_Retry);
						ConnectWaitView.hide();
						F_UpdateDeviceData(tmpDevice);
						UpdateAllDisp();
					}

					break;
				case 16:
					if (F_ReadHistory(valueByte, app.ActiveDevice.Air_ressureHistroy, true)) {
						handlerRetry.removeCallbacks(runnable_Retry);
						ConnectWaitView.hide();
						F_UpdateDeviceData(tmpDevice);
						UpdateAllDisp();
					}

					break;
				case 20:
					if (F_ReadHistory(valueByte, app.ActiveDevice.UVHistroy, false)) {
						handlerRetry.removeCallbacks(runnable_Retry);
						ConnectWaitView.hide();
						F_UpdateDeviceData(tmpDevice);
						UpdateAllDisp();
					}

					break;
				case 21:
					if (F_ReadHistory(valueByte, app.ActiveDevice.RainHistroy, true)) {
						handlerRetry.removeCallbacks(runnable_Retry);
						ConnectWaitView.hide();
						F_UpdateDeviceData(tmpDevice);
						UpdateAllDisp();
					}
					break;
				default:
					break;
			}

		}
	}

	// Collects 16-byte history packets by index; returns true once all nReadDataCount packets have arrived.
	public boolean F_ReadHistory(byte[] valueByte, List<Integer> nArray, boolean bMode) {
		handlerRetry.removeCallbacks(runnable_Retry);
		// Example: type byte 0x09 gives packet index 2.
		int nType = (valueByte[0] & 0xFF)-7;
		boolean bFinished = true;
		String keyString = String.valueOf(nType);
		// An out-of-order packet is dropped and the expected index is requested again.
		if ( nType !=nReadInx) {
			F_ReadHistory(nReadInx,nReadType);
			return false;
		}
		byte[] tmpArray = mHistoryArray.get(keyString);
		// A repeat of an already stored index keeps the first copy; bytes 4 to 19 form the 16-byte
		// payload.
		if (tmpArray==null) {
			tmpArray = new byte[16];
			System.arraycopy(valueByte, 4, tmpArray, 0, 16);
			mHistoryArray.put(keyString, tmpArray);
		}

		// Completion needs every key from 0 to nReadDataCount-1; after the last index arrives this
		// loop finds no gap.
		for (int i=0;i< nReadDataCount;i++) {
			tmpArray = mHistoryArray.get( String.valueOf(i));
			if (tmpArray==null) {
				bFinished=false;
				break;
			}
		}

		// Advances nReadInx and requests that packet; the caller treats false as still in
		// progress.
		if (!bFinished) {
			F_ReadHistory(++nReadInx,nReadType);
			return  false;
		}

		// Decoding replaces the target list. With bMode each packet gives eight big-endian signed
		// 16-bit values, e.g. 0xFF 0x38 is 65336, cast to -200; without it each byte is one
		// unsigned value from 0 to 255.
		nArray.clear();
		int nTmpVal ;
		int nTmpInt;

		for (int i=0;i<mHistoryArray.size();i++) {
			tmpArray = mHistoryArray.get(String.valueOf(i));
			if (bMode) {
				for (int j=0;j<8;j++) {
					nTmpVal = tmpArray[j*2] & 0xff;
					nTmpInt = nTmpVal * 256 + (tmpArray[j*2+1] & 0xff);
					nTmpInt = (short)nTmpInt;
					nArray.add(nTmpInt);
				}
			}else{
				for (byte b:tmpArray){
					nTmpVal = b & 0xff;
					nArray.add(nTmpVal);
				}
			}
		}
		return true;
	}

	/**
	 * Byte 1 bit 0x02 sets the app-wide temperature setting to 1 or 0 and bit 0x08 the low battery
	 * flag; F_Sett2Device then copies all settings into the device's unit fields.
	 */
	private void F_Receive_01(byte[] valueByte, MyBleDevice tmpDevice) {
		int nState = valueByte[2] & 0xFF;
		int nState2 = valueByte[1] & 0xFF;
		if ( (nState2 & 0x02) != 0){
			app.appSetting.Temp_CF = 1;
		} else {
			app.appSetting.Temp_CF  = 0;
		}
		if ( (nState2 & 0x08) != 0) tmpDevice.bLowBat = true;
		else tmpDevice.bLowBat = false;
		F_Sett2Device(tmpDevice);
		// In the 00 set, byte 2 flags gate three groups: 0x80 indoor temperature, 0x40 indoor
		// humidity, 0x20 outdoor temperature and humidity. The four pairs in bytes 8-11 and 15-18
		// are always taken. Pairs are big-endian signed: 0x00 0xE6 is 230, 0xFF 0xF6 is -10.
		if ( (valueByte[1] & 0xC0) == 0x00 )     {
			if ((nState & 0x80) != 0)
				tmpDevice.nInDoorTemperature = (short) (((valueByte[5] & 0xFF) * 256) + (valueByte[6] & 0xFF));
			if ((nState & 0x40) != 0) {
				tmpDevice.nInDoorHumidity = (valueByte[7] & 0xFF);
				// Humidity is capped at 95 in the 00 and 10 sets, but not in the 11 set.
				if ( tmpDevice.nInDoorHumidity>95) tmpDevice.nInDoorHumidity=95;
			}
			if ((nState & 0x20) != 0) {
				tmpDevice.nOutDoorTemperature = (short) (((valueByte[12] & 0xFF) * 256) + (valueByte[13] & 0xFF));
				tmpDevice.nOutDoorHumidity = (valueByte[14] & 0xFF);
				if ( tmpDevice.nOutDoorHumidity>95) tmpDevice.nOutDoorHumidity=95;
				}
			tmpDevice.nIndoorTemp_Dev = (short) (((valueByte[8] & 0xFF) * 256) + (valueByte[9] & 0xFF));
			tmpDevice.nIndoorTemp_HEAT = (short) (((valueByte[10] & 0xFF) * 256) + (valueByte[11] & 0xFF));
			tmpDevice.nOutdoorTemp_Dev = (short) (((valueByte[15] & 0xFF) * 256) + (valueByte[16] & 0xFF));
			tmpDevice.nOutdoorTemp_HEAT = (short) (((valueByte[17] & 0xFF) * 256) + (valueByte[18] & 0xFF));
		}
		if ( (valueByte[1] & 0xC0) == 0x80 )  {
			tmpDevice.nIndoorTemp_Max = (short) (((valueByte[5] & 0xFF) * 256) + (valueByte[6] & 0xFF));
			tmpDevice.nIndoorHumidity_Max = (valueByte[7] & 0xFF);
			if ( tmpDevice.nIndoorHumidity_Max>95) tmpDevice.nIndoorHumidity_Max=95;
			tmpDevice.nOutdoorTemp_Max = (short) (((valueByte[12] & 0xFF) * 256) + (valueByte[13] & 0xFF));
			tmpDevice.nOutdoorHumidity_Max = (valueByte[14] & 0xFF);
			if ( tmpDevice.nOutdoorHumidity_Max>95) tmpDevice.nOutdoorHumidity_Max=95;
		}

		if ( (valueByte[1] & 0xC0) == 0xC0 )  {
			tmpDevice.nIndoorTemp_Min = (short) (((valueByte[5] & 0xFF) * 256) + (valueByte[6] & 0xFF));
			tmpDevice.nIndoorHumidity_Min = (valueByte[7] & 0xFF) ;
			tmpDevice.nOutdoorTemp_Min = (short) (((valueByte[12] & 0xFF) * 256) + (valueByte[13] & 0xFF));
			tmpDevice.nOutdoorHumidity_Min = (valueByte[14] & 0xFF) ;
		}
		// Logs the raw packet as hex.
		System.out.println("---F_Receive_01----- "+byte2HexStr(valueByte));
	}

	/**
	 * Bits 2-1 of byte 1 give the pressure unit, capped at 2: byte 1 value 0x06 gives 3, stored as
	 * 2. Bytes 3-4 hold a signed big-endian pressure, gated by byte 2 bit 0x80 only in the 00 set.
	 */
	private void F_Receive_02(byte[] valueByte, MyBleDevice tmpDevice) {
		int nState = valueByte[2] & 0xFF;
		int nState2 = valueByte[1] & 0xFF;
		int nUnit = (nState2 & 0x06) >> 1;
		if ( nUnit>2 ) nUnit = 2;
		app.appSetting.Air_Unit = nUnit;
		F_Sett2Device(tmpDevice);
		if ( (valueByte[1] & 0xC0) == 0x00 )     {
			if ((nState & 0x80) != 0)
				tmpDevice.nAirPressure = (short) (((valueByte[3] & 0xFF) * 256) + (valueByte[4] & 0xFF));
		}
		if ( (valueByte[1] & 0xC0) == 0x80 )  tmpDevice.nAirPressure_Max = (short) (((valueByte[3] & 0xFF) * 256) + (valueByte[4] & 0xFF));
		if ( (valueByte[1] & 0xC0) == 0xC0 )  tmpDevice.nAirPressure_Min = (short) (((valueByte[3] & 0xFF) * 256) + (valueByte[4] & 0xFF));
	}

	/**
	 * Formats bytes as uppercase two-digit hex separated by spaces: {0x01, 0xAB} gives "01 AB".
	 */
	public static String byte2HexStr(byte[] b) {
		String stmp = "";
		StringBuilder sb = new StringBuilder("");
		for (int n = 0; n < b.length; n++) {
			stmp = Integer.toHexString(b[n] & 0xFF);
			sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
			sb.append(" ");
		}
		return sb.toString().toUpperCase().trim();
	}

	/**
	 * Byte 1 bit 0x10 sets the rain unit to 1 or 0, and bits 3-1 the wind unit, capped at 4: 0x0E
	 * gives 7, stored as 4. The unit bits are read from every 0x03 packet, whatever its set.
	 */
	private void F_Receive_03(byte[] valueByte, MyBleDevice tmpDevice) {
		int nState2 = valueByte[1] & 0xFF;
		int nUnit = 0;
		if ( (nState2 & 0x10) !=0){
			nUnit = 1;
		}
		app.appSetting.Rain_Unit = nUnit;

		nUnit = (nState2 & 0x0e)>>1;
		if (nUnit>4) nUnit = 4;
		app.appSetting.Wind_Unit = nUnit;
		F_Sett2Device(tmpDevice);

		// In the 00 set, daily and weekly rain are signed 16-bit and monthly and total rain
		// unsigned 24-bit (0x01 0x00 0x00 is 65536); wind direction and UV are single unsigned
		// bytes.
		if ( (valueByte[1] & 0xC0) == 0x00 )     {
			tmpDevice.nUV = (valueByte[18] & 0xFF) ;
			tmpDevice.nRain_daily = (short) (((valueByte[3] & 0xFF) * 256) + (valueByte[4] & 0xFF));
			tmpDevice.nRain_weekly = (short) (((valueByte[5] & 0xFF) * 256) + (valueByte[6] & 0xFF));
			tmpDevice.nRain_monthly = (valueByte[7] & 0xFF) * 65536 + (valueByte[8] & 0xFF) * 256 + (valueByte[9] & 0xFF) ;
			tmpDevice.nRain_totlal = (valueByte[15] & 0xFF) * 65536 + (valueByte[16] & 0xFF) * 256 + (valueByte[17] & 0xFF) ;

			tmpDevice.nWindSpeed = (short) (((valueByte[11] & 0xFF) * 256) + (valueByte[12] & 0xFF));
			tmpDevice.nWindChill = (short) (((valueByte[13] & 0xFF) * 256) + (valueByte[14] & 0xFF));
			tmpDevice.nWindDirection = (valueByte[10] & 0xFF) ;

		}
		// The 10 and 11 sets carry only wind speed and UV.
		if ( (valueByte[1] & 0xC0) == 0x80 )  {
			tmpDevice.nWindSpeed_Max = (short) (((valueByte[11] & 0xFF) * 256) + (valueByte[12] & 0xFF));
			tmpDevice.nUV_Max = (valueByte[18] & 0xFF) ;
		}

		if ( (valueByte[1] & 0xC0) == 0xC0 )  {
			tmpDevice.nUV_Min =  (valueByte[18] & 0xFF) ;
			tmpDevice.nWindSpeed_Min = (short) (((valueByte[11] & 0xFF) * 256) + (valueByte[12] & 0xFF));
		}

		System.out.println("---F_Receive_03----- "+byte2HexStr(valueByte));
	}

	/**
	 * Stores a handler supplied by the caller in mMainFragmen_Handle.
	 */
	public void setMainHandler(Handler mHandler) {
		this.mMainFragmen_Handle = mHandler;
	}

	/**
	 * Blocks the calling thread for nMS milliseconds; an interrupt is printed and otherwise
	 * ignored.
	 */
	private void F_Delay(int nMS) {
		try {
			Thread.sleep(nMS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Resend loop for the pending command. It stops, hiding the wait view, when there is no Online
	 * active device; otherwise it rewrites the command every 520 ms while nRetry lasts. With
	 * nRetry 10 the command is written at most 11 times, the first by F_SentCommand.
	 */
	Runnable runnable_Retry = new Runnable() {
		@Override
		public void run() {
			if (app.ActiveDevice == null || app.ActiveDevice.nStatus != Devie_Status.Online) {
				ConnectWaitView.hide();
				return;
			}
			if (nRetry > 0) {
				--nRetry;
				app.F_WriteData(commandsAddr, commandData);
				handlerRetry.removeCallbacks(runnable_Retry);
				handlerRetry.postDelayed(runnable_Retry, 1000 / 2 + 20);
			}
		}

	};

	/**
	 * Periodic refresh: only an Online active device without an open wait view gets a
	 * current-reading request. The timer always reposts itself, so it runs until onDestroy removes
	 * it.
	 */
	Runnable runnable_5min = new Runnable() {
		@Override
		public void run() {
			if (app.ActiveDevice != null) {
				switch (app.ActiveDevice.nStatus) {
					case  Online: {
						if (!ConnectWaitView.isShowing()) {
							ConnectWaitView.show();
							F_SendGetCurrent(app.ActiveDevice.sAddr);
						}

						break;
					}
					case  PowerOff:{

						break;
					}
					case  PowerON: {

						break;
					}
					default:
				}
			}
			_5Min_ReadHandler.postDelayed(this, 1000 * 60 * 5);
		}

	};


	/**
	 * Runs every 500 ms. A counter reaching 0 turns a device that is not Online into PowerOff;
	 * Online devices keep their status. A counter at 0 stays there until a found, disconnect or
	 * reload event resets it.
	 */
	Runnable runnable_2Hz = new Runnable() {
		@Override
		public void run() {
			for (MyBleDevice device : mDevicesArray) {
				if (device.nCheckT > 0) {
					device.nCheckT--;
					if ((device.nCheckT == 0) && (device.nStatus != Devie_Status.Online)) {
						device.nStatus = Devie_Status.PowerOff;
						// Redraws from the active device, whichever device changed.
						F_UpdateDispDeviceStatus();
					}
				}
			}
			_2Hz_Check.postDelayed(this,500);
		}

	};

	/**
	 * IBle is fetched on the first call. Enabling with the adapter off asks the system to turn
	 * Bluetooth on, and onActivityResult starts the scan; otherwise the scan is started or stopped
	 * directly.
	 */
	private void scanLeDevice(boolean enable) {
		if (mBle == null) {
			mBle = app.getIBle();
		}

		if (!mBle.adapterEnabled() && enable) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		} else {
			app.F_ScanBle(enable);
		}
	}

	private static final int REQUEST_ENABLE_BT = 1;
	private IBle mBle;

	/**
	 * A refused Bluetooth request is asked again at once, so the prompt repeats until accepted.
	 * Other request codes only reach the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case REQUEST_ENABLE_BT:
				if (resultCode == RESULT_OK) {
					app.F_ScanBle(true);
				} else if (resultCode == RESULT_CANCELED) {
					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posted from onResume and on adapter power-on. Without an active device it starts the add
	 * flow; otherwise it scans and tries to connect 1.2 s later.
	 */
	Runnable runnable_Scan = new Runnable() {

		@Override
		public void run() {
			UpdateAllDisp();
			if (app.ActiveDevice == null) {
				bAddNew = true;
				scanLeDevice(true);
				F_DispWaitView();
			} else {
				scanLeDevice(true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						F_reqConnect();
					}},1200);
			}
		}
	};
	/**
	 * Case-insensitive address match that returns the first matching device, or null.
	 */
	private MyBleDevice findDeviceByAddr(String sAddr) {
		for (MyBleDevice device : mDevicesArray) {
			if (device.sAddr.equalsIgnoreCase(sAddr)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Removes the first device with the address, if any, then renumbers positions.
	 */
	private void removeDevice(String sAddr) {
		int i = 0;
		int nTmpInx = -1;
		for (MyBleDevice device : mDevicesArray) {
			if (device.sAddr.equalsIgnoreCase(sAddr)) {
				nTmpInx = i;
				break;
			}
			i++;
		}
		if (nTmpInx != -1 )	mDevicesArray.remove(nTmpInx);
		adjPosition();
	}

	/**
	 * Ignores an out-of-range index but still renumbers.
	 */
	private void removeDevice(int nInx) {

		int nCount = mDevicesArray.size();
		if (nInx >= 0 && nInx < nCount)	mDevicesArray.remove(nInx);
		adjPosition();
	}

	/**
	 * Keeps nPosition equal to the list index; F_RemoveDevice relies on this to pick the next
	 * active device.
	 */
	private  void adjPosition() {
		int i = 0;
		for (MyBleDevice device : mDevicesArray) {
			device.nPosition = i;
			i = i + 1;
		}
	}

	/**
	 * Appends without a duplicate check; getData uses it only after clearing the list.
	 */
	private void addDevice(MyBleDevice device) {
		mDevicesArray.add(device);
		adjPosition();
	}

	/**
	 * Adds an unknown address with the next default name and returns whether it was added.
	 */
	private boolean addDevice(String sAddr) {
		boolean bAdd = false;
		if (findDeviceByAddr(sAddr)==null) {
			bAdd = true;
			MyBleDevice device = new MyBleDevice();
			device.sAddr = sAddr;
			device.sDeviceName = F_InitNmae();
			mDevicesArray.add(device);
			adjPosition();
		}
		return bAdd;
	}

	/**
	 * Returns the trailing number of a name made of the fixed default prefix followed by digits at
	 * the end; any other name counts as 0. A name ending in 07 gives 7.
	 */
	private int F_GetNumber(String sName) {
		String s = "";
		String regEx="Evdator\\d+$";
		Pattern pat=Pattern.compile(regEx);
		Matcher mat=pat.matcher(sName);
		boolean rs=mat.find();
		if ( rs ) {
			regEx="\\d+$";
			pat=Pattern.compile(regEx);
			mat=pat.matcher(sName);
			boolean rs2=mat.find();
			if (rs2) {
					s = mat.group();
			}
		}
		if (s.length()==0) return 0;
		else return Integer.valueOf(s);
	}

	/**
	 * The first device gets number 01. Later ones get the highest number plus 1 after a literal 0,
	 * so names ending in 01 and 03 lead to 04.
	 */
	private String F_InitNmae() {
		if (mDevicesArray.size()==0) return "Evdator01";
		int nMax=0;
		for (MyBleDevice device : mDevicesArray) {
			int nTmp = F_GetNumber(device.sDeviceName);
			if (nMax < nTmp) nMax = nTmp;
			}
		return "Evdator0" + (nMax + 1);
	}

	/**
	 * Creates both tables if absent: devices as a serialized object plus its address, and settings
	 * as one serialized row.
	 */
	public void F_OpenDB() {
		db = openOrCreateDatabase(DATA_BASE, Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE if not exists " + DATA_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Device BLOB,sAddr TEXT)");
		db.execSQL("CREATE TABLE if not exists " + "Setting"
				+ "  (_id INTEGER PRIMARY KEY AUTOINCREMENT, Setting BLOB,sID Text)");
	}

	/**
	 * Replaces the stored object of the row with this address using Java serialization. A device
	 * without a row is not inserted, and exceptions are printed and swallowed.
	 */
	private void F_UpdateDeviceData(MyBleDevice tmpDevice) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = null;
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(tmpDevice);
			oos.flush();
			b = baos.toByteArray();
			oos.close();
			baos.close();
			ContentValues cv = new ContentValues();
			cv.put("Device", b);
			String whereClause = "sAddr=?";
			String[] whereArgs = { tmpDevice.sAddr };
			db.update(DATA_TABLE, cv, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts a new row; F_InsertDevice2Database first checks that the address is not already
	 * stored.
	 */
	private void F_AddDeviceData(MyBleDevice tmpDevice) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = null;
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(tmpDevice);
			oos.flush();
			b = baos.toByteArray();
			oos.close();
			baos.close();
			ContentValues cv = new ContentValues();
			cv.put("Device", b);
			cv.put("sAddr", tmpDevice.sAddr);
			db.insert(DATA_TABLE, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the first settings row, then rebuilds the device list from every row. Each loaded
	 * device gets the current unit settings, a full countdown and PowerOff status; rows that fail
	 * to deserialize are skipped.
	 */
	private void getData() {
		Cursor cursor = db.rawQuery("SELECT * FROM " + "Setting" , null);
		if (cursor.getCount() == 0) {
			app.appSetting = new MySetting();
		} else {
			if (cursor.moveToNext()) {
				byte[] b = cursor.getBlob(cursor.getColumnIndex("Setting"));
				ByteArrayInputStream bais;
				bais = new ByteArrayInputStream(b);
				try {
					ObjectInputStream ois;
					ois = new ObjectInputStream(bais);
					app.appSetting = (MySetting) ois.readObject();
					ois.close();
					bais.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A failed read keeps the previous settings object, and a null one is replaced by
		// defaults.
		if ( app.appSetting == null) app.appSetting = new MySetting();

		cursor.close();

		mDevicesArray.clear();
		Cursor cursor2 = db.rawQuery("SELECT * FROM " + DATA_TABLE,
				null);
		while (cursor2.moveToNext()) {
			MyBleDevice tmpDevice = null;
			byte[] b = cursor2.getBlob(cursor2.getColumnIndex("Device"));
			ByteArrayInputStream bais;
			bais = new ByteArrayInputStream(b);
			try {
				ObjectInputStream ois;
				ois = new ObjectInputStream(bais);
				tmpDevice = (MyBleDevice) ois.readObject();
				F_Sett2Device(tmpDevice);
				tmpDevice.nCheckT = nCheckT_Start;
				ois.close();
				bais.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (tmpDevice != null) {
				tmpDevice.nStatus = Devie_Status.PowerOff;
				this.addDevice(tmpDevice);
			}
		}
		cursor2.close();
	}

	/**
	 * Converts stored setting numbers to enum constants by ordinal, so each must be a valid index
	 * of its enum or values()[] throws ArrayIndexOutOfBoundsException.
	 */
	private void F_Sett2Device(MyBleDevice tmpDevice) {
		tmpDevice.timeType= MyBleDevice.TIME_UNIT.values()[app.appSetting.Timer_1224H];
		tmpDevice.tempUnit= MyBleDevice.TEMP_UNIT.values()[app.appSetting.Temp_CF];
		tmpDevice.rainUnit = MyBleDevice.RAIN_UNIT.values()[app.appSetting.Rain_Unit];
		tmpDevice.windSpeedUnit = MyBleDevice.WIND_UNIT.values()[app.appSetting.Wind_Unit];
		tmpDevice.airPressUnit = MyBleDevice.AIRPRES_UNIT.values()[app.appSetting.Air_Unit];
	}

	/**
	 * Settings live in one row with sID 1, inserted on the first save and updated afterwards.
	 */
	public void F_SaveSetting() {

		Cursor cursor = db.rawQuery("SELECT * FROM " + "Setting" , null);
		if (cursor.getCount() == 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] b = null;
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(app.appSetting);
				oos.flush();
				b = baos.toByteArray();
				oos.close();
				baos.close();
				ContentValues cv = new ContentValues();
				cv.put("Setting", b);
				cv.put("sID", "1");
				db.insert("Setting", null, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] b = null;
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(app.appSetting);
				oos.flush();
				b = baos.toByteArray();
				oos.close();
				baos.close();
				ContentValues cv = new ContentValues();
				cv.put("Setting", b);
				String whereClause = "sID=?";
				String[] whereArgs = { "1" };
				db.update("Setting", cv, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();

	}

	/**
	 * Deletes every row stored under the address.
	 */
	private void F_RemoveDeviceFromDataBase(MyBleDevice tmpDevice) {
		db.delete(DATA_TABLE, "sAddr=?", new String[]{tmpDevice.sAddr});
	}

	/**
	 * Inserts only when no row has this address, so adding a device again does not duplicate it.
	 */
	private void F_InsertDevice2Database(MyBleDevice tmpDevice) {
		Cursor cursor = db.rawQuery("SELECT * FROM " + DATA_TABLE
				+ " WHERE sAddr = ?", new String[] { tmpDevice.sAddr });

		if (cursor.getCount() == 0) {
			F_AddDeviceData(tmpDevice);
		}
		cursor.close();
	}

	/**
	 * Repeats the unit command about every 110 ms for 550 ms.
	 */
	public void F_SendUnitB(final String sBTAddr) {
		new CountDownTimer(550, 110) {
			public void onTick(long millisUntilFinished) {
				F_SendUnitA(sBTAddr);
			}
			public void onFinish() {
			}
		}.start();
	}

	/**
	 * Writes the clock command about every 110 ms for 1.2 s, then requests current readings;
	 * onConnected and the pull gesture both start a refresh this way.
	 */
	public void F_SendDateTime(final String sBTAddr) {

		new CountDownTimer( 10 * 120, 110) {
			public void onTick(long millisUntilFinished) {
				F_SendDateTimeA(sBTAddr);
			}

			public void onFinish() {
				F_SendGetCurrent(sBTAddr);
			}
		}.start();
	}

	/**
	 * Seven-byte 0xB1 command from the local clock: year minus 2000, month made 1-based from
	 * Time's 0-based month, then day, hour, minute and second, one byte each.
	 */
	public void F_SendDateTimeA(String sBTAddr) {
		Time now = new Time();
		now.setToNow();
		int nYear;
		int nMonth;
		int nDay;
		int nHour;
		int nMinute;
		int nSecond;
		nYear = now.year - 2000;
		nMonth = now.month + 1;
		nDay = now.monthDay;
		nHour = now.hour;
		nMinute = now.minute;
		nSecond = now.second;

		byte[] cmd = { (byte) 0xB1, (byte) nYear, (byte) nMonth, (byte) nDay, (byte) nHour, (byte) nMinute, (byte) nSecond };

		app.F_WriteData(sBTAddr,cmd);
	}

	public void F_SendAlarmTime(String sBTAddr) {
		F_SendAlarmTime(findDeviceByAddr(sBTAddr));
	}
	/**
	 * Writes the fixed two bytes 0xB2 0x7F to the device; a null device sends nothing.
	 */
	public void F_SendAlarmTime(MyBleDevice tmpDevice) {
		if ( tmpDevice==null) return;
		byte[] cmd = { (byte) 0xB2, (byte) 0x7F };
		app.F_WriteData(tmpDevice.sAddr, cmd);
	}

	/**
	 * Packs the units into one byte after 0xB3: 0x80 for T_12, 0x40 for U_F, 0x20 for RAIN_INCH;
	 * wind in bits 4-2 (MPH 0x04, MS 0x08, KNOTS 0x0C, BFT 0x10, otherwise 0); pressure mmHg 0x01
	 * or inHg 0x02. T_12, MPH and inHg give 0x86. Written once, without the resend loop.
	 */
	public void F_SendUnitA(MyBleDevice tmpDevice) {
		if (tmpDevice == null)return;

		byte cmd;
		cmd = 0;

		if (tmpDevice.timeType == TIME_UNIT.T_12)
			cmd |= 0x80;

		if (tmpDevice.tempUnit == TEMP_UNIT.U_F)
			cmd |= 0x40;


		if (tmpDevice.rainUnit == RAIN_UNIT.RAIN_INCH)
			cmd |= 0x20;

		if (tmpDevice.windSpeedUnit == WIND_UNIT.WIND_MPH)
			cmd |= 0x04;
		if (tmpDevice.windSpeedUnit == WIND_UNIT.WIND_MS)
			cmd |= 0x08;
		if (tmpDevice.windSpeedUnit == WIND_UNIT.WIND_KNOTS)
			cmd |= 0x0C;
		if (tmpDevice.windSpeedUnit == WIND_UNIT.WIND_BFT)
			cmd |= 0x10;


		if (tmpDevice.airPressUnit == AIRPRES_UNIT.AIR_mmHg)
			cmd |= 0x01;

		if (tmpDevice.airPressUnit == AIRPRES_UNIT.AIR_inHg)
			cmd |= 0x02;

		byte[] valuebyte = new byte[2];
		valuebyte[0] = (byte) 0xB3;
		valuebyte[1] = cmd;
		app.F_WriteData(tmpDevice.sAddr,valuebyte);
	}
	/**
	 * Back on a sub-page moves one level up through btnBackClick; on the main page it finishes the
	 * activity. Every path returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mActiveFragment != mFragment_Main) {
				btnBackClick(null);
				return false;
			}
			this.finish();
		}
       return false;
	 }
	/**
	 * Looks the device up by address; an unknown address sends nothing.
	 */
	public void F_SendUnitA(String sBTAddr) {
		F_SendUnitA(findDeviceByAddr(sBTAddr));
	}

	public void F_SendTempHumiAlart_1(MyBleDevice tmpDevice) {
		F_SendTempHumiAlart_1(tmpDevice.sAddr);
	}

	public void F_SendTempHumiAlart_1(String sBTAddr) {
	}

	/**
	 * Each one-byte request goes through F_SentCommand with 10 resends. 0xB4 follows the clock
	 * burst, and the 0x03 packets it leads to drive 0xB5, 0xB6 and 0xB7 in turn.
	 */
	public void F_SendGetCurrent(String sBTAddr) {
		byte[] tmpBytes = { (byte) 0xB4 };
		F_SentCommand(tmpBytes, sBTAddr, 10);
	};

	private void F_Send_ReadMin(String sBTAddr) {
		byte[] tmpBytes = { (byte) 0xB6 };
		F_SentCommand(tmpBytes, sBTAddr, 10);
	};

	private void F_Send_ReadMax(String sBTAddr) {
		byte[] tmpBytes = { (byte) 0xB5 };
		F_SentCommand(tmpBytes, sBTAddr, 10);
	};

	private void F_Send_ReadTimeSync(String sBTAddr) {
		byte[] tmpBytes = { (byte) 0xB7 };
		F_SentCommand(tmpBytes, sBTAddr, 10);
	};

	/**
	 * 0xB8 is sent after every 0x01 and 0x02 packet.
	 */
	public void F_SetndACK(String sBTAddr) {
		byte[] tmpBytes = { (byte) 0xB8 };
		F_SentCommand(tmpBytes, sBTAddr, 10);
	};


	/**
	 * Copies the command into the single pending slot, writes it 30 ms later and starts
	 * runnable_Retry 110 ms after that write. The delayed write reads the fields when it runs, so
	 * two calls within 30 ms both write the later command. Always returns true.
	 */
	public boolean F_SentCommand(byte[] cmdData, final String sBTAddr, int nRetry) {
		this.nRetry = nRetry;
		commandsAddr = sBTAddr;
		commandData = new byte[cmdData.length];
		System.arraycopy(cmdData, 0, commandData, 0, cmdData.length);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				app.F_WriteData(commandsAddr,commandData);
				handlerRetry.removeCallbacks(runnable_Retry);
				handlerRetry.postDelayed(runnable_Retry, 110);
			}
		}, 30);

		return true;
	}

	/**
	 * Requests one history packet from the active device as three bytes: 0xB9, type, index.
	 */
	private void F_ReadHistory(int nInx, int nType)    { F_SentCommand(new byte[]{ (byte) 0xB9, (byte) nType, (byte) nInx }, app.ActiveDevice.sAddr, 10); };
	/**
	 * Starts a temperature history read of n*6 packets, kept to one byte by the mask, with a wait
	 * view of n*6 s; n=2 asks for 12 packets, which decode to 96 values. The other starters differ
	 * only in type, packet count and timeout.
	 */
	public void F_SendGetTempHistory(int n)  { nReadType=0; nReadInx = nReadDataCount = 0; mHistoryArray.clear();  nReadDataCount = (n*48/8) & 0xff; ConnectWaitView.hide(); ConnectWaitView.show((n * 6 * 1000)); F_ReadHistory(nReadInx, nReadType); }
	/**
	 * UV read: type 20, n*3 packets, wait view n*2.5 s.
	 */
	public void F_SendGetUVHistory(int n) { nReadType=20; nReadInx = nReadDataCount = 0; mHistoryArray.clear();  nReadDataCount = (n*3) & 0xff; ConnectWaitView.hide(); ConnectWaitView.show((n * 5 * 1000)/ 2); F_ReadHistory(nReadInx, nReadType);}
	/**
	 * Humidity read: type 1, n*3 packets, then type 5 reuses the same count.
	 */
	public void F_SendGetHumidityHistory(int n)    { nReadType=1; nReadInx = nReadDataCount = 0; mHistoryArray.clear();  nReadDataCount = (n*3) & 0xff; ConnectWaitView.hide(); ConnectWaitView.show((n * 5 * 1000)/ 2); F_ReadHistory(nReadInx, nReadType); }
	/**
	 * Rain read: type 21, n*6 packets, wait view n*5 s.
	 */
	public void F_SendGetRainHistory(int n)     { nReadType=21; nReadInx = nReadDataCount = 0; mHistoryArray.clear();  nReadDataCount = (n*6) & 0xff; ConnectWaitView.hide(); ConnectWaitView.show((n * 5 * 1000)); F_ReadHistory(nReadInx, nReadType); }
	/**
	 * Pressure read: type 16, n*6 packets, wait view n*5 s.
	 */
	public void F_SendGetAirPressureHistory(int n)     { nReadType=16; nReadInx = nReadDataCount = 0; mHistoryArray.clear();  nReadDataCount = (n*6) & 0xff; ConnectWaitView.hide(); ConnectWaitView.show((n * 5 * 1000)); F_ReadHistory(nReadInx, nReadType); }

	/**
	 * Each F_StartRead method refuses without an active device or when it is not Online, showing
	 * an alert instead of sending.
	 */
	public void F_StartReadTempHistory(int n) {
		if ( app.ActiveDevice == null ) {
			AlarmWaitView.hide();
			AlarmWaitView.F_SetMessage(R.string.PleaseAddNewDevice);
			AlarmWaitView.show();
			return;
		}
		if ( app.ActiveDevice.nStatus == Devie_Status.Online) {
			F_SendGetTempHistory(n);
		} else {
			AlarmWaitView.hide();
			AlarmWaitView.F_SetMessage("Device no connected!");
			AlarmWaitView.show();
		}
	}
	public void F_StartReadUVHistory(int n) {
		if ( app.ActiveDevice == null ) {
			AlarmWaitView.hide();
			AlarmWaitView.F_SetMessage(R.string.PleaseAddNewDevice);
			AlarmWaitView.show();
			return;
		}
		if ( app.ActiveDevice.nStatus == Devie_Status.Online) {
			F_SendGetUVHistory(n);
		} else {
			AlarmWaitView.hide();
			AlarmWaitView.F_SetMessage("Device no connected!");
			AlarmWaitView.show();
		}
	}
/**
 * Same guard as the others, leading to the humidity read.
 */
public void F_StartReadHudityHistory(int n) {
	if ( app.ActiveDevice == null ) {
		AlarmWaitView.hide();
		AlarmWaitView.F_SetMessage(R.string.PleaseAddNewDevice);
		AlarmWaitView.show();
		return;
	}
	if ( app.ActiveDevice.nStatus == Devie_Status.Online) {
		F_SendGetHumidityHistory(n);
	} else {
		AlarmWaitView.hide();
		AlarmWaitView.F_SetMessage("Device no connected!");
		AlarmWaitView.show();
	}
}
	public void F_StartReadRainHistory(int n) {
		if ( app.ActiveDevice == null ) {
			AlarmWaitView.hide();
			AlarmWaitView.F_SetMessage(R.string.PleaseAddNewDevice);
			AlarmWaitView.show();
			return;
		}
		if ( app.ActiveDevice.nStatus == Devie_Status.Online) {
			F_SendGetRainHistory(n);
		} else {
			AlarmWaitView.hide();
			AlarmWaitView.F_SetMessage("Device no connected!");
			AlarmWaitView.show();
		}
	}


	public void F_StartReadAirHistory(int n) {
		if ( app.ActiveDevice == null ) {
			AlarmWaitView.hide();
			AlarmWaitView.F_SetMessage(R.string.PleaseAddNewDevice);
			AlarmWaitView.show();
			return;
		}
		if ( app.ActiveDevice.nStatus == Devie_Status.Online) {
			F_SendGetAirPressureHistory(n);
		} else {
			AlarmWaitView.hide();
			AlarmWaitView.F_SetMessage("Device no connected!");
			AlarmWaitView.show();
		}
	}






}
