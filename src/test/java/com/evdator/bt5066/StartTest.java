package com.evdator.bt5066;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends AppTest
{
	@Test
	public void withoutStationShowsEmptyDashboardAndScans()
	{
		start();
		run(2);
		assertEquals("Add new device", text(R.id.DeviceBtn));
		assertEquals("- - ℃", tile(R.id.imageButton_Temp));
	}
}
