/*
 * Robolectric tests that drive the two ad test screens, the interstitial one and the rewarded one,
 * by tapping their buttons and checking what lands in their containers and windows. tap clicks a
 * view by id, then runs everything queued on the main looper, so ad loads reported through the
 * main thread have finished before the asserts.
 */
package com.ixvaza.tanoojump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.cynelio.TanooJump.mi.R;
import com.mi.HorizonInterstitialActivity;
import com.mi.StimulateAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTestScreensTest {
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialTestScreenShowsTheTestBannerThroughTheCachedWorker() {
        Activity activity = Robolectric.buildActivity(HorizonInterstitialActivity.class).setup().get();
        // The button is disabled before any tap, so the last assertion passes only if the screen's
        // own code enables it again during the cache or show taps; performClick still runs the
        // listener on a disabled view.
        activity.findViewById(R.id.show_btn).setEnabled(false);
        tap(activity, R.id.cache_btn);
        tap(activity, R.id.show_btn);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        // Two root views: the activity's own window and one more window opened by these taps.
        assertEquals(2, Launcher.windows().size());
        assertTrue(activity.findViewById(R.id.show_btn).isEnabled());
    }

    @Test
    public void rewardedTestScreenFillsItsContainersAndTakesTheRewardOnce() {
        Activity activity = Robolectric.buildActivity(StimulateAdActivity.class).setup().get();
        tap(activity, R.id.load);
        ViewGroup container1 = activity.findViewById(R.id.container1);
        assertEquals(1, container1.getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.container2)).getChildCount());

        // The ad view is tapped twice on purpose, so the count below checks that a second tap does
        // not log a second reward.
        container1.getChildAt(0).performClick();
        container1.getChildAt(0).performClick();
        // Counts "onStimulateSuccess" lines under the screen's log tag; exactly one must be logged
        // after the two taps.
        assertEquals(1, ShadowLog.getLogsForTag("StimulateAdActivity").stream()
                .filter(item -> item.msg.equals("onStimulateSuccess")).count());
    }
}
