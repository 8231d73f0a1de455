package com.galrelin.weekaquas;

import androidx.room.RoomDatabase;
import com.blankj.utilcode.util.SPUtils;
import com.clj.fastble.BleManager;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/** What every job test needs: a fresh app state, and waiting for Room's background threads. */
public final class AppTestSupport {
    private static final String[] DATABASES = {"AdvancedSettingDataBase", "BluetoothListDataBase",
            "DeviceConnectDataBase", "FishTankDataBase", "Freshwater01Base", "ModeSettingDataBase",
            "ModeSettingTimeDataBase", "SpectralSettingDataBase", "SpileDataBase", "SpileTaskDataBase"};

    private AppTestSupport() {}

    /** Robolectric gives each test a new app; the singletons that outlive it are reset here. */
    public static void reset() throws Exception {
        SPUtils.getInstance().clear(true);
        for (String name : DATABASES) {
            Field field = Class.forName("com.galrelin.weekaquas.room." + name).getDeclaredField("mInstance");
            field.setAccessible(true);
            RoomDatabase db = (RoomDatabase) field.get(null);
            if (db != null) db.close();
            field.set(null, null);
        }
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }
}
