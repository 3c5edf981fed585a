/*
 * Robolectric tests of the game's host activity: how it hosts the player view and forwards
 * lifecycle and input, the stored-date check for the daily reward, and the ads the game asks for
 * through OpenAdvertising. Each test builds a fresh activity with start() and plays ad ids with
 * play(), which runs the main looper so posted loads and shows have finished. The tests then read
 * the showing windows through the Launcher helpers and read the log lines written by the player
 * stub and the app. Banner, Interstitial and the activity's preferences are static, so
 * resetStaticState clears them before each test; otherwise they would outlive the activity that
 * set them.
 */
package com.ixvaza.tanoojump;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cynelio.TanooJump.mi.R;
import com.mi.Banner;
import com.mi.Constants;
import com.mi.Interstitial;
import com.mi.Stimulate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * The line told() sees when the game is asked to give the daily reward; after a reward is
     * taken, the argument is 0 instead (see the rewarded test).
     */
    private static final String DAILY_FLAG = "GameSystem.IsHaveToReceiveToday(1)";
    /**
     * Kept so tests can drive pause, stop and destroy themselves; each start() replaces both
     * fields.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void resetStaticState() {
        Banner.Instance = null;
        Interstitial.Instance = null;
        UnityPlayerActivity.sp = null;
        UnityPlayerActivity.editor = null;
    }

    private void start() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    private void play(String id) {
        activity.OpenAdvertising(id);
        // Drains the main looper so that queued ad work, such as a worker's load callback, has run
        // and the ad is on screen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the game was told through UnitySendMessage, in order. */
    private static List<String> told() {
        // The player stub logs UnitySendMessage as "object.method(message)" under "Unity"; keeping
        // only lines that start with "GameSystem" drops lifecycle lines such as "pause" or "quit".
        return logs("Unity").stream().filter(line -> line.startsWith("GameSystem")).collect(Collectors.toList());
    }

    private static void storeDate(Calendar day) {
        // Writes the year, zero-based Calendar month and day of month into the "TanooJump"
        // preferences; commit() writes synchronously, so the values are in place before the next
        // start().
        RuntimeEnvironment.getApplication().getSharedPreferences("TanooJump", Context.MODE_PRIVATE).edit()
                .putInt("Year", day.get(Calendar.YEAR))
                .putInt("Month", day.get(Calendar.MONTH))
                .putInt("Date", day.get(Calendar.DATE))
                .commit();
    }

    @Test
    public void appStartInitialisesTheAdSdkBeforeTheScreenAsksForWorkers() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The application class comes from the manifest, and exactly one "initSdk" line is logged
        // once the activity is up.
        assertEquals(List.of("initSdk"), logs("MyApplication"));
        assertFalse(Banner.Instance.isNull());
        assertFalse(Interstitial.Instance.isNull());
    }

    @Test
    public void gameScreenHostsThePlayerAndForwardsItsEvents() {
        start();
        // The player view must be the first child of the content frame.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The player stub answers true to every injected event and logs it, so each of these four
        // calls must return true.
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        controller.pause();
        // The player stub logs each forwarded call by name, so these lines show that focus and
        // pause reached it.
        assertTrue(logs("Unity").containsAll(List.of("pause", "windowFocusChanged true")));
        assertTrue(logs("Unity").stream().anyMatch(line -> line.startsWith("configurationChanged")));
        controller.resume();
        play(Constants.BANNER_AD_1);
        // Only the banner is showing here, so the single "Ad" view is the banner.
        View banner = Launcher.withText("Ad").get(0);
        play(Constants.HORIZON_INTERSTITIAL_AD_11);
        // The interstitial request closes the banner first (see nextAdRequestClosesTheBanner), so
        // the first "Ad" view found is the interstitial.
        View interstitial = Launcher.withText("Ad").get(0);

        // Destroying the activity must tell the player to quit and detach both ad views that were
        // captured above.
        controller.pause().stop().destroy();
        assertTrue(logs("Unity").contains("quit"));
        assertNull(banner.getParent());
        assertNull(interstitial.getParent());
    }

    @Test
    public void anotherStoredDayTellsTheGameToGiveTheDailyReward() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday's date is stored before launch, so exactly one GameSystem message, the daily
        // flag, is expected.
        storeDate(yesterday);
        start();
        assertEquals(List.of(DAILY_FLAG), told());
    }

    @Test
    public void dailyFlagIsNotSentForEmptyPreferencesOrToday() {
        // The first launch runs with empty preferences. The second runs after today's date is
        // stored. The log covers both launches, so neither may send the flag.
        start();
        storeDate(Calendar.getInstance());
        start();
        assertFalse(logs("Unity").contains(DAILY_FLAG));
    }

    @Test
    public void interstitialShowsOverTheWindowUntilDismissed() {
        start();
        play(Constants.HORIZON_INTERSTITIAL_AD_11);
        List<View> ads = Launcher.withText("Ad");
        assertEquals(1, ads.size());
        // The interstitial is added straight to the window's decor view, over the content, not in
        // a separate popup window.
        assertSame(activity.getWindow().getDecorView(), ads.get(0).getParent());
        assertTrue(Interstitial.Instance.getIsShow());

        // A tap on the placeholder removes it and reports the dismissal, which must clear the
        // showing state.
        ads.get(0).performClick();
        assertFalse(Interstitial.Instance.getIsShow());
        assertTrue(Launcher.withText("Ad").isEmpty());
    }

    @Test
    public void aRecreatedScreenShowsBannersAndInterstitialsAgain() {
        start();
        // The first activity is destroyed before a second one is built. Ads must still show, and
        // the interstitial must attach to the new activity's decor view.
        controller.pause().stop().destroy();
        start();
        play(Constants.BANNER_AD_1);
        assertEquals(1, ((ViewGroup) Launcher.find(R.id.container)).getChildCount());
        play(Constants.HORIZON_INTERSTITIAL_AD_11);
        assertSame(activity.getWindow().getDecorView(), Launcher.withText("Ad").get(0).getParent());
    }

    @Test
    public void interstitialGateHoldsPositionZeroWhileOneShowsButNotPositionTen() {
        start();
        play(Constants.HORIZON_INTERSTITIAL_AD_11);
        // With one interstitial showing, HORIZON_INTERSTITIAL_AD_1 adds nothing, so the count
        // stays 1. A second HORIZON_INTERSTITIAL_AD_11 is let through, so the count becomes 2.
        play(Constants.HORIZON_INTERSTITIAL_AD_1);
        assertEquals(1, Launcher.withText("Ad").size());
        play(Constants.HORIZON_INTERSTITIAL_AD_11);
        assertEquals(2, Launcher.withText("Ad").size());
    }

    @Test
    public void bannerShowsInABottomPopup() {
        start();
        play(Constants.BANNER_AD_1);
        ViewGroup container = (ViewGroup) Launcher.find(R.id.container);
        assertEquals(1, container.getChildCount());
        // The container's only child is the only "Ad" view in any window, so the banner opened no
        // second view elsewhere.
        assertEquals(List.of(container.getChildAt(0)), Launcher.withText("Ad"));
        assertTrue(Banner.Instance.getIsShow());
    }

    @Test
    public void bannerRepeatShowsAgainWithoutReloadAndClickDismissOrFailureClosesIt() {
        start();
        play(Constants.BANNER_AD_1);
        // A repeated request while the banner shows must not add a second view.
        play(Constants.BANNER_AD_1);
        assertEquals(1, ((ViewGroup) Launcher.find(R.id.container)).getChildCount());

        // For a banner tap the stub worker only reports onAdClick, so the popup being gone shows
        // that the app's banner code closes it on click.
        Launcher.withText("Ad").get(0).performClick();
        assertNull(Launcher.find(R.id.container));
        play(Constants.BANNER_AD_1);
        // The dismiss and failure callbacks are called directly, as if the ad service reported
        // them; each must close the popup.
        Banner.Instance.onAdDismissed();
        assertNull(Launcher.find(R.id.container));
        play(Constants.BANNER_AD_1);
        Banner.Instance.onAdFailed("no fill");
        assertNull(Launcher.find(R.id.container));
        assertFalse(Banner.Instance.getIsShow());
    }

    @Test
    public void nextAdRequestClosesTheBanner() {
        start();
        play(Constants.BANNER_AD_2);
        // Any following ad request, here an interstitial, must first close the showing banner.
        play(Constants.HORIZON_INTERSTITIAL_AD_6);
        assertNull(Launcher.find(R.id.container));
        assertFalse(Banner.Instance.getIsShow());
    }

    @Test
    public void rewardedAdFillsThePopupAndItsRewardReachesTheGame() {
        start();
        play(Constants.Stimulate_AD_1);
        ViewGroup container1 = (ViewGroup) Launcher.find(R.id.container1);
        assertEquals(1, container1.getChildCount());
        // The rewarded ad fills only the first container; the second stays empty.
        assertEquals(0, ((ViewGroup) Launcher.find(R.id.container2)).getChildCount());

        container1.getChildAt(0).performClick();
        // The tap tells the game two things, in this order: close the ad, then a daily flag of 0.
        // It also stores today's day of month and closes the popup.
        assertEquals(List.of("GameSystem.OnCloseAdvertising()", "GameSystem.IsHaveToReceiveToday(0)"), told());
        assertEquals(Calendar.getInstance().get(Calendar.DATE), UnityPlayerActivity.sp.getInt("Date", 0));
        assertNull(Launcher.find(R.id.container1));
    }

    @Test
    public void sharedRewardedAdKeepsOneViewPerLoadAndLoadsAgainAfterItsReward() {
        start();
        Stimulate stimulate = Stimulate.getInstance(activity);
        // Two loads are queued before the looper runs, yet only one view may appear.
        stimulate.Load(15);
        stimulate.Load(16);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container1 = (ViewGroup) Launcher.find(R.id.container1);
        assertEquals(1, container1.getChildCount());

        container1.getChildAt(0).performClick();
        // After the reward has closed the popup, the same shared instance must load again into a
        // new popup with one view.
        stimulate.Load(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) Launcher.find(R.id.container1)).getChildCount());
    }

    @Test
    public void rewardedPopupClosesOnItsCloseImage() {
        start();
        play(Constants.Stimulate_AD_2);
        // The close image alone closes the rewarded popup.
        Launcher.find(R.id.close).performClick();
        assertNull(Launcher.find(R.id.container1));
    }

    @Test
    public void unknownIdIsLoggedAndShowsNothing() {
        start();
        // An id with no matching ad class only logs the message; just the activity's window
        // remains, and no ad view appears.
        play("YOUR_UNKNOWN_POS_ID");
        assertTrue(logs(UnityPlayerActivity.TAG).contains("没有找到对应广告类"));
        assertEquals(1, Launcher.windows().size());
        assertTrue(Launcher.withText("Ad").isEmpty());
    }

    @Test
    public void quitGameFinishesTheActivity() {
        start();
        // The game's quit call must leave the activity finishing.
        activity.QuitGame();
        assertTrue(activity.isFinishing());
    }
}
