/*
 * Robolectric tests that drive the light app's screens the way a user would and check both the
 * frames each fake light receives and what lands in SPUtils and the Room tables. Each test builds
 * a Tank, which inserts list rows, opens the equipment list and connects a light on its first tap.
 * Tank.open then goes through the mode chooser into the light's screen. From there `send` wraps a
 * user action, lets the main looper and Room's threads run, and returns the light's frames with
 * back-to-back repeats collapsed. `settle`, `clickRow`, `childClick` and `pick` do the looper
 * pumping, RecyclerView layout and wheel-picker input that those actions need.
 */
package com.galrelin.weekaquas;

import static com.galrelin.weekaquas.AppTestSupport.assertTail;
import static com.galrelin.weekaquas.AppTestSupport.live;
import static com.galrelin.weekaquas.AppTestSupport.views;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.github.gzuliyujiang.wheelpicker.PickerDialog;
import com.galrelin.weekaquas.activity.ChooseModeActivity;
import com.galrelin.weekaquas.activity.EquipmentListActivity;
import com.galrelin.weekaquas.activity.FreshwaterModeActivity;
import com.galrelin.weekaquas.entity.AdvancedSetting;
import com.galrelin.weekaquas.entity.BluetoothList;
import com.galrelin.weekaquas.entity.ModeSetting;
import com.galrelin.weekaquas.entity.ModeSettingTime;
import com.galrelin.weekaquas.entity.SpectralSetting;
import com.galrelin.weekaquas.new_.modeone.SettingOneActivity;
import com.galrelin.weekaquas.new_.modeone.SpectralSettingsOneActivity;
import com.galrelin.weekaquas.new_.modetwo.SettingTwoActivity;
import com.galrelin.weekaquas.new_.modetwo.SpectralSettingsTwoActivity;
import com.galrelin.weekaquas.room.AdvancedSettingDataBase;
import com.galrelin.weekaquas.room.BluetoothListDataBase;
import com.galrelin.weekaquas.room.ModeSettingDataBase;
import com.galrelin.weekaquas.room.ModeSettingTimeDataBase;
import com.galrelin.weekaquas.room.SpectralSettingDataBase;
import java.util.ArrayList;
import java.util.List;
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

/** Jobs of the 5745 light: choose mode and voltage, lights One and Two, the product centre. */
@RunWith(RobolectricTestRunner.class)
public class ModeOneTwoJobTest {
    /**
     * Address of the first fake light. Every test uses it for the light whose keys are checked.
     */
    static final String MAC = "11:22:33:44:55:66";
    /**
     * Built the same way Tank builds each row's key: the tank id "1" followed by the MAC. Many
     * SPUtils, Room and intent ids below start with it.
     */
    static final String KEY = "1" + MAC;
    /** Real milliseconds that pass for each 100 ms of the main looper's time in settle. */
    static long pace;

    @Before
    public void setUp() throws Exception {
        // Resets shared app state before each test, so SPUtils values and Room rows from one test
        // cannot leak into the next.
        AppTestSupport.reset();
        // Reset in each test so that a change made inside one test cannot slow or hurry the
        // others.
        pace = 20;
    }

