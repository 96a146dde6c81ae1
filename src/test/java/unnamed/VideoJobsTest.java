/*
 * These tests drive recording, discarding, playback, streaming and the gallery through the screens
 * as a user would. They check three things: the emulated memory card under Phone.CARD, the
 * recorder's static fileName together with the SeeMyLife flags, and the server's request counts.
 * Each test starts from mainMenu, which logs in as Ravi if needed, empties the card, recreates its
 * SeeMee folder and clears the recording state, so no test leans on one run before it. record
 * drives a take from the record icon, and sveetIcon reads the menu's private mark of a recorded
 * video by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

import phone.VideoClip;

/**
 * Record, save, play, stream and the gallery, through the program as a user drives it.
 */
public class VideoJobsTest {

    /** Where the recorder saves Ravi's (premium) recording. */
    private static final String RECORDED = "SeeMee/Downloads/Premium_ravi@mail.example_SeeMee.3gp";

    @Test
    public void recordStopSavesTheVideoAndTheRecordIconOffersToDiscardIt() throws Exception {
        HomeMenuScreen menu = mainMenu();
        // On a freshly cleared card the menu must not show a recorded video yet.
        assertNull(sveetIcon(menu));
        record(800);
        menu = Phone.waitFor(HomeMenuScreen.class);
        assertEquals("file:///e/" + RECORDED, VideoRecorder.fileName);
        long ms = VideoClip.readDuration(Files.readAllBytes(Phone.CARD.resolve(RECORDED)));
        // The take lasts at least the 800 ms slept before Stop; the 5000 cap fails a take that
        // went on long past Stop.
        assertTrue("clip of " + ms + " ms", ms >= 800 && ms < 5000);
        assertNotNull("the main menu shows the recorded video", sveetIcon(menu));

        // Cancel keeps the video; Ok deletes it and the menu no longer shows it
        Phone.press(menu.recordIcon);
        Phone.waitForDialog("Video is there .Do you want to discard.");
        Phone.command("Cancel");
        // Cancel must leave the very same menu instance on screen, and the file must stay on the
        // card.
        assertSame(menu, Phone.screen());
        assertTrue(Files.exists(Phone.CARD.resolve(RECORDED)));
        Phone.press(menu.recordIcon);
        Phone.answer("Video is there .Do you want to discard.");
        // Waits on whichever menu is shown, since the discard may put up a new one; the mark gone
        // means the discard finished.
        Phone.waitUntil(() -> Phone.screen() instanceof HomeMenuScreen && Phone.screen() != null
                && sveetIcon((HomeMenuScreen) Phone.screen()) == null);
        assertFalse(Files.exists(Phone.CARD.resolve(RECORDED)));
        assertEquals("", VideoRecorder.fileName);

        // with none recorded the icon opens the camera again; Back leaves it without saving
        Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
        VideoRecordScreen camera = Phone.waitFor(VideoRecordScreen.class);
        // The camera screen's player acts as the viewfinder and must already be started.
        Player viewfinder = camera.player;
        assertEquals(Player.STARTED, viewfinder.getState());
        Phone.command("Back");
        Phone.waitFor(HomeMenuScreen.class);
        // Back from the camera must save nothing: the flag stays false and no file appears.
        assertFalse(SeeMyLife.isProffesionalVideoRecorded);
        assertFalse(Files.exists(Phone.CARD.resolve(RECORDED)));
    }

    @Test
    public void aRecordedVideoGoneFromTheCardIsDiscardedAndTheCameraOpensAgain() throws Exception {
        mainMenu();
        record(500);
        HomeMenuScreen menu = Phone.waitFor(HomeMenuScreen.class);
        // The file is removed behind the program's back; the discard must still succeed, and the
        // record icon must then open the camera.
        Files.delete(Phone.CARD.resolve(RECORDED));
        Phone.press(menu.recordIcon);
        Phone.answer("Video is there .Do you want to discard.");
        // A menu instance other than the old one shows that the discard finished.
        Phone.waitUntil(() -> Phone.screen() instanceof HomeMenuScreen && Phone.screen() != menu);
        Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
        Phone.waitFor(VideoRecordScreen.class);
        Phone.command("Back");
        Phone.waitFor(HomeMenuScreen.class);
    }

