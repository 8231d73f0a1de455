/*
 * Drives the light-list screens of one tank end to end under Robolectric. Rows go straight into
 * the Room databases on a worker thread, and each activity is built from the intent the previous
 * screen started. FakeLight instances play lights that advertise, accept connections and record
 * the frames and names written to them. Each test works inside TANK, and the tests after the main
 * jobs pin down edge rules those jobs rest on: a nameless advertisement, more lights than grid
 * cells, and a group saved with nothing chosen. Helpers at the end find rows, click popup texts
 * and read stored rows.
 */
package com.galrelin.weekaquas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.galrelin.weekaquas.activity.AddOnlineActivity;
import com.galrelin.weekaquas.activity.EquipmentListActivity;
import com.galrelin.weekaquas.activity.MainActivity;
import com.galrelin.weekaquas.activity.ScanBluetoothActivity;
import com.galrelin.weekaquas.adapter.BluetoothDialogAdapter;
import com.galrelin.weekaquas.adapter.OnlineAdapter;
import com.galrelin.weekaquas.adapter.StandAloneAdapter;
import com.galrelin.weekaquas.base.MyApp;
import com.galrelin.weekaquas.dialog.PermissionRequestDialog;
import com.galrelin.weekaquas.entity.BluetoothList;
import com.galrelin.weekaquas.entity.FishTank;
import com.galrelin.weekaquas.entity.ModeSetting;
import com.galrelin.weekaquas.entity.ModeSettingTime;
import com.galrelin.weekaquas.new_.modethree.SettingThreeActivity;
import com.galrelin.weekaquas.room.BluetoothListDataBase;
import com.galrelin.weekaquas.room.FishTankDataBase;
import com.galrelin.weekaquas.room.ModeSettingDataBase;
import com.galrelin.weekaquas.room.ModeSettingTimeDataBase;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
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

/** The jobs of a tank's lights: open the tank, scan and add, reconnect, rename, delete, groups, quick on/off. */
@RunWith(RobolectricTestRunner.class)
public class LightListJobTest {
    /**
     * Fixed tank id, used as the "id" extra, as the BluetoothList id (as text) and as the prefix
     * of a single light's key.
     */
    private static final long TANK = 1700000000000L;
    private Application app;
    /**
     * Kept by openTank so a test can later pause, resume or recreate the same
     * EquipmentListActivity.
     */
    private ActivityController<EquipmentListActivity> tank;

