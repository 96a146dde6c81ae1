/*
 * Posts messages to the server as one account through Phone.upload and then walks the other
 * account's phone screens to the inbox or outbox, the message detail, the players and the forward
 * screen. Results are checked on both sides: screen labels, dialog text and files on the
 * emulator's card against the server's message records, likes, comments, recipients and request
 * counts. Helpers open each screen in order (log in, inbox, list, detail), so each detail test
 * starts from a fresh login. Two tests stop the server and start a new one in Phone.server, which
 * later lookups through message() and countReceived() then read.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fendatra.seemee.main.ScreenHistory;
import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

import server.SeeMeeServer;

/**
 * Inbox and outbox: the received and the sent lists, the received detail (sender, likes,
 * comments, downloads, streams) and the sent detail (downloads, streams, forwarding). Messages are
 * posted to the server from test code as the sending account.
 */
public class MessageJobsTest {

    private static final String RAVI = "ravi@mail.example";
    private static final String PRIYA = "priya@mail.example";
    /** The clip the senders share. */
    private static final byte[] CLIP = phone.VideoClip.record(0, 2500);

    @Test
    public void inboxListsReceivedAndSentMessages() throws Exception {
        // Phone.upload takes sender, password, text, recipient and clip, and returns the message's
        // referId.
        Phone.upload(PRIYA, "priya123", "Inbox hello", RAVI, CLIP);
        Phone.upload(RAVI, "ravi1234", "Outbox hello", PRIYA, CLIP);
        MessageBoxForm box = openInbox(RAVI, "ravi1234");
        Phone.press(box.receivedBox);
        ReceivedListForm list = Phone.waitFor(ReceivedListForm.class);
        item(list.items, "Priya Shah: Inbox hello");
        // The list must hold every message the server has for Ravi, counted by id or phone number,
        // not just the one posted here.
        assertEquals(countReceived(RAVI), list.items.length);
        Phone.command("Back");
        box = Phone.waitFor(MessageBoxForm.class);
        Phone.press(box.sharedBox);
        SharedListForm sent = Phone.waitFor(SharedListForm.class);
        // Sent messages are labelled "Message: <text>", without a recipient name.
        item(sent.selectableItems, "Message: Outbox hello");
    }

    @Test
    public void emptyInboxAndOutboxSaySo() throws Exception {
        String id = Phone.register();
        MessageBoxForm box = openInbox(id, "fresh123");
        Phone.press(box.receivedBox);
        Phone.answer("Sorry no messages in Inbox.");
        Phone.press(box.sharedBox);
        Phone.answer("Sorry no messages in Outbox.");
        // Both empty boxes only show a dialog and leave the same box screen in place.
        assertTrue(Phone.screen() == box);
    }

    @Test
    public void inboxWithARecordedClipAsksToDiscardItFirst() throws Exception {
        HomeMenuScreen menu = Phone.logIn(RAVI, "ravi1234");
        // Opens the record screen by its registered name, records for half a second and stops,
        // leaving a clip file on the card.
        ScreenManager.navigateTo("RECORDSEEMEEVIDEO_Screen", null, true);
        Phone.waitFor(VideoRecordScreen.class);
        Phone.command("Record");
        Phone.sleep(500);
        Phone.answer("Stop", "Video recorded successfully.");
        menu = Phone.waitFor(HomeMenuScreen.class);
        Path clip = card(VideoRecorder.fileName);
        assertTrue(Files.exists(clip));

        Phone.press(menu.inboxIcon);
        // Having a recorded clip makes the inbox icon ask first; Cancel keeps the clip and stays
        // on the menu.
        Phone.waitForDialog("Do you want to discard.");
        Phone.command("Cancel");
        Phone.waitUntil(() -> Phone.screen() instanceof HomeMenuScreen);
        assertTrue(Files.exists(clip));

        Phone.press(menu.inboxIcon);
        // Ok-ing the question deletes the clip file, clears the recorded flag and only then opens
        // the inbox.
        Phone.answer("Do you want to discard.");
        Phone.waitFor(MessageBoxForm.class);
        assertFalse(Files.exists(clip));
        assertFalse(SeeMyLife.isProffesionalVideoRecorded);
    }

