package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import server.SeeMeeServer;

/**
 * Sharing jobs of the professional seed account (and of the premium one with chosen friends): with
 * all friends, with chosen friends, later, and a reply to a received video; the clip must reach
 * the recipients on the server.
 */
public class SharingJobsTest {

    private static final String PRIYA = "priya@mail.example";
    private static final String RAVI_PHONE = "919800000001";
    private static final String MEENA = "919800000004";
    private static boolean loggedIn;
    /** The clip of the messages sent through the server's API. */
    private static final byte[] CLIP = "clip".getBytes(StandardCharsets.US_ASCII);

    /** Share icon: no clip, a clip too big, no friends, then the clip goes to every follower. */
    @Test
    public void shareWithAllFriendsAfterItsChecks() throws Exception {
        followers();
        VideoRecorder.fileName = "";
        HomeMenuScreen home = mainMenu();
        Phone.press(home.shareIcon);
        Phone.answer("No video to upload,please record first.");

        clip(300001);
        home = mainMenu();
        Phone.press(home.shareIcon);
        Phone.answer("Sorry file size is big you cannot upload.");

        byte[] clip = clip(2000);
        home = mainMenu();
        Phone.press(home.shareIcon);
        Phone.answer("There are no friends to share video.");

        followers("Ravi", "ravi@mail.example", "Meena", MEENA);
        Phone.type(home.ticker, "Hello ~all");
        int sent = Phone.server.messages().size();
        Phone.press(home.shareIcon);
        Phone.press(Phone.waitFor(ShareScreen.class).shareAllItem);
        Phone.answer("Video shared successfully");
        Phone.waitFor(HomeMenuScreen.class);

        SeeMeeServer.Message m = last(sent);
        assertEquals(PRIYA, m.senderId);
        assertEquals("Hello ~all", m.text);
        assertEquals(Set.of("ravi@mail.example", MEENA), m.recipients);
        assertTrue(Arrays.equals(clip, Phone.server.video(m.referId)));
        assertTrue(m.publishTime <= System.currentTimeMillis());
        assertEquals("", VideoRecorder.fileName);
    }

    /**
     * The followers fetch unanswered: the share icon, the friends icon and Share Later's Next each
     * tell of a network problem and leave no progress shown.
     */
    @Test
    public void unansweredFollowerFetchesTellOfANetworkProblem() throws Exception {
        clip(2000);
        HomeMenuScreen home = mainMenu();
        Phone.unanswered(() -> {
            Phone.press(home.shareIcon);
            Phone.answer("Network problem please try again.");
            Phone.waitFor(HomeMenuScreen.class);
            Phone.press(home.friendsIcon);
            Phone.answer("Network problem please try again.");
            Phone.waitFor(HomeMenuScreen.class);
            Phone.command("Share Later");
            Phone.answer("Next", "Network Problem please try again.");
            Phone.waitFor(ShareLaterForm.class);
        });
    }

    /** Share to selected friends: only the friends checked get the clip. */
    @Test
    public void shareWithChosenFriends() throws Exception {
        followers("Ravi", "ravi@mail.example", "Meena", MEENA, "Arun", "9800000005");
        clip(2000);
        HomeMenuScreen home = mainMenu();
        int sent = Phone.server.messages().size();
        Phone.press(home.shareIcon);
        Phone.press(Phone.waitFor(ShareScreen.class).shareForwardItem);
        UploadForm form = Phone.waitFor(UploadForm.class);
        Phone.press(form.contactItems[1]);
        Phone.press(form.contactItems[2]);
        Phone.answer("Upload", "Video shared successfully");
        Phone.waitFor(HomeMenuScreen.class);

        SeeMeeServer.Message m = last(sent);
        assertEquals(Set.of(MEENA, "9800000005"), m.recipients);
    }

    /** A premium account's chosen friend gets the clip, its other friend does not. */
    @Test
    public void premiumShareWithAChosenFriendReachesThatFriendAlone() throws Exception {
        HomeMenuScreen home = Phone.logIn("ravi@mail.example", "ravi1234");
        loggedIn = false;
        clip(2000);
        int sent = Phone.server.messages().size();
        Phone.press(home.shareIcon);
        Phone.press(Phone.waitFor(ShareScreen.class).shareForwardItem);
        UploadForm form = Phone.waitFor(UploadForm.class);
        Phone.press(form.contactItems[1]);
        Phone.answer("Upload", "Video shared successfully");
        Phone.waitFor(HomeMenuScreen.class);

        SeeMeeServer.Message m = last(sent);
        assertEquals("ravi@mail.example", m.senderId);
        assertEquals(Set.of("9800000005"), m.recipients);
    }

