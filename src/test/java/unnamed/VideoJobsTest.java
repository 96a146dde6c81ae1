package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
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
 * Issue 9: record, save, play, stream and the gallery, through the program as a user drives it.
 */
public class VideoJobsTest {

    private static final Path CARD = Path.of(System.getProperty("user.home"), ".microemulator", "filesystem", "e");

    /** Where the recorder saves Ravi's (premium) recording. */
    private static final String RECORDED = "SeeMee/Downloads/Premium_ravi@mail.example_SeeMee.3gp";

    @Test
    public void recordStopSavesTheVideoAndTheRecordIconOffersToDiscardIt() throws Exception {
        HomeMenuScreen menu = mainMenu();
        assertNull(sveetIcon(menu));
        record(800);
        menu = Phone.waitFor(HomeMenuScreen.class);
        assertEquals("file:///e/" + RECORDED, VideoRecorder.fileName);
        long ms = VideoClip.readDuration(Files.readAllBytes(CARD.resolve(RECORDED)));
        assertTrue("clip of " + ms + " ms", ms >= 800 && ms < 5000);
        assertNotNull("the main menu shows the recorded video", sveetIcon(menu));

        // Cancel keeps the video; Ok deletes it and the menu no longer shows it
        Phone.press(menu.recordIcon);
        Phone.waitForDialog("Video is there .Do you want to discard.");
        Phone.command("Cancel");
        assertSame(menu, Phone.screen());
        assertTrue(Files.exists(CARD.resolve(RECORDED)));
        Phone.press(menu.recordIcon);
        Phone.waitForDialog("Video is there .Do you want to discard.");
        Phone.command("Ok");
        Phone.waitUntil(() -> Phone.screen() instanceof HomeMenuScreen && Phone.screen() != null
                && sveetIcon((HomeMenuScreen) Phone.screen()) == null);
        assertFalse(Files.exists(CARD.resolve(RECORDED)));
        assertEquals("", VideoRecorder.fileName);

        // with none recorded the icon opens the camera again; Back leaves it without saving
        Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
        VideoRecordScreen camera = Phone.waitFor(VideoRecordScreen.class);
        Player viewfinder = camera.player;
        assertEquals(Player.STARTED, viewfinder.getState());
        Phone.command("Back");
        Phone.waitFor(HomeMenuScreen.class);
        assertFalse(SeeMyLife.isProffesionalVideoRecorded);
        assertFalse(Files.exists(CARD.resolve(RECORDED)));
    }

    @Test
    public void recordingStopsByItselfAtTheLimitTheLoginGives() throws Exception {
        Phone.start();
        Phone.server.account("ravi@mail.example").maxVideoDurationSecs = 2;
        try {
            logIn();
            mainMenu();
            Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
            Phone.waitFor(VideoRecordScreen.class);
            Phone.command("Record");
            // no Stop: the timer ends the take
            Phone.waitForDialog("Video recorded successfully.");
            Phone.command("Ok");
            Phone.waitFor(HomeMenuScreen.class);
            long ms = VideoClip.readDuration(Files.readAllBytes(CARD.resolve(RECORDED)));
            assertTrue("clip of " + ms + " ms", ms >= 2000 && ms < 4000);
        } finally {
            Phone.server.account("ravi@mail.example").maxVideoDurationSecs = 60;
            logIn();
        }
    }

    @Test
    public void aFailedSaveSaysSoAndLeavesNothingRecorded() throws Exception {
        mainMenu();
        // a file where the downloads folder should be: the clip cannot be written
        Files.createDirectories(CARD.resolve("SeeMee"));
        Files.write(CARD.resolve("SeeMee/Downloads"), new byte[1]);
        Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
        Phone.waitFor(VideoRecordScreen.class);
        Phone.command("Record");
        Phone.sleep(300);
        Phone.command("Stop");
        Phone.waitForDialog("Unable to save video.");
        Phone.command("Ok");
        HomeMenuScreen menu = Phone.waitFor(HomeMenuScreen.class);
        assertFalse(SeeMyLife.isProffesionalVideoRecorded);
        assertNull(sveetIcon(menu));
    }

    @Test
    public void playIconPlaysTheRecordedVideoToItsEndThenGoesBack() throws Exception {
        HomeMenuScreen menu = mainMenu();
        Phone.press(menu.playIcon);
        Phone.waitForDialog("No video found please record first.");
        Phone.command("Ok");
        assertSame(menu, Phone.screen());

        record(1000);
        menu = Phone.waitFor(HomeMenuScreen.class);
        long ms = VideoClip.readDuration(Files.readAllBytes(CARD.resolve(RECORDED)));
        Phone.press(menu.playIcon);
        long start = System.currentTimeMillis();
        VideoPlayerView view = Phone.waitFor(VideoPlayerView.class);
        Player player = view.player;
        assertEquals(Player.STARTED, player.getState());
        Phone.waitFor(HomeMenuScreen.class);
        assertTrue(System.currentTimeMillis() - start >= ms - 200);
        assertTrue(player.getState() < Player.PREFETCHED);
    }

