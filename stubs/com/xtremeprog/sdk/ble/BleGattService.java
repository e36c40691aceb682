// Stand-in for the xtremeprog BLE SDK's BleGattService, written from the app's calls: one GATT
// service of a connected station with its characteristics.
package com.xtremeprog.sdk.ble;

import java.util.List;
import java.util.UUID;

public class BleGattService
{
	private final UUID uuid;
	private final List<BleGattCharacteristic> characteristics;

	BleGattService(UUID uuid, List<BleGattCharacteristic> characteristics)
	{
		this.uuid = uuid;
		this.characteristics = characteristics;
	}

	public UUID getUuid()
	{
		return uuid;
	}

	public List<BleGattCharacteristic> getCharacteristics()
	{
		return characteristics;
	}
}