    /**
     * The checks on the way to chosen friends, reached through Share Later with a clip too big:
     * no recording, a date not in the future, no friend checked, more than three friends without
     * a subscription, the clip's size. Nothing is sent.
     */
    @Test
    public void shareLaterAndChosenFriendsChecksInOrder() throws Exception {
        followers("Ravi", "ravi@mail.example", "Meena", MEENA, "Arun", "9800000005", "Lata", "9800000006",
                "Mohan", "9800000007");
        VideoRecorder.fileName = "";
        mainMenu();
        Phone.answer("Share Later", "Video is not recorded, Plz Recode it.");
        clip(300001);
        mainMenu();
        int sent = Phone.server.messages().size();
        Phone.command("Share Later");
        ShareLaterForm later = Phone.waitFor(ShareLaterForm.class);
        Phone.answer("Next", "Please Select Future Date.");
        pickFutureDay(later);
        Phone.command("Next");
        Phone.press(Phone.waitFor(ShareScreen.class).shareForwardItem);
        UploadForm form = Phone.waitFor(UploadForm.class);
        Phone.answer("Upload", "Please Select Friends ");
        for (int i = 0; i < 4; i++) {
            Phone.press(form.contactItems[i]);
        }
        Phone.answer("Upload", "You can select atmost 3 friends");
        for (int i = 1; i < 4; i++) {
            Phone.press(form.contactItems[i]);
        }
        Phone.answer("Upload", "Video size is big . you cannot upload the video.");
        assertSame(form, Phone.screen());
        assertEquals(sent, Phone.server.messages().size());
    }

    /** Share Later with a future day: the clip is delivered then, not before. */
    @Test
    public void shareLaterDeliversAtTheChosenTime() throws Exception {
        followers("Ravi", "ravi@mail.example", "Meena", MEENA);
        clip(2000);
        mainMenu();
        int sent = Phone.server.messages().size();
        Phone.command("Share Later");
        ShareLaterForm later = Phone.waitFor(ShareLaterForm.class);
        pickFutureDay(later);
        long time = later.dateField.getDate().getTime();
        Phone.command("Next");
        Phone.press(Phone.waitFor(ShareScreen.class).shareAllItem);
        Phone.answer("Video shared successfully");
        Phone.waitFor(HomeMenuScreen.class);

        SeeMeeServer.Message m = last(sent);
        assertEquals(time, m.publishTime);
        assertTrue(time > System.currentTimeMillis());
        assertEquals(Set.of("ravi@mail.example", MEENA), m.recipients);
        assertFalse(Phone.http("GET", "/TestSeeMee/sveets?sveeterId=ravi@mail.example&password=ravi1234", null, null)
                .contains("\"referId\":\"" + m.referId + "\""));
    }

    /** Reply via Gallery on a received video: the picked clip goes to the sender alone. */
    @Test
    public void replyToAReceivedVideoGoesToTheSenderAlone() throws Exception {
        followers("Ravi", "ravi@mail.example", "Meena", MEENA);
        Phone.upload("ravi@mail.example", "ravi1234", "from-ravi", "", CLIP);
        byte[] clip = clip(2000);
        // the clip lies on the memory card; no recording is pending
        VideoRecorder.fileName = "";
        SeeMyLife.isProffesionalVideoRecorded = false;
        HomeMenuScreen home = mainMenu();
        Phone.press(home.inboxIcon);
        Phone.press(Phone.waitFor(MessageBoxForm.class).receivedBox);
        Phone.press(Phone.waitFor(ReceivedListForm.class).items[0]);
        Phone.press(Phone.waitFor(ReplyScreen.class).galleryButton);
        Phone.press(Phone.waitFor(GalleryScreen.class).videoList);
        home = Phone.waitFor(HomeMenuScreen.class);
        int sent = Phone.server.messages().size();
        Phone.press(home.shareIcon);
        Phone.answer("Video shared successfully");
        Phone.waitFor(HomeMenuScreen.class);

        SeeMeeServer.Message m = last(sent);
        assertEquals(PRIYA, m.senderId);
        assertEquals(Set.of(RAVI_PHONE), m.recipients);
        assertTrue(Arrays.equals(clip, Phone.server.video(m.referId)));
        assertFalse(SeeMyLife.isReplyVideo);
    }

