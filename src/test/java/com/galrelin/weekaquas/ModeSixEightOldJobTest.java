/*
 * Drives the app end to end under Robolectric. Each test stores a light or group in the list
 * database, connects FakeLight peers through the list screen and opens the setting screen that the
 * list starts. It then taps views and pickers, and checks both the frames the first light received
 * and the rows Room stored. The helpers share state: `lights` holds the fakes in MAC order, `list`
 * is the list activity and `screen` controls the current setting screen, so open() must run before
 * reopen(), sent() or expect(). sent() drains the first light's frames, so frames(0) discards
 * everything pending before the taps under test.
 */
package com.galrelin.weekaquas;

import static com.galrelin.weekaquas.AppTestSupport.io;
import static com.galrelin.weekaquas.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import com.blankj.utilcode.util.SPUtils;
import com.clj.fastble.BleManager;
import com.galrelin.weekaquas.activity.EquipmentListActivity;
import com.galrelin.weekaquas.entity.BluetoothList;
import com.galrelin.weekaquas.entity.ModeSetting;
import com.galrelin.weekaquas.entity.SpectralSetting;
import com.galrelin.weekaquas.new_.modeleight.SettingEightActivity;
import com.galrelin.weekaquas.new_.modesix.SettingSixActivity;
import com.galrelin.weekaquas.old.SettingActivity;
import com.galrelin.weekaquas.room.AdvancedSettingDataBase;
import com.galrelin.weekaquas.room.BluetoothListDataBase;
import com.galrelin.weekaquas.room.ModeSettingDataBase;
import com.galrelin.weekaquas.room.ModeSettingTimeDataBase;
import com.galrelin.weekaquas.room.SpectralSettingDataBase;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.github.gzuliyujiang.wheelpicker.PickerDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs of lights Six (5749), Eight (5751) and the older light (5746): modes, window, spectrum, slots. */
@RunWith(RobolectricTestRunner.class)
public class ModeSixEightOldJobTest {
    /**
     * Each single-light test opens the light at this MAC; group tests add MAC2 as the second
     * member.
     */
    static final String MAC = "11:22:33:44:55:77";
    static final String MAC2 = "11:22:33:44:55:88";
    /**
     * Key stored on a single light's list row; mode and slot rows are identified by this key
     * followed by a mode index, such as KEY + "3".
     */
    static final String KEY = "1" + MAC;

