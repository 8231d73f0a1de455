/*
 * Runs freshwater mode 3 end to end against a FakeLight. The screen is reached through the tank,
 * the mode picker and a dialog choice. Each user action is paired with the frames the light
 * receives during it, and the Freshwater01 row is then read back through its LiveData. The first
 * test walks presets, per-channel plus and minus buttons, the timer switch and both times. The
 * second checks that a preset tapped before the stored record arrives leaves the row as it was.
 */
package com.galrelin.weekaquas;

import static com.galrelin.weekaquas.AppTestSupport.live;
import static com.galrelin.weekaquas.ModeOneTwoJobTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.galrelin.weekaquas.activity.ChooseModeActivity;
import com.galrelin.weekaquas.activity.FreshwaterModeActivity;
import com.galrelin.weekaquas.entity.Freshwater01;
import com.galrelin.weekaquas.room.Freshwater01Base;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Freshwater mode 3 of the 5745 light (FreshwaterModeActivity), reached through ChooseModeActivity. */
@RunWith(RobolectricTestRunner.class)
public class FreshwaterJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs first, so no Room instance or preference from an earlier test leaks into this one.
        AppTestSupport.reset();
        // The screen loads its seven presets on fixed delays while Room works: real time passes as on a phone.
        pace = 100;
    }

    @Test
    public void presetsSlidersTimerAndWindowAreSentAndStored() throws Exception {
        FakeLight light = new FakeLight(MAC, "A", "5745");
        // open is given the two views clicked on the way: the mode tile viewMode3 and the dialog
        // entry text24, the same clicks the second test makes by hand.
        FreshwaterModeActivity screen = new Tank(light).open(FreshwaterModeActivity.class, light, R.id.viewMode3, R.id.text24);
        // The first frame written is taken off and checked on its own by assertClock; the three
        // left are what opening the mode sends.
        assertClock(light.frames.remove(0));
        assertEquals(asList("FB60025902555555", "F900555555555555", "FD55555555555555"), light.frames);
        // Right after opening, the row still holds its defaults: chooseId 0, start and end -1,
        // timer off.
        assertRow(0, -1, -1, false);

        // Each send returns only the frames written during its action. Preset rows 1 and 3 each
        // give an FB frame followed by the same F9 frame.
        assertEquals(asList("FB20304902555555", "F900555555555555"), send(light, () -> clickRow(screen.findViewById(R.id.mRecyclerView), 1)));
        assertEquals(asList("FBF6F6F6F6555555", "F900555555555555"), send(light, () -> clickRow(screen.findViewById(R.id.mRecyclerView), 3)));
        // After preset 3, imageAdd1 resends the FB frame with one byte changed from F6 to F4.
        assertEquals(asList("FBF4F6F6F6555555"), send(light, () -> screen.findViewById(R.id.imageAdd1).performClick()));
        // imageReduce2 is expected to send nothing, while imageReduce5 sends a lone F9 frame.
        assertEquals(asList(), send(light, () -> screen.findViewById(R.id.imageReduce2).performClick()));
        assertEquals(asList("F902555555555555"), send(light, () -> screen.findViewById(R.id.imageReduce5).performClick()));
        assertEquals(asList("FC55555555555555"), send(light, () -> screen.findViewById(R.id.radioOn).performClick()));
        // Picking only the start time sends nothing; the FE frame comes once the end time is also
        // set.
        assertEquals(asList(), send(light, () -> {
            screen.findViewById(R.id.textStartTime).performClick();
            pick(8, 0);
        }));
        assertEquals(asList("FE20300800555555"), send(light, () -> {
            screen.findViewById(R.id.textEndTime).performClick();
            pick(20, 30);
        }));
        // The row then holds preset 3 and times 480 and 1230, which are 8:00 and 20:30 as minutes
        // of the day (8*60 and 20*60+30), with the timer on.
        assertRow(3, 480, 1230, true);
        // The value stored under "timeMode" + KEY + "3" is preset 3's frame as picked (F6 in all
        // four places), not the frame sent after imageAdd1.
        assertEquals("FBF6F6F6F6555555", SPUtils.getInstance().getString("timeMode" + KEY + "3"));
    }

    @Test
    public void aModeTappedBeforeTheRecordLoadedIsIgnored() throws Exception {
        FakeLight light = new FakeLight(MAC, "A", "5745");
        // tap(light) gives the intent for the mode picker. The mode and dialog choice are made by
        // hand so that the freshwater screen can be built and tapped at once.
        ChooseModeActivity mode = Robolectric.buildActivity(ChooseModeActivity.class, new Tank(light).tap(light)).setup().get();
        mode.findViewById(R.id.viewMode3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text24).performClick();
        FreshwaterModeActivity screen = Robolectric.buildActivity(FreshwaterModeActivity.class, shadowOf(mode).getNextStartedActivity()).setup().get();
        // The preset row is tapped straight after setup, before the stored record has had time to
        // load.
        clickRow(screen.findViewById(R.id.mRecyclerView), 1);
        // Even after settle(5000), the row must still be the untouched default.
        settle(5000);
        assertRow(0, -1, -1, false);
    }

    /**
     * Reads the Freshwater01 row with super id "500V24" through live, which observes the LiveData
     * until a value arrives.
     */
    private static void assertRow(int chooseId, int start, int end, boolean timer) throws Exception {
        Freshwater01 row = live(Freshwater01Base.Companion.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .Freshwater01Dao().getFreshwater01BySuperId("500V24"));
        assertEquals(chooseId, row.getChooseId());
        assertEquals(start, row.getStartTime());
        assertEquals(end, row.getEndTime());
        assertEquals(timer, row.getTimeOpen());
    }
}
