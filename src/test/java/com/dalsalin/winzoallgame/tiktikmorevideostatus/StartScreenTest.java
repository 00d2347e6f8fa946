/*
 * Robolectric tests that drive the app's splash, start, dashboard, exit and network screens, then
 * check the intents they launch and the dialogs, toasts and ad views they show. Tests that touch
 * the network or the update check replace the shared server field through storeAt before starting
 * a screen, so the check made at start-up reads the chosen version. Work done off the main thread,
 * such as the update check and posted ad callbacks, only takes effect after the main looper is
 * idled. The offline tests read the static internetDialog fields, which are set while the screen
 * starts.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.update.checker.core.TaskCallback;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ExitActivity;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_Activity;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameDasboard;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityIntroScreen;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVpnNetwork;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class StartScreenTest extends AppTestBase {

    /**
     * The store link that the rate button, the update dialog and the offline dialog are all
     * expected to open.
     */
    static final String MARKET = "market://details?id=com.dalsalin.winzoallgame.tiktikmorevideostatus";

    @Test
    public void splashOpensStartScreenAfterThreeSeconds() {
        Winzo_ActivityIntroScreen splash = start(Winzo_ActivityIntroScreen.class);
        // idleFor advances Robolectric's clock by three seconds and runs the delayed main-looper
        // work, so the splash timer fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Winzo_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void startGoesThroughGateToDashboard() {
        Winzo_Activity screen = start(Winzo_Activity.class);
        screen.findViewById(R.id.ivStart).performClick();
        Intent next = nextStarted(screen);
        assertEquals(Winzo_ActivityGameDasboard.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePageOrToastsWithoutStoreApp() {
        Winzo_Activity screen = start(Winzo_Activity.class);
        screen.findViewById(R.id.ivRate).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MARKET, rate.getDataString());
        // Now no installed app resolves the store link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.ivRate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersChooserWithStoreLink() {
        Winzo_Activity screen = start(Winzo_Activity.class);
        screen.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT; this typed getter needs API 33
        // or later.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the store link is checked, so the text may contain other words around it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.dalsalin.winzoallgame.tiktikmorevideostatus"));
    }

    @Test
    public void newerStoreVersionOffersUpdateAndDismiss() throws Exception {
        // The store must report 2.0 before the screen starts, because the update check runs during
        // start-up.
        storeAt("2.0");
        Winzo_Activity screen = start(Winzo_Activity.class);
        // The check finishes on another thread, so the dialog appears only after polling.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MARKET, shadowOf(screen).getNextStartedActivity().getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noUpdateDialogForSameOrOlderVersionOrNoStore() throws Exception {
        // "1.0.0" shows that a trailing zero part counts as equal, and "0.9" is older, so neither
        // may offer an update.
        for (String version : new String[] {"1.0", "1.0.0", "0.9"}) {
            storeAt(version);
            start(Winzo_Activity.class);
            // Each check must finish before storeAt stops the server for the next round.
            awaitUpdateCheck();
        }
        // With no server the check fails, and it still must not show a dialog.
        server.stop();
        start(Winzo_Activity.class);
        awaitUpdateCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Parts are compared as numbers, so 1.10 is newer than 1.9 even though it sorts lower as a
        // string.
        assertTrue(TaskCallback.isNewer("1.10", "1.9"));
    }

    @Test
    public void offlineStartScreenBlocksUntilOnlineThenLoadsAds() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The default network is kept so it can be restored later to bring the screen back online.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Winzo_Activity screen = start(Winzo_Activity.class);
        Dialog dialog = Winzo_Activity.internetDialog;
        ViewGroup ads = screen.findViewById(R.id.native_ad_container);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.img_views).performClick();
        assertEquals(MARKET, shadowOf(screen).getNextStartedActivity().getDataString());
        // A connectivity broadcast while still offline must leave the dialog up and load no ads.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(0, ads.getChildCount());
        shadowOf(cm).setActiveNetworkInfo(online);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Once online, the same broadcast closes the dialog, and idling runs the posted onAdLoaded
        // that adds exactly one ad view.
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void offlineDashboardRetryClosesDialogOnceOnline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The controller is kept so the test can destroy the dashboard later and check the
        // cleanup.
        ActivityController<Winzo_ActivityGameDasboard> dashboard = Robolectric.buildActivity(Winzo_ActivityGameDasboard.class).setup();
        Dialog dialog = Winzo_ActivityGameDasboard.internetDialog;
        assertTrue(dialog.isShowing());
        View retry = dialog.findViewById(R.id.img_views);
        retry.performClick();
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        assertFalse(dialog.isShowing());
        // the receiver and the dialog go with the dashboard
        dashboard.destroy();
        // After destroy, no ConnectivityReceiver may remain registered on the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() instanceof Winzo_ActivityGameDasboard.ConnectivityReceiver));
        assertNull(Winzo_ActivityGameDasboard.internetDialog);
    }

    @Test
    public void startScreenRendersBothNativeAds() {
        Winzo_Activity screen = start(Winzo_Activity.class);
        // Idling runs the posted onAdLoaded callbacks that fill both ad layouts.
        shadowOf(Looper.getMainLooper()).idle();
        View nativeAd = screen.findViewById(R.id.native_ad_container);
        View banner = screen.findViewById(R.id.native_ad_containerbanner);
        assertEquals("Sample advertiser", text(nativeAd, R.id.native_ad_title));
        assertEquals("Sample ad text", text(nativeAd, R.id.native_ad_body));
        assertEquals("Sample advertiser", text(banner, R.id.native_ad_title));
        // The banner layout shows social context and a call to action, while the other layout
        // shows the body text.
        assertEquals("Sample social context", text(banner, R.id.native_ad_social_context));
        assertEquals("Open", text(banner, R.id.native_ad_call_to_action));
    }

    @Test
    public void backOpensExitScreenWhereYesClosesTaskAndNoOrBackCloseIt() throws Exception {
        Winzo_Activity screen = start(Winzo_Activity.class);
        screen.onBackPressed();
        Intent exit = nextStarted(screen);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Each branch gets its own instance from follow, so yes, no and back are each tried on a
        // fresh exit screen.
        ExitActivity yes = (ExitActivity) follow(exit);
        yes.findViewById(R.id.yes).performClick();
        assertTrue(yes.isFinishing());
        ExitActivity no = (ExitActivity) follow(exit);
        no.findViewById(R.id.no).performClick();
        // Unlike yes, no and back are awaited, so they are allowed to finish after a delay.
        waitFor(no::isFinishing);
        ExitActivity back = (ExitActivity) follow(exit);
        back.onBackPressed();
        waitFor(back::isFinishing);
    }

    @Test
    public void networkScreenShowsLayoutAndIgnoresBack() {
        Winzo_ActivityVpnNetwork screen = start(Winzo_ActivityVpnNetwork.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The label is found by position as the first child of the layout root, so changing the
        // layout's shape breaks this lookup.
        TextView label = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("VPN network check", label.getText().toString());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void gateWithLoadedInterstitialOpensNextScreenOnlyAfterDismissal() throws Exception {
        Winzo_Activity screen = start(Winzo_Activity.class);
        View startButton = screen.findViewById(R.id.ivStart);
        startButton.performClick();
        // The first click opens the dashboard at once, because the interstitial has only started
        // loading.
        nextStarted(screen);
        // Running the posted load marks the interstitial loaded, so the second click takes the ad
        // path.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FB_Google_Intertitial.interstitialAd.isAdLoaded());
        // show() posts onInterstitialDisplayed and then onInterstitialDismissed to the main
        // looper.
        startButton.performClick();
        // The dismissal waits on the main looper, so the gate's timer must not start anything yet.
        Thread.sleep(100);
        // Nothing may start while those posts wait, since the dashboard should open only after
        // dismissal.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // nextStarted yields the dashboard once the dismissal has run.
        assertEquals(Winzo_ActivityGameDasboard.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** Restarts the stand-in store on the same port, reporting the given version. */
    void storeAt(String version) throws Exception {
        // The old server is stopped first so the new one can bind the same port.
        server.stop();
        // The port comes from SERVER_URL, so the URL the app already uses still reaches the new
        // server.
        server = StandInServer.start(URI.create(System.getenv("SERVER_URL")).getPort(), videos, version);
    }

    /** Waits until the update checks started so far have run and delivered their results. */
    static void awaitUpdateCheck() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this countdown runs
        // only after every check queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The ten-second bound makes a stuck check fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Idling then delivers the results that the checks posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if the id is missing under root or does not name a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
