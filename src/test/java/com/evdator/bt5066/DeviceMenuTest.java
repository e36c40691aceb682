package com.evdator.bt5066;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeviceMenuTest extends AppTest
{
	/**
	 * Opens the rename dialog from the menu, types the name and confirms it; run(1) gives the
	 * title time to update before the caller reads it.
	 */
	private void rename(String name)
	{
		menu(R.id.btn_ChangeName);
		((EditText) popup().findViewById(R.id.New_Name_TextField)).setText(name);
		popup().findViewById(R.id.OK_btn).performClick();
		run(1);
	}

	@Test
	public void changeNameRenamesAndAnEmptyNameChangesNothing()
	{
		station("00:11:22:33:44:01", 215);
		start();
		run(5);
		rename("Garden");
		assertEquals("Garden", text(R.id.DeviceBtn));
		// A blank name must leave "Garden" in place, and the restart below shows the name was
		// stored, not only shown.
		rename("  ");
		assertEquals("Garden", text(R.id.DeviceBtn));
		restart();
		assertEquals("Garden", text(R.id.DeviceBtn));
	}

	@Test
	public void removeDisconnectsDeletesAndPicksAnother()
	{
		twoStations();
		menu(R.id.btn_Remove);
		assertEquals("Evdator01", text(R.id.DeviceBtn));
		assertEquals("00:11:22:33:44:01", active().sAddr);
		// Removing the active Evdator02 must drop its services and its database row and make
		// Evdator01 active; removing that one too leaves no active device.
		assertNull(EvdatorApption.getInstance().getIBle().getServices("00:11:22:33:44:02"));
		assertEquals(1, activity.db.rawQuery("SELECT * FROM iDevice", null).getCount());
		menu(R.id.btn_Remove);
		assertEquals("Add new device", text(R.id.DeviceBtn));
		assertNull(active());
	}

	@Test
	public void removingTheLastStationWhileACommandIsRetriedStopsTheRetry()
	{
		station("00:11:22:33:44:01", 215);
		start();
		run(5);
		// A command retry is running when the last station is removed; the active device must
		// still end up null.
		activity.F_SetndACK("00:11:22:33:44:01");
		menu(R.id.btn_Remove);
		assertNull(active());
	}

	@Test
	public void cancelClosesTheMenu()
	{
		start();
		menu(R.id.btn_cancel);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
