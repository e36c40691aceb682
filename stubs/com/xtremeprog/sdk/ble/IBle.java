// Stand-in for the xtremeprog BLE SDK's IBle, written from the app's calls; BleService holds the
// implementation.
package com.xtremeprog.sdk.ble;

import java.util.List;

public interface IBle
{
	boolean adapterEnabled();

	void startScan();

	void stopScan();

	List<BleGattService> getServices(String address);

	void requestConnect(String address);

	void disconnect(String address);

	void CloseGatt(String address);

	void requestCharacteristicNotification(String address, BleGattCharacteristic characteristic);

	void requestWriteCharacteristic(String address, BleGattCharacteristic characteristic, String remark);
}