    Application app;
    /**
     * Filled by open() in the order of its MACs; index 0 is the only light whose frames sent()
     * reads and clears.
     */
    final List<FakeLight> lights = new ArrayList<>();
    EquipmentListActivity list;
    /**
     * Replaced by each launch(); reopen() tears it down before the list starts the screen again.
     */
    ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.allowBluetooth();
    }

    // ---- Six (5749) ----

    @Test
    public void sixOpensThenPicksAModeButNotTheOneAlreadyOn() throws Exception {
        Activity six = open("5749", MAC);
        assertEquals(SettingSixActivity.class, six.getClass());
        // frames(5) waits for at least five frames: the clock frame, the two ordered head frames
        // and the two that may come in any order.
        assertOpened(frames(5), "F955555555555555, FDF1555555555555", "FBF95555EB005555", "FEF9010023000000");
        clickRow(six.findViewById(R.id.recyclerCustom), 0);
        // sent(2) waits for at least two frames and then for quiet; only the last two are
        // compared, because other frames may come before them.
        AppTestSupport.assertTail(Arrays.asList("FBF9555500005555", "FEF9010023000000"), sent(2));
        assertEquals("FBF9555500005555", SPUtils.getInstance().getString("timeMode" + KEY));
        // Only one mode row is open after the tap, and its id shows that row 0 of the custom list
        // is mode index 3.
        assertEquals(KEY + "3\n", rows(modes(), "select id from ModeSetting where isOpen"));
        // A second tap on the same row finds that mode already on, so nothing is sent.
        clickRow(six.findViewById(R.id.recyclerCustom), 0);
        expect("[]");
    }

    @Test
    public void sixDailyWindowAndRampAreStoredAndSent() throws Exception {
        Activity six = open("5749", MAC);
        windowShown(six);
        // Drains the frames sent while opening, so the next expect sees only the tap.
        frames(0);
        six.findViewById(R.id.imageAmAdd).performClick();
        expect("[FEF9010123000000]");
        six.findViewById(R.id.imagePmReduce).performClick();
        expect("[FEF9010122590000]");
        clickRow(six.findViewById(R.id.RecyclerRampTime), 2);
        expect("[FEF9010122590002]");
        // Times are minutes from midnight: 61 is 1:01 after one AM add and 1379 is 22:59 after one
        // PM reduce; ramp row 2 stores rampTime 2.
        assertEquals("61 1379 0 2\n", rows(times(), "select startTime, endTime, type, rampTime from ModeSettingTime"));
    }

    @Test
    public void sixSpectrumEditIsSentSavedAndReachesTheSlotsOfThatMode() throws Exception {
        Activity six = open("5749", MAC);
        clickRow(six.findViewById(R.id.recyclerCustom), 0);
        tab(six, R.id.advancedSettingFragment);
        clickChild(six.findViewById(R.id.mRecyclerView), 0, R.id.viewMode);
        // The slot takes mode index 3, the mode that row 0 of the custom list opened, so the later
        // spectrum edit reaches this slot.
        pickOption(3);
        // Restarts the screen so the mode tab loads again after the slot edit.
        six = reopen();
        tab(six, R.id.modeSettingFragment);
        frames(0);
        six.findViewById(R.id.imageCustom).performClick();
        // Builds the spectrum screen that the imageCustom tap started.
        Activity spectrum = start(six);
        spectrum.findViewById(R.id.imageAdd0).performClick();
        // Runs the first tap's send on the looper before the second tap, so each tap produces its
        // own frame.
        settle(300);
        spectrum.findViewById(R.id.imageAdd1).performClick();
        expect("[FBF9555502005555, FBF9555502025555]");
        spectrum.findViewById(R.id.btnSave).performClick();
        pause();
        // group_concat joins the percent values of the spectrum rows for mode KEY3 into one line.
        assertEquals("1.0 1.0 2.0\n", rows(spectra(), "select group_concat(percent, ' ') from modekey where keys = '" + KEY + "3'"));
        // The slot saved earlier with mode 3 now holds the two saved percents.
        assertEquals(KEY + "3 [1.0,1.0]\n", rows(slots(), "select modeId, spectralSettings from AdvancedSetting"));
    }

    @Test
    public void sixSlotsAreSetAddedDeletedAndClearedButNotAddedWhileOneIsUnfinished() throws Exception {
        Activity six = open("5749", MAC);
        frames(0);
        tab(six, R.id.advancedSettingFragment);
        // Switching to the slot tab sends these three frames before any slot is touched.
        expect("[FDF2555555555555, FEF1000000005555, FBF1555500005555]");
        RecyclerView slots = six.findViewById(R.id.mRecyclerView);
        six.findViewById(R.id.btnAdd).performClick();
        // The list starts with one unfinished slot, so Add sends nothing and adds no row.
        expect("[]");
        assertEquals(1, slots.getAdapter().getItemCount());
        clickChild(slots, 0, R.id.viewMode);
        pickOption(0);
        clickChild(slots, 0, R.id.textStartTime);
        pickTime(8, 30);
        clickChild(slots, 0, R.id.textEndTime);
        pickTime(20, 0);
        clickChild(slots, 0, R.id.textPower);
        pickOption(4);
        // Each confirmed picker sends a pair of frames, and the last pair carries the power pick.
        expect("[FEF1000000005555, FBF15555EB005555, FEF1083020005555, FBF15555EB005555, FEF1083020005555, FBF1555576005555]");
        // 510 is 8*60+30 and 1200 is 20*60; power option 4 is stored as 50.
        assertEquals("510 1200 50 Preset 1 " + KEY + "0 0 [100.0,0.0]\n", rows(slots(), "select startTime, endTime, power, modeName, modeId, modeType, spectralSettings from AdvancedSetting"));
        // A spectrum saved later, of any mode, leaves the slot's pick as it is.
        io(() -> {
            SpectralSettingDataBase.Companion.getInstance(app).SpectralSettingDao().insertSpectralSetting(new SpectralSetting());
            return null;
        });
        expect("[]");
        assertEquals("50\n", rows(slots(), "select power from AdvancedSetting"));
        // Now that slot 0 is complete, Add creates a second row and sends frames.
        six.findViewById(R.id.btnAdd).performClick();
        expect("[FEF1083020005555, FBF1555576005555]");
        assertEquals(2, slots.getAdapter().getItemCount());
        // Deleting row 1 leaves row 0, whose saved fields are then cleared.
        clickChild(slots, 1, R.id.imageDelete);
        expect("[FEF2000000005555, FBF2555500005555]");
        assertEquals(1, slots.getAdapter().getItemCount());
        clickChild(slots, 0, R.id.textClear);
        expect("[FEF1000000005555, FBF1555500005555]");
        // After Clear the start and end are -1, the power is 0 and the mode id and spectrum are
        // empty, while the name becomes the default shown.
        assertEquals("-1 -1 0 Simple mode  0 \n", rows(slots(), "select startTime, endTime, power, modeName, modeId, modeType, spectralSettings from AdvancedSetting"));
        tab(six, R.id.modeSettingFragment);
        // Returning to the mode tab sends one frame.
        expect("[FDF1555555555555]");
    }

    @Test
    public void sixGroupOfTwoLightsGetsTheSameFrames() throws Exception {
        Activity six = open("5749", MAC, MAC2);
        // The list passes the group's MACs to the screen in stored order.
        assertEquals(Arrays.asList(MAC, MAC2), six.getIntent().getStringArrayListExtra("addresses"));
        String first = frames(5);
        // Compares the second light's full frame list as a string with the first's, so both the
        // content and the order must match; sent() never clears this list.
        assertEquals(first, lights.get(1).frames.toString());
        assertOpened(first, "F955555555555555, FDF1555555555555", "FBF95555EB005555", "FEF9010023000000");
    }

    // ---- Eight (5751) ----

    @Test
    public void eightOpensThenPicksModeTypesWithAPercentAndMinutes() throws Exception {
        Activity eight = open("5751", MAC);
        assertEquals(SettingEightActivity.class, eight.getClass());
        // Eight opens with three ordered head frames after the clock frame and one more frame in
        // any position.
        assertOpened(frames(5), "FBF9F05555555555, F955555555555555, FDF1555555555555", "FEF9000024000055");
        eight.findViewById(R.id.textName01).performClick();
        eight.findViewById(R.id.imageReduce).performClick();
        expect("[FBFBF05555555555, FBFBEE5555555555]");
        eight.findViewById(R.id.textName21).performClick();
        eight.findViewById(R.id.imageAdd).performClick();
        eight.findViewById(R.id.tvM10).performClick();
        eight.findViewById(R.id.textName02).performClick();
        expect("[FBFC055555555555, FBFC105555555555, FBFDF05555555555]");
        SPUtils sp = SPUtils.getInstance();
        // The prefix 700 matches the time value that open() stores on the list row.
        assertEquals("Type2 99 10 100", sp.getString("700saveSelectModel") + " " + sp.getInt("700Type1percent")
                + " " + sp.getInt("700Type6SelectMin") + " " + sp.getInt("700Type2percent"));
        // A minute tapped outside Feeding is refused and leaves Feeding's stored minutes.
        eight.findViewById(R.id.tvM20).performClick();
        // Selecting Feeding again resends its frame, and that frame shows the stored minutes were
        // kept.
        eight.findViewById(R.id.textName21).performClick();
        expect("[FBFC105555555555]");
        assertEquals(10, sp.getInt("700Type6SelectMin"));
    }

    @Test
    public void eightDailyWindowIsStoredAndSent() throws Exception {
        Activity eight = open("5751", MAC);
        windowShown(eight);
        frames(0);
        eight.findViewById(R.id.imagePmReduce).performClick();
        expect("[FEF9000023590055]");
        eight.findViewById(R.id.imageAmAdd).performClick();
        expect("[FEF9000123590055]");
        // 1 is 0:01 and 1439 is 23:59 in minutes from midnight; this screen stores ramp 0.
        assertEquals("1 1439 0 0\n", rows(times(), "select startTime, endTime, type, rampTime from ModeSettingTime"));
    }

    @Test
    public void eightSlotIsSetButAnEndBeforeItsStartIsRefused() throws Exception {
        Activity eight = open("5751", MAC);
        frames(0);
        tab(eight, R.id.advancedSettingFragment);
        expect("[FDF2555555555555, FEF1000000005555, FBF1000000000000]");
        RecyclerView slots = eight.findViewById(R.id.mRecyclerView);
        clickChild(slots, 0, R.id.viewMode);
        pickOption(1);
        clickChild(slots, 0, R.id.textStartTime);
        pickTime(7, 0);
        clickChild(slots, 0, R.id.textEndTime);
        pickTime(6, 0);
        // Picking 6:00 after a 7:00 start still sends frames, but the end is not kept.
        expect("[FEF1000000005555, FBF1FDF055555555]");
        clickChild(slots, 0, R.id.textEndTime);
        pickTime(21, 15);
        clickChild(slots, 0, R.id.textPower);
        pickOption(5);
        expect("[FEF1070021155555, FBF1FDF055555555, FEF1070021155555, FBF1FDA355555555]");
        // 420 is 7*60 and 1275 is 21*60+15; power option 5 is stored as 60.
        assertEquals("420 1275 60 Tide " + KEY + "1 1\n", rows(slots(), "select startTime, endTime, power, modeName, modeId, modeType from AdvancedSetting"));
        // A spectrum saved later, of any mode, leaves the slot's pick as it is.
        io(() -> {
            SpectralSettingDataBase.Companion.getInstance(app).SpectralSettingDao().insertSpectralSetting(new SpectralSetting());
            return null;
        });
        expect("[]");
        assertEquals("60\n", rows(slots(), "select power from AdvancedSetting"));
    }

    @Test
    public void eightGroupWithOneLightGoneReportsTheFailedSendOfAModeAndOfTheWindow() throws Exception {
        Activity eight = open("5751", MAC, MAC2);
        windowShown(eight);
        frames(0);
        // Disconnects only the second light, while the first stays connected and keeps recording
        // frames.
        shadowOf(lights.get(1).device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        // Gives the app looper time to handle the disconnect before the taps.
        settle(500);
        // Clears earlier toasts so the check sees only what the next tap shows.
        ShadowToast.reset();
        eight.findViewById(R.id.textName01).performClick();
        // The mode frame still reaches the first light while the send to the second fails.
        frames(1);
        assertTrue(toasts().toString(), toasts().contains(app.getString(R.string.send_fail)));
        ShadowToast.reset();
        eight.findViewById(R.id.imagePmReduce).performClick();
        expect("[FEF9000023590055]");
        assertTrue(toasts().toString(), toasts().contains(app.getString(R.string.send_fail)));
    }

    // ---- the older light (5746 and any model no other screen takes) ----

    @Test
    public void oldOpensThenPicksAPresetMode() throws Exception {
        Activity old = open("5746", MAC);
        assertEquals(SettingActivity.class, old.getClass());
        // The older screen sends the same clock and head frames as Six but a different mode frame.
        assertOpened(frames(5), "F955555555555555, FDF1555555555555", "FBF96CE373EB5555", "FEF9010023000000");
        // Row 1 of the landscaping list opens mode KEY1 and its frame is also kept in SPUtils.
        clickRow(old.findViewById(R.id.recyclerLandscaping), 1);
        AppTestSupport.assertTail(Arrays.asList("FBF9A7B974EB5555", "FEF9010023000000"), sent(2));
        assertEquals("FBF9A7B974EB5555", SPUtils.getInstance().getString("timeMode" + KEY));
        assertEquals(KEY + "1\n", rows(modes(), "select id from ModeSetting where isOpen"));
    }

    @Test
    public void oldDailyWindowAndRampAreStoredAndSent() throws Exception {
        Activity old = open("5746", MAC);
        windowShown(old);
        frames(0);
        old.findViewById(R.id.imageAmReduce).performClick();
        // 59 is 0:59 in minutes from midnight, and the end stays 1380, which is 23:00.
        expect("[FEF9005923000000]");
        clickRow(old.findViewById(R.id.RecyclerRampTime), 3);
        expect("[FEF9005923000003]");
        assertEquals("59 1380 0 3\n", rows(times(), "select startTime, endTime, type, rampTime from ModeSettingTime"));
    }

    @Test
    public void oldSpectrumEditIsSentSavedAndReachesTheSlotsOfThatMode() throws Exception {
        Activity old = open("5746", MAC);
        clickRow(old.findViewById(R.id.recyclerCustom), 0);
        tab(old, R.id.advancedSettingFragment);
        RecyclerView slots = old.findViewById(R.id.mRecyclerView);
        clickChild(slots, 0, R.id.viewMode);
        // Option 12 gives the slot mode id KEY + "12", the mode the spectrum edit below saves.
        pickOption(12);
        clickChild(slots, 0, R.id.textStartTime);
        pickTime(9, 0);
        clickChild(slots, 0, R.id.textEndTime);
        pickTime(18, 45);
        clickChild(slots, 0, R.id.textPower);
        pickOption(5);
        // Drains the slot frames so the expect below checks that the insert sends nothing.
        frames(0);
        // A spectrum saved later, of any mode, leaves the slot's pick as it is.
        io(() -> {
            SpectralSettingDataBase.Companion.getInstance(app).SpectralSettingDao().insertSpectralSetting(new SpectralSetting());
            return null;
        });
        expect("[]");
        assertEquals("60\n", rows(slots(), "select power from AdvancedSetting"));
        old = reopen();
        tab(old, R.id.modeSettingFragment);
        frames(0);
        old.findViewById(R.id.imageCustom).performClick();
        Activity spectrum = start(old);
        spectrum.findViewById(R.id.imageAdd0).performClick();
        settle(300);
        spectrum.findViewById(R.id.imageAdd3).performClick();
        expect("[FBF9020000005555, FBF9020000025555]");
        spectrum.findViewById(R.id.btnSave).performClick();
        pause();
        // This light's spectrum has six percent values, all joined in one line.
        assertEquals("1.0 0.0 0.0 1.0 100.0 0.5\n", rows(spectra(), "select group_concat(percent, ' ') from modekey where keys = '" + KEY + "12'"));
        assertEquals(KEY + "12 [1.0,0.0,0.0,1.0,100.0,0.5]\n", rows(slots(), "select modeId, spectralSettings from AdvancedSetting"));
    }

    // ---- rules these jobs rest on ----

    @Test
    public void modeRowsComeOutInTheOrderTheyWereMadeEvenAcrossClockTicks() throws Exception {
        List<ModeSetting> made = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ModeSetting mode = new ModeSetting();
            mode.setId(KEY + i);
            mode.setKeys(KEY);
            made.add(mode);
            // Sleeps between rows so each is made on a later clock tick.
            Thread.sleep(3);
        }
        String order = io(() -> {
            ModeSettingDataBase.Companion.getInstance(app).ModeSettingDao().insertModeSettingList(made);
            StringBuilder ids = new StringBuilder();
            for (ModeSetting m : ModeSettingDataBase.Companion.getInstance(app).ModeSettingDao().getModeSettingListByKeyList(KEY)) {
                // Removes KEY from each id, leaving its index, so "012" means the rows came back
                // in the order they were made.
                ids.append(m.getId().substring(KEY.length()));
            }
            return ids.toString();
        });
        assertEquals("012", order);
    }

    // ---- helpers ----

    /**
     * The clock frame (ff hh mm ss 55555555) and the given frames, then the mode and window frames,
     * in the order the app's own threads happen to pick.
     */
    static void assertOpened(String frames, String first, String... then) {
        // Removes the brackets of List.toString and splits the result into the separate frames.
        List<String> got = new ArrayList<>(Arrays.asList(frames.substring(1, frames.length() - 1).split(", ")));
        // Takes out the first frame, which must be the clock frame, so the head comparison starts
        // at index 0.
        assertTrue(frames, got.remove(0).matches("FF\\d{6}55555555"));
        List<String> head = Arrays.asList(first.split(", "));
        // The head frames must come right after the clock frame and in the given order.
        assertEquals(frames, head, got.subList(0, head.size()));
        // The rest only have to be present somewhere, in any order and next to any other frames.
        assertTrue(frames, got.containsAll(Arrays.asList(then)));
    }

    /**
     * Each accessor returns the Room database that rows(...) queries for these assertions.
     */
    RoomDatabase modes() {
        return ModeSettingDataBase.Companion.getInstance(app);
    }

    RoomDatabase times() {
        return ModeSettingTimeDataBase.Companion.getInstance(app);
    }

    RoomDatabase spectra() {
        return SpectralSettingDataBase.Companion.getInstance(app);
    }

    RoomDatabase slots() {
        return AdvancedSettingDataBase.Companion.getInstance(app);
    }

    /**
     * Stores the light (one MAC) or group (several) of the model in tank 1, connects it through the
     * list's prompt with FakeLight accept(), taps it and starts the screen the list asked for.
     */
    Activity open(String model, String... macs) throws Exception {
        // Makes one fake per MAC, named "L" plus the model and reporting that model.
        for (String mac : macs) lights.add(new FakeLight(mac, "L" + model, model));
        BluetoothList row = new BluetoothList();
        row.setId("1");
        row.setDeviceId(String.join(",", macs));
        row.setDeviceName("L" + model);
        // A single light is keyed by KEY and a group by its comma-joined MACs.
        row.setKey(macs.length == 1 ? KEY : String.join(",", macs));
        row.setTarget(model);
        // Type 1 puts the row in recyclerStandAlone and type 2 in recyclerOnline, the lists read
        // below.
        row.setDeviceType(macs.length == 1 ? 1 : 2);
        row.setTime(700L);
        io(() -> {
            BluetoothListDataBase.Companion.getInstance(app).BluetoothListDao().insertBluetoothList(row);
            return null;
        });
        list = Robolectric.buildActivity(EquipmentListActivity.class,
                new Intent(app, EquipmentListActivity.class).putExtra("id", 1L)).setup().get();
        RecyclerView rows = list.findViewById(macs.length == 1 ? R.id.recyclerStandAlone : R.id.recyclerOnline);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() >= 1);
        // The first tap on a light that is not connected shows a dialog whose connect button
        // starts the connection.
        clickRow(rows, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.connect));
        // Lets the connection attempts begin before the fakes accept them.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        for (FakeLight light : lights) light.accept();
        // Waits until BleManager reports every MAC as connected.
        AppTestSupport.waitFor(() -> lights.stream().allMatch(l -> BleManager.getInstance().isConnected(l.mac)));
        // A second tap now starts the setting screen for the model.
        clickRow(rows, 0);
        // Launches whichever activity class the list's intent names.
        return launch(shadowOf(list).getNextStartedActivity());
    }

    /** Closes the setting screen and taps the light in the list again. */
    Activity reopen() throws Exception {
        // Destroys the previous screen before the list starts a new one.
        screen.pause().stop().destroy();
        // Chooses the list the same way open() does, by the number of lights.
        RecyclerView rows = list.findViewById(lights.size() == 1 ? R.id.recyclerStandAlone : R.id.recyclerOnline);
        clickRow(rows, 0);
        return launch(shadowOf(list).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    Activity launch(Intent intent) throws Exception {
        // Loads the class named in the intent; setup() runs create, start and resume.
        screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // Two seconds of looper time let the opening frames go out.
        settle(2000);
        return screen.get();
    }

    /** The screen that the given one started. */
    @SuppressWarnings("unchecked")
    static Activity start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // The screen is ready once its first percent text is filled in.
        AppTestSupport.waitFor(() -> ((TextView) next.findViewById(R.id.textP0)).length() > 0);
        return next;
    }

    /**
     * Returns List.toString form, "[A, B]", which is the form expect() compares.
     */
    String frames(int n) throws InterruptedException {
        return sent(n).toString();
    }

    /** The frames the first light received since the last call: at least n, then until no more arrive. */
    List<String> sent(int n) throws InterruptedException {
        int seen = -1;
        // Each poll idles the looper 100 ms and sleeps about 25 ms in real time, so 50 quiet polls
        // take about 1.25 s. The loop ends after at least n frames and those quiet polls, or after
        // 1000 polls.
        for (int quiet = 0, i = 0; (lights.get(0).frames.size() < n || quiet < 50) && i < 1000; i++) {
            settle(100);
            Thread.sleep(20);
            // seen starts at -1, so the first poll never counts as quiet.
            quiet = lights.get(0).frames.size() == seen ? quiet + 1 : 0;
            seen = lights.get(0).frames.size();
        }
        List<String> out = new ArrayList<>(lights.get(0).frames);
        // Only the first light's list is cleared; the other lights keep everything they received.
        lights.get(0).frames.clear();
        return out;
    }

    /** Asserts the frames the light receives next, in order. */
    void expect(String frames) throws InterruptedException {
        // The count comes from the commas: "[A, B]" needs at least two frames and "[]" none, and
        // any extra frames before quiet make the comparison fail.
        assertEquals(frames, frames("[]".equals(frames) ? 0 : frames.split(",").length));
    }

    /** Lets the main looper run for two seconds of its time and Room's threads for about one real second. */
    static void pause() throws InterruptedException {
        // Each settle(50) idles one 100 ms step, so the 40 rounds move the looper 4 seconds and
        // sleep about 1.2 s in real time.
        for (int i = 0; i < 40; i++) {
            settle(50);
            Thread.sleep(25);
        }
    }

    static void settle(long ms) throws InterruptedException {
        // Rounds up to whole 100 ms steps: 300 gives three steps, 50 gives one and 0 gives none.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // A short real sleep lets background threads run between the looper steps.
            Thread.sleep(5);
        }
    }

    /** The texts of the toasts shown since the last ShadowToast.reset(). */
    static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Reads the text from each toast's message view, so every toast must have a view with
            // android.R.id.message.
            out.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return out;
    }

    /** Waits until the mode tab shows the stored daily window. */
    static void windowShown(Activity screen) throws InterruptedException {
        // The start time shows "--:--" until the stored window has loaded.
        AppTestSupport.waitFor(() -> !"--:--".contentEquals(((TextView) screen.findViewById(R.id.textStartTime)).getText()));
    }

    static void tab(Activity screen, int item) throws InterruptedException {
        ((BottomNavigationView) screen.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        // Gives the new tab time to load and send its frames.
        settle(500);
    }

    static RecyclerView laidOut(RecyclerView rows) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create and bind
        // its row views, so view holders can be found by position.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    static void clickRow(RecyclerView rows, int position) throws InterruptedException {
        // Lays out again before the click, since the adapter may have changed while waiting.
        AppTestSupport.waitFor(() -> laidOut(rows).findViewHolderForAdapterPosition(position) != null);
        laidOut(rows).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the click's database writes and sends finish before the caller checks them.
        pause();
    }

    static void clickChild(RecyclerView rows, int position, int id) throws InterruptedException {
        AppTestSupport.waitFor(() -> laidOut(rows).findViewHolderForAdapterPosition(position) != null);
        laidOut(rows).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        pause();
    }

    /** Turns the open option picker to the index and confirms. */
    static void pickOption(int index) throws InterruptedException {
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        // Sets the first NumberPicker in the dialog before OK reads the choice.
        AppTestSupport.views(picker.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(index);
        picker.getOkView().performClick();
        pause();
    }

    /** Turns the open time picker to hour:minute and confirms. */
    static void pickTime(int hour, int minute) throws InterruptedException {
        LinkagePicker picker = (LinkagePicker) ShadowDialog.getLatestDialog();
        // Hour and minute are two-digit strings; the third column is left null.
        picker.setDefaultValue(String.format("%02d", hour), String.format("%02d", minute), null);
        picker.getOkView().performClick();
        pause();
    }

    static void clickText(View root, String text) {
        AppTestSupport.find(root, text).performClick();
        // Runs the work the click posted to the main looper.
        ShadowLooper.idleMainLooper();
    }
}