    @Test
    public void playButtonsOfReceivedAndSharedDetailStreamTheMessageVideo() throws Exception {
        Phone.start();
        String received = upload("priya@mail.example", "priya123", 10000);
        String sent = upload("ravi@mail.example", "ravi1234", 1000);
        HomeMenuScreen menu = mainMenu();

        // received: the high quality stream plays until Back stops it
        Phone.press(menu.inboxIcon);
        MessageBoxForm box = Phone.waitFor(MessageBoxForm.class);
        Phone.press(box.receivedBox);
        ReceivedListForm inbox = Phone.waitFor(ReceivedListForm.class);
        Phone.press(inbox.items[0]);
        ReplyScreen detail = Phone.waitFor(ReplyScreen.class);
        int streams = Phone.server.requests("/TestSeeMee/videos/" + received + "/histream.3gp");
        Phone.press(detail.playHighButton);
        VideoPlayerScreen stream = Phone.waitFor(VideoPlayerScreen.class);
        assertEquals(streams + 1, Phone.server.requests("/TestSeeMee/videos/" + received + "/histream.3gp"));
        Player player = stream.player;
        assertEquals(Player.STARTED, player.getState());
        Phone.command("Back");
        Phone.waitFor(ReplyScreen.class);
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
        assertEquals(1, Phone.server.requests("/TestSeeMee/videos/" + sent + "/lostream.3gp"));
        player = stream.player;
        Phone.waitFor(VideoOptionsScreen.class);
        assertEquals(Player.CLOSED, player.getState());
    }

    @Test
    public void galleryListsTheCardsVideosAndPlaysThePickedOne() throws Exception {
        HomeMenuScreen menu = mainMenu();
        Phone.command("Gallery");
        Phone.waitForDialog("Videos are not there in Storage Disk.");
        Phone.command("Ok");
        assertSame(menu, Phone.screen());

        byte[] clip = VideoClip.record(0, 700);
        write("Videos/holiday.mp4", clip);
        write("SeeMee/Downloads/old.3GP", clip);
        write("notes.txt", new byte[] {1});
        Phone.command("Gallery");
        GalleryScreen gallery = Phone.waitFor(GalleryScreen.class);
        Set<Object> names = new HashSet<>();
        ItemList rows = gallery.videoList.getSelection();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(rows.getItem(i));
        }
        assertEquals(Set.of("holiday.mp4", "old.3GP"), names);

        int row = rows.getItem(0).equals("holiday.mp4") ? 0 : 1;
        while (Phone.screen().getFocused() != gallery.videoList) {
            Phone.key(Canvas.DOWN);
        }
        for (int i = 0; i < row; i++) {
            Phone.key(Canvas.DOWN);
        }
        Phone.key(Canvas.FIRE);
        VideoPlayerView view = Phone.waitFor(VideoPlayerView.class);
        assertNotNull(view.player);
        assertEquals(Player.STARTED, view.player.getState());
        Phone.waitFor(GalleryScreen.class);
        Phone.command("Back");
        Phone.waitFor(HomeMenuScreen.class);
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as Ravi (premium) through the login screen. */
    private static void logIn() {
        ScreenManager.navigateTo("LOGIN_Screen", null, true);
        LoginScreen3 login = Phone.waitFor(LoginScreen3.class);
        Phone.type(login.idField, "ravi@mail.example");
        Phone.type(login.passwordField, "ravi1234");
        Phone.command("Login");
        Phone.waitFor(HomeMenuScreen.class);
    }

    /** Ravi's main menu with a memory card as the program left it at start and no video recorded. */
    private static HomeMenuScreen mainMenu() throws Exception {
        Phone.start();
        if (!"ravi@mail.example".equals(SeeMyLife.SeeMeeID)) {
            Phone.waitUntil(() -> Phone.form() != null);
            logIn();
        }
        if (Files.exists(CARD)) {
            try (var files = Files.walk(CARD)) {
                files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(CARD)).map(Path::toFile)
                        .forEach(File::delete);
            }
        }
        // the folder the program makes when it starts
        Files.createDirectories(CARD.resolve("SeeMee"));
        VideoRecorder.fileName = "";
        SeeMyLife.isProffesionalVideoRecorded = false;
        ScreenManager.navigateTo("MAINMENU_Screen", null, true);
        return Phone.waitFor(HomeMenuScreen.class);
    }

    /** Records from the main menu's record icon for about ms milliseconds and stops with Stop. */
    private static void record(long ms) {
        Phone.press(((HomeMenuScreen) Phone.screen()).recordIcon);
        Phone.waitFor(VideoRecordScreen.class);
        Phone.command("Record");
        Phone.sleep(ms);
        Phone.command("Stop");
        Phone.waitForDialog("Video recorded successfully.");
        Phone.command("Ok");
    }

    /** The main menu's mark of a recorded video, or null. */
    private static Object sveetIcon(HomeMenuScreen menu) {
        try {
            Field f = HomeMenuScreen.class.getDeclaredField("sveetIcon");
            f.setAccessible(true);
            return f.get(menu);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void write(String path, byte[] data) throws Exception {
        Path p = CARD.resolve(path);
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }

    /**
     * Shares a clip of ms milliseconds as the account, to all its followers, through the
     * server's upload API; returns the message's refer id.
     */
    private static String upload(String id, String password, long ms) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--b0undary\r\nContent-Disposition: form-data; name=\"attachment\"; filename=\"a.3gp\"\r\n"
                + "Content-Type: video/3gpp\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        body.write(VideoClip.record(0, ms));
        body.write("\r\n--b0undary--\r\n".getBytes(StandardCharsets.US_ASCII));
        HttpRequest req = HttpRequest.newBuilder(URI.create("http://127.0.0.1:8080/TestSeeMee/upload?sveeterId=" + id
                + "&password=" + password + "&message=clip"))
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
        String reply = HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(reply, reply.contains("success"));
        return reply.replaceAll(".*\"referId\"\\s*:\\s*\"?(\\d+).*", "$1");
    }
}