    @Test
    public void recordingStopsByItselfAtTheLimitTheLoginGives() throws Exception {
        Phone.start();
        // The limit is changed on the server before the login, because the client takes its
        // recording limit from the login.
        Phone.server.account("ravi@mail.example").maxVideoDurationSecs = 2;
        try {
            Phone.logIn("ravi@mail.example", "ravi1234");
            mainMenu();
            Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
            Phone.waitFor(VideoRecordScreen.class);
            Phone.command("Record");
            // no Stop: the timer ends the take
            Phone.answer("Video recorded successfully.");
            Phone.waitFor(HomeMenuScreen.class);
            long ms = VideoClip.readDuration(Files.readAllBytes(Phone.CARD.resolve(RECORDED)));
            // 2000 to 4000 ms shows the timer ended the take at about the 2 second limit.
            assertTrue("clip of " + ms + " ms", ms >= 2000 && ms < 4000);
        } finally {
            // Puts the limit back to 60 and logs in again, so later tests in the same run record
            // without the 2 second limit.
            Phone.server.account("ravi@mail.example").maxVideoDurationSecs = 60;
            Phone.logIn("ravi@mail.example", "ravi1234");
        }
    }

    @Test
    public void aFailedSaveSaysSoAndLeavesNothingRecorded() throws Exception {
        mainMenu();
        // a file where the downloads folder should be: the clip cannot be written
        Files.createDirectories(Phone.CARD.resolve("SeeMee"));
        Files.write(Phone.CARD.resolve("SeeMee/Downloads"), new byte[1]);
        Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
        Phone.waitFor(VideoRecordScreen.class);
        Phone.command("Record");
        Phone.sleep(300);
        Phone.answer("Stop", "Unable to save video.");
        HomeMenuScreen menu = Phone.waitFor(HomeMenuScreen.class);
        // After the failed save, neither the recorded flag nor the menu's mark may be set.
        assertFalse(SeeMyLife.isProffesionalVideoRecorded);
        assertNull(sveetIcon(menu));
    }

    @Test
    public void playIconPlaysTheRecordedVideoToItsEndThenGoesBack() throws Exception {
        HomeMenuScreen menu = mainMenu();
        Phone.press(menu.playIcon);
        // With nothing recorded, the play icon only shows the message and the same menu stays.
        Phone.answer("No video found please record first.");
        assertSame(menu, Phone.screen());

        record(1000);
        menu = Phone.waitFor(HomeMenuScreen.class);
        long ms = VideoClip.readDuration(Files.readAllBytes(Phone.CARD.resolve(RECORDED)));
        Phone.press(menu.playIcon);
        // Taken right after the press, so the elapsed time covers the whole playback.
        long start = System.currentTimeMillis();
        VideoPlayerView view = Phone.waitFor(VideoPlayerView.class);
        Player player = view.player;
        assertEquals(Player.STARTED, player.getState());
        Phone.waitFor(HomeMenuScreen.class);
        // The return to the menu came no earlier than the clip's length less 200 ms of slack, so
        // playback ran to its end.
        assertTrue(System.currentTimeMillis() - start >= ms - 200);
        // A state below PREFETCHED means the player was closed or had its resources released once
        // the clip ended.
        assertTrue(player.getState() < Player.PREFETCHED);
    }

    @Test
    public void playButtonsOfReceivedAndSharedDetailStreamTheMessageVideo() throws Exception {
        Phone.start();
        // The received clip runs 10 s, longer than the test waits, so Back must stop it; the sent
        // clip runs 1 s and ends by itself.
        String received = Phone.upload("priya@mail.example", "priya123", "clip", "", VideoClip.record(0, 10000));
        String sent = Phone.upload("ravi@mail.example", "ravi1234", "clip", "", VideoClip.record(0, 1000));
        HomeMenuScreen menu = mainMenu();

        // received: the high quality stream plays until Back stops it
        Phone.press(menu.inboxIcon);
        MessageBoxForm box = Phone.waitFor(MessageBoxForm.class);
        Phone.press(box.receivedBox);
        ReceivedListForm inbox = Phone.waitFor(ReceivedListForm.class);
        Phone.press(inbox.items[0]);
        ReplyScreen detail = Phone.waitFor(ReplyScreen.class);
        // Read before the press, so the check after it proves that exactly one high quality stream
        // request was made.
        int streams = Phone.server.requests("/TestSeeMee/videos/" + received + "/histream.3gp");
        Phone.press(detail.playHighButton);
        VideoPlayerScreen stream = Phone.waitFor(VideoPlayerScreen.class);
        assertEquals(streams + 1, Phone.server.requests("/TestSeeMee/videos/" + received + "/histream.3gp"));
        Player player = stream.player;
        assertEquals(Player.STARTED, player.getState());
        Phone.command("Back");
        Phone.waitFor(ReplyScreen.class);
        // Back must close the player, not merely pause it.
        assertEquals(Player.CLOSED, player.getState());

        // shared: the normal quality stream plays to its end, then the detail shows again
        Phone.command("Back");
        Phone.waitFor(ReceivedListForm.class);
        Phone.command("Back");
        box = Phone.waitFor(MessageBoxForm.class);
        Phone.press(box.sharedBox);
        SharedListForm outbox = Phone.waitFor(SharedListForm.class);
        Phone.press(outbox.selectableItems[0]);
        VideoOptionsScreen options = Phone.waitFor(VideoOptionsScreen.class);
        Phone.press(options.normalPlayButton);
        stream = Phone.waitFor(VideoPlayerScreen.class);
        // Compared with 1 directly, because this message id was created in this test and no stream
        // of it was requested before.
        assertEquals(1, Phone.server.requests("/TestSeeMee/videos/" + sent + "/lostream.3gp"));
        player = stream.player;
        // No command is given here, so the detail screen can only return because the stream ended
        // by itself.
        Phone.waitFor(VideoOptionsScreen.class);
        assertEquals(Player.CLOSED, player.getState());
    }