    @Test
    public void choosingAModeStoresItAndTheListThenOpensThatScreen() throws Exception {
        // Three lights in one tank let each mode card be tried once: mode 1 on a, mode 2 on b,
        // mode 3 on c.
        FakeLight a = new FakeLight(MAC, "A", "5745");
        FakeLight b = new FakeLight("11:22:33:44:55:67", "B", "5745");
        FakeLight c = new FakeLight("11:22:33:44:55:68", "C", "5745");
        Tank tank = new Tank(a, b, c);
        Intent choose = tank.tap(a);
        assertEquals(ChooseModeActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(KEY, choose.getStringExtra("id"));

        ChooseModeActivity mode = Robolectric.buildActivity(ChooseModeActivity.class, choose).setup().get();
        mode.findViewById(R.id.viewMode1).performClick();
        // Cancelling the voltage dialog must store nothing. SPUtils getInt gives -1 for a missing
        // key, so the next assertion shows the mode key was never written.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals(-1, SPUtils.getInstance().getInt("mode" + KEY));
        // Picking card 1 again, this time with the 36 V choice, sends the chooser on to light
        // One's screen.
        mode.findViewById(R.id.viewMode1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text36).performClick();
        Intent one = shadowOf(mode).getNextStartedActivity();
        assertEquals(SettingOneActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(KEY + "1", one.getStringExtra("id"));
        assertEquals("V36", one.getStringExtra("Voltage"));
        assertEquals(1, SPUtils.getInstance().getInt("mode" + KEY));
        assertEquals(1, SPUtils.getInstance().getInt("hasData" + KEY));
        assertEquals("V36", SPUtils.getInstance().getString("voltage" + KEY));
        // The time id is the screen's id (KEY + "1") plus the MAC, "time" and the voltage, so each
        // voltage of a light gets its own daily window row.
        assertEquals(KEY + "1" + MAC + "timeV36", SPUtils.getInstance().getString("timeId" + KEY));
        // Once a mode is stored, tapping the light again skips the chooser and passes the saved
        // voltage along.
        assertEquals("V36", tank.tap(a).getStringExtra("Voltage"));

        String keyB = "1" + b.mac;
        mode = Robolectric.buildActivity(ChooseModeActivity.class, tank.tap(b)).setup().get();
        // Card 2 opens light Two's screen without a voltage dialog and still receives "V24". The
        // time id for this mode ends in "two".
        mode.findViewById(R.id.viewMode2).performClick();
        Intent two = shadowOf(mode).getNextStartedActivity();
        assertEquals(SettingTwoActivity.class.getName(), two.getComponent().getClassName());
        assertEquals(keyB + "2", two.getStringExtra("id"));
        assertEquals("V24", two.getStringExtra("Voltage"));
        assertEquals(keyB + "2" + b.mac + "timeV24two", SPUtils.getInstance().getString("timeId" + keyB));
        assertEquals(SettingTwoActivity.class.getName(), tank.tap(b).getComponent().getClassName());

        String keyC = "1" + c.mac;
        mode = Robolectric.buildActivity(ChooseModeActivity.class, tank.tap(c)).setup().get();
        mode.findViewById(R.id.viewMode3).performClick();
        // Card 3 also shows the voltage dialog, and choosing 24 V opens the freshwater screen with
        // id keyC + "3".
        ShadowDialog.getLatestDialog().findViewById(R.id.text24).performClick();
        Intent fresh = shadowOf(mode).getNextStartedActivity();
        assertEquals(FreshwaterModeActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals(keyC + "3", fresh.getStringExtra("id"));
        assertEquals(3, SPUtils.getInstance().getInt("mode" + keyC));
        // A later tap goes straight to the stored mode's screen, here the freshwater one.
        assertEquals(FreshwaterModeActivity.class.getName(), tank.tap(c).getComponent().getClassName());
    }

    @Test
    public void lightOneModeTabSendsThePickedModeItsSwitchAndItsDailyWindow() throws Exception {
        FakeLight light = new FakeLight(MAC, "A", "5745");
        SettingOneActivity screen = new Tank(light).open(SettingOneActivity.class, light, R.id.viewMode1, R.id.text24);
        // The first frame received after opening must be the clock frame. It is removed so the
        // rest of the list can be compared in order.
        assertClock(light.frames.remove(0));
        assertEquals(asList("F055555555555555", "FDF4555555555555", "FDF1555555555555", "FBEF90EB99EB5555",
                "F6F2555555555555", "FEEF010023005555"), AppTestSupport.once(light.frames, "FEEF"));

        // assertTail is used because the frames before the picked row's frames are not checked
        // here.
        assertTail(asList("FBEF9BEB9BEB5555", "F6F2555555555555", "FEEF010023005555"),
                send(light, () -> clickRow(screen.findViewById(R.id.recyclerLandscaping), 2)));
        List<ModeSetting> modes = live(ModeSettingDataBase.Companion.getInstance(screen).ModeSettingDao()
                .getModeSettingByKey(KEY + "1" + MAC + "V24"));
        // Eleven mode rows exist for this light and voltage. Each id is the mode prefix plus the
        // row index plus "V24", and only row 2, the one clicked, is marked open.
        assertEquals(11, modes.size());
        for (int i = 0; i < 11; i++) {
            assertEquals(KEY + "1" + MAC + i + "V24", modes.get(i).getId());
            assertEquals(i == 2, modes.get(i).isOpen());
        }
        // Switching on resends the picked mode's frame and the window frame around the switch
        // frame, which changes from F6F2 to F6F1.
        assertEquals(asList("FBEF9BEB9BEB5555", "F6F1555555555555", "FEEF010023005555"),
                send(light, () -> screen.findViewById(R.id.radioOn).performClick()));
        assertEquals(1, SPUtils.getInstance().getInt(KEY + "1" + MAC + "V24switch"));
        // Each time button sends only the window frame. The two steps together leave the stored
        // window at start 61 and end 1379.
        assertEquals(asList("FEEF010123005555"), send(light, () -> screen.findViewById(R.id.imageAmAdd).performClick()));
        assertEquals(asList("FEEF010122595555"), send(light, () -> screen.findViewById(R.id.imagePmReduce).performClick()));
        // Only the first row is read, because this light has a single daily window.
        ModeSettingTime window = live(ModeSettingTimeDataBase.Companion.getInstance(screen).ModeSettingTimeDao()
                .getAllModeSettingTime()).get(0);
        assertEquals(KEY + "1" + MAC + "timeV24", window.getId());
        assertEquals(61, window.getStartTime());
        assertEquals(1379, window.getEndTime());
    }

    @Test
    public void lightOneAdvancedSlotsAreAddedSetDeletedAndCleared() throws Exception {
        // Slots are edited one field at a time. Start time alone sends nothing. An end time or
        // power change then resends both of the slot's frames.
        FakeLight light = new FakeLight(MAC, "A", "5745");
        SettingOneActivity screen = new Tank(light).open(SettingOneActivity.class, light, R.id.viewMode1, R.id.text24);
        // Opening the advanced tab sends a setup pair of frames and then slot 1's two frames,
        // still empty.
        assertEquals(asList("FDF2555555555555", "FDF3555555555555", "FEF1000000005555", "FBF1000000000000"),
                send(light, () -> screen.findViewById(R.id.advancedSettingFragment).performClick()));
        // "500" is the row time that Tank gave the first light. The advanced tab sets it to 1, and
        // the product centre tab later sets it to 2.
        assertEquals(1, SPUtils.getInstance().getInt("500"));
        RecyclerView slots = screen.findViewById(R.id.mRecyclerView);
        // Before a mode is picked for the slot, tapping its start time opens no wheel picker.
        childClick(slots, 0, R.id.textStartTime);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PickerDialog);

        assertEquals(asList("FEF1000000005555", "FBF190EB99EB5555"), send(light, () -> {
            childClick(slots, 0, R.id.viewMode);
            pick(0);
        }));
        // A start time of 8:00 alone produces no frames.
        assertEquals(asList(), send(light, () -> {
            childClick(slots, 0, R.id.textStartTime);
            pick(8, 0);
        }));
        // With the end time of 20:30 set, both slot frames go out. The slot stores minutes since
        // midnight: 8 × 60 = 480 and 20 × 60 + 30 = 1230.
        assertEquals(asList("FEF1080020305555", "FBF190EB99EB5555"), send(light, () -> {
            childClick(slots, 0, R.id.textEndTime);
            pick(20, 30);
        }));
        assertEquals(asList("FEF1080020305555", "FBF148764D765555"), send(light, () -> {
            childClick(slots, 0, R.id.textPower);
            pick(4);
        }));
        // The slot's mode id is the mode-one prefix plus picked row index 0 and the voltage.
        AdvancedSetting slot = slots(screen).get(0);
        assertEquals(KEY + "1" + MAC + "0V24", slot.getModeId());
        assertEquals(480, slot.getStartTime());
        assertEquals(1230, slot.getEndTime());
        assertEquals(50, slot.getPower());
        // A spectrum saved later, of any mode, leaves the slot's pick as it is.
        assertEquals(asList(), send(light, () -> AppTestSupport.io(() -> {
            SpectralSettingDataBase.Companion.getInstance(screen).SpectralSettingDao().insertSpectralSetting(new SpectralSetting());
            return null;
        })));
        assertEquals(50, slots(screen).get(0).getPower());

        // Adding a slot sends frames that are not checked. Only the row count is asserted.
        send(light, () -> screen.findViewById(R.id.btnAdd).performClick());
        assertEquals(2, slots(screen).size());
        // Deleting the last of two rows sends slot 2's two frames cleared.
        assertEquals(asList("FEF2000000005555", "FBF2000000000000"), send(light, () -> childClick(slots, 1, R.id.imageDelete)));
        assertEquals(1, slots(screen).size());
        // Deleting a row that is not the last clears the old last slot and resends the rows after it one slot down.
        send(light, () -> screen.findViewById(R.id.btnAdd).performClick());
        send(light, () -> {
            childClick(slots, 1, R.id.viewMode);
            pick(1);
        });
        send(light, () -> {
            childClick(slots, 1, R.id.textStartTime);
            pick(21, 0);
            childClick(slots, 1, R.id.textEndTime);
            pick(22, 0);
            childClick(slots, 1, R.id.textPower);
            pick(4);
        });
        assertEquals(asList("FEF2000000005555", "FBF2000000000000", "FEF1210022005555", "FBF175604F765555"),
                send(light, () -> childClick(slots, 0, R.id.imageDelete)));
        assertEquals(1, slots(screen).size());
        // Clear keeps the row but resets it: start time -1 and power 0, with slot 1's frames sent
        // as zeros.
        assertEquals(asList("FEF1000000005555", "FBF1000000000000"), send(light, () -> childClick(slots, 0, R.id.textClear)));
        slot = slots(screen).get(0);
        assertEquals(-1, slot.getStartTime());
        assertEquals(0, slot.getPower());
    }

    /**
     * Mode 6 is picked for slot 0, then its spectrum is edited on another screen. When light One's
     * screen resumes, the slot shows the saved spectrum and a new power.
     */
    @Test
    public void lightOneSpectrumIsSentStoredAndReachesTheSlotsUsingThatMode() throws Exception {
        FakeLight light = new FakeLight(MAC, "A", "5745");
        Tank tank = new Tank(light);
        // The controller is kept so the screen can be destroyed before the light is tapped again.
        ActivityController<SettingOneActivity> first = tank.openController(SettingOneActivity.class, light, R.id.viewMode1, R.id.text24);
        first.get().findViewById(R.id.advancedSettingFragment).performClick();
        // Gives Room time to write the slot before the mode is picked.
        settle(2000);
        childClick(first.get().findViewById(R.id.mRecyclerView), 0, R.id.viewMode);
        pick(6);
        settle(2000);
        first.pause().stop().destroy();

        // The second tap goes straight to light One's screen, because the mode is already stored.
        ActivityController<SettingOneActivity> again = Robolectric.buildActivity(SettingOneActivity.class, tank.tap(light)).setup();
        SettingOneActivity screen = again.get();
        screen.findViewById(R.id.modeSettingFragment).performClick();
        settle(2000);
        // Custom row 1 leads to the mode whose id ends in "6V24", the one picked for slot 0 above.
        clickRow(screen.findViewById(R.id.recyclerCustom), 1);
        settle(3000);
        screen.findViewById(R.id.imageCustom).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(KEY + "1" + MAC + "6V24", intent.getStringExtra("id"));
        again.pause().stop();
        SpectralSettingsOneActivity spectral = Robolectric.buildActivity(SpectralSettingsOneActivity.class, intent).setup().get();
        settle(1000);
        // Dragging bar 0 to 80 sends one frame at once, before anything is saved.
        assertEquals(asList("FBEFBC0000005555"), send(light, () -> drag(spectral, R.id.seekBar0, 80)));
        // This tap on the bar 1 reduce button sends nothing.
        assertEquals(asList(), send(light, () -> spectral.findViewById(R.id.imageReduce1).performClick()));
        // Reset sets bar 0's label back to "0%". The value is then dragged to 80 again before
        // saving.
        spectral.findViewById(R.id.btnReset).performClick();
        settle(1000);
        assertEquals("0%", ((TextView) spectral.findViewById(R.id.textP0)).getText().toString());
        drag(spectral, R.id.seekBar0, 80);
        spectral.findViewById(R.id.btnSave).performClick();
        // Saving closes the spectrum screen.
        assertTrue(spectral.isFinishing());
        // Resuming the paused screen lets its observers see the new spectrum row and rewrite the
        // slot that uses that mode.
        again.restart().start().resume();
        settle(3000);
        assertEquals(80.0, spectrum(screen, intent.getStringExtra("id")).get(0).getPercent(), 0);
        AdvancedSetting slot = slots(screen).get(0);
        assertEquals("[80.0,0.0,0.0,0.0,100.0,24.8]", slot.getSpectralSettings());
        assertEquals(25, slot.getPower());
    }

    @Test
    public void lightTwoModeTabSendsThePickedModeItsSwitchAndItsDailyWindow() throws Exception {
        FakeLight light = new FakeLight(MAC, "A", "5745");
        // Voltage 0 tells openController that this card has no voltage dialog.
        SettingTwoActivity screen = new Tank(light).open(SettingTwoActivity.class, light, R.id.viewMode2, 0);
        assertClock(light.frames.remove(0));
        assertEquals(asList("F055555555555555", "F5F4555555555555", "FDF1555555555555", "FAEF50B0E0E03055",
                "F6F2555555555555", "FEEF010023005555"), AppTestSupport.once(light.frames, "FEEF"));
        // Picking row 1 sends a mode frame that light Two spells differently from light One. The
        // switch and window frames are the same kind.
        assertTail(asList("FAEF50B0A9A9E055", "F6F2555555555555", "FEEF010023005555"),
                send(light, () -> clickRow(screen.findViewById(R.id.recyclerLandscaping), 1)));
        assertEquals(asList("FAEF50B0A9A9E055", "F6F1555555555555", "FEEF010023005555"),
                send(light, () -> screen.findViewById(R.id.radioOn).performClick()));
        // Light Two keeps its switch under the mode-two prefix, with the suffix "switchTwo".
        assertEquals(1, SPUtils.getInstance().getInt(KEY + "2" + MAC + "V24switchTwo"));
        // One PM step leaves the stored end at 1381.
        assertEquals(asList("FEEF010023015555"), send(light, () -> screen.findViewById(R.id.imagePmAdd).performClick()));
        ModeSettingTime window = live(ModeSettingTimeDataBase.Companion.getInstance(screen).ModeSettingTimeDao()
                .getAllModeSettingTime()).get(0);
        // The window row's id is whatever the chooser stored under "timeId" + KEY, so light Two
        // shares the time-id lookup with light One.
        assertEquals(SPUtils.getInstance().getString("timeId" + KEY), window.getId());
        assertEquals(1381, window.getEndTime());
    }

    /**
     * Runs light One's spectrum test again on light Two, whose frames start with other bytes. It
     * also checks that clearing a slot sends its frames as zeros.
     */
    @Test
    public void lightTwoSpectrumReachesItsSlotsAndAClearedSlotSendsZeroFrames() throws Exception {
        FakeLight light = new FakeLight(MAC, "A", "5745");
        Tank tank = new Tank(light);
        ActivityController<SettingTwoActivity> first = tank.openController(SettingTwoActivity.class, light, R.id.viewMode2, 0);
        RecyclerView slots = first.get().findViewById(R.id.mRecyclerView);
        // The advanced tab's frames follow light One's pattern: a setup pair, then slot 1's two
        // frames, with other leading bytes.
        assertEquals(asList("FDF2555555555555", "F5F3555555555555", "FCF1000000005555", "FAF1000000000000"),
                send(light, () -> first.get().findViewById(R.id.advancedSettingFragment).performClick()));
        assertEquals(asList("FCF1000000005555", "FAFE56D11C25EF6C"), send(light, () -> {
            childClick(slots, 0, R.id.viewMode);
            pick(0);
        }));
        // Clearing slot 0 right after its mode was picked sends both of its frames as zeros.
        assertEquals(asList("FCF1000000005555", "FAF1000000000000"), send(light, () -> childClick(slots, 0, R.id.textClear)));
        // Mode 2 is picked again with no frame check. The settle lets Room store it before the
        // power is set.
        childClick(slots, 0, R.id.viewMode);
        pick(2);
        settle(2000);
        send(light, () -> {
            childClick(slots, 0, R.id.textPower);
            pick(4);
        });
        // A spectrum saved later, of any mode, leaves the slot's pick as it is.
        assertEquals(asList(), send(light, () -> AppTestSupport.io(() -> {
            SpectralSettingDataBase.Companion.getInstance(first.get()).SpectralSettingDao().insertSpectralSetting(new SpectralSetting());
            return null;
        })));
        // Power 50 from pick(4) survives the unrelated spectrum insert.
        assertEquals(50, slots(first.get()).get(0).getPower());
        first.pause().stop().destroy();

        ActivityController<SettingTwoActivity> again = Robolectric.buildActivity(SettingTwoActivity.class, tank.tap(light)).setup();
        SettingTwoActivity screen = again.get();
        screen.findViewById(R.id.modeSettingFragment).performClick();
        settle(2000);
        // Custom row 0 opens the spectrum that slot 0 uses here.
        clickRow(screen.findViewById(R.id.recyclerCustom), 0);
        settle(3000);
        screen.findViewById(R.id.imageCustom).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        again.pause().stop();
        SpectralSettingsTwoActivity spectral = Robolectric.buildActivity(SpectralSettingsTwoActivity.class, intent).setup().get();
        settle(1000);
        // Light Two's drag frame also differs from light One's in its last bytes.
        assertEquals(asList("FAEFBC0000000055"), send(light, () -> drag(spectral, R.id.seekBar0, 80)));
        spectral.findViewById(R.id.btnSave).performClick();
        again.restart().start().resume();
        settle(3000);
        assertEquals(80.0, spectrum(screen, intent.getStringExtra("id")).get(0).getPercent(), 0);
        AdvancedSetting slot = slots(screen).get(0);
        // Light Two's spectrum has one more value than light One's, and the slot's power is read
        // from it as 37.
        assertEquals("[80.0,0.0,0.0,0.0,0.0,100.0,37.09]", slot.getSpectralSettings());
        assertEquals(37, slot.getPower());
    }

    @Test
    public void lightTwoSpectrumBarDraggedBeforeTheListLoadedIsLeftAlone() throws Exception {
        // Only a mode row is stored. The spectrum screen is opened for it directly, without going
        // through the list.
        ModeSetting mode = new ModeSetting();
        mode.setId(KEY + "2" + MAC + "6V24");
        AppTestSupport.io(() -> {
            ModeSettingDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()).ModeSettingDao().insertModeSetting(mode);
            return null;
        });
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SpectralSettingsTwoActivity.class)
                .putExtra("id", mode.getId()).putExtra("Voltage", "V24");
        // Its observers start with the screen, so the list is still empty right after create().
        ActivityController<SpectralSettingsTwoActivity> screen = Robolectric.buildActivity(SpectralSettingsTwoActivity.class, edit).create();
        // This drag lands while the screen's list is empty, and nothing is changed by it.
        drag(screen.get(), R.id.seekBar0, 80);
        // Finishing the lifecycle starts the observers. Once the looper settles, the label shows
        // "34%", taken from the loaded data and not from the drag to 80.
        SpectralSettingsTwoActivity spectral = screen.start().postCreate(null).resume().visible().get();
        settle(1000);
        assertEquals("34%", ((TextView) spectral.findViewById(R.id.textP0)).getText().toString());
    }

