/*
 * Drives the phone screens through the Phone helper (log in, press, fire commands, answer dialogs,
 * wait for screens) against a running SeeMeeServer, then compares what the friends screen shows
 * with the follower records the server holds. Both sides are reduced to "name: contact" strings:
 * labels() reads them from the form and followers() builds them from the server account.
 * openFriends must come first in every test, because the picker, manual entry and delete commands
 * all hang off the friends screen. After a command that rebuilds that screen, reloaded() hands
 * back the new instance, since the old form stays in memory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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

    @Test
    public void friendsIconListsTheAccountsFollowers() throws Exception {
        FriendsForm form = openFriends("priya@mail.example", "priya123");
        // The seeded account has exactly these two followers in this order, and the screen must
        // list them in the same order as the server.
        assertEquals(List.of("Ravi Kumar: ravi@mail.example", "Meena Rao: 919800000004"), labels(form));
        assertEquals(followers("priya@mail.example"), labels(form));
    }

    @Test
    public void phoneBookContactsAreCheckedSelectedThenSentByUpdate() throws Exception {
        // Phone.register returns the new account's id; the tests use its password fresh123, and
        // the account starts with no followers, so openFriends Oks the no-friends dialog.
        String id = Phone.register();
        openFriends(id, "fresh123");
        // Before anything is picked, Update has nothing pending and only shows a dialog.
        Phone.answer("Update", "No new contacts are added to update.");
        ContactPickerScreen picker = openPicker("Add From Contacts");
        // Selecting with no label pressed is refused; pressing a label checks that contact.
        Phone.answer("select Friends", "Please select a contact.");
        Phone.press(contact(picker, "Anna Miller: 447700900123"));
        Phone.press(contact(picker, "Marc Dupont: 0612345678"));
        Phone.command("select Friends");
        FriendsForm form = Phone.waitFor(FriendsForm.class);
        // PhoneBookScreen cuts the contact after ": " at the colon, keeping the blank
        assertEquals("[Anna Miller: 447700900123, Marc Dupont: 0612345678]",
                labels(form).toString().replace(":  ", ": "));
        // Picking only changes the screen: the server list stays empty until Update sends the
        // added contacts.
        assertEquals(List.of(), followers(id));

        Phone.answer("Update", "Friend List updated sucessfully.");
        // The success dialog is Ok-ed by answer, after which a fresh FriendsForm is built from the
        // server's list.
        FriendsForm reloaded = reloaded(form);
        assertEquals(List.of("Anna Miller: 447700900123", "Marc Dupont: 0612345678"), followers(id));
        assertEquals(followers(id), labels(reloaded));
    }

    @Test
    public void manualEntryChecksNameAndContactThenUpdateSendsIt() throws Exception {
        String id = Phone.register();
        openFriends(id, "fresh123");
        Phone.command("Add Friends Manually");
        ManualEntryForm entry = Phone.waitFor(ManualEntryForm.class);
        // Each missing field has its own message: both empty, then contact empty, then name empty.
        Phone.answer("Save", "Please Enter Name & Email/Phno.");
        Phone.type(entry.nameField, "Tom Lee");
        Phone.answer("Save", "Please Enter Email/Phno.");
        Phone.type(entry.nameField, "");
        Phone.type(entry.contactField, "tom@example.com");
        Phone.answer("Save", "Please Enter Name.");
        Phone.type(entry.nameField, "Tom Lee");
        Phone.command("Save");
        FriendsForm form = Phone.waitFor(FriendsForm.class);
        assertEquals(List.of("Tom Lee: tom@example.com"), labels(form));

        Phone.answer("Update", "Friend List updated sucessfully.");
        FriendsForm reloaded = reloaded(form);
        assertEquals(List.of("Tom Lee: tom@example.com"), followers(id));
        assertEquals(followers(id), labels(reloaded));
        // The saved entry went with the update: nothing is left to send.
        Phone.answer("Update", "No new contacts are added to update.");
    }

    @Test
    public void deleteSendsTheCheckedFriendsAndAnEmptyListHasNoneToDelete() throws Exception {
        String id = Phone.register();
        // Seeds two followers straight through the server API. URLEncoder writes spaces as '+',
        // and they are turned into %20 so the names keep their blanks.
        String reply = Phone.http("GET", "/TestSeeMee/updateFollowers?sveeterId=" + id + "&password=fresh123&requestJson="
                + URLEncoder.encode("{\"add\":[{\"contact\":\"0341234567\",\"name\":\"Hery Rakoto\"},"
                + "{\"contact\":\"sara@example.net\",\"name\":\"Sara Lind\"}],\"delete\":[]}", StandardCharsets.UTF_8)
                        .replace("+", "%20"), null, null);
        assertTrue(reply, reply.contains("\"success\""));
        FriendsForm form = openFriends(id, "fresh123");
        // Checks only the second label (Sara Lind), so the delete must leave the first one.
        Phone.press(form.friendLabels[1]);
        Phone.command("Delete Friends");
        form = reloaded(form);
        assertEquals(List.of("Hery Rakoto: 0341234567"), followers(id));
        assertEquals(followers(id), labels(form));

        Phone.press(form.friendLabels[0]);
        // Deleting the last friend leaves the account empty, so the rebuilt screen opens with the
        // no-friends dialog, which is answered here.
        Phone.answer("Delete Friends", "Sorry you don't have friends.");
        form = reloaded(form);
        assertEquals(List.of(), followers(id));
        // With no followers the form leaves friendLabels null, and labels() turns that into an
        // empty list.
        assertNull(form.friendLabels);
        Phone.answer("Delete Friends", "There are no friends to delete.");
    }

    @Test
    public void referSendsTheCheckedPhoneContact() throws Exception {
        // Seeded account; its followers are read first to prove that referring adds none.
        String id = "priya@mail.example";
        List<String> friends = followers(id);
        openFriends(id, "priya123");
        ContactPickerScreen picker = openPicker("Refer a friend");
        // A picker opened for referring offers no select command, only Refer Friend.
        assertNull(picker.selectFriendsCommand);
        Phone.answer("Refer Friend", "Please select a contact.");
        // The picker lists e-mail contacts too, as their own "name: e-mail" labels.
        Phone.press(contact(picker, "Anna Miller: anna.miller@example.org"));
        Phone.answer("Refer Friend", "Refered Successfully.");
        Phone.waitFor(FriendsForm.class);
        // The server records a referral as "id -> name contact".
        assertTrue(Phone.server.recommendations().toString(),
                Phone.server.recommendations().contains(id + " -> Anna Miller anna.miller@example.org"));
        assertEquals(friends, followers(id));
    }

    @Test
    public void anUpdateThatFailsKeepsTheAddedContactForTheRetry() throws Exception {
        String id = Phone.register();
        openFriends(id, "fresh123");
        Phone.command("Add Friends Manually");
        ManualEntryForm entry = Phone.waitFor(ManualEntryForm.class);
        Phone.type(entry.nameField, "Tom Lee");
        Phone.type(entry.contactField, "tom@example.com");
        Phone.command("Save");
        Phone.waitFor(FriendsForm.class);
        // Phone.unanswered runs the Update while the server gives no answer, and the failure
        // dialog must still appear; the manually added contact stays pending.
        Phone.unanswered(() -> Phone.answer("Update", "Friend List not updated"));
        // the server replacement started again from its seed data
        Phone.register("Fresh", id, "fresh123", "919800009999");
        // The retry sends Tom Lee, kept from the failed attempt, without entering him again.
        Phone.answer("Update", "Friend List updated sucessfully.");
        Phone.waitFor(FriendsForm.class);
        assertEquals(List.of("Tom Lee: tom@example.com"), followers(id));
    }

    @Test
    public void aContactWithoutNumberIsPassedOverAndAnUnreadablePhoneBookIsReported() throws Exception {
        openFriends(Phone.register(), "fresh123");
        Path book = Files.createTempFile("contacts", ".txt");
        // Semicolon fields appear to be family name, given name, number and e-mail; Ned has no
        // number and must be skipped, so only Anna Miller is listed.
        Files.writeString(book, "Nobody;Ned;;ned@example.com\nMiller;Anna;447700900123\n");
        // Kept so the finally block restores the stub phone book for the other tests.
        String contacts = System.getProperty("contacts.file");
        try {
            System.setProperty("contacts.file", book.toString());
            Phone.command("Add From Contacts");
            ContactPickerScreen picker = Phone.waitFor(ContactPickerScreen.class);
            Phone.waitUntil(() -> picker.itemCount == 1);
            contact(picker, "Anna Miller: 447700900123");
            Phone.command("Back");
            // Back returns to the friends screen, which for this empty account shows the
            // no-friends dialog again.
            Phone.answer("Sorry you don't have friends.");
            Phone.waitFor(FriendsForm.class);

            // A path that does not exist makes the phone book unreadable.
            System.setProperty("contacts.file", book + ".gone");
            Phone.command("Add From Contacts");
            Phone.answer("Cannot read the phone book");
            Phone.waitFor(FriendsForm.class);
        } finally {
            System.setProperty("contacts.file", contacts);
        }
    }

    /** Logs in and opens the friends screen from the main menu's friends icon. */
    private static FriendsForm openFriends(String id, String password) throws Exception {
        Phone.press(Phone.logIn(id, password).friendsIcon);
        // An account without followers gets a dialog that must be Ok-ed before the form appears.
        if (followers(id).isEmpty()) {
            Phone.answer("Sorry you don't have friends.");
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
        // Identity matters: the old form is also a FriendsForm, so instanceof alone would pass at
        // once.
        Phone.waitUntil(() -> Phone.screen() instanceof FriendsForm && Phone.screen() != old);
        assertNotSame(old, Phone.screen());
        return (FriendsForm) Phone.screen();
    }

    /**
     * Linear search over the first itemCount entries; a missing text fails the test with that text
     * in the message.
     */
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
        // Keeps the server's stored order, which the screen is expected to match.
        for (SeeMeeServer.Follower f : Phone.server.account(id).followers) {
            texts.add(f.name() + ": " + f.contact());
        }
        return texts;
    }
}
