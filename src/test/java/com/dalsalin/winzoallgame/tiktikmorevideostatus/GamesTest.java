/*
 * Drives the game side of the app through Robolectric: the dashboard opens the category screen and
 * the short-video home, a category tile opens its game list, a list row opens the game detail, and
 * the detail's play button opens a WebView on the served game page. Each test starts one activity,
 * clicks a view and reads the intent returned by nextStarted to check the target class and extras.
 * Only the play step follows its intent, because the WebView screen's own behaviour is what is
 * checked there. GAME ties the steps together: the list must pass exactly this URL on, and the
 * WebView must load it.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityGameCategory;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityPlayGame;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityShortVideoHome;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameDasboard;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameList;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGamePlay;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GamesTest extends AppTestBase {

    /**
     * Built by plain concatenation, so an unset SERVER_URL yields a string starting with "null",
     * and new URL(GAME) in the detail test then throws.
     */
    static final String GAME = System.getenv("SERVER_URL") + "/games/tower-stack.html";

    /** The row at this adapter position, scrolled into view. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling first makes the list lay the row out; until then the holder for an off-screen
        // position is null, so the loop waits for it before returning the same lookup.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void dashboardCardsOpenGamesAndShortVideosAndRenderAds() {
        Winzo_ActivityGameDasboard dashboard = start(Winzo_ActivityGameDasboard.class);
        // The ad containers can still be null right after start, so both must be present before
        // each is checked to sit inside its own layout slot.
        waitFor(() -> dashboard.firstAdContainer != null && dashboard.secondAdContainer != null);
        assertEquals(dashboard.findViewById(R.id.native_ad_container), dashboard.firstAdContainer.getParent());
        assertEquals(dashboard.findViewById(R.id.native_ad_containerbanner), dashboard.secondAdContainer.getParent());

        // Each click is checked with nextStarted straight after it, so the intent read belongs to
        // that click.
        dashboard.findViewById(R.id.cvStart).performClick();
        assertEquals(ActivityGameCategory.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        dashboard.findViewById(R.id.cvTikTik).performClick();
        assertEquals(ActivityShortVideoHome.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        // Back on the dashboard finishes it instead of leaving it open.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void categoryTileOpensItsGameList() {
        ActivityGameCategory categories = start(ActivityGameCategory.class);
        // Eleven tiles; the tile at position 1 must send type 1 and the title BEST GAMES.
        assertEquals(11, categories.gameList.getAdapter().getItemCount());
        row(categories.gameList, 1).itemView.findViewById(R.id.Llview).performClick();
        Intent next = nextStarted(categories);
        assertEquals(Winzo_ActivityGameList.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("BEST GAMES", next.getStringExtra("title"));
    }

    @Test
    public void gameListShowsCategoryGamesAndOpensDetail() {
        // Starts the list with the same extras the category tile sends, so this test does not
        // depend on the previous one.
        Winzo_ActivityGameList list = start(Winzo_ActivityGameList.class, new Intent(RuntimeEnvironment.getApplication(), Winzo_ActivityGameList.class)
                .putExtra("type", 1).putExtra("title", "BEST GAMES"));
        assertEquals("BEST GAMES", ((TextView) list.findViewById(R.id.txtTitle)).getText().toString());
        // Type 1 gives two games in this order, and the second, Tower Stack, is the one whose URL
        // must equal GAME.
        assertEquals(2, list.gameList.getAdapter().getItemCount());
        assertEquals("Gem Collector", ((TextView) row(list.gameList, 0).itemView.findViewById(R.id.txtGame)).getText().toString());
        RecyclerView.ViewHolder second = row(list.gameList, 1);
        assertEquals("Tower Stack", ((TextView) second.itemView.findViewById(R.id.txtGame)).getText().toString());

        second.itemView.findViewById(R.id.Llview).performClick();
        Intent next = nextStarted(list);
        assertEquals(Winzo_ActivityGamePlay.class.getName(), next.getComponent().getClassName());
        assertEquals(GAME, next.getStringExtra("game"));
        assertEquals("Tower Stack", next.getStringExtra("title"));
        // The list also forwards the row's picture as a mipmap resource id.
        assertEquals(R.mipmap.hagobtn_best, next.getIntExtra("image", 0));
    }

    @Test
    public void gameDetailPlaysGamePageInWebViewWithProgressDialog() throws Exception {
        Winzo_ActivityGamePlay detail = start(Winzo_ActivityGamePlay.class, new Intent(RuntimeEnvironment.getApplication(), Winzo_ActivityGamePlay.class)
                .putExtra("game", GAME).putExtra("title", "Tower Stack").putExtra("image", R.mipmap.hagobtn_best));
        assertEquals("Tower Stack", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        ImageView image = detail.findViewById(R.id.imgGame);
        // The picture is set after start, so the test waits until the image view holds a drawable.
        waitFor(() -> image.getDrawable() != null);

        detail.findViewById(R.id.btnPlay).performClick();
        Intent next = nextStarted(detail);
        assertEquals(ActivityPlayGame.class.getName(), next.getComponent().getClassName());
        // follow launches the captured intent so the game screen can be inspected.
        ActivityPlayGame game = (ActivityPlayGame) follow(next);
        WebView web = game.findViewById(R.id.webview);
        assertEquals(GAME, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView records the URL without fetching it, so a separate request proves
        // the page is really served.
        assertEquals(200, ((HttpURLConnection) new URL(GAME).openConnection()).getResponseCode());

        // The shadow WebView does not fire client callbacks itself, so the test calls
        // onPageStarted and onPageFinished by hand.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, GAME, null);
        assertTrue(game.progressDialog.isShowing());
        // a redirect starts the page again before it finishes
        Dialog first = game.progressDialog;
        // A second onPageStarted may put a new dialog in progressDialog; keeping the first
        // reference shows that one onPageFinished leaves neither dialog showing.
        client.onPageStarted(web, GAME, null);
        client.onPageFinished(web, GAME);
        assertFalse(first.isShowing());
        assertFalse(game.progressDialog.isShowing());
    }
}
