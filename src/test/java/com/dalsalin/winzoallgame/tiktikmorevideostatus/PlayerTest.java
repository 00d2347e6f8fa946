/*
 * Exercises the vertical video player with its like, download and share buttons, and the
 * Favourites and My Studio screens reached from it. Helpers build VideoItem lists whose URLs point
 * at numbered clips on the SERVER_URL host, open the player the way a feed tap does, and read back
 * what is playing, which like icon shows, the favourites stored as JSON under "MyFave" in the
 * "Like" preferences, and files saved in an external-storage folder named after the app. Tests
 * advance the main looper with settle or pageTo so that scrolls, dialogs and list updates have
 * taken effect before anything is asserted.
 */
package com.dalsalin.winzoallgame.tiktikmorevideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapters.VideoFilesAdapter;
import app.videolist.VideoItem;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityDownload;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.ActivityMyPlayer;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityFunnyShort;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityGameDasboard;
import com.dalsalin.winzoallgame.tiktikmorevideostatus.Activity.Winzo_ActivityVerticalPlayer;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTestBase {

    /**
     * Each number is formatted to two digits, so 1 gives /videos/clip01.mp4 and 99 gives
     * /videos/clip99.mp4; the tests use 99 for a clip the server lacks.
     */
    static ArrayList<VideoItem> items(int... clips) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (int n : clips) {
            VideoItem item = new VideoItem();
            item.videoUrl = System.getenv("SERVER_URL") + String.format("/videos/clip%02d.mp4", n);
            list.add(item);
        }
        return list;
    }

    /** The player opened as a feed's video tap opens it. */
    static Winzo_ActivityVerticalPlayer player(ArrayList<VideoItem> items, int position) {
        // position chooses the first page shown, and the list goes as a Serializable extra, under
        // the same keys the feed's intent carries.
        return start(Winzo_ActivityVerticalPlayer.class, new Intent(RuntimeEnvironment.getApplication(),
                Winzo_ActivityVerticalPlayer.class).putExtra("position", position).putExtra("itemsList", items));
    }

    static void settle() {
        // Runs main-looper tasks due within the next 100 ms, which lets posted layout and adapter
        // updates land before a check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View row(RecyclerView list, int position) {
        // Unlike GamesTest.row this neither scrolls nor waits, so the row must already be laid
        // out; otherwise the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static VideoView video(RecyclerView pager, int position) {
        return row(pager, position).findViewById(R.id.video_view);
    }

    static String played(VideoView view) {
        // A paused or stopped view reads as null, so comparing results shows which single page is
        // playing.
        return view.isPlaying() ? shadowOf(view).getVideoURIString() : null;
    }

    /** Smooth-scrolls the pager to the page and lets the scroll settle. */
    static void pageTo(RecyclerView pager, int position) {
        pager.smoothScrollToPosition(position);
        // Two seconds of looper time lets the smooth scroll run to the end; the assert then fails
        // if the pager is still moving rather than settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, pager.getScrollState());
    }

    static int icon(View page) {
        // Drawables cannot be compared directly, so this reads the resource id Robolectric records
        // for the drawable's source.
        return shadowOf(((ImageView) page.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId();
    }

    static List<String> stored() {
        // If nothing is stored the default empty string makes Gson return null and the stream call
        // throws, so tests read this only after a like or unlike has written the key.
        List<VideoItem> list = new Gson().fromJson(RuntimeEnvironment.getApplication().getSharedPreferences("Like", 0)
                .getString("MyFave", ""), new TypeToken<List<VideoItem>>() {}.getType());
        return list.stream().map(v -> v.videoUrl).collect(Collectors.toList());
    }

    static List<String> urls(Intent intent) {
        // Unchecked cast: the player and feed put an ArrayList of VideoItem under itemsList.
        return ((List<VideoItem>) intent.getSerializableExtra("itemsList")).stream().map(v -> v.videoUrl).collect(Collectors.toList());
    }

    static File saved(String name) {
        String app = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // Matches where a download is written: with app as the app_name string, clip02 is saved as
        // app/appclip02.mp4 under external storage.
        return new File(Environment.getExternalStorageDirectory(), app + "/" + app + name + ".mp4");
    }

    static Uri provided(File file) {
        // The content URI a share intent must carry; the provider authority is the package name
        // plus ".provider".
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName() + ".provider", file);
    }

    static void assertShares(Intent send, String pkg, File file) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pkg, send.getPackage());
        // A null pkg means the intent names no package, as the general share button sends it,
        // while WhatsApp shares set com.whatsapp.
        assertEquals(provided(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static void putFavourites(List<VideoItem> items) {
        // commit writes synchronously, so the screen started next already sees these favourites.
        RuntimeEnvironment.getApplication().getSharedPreferences("Like", 0).edit().putString("MyFave", new Gson().toJson(items)).commit();
    }

    static File studioFile(String name) throws Exception {
        // The parent of saved("") is the app's folder, so these files sit where My Studio lists
        // its videos from.
        File file = new File(saved("").getParentFile(), name);
        file.getParentFile().mkdirs();
        // The bytes are just the name, enough for the file to exist with content.
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    static List<File> studioFiles(Activity studio) {
        // Reads the adapter's files field directly, which gives the order My Studio shows and what
        // deletes leave behind.
        return ((VideoFilesAdapter) ((RecyclerView) studio.findViewById(R.id.rvVideo)).getAdapter()).files;
    }

    /** Favourites (true) or My Studio (false), opened as the player's buttons open them. */
    static Activity download(boolean fav) throws Exception {
        // follow launches the intent directly; Fav true selects the Favourites list and false the
        // My Studio list, as the llFav and llDownload buttons do.
        return follow(new Intent(RuntimeEnvironment.getApplication(), ActivityDownload.class).putExtra("Fav", fav));
    }

    @Test
    public void feedTapOpensPlayerOnThatVideoWhichPagesAndPausesOnTap() throws Exception {
        Activity feed = start(Winzo_ActivityFunnyShort.class, new Intent(RuntimeEnvironment.getApplication(),
                Winzo_ActivityFunnyShort.class).putExtra("where", "tiktik"));
        RecyclerView grid = feed.findViewById(R.id.rvVideo);
        // More than eight items are needed so that adapter row 7 exists to tap.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 8);
        grid.scrollToPosition(7);
        // After the jump, settle lets the grid lay out row 7 so row() does not return null.
        settle();
        // row 7 follows the ad row 6, so it shows the seventh video
        row(grid, 7).findViewById(R.id.cvMain).performClick();
        Intent open = nextStarted(feed);
        // The position extra counts videos only: adapter row 7 minus the one ad row before it
        // gives 6.
        assertEquals(6, open.getIntExtra("position", -1));
        List<VideoItem> items = (List<VideoItem>) open.getSerializableExtra("itemsList");
        assertEquals(items.get(6).userName, ((TextView) row(grid, 7).findViewById(R.id.tvName)).getText().toString());

        Winzo_ActivityVerticalPlayer player = (Winzo_ActivityVerticalPlayer) follow(open);
        VideoView first = video(player.recyclerView, 6);
        // The page opened at start plays at once, without a tap.
        assertEquals(items.get(6).videoUrl, played(first));
        pageTo(player.recyclerView, 7);
        assertEquals(items.get(7).videoUrl, played(video(player.recyclerView, 7)));
        // Paging to the next video stops the previous page's view, so only one plays at a time.
        assertEquals(null, played(first));
        // A tap on the page toggles playback: the first pauses, the second resumes.
        row(player.recyclerView, 7).findViewById(R.id.root_view).performClick();
        assertEquals(null, played(video(player.recyclerView, 7)));
        row(player.recyclerView, 7).findViewById(R.id.root_view).performClick();
        assertEquals(items.get(7).videoUrl, played(video(player.recyclerView, 7)));
        VideoView left = video(player.recyclerView, 7);
        // Paging backwards works the same way, and the page left behind stops.
        pageTo(player.recyclerView, 6);
        assertEquals(items.get(6).videoUrl, played(video(player.recyclerView, 6)));
        assertEquals(null, played(left));
    }

    @Test
    public void likeTogglesStoredFavouriteAndIcon() {
        ArrayList<VideoItem> items = items(1, 2);
        ArrayList<VideoItem> fave = items(1);
        // The stored copy is upper-cased so the player must match favourites ignoring case for the
        // filled icon to show.
        fave.get(0).videoUrl = fave.get(0).videoUrl.toUpperCase();
        putFavourites(fave);
        Winzo_ActivityVerticalPlayer player = player(items, 0);
        View page = row(player.recyclerView, 0);
        assertEquals(R.drawable.ic_fill_like, icon(page));

        // Unliking removes the entry that matched ignoring case, leaving an empty list and the
        // outline icon.
        page.findViewById(R.id.ivLike).performClick();
        assertEquals(List.of(), stored());
        assertEquals(R.drawable.ic_tc_fav, icon(page));
        page.findViewById(R.id.ivLike).performClick();
        // Liking again stores the item's own lower-case URL, not the removed upper-case one.
        assertEquals(List.of(items.get(0).videoUrl), stored());
        assertEquals(R.drawable.ic_fill_like, icon(page));
    }

    @Test
    public void downloadSavesServedFileWithProgressThenSaysAlreadyDownloaded() throws Exception {
        // Page 1 is clip02, so the file lands at saved("clip02").
        Winzo_ActivityVerticalPlayer player = player(items(1, 2), 1);
        View page = row(player.recyclerView, 1);
        DonutProgress progress = player.findViewById(R.id.donut_progress);
        page.findViewById(R.id.ivDownload).performClick();
        // The download runs in the background: the ring is visible right after the click, and the
        // success toast marks its end.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> "Video  Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());
        // The saved bytes must equal the served file byte for byte, taken from the videos
        // directory the tests share.
        assertArrayEquals(Files.readAllBytes(new File(videos, "clip02.mp4").toPath()), Files.readAllBytes(saved("clip02").toPath()));

        // A second tap finds the existing file and says so at once, with no new download.
        page.findViewById(R.id.ivDownload).performClick();
        assertEquals("This Video Already Downloaded", ShadowToast.getTextOfLatestToast());

        // a video the server lacks is not reported as downloaded
        Winzo_ActivityVerticalPlayer missing = player(items(99), 0);
        // Requesting clip99 must end in the failure toast and leave no partial file behind.
        row(missing.recyclerView, 0).findViewById(R.id.ivDownload).performClick();
        waitFor(() -> "Not able to download".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved("clip99").exists());
    }

    @Test
    public void sharesDownloadFirstThenSendTheFileAndToastWhenNoAppTakesIt() {
        Winzo_ActivityVerticalPlayer player = player(items(1, 99), 0);
        View page = row(player.recyclerView, 0);
        // The WhatsApp button on a clip that is not yet saved downloads it first, then sends the
        // saved file with the package set to com.whatsapp.
        page.findViewById(R.id.tvWhatUp).performClick();
        assertShares(nextStarted(player), "com.whatsapp", saved("clip01"));
        page.findViewById(R.id.ivShare).performClick();
        // The general share button reuses the file already saved and names no package.
        assertShares(shadowOf(player).getNextStartedActivity(), null, saved("clip01"));

        // With activity checking on, starting an intent that no installed activity resolves
        // throws, so the app's toast for a missing share target is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.tvWhatUp).performClick();
        assertEquals("Please make sure the shared app is installed or not?", ShadowToast.getTextOfLatestToast());
        // a video the server lacks is never saved, so there is nothing to send
        pageTo(player.recyclerView, 1);
        row(player.recyclerView, 1).findViewById(R.id.tvWhatUp).performClick();
        // Sharing clip99 fails at the download step, so the toast reports that it is not
        // downloaded and no file appears.
        waitFor(() -> "Video Not Yet Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved("clip99").exists());
    }

    @Test
    public void playerHomeFavouritesDownloadsGoThroughGate() {
        Winzo_ActivityVerticalPlayer player = player(items(1), 0);
        // Favourites and My Studio open the same screen class and differ only in the Fav extra.
        player.findViewById(R.id.llFav).performClick();
        Intent fav = nextStarted(player);
        assertEquals(ActivityDownload.class.getName(), screen(fav));
        assertTrue(fav.getBooleanExtra("Fav", false));
        player.findViewById(R.id.llDownload).performClick();
        Intent downloads = nextStarted(player);
        assertEquals(ActivityDownload.class.getName(), screen(downloads));
        assertFalse(downloads.getBooleanExtra("Fav", true));
        // Home opens the game dashboard and finishes the player as well.
        player.findViewById(R.id.llHome).performClick();
        assertEquals(Winzo_ActivityGameDasboard.class.getName(), screen(nextStarted(player)));
        assertTrue(player.isFinishing());
    }

    @Test
    public void favouritesNewestFirstTapPlaysHeartRemovesThatOne() throws Exception {
        // With nothing stored the Favourites screen shows its error text; this runs before
        // putFavourites.
        assertEquals(View.VISIBLE, download(true).findViewById(R.id.tvError).getVisibility());
        ArrayList<VideoItem> fave = items(1, 2, 3);
        putFavourites(fave);
        Activity screen = download(true);
        // a rebuilt view lists each favourite once
        rebuildView(screen);
        RecyclerView grid = screen.findViewById(R.id.rvVideo);
        settle();
        // Favourites are shown newest first, the reverse of stored order, and tapping row 0 opens
        // the player at position 0 with that reversed list.
        row(grid, 0).findViewById(R.id.cvMain).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Winzo_ActivityVerticalPlayer.class.getName(), screen(open));
        assertEquals(0, open.getIntExtra("position", -1));
        assertEquals(List.of(fave.get(2).videoUrl, fave.get(1).videoUrl, fave.get(0).videoUrl), urls(open));

        // Row 1 is clip02; unliking it drops only that entry, and storage keeps its oldest-first
        // order of clip01 then clip03.
        row(grid, 1).findViewById(R.id.ivLike).performClick();
        settle();
        assertEquals(List.of(fave.get(0).videoUrl, fave.get(2).videoUrl), stored());
        row(grid, 1).findViewById(R.id.cvMain).performClick();
        // The list handed to the player after the removal reflects it: clip03 then clip01.
        assertEquals(List.of(fave.get(2).videoUrl, fave.get(0).videoUrl), urls(shadowOf(screen).getNextStartedActivity()));
        row(grid, 0).findViewById(R.id.ivLike).performClick();
        settle();
        assertEquals(List.of(fave.get(0).videoUrl), stored());
        // Removing the last favourite empties storage and brings the error text back.
        row(grid, 0).findViewById(R.id.ivLike).performClick();
        assertEquals(List.of(), stored());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void myStudioListsFilesDeleteAsksThenRemoves() throws Exception {
        assertEquals(View.VISIBLE, download(false).findViewById(R.id.tvError).getVisibility());
        File older = studioFile("a.mp4");
        File newer = studioFile("b.mp4");
        // Explicit times fix the order whatever the write timing was: b.mp4 is newer than a.mp4.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        Activity studio = download(false);
        RecyclerView grid = studio.findViewById(R.id.rvVideo);
        settle();
        assertEquals(View.GONE, studio.findViewById(R.id.tvError).getVisibility());
        List<File> shown = studioFiles(studio);
        File first = shown.get(0);
        File second = shown.get(1);
        // newest first, by the list's sort and by its player's
        assertEquals(List.of(newer, older), shown);
        // Both comparator classes must sort newest first, so comparing the newer file to the older
        // is negative and the reverse positive.
        for (Comparator byDate : new Comparator[] {new app.ads.FileDateComparator(), new app.trending.FileDateComparator()}) {
            assertTrue(byDate.compare(newer, older) < 0 && byDate.compare(older, newer) > 0);
        }

        row(grid, 0).findViewById(R.id.ivDelete).performClick();
        // Cancelling the confirmation dialog keeps the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(first.exists());
        row(grid, 0).findViewById(R.id.ivDelete).performClick();
        // Confirming deletes the file, removes it from the adapter's list and leaves one row in
        // the grid.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(first.exists());
        assertEquals(List.of(second), studioFiles(studio));
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void myStudioTapOpensMyPlayerThatPlaysPagesSharesAndNavigates() throws Exception {
        studioFile("a.mp4");
        studioFile("b.mp4");
        // Three files give the page tapped at position 1 a neighbour on each side.
        studioFile("c.mp4");
        Activity studio = download(false);
        settle();
        List<File> shown = studioFiles(studio);
        row(studio.findViewById(R.id.rvVideo), 1).findViewById(R.id.cvMain).performClick();
        Intent open = shadowOf(studio).getNextStartedActivity();
        // No ad rows precede row 1 in My Studio, so the tapped row's position is passed unchanged.
        assertEquals(1, open.getIntExtra("position", -1));
        ActivityMyPlayer player = (ActivityMyPlayer) follow(open);
        VideoView first = video(player.recyclerView, 1);
        assertEquals(Uri.fromFile(shown.get(1)).toString(), played(first));
        pageTo(player.recyclerView, 2);
        assertEquals(Uri.fromFile(shown.get(2)).toString(), played(video(player.recyclerView, 2)));
        assertEquals(null, played(first));

        row(player.recyclerView, 2).findViewById(R.id.ivShare).performClick();
        // Both share buttons send the studio file itself, with and without the WhatsApp package.
        assertShares(shadowOf(player).getNextStartedActivity(), null, shown.get(2));
        row(player.recyclerView, 2).findViewById(R.id.tvWhatUp).performClick();
        assertShares(shadowOf(player).getNextStartedActivity(), "com.whatsapp", shown.get(2));
        VideoView left = video(player.recyclerView, 2);
        pageTo(player.recyclerView, 1);
        assertEquals(Uri.fromFile(shown.get(1)).toString(), played(video(player.recyclerView, 1)));
        assertEquals(null, played(left));
        // The bottom buttons act as in the feed player: Fav true, Fav false, then the game
        // dashboard.
        player.findViewById(R.id.llFav).performClick();
        Intent fav = shadowOf(player).getNextStartedActivity();
        assertEquals(ActivityDownload.class.getName(), screen(fav));
        assertTrue(fav.getBooleanExtra("Fav", false));
        player.findViewById(R.id.llDownload).performClick();
        assertFalse(shadowOf(player).getNextStartedActivity().getBooleanExtra("Fav", true));
        player.findViewById(R.id.llHome).performClick();
        assertEquals(Winzo_ActivityGameDasboard.class.getName(), screen(shadowOf(player).getNextStartedActivity()));
    }
}
