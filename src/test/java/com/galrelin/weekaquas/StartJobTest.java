/*
 * Checks StartActivity's two launch paths under Robolectric. On a first launch the policy dialog
 * must stay open until Agree is tapped, which stores the flag and starts MainActivity; a later
 * launch skips the dialog and hands off to MainActivity after a timed splash.
 */
package com.galrelin.weekaquas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.galrelin.weekaquas.activity.MainActivity;
import com.galrelin.weekaquas.activity.StartActivity;
import com.galrelin.weekaquas.dialog.PolicyDialog;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The first job: the policy on a first launch, then the tank list. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first clears the stored agree flag, so the first test sees a first launch.
        AppTestSupport.reset();
    }

    @Test
    public void firstLaunchShowsThePolicyWhichOnlyAgreeCloses() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PolicyDialog policy = (PolicyDialog) start.getSupportFragmentManager().findFragmentByTag("policyDialog");
        assertTrue(policy.isShowing());

        // Neither back nor a touch outside may dismiss the dialog.
        policy.requireDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(policy.isShowing());
        assertFalse(shadowOf(policy.requireDialog()).isCancelableOnTouchOutside());

        // Agree stores the flag, finishes the start screen and starts MainActivity.
        policy.requireView().findViewById(R.id.btnAgree).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SPUtils.getInstance().getBoolean("agree_policy"));
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The started MainActivity must list one tank and show the version text.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView tanks = main.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor(() -> tanks.getAdapter().getItemCount() == 1);
        assertEquals("v3.0.28", ((TextView) main.findViewById(R.id.textVersion)).getText().toString());
    }

    @Test
    public void nextLaunchOpensTheTankListAfterTheSplash() throws Exception {
        // Storing the flag first makes this launch a later one.
        SPUtils.getInstance().put("agree_policy", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(start.getSupportFragmentManager().findFragmentByTag("policyDialog"));
        // At 999 ms of looper time nothing has started yet.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(start).getNextStartedActivity());

        // One more millisecond starts MainActivity, so the splash delay is exactly 1000 ms of
        // looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
