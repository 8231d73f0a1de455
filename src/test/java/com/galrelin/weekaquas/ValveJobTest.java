/*
 * Drives the valve screens of a device with target "5750" against FakeLight objects. These record
 * each frame written to them as a hex string and can push a notified value back. Every test
 * reaches SpileListActivity through openValves: it stores a BluetoothList row for tank 7, opens
 * that tank's EquipmentListActivity, connects through the connect prompt if needed, and taps the
 * row. The asserts compare the frames sent, the valve and task rows read back on a background
 * thread through AppTestSupport.io, and the visible text. pass() combines real sleeps with looper
 * time so background writes and delayed reloads finish before anything is read.
 */
package com.galrelin.weekaquas;

import static com.galrelin.weekaquas.AppTestSupport.find;
import static com.galrelin.weekaquas.AppTestSupport.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.clj.fastble.BleManager;
import com.galrelin.weekaquas.activity.EquipmentListActivity;
import com.galrelin.weekaquas.activity.SpileEditActivity;
import com.galrelin.weekaquas.activity.SpileListActivity;
import com.galrelin.weekaquas.activity.SpileTimeSettingActivity;
import com.galrelin.weekaquas.entity.BluetoothList;
import com.galrelin.weekaquas.entity.Spile;
import com.galrelin.weekaquas.entity.SpileTask;
import com.galrelin.weekaquas.room.BluetoothListDataBase;
import com.galrelin.weekaquas.room.SpileDataBase;
import com.galrelin.weekaquas.room.SpileTaskDataBase;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the valve controller (5750): valves, power reading, weekly tasks. */
@RunWith(RobolectricTestRunner.class)
public class ValveJobTest {
    static final String MAC = "A4:C1:38:00:57:50";
    /**
     * Equals the key openValves builds for a single light ("7" plus the deviceId), so stored()
     * reads that light's valves.
     */
    static final String KEY = "7" + MAC;
    /**
     * A new light in each test, so its frames list starts empty.
     */
    FakeLight light;
    Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.allowBluetooth();
        light = new FakeLight(MAC, "VALVE", "5750");
    }

    @Test
    public void openingShowsSixValvesAfterTheWeekdayAndClock() throws Exception {
        // Reading the clock on both sides of the open bounds the time the app put into its first
        // frame.
        long before = System.currentTimeMillis();
        SpileListActivity spiles = openValves();
        long after = System.currentTimeMillis();
        RecyclerView valves = spiles.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < valves.getAdapter().getItemCount(); i++) names.add(text(row(valves, i), R.id.tvName));
        assertEquals(List.of("S1", "S2", "S3", "S4", "S5", "S6"), names);
        assertEquals(6, stored().size());
        // The first frame sent is a clock frame for some second in that window. The frame itself
        // is passed as the message so a failure shows it.
        assertTrue(light.frames.get(0), clockFrames(before, after).contains(light.frames.get(0)));
        // Then one six-valve state frame with every valve closed, followed by a power poll frame.
        assertEquals(List.of("F8F2000000000000", "F8F1555555555555"), light.frames.subList(1, 3));
    }

    @Test
    public void switchingAValveStoresItAndSendsAllSixStates() throws Exception {
        RecyclerView valves = openValves().findViewById(R.id.recyclerView);
        // Switches S2 and then S4.
        row(valves, 1).findViewById(R.id.switchBtn).performClick();
        row(valves, 3).findViewById(R.id.switchBtn).performClick();
        pass(200);
        // Each switch sends the full set of six states, one two-digit pair per valve after the
        // header. The first frame has the second pair at 01; the next also has the fourth pair at
        // 01.
        assertEquals(List.of("F8F2000100000000", "F8F2000100010000"), last(2));
        AppTestSupport.waitFor(() -> open(stored()).equals(List.of("2", "4")));
    }

    @Test
    public void renamingAValveStoresTheNameAndRefusesAnEmptyOne() throws Exception {
        RecyclerView valves = openValves().findViewById(R.id.recyclerView);
        // An empty name is refused with a toast and leaves S1 in place.
        rename(valves, 0, "");
        assertEquals(app.getString(R.string.name_empty), text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        assertEquals("S1", text(row(valves, 0), R.id.tvName));
        rename(valves, 0, "Drip");
        assertEquals("Drip", text(row(valves, 0), R.id.tvName));
        // The name is shown at once but stored later, so the store is polled.
        AppTestSupport.waitFor(() -> stored().stream().anyMatch(s -> s.getName().equals("Drip")));
    }

    @Test
    public void thePowerPollIsAnsweredOnTheNotifyCharacteristic() throws Exception {
        SpileListActivity spiles = openValves();
        // After opening, the power poll is the last frame sent.
        assertEquals("F8F1555555555555", light.frames.get(light.frames.size() - 1));
        // A notification from the light alone updates the power text; the test expects it shown as
        // "12.5".
        light.notifyValue(new byte[] {0x10, 0, 0, 0});
        assertEquals("12.5", text(spiles.getWindow().getDecorView(), R.id.tvW));
    }

    @Test
    public void theProductTabAndBackToTheValvesSendsFdf1() throws Exception {
        SpileListActivity spiles = openValves();
        ViewPager2 pager = spiles.findViewById(R.id.mViewPager);
        // Frames before the tab change are skipped, so only those sent by the switching are
        // compared.
        int sent = light.frames.size();
        spiles.findViewById(R.id.productCenterFragment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.product_center), text(spiles.getWindow().getDecorView(), R.id.textTitle));
        spiles.findViewById(R.id.modeSettingFragment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(app.getString(R.string.spile), text(spiles.getWindow().getDecorView(), R.id.textTitle));
        // Only the return to the valves tab sends a frame, exactly one.
        assertEquals(List.of("FDF1555555555555"), light.frames.subList(sent, light.frames.size()));
    }

    @Test
    public void weeklyTasksAreAddedEditedAndSwitchedAndAllSixAreSentEachTime() throws Exception {
        SpileListActivity spiles = openValves();
        RecyclerView valves = spiles.findViewById(R.id.recyclerView);
        // Position 1 is valve 2, whose tasks are read back below with spileId "2".
        row(valves, 1).performClick();
        SpileEditActivity edit = Robolectric.buildActivity(SpileEditActivity.class,
                shadowOf(spiles).getNextStartedActivity()).setup().get();
        pass(1000);
        // Opening the edit screen sends one frame per task slot, six in all, with nothing set.
        assertEquals(List.of("FDF1000000000000", "FDF2000000000000", "FDF3000000000000",
                "FDF4000000000000", "FDF5000000000000", "FDF6000000000000"), last(6));

        // A task on weekdays 1 and 3. Its time, altered by one tap on each time control, reads
        // 01:01-22:59 below.
        setTask(edit, edit.findViewById(R.id.btnAdd), R.id.tvWeek1, R.id.tvWeek3, R.id.imageAmAdd, R.id.imagePmReduce);
        assertEquals(List.of("FDF1050101225900", "FDF2000000000000", "FDF3000000000000",
                "FDF4000000000000", "FDF5000000000000", "FDF6000000000000"), last(6));
        setTask(edit, edit.findViewById(R.id.btnAdd), R.id.tvWeek5);
        // A new task takes the first slot, and the earlier one moves to the second.
        assertEquals(List.of("FDF1100100230000", "FDF2050101225900"), last(6).subList(0, 2));
        RecyclerView tasks = edit.findViewById(R.id.recyclerView);
        assertEquals("Mon、Wed", text(row(tasks, 1), R.id.tvWeek));
        assertEquals("01:01-22:59", text(row(tasks, 1), R.id.tvTime));

        // Editing the older task to add weekday 7 changes only its frame, in the second slot.
        setTask(edit, row(tasks, 1), R.id.tvWeek7);
        assertEquals(List.of("FDF1100100230000", "FDF2450101225900"), last(6).subList(0, 2));
        row(tasks, 0).findViewById(R.id.switchBtn).performClick();
        pass(1000);
        // Switching the first task on changes only the last digit of its frame, from 0 to 1.
        assertEquals(List.of("FDF1100100230001", "FDF2450101225900"), last(6).subList(0, 2));
        assertEquals(app.getString(R.string.openStateOn), text(row(tasks, 0), R.id.tvState));
        // Stored rows for this light and valve 2. The open weekday-5 task comes first.
        List<SpileTask> rows = io(() -> SpileTaskDataBase.Companion.getInstance(app).dao().getListByKey(KEY, "2"));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).isOpen() && rows.get(0).getWeek5());
        assertTrue(rows.get(1).getWeek1() && rows.get(1).getWeek3() && rows.get(1).getWeek7());
    }

    // Faults in the rules these jobs rest on.

    @Test
    public void reopenedValvesKeepTheirOrderAndTheirTaskText() throws Exception {
        SpileTask task = new SpileTask();
        task.setKey(KEY);
        task.setSpileId("1");
        task.setId("1");
        task.setWeek1(true);
        task.setStartTime(60);
        task.setEndTime(120);
        io(() -> { SpileTaskDataBase.Companion.getInstance(app).dao().insert(task); return null; });
        // The task was stored before the screen opened, so its text must show on the first load.
        RecyclerView valves = openValves().findViewById(R.id.recyclerView);
        // Trailing spaces are part of the text the row shows.
        String shown = "Mon:01:00-02:00 Off  ";
        assertEquals(shown, text(row(valves, 0), R.id.time));
        row(valves, 0).findViewById(R.id.switchBtn).performClick();
        AppTestSupport.waitFor(() -> open(stored()).equals(List.of("1")));

        // The light is still connected, so this open goes straight to the row without the prompt.
        valves = openValves().findViewById(R.id.recyclerView);
        assertEquals("S1", text(row(valves, 0), R.id.tvName));
        assertEquals(shown, text(row(valves, 0), R.id.time));
        // Reopening sends the states again with the first valve open; the last frame is the power
        // poll.
        assertEquals("F8F2010000000000", light.frames.get(light.frames.size() - 2));
    }

    @Test
    public void aGroupSendsToEachLightAndShowsTheirPowerReadings() throws Exception {
        // A second valve light, grouped with the first under one row of type 2.
        FakeLight other = new FakeLight("A4:C1:38:00:57:51", "VALVE2", "5750");
        // The group row has both MACs joined by a comma and appears in recyclerOnline.
        SpileListActivity spiles = openValves(MAC + "," + other.mac, 2, R.id.recyclerOnline, light, other);
        assertEquals(List.of("F8F2000000000000", "F8F1555555555555"), light.frames.subList(1, 3));
        // Both lights get the same frames in the same order.
        assertEquals(light.frames, other.frames);
        // A reading from either member updates the power text.
        other.notifyValue(new byte[] {0x10, 0, 0, 0});
        assertEquals("12.5", text(spiles.getWindow().getDecorView(), R.id.tvW));
    }

    /** Opens the task screen from the given view, taps the given views there, and saves the task. */
    void setTask(Activity edit, View from, int... taps) throws Exception {
        from.performClick();
        // Robolectric does not link the two activities, so the time screen's result code and
        // intent are handed back to edit by hand.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        SpileTimeSettingActivity time = Robolectric.buildActivity(SpileTimeSettingActivity.class, started.intent).setup().get();
        for (int id : taps) time.findViewById(id).performClick();
        time.findViewById(R.id.btn).performClick();
        shadowOf(edit).receiveResult(started.intent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        // Lets the task be stored, reloaded and sent before the caller reads frames.
        pass(1200);
    }

    void rename(RecyclerView valves, int position, String name) {
        row(valves, position).findViewById(R.id.imageEditLandscaping).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the posted work the confirm tap leaves behind.
        ShadowLooper.idleMainLooper();
    }

    List<Spile> stored() {
        return io(() -> SpileDataBase.Companion.getInstance(app).dao().getListByKey(KEY));
    }

    static List<String> open(List<Spile> spiles) {
        List<String> ids = new ArrayList<>();
        // Each open id goes to the front, so the result is the reverse of the stored order.
        for (Spile s : spiles) if (s.isOpen()) ids.add(0, s.getId());
        return ids;
    }

    List<String> last(int n) {
        // Copied because the subList is a view of the live frames list; adding a later frame would
        // make reading it throw ConcurrentModificationException.
        return new ArrayList<>(light.frames.subList(light.frames.size() - n, light.frames.size()));
    }

    SpileListActivity openValves() throws Exception {
        return openValves(MAC, 1, R.id.recyclerStandAlone, light);
    }

    /**
     * Connects the lights of a tank's row (a light, or a group with type 2) through the tank's list
     * and its connect prompt, as the app does, then taps the row to open its valves.
     */
    SpileListActivity openValves(String deviceId, int type, int listId, FakeLight... members) throws Exception {
        BluetoothList row = new BluetoothList();
        // Id "7" matches the id extra 7L the list is opened with.
        row.setId("7");
        row.setDeviceId(deviceId);
        row.setKey("7" + deviceId);
        row.setTarget("5750");
        row.setDeviceType(type);
        row.setTime(1234L);
        io(() -> { BluetoothListDataBase.Companion.getInstance(app).BluetoothListDao().insertBluetoothList(row); return null; });
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class,
                new Intent(app, EquipmentListActivity.class).putExtra("id", 7L)).setup().get();
        RecyclerView lights = list.findViewById(listId);
        // One stored row yields two items in the list, with the device at position 0.
        AppTestSupport.waitFor(() -> lights.getAdapter().getItemCount() == 2);
        // Connection is checked on the first member only. If it is already connected, as on a
        // second open in one test, the prompt is skipped.
        if (!BleManager.getInstance().isConnected(members[0].mac)) {
            row(lights, 0).performClick();
            clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.connect));
            // Half a second of looper time lets the connect attempt start before the lights accept
            // it.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            for (FakeLight member : members) member.accept();
            // Every member must be connected before the row is tapped again.
            for (FakeLight member : members) AppTestSupport.waitFor(() -> BleManager.getInstance().isConnected(member.mac));
        }
        row(lights, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        SpileListActivity spiles = Robolectric.buildActivity(SpileListActivity.class, next).setup().get();
        RecyclerView valves = spiles.findViewById(R.id.recyclerView);
        // The adapter can still be null just after setup, hence the null check before counting.
        AppTestSupport.waitFor(() -> valves.getAdapter() != null && valves.getAdapter().getItemCount() == 6);
        // Lets the opening frames go out before the caller checks them.
        pass(1000);
        return spiles;
    }

    /** The clock frames the app can have sent between two instants. */
    static List<String> clockFrames(long from, long to) {
        List<String> frames = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // One candidate per second, from a second before the window to a second after, since the
        // app may read the clock at any moment in it.
        for (long t = from - 1000; t <= to + 1000; t += 1000) {
            c.setTimeInMillis(t);
            // Calendar counts Sunday as 1, so Sunday gives 0 here and is written as 7, and Monday
            // gives 1. A Wednesday at 14:05:09 in the default time zone gives "FF03140509555555".
            int day = c.get(Calendar.DAY_OF_WEEK) - 1;
            frames.add(String.format("FF%02d%s555555", day == 0 ? 7 : day, new SimpleDateFormat("HHmmss").format(c.getTime())));
        }
        return frames;
    }

    /**
     * Lets ms of main-looper time pass, after giving background writes real time to finish: the app
     * stores on GlobalScope and reloads after a delay(100) that runs on the looper's clock.
     */
    static void pass(long ms) throws InterruptedException {
        // Real time for background threads, which the looper clock does not drive.
        Thread.sleep(300);
        // Looper time goes in 50 ms steps with a short real sleep between, so work posted from
        // other threads can land in time. pass(200) makes 4 steps.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Runs whatever is now due without moving the clock further.
        ShadowLooper.idleMainLooper();
    }

    static View row(RecyclerView list, int position) {
        // Same layout step as for any list: without it no view holder is bound, and itemView
        // throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void clickText(Dialog dialog, String text) {
        // Finds the view showing the given text anywhere in the dialog's window, clicks it, and
        // runs the work that follows.
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }
}