    @Test
    public void productCentreTabGivesItsWebViewTheShopAddress() throws Exception {
        FakeLight a = new FakeLight(MAC, "A", "5745");
        FakeLight b = new FakeLight("11:22:33:44:55:67", "B", "5745");
        Tank tank = new Tank(a, b);
        // Both lights sit in one tank, so each screen type gets its own row time: "500" for a and
        // "501" for b.
        productCentre(tank.open(SettingOneActivity.class, a, R.id.viewMode1, R.id.text24), a, "500");
        productCentre(tank.open(SettingTwoActivity.class, b, R.id.viewMode2, 0), b, "501");
    }

    /**
     * Checks that opening the product centre tab sends no frames, loads the shop address into the
     * web view, titles the page and sets the light's row-time key to 2.
     */
    private static void productCentre(Activity screen, FakeLight light, String timeUuid) throws Exception {
        assertEquals(asList(), send(light, () -> screen.findViewById(R.id.productCenterFragment).performClick()));
        WebView web = screen.findViewById(R.id.mWebView);
        assertEquals("https://www.shop.example/app", shadowOf(web).getLastLoadedUrl());
        assertEquals(screen.getString(R.string.product_center), ((TextView) screen.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(2, SPUtils.getInstance().getInt(timeUuid));
    }

    // ---- helpers, also used by FreshwaterJobTest ----

    /** Tank 1's list (EquipmentListActivity) with the given 5745 lights in it. */
    static class Tank {
        /**
         * Room and SPUtils calls in the helpers use this application context.
         */
        final Application app = RuntimeEnvironment.getApplication();
        final EquipmentListActivity list;

        /**
         * Each light becomes a row of tank "1" with target "5745". Row times 500, 501 and so on
         * keep the rows ordered and give each light its SPUtils key.
         */
        Tank(FakeLight... lights) throws Exception {
            AppTestSupport.allowBluetooth();
            for (int i = 0; i < lights.length; i++) {
                BluetoothList row = new BluetoothList();
                row.setId("1");
                row.setDeviceId(lights[i].mac);
                row.setDeviceName(lights[i].name);
                row.setKey("1" + lights[i].mac);
                row.setTarget("5745");
                row.setDeviceType(1);
                // The insert runs through AppTestSupport.io, off the main thread, before the list
                // is built, so the list's first load sees every row.
                row.setTime(500L + i);
                AppTestSupport.io(() -> {
                    BluetoothListDataBase.Companion.getInstance(app).BluetoothListDao().insertBluetoothList(row);
                    return null;
                });
            }
            list = Robolectric.buildActivity(EquipmentListActivity.class,
                    new Intent(app, EquipmentListActivity.class).putExtra("id", 1L)).setup().get();
            RecyclerView rows = list.findViewById(R.id.recyclerStandAlone);
            // The wait ends only when the adapter holds one item more than the lights inserted.
            AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == lights.length + 1);
        }

        /** Taps the light in the list, connecting it first through the list's confirm popup; returns the screen started. */
        Intent tap(FakeLight light) throws Exception {
            // Walks the adapter's data up to the row whose device id is this light's MAC. If no
            // row matches, data.get throws IndexOutOfBoundsException.
            RecyclerView rows = list.findViewById(R.id.recyclerStandAlone);
            List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
            int position = 0;
            while (!((BluetoothList) data.get(position)).getDeviceId().equals(light.mac)) position++;
            // An unconnected light takes two taps. The first opens the confirm popup. After
            // Connect is pressed, the looper runs 500 ms before the fake light accepts, and then
            // the code waits for BleManager to report the light connected.
            if (!BleManager.getInstance().isConnected(light.mac)) {
                clickRow(rows, position);
                AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.connect)).performClick();
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                light.accept();
                AppTestSupport.waitFor(() -> BleManager.getInstance().isConnected(light.mac));
            }
            // The second tap, on a connected light, starts the next screen, which is read from the
            // list's shadow.
            clickRow(rows, position);
            return shadowOf(list).getNextStartedActivity();
        }

