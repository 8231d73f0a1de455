// Stand-in for FastBle's BleDevice (not served by any registry here): a Bluetooth device as
// BleManager reports it, with its name, MAC address and the raw advertisement bytes of its scan.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    /** The advertisement bytes from the scan, or null when the device was not found by a scan. */
    public byte[] getScanRecord() {
        return scanRecord;
    }
}