    @Test
    public void receivedDetailShowsSenderAndTakesLikesAndComments() throws Exception {
        String referId = Phone.upload(PRIYA, "priya123", "Rate me", RAVI, CLIP);
        ReplyScreen detail = openReceived(RAVI, "ravi1234", "Priya Shah: Rate me");
        String shown = Phone.dialogText();
        // The detail dialog joins its fields with '|' and shows the sender's name in capitals.
        assertTrue(shown, shown.startsWith("PRIYA SHAH|Message: Rate me|"));
        assertEquals("0 Like", detail.likeButton.getText());

        Phone.press(detail.likeButton);
        assertEquals("1 Like", detail.likeButton.getText());
        // The like reaches the server under the viewer's id.
        assertEquals(List.of(RAVI), List.copyOf(message(referId).likes));
        // Disliking after a like moves the vote: likes fall back to 0 and dislikes rise to 1.
        Phone.press(detail.dislikeButton);
        assertEquals("0 Like", detail.likeButton.getText());
        assertEquals("1 DisLike", detail.dislikeButton.getText());

        Phone.type(detail.inputField, "Nice clip");
        Phone.press(detail.postButton);
        ReplyScreen before = detail;
        // Posting a comment rebuilds the detail screen, so the test waits for a new instance
        // rather than the one it holds.
        Phone.waitUntil(() -> Phone.screen() instanceof ReplyScreen && Phone.screen() != before);
        // Searched through the whole component tree, because the comment sits in nested
        // containers.
        MarqueeLabel comment = label(Phone.screen(), "Nice clip");
        assertNotNull(Phone.describe(Phone.screen()), comment);
        assertNotNull("commenter's picture", comment.getIcon());
        // The dislike count must survive the rebuild.
        assertEquals("1 DisLike", ((ReplyScreen) Phone.screen()).dislikeButton.getText());
        assertEquals("Nice clip", message(referId).comments.get(0).text());
        Phone.command("Back");
        Phone.waitFor(ReceivedListForm.class);
    }

    /** A password with '&' and '#' logs in, reads the inbox and posts a comment intact. */
    @Test
    public void aPasswordWithReservedCharactersReadsAndComments() throws Exception {
        // Phone.register here takes name, id, password and phone number.
        Phone.register("Kiran Rao", "kiran@mail.example", "ki&ra#1", "919876500001");
        String referId = Phone.upload(PRIYA, "priya123", "For Kiran", "kiran@mail.example", CLIP);
        ReplyScreen detail = openReceived("kiran@mail.example", "ki&ra#1", "Priya Shah: For Kiran");
        Phone.type(detail.inputField, "Nice");
        Phone.press(detail.postButton);
        // The comment reaching the server shows that the password with '&' and '#' was sent intact
        // for both the inbox and the post.
        Phone.waitUntil(() -> message(referId).comments.size() == 1);
    }

    /** A download the server answers with an error page says so and saves nothing. */
    @Test
    public void aRefusedDownloadIsReportedAndSavesNothing() throws Exception {
        Phone.upload(PRIYA, "priya123", "Soon gone", RAVI, CLIP);
        ReplyScreen detail = openReceived(RAVI, "ravi1234", "Priya Shah: Soon gone");
        // the server replacement starts again from its seed data, without the message
        Phone.server.stop();
        Phone.server = SeeMeeServer.start();
        // Files already saved by earlier downloads are counted, so only a new file would change
        // the total.
        Path downloads = card("file:///e/SeeMee/Downloads/");
        Files.createDirectories(downloads);
        long saved;
        try (Stream<Path> files = Files.list(downloads)) {
            saved = files.count();
        }
        Phone.press(detail.downloadHighButton);
        // The error dialog carries the HTTP status the server answered with.
        Phone.answer("Bad Video Unable To Download and Play : HTTP 404");
        try (Stream<Path> files = Files.list(downloads)) {
            assertEquals(saved, files.count());
        }
    }

    @Test
    public void receivedDetailDownloadsAndStreamsTheClip() throws Exception {
        String referId = Phone.upload(PRIYA, "priya123", "Watch me", RAVI, CLIP);
        ReplyScreen detail = openReceived(RAVI, "ravi1234", "Priya Shah: Watch me");
        // Files are saved under the sender's name plus a quality suffix; the received high-quality
        // button answers with a capital S in its notice.
        downloadAndPlay(detail.downloadHighButton, "Downloaded Successfully.", referId, "Priya Shah_highQuality");
        detail = Phone.waitFor(ReplyScreen.class);
        downloadAndPlay(detail.downloadNormalButton, "Downloaded successfully.", referId, "Priya Shah_lowQuality");
        detail = Phone.waitFor(ReplyScreen.class);
        stream(detail.playHighButton, referId, "histream");
        detail = Phone.waitFor(ReplyScreen.class);
        stream(detail.playNormalButton, referId, "lostream");
        Phone.waitFor(ReplyScreen.class);
    }

