/*
 * Checks the four short-video feeds, trending, special, funny and tiktik, which
 * Winzo_ActivityFunnyShort chooses by its "where" extra and shows in the fragment placed in
 * R.id.flHomeq. Several tests put a recording HTTP server on the port the app already calls: it
 * logs each request's method, path, x-app-version header and body, then either relays the request
 * to the content server restarted on a new port or, while failing is set, answers 503. Other tests
 * call the scroll listener, response handlers and adapter directly to pin down paging arithmetic,
 * bodies lacking the expected keys, and the ad-row layout.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus;

import static com.dalsalin.winzoallgame.tiktikmorevideostatus.GamesTest.row;
import static com.dalsalin.winzoallgame.tiktikmorevideostatus.PlayerTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapters.VideoListAdapter;
import app.trending.TiktikVideoNextPageHandler;
import app.trending.TiktikVideoRefreshHandler;
import app.trending.TrendingVideoHandler;
import app.videolist.EndlessScrollListener;
import app.videolist.VideoItem;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityDownload;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityShortVideoHome;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityCat;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityFunnyShort;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgFunnyShortVideo;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgSpecialVideo;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgTiktikShortVideo;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgTrendingVideo;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class ShortVideoFeedsTest extends AppTestBase {

    HttpServer recorder;
    /**
     * The HTTP server thread appends here while the test thread reads, hence a thread-safe list;
     * failing is volatile for the same reason.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    volatile boolean failing;

    /** Takes the stand-in's port: notes "METHOD path x-app-version body" of each request, then answers 503 while failing, else as the stand-in (moved to a free port). */
    void record() throws Exception {
        // The address is read before stopping, so the recorder binds exactly the port the app was
        // set up to call.
        InetSocketAddress at = new InetSocketAddress("127.0.0.1", server.port());
        server.stop();
        // Port 0 lets the system pick a free port for the relayed content server.
        server = StandInServer.start(0, videos, storeVersion());
        recorder = HttpServer.create(at, 0);
        recorder.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                    + ex.getRequestHeaders().getFirst("x-app-version") + " " + new String(body, StandardCharsets.UTF_8));
            byte[] out = new byte[0];
            // While failing, the answer stays 503 with an empty body.
            int code = 503;
            if (!failing) {
                // Relays the same path and query, method and body to the relocated server.
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + ex.getRequestURI()).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                // Output is enabled only when there is a body, since enabling it on a GET makes
                // HttpURLConnection send a POST.
                if (body.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                code = c.getResponseCode();
                out = c.getInputStream().readAllBytes();
            }
            // HttpServer takes -1 as no body, whereas 0 would mean a chunked body of unknown
            // length.
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        recorder.start();
    }

    @After
    public void stopRecorder() {
        // Only tests that call record() create a recorder, so it can be null here.
        if (recorder != null) {
            recorder.stop(0);
        }
    }

    static Winzo_ActivityFunnyShort feed(String where) {
        return start(Winzo_ActivityFunnyShort.class, new Intent(RuntimeEnvironment.getApplication(), Winzo_ActivityFunnyShort.class).putExtra("where", where));
    }

    @SuppressWarnings("unchecked")
    static <T> T fragment(Activity screen) {
        // The unchecked cast lets each test assign the fragment type it expects; a wrong type
        // fails with ClassCastException at that assignment.
        return (T) ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentById(R.id.flHomeq);
    }

    /** Keeps the grid scrolled to its last row until the condition holds. */
    static void scrollUntil(RecyclerView grid, BooleanSupplier done) {
        waitFor(() -> {
            // Jumping to the last row on every pass is what triggers the feed's load-more, so
            // pages keep coming until done holds.
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return done.getAsBoolean();
        });
    }

    static String name(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void homeTilesOpenFeedsStudioAndFavourites() {
        ActivityShortVideoHome home = start(ActivityShortVideoHome.class);
        // Each row holds a tile id, the extra key and its expected value; the Fav tiles open
        // ActivityDownload and the others open the feed.
        Object[][] tiles = {{R.id.llTrending, "where", "trending"}, {R.id.cvSpecial, "where", "sp"}, {R.id.cvfunny, "where", "funny"},
                {R.id.cvtiktik, "where", "tiktik"}, {R.id.cvfunnydownload, "Fav", false}, {R.id.fav, "Fav", true}};
        for (Object[] tile : tiles) {
            home.findViewById((int) tile[0]).performClick();
            Intent next = nextStarted(home);
            assertEquals((tile[1].equals("Fav") ? ActivityDownload.class : Winzo_ActivityFunnyShort.class).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], next.getExtras().get((String) tile[1]));
        }
    }

    @Test
    public void tiktikFeedMarksFavouritesIgnoringCaseAndLoadsMoreOnScroll() {
        List<VideoItem> faves = new ArrayList<>();
        for (String clip : new String[] {"clip03", "clip08"}) {
            faves.add(new VideoItem());
            // The stored URLs are upper-cased to check that the feed marks favourites ignoring
            // case.
            faves.get(faves.size() - 1).videoUrl = (System.getenv("SERVER_URL") + "/videos/" + clip + ".mp4").toUpperCase();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("Like", 0).edit().putString("MyFave", new Gson().toJson(faves)).commit();
        FrgTiktikShortVideo frg = fragment(feed("tiktik"));
        waitFor(() -> frg.videoAdapter != null);
        List<VideoItem> items = FrgTiktikShortVideo.videoList;
        assertEquals(items.get(0).userName, name(frg.recyclerView, 0));

        // the two posts of each page bring every video once, and the empty page ends paging
        scrollUntil(frg.recyclerView, () -> !frg.hasMore);
        // awaitRequests lets the empty last page finish before the list is counted.
        awaitRequests();
        // Twelve videos, all distinct, show that the two posts for each page neither repeat nor
        // skip videos.
        assertEquals(12, items.size());
        assertEquals(12, items.stream().map(v -> v.videoUrl).distinct().count());
        for (VideoItem item : items) {
            // liked must be true for exactly the two stored clips, here named clip03 and clip08 by
            // userName.
            assertEquals(item.userName, item.userName.equals("clip03") || item.userName.equals("clip08"), item.liked);
        }
    }

    @Test
    public void trendingFeedUsesSavedLanguageAndReloadsAfterCategoryPick() throws Exception {
        record();
        // A saved position of 3 must make the first trending POST ask for Tamil.
        RuntimeEnvironment.getApplication().getSharedPreferences("catposiion", 0).edit().putInt("position", 3).commit();
        Winzo_ActivityFunnyShort screen = feed("trending");
        FrgTrendingVideo first = fragment(screen);
        waitFor(() -> first.videoAdapter != null && requests.stream().anyMatch(r -> r.startsWith("POST /trending") && r.contains("\"lang\":\"Tamil\"")));
        assertTrue(first.videoAdapter.getItemCount() >= 5);

        View icon = screen.findViewById(R.id.ivCat);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent pick = nextStarted(screen);
        assertEquals(Winzo_ActivityCat.class.getName(), pick.getComponent().getClassName());
        Winzo_ActivityCat cat = (Winzo_ActivityCat) follow(pick);
        // Row 5 of the picker is Punjabi, and tapping it stores position 5, sets RESULT_OK and
        // finishes the picker.
        RecyclerView.ViewHolder card = row(cat.guideList, 5);
        assertEquals("Punjabi", ((TextView) card.itemView.findViewById(R.id.text_category_title)).getText().toString());
        card.itemView.findViewById(R.id.rlClick).performClick();
        assertEquals(5, cat.getSharedPreferences("catposiion", 0).getInt("position", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(cat).getResultCode());
        assertTrue(cat.isFinishing());

        // Robolectric does not route the picker's result back by itself, so the test delivers it;
        // the feed then replaces its fragment with a new FrgTrendingVideo asking for Punjabi.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
        waitFor(() -> fragment(screen) != first && requests.stream().anyMatch(r -> r.contains("\"lang\":\"Punjabi\"")));
        assertTrue(fragment(screen) instanceof FrgTrendingVideo);
    }

    @Test
    public void funnyFeedFillsGridAndLoadsMoreOnScroll() {
        FrgFunnyShortVideo frg = fragment(feed("funny"));
        waitFor(() -> frg.adapter != null);
        List<VideoItem> items = FrgFunnyShortVideo.funnyVideos;
        assertEquals(items.get(0).userName, name(frg.recyclerView, 0));
        scrollUntil(frg.recyclerView, () -> items.size() > 5);
    }

    @Test
    public void funnyFeedRetriesFourTimesOnFailureThenStops() throws Exception {
        record();
        failing = true;
        FrgFunnyShortVideo frg = fragment(feed("funny"));
        // A retryCount of 5 is the first request plus four retries, matching the five logged
        // requests.
        waitFor(() -> frg.retryCount == 5);
        // The funny feed sends GETs with no x-app-version header and no body, so each entry ends
        // in "null ".
        assertEquals(List.of("GET /funny null ", "GET /funny null ", "GET /funny null ", "GET /funny null ", "GET /funny null "), requests);
        // After the last failure the loading dialog is closed and no adapter is ever built.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(frg.adapter);
    }

    @Test
    public void specialFeedSendsVersionHeaderAndPagesUntilEmptyPage() throws Exception {
        record();
        FrgSpecialVideo frg = fragment(feed("sp"));
        waitFor(() -> frg.adapter != null);
        assertEquals(frg.videos.get(0).userName, name(frg.recyclerView, 0));
        scrollUntil(frg.recyclerView, () -> !frg.hasMore);
        assertEquals(12, frg.videos.size());
        // Every special-feed GET carries the header value 10020; four pages bring the 12 videos
        // and then the empty page that clears hasMore.
        assertEquals(List.of("GET /special 10020 ", "GET /special 10020 ", "GET /special 10020 ", "GET /special 10020 "), requests);

        // With hasMore false, a further onLoadMore sends no request and leaves the loading
        // indicator hidden.
        frg.scrollListener.onLoadMore(9, 12, frg.recyclerView);
        assertEquals(View.GONE, frg.loadingIndicator.getVisibility());
        assertEquals(4, requests.size());

        // a second visit starts from the first videos again
        FrgSpecialVideo again = fragment(feed("sp"));
        waitFor(() -> again.adapter != null);
        // clip01 shows again, so the second visit starts paging from the first page.
        assertTrue(again.videos.stream().anyMatch(v -> v.userName.equals("clip01")));
    }

    @Test
    public void feedsFillTheirListAgainWhenTheirViewIsRebuilt() {
        for (String where : new String[] {"funny", "sp", "tiktik", "trending"}) {
            Activity screen = feed(where);
            waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rvVideo)).getAdapter() != null);
            // Waiting for pending requests keeps the rebuild from racing the first load, so the
            // second check sees the list filled anew.
            awaitRequests();
            rebuildView(screen);
            waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rvVideo)).getAdapter() != null);
        }
    }

    @Test
    public void aBodyWithoutItsKeysLeavesNoRowsOfTheListItCleared() {
        // A page with exactly one item, used to show that each handler adds one row.
        String page = "{\"payload\":{\"d\":[{\"b\":\"b\",\"v\":\"v\",\"n\":\"n\"}]}}";
        FrgTiktikShortVideo tiktik = fragment(feed("tiktik"));
        FrgTrendingVideo trending = fragment(feed("trending"));
        waitFor(() -> tiktik.videoAdapter != null && trending.videoAdapter != null);
        awaitRequests();
        // no more pages: only the answers below fill the lists
        server.stop();
        // The handlers take a dialog to close when they finish, so one is made for them here.
        ProgressDialog dialog = new ProgressDialog(tiktik.getActivity());
        Object[][] handlers = {{tiktik.recyclerView, new TiktikVideoNextPageHandler(tiktik, dialog)},
                {tiktik.recyclerView, new TiktikVideoRefreshHandler(tiktik, dialog)}, {trending.recyclerView, new TrendingVideoHandler(trending, dialog)}};
        for (Object[] handler : handlers) {
            RecyclerView grid = (RecyclerView) handler[0];
            ((TextHttpResponseHandler) handler[1]).onSuccess(200, null, page);
            settle();
            assertEquals(1, grid.getChildCount());
            ((TextHttpResponseHandler) handler[1]).onSuccess(200, null, "{}");
            settle();
            assertEquals(0, grid.getChildCount());
        }
    }

    @Test
    public void endlessScrollFiresOncePerGrowthPastSpanTimesFiveAndRestartsWhenListShrinks() {
        // Item count 40 and last visible position 25 on a 3-span grid; the load threshold is 3 × 5
        // = 15.
        int[] countAndLast = {40, 25};
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 3) {
            @Override
            public int getItemCount() {
                return countAndLast[0];
            }

            @Override
            public int findLastVisibleItemPosition() {
                return countAndLast[1];
            }
        };
        List<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(grid) {
            @Override
            public void onLoadMore(int page, int total, RecyclerView view) {
                pages.add(page);
            }
        };
        listener.onScrolled(null, 0, 10);
        assertEquals(List.of(), pages); // 25 + 15 is not past 40
        countAndLast[1] = 26;
        // 26 + 15 = 41 passes 40 and reports page 1; the second call sees no growth, so it stays
        // silent.
        listener.onScrolled(null, 0, 10);
        listener.onScrolled(null, 0, 10);
        assertEquals(List.of(1), pages);
        countAndLast[0] = 60;
        countAndLast[1] = 46;
        // The count grows to 60 and 46 + 15 = 61 passes it, reporting page 2.
        listener.onScrolled(null, 0, 10);
        assertEquals(List.of(1, 2), pages);
        countAndLast[0] = 10;
        countAndLast[1] = 9;
        // The count shrinking from 60 to 10 restarts paging, so after it grows to 20 the next page
        // reported is 1 again.
        listener.onScrolled(null, 0, 10);
        countAndLast[0] = 20;
        listener.onScrolled(null, 0, 10);
        assertEquals(List.of(1, 2, 1), pages);
    }

    @Test
    public void everySeventhRowIsFullWidthAdAndTapOpensThatVideoWithoutAdRows() {
        FrgFunnyShortVideo frg = fragment(feed("funny"));
        waitFor(() -> frg.adapter != null);
        scrollUntil(frg.recyclerView, () -> !frg.hasMore);
        VideoListAdapter adapter = frg.adapter;
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) frg.recyclerView.getLayoutManager()).getSpanSizeLookup();
        for (int position : new int[] {5, 6, 7, 13}) {
            // Positions 6 and 13, the seventh and fourteenth, are ad rows; the video rows around
            // them keep the video type.
            boolean ad = position == 6 || position == 13;
            assertEquals(ad ? adapter.adViewType : adapter.videoViewType, adapter.getItemViewType(position));
            // An ad row takes two spans while a video row takes one.
            assertEquals(ad ? 2 : 1, spans.getSpanSize(position));
        }
        // 12 videos and the ad row after the sixth: the last video has its row too.
        assertEquals(13, adapter.getItemCount());
        // Row 12 holds item 11, since one ad row precedes it.
        assertEquals(adapter.items.get(11).userName, ((TextView) row(frg.recyclerView, 12).itemView.findViewById(R.id.tvName)).getText().toString());

        RecyclerView.ViewHolder eighth = row(frg.recyclerView, 8);
        String shown = ((TextView) eighth.itemView.findViewById(R.id.tvName)).getText().toString();
        eighth.itemView.findViewById(R.id.cvMain).performClick();
        Intent next = nextStarted(frg.getActivity());
        assertEquals(Winzo_ActivityVerticalPlayer.class.getName(), next.getComponent().getClassName());
        // Row 8 minus the one ad row before it gives video position 7, and that item's name
        // matches the tapped row.
        assertEquals(7, next.getIntExtra("position", -1));
        assertEquals(shown, ((List<VideoItem>) next.getSerializableExtra("itemsList")).get(7).userName);
    }
}
