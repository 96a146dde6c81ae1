package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendatra.seemee.main.ScreenManager;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import server.SeeMeeServer;

/**
 * Friends: the followers list, adding from the phone book (stubs/contacts.txt) and by hand, the
 * update that sends the added ones, deleting checked friends and referring a phone contact. Each
 * test but the first works on an account registered through the server's API.
 */
public class FriendJobsTest {

    private static int accounts;

    @Test
    public void friendsIconListsTheAccountsFollowers() throws Exception {
        FriendsForm form = openFriends("priya@mail.example", "priya123");
        assertEquals(List.of("Ravi Kumar: ravi@mail.example", "Meena Rao: 919800000004"), labels(form));
        assertEquals(followers("priya@mail.example"), labels(form));
    }

    @Test
    public void phoneBookContactsAreCheckedSelectedThenSentByUpdate() throws Exception {
        String id = register();
        openFriends(id, "fresh123");
        answer("Update", "No new contacts are added to update.");
        ContactPickerScreen picker = openPicker("Add From Contacts");
        answer("select Friends", "Please select a contact.");
        Phone.press(contact(picker, "Anna Miller: 447700900123"));
        Phone.press(contact(picker, "Marc Dupont: 0612345678"));
        Phone.command("select Friends");
        FriendsForm form = Phone.waitFor(FriendsForm.class);
        // PhoneBookScreen cuts the contact after ": " at the colon, keeping the blank
        assertEquals("[Anna Miller: 447700900123, Marc Dupont: 0612345678]",
                labels(form).toString().replace(":  ", ": "));
        assertEquals(List.of(), followers(id));

        answer("Update", "Friend List updated sucessfully.");
        FriendsForm reloaded = reloaded(form);
        assertEquals(List.of("Anna Miller: 447700900123", "Marc Dupont: 0612345678"), followers(id));
        assertEquals(followers(id), labels(reloaded));
    }

    @Test
    public void manualEntryChecksNameAndContactThenUpdateSendsIt() throws Exception {
        String id = register();
        openFriends(id, "fresh123");
        Phone.command("Add Friends Manually");
        ManualEntryForm entry = Phone.waitFor(ManualEntryForm.class);
        answer("Save", "Please Enter Name & Email/Phno.");
        Phone.type(entry.nameField, "Tom Lee");
        answer("Save", "Please Enter Email/Phno.");
        Phone.type(entry.nameField, "");
        Phone.type(entry.contactField, "tom@example.com");
        answer("Save", "Please Enter Name.");
        Phone.type(entry.nameField, "Tom Lee");
        Phone.command("Save");
        FriendsForm form = Phone.waitFor(FriendsForm.class);
        assertEquals(List.of("Tom Lee: tom@example.com"), labels(form));

        answer("Update", "Friend List updated sucessfully.");
        FriendsForm reloaded = reloaded(form);
        assertEquals(List.of("Tom Lee: tom@example.com"), followers(id));
        assertEquals(followers(id), labels(reloaded));
        // The saved entry went with the update: nothing is left to send.
        answer("Update", "No new contacts are added to update.");
    }

    @Test
    public void deleteSendsTheCheckedFriendsAndAnEmptyListHasNoneToDelete() throws Exception {
        String id = register();
        String reply = get("/TestSeeMee/updateFollowers?sveeterId=" + id + "&password=fresh123&requestJson="
                + URLEncoder.encode("{\"add\":[{\"contact\":\"0341234567\",\"name\":\"Hery Rakoto\"},"
                + "{\"contact\":\"sara@example.net\",\"name\":\"Sara Lind\"}],\"delete\":[]}", StandardCharsets.UTF_8)
                .replace("+", "%20"));
        assertTrue(reply, reply.contains("\"success\""));
        FriendsForm form = openFriends(id, "fresh123");
        Phone.press(form.friendLabels[1]);
        Phone.command("Delete Friends");
        form = reloaded(form);
        assertEquals(List.of("Hery Rakoto: 0341234567"), followers(id));
        assertEquals(followers(id), labels(form));

        Phone.press(form.friendLabels[0]);
        Phone.command("Delete Friends");
        Phone.waitForDialog("Sorry you don't have friends.");
        Phone.command("Ok");
        form = reloaded(form);
        assertEquals(List.of(), followers(id));
        assertNull(form.friendLabels);
        answer("Delete Friends", "There are no friends to delete.");
    }

