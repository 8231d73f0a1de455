package com.galrelin.weekaquas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomDatabase;
import com.blankj.utilcode.util.SPUtils;
import com.clj.fastble.BleManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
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

    /** The permissions that the Bluetooth jobs ask for are granted, and Bluetooth is on. */
    public static void allowBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(FakeLight.adapter()).setEnabled(true);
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

    /** Room refuses the main thread; this runs a query on another one. */
    public static <T> T io(Callable<T> query) {
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The rows a query gives, as lines of space-separated values. */
    public static String rows(RoomDatabase db, String sql) {
        return io(() -> {
            StringBuilder out = new StringBuilder();
            try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql)) {
                while (c.moveToNext()) {
                    for (int i = 0; i < c.getColumnCount(); i++) out.append(i == 0 ? "" : " ").append(c.getString(i));
                    out.append('\n');
                }
            }
            return out.toString();
        });
    }

    /** The view under this one that shows the text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every view of the type under this one (itself included), in order. */
    public static <V extends View> List<V> views(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The current value of a Room LiveData query. */
    public static <T> T live(LiveData<T> query) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicBoolean got = new AtomicBoolean();
        Observer<T> observer = v -> {
            value.set(v);
            got.set(true);
        };
        query.observeForever(observer);
        waitFor(got::get);
        query.removeObserver(observer);
        return value.get();
    }

    /**
     * On opening, the mode's send and the window's own load race: the tab frame FDF1 may come
     * twice, and the window (frames starting with window) before the mode's frame, after it, or
     * both. A repeat of the tab frame is counted at its first, of the window at its last.
     */
    public static List<String> once(List<String> frames, String window) {
        List<String> got = new ArrayList<>();
        for (int i = 0; i < frames.size(); i++) {
            String f = frames.get(i);
            if (!(f.startsWith("FDF1") && got.contains(f) || f.startsWith(window) && frames.subList(i + 1, frames.size()).contains(f))) got.add(f);
        }
        return got;
    }

    /**
     * A mode pick is two Room writes (close the old mode, open the new one), and a list update
     * between them may first resend the old mode: the frames, repeats in a row counted once, end
     * with these.
     */
    public static void assertTail(List<String> expected, List<String> frames) {
        List<String> runs = new ArrayList<>();
        for (String frame : frames) {
            if (runs.isEmpty() || !runs.get(runs.size() - 1).equals(frame)) runs.add(frame);
        }
        assertEquals(frames.toString(), expected, runs.subList(Math.max(0, runs.size() - expected.size()), runs.size()));
    }
}
