/*
 * Covers the start paths: no station, an activity that is recreated, and location permission
 * denied. Each test starts MainActivity through AppTest and reads the title, tiles, popups,
 * handlers or started intents.
 */
package com.evdator.bt5066;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest
{
	@Test
	public void withoutStationShowsEmptyDashboardAndScans()
	{
		start();
		run(2);
		assertEquals("Add new device", text(R.id.DeviceBtn));
		assertEquals("- - ℃", tile(R.id.imageButton_Temp));
		assertEquals("- - %", tile(R.id.imageButton_Humidity));
		assertEquals("- - Hpa", tile(R.id.imageButton8));
		assertEquals("Scanning...", popupMessage());
		// The host already granted location, so no permission request is expected.
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void recreatedScreenShowsTheDashboardAndTheOldOneStopsItsTimers()
	{
		station("00:11:22:33:44:01", 215);
		start();
		run(5);
		MainActivity old = activity;
		activity = controller.recreate().get();
		run(5);
		assertEquals("21.5 ℃", tile(R.id.imageButton_Temp));
		// Once replaced, the old activity's _2Hz_Check and _5Min_ReadHandler must hold no pending
		// runnables.
		assertFalse(old._2Hz_Check.hasCallbacks(old.runnable_2Hz));
		assertFalse(old._5Min_ReadHandler.hasCallbacks(old.runnable_5min));
	}

	@Test
	public void locationDeniedForGoodAsksToGoToSettings()
	{
		String[] location = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
		// Location is denied before start, so MainActivity is expected to request both permissions
		// with code 123.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
		start();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(123, request.requestCode);
		// Cleared so that the next started activity read below is the one started by the dialog's
		// button.
		shadowOf(activity).clearNextStartedActivities();

		activity.onRequestPermissionsResult(123, location,
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Permissions Required", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// run(0) runs the tasks the click posted without moving the clock forward.
		run(0);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(0);
		// The negative button is expected to finish the activity.
		assertTrue(activity.isFinishing());
	}
}