    @Test
    public void referSendsTheCheckedPhoneContact() throws Exception {
        String id = "priya@mail.example";
        List<String> friends = followers(id);
        openFriends(id, "priya123");
        ContactPickerScreen picker = openPicker("Refer a friend");
        assertNull(picker.selectFriendsCommand);
        answer("Refer Friend", "Please select a contact.");
        Phone.press(contact(picker, "Anna Miller: anna.miller@example.org"));
        answer("Refer Friend", "Refered Successfully.");
        Phone.waitFor(FriendsForm.class);
        assertTrue(Phone.server.recommendations().toString(),
                Phone.server.recommendations().contains(id + " -> Anna Miller anna.miller@example.org"));
        assertEquals(friends, followers(id));
    }

    /** Logs in and opens the friends screen from the main menu's friends icon. */
    private static FriendsForm openFriends(String id, String password) throws Exception {
        Phone.start();
        ScreenManager.navigateTo("LOGIN_Screen", null, true);
        LoginScreen3 login = Phone.waitFor(LoginScreen3.class);
        Phone.type(login.idField, id);
        Phone.type(login.passwordField, password);
        Phone.command("Login");
        Phone.press(Phone.waitFor(HomeMenuScreen.class).friendsIcon);
        if (followers(id).isEmpty()) {
            Phone.waitForDialog("Sorry you don't have friends.");
            Phone.command("Ok");
        }
        return Phone.waitFor(FriendsForm.class);
    }

    /** Fires the friends screen's command that opens the phone book and waits for its contacts. */
    private static ContactPickerScreen openPicker(String command) {
        Phone.command(command);
        ContactPickerScreen picker = Phone.waitFor(ContactPickerScreen.class);
        // stubs/contacts.txt: six contacts with a phone number, three of them with an e-mail
        Phone.waitUntil(() -> picker.itemCount == 9);
        return picker;
    }

    /** The friends screen built after the given one, once its Ok-ed dialogs are gone. */
    private static FriendsForm reloaded(FriendsForm old) {
        Phone.waitUntil(() -> Phone.screen() instanceof FriendsForm && Phone.screen() != old);
        assertNotSame(old, Phone.screen());
        return (FriendsForm) Phone.screen();
    }

    /** Fires the command and answers Ok to the dialog with the given words it brings up. */
    private static void answer(String command, String words) {
        Phone.command(command);
        Phone.waitForDialog(words);
        Phone.command("Ok");
    }

    private static Label contact(ContactPickerScreen picker, String text) {
        for (int i = 0; i < picker.itemCount; i++) {
            if (text.equals(picker.items[i].getText())) {
                return picker.items[i];
            }
        }
        throw new AssertionError("no contact " + text);
    }

    private static List<String> labels(FriendsForm form) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; form.friendLabels != null && i < form.friendLabels.length; i++) {
            texts.add(form.friendLabels[i].getText());
        }
        return texts;
    }

    /** The account's followers on the server, as the friends screen writes them. */
    private static List<String> followers(String id) {
        List<String> texts = new ArrayList<>();
        for (SeeMeeServer.Follower f : Phone.server.account(id).followers) {
            texts.add(f.name() + ": " + f.contact());
        }
        return texts;
    }

    /** Registers a new account through the server's API; it has no friends. */
    private static String register() throws Exception {
        Phone.start();
        String id = "friends" + (++accounts) + "@mail.example";
        String reply = get("/TestSeeMee/register?name=Friends%20" + accounts + "&emailId=" + id
                + "&password=fresh123&phoneNumber=9197000001" + (10 + accounts) + "&isPic=0");
        assertTrue(reply, reply.contains("\"success\""));
        return id;
    }

    private static String get(String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + SeeMeeServer.PORT + path))
                .build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }
}