    /** Forwarding a sent video to all friends takes each follower's contact from "name: contact". */
    @Test
    public void forwardFromTheOutboxToAllFriends() throws Exception {
        followers("Ravi", "ravi@mail.example", "Meena", MEENA);
        String referId = Phone.upload(PRIYA, "priya123", "to-meena", "[" + MEENA + "]", CLIP);
        HomeMenuScreen home = mainMenu();
        Phone.press(home.inboxIcon);
        Phone.press(Phone.waitFor(MessageBoxForm.class).sharedBox);
        Phone.press(Phone.waitFor(SharedListForm.class).selectableItems[0]);
        Phone.press(Phone.waitFor(VideoOptionsScreen.class).forwardButton);
        Phone.press(Phone.waitFor(ShareScreen.class).shareAllItem);
        Phone.answer("Forwarded successfully.");
        Phone.waitFor(HomeMenuScreen.class);
        for (SeeMeeServer.Message m : Phone.server.messages()) {
            if (m.referId.equals(referId)) {
                assertEquals(Set.of(MEENA, "ravi@mail.example"), m.recipients);
                return;
            }
        }
        throw new AssertionError("no message " + referId);
    }

    // ------------------------------------------------------------------ helpers

    /** The main menu of the professional seed account, logged in on first use. */
    private static HomeMenuScreen mainMenu() throws Exception {
        if (!loggedIn) {
            Phone.logIn(PRIYA, "priya123");
            loggedIn = true;
        }
        BaseScreen shown = Phone.form();
        ScreenManager.navigateTo("MAINMENU_Screen", null, true);
        Phone.waitUntil(() -> Phone.screen() != shown && Phone.screen() instanceof HomeMenuScreen);
        return (HomeMenuScreen) Phone.screen();
    }

    /** Saves a clip of the given size where the recorder saves it and takes it as the recording. */
    private static byte[] clip(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) ('a' + i % 26);
        }
        String path = StoragePaths.downloadsDir + "Professional_" + SeeMyLife.SeeMeeID + "_SeeMee.3gp";
        assertTrue(VideoRecorder.saveFile(path, data));
        VideoRecorder.fileName = path;
        SeeMyLife.isProffesionalVideoRecorded = true;
        return data;
    }

    /** Chooses a day after today in the share later calendar, as a user does with its keys. */
    private static void pickFutureDay(ShareLaterForm form) {
        Calendar now = Calendar.getInstance();
        int last = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) == last) {
            // no later day this month: a tap on the month chooser moves on a month; in December
            // the year chooser (2100 down to 1901, wrapping) moves on a year instead (the
            // choosers take a tap, not the focus keys)
            boolean december = now.get(Calendar.MONTH) == Calendar.DECEMBER;
            Component chooser = december ? CalendarPanel.getYearChooser(form.dateField)
                    : CalendarPanel.getMonthChooser(form.dateField);
            int x = chooser.getAbsoluteX() + chooser.getWidth() / 2;
            int y = chooser.getAbsoluteY() + chooser.getHeight() / 2;
            GameUi.pointerPressed(Phone.ui(), x, y);
            GameUi.pointerReleased(Phone.ui(), x, y);
            Phone.idle();
            for (int i = 1; december && i < 199; i++) {
                Phone.key(Canvas.FIRE);
            }
            last = 1;
        }
        Phone.press(day(form.dateField, String.valueOf(last)));
        assertTrue(form.dateField.getDate().getTime() > System.currentTimeMillis());
    }

    private static Component day(Component c, String text) {
        if (c instanceof CalendarDay && c.isEnabled() && text.equals(((CalendarDay) c).getText())) {
            return c;
        }
        if (c instanceof Container) {
            for (int i = 0; i < ((Container) c).getComponentCount(); i++) {
                Component found = day(((Container) c).getComponent(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The one message sent since the server held sent messages. */
    private static SeeMeeServer.Message last(int sent) {
        List<SeeMeeServer.Message> all = Phone.server.messages();
        assertEquals(sent + 1, all.size());
        return all.get(sent);
    }

    /** Sets the followers of the professional account through the server's API: name, contact pairs. */
    private static void followers(String... pairs) throws Exception {
        Phone.start();
        StringBuffer json = new StringBuffer("{\"delete\":[");
        List<SeeMeeServer.Follower> old = Phone.server.account(PRIYA).followers;
        for (int i = 0; i < old.size(); i++) {
            json.append(i > 0 ? "," : "").append('"').append(old.get(i).contact()).append('"');
        }
        json.append("],\"add\":[");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i > 0 ? "," : "").append("{\"name\":\"").append(pairs[i]).append("\",\"contact\":\"")
                    .append(pairs[i + 1]).append("\"}");
        }
        json.append("]}");
        Phone.http("GET", "/TestSeeMee/updateFollowers?sveeterId=" + PRIYA + "&password=priya123&requestJson="
                + URLEncoder.encode(json.toString(), StandardCharsets.UTF_8), null, null);
        assertEquals(pairs.length / 2, Phone.server.account(PRIYA).followers.size());
    }
}
