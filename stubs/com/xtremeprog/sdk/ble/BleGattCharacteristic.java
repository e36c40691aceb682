// Stand-in for the xtremeprog BLE SDK's BleGattCharacteristic, written from the app's calls: a
// characteristic's UUID and the value a write hands to the station.
package com.xtremeprog.sdk.ble;

import java.util.UUID;

public class BleGattCharacteristic
{
	private final UUID uuid;
	private int writeType;
	private byte[] value;

	BleGattCharacteristic(UUID uuid)
	{
		this.uuid = uuid;
	}

	public UUID getUuid()
	{
		return uuid;
	}

	public void setWriteType(int writeType)
	{
		this.writeType = writeType;
	}

	public void setValue(byte[] value)
	{
		this.value = value;
	}

	public byte[] getValue()
	{
		return value;
	}
}