    @Test
    public void sentDetailDownloadsAndStreamsTheClip() throws Exception {
        String referId = Phone.upload(RAVI, "ravi1234", "Sent clip", PRIYA, CLIP);
        VideoOptionsScreen detail = openSent(RAVI, "ravi1234", "Message: Sent clip");
        // The sent detail dialog starts with the message and then its sent time.
        assertTrue(Phone.dialogText().startsWith("Message: Sent clip|Sent: "));
        downloadAndPlay(detail.highDownloadButton, "Downloaded successfully.", referId, "Sent clip_highQuality");
        detail = Phone.waitFor(VideoOptionsScreen.class);
        downloadAndPlay(detail.normalDownloadButton, "Downloaded successfully.", referId, "Sent clip_lowQuality");
        detail = Phone.waitFor(VideoOptionsScreen.class);
        stream(detail.highPlayButton, referId, "histream");
        detail = Phone.waitFor(VideoOptionsScreen.class);
        stream(detail.normalPlayButton, referId, "lostream");
        Phone.waitFor(VideoOptionsScreen.class);
    }

    @Test
    public void sentMessageIsForwardedToFriendsOrSaysThereAreNone() throws Exception {
        String referId = Phone.upload(RAVI, "ravi1234", "Pass it on", PRIYA, CLIP);
        VideoOptionsScreen detail = openSent(RAVI, "ravi1234", "Message: Pass it on");
        Phone.press(detail.forwardButton);
        ShareScreen share = Phone.waitFor(ShareScreen.class);
        Phone.press(share.shareAllItem);
        Phone.waitForDialog("Forwarded successfully.");
        // Forwarding to all friends must add this contact to the message's recipients on the
        // server.
        assertTrue(message(referId).recipients.toString(), message(referId).recipients.contains("9800000005"));
        Phone.command("Ok");
        Phone.waitFor(HomeMenuScreen.class);

        String id = Phone.register();
        // An empty recipient lets the fresh account have a sent message and still no friends.
        Phone.upload(id, "fresh123", "Nobody to tell", "", CLIP);
        detail = openSent(id, "fresh123", "Message: Nobody to tell");
        Phone.press(detail.forwardButton);
        Phone.answer("There are no friends to forward video.");
        // With no friends, forwarding only shows a dialog and keeps the detail screen.
        assertTrue(Phone.screen() == detail);
    }

    @Test
    public void refreshShowsMessagesThatCameAfterTheListOpened() throws Exception {
        Phone.upload(PRIYA, "priya123", "Early", RAVI, CLIP);
        Phone.upload(RAVI, "ravi1234", "Early sent", PRIYA, CLIP);
        MessageBoxForm box = openInbox(RAVI, "ravi1234");
        Phone.press(box.receivedBox);
        ReceivedListForm list = Phone.waitFor(ReceivedListForm.class);
        Phone.upload(PRIYA, "priya123", "Late", RAVI, CLIP);
        Phone.command("Refresh");
        // Refresh rebuilds the list screen, which must then include the message posted after it
        // opened.
        Phone.waitUntil(() -> Phone.screen() instanceof ReceivedListForm && Phone.screen() != list);
        item(((ReceivedListForm) Phone.screen()).items, "Priya Shah: Late");
        Phone.command("Back");
        box = Phone.waitFor(MessageBoxForm.class);

        Phone.press(box.sharedBox);
        SharedListForm sent = Phone.waitFor(SharedListForm.class);
        Phone.upload(RAVI, "ravi1234", "Late sent", PRIYA, CLIP);
        Phone.command("Refresh");
        Phone.waitUntil(() -> Phone.screen() instanceof SharedListForm && Phone.screen() != sent);
        item(((SharedListForm) Phone.screen()).selectableItems, "Message: Late sent");
        Phone.command("Back");
        Phone.waitFor(MessageBoxForm.class);
    }

    @Test
    public void refreshWithoutTheServerSaysSoAndKeepsTheList() throws Exception {
        Phone.upload(PRIYA, "priya123", "Kept", RAVI, CLIP);
        MessageBoxForm box = openInbox(RAVI, "ravi1234");
        Phone.press(box.receivedBox);
        ReceivedListForm list = Phone.waitFor(ReceivedListForm.class);
        Phone.server.stop();
        try {
            // With the server down, Refresh shows the network dialog; the finally block starts a
            // new server so later tests have one.
            Phone.answer("Refresh", "Network problem please try again.");
        } finally {
            Phone.server = SeeMeeServer.start();
        }
        // The old list must stay on screen, and its item must still open the detail.
        Phone.waitUntil(() -> Phone.screen() == list);
        Phone.press(item(list.items, "Priya Shah: Kept"));
        Phone.waitFor(ReplyScreen.class);
    }

