// Stand-in for FastBle's BleManager (not served by any registry here): scans, connects, writes,
// sets the MTU and subscribes to notifications through the public android.bluetooth API. Meant to
// be called on the main thread, as the app does; every callback reaches the app on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {
    /**
     * The scan always runs for this fixed time here. FastBle takes the scan time from the scan
     * rule set with initScanRule, where it defaults to 10 seconds.
     */
    private static final long SCAN_TIME_MS = 10000;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Live connections (services discovered, not yet disconnected) by MAC address. */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private Application context;
    private BluetoothAdapter adapter;

    /**
     * This flag is only stored and nothing is ever logged. In FastBle, enableLog switches the
     * library's own logging on or off.
     */
    private boolean logEnabled;
    /**
     * This count and the interval below are stored but never read, so a failed connect is reported
     * once to onConnectFail. FastBle retries a failed connect up to this many times, waiting the
     * interval before each try.
     */
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    /**
     * This value is never read, so a connect here has no timeout and waits for the system's
     * connection callback. In FastBle, a connect that runs past this time is reported to
     * onConnectFail.
     */
    private long connectOverTime;
    /**
     * This value is never read, so a write, notify or MTU request with no answer waits
     * indefinitely. FastBle reports such a request as failed once this time has passed.
     */
    private int operateTimeout;

    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;
    private BluetoothLeScanner scanner;
    private final List<BleDevice> scanned = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMs) {
        reConnectCount = count;
        reConnectInterval = intervalMs;
        return this;
    }

    /** Packet size for split writes. */
    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long timeMs) {
        connectOverTime = timeMs;
        return this;
    }

    public BleManager setOperateTimeout(int timeMs) {
        operateTimeout = timeMs;
        return this;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    public BleScanState getScanSate() {
        return scanCallback != null ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
    }

    /**
     * Scans for SCAN_TIME_MS or until cancelScan: each device found goes to onScanning once, and
     * the list of all of them to onScanFinished.
     */
    public void scan(BleScanCallback callback) {
        BluetoothLeScanner leScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanCallback != null || leScanner == null) {
            toMain(() -> callback.onScanStarted(false));
            return;
        }
        scanned.clear();
        scanCallback = callback;
        scanner = leScanner;
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> found(this, result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(() -> {
                    if (leScanCallback == this) {
                        cancelScan();
                    }
                });
            }
        };
        toMain(() -> callback.onScanStarted(true));
        leScanner.startScan(leScanCallback);
        handler.postDelayed(scanTimeout, SCAN_TIME_MS);
    }

    private void found(ScanCallback from, ScanResult result) {
        if (from != leScanCallback) {
            return;
        }
        String mac = result.getDevice().getAddress();
        for (BleDevice d : scanned) {
            if (d.getMac().equals(mac)) {
                return;
            }
        }
        ScanRecord record = result.getScanRecord();
        BleDevice device = new BleDevice(result.getDevice(), record == null ? null : record.getBytes());
        scanned.add(device);
        scanCallback.onScanning(device);
    }

    public void cancelScan() {
        BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        scanner.stopScan(leScanCallback);
        scanCallback = null;
        leScanCallback = null;
        List<BleDevice> result = new ArrayList<>(scanned);
        toMain(() -> callback.onScanFinished(result));
    }

    /**
     * Connects and discovers services; the connection counts (isConnected) from onConnectSuccess
     * until onDisConnected.
     */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BleDevice device = new BleDevice(adapter.getRemoteDevice(mac), null);
        toMain(callback::onStartConnect);
        Connection connection = new Connection(device, callback);
        connection.gatt = device.getDevice().connectGatt(context, false, connection);
        if (connection.gatt == null) {
            connection.fail("connectGatt failed");
        }
        return connection.gatt;
    }

    public boolean isConnected(String mac) {
        return mac != null && connections.containsKey(mac);
    }

    public void disconnect(BleDevice bleDevice) {
        Connection c = connections.get(bleDevice.getMac());
        if (c != null) {
            c.end(true, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void disconnectAllDevice() {
        for (Connection c : new ArrayList<>(connections.values())) {
            c.end(true, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public List<BluetoothGattCharacteristic> getBluetoothGattCharacteristics(BluetoothGattService service) {
        return service.getCharacteristics();
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (c == null) {
            toMain(() -> callback.onSetMTUFailure(new BleException("device not connected")));
            return;
        }
        c.mtuCallback = callback;
        if (!c.gatt.requestMtu(mtu)) {
            c.mtuCallback = null;
            toMain(() -> callback.onSetMTUFailure(new BleException("requestMtu failed")));
        }
    }

    /** Writes data in packets of setSplitWriteNum bytes, each after the previous one succeeded. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, true, true, 0, callback);
    }

    /**
     * Writes data whole, or with split in packets of setSplitWriteNum bytes, intervalBetweenTwoPackage
     * ms apart. Each packet is reported to the callback; after a failed packet the rest are only
     * sent if sendNextWhenLastSuccess is false.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      boolean split, boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage,
                      BleWriteCallback callback) {
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = c == null ? null : c.find(uuidService, uuidWrite);
        String error = c == null ? "device not connected"
                : characteristic == null ? "service or characteristic not found"
                : data == null || data.length == 0 ? "no data to write" : null;
        if (error != null) {
            toMain(() -> callback.onWriteFailure(new BleException(error)));
            return;
        }
        int size = split && splitWriteNum > 0 ? splitWriteNum : data.length;
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += size) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        WriteJob job = new WriteJob(c, characteristic, packets, sendNextWhenLastSuccess,
                intervalBetweenTwoPackage, callback);
        c.writes.put(characteristic.getUuid(), job);
        job.send();
    }

    /** Enables notifications (and the client configuration descriptor, if any); values go to onCharacteristicChanged. */
    @SuppressWarnings("deprecation")
    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = c == null ? null : c.find(uuidService, uuidNotify);
        String error = c == null ? "device not connected"
                : characteristic == null ? "service or characteristic not found"
                : !c.gatt.setCharacteristicNotification(characteristic, true) ? "setCharacteristicNotification failed"
                : null;
        if (error != null) {
            toMain(() -> callback.onNotifyFailure(new BleException(error)));
            return;
        }
        UUID uuid = characteristic.getUuid();
        c.notifications.put(uuid, callback);
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
        if (config == null) {
            toMain(callback::onNotifySuccess);
            return;
        }
        c.pendingNotifications.put(uuid, callback);
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!c.gatt.writeDescriptor(config)) {
            c.pendingNotifications.remove(uuid);
            c.notifications.remove(uuid);
            toMain(() -> callback.onNotifyFailure(new BleException("writeDescriptor failed")));
        }
    }

    private void toMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /** One GATT connection; its Bluetooth callbacks are moved to the main thread before use. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        /** Services discovered and listed in connections. */
        boolean ready;
        /** Failed, disconnected or replaced: later events are ignored. */
        boolean finished;
        BleMtuChangedCallback mtuCallback;
        final Map<UUID, WriteJob> writes = new HashMap<>();
        final Map<UUID, BleNotifyCallback> notifications = new HashMap<>();
        final Map<UUID, BleNotifyCallback> pendingNotifications = new HashMap<>();

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic find(String uuidService, String uuidCharacteristic) {
            if (uuidService == null || uuidCharacteristic == null) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        void fail(String reason) {
            finished = true;
            if (gatt != null) {
                gatt.close();
            }
            toMain(() -> callback.onConnectFail(device, new BleException(reason)));
        }

        void end(boolean active, int status) {
            if (finished) {
                return;
            }
            finished = true;
            connections.remove(device.getMac(), this);
            if (active) {
                gatt.disconnect();
            }
            gatt.close();
            toMain(() -> callback.onDisConnected(active, device, gatt, status));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (finished) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!ready && !g.discoverServices()) {
                        fail("discoverServices failed");
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    if (ready) {
                        end(false, status);
                    } else {
                        fail("connection failed, status " + status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (finished || ready) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail("service discovery failed, status " + status);
                    return;
                }
                ready = true;
                Connection old = connections.put(device.getMac(), this);
                if (old != null && old != this) {
                    old.finished = true;
                    old.gatt.close();
                }
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            handler.post(() -> {
                WriteJob job = writes.get(uuid);
                if (job != null && !finished) {
                    job.written(status == BluetoothGatt.GATT_SUCCESS);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> {
                BleMtuChangedCallback cb = mtuCallback;
                mtuCallback = null;
                if (cb == null || finished) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onMtuChanged(mtu);
                } else {
                    cb.onSetMTUFailure(new BleException("MTU request failed, status " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            handler.post(() -> {
                BleNotifyCallback cb = pendingNotifications.remove(uuid);
                if (cb == null || finished) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onNotifySuccess();
                } else {
                    notifications.remove(uuid, cb);
                    cb.onNotifyFailure(new BleException("descriptor write failed, status " + status));
                }
            });
        }

        /** Android 13 and later. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic.getUuid(), value);
        }

        /** Before Android 13. */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(characteristic.getUuid(), characteristic.getValue());
        }

        private void changed(UUID uuid, byte[] value) {
            byte[] data = value == null ? null : value.clone();
            handler.post(() -> {
                BleNotifyCallback cb = notifications.get(uuid);
                if (cb != null && !finished) {
                    cb.onCharacteristicChanged(data);
                }
            });
        }
    }

    /** A write in one or more packets, each sent after the previous one is confirmed. */
    private final class WriteJob {
        final Connection connection;
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final boolean sendNextWhenLastSuccess;
        final long interval;
        final BleWriteCallback callback;
        int index;

        WriteJob(Connection connection, BluetoothGattCharacteristic characteristic, List<byte[]> packets,
                 boolean sendNextWhenLastSuccess, long interval, BleWriteCallback callback) {
            this.connection = connection;
            this.characteristic = characteristic;
            this.packets = packets;
            this.sendNextWhenLastSuccess = sendNextWhenLastSuccess;
            this.interval = interval;
            this.callback = callback;
        }

        @SuppressWarnings("deprecation")
        void send() {
            UUID uuid = characteristic.getUuid();
            if (connection.finished || connection.writes.get(uuid) != this) {
                return;
            }
            characteristic.setValue(packets.get(index));
            if (!connection.gatt.writeCharacteristic(characteristic)) {
                connection.writes.remove(uuid, this);
                toMain(() -> callback.onWriteFailure(new BleException("writeCharacteristic failed")));
            }
        }

        void written(boolean success) {
            byte[] packet = packets.get(index);
            index++;
            boolean more = index < packets.size() && (success || !sendNextWhenLastSuccess);
            if (!more) {
                connection.writes.remove(characteristic.getUuid(), this);
            }
            if (success) {
                callback.onWriteSuccess(index, packets.size(), packet);
            } else {
                callback.onWriteFailure(new BleException("write failed"));
            }
            if (more) {
                if (interval > 0) {
                    handler.postDelayed(this::send, interval);
                } else {
                    send();
                }
            }
        }
    }
}
