package com.galrelin.weekaquas;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for a light (a device, not rebuilt firmware), played through Robolectric's Bluetooth
 * shadows: it advertises service fff0 with its model in bytes 9-10 of the scan record, accepts a
 * connection, offers the write (ffe1), name (ffe3) and notify (fff1) characteristics, keeps every
 * frame written to it in order, and can notify a value.
 */
public class FakeLight {
    static final UUID SERVICE = uuid("fff0");

    final String mac;
    final String name;
    final BluetoothDevice device;
    /** Frames written to the write characteristic, as upper-case hex, in order. */
    final List<String> frames = new ArrayList<>();
    /** Frames written to the name characteristic, as text. */
    final List<String> names = new ArrayList<>();
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("fff1"),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
    private final byte[] record;

    public FakeLight(String mac, String name, String model) {
        this.mac = mac;
        this.name = name;
        device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        service.addCharacteristic(new Recording(uuid("ffe1"), false));
        service.addCharacteristic(new Recording(uuid("ffe3"), true));
        service.addCharacteristic(notify);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        record = new byte[11 + 2 + nameBytes.length];
        byte[] head = {2, 0x01, 0x06, 3, 0x03, (byte) 0xF0, (byte) 0xFF, 3, (byte) 0xFF,
                (byte) Integer.parseInt(model.substring(0, 2), 16), (byte) Integer.parseInt(model.substring(2), 16)};
        System.arraycopy(head, 0, record, 0, head.length);
        record[11] = (byte) (nameBytes.length + 1);
        record[12] = 0x09;
        System.arraycopy(nameBytes, 0, record, 13, nameBytes.length);
    }

    static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    /** Shows up in the next scan. */
    public void advertise() {
        shadowOf(adapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0));
    }

    /** Accepts the connection that the app opened: offers the services and reports connected. */
    public void accept() {
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
        }
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();
    }

    /** Sends a value on the notify characteristic. */
    public void notifyValue(byte[] value) {
        notify.setValue(value);
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        }
        ShadowLooper.idleMainLooper();
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    private class Recording extends BluetoothGattCharacteristic {
        private final boolean isName;

        Recording(UUID uuid, boolean isName) {
            super(uuid, PROPERTY_WRITE | PROPERTY_WRITE_NO_RESPONSE, PERMISSION_WRITE);
            this.isName = isName;
        }

        @Override
        public boolean setValue(byte[] value) {
            if (isName) {
                names.add(new String(value, StandardCharsets.US_ASCII));
            } else {
                StringBuilder hex = new StringBuilder();
                for (byte b : value) hex.append(String.format("%02X", b & 0xFF));
                frames.add(hex.toString());
            }
            return super.setValue(value);
        }
    }
}
