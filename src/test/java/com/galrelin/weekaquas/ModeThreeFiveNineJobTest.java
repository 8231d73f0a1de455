/*
 * Drives the light screens of three models end to end under Robolectric: each test stores a light
 * row in Room, connects it from the equipment list's prompt to a FakeLight that records every
 * frame it receives, and opens the screen the list starts. Helpers then let the main looper run in
 * 100 ms steps while background threads work, and compare the recorded frames, Room rows and
 * SPUtils values. open and reopen set the shared fields light, list, screen and controller, so
 * each test calls open first. Tests that cover several models call nextLight between them to tear
 * the screen down and clear the app.
 */
package com.galrelin.weekaquas;

import static com.galrelin.weekaquas.AppTestSupport.find;
import static com.galrelin.weekaquas.AppTestSupport.io;
import static com.galrelin.weekaquas.AppTestSupport.live;
import static com.galrelin.weekaquas.AppTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.clj.fastble.BleManager;
import com.galrelin.weekaquas.activity.EquipmentListActivity;
import com.galrelin.weekaquas.entity.AdvancedSetting;
import com.galrelin.weekaquas.entity.BluetoothList;
import com.galrelin.weekaquas.entity.ModeSetting;
import com.galrelin.weekaquas.entity.SpectralSetting;
import com.galrelin.weekaquas.room.AdvancedSettingDataBase;
import com.galrelin.weekaquas.room.BluetoothListDataBase;
import com.galrelin.weekaquas.room.ModeSettingDataBase;
import com.galrelin.weekaquas.room.SpectralSettingDataBase;
import com.github.gzuliyujiang.wheelpicker.PickerDialog;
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

/** Jobs of lights Three (5747), Five (5748) and Nine (5752): open, modes, window, spectrum, slots, groups. */
@RunWith(RobolectricTestRunner.class)
public class ModeThreeFiveNineJobTest {
    /**
     * Address of the first FakeLight; every open uses it, so KEY stays fixed across tests.
     */
    static final String MAC = "22:33:44:55:66:77";
    /**
     * Address of the second light, used only when a test builds a group.
     */
    static final String MAC2 = "22:33:44:55:66:88";
    /**
     * Tank id "1" joined to MAC: open writes it as the row key, mode ids start with it (modes
     * strips it), and SPUtils keys end with it.
     */
    static final String KEY = "1" + MAC;
    /**
     * A regular expression rather than a literal frame: assertFrames checks each entry with
     * String.matches, so this one accepts any digits within the bracket ranges; Five's longer
     * frames append six more characters to it.
     */
    static final String CLOCK = "FF[0-2][0-9][0-5][0-9][0-5][0-9]5555555555";