    @Test
    public void galleryListsTheCardsVideosAndPlaysThePickedOne() throws Exception {
        HomeMenuScreen menu = mainMenu();
        // The card was just emptied, so Gallery finds no video files and stays on the menu.
        Phone.answer("Gallery", "Videos are not there in Storage Disk.");
        assertSame(menu, Phone.screen());

        byte[] clip = VideoClip.record(0, 700);
        write("Videos/holiday.mp4", clip);
        write("SeeMee/Downloads/old.3GP", clip);
        // The expected set shows that notes.txt is left out, the upper-case .3GP is listed, and
        // files in both folders are found, listed by name without their folders.
        write("notes.txt", new byte[] {1});
        Phone.command("Gallery");
        GalleryScreen gallery = Phone.waitFor(GalleryScreen.class);
        Set<Object> names = new HashSet<>();
        ItemList rows = gallery.videoList.getSelection();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(rows.getItem(i));
        }
        assertEquals(Set.of("holiday.mp4", "old.3GP"), names);

        // The listing order is not fixed, so the row holding holiday.mp4 is found first.
        int row = rows.getItem(0).equals("holiday.mp4") ? 0 : 1;
        // DOWN moves the focus until the list has it, then once more for each row above the
        // target, and FIRE plays that row.
        while (!gallery.videoList.hasFocus()) {
            Phone.key(Canvas.DOWN);
        }
        for (int i = 0; i < row; i++) {
            Phone.key(Canvas.DOWN);
        }
        Phone.key(Canvas.FIRE);
        VideoPlayerView view = Phone.waitFor(VideoPlayerView.class);
        assertNotNull(view.player);
        assertEquals(Player.STARTED, view.player.getState());
        // The player view returns to the gallery once the 700 ms clip ends.
        Phone.waitFor(GalleryScreen.class);
        Phone.command("Back");
        Phone.waitFor(HomeMenuScreen.class);
    }

    // ------------------------------------------------------------------ helpers

    /** Ravi's main menu with a memory card as the program left it at start and no video recorded. */
    private static HomeMenuScreen mainMenu() throws Exception {
        // Logs in only when another account is current.
        if (!"ravi@mail.example".equals(SeeMyLife.SeeMeeID)) {
            Phone.logIn("ravi@mail.example", "ravi1234");
        }
        if (Files.exists(Phone.CARD)) {
            try (var files = Files.walk(Phone.CARD)) {
                // Reverse order puts each child before its folder, so every folder is already
                // empty when File.delete reaches it; the card root itself is kept.
                files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(Phone.CARD)).map(Path::toFile)
                        .forEach(File::delete);
            }
        }
        // the folder the program makes when it starts
        Files.createDirectories(Phone.CARD.resolve("SeeMee"));
        // Clears the recorder's path and the recorded flag, so a take from an earlier test does
        // not count as recorded.
        VideoRecorder.fileName = "";
        SeeMyLife.isProffesionalVideoRecorded = false;
        ScreenManager.navigateTo("MAINMENU_Screen", null, true);
        return Phone.waitFor(HomeMenuScreen.class);
    }

    /** Records from the main menu's record icon for about ms milliseconds and stops with Stop. */
    private static void record(long ms) {
        // Expects the main menu to be on screen; the cast fails otherwise.
        Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
        Phone.waitFor(VideoRecordScreen.class);
        Phone.command("Record");
        // The sleep sets the take's length, the lower bound that callers check on the clip's
        // duration.
        Phone.sleep(ms);
        Phone.answer("Stop", "Video recorded successfully.");
    }

    /** The main menu's mark of a recorded video, or null. */
    private static Object sveetIcon(HomeMenuScreen menu) {
        try {
            // The field is private; a missing field fails the test as an AssertionError rather
            // than a checked exception.
            Field f = HomeMenuScreen.class.getDeclaredField("sveetIcon");
            f.setAccessible(true);
            return f.get(menu);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void write(String path, byte[] data) throws Exception {
        Path p = Phone.CARD.resolve(path);
        // Parent folders are made first so that nested card paths such as Videos/holiday.mp4 can
        // be written.
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }
}