    // ------------------------------------------------------------------ helpers

    private static MessageBoxForm openInbox(String id, String password) throws Exception {
        Phone.press(Phone.logIn(id, password).inboxIcon);
        return Phone.waitFor(MessageBoxForm.class);
    }

    private static ReplyScreen openReceived(String id, String password, String text) throws Exception {
        Phone.press(openInbox(id, password).receivedBox);
        Phone.press(item(Phone.waitFor(ReceivedListForm.class).items, text));
        return Phone.waitFor(ReplyScreen.class);
    }

    private static VideoOptionsScreen openSent(String id, String password, String text) throws Exception {
        Phone.press(openInbox(id, password).sharedBox);
        Phone.press(item(Phone.waitFor(SharedListForm.class).selectableItems, text));
        return Phone.waitFor(VideoOptionsScreen.class);
    }

    /** Downloads with the button, checks the file on the card, sees its player open, and leaves it. */
    private static void downloadAndPlay(SelectableItem button, String notice, String referId, String name)
            throws Exception {
        Phone.press(button);
        Phone.waitForDialog(notice);
        Path file;
        // The saved file is found by name prefix; orElseThrow fails the test when no file was
        // written.
        try (Stream<Path> files = Files.list(card("file:///e/SeeMee/Downloads/"))) {
            file = files.filter(p -> p.getFileName().toString().startsWith(name)).findFirst().orElseThrow();
        }
        // The saved bytes must equal the video the server stores for this message.
        assertArrayEquals(Phone.server.video(referId), Files.readAllBytes(file));
        Phone.command("Ok");
        Phone.waitFor(VideoPlayerView.class);
        // The player receives the file URL in the "key" parameter of the newest history entry.
        assertEquals("file:///e/SeeMee/Downloads/" + file.getFileName(),
                ScreenHistory.getInstance().peekParams().get("key"));
        Phone.command("Back");
    }

    /** Plays with the button: the streaming player opens, asks the server for the stream, and is left. */
    private static void stream(SelectableItem button, String referId, String kind) {
        String path = "/TestSeeMee/videos/" + referId + "/" + kind + ".3gp";
        // Read before the press, so requests from earlier streams of the same path don't satisfy
        // the wait.
        int before = Phone.server.requests(path);
        Phone.press(button);
        Phone.waitFor(VideoPlayerScreen.class);
        Phone.waitUntil(() -> Phone.server.requests(path) > before);
        Phone.command("Back");
    }

    private static SelectableItem item(SelectableItem[] items, String text) {
        // Collects every label seen, so a failure lists what the screen did offer.
        StringBuffer all = new StringBuffer();
        for (SelectableItem item : items) {
            if (text.equals(item.getText())) {
                return item;
            }
            all.append(item.getText()).append('|');
        }
        throw new AssertionError("no item " + text + " in " + all);
    }

    /**
     * Depth-first search returning the first MarqueeLabel with exactly this text, or null when
     * none matches.
     */
    private static MarqueeLabel label(Component c, String text) {
        if (c instanceof MarqueeLabel && text.equals(((MarqueeLabel) c).getText())) {
            return (MarqueeLabel) c;
        }
        if (c instanceof Container) {
            for (int i = 0; i < ((Container) c).getComponentCount(); i++) {
                MarqueeLabel found = label(((Container) c).getComponent(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The file behind a file:///e/... URL on the emulator's memory card. */
    private static Path card(String url) {
        return Phone.CARD.resolve(url.substring("file:///e/".length()));
    }

    private static SeeMeeServer.Message message(String referId) {
        // Looks the message up on the current server by referId and fails the test when it is
        // absent.
        for (SeeMeeServer.Message m : Phone.server.messages()) {
            if (m.referId.equals(referId)) {
                return m;
            }
        }
        throw new AssertionError("no message " + referId);
    }

    private static int countReceived(String id) {
        String phone = Phone.server.account(id).phone;
        int n = 0;
        for (SeeMeeServer.Message m : Phone.server.messages()) {
            // Recipients may be stored as account id or phone number, so both are matched.
            if (m.recipients.contains(id) || m.recipients.contains(phone)) {
                n++;
            }
        }
        return n;
    }
}