    @Before
    public void setUp() throws Exception {
        // Clears the preferences, database singletons and BLE state that would otherwise outlive
        // the previous test's app.
        AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tappingATankOpensItsLightsAndGroupsOnceBluetoothIsOnAndAllowed() throws Exception {
        grantAll();
        // All four permissions are granted and then BLUETOOTH_SCAN is taken back, so the first tap
        // meets exactly one missing permission.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        FishTank fishTank = new FishTank();
        fishTank.setId(TANK);
        // The tank row has only its id set; its other fields keep their defaults.
        inBackground(() -> FishTankDataBase.Companion.getInstance(app).FishTankDao().insertFishTank(fishTank));
        // The second light belongs to tank 5 and must not show up; the group lists .01 and .03,
        // and .03 has no light row of its own.
        store(light("AA:00:00:00:00:01", "Reef A", "5747", TANK), light("AA:00:00:00:00:02", "Other tank", "5747", 5L),
                group("Left side", "5747", "AA:00:00:00:00:01,AA:00:00:00:00:03"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tanks = main.findViewById(R.id.mRecyclerView);
        // One stored tank gives two items, so the list holds one entry besides the stored tank.
        AppTestSupport.waitFor(() -> tanks.getAdapter().getItemCount() == 2);

        row(tanks, 0).performClick();
        ShadowLooper.idleMainLooper();
        // Without BLUETOOTH_SCAN, the tap adds the permission dialog under the empty tag instead
        // of opening the tank.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("") instanceof PermissionRequestDialog);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        row(tanks, 0).performClick();
        ShadowLooper.idleMainLooper();
        // With every permission granted but Bluetooth off, the tap only shows this toast.
        assertEquals("Please turn on Bluetooth", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // enable() on Robolectric's adapter takes effect at once, so the third tap passes both
        // checks.
        FakeLight.adapter().enable();
        row(tanks, 0).performClick();
        // This tap leaves an intent to start; the test builds the tank screen from it by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EquipmentListActivity.class.getName(), open.getComponent().getClassName());
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class, open).setup().get();
        RecyclerView singles = list.findViewById(R.id.recyclerStandAlone);
        RecyclerView groups = list.findViewById(R.id.recyclerOnline);
        // Each list shows two rows: the one matching light or group, and the add row. The light
        // stored under tank 5 is left out.
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 2 && groups.getAdapter().getItemCount() == 2);
        // Stored rows come before the add row, at position 0.
        assertEquals("Reef A", text(row(singles, 0), R.id.textName));
        assertEquals("Left side", text(row(groups, 0), R.id.textName));
    }

    @Test
    public void theAddRowScansForLightsAndTappingOneStoresItOnline() throws Exception {
        grantAll();
        FakeLight.adapter().enable();
        FakeLight reef = new FakeLight("AA:00:00:00:00:01", "Reef 90", "5747");
        FakeLight fresh = new FakeLight("AA:00:00:00:00:02", "Plant 60", "5752");
        // Both results are added to the shadow scanner before any screen opens, so they are there
        // when ScanBluetoothActivity starts its scan.
        reef.advertise();
        fresh.advertise();
        EquipmentListActivity list = openTank();
        RecyclerView singles = list.findViewById(R.id.recyclerStandAlone);
        // With no stored light, the only row is the add row.
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 1);
        row(singles, 0).performClick();
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanBluetoothActivity.class.getName(), scan.getComponent().getClassName());

        ScanBluetoothActivity scanning = Robolectric.buildActivity(ScanBluetoothActivity.class, scan).setup().get();
        RecyclerView grid = scanning.findViewById(R.id.mRecyclerView);
        BluetoothDialogAdapter cells = (BluetoothDialogAdapter) grid.getAdapter();
        // The grid has more cells than lights; only cells whose item isShow is set count as found,
        // and found returns their positions.
        AppTestSupport.waitFor(() -> found(cells).size() == 2);
        List<String> seen = new ArrayList<>();
        int reefCell = 0;
        for (int i : found(cells)) {
            // getTarget is the model FakeLight put in its advertisement; the cells can come in any
            // order, so labels are sorted and the reef cell is found by MAC.
            seen.add(text(row(grid, i), R.id.textName) + " " + cells.getItem(i).getTarget());
            if (cells.getItem(i).getBleDevice().getMac().equals(reef.mac)) reefCell = i;
        }
        seen.sort(null);
        assertEquals("[Plant 60 5752, Reef 90 5747]", seen.toString());
        row(grid, reefCell).performClick();
        // Accepts the GATT connection the cell tap opened; the scan screen then finishes.
        reef.accept();
        AppTestSupport.waitFor(() -> scanning.isFinishing());
        // The tank screen, still alive underneath, refreshes to the new light plus the add row.
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 2);
        BluetoothList stored = stored().get(0);
        // Expected row: id TANK, device type 1 for a single light, target 5747, the advertised
        // name, the MAC as device id, and a key of TANK followed by the MAC,
        // 1700000000000AA:00:00:00:00:01.
        assertEquals(TANK + " 1 5747 Reef 90 AA:00:00:00:00:01 " + TANK + "AA:00:00:00:00:01",
                stored.getId() + " " + stored.getDeviceType() + " " + stored.getTarget() + " " + stored.getDeviceName() + " "
                        + stored.getDeviceId() + " " + stored.getKey());
        MyApp myApp = (MyApp) app;
        // MyApp keeps, per MAC, the write and name characteristic UUIDs found on the light:
        // FakeLight's ffe1 and ffe3 in full 128-bit form.
        assertEquals("0000ffe1-0000-1000-8000-00805f9b34fb", myApp.getUuidWrites().get(reef.mac));
        assertEquals("0000ffe3-0000-1000-8000-00805f9b34fb", myApp.getUuidWriteNames().get(reef.mac));
        assertEquals("Reef 90", text(row(singles, 0), R.id.textName));
        assertEquals(R.mipmap.icon_bluetooth_online, imageRes(row(singles, 0), R.id.imageBluetooth));
    }

    @Test
    public void tappingALightOrGroupThatIsNotConnectedAsksAndConnectsIt() throws Exception {
        grantAll();
        FakeLight reef = new FakeLight("AA:00:00:00:00:01", "Reef 90", "5747");
        FakeLight left = new FakeLight("AA:00:00:00:00:02", "Left", "5747");
        FakeLight right = new FakeLight("AA:00:00:00:00:03", "Right", "5747");
        // Nothing is advertised or enabled here; the group's key is the MACs of left and right
        // joined by a comma.
        store(light(reef.mac, "Reef 90", "5747", TANK), group("Both", "5747", left.mac + "," + right.mac));
        EquipmentListActivity list = openTank();
        RecyclerView singles = list.findViewById(R.id.recyclerStandAlone);
        RecyclerView groups = list.findViewById(R.id.recyclerOnline);
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 2 && groups.getAdapter().getItemCount() == 2);
        // Freshly opened, the stored light shows the offline icon.
        assertEquals(R.mipmap.icon_bluetooth_offline, imageRes(row(singles, 0), R.id.imageBluetooth));

        connect(singles, reef);
        assertEquals(R.mipmap.icon_bluetooth_online, imageRes(row(singles, 0), R.id.imageBluetooth));
        // Tapping an unconnected light connects it and opens no settings screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        // connect waits until both members report connected before the group's icon is checked.
        connect(groups, left, right);
        assertEquals(R.mipmap.icon_bluetooth_online, imageRes(row(groups, 0), R.id.imageBluetooth));
    }

    @Test
    public void turningTheScreenWhileALightConnectsLeavesNoLoadingDialogBehind() throws Exception {
        grantAll();
        FakeLight reef = new FakeLight("AA:00:00:00:00:01", "Reef 90", "5747");
        store(light(reef.mac, "Reef 90", "5747", TANK));
        EquipmentListActivity list = openTank();
        RecyclerView singles = list.findViewById(R.id.recyclerStandAlone);
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 2);
        row(singles, 0).performClick();
        ShadowLooper.idleMainLooper();
        clickText(popup(), "Connect");
        // Moves the looper clock 600 ms ahead; by then the LoadingDialog fragment must be present.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
        // recreate tears the activity down and rebuilds it as a rotation would. The connection
        // completes only on the new instance, whose fragment manager must end up without
        // LoadingDialog.
        EquipmentListActivity turned = tank.recreate().get();
        reef.accept();
        AppTestSupport.waitFor(() -> BleManager.getInstance().isConnected(reef.mac));
        ShadowLooper.idleMainLooper();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
    }

    @Test
    public void renamingALightWritesItsNewNameToItAndStoresIt() throws Exception {
        grantAll();
        FakeLight reef = new FakeLight("AA:00:00:00:00:01", "Reef 90", "5747");
        store(light(reef.mac, "Reef 90", "5747", TANK));
        EquipmentListActivity list = openTank();
        RecyclerView singles = list.findViewById(R.id.recyclerStandAlone);
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 2);
        connect(singles, reef);

        // "Online" ends in "Sending failed" and "" in the empty-name toast; neither reaches the
        // light, because names holds only the one later write.
        rename(singles, "Online");
        assertEquals("Sending failed", lastToast());
        rename(singles, "");
        assertEquals("The name cannot be empty", lastToast());
        rename(singles, "Sump");
        AppTestSupport.waitFor(() -> "Sump".equals(text(row(singles, 0), R.id.textName)));
        // The name characteristic receives the new name after a fixed text prefix; FakeLight
        // records it as ASCII.
        assertEquals("[!%!%:ADV_NAME:Sump]", reef.names.toString());
        assertEquals("Sump", stored().get(0).getDeviceName());
    }

    @Test
    public void deletingALightRemovesItsRowAndSettingsAndAGroupIsRenamedOrDeleted() throws Exception {
        BluetoothList reef = light("AA:00:00:00:00:01", "Reef 90", "5747", TANK);
        BluetoothList plant = light("AA:00:00:00:00:02", "Plant 60", "5747", TANK);
        BluetoothList both = group("Both", "5747", "AA:00:00:00:00:01,AA:00:00:00:00:02");
        store(reef, plant, both);
        // The group's settings key is not its BluetoothList key: it is TANK, "Online" and the MAC
        // list as List.toString writes it, with ", " between entries.
        String groupKey = TANK + "Online[AA:00:00:00:00:01, AA:00:00:00:00:02]";
        // Each key gets a schedule row and a ModeSetting row with id key + "0"; the deletes below
        // must remove all four rows.
        for (String key : new String[] {reef.getKey(), groupKey}) {
            schedule(key, 60, 1380);
            ModeSetting mode = new ModeSetting();
            mode.setId(key + "0");
            mode.setKeys(key);
            inBackground(() -> ModeSettingDataBase.Companion.getInstance(app).ModeSettingDao().insertModeSetting(mode));
        }
        // Preferences keyed by the light's key, which deleting the light must also remove.
        SPUtils.getInstance().put("hasData" + reef.getKey(), 5);
        SPUtils.getInstance().put("timeId" + reef.getKey(), TANK + reef.getDeviceId() + "time");
        EquipmentListActivity list = openTank();
        RecyclerView singles = list.findViewById(R.id.recyclerStandAlone);
        RecyclerView groups = list.findViewById(R.id.recyclerOnline);
        // Three single rows (two lights and the add row) and two group rows (the group and the add
        // row).
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 3 && groups.getAdapter().getItemCount() == 2);

        // A long press reveals the row's rename and delete actions, which are then clicked on the
        // same row.
        row(groups, 0).performLongClick();
        row(groups, 0).findViewById(R.id.textRename).performClick();
        ShadowLooper.idleMainLooper();
        find(popup(), EditText.class).setText("Front");
        clickText(popup(), "OK");
        // The stored group is renamed to "Front" first; it is deleted below, so it is absent from
        // the final names.
        AppTestSupport.waitFor(() -> names().contains("Front"));

        // Row 0 of singles is Reef 90, the light whose settings and preferences were seeded above.
        row(singles, 0).performLongClick();
        row(singles, 0).findViewById(R.id.textDelete).performClick();
        row(groups, 0).performLongClick();
        row(groups, 0).findViewById(R.id.textDelete).performClick();
        // After both deletes, singles holds one light plus the add row, and groups only its add
        // row.
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 2 && groups.getAdapter().getItemCount() == 1);
        assertEquals("[Plant 60]", names().toString());
        assertEquals("Plant 60", text(row(singles, 0), R.id.textName));
        // The counts are read off the main thread; inBackground turns a failed assertion there
        // into an AssertionError for the test.
        inBackground(() -> {
            assertEquals(0, ModeSettingTimeDataBase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                    .query("SELECT * FROM ModeSettingTime").getCount());
            assertEquals(0, ModeSettingDataBase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                    .query("SELECT * FROM ModeSetting").getCount());
        });
        assertFalse(SPUtils.getInstance().contains("hasData" + reef.getKey()));
        assertFalse(SPUtils.getInstance().contains("timeId" + reef.getKey()));
    }

    @Test
    public void twoLightsOfOneModelChosenAndNamedMakeAGroup() throws Exception {
        // Two lights of model 5747 and one of 5752, so rows 0 and 2 can be grouped but row 1
        // cannot.
        store(light("AA:00:00:00:00:01", "Reef 90", "5747", TANK), light("AA:00:00:00:00:02", "Plant 60", "5752", TANK),
                light("AA:00:00:00:00:03", "Reef 60", "5747", TANK));
        EquipmentListActivity list = openTank();
        RecyclerView groups = list.findViewById(R.id.recyclerOnline);
        // No group exists yet, so the only row is the add row, which opens AddOnlineActivity.
        AppTestSupport.waitFor(() -> groups.getAdapter().getItemCount() == 1);
        row(groups, 0).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddOnlineActivity.class.getName(), add.getComponent().getClassName());

        AddOnlineActivity adding = Robolectric.buildActivity(AddOnlineActivity.class, add).setup().get();
        RecyclerView lights = adding.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor(() -> lights.getAdapter().getItemCount() == 3);
        // After row 0 is chosen, choosing row 1, of another model, is refused with a toast, and
        // row 1 stays unchosen.
        row(lights, 0).performClick();
        row(lights, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Only devices of the same type can be grouped", lastToast());
        row(lights, 2).performClick();
        assertEquals(R.mipmap.icon_choose, imageRes(row(lights, 2), R.id.imageChoose));
        assertEquals(R.mipmap.icon_unchoose, imageRes(row(lights, 1), R.id.imageChoose));

        // textRight opens the naming popup; confirming it empty shows a toast, so the popup is
        // opened again for the second try.
        adding.findViewById(R.id.textRight).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("The name cannot be empty", lastToast());
        adding.findViewById(R.id.textRight).performClick();
        ((EditText) popup().findViewById(R.id.et_input)).setText("Reef pair");
        popup().findViewById(R.id.tv_confirm).performClick();
        // Saving a named group finishes the add screen at once.
        assertTrue(adding.isFinishing());
        AppTestSupport.waitFor(() -> groups.getAdapter().getItemCount() == 2);
        BluetoothList made = ((OnlineAdapter) groups.getAdapter()).getItem(0);
        // The group row: id TANK, device type 2, target 5747, the name, and the chosen MACs joined
        // by a comma as both device id and key.
        assertEquals(TANK + " 2 5747 Reef pair AA:00:00:00:00:01,AA:00:00:00:00:03 AA:00:00:00:00:01,AA:00:00:00:00:03",
                made.getId() + " " + made.getDeviceType() + " " + made.getTarget() + " " + made.getDeviceName() + " "
                        + made.getDeviceId() + " " + made.getKey());
        assertEquals("Reef pair", text(row(groups, 0), R.id.textName));
    }

    @Test
    public void theSwitchIconStepsALightThroughPresetOffAndBack() throws Exception {
        grantAll();
        FakeLight reef = new FakeLight("AA:00:00:00:00:01", "Reef 90", "5747");
        BluetoothList row = light(reef.mac, "Reef 90", "5747", TANK);
        store(row);
        EquipmentListActivity list = openTank();
        RecyclerView singles = list.findViewById(R.id.recyclerStandAlone);
        AppTestSupport.waitFor(() -> singles.getAdapter().getItemCount() == 2);
        connect(singles, reef);
        row(singles, 0).performClick();
        // With the light connected, tapping its row opens SettingThreeActivity instead of the
        // connect popup.
        assertEquals(SettingThreeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The test stores a schedule from 480 to 1200, then relies on pause and resume for the row
        // to pick it up and show imageOpenKey.
        schedule(row.getKey(), 480, 1200);
        tank.pause().resume();
        assertEquals(View.VISIBLE, row(singles, 0).findViewById(R.id.imageOpenKey).getVisibility());

        // sent holds the running frame total after each tap: 3, then 2 more, then 1 more. The
        // openKey step cycles (i + 1) % 3, giving 1, 2, then back to 0.
        int[] sent = {3, 5, 6};
        for (int i = 0; i < 3; i++) {
            int step = (i + 1) % 3, frames = sent[i];
            row(singles, 0).findViewById(R.id.imageOpenKey).performClick();
            AppTestSupport.waitFor(() -> {
                // Each poll advances the looper 100 ms, so frames sent after a delay can arrive
                // while the test waits.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return reef.frames.size() == frames && ((StandAloneAdapter) singles.getAdapter()).getItem(0).getOpenKey() == step;
            });
        }
        // All six frames in write order: three from the first tap, two from the second, one from
        // the third.
        assertEquals("[FDF155555555555555, FBFDD03062F0181818, FEFD00000000555555,"
                + " FDF155555555555555, FBFD00000000000000, FEFD08002000000055]", reef.frames.toString());
    }

    // ---- faults in the rules these jobs rest on ----

    @Test
    public void aLightAdvertisingNoNameIsStoredWithAnEmptyName() throws Exception {
        grantAll();
        FakeLight.adapter().enable();
        FakeLight reef = new FakeLight("AA:00:00:00:00:01", "Reef 90", "5747");
        // The name is cleared after the constructor built the record, so the advertisement still
        // carries "Reef 90"; the stored name must still come out empty.
        shadowOf(reef.device).setName(null);
        reef.advertise();
        // The scan screen is opened straight away with the tank extra, skipping the list.
        Intent scan = new Intent(app, ScanBluetoothActivity.class).putExtra("id", TANK);
        ScanBluetoothActivity scanning = Robolectric.buildActivity(ScanBluetoothActivity.class, scan).setup().get();
        RecyclerView grid = scanning.findViewById(R.id.mRecyclerView);
        BluetoothDialogAdapter cells = (BluetoothDialogAdapter) grid.getAdapter();
        AppTestSupport.waitFor(() -> found(cells).size() == 1);
        row(grid, found(cells).get(0)).performClick();
        reef.accept();
        AppTestSupport.waitFor(() -> stored().size() == 1);
        assertEquals("", stored().get(0).getDeviceName());
    }

    @Test
    public void fiftyOneLightsAtOnceFillTheFiftyCellsAndTheScanGoesOn() throws Exception {
        grantAll();
        FakeLight.adapter().enable();
        // 51 distinct MACs, AA:00:00:00:01:00 up to :32, since 50 is 0x32 in hex.
        for (int i = 0; i < 51; i++) new FakeLight(String.format("AA:00:00:00:01:%02X", i), "L" + i, "5747").advertise();
        Intent scan = new Intent(app, ScanBluetoothActivity.class).putExtra("id", TANK);
        ScanBluetoothActivity scanning = Robolectric.buildActivity(ScanBluetoothActivity.class, scan).setup().get();
        BluetoothDialogAdapter cells = (BluetoothDialogAdapter) ((RecyclerView) scanning.findViewById(R.id.mRecyclerView)).getAdapter();
        // Fifty cells fill and the fifty-first light has no cell; the BLE scan must still be
        // running afterwards.
        AppTestSupport.waitFor(() -> found(cells).size() == 50);
        ShadowLooper.idleMainLooper();
        assertEquals(BleScanState.STATE_SCANNING, BleManager.getInstance().getScanSate());
    }

    @Test
    public void savingAGroupWithNoLightChosenStoresNothing() throws Exception {
        store(light("AA:00:00:00:00:01", "Reef 90", "5747", TANK));
        Intent add = new Intent(app, AddOnlineActivity.class).putExtra("id", TANK);
        AddOnlineActivity adding = Robolectric.buildActivity(AddOnlineActivity.class, add).setup().get();
        RecyclerView lights = adding.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor(() -> lights.getAdapter().getItemCount() == 1);
        // With no light chosen, textRight opens no dialog and stores no group; only the light's
        // own row remains.
        adding.findViewById(R.id.textRight).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[Reef 90]", names().toString());
    }

    // ---- helpers ----

    private List<String> names() {
        // Names of every row stored under TANK, lights and groups alike.
        List<String> out = new ArrayList<>();
        for (BluetoothList b : stored()) out.add(b.getDeviceName());
        return out;
    }

    /** Taps a row that is not connected, confirms the popup, and lets the lights accept. */
    private static void connect(RecyclerView list, FakeLight... lights) throws Exception {
        row(list, 0).performClick();
        ShadowLooper.idleMainLooper();
        clickText(popup(), "Connect");
        // FakeLight.accept only configures GATTs that already exist, so 600 ms of looper time lets
        // the app open its connection first.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        for (FakeLight l : lights) l.accept();
        // A group's row passes only once every member reports connected.
        AppTestSupport.waitFor(() -> {
            for (FakeLight l : lights) if (!BleManager.getInstance().isConnected(l.mac)) return false;
            return true;
        });
    }

    /**
     * Long-presses row 0, picks rename, types the name and confirms OK, then drains the looper so
     * any toast is out.
     */
    private static void rename(RecyclerView list, String name) {
        row(list, 0).performLongClick();
        row(list, 0).findViewById(R.id.textRename).performClick();
        ShadowLooper.idleMainLooper();
        find(popup(), EditText.class).setText(name);
        clickText(popup(), "OK");
        ShadowLooper.idleMainLooper();
    }

    private static View popup() {
        // The decor view of the most recently shown dialog, even if it was shown by an earlier
        // step.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Clicks the first TextView in depth-first order whose text equals the given one exactly, and
     * fails when there is none.
     */
    private static void clickText(View root, String text) {
        for (TextView t : AppTestSupport.views(root, TextView.class)) {
            if (t.getText().toString().equals(text)) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The first view of the type in depth-first order; fails with IndexOutOfBoundsException
        // when there is none.
        return AppTestSupport.views(root, type).get(0);
    }

    /**
     * Builds and sets up the tank list for TANK and keeps its controller in tank.
     */
    private EquipmentListActivity openTank() {
        Intent open = new Intent(app, EquipmentListActivity.class).putExtra("id", TANK);
        tank = Robolectric.buildActivity(EquipmentListActivity.class, open).setup();
        return tank.get();
    }

    private static List<Integer> found(BluetoothDialogAdapter cells) {
        List<Integer> out = new ArrayList<>();
        // Cells whose item is not shown are skipped, so the positions returned can have gaps.
        for (int i = 0; i < cells.getItemCount(); i++) if (cells.getItem(i).isShow()) out.add(i);
        return out;
    }

    private static int imageRes(View row, int id) {
        // Compares icons by the resource id the drawable was created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** utilcodex's ToastUtils shows its text in a view of its own. */
    private static String lastToast() {
        // The first TextView inside the latest toast's view.
        return find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString();
    }

    private void grantAll() {
        // Grants the four permissions the Bluetooth jobs check; Bluetooth itself stays off unless
        // a test enables it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * A single-light row: id is the tank as text, type 1, key is the tank followed by the MAC.
     */
    private static BluetoothList light(String mac, String name, String model, long tank) {
        BluetoothList b = new BluetoothList();
        b.setId(String.valueOf(tank));
        b.setDeviceType(1);
        b.setTarget(model);
        b.setDeviceName(name);
        b.setDeviceId(mac);
        b.setKey(tank + mac);
        // System.nanoTime gives each row made later a larger time.
        b.setTime(System.nanoTime());
        return b;
    }

    private static BluetoothList group(String name, String model, String macs) {
        // A group reuses light() with the comma-joined MACs as its device id, then switches to
        // type 2 and a key of the MACs alone.
        BluetoothList b = light(macs, name, model, TANK);
        b.setDeviceType(2);
        b.setKey(macs);
        return b;
    }

    /**
     * Inserts the rows in argument order on one worker thread and returns once all are written.
     */
    private void store(BluetoothList... rows) {
        inBackground(() -> {
            for (BluetoothList b : rows) BluetoothListDataBase.Companion.getInstance(app).BluetoothListDao().insertBluetoothList(b);
        });
    }

    private List<BluetoothList> stored() {
        List<BluetoothList> out = new ArrayList<>();
        // getBluetoothListById1 gives this tank's rows; out is filled on the worker and read only
        // after the wait returns.
        inBackground(() -> out.addAll(BluetoothListDataBase.Companion.getInstance(app).BluetoothListDao().getBluetoothListById1(String.valueOf(TANK))));
        return out;
    }

    /** Room refuses the main thread; assertions made there are passed on. */
    private static void inBackground(Runnable r) {
        try {
            // runAsync runs on the common pool. get() waits for it and wraps any throwable, an
            // AssertionError included, in an ExecutionException, which is rethrown as an
            // AssertionError.
            CompletableFuture.runAsync(r).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores a ModeSettingTime with id key + "time" for the given key, start and end.
     */
    private void schedule(String key, int start, int end) {
        ModeSettingTime time = new ModeSettingTime();
        time.setId(key + "time");
        time.setKeys(key);
        time.setStartTime(start);
        time.setEndTime(end);
        inBackground(() -> ModeSettingTimeDataBase.Companion.getInstance(app).ModeSettingTimeDao().insertModeSettingTime(time));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first and draining the looper lets RecyclerView bind a holder at that
        // position; without one, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // Text of the TextView with that id inside the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