        /** Chooses a mode card (and voltage) for the light and opens the screen it leads to. */
        <T extends Activity> ActivityController<T> openController(Class<T> screen, FakeLight light, int card, int voltage) throws Exception {
            // The chooser is built from the intent that tapping the light returns.
            ChooseModeActivity mode = Robolectric.buildActivity(ChooseModeActivity.class, tap(light)).setup().get();
            mode.findViewById(card).performClick();
            // The voltage dialog is only touched when a voltage id is given.
            if (voltage != 0) ShadowDialog.getLatestDialog().findViewById(voltage).performClick();
            // The screen is built from whatever the chooser started. The settle lets its start-up
            // frames and Room loads finish before the caller looks.
            ActivityController<T> activity = Robolectric.buildActivity(screen, shadowOf(mode).getNextStartedActivity()).setup();
            settle(5000);
            return activity;
        }

        <T extends Activity> T open(Class<T> screen, FakeLight light, int card, int voltage) throws Exception {
            return openController(screen, light, card, voltage).get();
        }
    }

    /**
     * Lets a send action throw checked exceptions.
     */
    interface Action {
        void run() throws Exception;
    }

    /** Runs a user action and returns the frames the light then received, repeats in a row counted once. */
    static List<String> send(FakeLight light, Action action) throws Exception {
        // Frames from before the action are cleared, so only the frames caused by this action are
        // returned.
        light.frames.clear();
        action.run();
        settle(3000);
        List<String> runs = new ArrayList<>();
        // Only neighbouring duplicates merge: [A, A, B, A] becomes [A, B, A].
        for (String frame : light.frames) {
            if (runs.isEmpty() || !runs.get(runs.size() - 1).equals(frame)) runs.add(frame);
        }
        return runs;
    }

    static void assertClock(String frame) {
        // A clock frame is FF, then a two-digit hour from 00 to 23, minutes and seconds, then
        // eight 5s.
        assertTrue(frame, frame.matches("FF([01][0-9]|2[0-3])[0-5][0-9][0-5][0-9]55555555"));
    }

    /** Drags a spectrum slider: the bar moves, then its listener hears it from the user. */
    static void drag(Activity screen, int bar, int progress) {
        // setProgress alone does not count as a user change. The listener is then called with
        // fromUser true, which needs the screen itself to implement OnSeekBarChangeListener.
        SeekBar seekBar = screen.findViewById(bar);
        seekBar.setProgress(progress);
        ((SeekBar.OnSeekBarChangeListener) screen).onProgressChanged(seekBar, progress, true);
    }

    /**
     * Returns every advanced row in the database, not only one light's rows.
     */
    static List<AdvancedSetting> slots(Activity screen) throws Exception {
        List<AdvancedSetting> rows = new ArrayList<>(live(AdvancedSettingDataBase.Companion.getInstance(screen)
                .AdvancedSettingDao().getAllAdvancedSetting()));
        // Sorted by id, lowest first, so index 0 is the same row each time.
        rows.sort((x, y) -> Long.compare(x.getId(), y.getId()));
        return rows;
    }

    /**
     * Reads the stored spectrum rows for one mode id, as the spectrum screen saved them.
     */
    static List<SpectralSetting> spectrum(Activity screen, String key) throws Exception {
        return live(SpectralSettingDataBase.Companion.getInstance(screen).SpectralSettingDao().getSpectralSettingByKey(key));
    }

    /** Lets the main looper run for ms of its time while Room's threads work. */
    static void settle(long ms) throws InterruptedException {
        // The main looper moves 100 ms per step. settle(3000) takes 30 steps and, at pace 20,
        // about 600 ms of real time, giving Room's background threads time to post their results.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(pace);
        }
    }

    /**
     * Robolectric does not lay out the list on its own. Without measure and layout,
     * findViewHolderForAdapterPosition returns null for every position.
     */
    static void clickRow(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted, such as dialogs or started screens, before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }

    static void childClick(RecyclerView rows, int position, int child) {
        clickRow(rows, position);
        // The row is clicked first, so the child views are laid out and any row selection has
        // already run.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(child).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets the wheels of the picker shown last (in order) and taps its OK. */
    static void pick(int... values) {
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        // The wheels are taken in view order, so values map to the first wheels. Wheels beyond the
        // values given keep their values.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        // OK is tapped only after every wheel is set. Idling the looper then delivers the picker's
        // result.
        picker.getOkView().performClick();
        ShadowLooper.idleMainLooper();
    }
}
