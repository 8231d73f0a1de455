/*
 * Drives MainActivity and AddTankActivity under Robolectric as a user would: it clicks views,
 * types into fields, and taps dialog buttons and text spans. It then checks the outcome three
 * ways: the latest toast, the laid-out list rows, and the Room tables read back through
 * AppTestSupport.rows. Every test starts from AppTestSupport.reset with agree_policy set. Tanks
 * with lights are written by raw SQL rather than through the app. Work the app finishes later is
 * awaited by polling with AppTestSupport.waitFor, or by advancing the main looper a fixed amount
 * where the app waits on a delay.
 */
package com.galrelin.weekaquas;

import static com.galrelin.weekaquas.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import com.blankj.utilcode.util.SPUtils;
import com.galrelin.weekaquas.activity.AddTankActivity;
import com.galrelin.weekaquas.activity.MainActivity;
import com.galrelin.weekaquas.activity.WebViewActivity;
import com.galrelin.weekaquas.dialog.ChooseLangDialog;
import com.galrelin.weekaquas.room.AdvancedSettingDataBase;
import com.galrelin.weekaquas.room.BluetoothListDataBase;
import com.galrelin.weekaquas.room.FishTankDataBase;
import com.galrelin.weekaquas.room.ModeSettingDataBase;
import com.galrelin.weekaquas.room.ModeSettingTimeDataBase;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the tank list (MainActivity): add, rename and delete tanks, language, policy pages. */
@RunWith(RobolectricTestRunner.class)
public class TankListJobTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        // Written after the reset, so every test begins with this preference set.
        SPUtils.getInstance().put("agree_policy", true);
    }

    /**
     * Builds and fully starts a list, then blocks until the adapter holds exactly the given count,
     * because rows arrive after setup returns. The count includes the add row, which the tests
     * always find last: an empty store gives 1, and two stored tanks give 3.
     */
    private static MainActivity openList(int rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> list(main).getAdapter().getItemCount() == rows);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.mRecyclerView);
    }

    /** The row at the position, after laying the list out as a screen would. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out into a 1080 by 1920 box makes the RecyclerView bind holders for
        // the rows that fit. Without it findViewHolderForAdapterPosition finds no holder, and
        // reading itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(MainActivity main, int position) {
        return row(list(main), position);
    }

    /** The latest toast's text: ToastUtils shows its own view, with the text in android:id/message. */
    private static String toast() {
        // Runs pending main-looper work first, so a toast shown from posted work is already the
        // latest one.
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * One line per tank in id order, with columns joined by spaces. An empty name therefore leaves
     * a leading space (" 80 35 40"), and an empty table gives "".
     */
    private static String storedTanks() {
        return rows(FishTankDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()),
                "SELECT name, length, width, height FROM fishtank ORDER BY id");
    }

    /**
     * Returns whatever toast is latest right after the tap. A refused size answers at once; the
     * success toast comes only after more looper time, so callers expecting it ignore this value
     * and call toast() again later.
     */
    private static String save(AddTankActivity add, String length, String width, String height) {
        ((EditText) add.findViewById(R.id.editLength)).setText(length);
        ((EditText) add.findViewById(R.id.editWide)).setText(width);
        ((EditText) add.findViewById(R.id.editHigh)).setText(height);
        add.findViewById(R.id.btnSave).performClick();
        return toast();
    }

    @Test
    public void addTankTypedAndPresetSizes() throws Exception {
        MainActivity main = openList(1);
        // On an empty list the only row is the add row. Robolectric records the started intent
        // instead of launching it, so the test builds AddTankActivity from that intent itself.
        row(main, 0).findViewById(R.id.imageAdd).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        AddTankActivity add = Robolectric.buildActivity(AddTankActivity.class, next).setup().get();
        // An empty height is reported before any other check, even though the other two fields are
        // filled.
        assertEquals("Please fill in all three sizes", save(add, "80", "35", ""));
        assertEquals("A size cannot be 0", save(add, "80", "35", "0"));
        save(add, "80", "35", "40");
        // The confirmation toast and the finish happen only after the looper clock moves on, so
        // 300 ms of looper time pass first.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("Tank added", toast());
        assertTrue(add.isFinishing());
        AppTestSupport.waitFor(() -> list(main).getAdapter().getItemCount() == 2);
        // A tank with an empty name is titled by its length, width and height joined with '*'.
        assertEquals("80*35*40", title(main, 0));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the save time is the tank's id
        row(main, 1).findViewById(R.id.imageAdd).performClick();
        add = Robolectric.buildActivity(AddTankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Preset row 2 fills all three fields, so save is tapped without typing; the stored sizes
        // below show 60 40 40.
        row((RecyclerView) add.findViewById(R.id.mRecyclerView), 2).performClick();
        add.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AppTestSupport.waitFor(() -> list(main).getAdapter().getItemCount() == 3);
        assertEquals("60*40*40", title(main, 1));
        // The add row moves to the end, after both tanks.
        assertTrue(row(main, 2).findViewById(R.id.imageAdd).isShown());
        // Both tanks are stored in the order they were saved, each with an empty name.
        assertEquals(" 80 35 40\n 60 40 40\n", storedTanks());
    }

    /** Two tanks, 1 and 2, each with one light (key tankId + MAC) and its time, mode and advanced rows. */
    private static void storeTwoTanksWithLights() {
        Application app = RuntimeEnvironment.getApplication();
        exec(FishTankDataBase.Companion.getInstance(app), "INSERT INTO fishtank (id, name, type, length, width, height)"
                + " VALUES (1, '', 0, 60, 30, 40), (2, 'Shrimp', 0, 45, 30, 30)");
        // Each key is a one-digit tank id followed by the MAC. For "1AA:00:00:00:00:01",
        // substring(0, 1) gives tank "1" and substring(1) gives the deviceId "AA:00:00:00:00:01".
        // A two-digit tank id would be split wrongly.
        for (String key : new String[] {"1AA:00:00:00:00:01", "2AA:00:00:00:00:02"}) {
            String tank = key.substring(0, 1);
            exec(BluetoothListDataBase.Companion.getInstance(app), "INSERT INTO BluetoothList (deviceId, tankId, deviceName, key,"
                    + " isOnline, isChoose, timeTemp, target, deviceType, openKey) VALUES ('" + key.substring(1) + "', '" + tank
                    + "', 'Light', '" + key + "', 0, 0, 0, '5747', 1, 0)");
            // The settings rows point at the light through the full key in their tankId column,
            // not the tank number. That is why the delete test reads "2AA:00:00:00:00:02" back
            // from them.
            exec(ModeSettingTimeDataBase.Companion.getInstance(app), "INSERT INTO ModeSettingTime (id, tankId, startTime, endTime,"
                    + " type, rampTime) VALUES ('" + key + "time', '" + key + "', 480, 1200, 0, 30)");
            // The mode row's id is the key plus "0", which the advanced row below repeats as its
            // modeId.
            exec(ModeSettingDataBase.Companion.getInstance(app), "INSERT INTO ModeSetting (id, tankId, name, isOpen, type, timeTemp)"
                    + " VALUES ('" + key + "0', '" + key + "', 'Mode', 1, 0, 0)");
            exec(AdvancedSettingDataBase.Companion.getInstance(app), "INSERT INTO AdvancedSetting (tankId, startTime, endTime,"
                    + " power, modeName, modeId, modeType, spectralSettings) VALUES ('" + key + "', 60, 120, 50, 'Mode', '" + key + "0', 0, '')");
        }
    }

    /**
     * Each statement goes straight to the writable SQLite database behind Room, on the calling
     * thread. This lets any table be filled with explicit columns, without the DAOs or entities.
     */
    private static void exec(RoomDatabase db, String... sql) {
        for (String line : sql) db.getOpenHelper().getWritableDatabase().execSQL(line);
    }

    private static Dialog inputPopup(MainActivity main, int position, String name) {
        // The long click puts the row into delete mode, where textRename can be tapped. The input
        // popup is then the latest dialog.
        row(main, position).performLongClick();
        row(main, position).findViewById(R.id.textRename).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_input)).setText(name);
        popup.findViewById(R.id.tv_confirm).performClick();
        // The popup is returned so a caller can check whether confirm closed it.
        return popup;
    }

    private static String title(MainActivity main, int position) {
        return ((TextView) row(main, position).findViewById(R.id.textTitle)).getText().toString();
    }

    @Test
    public void renameTankStoresAndShowsTheNewName() throws Exception {
        storeTwoTanksWithLights();
        // Two stored tanks plus the add row.
        MainActivity main = openList(3);
        // Tank 1 was stored with an empty name, so its sizes stand in the title.
        assertEquals("60*30*40", title(main, 0));

        // Confirming an empty name leaves the popup not showing and raises a toast. The latest
        // dialog's tv_content is then read to check its prompt.
        assertFalse(inputPopup(main, 0, "").isShowing());
        assertEquals("The name cannot be empty", toast());
        assertEquals("Please enter a name", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        inputPopup(main, 0, "Reef");
        // The new name is stored in the background and reaches the row only after a reload, so the
        // title is polled.
        AppTestSupport.waitFor(() -> title(main, 0).equals("Reef"));
        // Only tank 1 changed; tank 2 keeps its stored name.
        assertEquals("Reef 60 30 40\nShrimp 45 30 30\n", storedTanks());
    }

    @Test
    public void deleteTankRemovesItsLightsAndTheirSettings() throws Exception {
        storeTwoTanksWithLights();
        MainActivity main = openList(3);
        Application app = RuntimeEnvironment.getApplication();
        row(main, 0).performLongClick();
        row(main, 0).findViewById(R.id.textDelete).performClick();
        // The wait covers a settings table as well as the list count. The checks below read tables
        // that the adapter count says nothing about.
        AppTestSupport.waitFor(() -> list(main).getAdapter().getItemCount() == 2
                && rows(AdvancedSettingDataBase.Companion.getInstance(app), "SELECT tankId FROM AdvancedSetting").equals("2AA:00:00:00:00:02\n"));
        assertEquals("Shrimp 45 30 30\n", storedTanks());
        assertEquals("Shrimp", title(main, 0));
        // Lights are matched to the deleted tank by tank number, and their settings by light key.
        // Each table keeps only the rows of tank 2.
        assertEquals("2\n", rows(BluetoothListDataBase.Companion.getInstance(app), "SELECT tankId FROM BluetoothList"));
        assertEquals("2AA:00:00:00:00:02\n", rows(ModeSettingTimeDataBase.Companion.getInstance(app), "SELECT tankId FROM ModeSettingTime"));
        assertEquals("2AA:00:00:00:00:02\n", rows(ModeSettingDataBase.Companion.getInstance(app), "SELECT tankId FROM ModeSetting"));

        row(main, 0).performLongClick();
        assertTrue(row(main, 0).findViewById(R.id.viewDelete).isShown());
        // A touch-down at x 500, y 1500 lands on the list away from the row's buttons. That touch
        // alone must end delete mode.
        list(main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        assertFalse(row(main, 0).findViewById(R.id.viewDelete).isShown());
    }

    /**
     * Clicks the language button and idles so the dialog fragment is added. It then returns the
     * first ChooseLangDialog among the fragments, or fails the test if none is there.
     */
    private static DialogFragment langDialog(MainActivity main) {
        main.findViewById(R.id.btnChangeLang).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseLangDialog) return (DialogFragment) f;
        }
        throw new AssertionError("no language dialog");
    }

    @Test
    public void switchLanguageSavesAppliesAndRestartsTheList() throws Exception {
        MainActivity main = openList(1);
        assertEquals("English", ((TextView) main.findViewById(R.id.tvLang)).getText().toString());

        // item2 is English, the language already in use. Choosing it stores "en" but neither
        // starts a new list nor finishes this one.
        langDialog(main).requireView().findViewById(R.id.item2).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals("en", SPUtils.getInstance().getString("language"));

        // Choosing Japanese stores "ja", finishes this list and starts a fresh one. The fresh list
        // clears the old task.
        langDialog(main).requireView().findViewById(R.id.item6).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ja", SPUtils.getInstance().getString("language"));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The new list, built from the started intent, shows the language's own name and runs with
        // a Japanese locale.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("日本語", ((TextView) restarted.findViewById(R.id.tvLang)).getText().toString());
        assertEquals("ja", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Opens the footer link that starts at the given text and returns the page it opens. */
    private static WebViewActivity openLink(MainActivity main, String linkText) {
        TextView tips = main.findViewById(R.id.textTips);
        Spanned text = (Spanned) tips.getText();
        // Robolectric cannot hit-test a span, so each span whose start in the footer text begins
        // with linkText is clicked by calling onClick directly. The page is then built from the
        // intent that click started.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.toString().startsWith(linkText, text.getSpanStart(span))) span.onClick(tips);
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
    }

    private static String shown(WebViewActivity page) {
        // The page title and the URL the WebView last loaded, joined by a space.
        return ((TextView) page.findViewById(R.id.textTitle)).getText() + " "
                + shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    @Test
    public void footerLinksOpenThePolicyAndTheAgreementOfTheLanguage() throws Exception {
        MainActivity main = openList(1);
        // Link texts come from the app's own strings, so the search matches whatever the footer
        // shows.
        String policy = main.getString(R.string.privacy_policy01);
        String agreement = main.getString(R.string.user_agreement01);
        assertEquals("Privacy Policy https://www.lightvendor.example/newsinfo/5610904.html", shown(openLink(main, policy)));
        // With English in use, the agreement opens the bundled user_agreement_other page.
        assertEquals("User Agreement file:///android_asset/user_agreement_other.html", shown(openLink(main, agreement)));

        // Storing "zh" before a new list opens makes the agreement open the bundled
        // user_agreement.html. The link is still found by the text read from the first list.
        SPUtils.getInstance().put("language", "zh");
        MainActivity chinese = openList(1);
        assertEquals("User Agreement file:///android_asset/user_agreement.html", shown(openLink(chinese, agreement)));
    }

    @Test
    public void everySizeFieldIsCheckedInOrderAndARefusedSizeStoresNothing() throws Exception {
        // Started without an intent, straight to the add screen.
        AddTankActivity add = Robolectric.buildActivity(AddTankActivity.class).setup().get();
        // The fields are checked one at a time from length to height, each for empty and then for
        // zero. So "0", "", "30" reports the zero length before the empty width. "00" also counts
        // as zero.
        assertEquals("Please fill in all three sizes", save(add, "", "30", "30"));
        assertEquals("A size cannot be 0", save(add, "60", "0", "30"));
        assertEquals("A size cannot be 0", save(add, "60", "30", "00"));
        assertEquals("A size cannot be 0", save(add, "0", "", "30"));
        // A full second of looper time would let any delayed save run. The screen stays open and
        // nothing is stored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(add.isFinishing());
        assertEquals("", storedTanks());
    }

    /**
     * Joins the labels of the selected presets among the first six rows, so "" means none is
     * marked. There must be at least six preset rows that fit in the layout, or row() throws.
     */
    private static String marked(AddTankActivity add) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            TextView label = row((RecyclerView) add.findViewById(R.id.mRecyclerView), i).findViewById(R.id.checkTitle);
            if (label.isSelected()) out.append(label.getText());
        }
        return out.toString();
    }

    @Test
    public void aPickedPresetFillsTheSizeAndStaysMarkedUntilASizeIsTyped() throws Exception {
        AddTankActivity add = Robolectric.buildActivity(AddTankActivity.class).setup().get();
        RecyclerView presets = add.findViewById(R.id.mRecyclerView);
        row(presets, 4).performClick();
        assertEquals("120*50*50", marked(add));
        // Picking another preset moves the mark; only one preset is marked at a time.
        row(presets, 0).performClick();
        assertEquals("30*30*30", marked(add));
        assertEquals("30 30 30", ((TextView) add.findViewById(R.id.editLength)).getText() + " "
                + ((TextView) add.findViewById(R.id.editWide)).getText() + " " + ((TextView) add.findViewById(R.id.editHigh)).getText());
        ((EditText) add.findViewById(R.id.editWide)).setText("35");
        assertEquals("", marked(add));
    }

    @Test
    public void deleteModeComesOnlyToTanksAndLeavesOnTouchesBesideItsButtons() throws Exception {
        storeTwoTanksWithLights();
        MainActivity main = openList(3);
        // The add row at the end does not go into delete mode.
        row(main, 2).performLongClick();
        assertFalse(row(main, 2).findViewById(R.id.viewDelete).isShown());

        row(main, 0).performLongClick();
        row(main, 1).performLongClick();
        // Tapping row 0's viewDelete outside its buttons ends delete mode for that row only; row 1
        // stays in it.
        row(main, 0).findViewById(R.id.viewDelete).performClick();
        assertFalse(row(main, 0).findViewById(R.id.viewDelete).isShown());
        assertTrue(row(main, 1).findViewById(R.id.viewDelete).isShown());
        // viewBack ends delete mode for the rows still in it.
        main.findViewById(R.id.viewBack).performClick();
        assertFalse(row(main, 1).findViewById(R.id.viewDelete).isShown());
        // Neither tap deleted or renamed anything.
        assertEquals("60*30*40 Shrimp", title(main, 0) + " " + title(main, 1));
    }

    @Test
    public void aRenamedTankIsNotInDeleteModeWhenTheListOpensAgain() throws Exception {
        storeTwoTanksWithLights();
        MainActivity main = openList(3);
        inputPopup(main, 1, "Guppy");
        AppTestSupport.waitFor(() -> title(main, 1).equals("Guppy"));
        // The rename's long click left row 1 in delete mode; viewBack ends it.
        main.findViewById(R.id.viewBack).performClick();
        assertFalse(row(main, 1).findViewById(R.id.viewDelete).isShown());

        // A second list opened from the store shows the new name, and that row is not in delete
        // mode.
        MainActivity again = openList(3);
        assertEquals("Guppy", title(again, 1));
        assertFalse(row(again, 1).findViewById(R.id.viewDelete).isShown());
    }

    @Test
    public void eachLanguageRowSavesItsCodeMarksItAndNamesItOnTheRestartedList() throws Exception {
        // Each entry holds the row's view id, the code that should be stored, the id of its mark
        // image, and the name the restarted list shows. English comes last, so the run ends where
        // it began.
        String[][] rows = {{"item1", "zh", "img1", "简体中文"}, {"item3", "es", "img3", "Español"}, {"item4", "hu", "img4", "Magyar"},
                {"item5", "in", "img5", "Bahasa Indonesia"}, {"item6", "ja", "img6", "日本語"}, {"item7", "th", "img7", "ภาษาไทย"},
                {"item8", "vi", "img8", "Tiếng Việt/\u35c2越"}, {"item9", "ru", "img9", "Русский"}, {"item2", "en", "img2", "English"}};
        MainActivity main = openList(1);
        String markedRow = "img2";
        for (String[] row : rows) {
            View dialog = langDialog(main).requireView();
            for (int i = 1; i <= 9; i++) {
                View mark = dialog.findViewById(main.getResources().getIdentifier("img" + i, "id", main.getPackageName()));
                // Only the mark of the language chosen in the previous round is visible. Before
                // the first round that is English, img2.
                assertEquals(row[0] + " img" + i, ("img" + i).equals(markedRow), mark.getVisibility() == View.VISIBLE);
            }
            dialog.findViewById(main.getResources().getIdentifier(row[0], "id", main.getPackageName())).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(row[1], SPUtils.getInstance().getString("language"));
            // main becomes the restarted list, so the next round opens its dialog there.
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(row[3], ((TextView) main.findViewById(R.id.tvLang)).getText().toString());
            // The expected code is passed through Locale, so both sides use Java's form of the
            // language code.
            assertEquals(new Locale(row[1]).getLanguage(), main.getResources().getConfiguration().getLocales().get(0).getLanguage());
            markedRow = row[2];
        }
    }
}