    Application app;
    /**
     * Replaced by each open; holds the frames the connected light received since they were last
     * cleared.
     */
    FakeLight light;
    FragmentActivity screen;
    /**
     * Kept by open so reopen can tap the same row again after leaving the light's screen.
     */
    EquipmentListActivity list;
    /**
     * Null until the first reopen, and again after nextLight; reopen only tears down a non-null
     * controller.
     */
    ActivityController<? extends FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.allowBluetooth();
    }

    // ---- 1. open the light ----

    @Test
    public void openingThreeSyncsTheClockAndSendsTheFirstModeAndTheWindow() throws Exception {
        // open returns after the screen has settled, so the opening frames are already recorded
        // when assertFrames reads them.
        open("5747");
        assertFrames(CLOCK, "F95555555555555555", "FDF155555555555555", "FBFDC94F7FF0000000",
                "FEFD01002300000055");
        // order(27, 0) is "0*,1*..." style text with mode 0 starred, the format modes() returns,
        // so all 27 stored modes must be present with only mode 0 open.
        assertEquals(order(27, 0), modes());
        assertEquals(5, SPUtils.getInstance().getInt("hasData" + KEY));
    }

    @Test
    public void openingFiveSyncsTheClockAndSendsTheFirstModeAndTheWindow() throws Exception {
        // Five's frames are 24 characters long where Three's and Nine's are 18, and it stores 24
        // modes.
        open("5748");
        assertFrames(CLOCK + "555555", "F95555555555555555555555", "FDF155555555555555555555",
                "FBFDF0186C7CC7489C00CE18", "FEFD01002300000055555555");
        assertEquals(order(24, 0), modes());
        assertEquals(6, SPUtils.getInstance().getInt("hasData" + KEY));
    }

    @Test
    public void openingNineSyncsTheClockAndSendsTheFirstModeAndTheWindow() throws Exception {
        open("5752");
        assertFrames(CLOCK, "F95555555555555555", "FDF155555555555555", "FBFDC94F7FF0005555",
                "FEFD01002300000055");
        assertEquals(order(27, 0), modes());
        assertEquals(10, SPUtils.getInstance().getInt("hasData" + KEY));
    }

    // ---- 2. pick a mode ----

    @Test
    public void pickingAThreeModeOpensItAndSendsItsFrame() throws Exception {
        pickMode("5747", 27, "FBFD345437F0730000", "FEFD01002300000055");
    }

    @Test
    public void pickingAFiveModeOpensItAndSendsItsFrame() throws Exception {
        pickMode("5748", 24, "FBFDC0303078A07ACC24240E", "FEFD01002300000055555555");
    }

    @Test
    public void pickingANineModeOpensItAndSendsItsFrame() throws Exception {
        pickMode("5752", 27, "FBFDB6544FF0005555", "FEFD01002300000055");
    }

    /**
     * Taps the third preset row, checks its frames and that mode 2 is now the open one; the second
     * tap on the already open row must send nothing.
     */
    void pickMode(String model, int count, String... frames) throws Exception {
        open(model);
        // Clearing drops the opening frames so only the pick's frames are compared.
        light.frames.clear();
        RecyclerView presets = page(0).findViewById(R.id.recyclerLandscaping);
        clickRow(presets, 2);
        assertPickFrames(light.frames, frames);
        assertEquals(order(count, 2), modes());
        // The frame just sent for the mode is also stored under "timeMode" plus KEY.
        assertEquals(frames[0], SPUtils.getInstance().getString("timeMode" + KEY));
        clickRow(presets, 2);
        settle(3000);
        // With no expected frames, assertFrames skips its wait, settles 1500 ms and then requires
        // that no frame arrived.
        assertFrames();
    }

    // ---- 3. daily window and ramp ----

    @Test
    public void threeWindowAndRampSendTheSchedule() throws Exception {
        window("5747", "FEFD01012300000055", "FEFD01012259000055", "FEFD01012259000255");
    }

    @Test
    public void fiveWindowAndRampSendTheSchedule() throws Exception {
        window("5748", "FEFD01012300000055555555", "FEFD01012259000055555555", "FEFD01012259000255555555");
    }

    @Test
    public void nineWindowAndRampSendTheSchedule() throws Exception {
        window("5752", "FEFD01012300000055", "FEFD01012259000055", "FEFD01012259000255");
    }

    /**
     * Taps the start time's add button and the end time's reduce button, then the third ramp row
     * twice, and checks the frames and the two time labels.
     */
    void window(String model, String... frames) throws Exception {
        open(model);
        light.frames.clear();
        View mode = page(0);
        click(mode.findViewById(R.id.imageAmAdd));
        // Each tap gets 2000 ms so its frame reaches the light before the next change is made.
        settle(2000);
        click(mode.findViewById(R.id.imagePmReduce));
        settle(2000);
        clickRow(mode.findViewById(R.id.RecyclerRampTime), 2);
        settle(2000);
        clickRow(mode.findViewById(R.id.RecyclerRampTime), 2);
        settle(2000);
        assertFrames(frames);
        assertEquals("01:01", ((TextView) mode.findViewById(R.id.textStartTime)).getText().toString());
        assertEquals("22:59", ((TextView) mode.findViewById(R.id.textEndTime)).getText().toString());
    }

    // ---- 4. a mode's spectrum ----

    @Test
    public void threeSpectrumSlidersSendAndSaveReachesTheSlotsOfThatMode() throws Exception {
        spectrum("5747", 19, 19, "FBFD02000000000000", "FBFD02020000000000");
    }

    @Test
    public void fiveSpectrumSlidersSendAndSaveReachesTheSlotsOfThatMode() throws Exception {
        spectrum("5748", 10, 13, "FBFD02000000000000000000", "FBFD02020000000000000000", "FC0255555555555555555555");
    }

    @Test
    public void nineSpectrumSlidersSendAndSaveReachesTheSlotsOfThatMode() throws Exception {
        spectrum("5752", 19, 19, "FBFD02000000005555", "FBFD02020000005555");
    }

    /**
     * A slot set to custom mode 2 on an earlier visit: editing that mode's spectrum sends each
     * change, and save and reset reach the slot through EventCustom.
     */
    void spectrum(String model, int pickerIndex, int custom, String... frames) throws Exception {
        // Slot 0 of the advanced tab is first given the mode at pickerIndex; returning to the mode
        // tab and reopening rebuilds the screen before the custom row is tapped.
        open(model);
        click(screen.findViewById(R.id.advancedSettingFragment));
        settle(2000);
        RecyclerView slots = page(1).findViewById(R.id.mRecyclerView);
        slotClick(slots, 0, R.id.viewMode);
        pick(pickerIndex);
        click(screen.findViewById(R.id.modeSettingFragment));
        reopen();
        View mode = page(0);
        // Row 1 of the custom list is opened, making it the mode whose spectrum the editor edits.
        clickRow(mode.findViewById(R.id.recyclerCustom), 1);
        settle(3000);
        // Frames sent while opening the mode are dropped so only the editor's frames are compared.
        light.frames.clear();
        click(mode.findViewById(R.id.imageCustom));
        // The editor's class is taken from the started intent and built with that same intent, so
        // it gets the id extra checked here; for Five the id ends in 13 while the slot was picked
        // at 10.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(KEY + custom, edit.getStringExtra("id"));
        Activity editor = Robolectric.buildActivity(
                Class.forName(edit.getComponent().getClassName()).asSubclass(Activity.class), edit).setup().get();
        settle(3000);
        click(editor.findViewById(R.id.imageAdd0));
        settle(500);
        click(editor.findViewById(R.id.imageAdd1));
        settle(500);
        // Only Five's call passes three frames, so only Five also raises channel 10, which sends
        // the third frame.
        if (frames.length == 3) click(editor.findViewById(R.id.imageAdd10));
        click(editor.findViewById(R.id.btnSave));
        settle(2000);
        assertFrames(frames);
        assertTrue(editor.isFinishing());
        assertEquals(KEY + custom, slots().get(0).getModeId());
        // The expected stored text is chosen by model: three frames means Five's twelve values; a
        // first frame ending "5555" means Nine's six; otherwise Three's eight.
        String saved = frames.length == 3 ? "[1.0,1.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,1.0,0.13]" : frames[0].endsWith("5555")
                ? "[1.0,1.0,0.0,0.0,0.0,1.01]" : "[1.0,1.0,0.0,0.0,0.0,0.0,0.0,0.92]";
        assertEquals(saved, storedAndSlot(custom));

        // A fresh editor on the same intent tests reset apart from save.
        editor = Robolectric.buildActivity(editor.getClass(), edit).setup().get();
        settle(3000);
        click(editor.findViewById(R.id.btnReset));
        // Reset sends one frame: the first expected frame with its "FBFD02" prefix changed to
        // "FBFD00".
        assertFrames(frames[0].replace("FBFD02", "FBFD00"));
        // Every number is replaced by 0.0, so "[1.0,1.0,0.0,0.0,0.0,1.01]" must become
        // "[0.0,0.0,0.0,0.0,0.0,0.0]" in both the stored rows and the slot.
        assertEquals(saved.replaceAll("[0-9.]+", "0.0"), storedAndSlot(custom));
    }

    /** The mode's stored percents, which its slot must hold too. */
    String storedAndSlot(int custom) throws Exception {
        // List.toString gives "[1.0, 1.0, ...]"; the spaces are removed to match the slot's stored
        // string.
        List<Double> stored = new ArrayList<>();
        for (SpectralSetting row : io(() -> SpectralSettingDataBase.Companion.getInstance(app).SpectralSettingDao()
                .getSpectralSettingByKeyList(KEY + custom))) stored.add(row.getPercent());
        assertEquals(stored.toString().replace(" ", ""), slots().get(0).getSpectralSettings());
        return slots().get(0).getSpectralSettings();
    }

    // ---- 5. advanced slots ----

    @Test
    public void threeSlotsAreSetAddedClearedAndDeleted() throws Exception {
        slots("5747", 2, new String[] {"FDF255555555555555", "FEF100000000000000", "FBF100000000000000"},
                "FEF108302000555555", "FBF1345437F0730000", "FEF108302000555555", "FBF11A2A1C783A0000");
    }

    @Test
    public void fiveSlotsAreSetAddedClearedAndDeleted() throws Exception {
        slots("5748", 2, new String[] {"FDF255555555555555555555", "FEF100000000555555555555", "FBF100000000000000000000"},
                "FEF108302000555555555555", "FBF1C0303078A07ACC24240E", "FEF108302000555555555555", "FBF16018183C503D66121207");
    }

    @Test
    public void nineSlotsAreSetAddedClearedAndDeleted() throws Exception {
        slots("5752", 2, new String[] {"FDF255555555555555", "FEF100000000000000", "FBF100000000000000"},
                "FEF108302000555555", "FBF1B6544FF0005555", "FEF108302000555555", "FBF15B2A2878005555");
    }

    /**
     * Opens the advanced tab, fills slot 0 through its pickers, adds a second slot, then deletes
     * it and clears slot 0, checking the frames of each step.
     */
    void slots(String model, int preset, String[] tab, String... slotFrames) throws Exception {
        open(model);
        light.frames.clear();
        click(screen.findViewById(R.id.advancedSettingFragment));
        settle(3000);
        assertFrames(tab);
        // The key "700" is the same number open stores as the row's time.
        assertEquals(1, SPUtils.getInstance().getInt("700"));
        RecyclerView slots = page(1).findViewById(R.id.mRecyclerView);
        // Add while the only slot is still empty only shows the tips10 toast; the later Add, after
        // slot 0 is filled, makes a second slot.
        click(page(1).findViewById(R.id.btnAdd));
        settle(500);
        assertEquals(app.getString(R.string.tips10), lastToast());
        slotClick(slots, 0, R.id.viewMode);
        pick(preset);
        slotClick(slots, 0, R.id.textStartTime);
        // The start wheels 8 and 30 are stored as 8 × 60 + 30 = 510; the end wheels 20 and 0 as
        // 1200.
        pick(8, 30);
        // Cleared after the start time so only the end time and power frames are compared.
        light.frames.clear();
        slotClick(slots, 0, R.id.textEndTime);
        pick(20, 0);
        slotClick(slots, 0, R.id.textPower);
        pick(4);
        settle(2000);
        assertFrames(slotFrames);
        AdvancedSetting slot = slots().get(0);
        assertEquals(KEY + preset, slot.getModeId());
        assertEquals(510 + "-" + 1200 + " " + 50, slot.getStartTime() + "-" + slot.getEndTime() + " " + slot.getPower());

        click(page(1).findViewById(R.id.btnAdd));
        settle(2000);
        assertEquals(2, slots().size());
        light.frames.clear();
        slotClick(slots, 1, R.id.imageDelete);
        settle(1000);
        slotClick(slots, 0, R.id.textClear);
        settle(1000);
        // A slot is emptied with the same frames the empty first slot got when the tab opened.
        assertFrames(tab[1].replace("FEF1", "FEF2"), tab[2].replaceFirst("F1", "F2"), tab[1], tab[2]);
        slot = slots().get(0);
        assertEquals(1, slots().size());
        // A cleared slot stores -1 for both times and an empty mode id, which gives "-1--1 ".
        assertEquals("-1--1 ", slot.getStartTime() + "-" + slot.getEndTime() + " " + slot.getModeId());
        click(screen.findViewById(R.id.modeSettingFragment));
        settle(1000);
        // Going back to the mode tab sends a frame starting "FDF1" first.
        assertEquals("FDF1", light.frames.get(0).substring(0, 4));
    }

    // ---- 6. a group of two ----

    @Test
    public void aGroupOfTwoGetsTheSameFramesOnEachLight() throws Exception {
        // Each entry holds the model, its opening mode frame, its window frame and the frame of
        // preset row 1.
        String[][] opened = {
                {"5747", "FBFDC94F7FF0000000", "FEFD01002300000055", "FBFD000000F0D34500"},
                {"5748", "FBFDF0186C7CC7489C00CE18", "FEFD01002300000055555555", "FBFD482424307CC9F078780C"},
                {"5752", "FBFDC94F7FF0005555", "FEFD01002300000055", "FBFDF06E05F05E5555"}};
        for (String[] expected : opened) {
            // The second light shares the model; open joins its address to MAC in one group row.
            FakeLight other = new FakeLight(MAC2, "M" + expected[0], expected[0]);
            open(expected[0], other);
            assertEquals("Online[" + MAC + ", " + MAC2 + "]", screen.getIntent().getStringExtra("address"));
            // Waits up to 100 steps until both lights have at least five frames, then settles so
            // late frames also arrive before the lists are compared.
            for (int i = 0; i < 100 && (light.frames.size() < 5 || other.frames.size() < 5); i++) settle(100);
            settle(1500);
            assertEquals(light.frames, other.frames);
            List<String> once = AppTestSupport.once(light.frames, "FEFD");
            assertEquals(5, once.size());
            // Positions 3 and 4 of the filtered list hold the same mode and window frames the
            // single-light opening tests expect.
            assertEquals(expected[1], once.get(3));
            assertEquals(expected[2], once.get(4));
            light.frames.clear();
            other.frames.clear();
            clickRow(page(0).findViewById(R.id.recyclerLandscaping), 1);
            settle(3000);
            assertEquals(light.frames, other.frames);
            // A pick sends the new mode's frame followed by the unchanged window frame.
            assertPickFrames(light.frames, expected[3], expected[2]);
            nextLight();
        }
    }

    // ---- faults in the rules these jobs rest on ----

    /** Each pick of a slot's mode watched that mode's spectrum for good, so saving any spectrum set the slot back. */
    @Test
    public void aSlotKeepsTheModePickedLastWhenASpectrumIsSaved() throws Exception {
        // Each model's first value is the picker index the spectrum tests use for a custom mode;
        // the slot is then moved to preset 2.
        String[][] lights = {{"5747", "19"}, {"5748", "10"}, {"5752", "19"}};
        for (String[] l : lights) {
            open(l[0]);
            click(screen.findViewById(R.id.advancedSettingFragment));
            settle(2000);
            RecyclerView slots = page(1).findViewById(R.id.mRecyclerView);
            slotClick(slots, 0, R.id.viewMode);
            pick(Integer.parseInt(l[1]));
            slotClick(slots, 0, R.id.viewMode);
            pick(2);
            click(screen.findViewById(R.id.modeSettingFragment));
            settle(1000);
            click(page(0).findViewById(R.id.imageEditLandscaping));
            Intent edit = shadowOf(screen).getNextStartedActivity();
            Activity editor = Robolectric.buildActivity(
                    Class.forName(edit.getComponent().getClassName()).asSubclass(Activity.class), edit).setup().get();
            settle(3000);
            click(editor.findViewById(R.id.btnSave));
            settle(3000);
            // The model is the failure message, so a failing light is named.
            assertEquals(l[0], KEY + 2, slots().get(0).getModeId());
            nextLight();
        }
    }

    /** Leaves this light's screen and clears the app for another light in the same test. */
    void nextLight() throws Exception {
        // Destroying the screen first ends its work before the app state is reset.
        controller.pause().stop().destroy();
        // Nulling the field stops the next reopen from destroying this controller a second time.
        controller = null;
        AppTestSupport.reset();
        // Deleting every database file means the next open's insert starts from no rows.
        for (String db : app.databaseList()) app.deleteDatabase(db);
    }

    // ---- helpers ----

    /**
     * Connects a light of this model (with others: a group of them) in tank 1's list through the
     * list's own connect prompt, taps it and starts the screen it asks for; the screen has settled.
     */
    void open(String model, FakeLight... others) throws Exception {
        // Each call makes a new light with MAC, named "L" plus the model, so an earlier test's
        // light is not reused.
        light = new FakeLight(MAC, "L" + model, model);
        BluetoothList row = new BluetoothList();
        row.setId("1");
        row.setDeviceId(MAC);
        row.setKey(KEY);
        for (FakeLight other : others) {
            // For one other light the id becomes "22:33:44:55:66:77,22:33:44:55:66:88", and the
            // key is set to that same joined text.
            row.setDeviceId(row.getDeviceId() + "," + other.mac);
            row.setKey(row.getDeviceId());
        }
        row.setDeviceName("L" + model);
        row.setTarget(model);
        // Type 1 is a single light and 2 a group; the group's row is then looked for in the online
        // list rather than the stand-alone one.
        row.setDeviceType(others.length == 0 ? 1 : 2);
        row.setTime(700L);
        io(() -> {
            BluetoothListDataBase.Companion.getInstance(app).BluetoothListDao().insertBluetoothList(row);
            return null;
        });
        list = Robolectric.buildActivity(EquipmentListActivity.class,
                new Intent(app, EquipmentListActivity.class).putExtra("id", 1L)).setup().get();
        RecyclerView lights = list.findViewById(others.length == 0 ? R.id.recyclerStandAlone : R.id.recyclerOnline);
        // The test waits until the adapter reports two items before tapping row 0.
        AppTestSupport.waitFor(() -> lights.getAdapter().getItemCount() == 2);
        clickRow(lights, 0);
        // The connect button is found by its text in the latest dialog's view tree.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.connect)));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The fake lights accept the connection only after the prompt's work has had 500 ms to
        // run.
        light.accept();
        for (FakeLight other : others) other.accept();
        AppTestSupport.waitFor(() -> BleManager.getInstance().isConnected(MAC));
        // The screen is opened only after every light of the group is connected.
        for (FakeLight other : others) AppTestSupport.waitFor(() -> BleManager.getInstance().isConnected(other.mac));
        reopen();
    }

    /** Leaves the light's screen, if open, and taps the light in the list again. */
    void reopen() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // The online list is used when its adapter holds two items, otherwise the stand-alone one.
        RecyclerView lights = list.findViewById(list.<RecyclerView>findViewById(R.id.recyclerOnline).getAdapter().getItemCount() == 2
                ? R.id.recyclerOnline : R.id.recyclerStandAlone);
        clickRow(lights, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(FragmentActivity.class), next).setup();
        screen = controller.get();
        // 8000 ms lets the screen finish the sends it makes on opening before tests clear or check
        // frames.
        settle(8000);
    }

    /** utilcodex's ToastUtils shows its text in a view of its own. */
    static String lastToast() {
        return views(ShadowToast.getLatestToast().getView(), TextView.class).get(0).getText().toString();
    }

    /** The frames the light got since the last check, in order; CLOCK-like entries are patterns. */
    void assertFrames(String... expected) throws InterruptedException {
        // Waits up to 300 steps until at least as many frames as expected have arrived; with no
        // expected frames it does not wait.
        for (int i = 0; i < 300 && light.frames.size() < expected.length; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The extra settle lets frames that arrive late land in the list, so surplus frames fail
        // the check.
        settle(1500);
        List<String> got = AppTestSupport.once(light.frames, "FEFD");
        // Clearing here makes each call see only the frames sent since the previous check.
        light.frames.clear();
        boolean same = got.size() == expected.length;
        for (int i = 0; same && i < expected.length; i++) same = got.get(i).matches(expected[i]);
        // On a match expected is compared with itself; on a mismatch the failure shows the
        // expected list beside the frames actually got.
        assertEquals(Arrays.asList(expected), same ? Arrays.asList(expected) : got);
    }

    /** Mode ids (after the light's key) in list order, the open one starred. */
    String modes() throws Exception {
        // Three modes with mode 0 open give "0*,1,2,".
        StringBuilder s = new StringBuilder();
        for (ModeSetting m : io(() -> ModeSettingDataBase.Companion.getInstance(app).ModeSettingDao()
                .getModeSettingListByKeyList(KEY))) s.append(m.getId().substring(KEY.length())).append(m.isOpen() ? "*" : "").append(",");
        return s.toString();
    }

    /**
     * Builds text in the format of modes(): order(3, 1) gives "0,1*,2,".
     */
    static String order(int count, int open) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) s.append(i).append(i == open ? "*" : "").append(",");
        return s.toString();
    }

    /**
     * Slot rows of this light's key, in the order the DAO returns them; tests use index 0 as the
     * first slot.
     */
    List<AdvancedSetting> slots() throws Exception {
        return live(AdvancedSettingDataBase.Companion.getInstance(app).AdvancedSettingDao().getAdvancedSettingByKey(KEY));
    }

    /**
     * Tests use page 0 for the mode tab and page 1 for the advanced slots.
     */
    View page(int page) {
        return screen.getSupportFragmentManager().findFragmentByTag("f" + page).requireView();
    }

    /**
     * Closing the old mode and opening the new one are two writes, and the list may send after
     * each (after the first, the old mode again): see AppTestSupport.assertTail.
     * Five's first pick at times repeats the Mode tab frame of its first send (isFirstSend is
     * cleared on a background thread); it is left out.
     */
    void assertPickFrames(List<String> frames, String... expected) throws InterruptedException {
        // Waits up to 1000 steps until every expected frame has arrived, then settles 3000 ms for
        // any later frames.
        for (int i = 0; i < 1000 && !frames.containsAll(Arrays.asList(expected)); i++) settle(100);
        settle(3000);
        // Frames starting "FDF1" are removed before the tail is compared.
        frames.removeIf(f -> f.startsWith("FDF1"));
        AppTestSupport.assertTail(Arrays.asList(expected), frames);
        frames.clear();
    }

    /** Lets the main looper run for ms of its time while Room's threads work. */
    static void settle(long ms) throws InterruptedException {
        // Each step runs 100 ms of looper time and sleeps 10 ms of real time, so ms is rounded up
        // to whole steps: settle(150) runs two.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static void clickRow(RecyclerView rows, int position) {
        // Without measure and layout the RecyclerView has no bound view holders, and
        // findViewHolderForAdapterPosition can return null.
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    static void slotClick(RecyclerView rows, int position, int child) {
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(child));
    }

    static void layout(RecyclerView rows) {
        // Rows are measured exactly 1080 wide and at most 1920 tall, then laid out in that box.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Turns the wheels of the picker on screen to these positions and taps OK. */
    static void pick(int... values) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        // Wheels are set in the order they appear in the dialog's view tree, so pick(8, 30) sets
        // the first wheel to 8 and the second to 30.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        click(((PickerDialog) dialog).getOkView());
        settle(1000);
    }
}
