/*
 * Drives the account flows of the running program through the Phone helper and checks the outcome
 * on the screen, on the SeeMeeServer test server and in the record stores. A test typically
 * reaches a screen through startup(), logIn() or editProfile(), types into the form's fields, and
 * issues a command naming the dialog text it expects. It then checks the server's account, the
 * saved records or the next screen. The tests share static state across one run: the running
 * program, the server and its accounts, the record stores and the nextPhone counter. For that
 * reason, startup() deletes the saved login and clears the screen history before each flow. The
 * private helpers at the end read back what the program stored: server accounts, record-store
 * bytes, avatar pixels and list rows.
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import server.SeeMeeServer;

/**
 * Start, register, log in, forgot password, My Account, avatar (camera and memory card), sign
 * out, exit and about, driven as a user drives them.
 */
public class AccountJobsTest {

    /**
     * Static, so it keeps rising across all tests in one run and each account registered through
     * register() gets its own phone; the first call yields the fixed prefix followed by 10, the
     * next by 11.
     */
    private static int nextPhone = 10;

    @Test
    public void registerChecksItsFieldsInOrderThenRegistersAndLeadsToLogin() throws Exception {
        // The answers trace the form's check order: name, e-mail present, mobile present, mobile
        // length, password present, password length, retype present, e-mail format, then password
        // match. Because the e-mail format comes after the retype check, a value without an at
        // sign gets past the early presence check.
        Phone.press(startup().registerButton);
        RegistrationForm f = Phone.waitFor(RegistrationForm.class);
        Phone.answer("Register", "Please Enter Your name.");
        Phone.type(f.nameField, "Mira & Das");
        Phone.answer("Register", "Please Enter Your EmailId.");
        Phone.type(f.emailField, "mira");
        Phone.answer("Register", "Please Enter Mobile Number.");
        Phone.type(f.contactField, "201234");
        Phone.answer("Register", "Please Enter Valid Contact Number.");
        Phone.type(f.contactField, "2012345678");
        Phone.answer("Register", "Please Enter Password");
        Phone.type(f.passwordField, "mir");
        Phone.answer("Register", "minimum 4 characters.");
        Phone.type(f.passwordField, "mira1234");
        Phone.answer("Register", "Please Enter Retype password.");
        Phone.type(f.retypePasswordField, "mira4321");
        Phone.answer("Register", "Please Enter Your valid EmailId.");
        Phone.type(f.emailField, "mira.das@mail.example");
        Phone.answer("Register", "Password & Confirm password should be same.");
        // A password mismatch empties the password field, so the test types both passwords again
        // before going on.
        assertEquals("", f.passwordField.getText());
        Phone.type(f.passwordField, "mira1234");
        Phone.type(f.retypePasswordField, "mira1234");
        // eleven digits pass the first check, are refused after it and leave no progress shown
        Phone.type(f.contactField, "20123456789");
        Phone.answer("Register", "Please Enter Valid Contact Number.");
        Phone.waitFor(RegistrationForm.class);
        Phone.type(f.contactField, "2012345678");
        // With every field valid, Register reaches the success form, whose dialog repeats the
        // e-mail address as the user's ID.
        Phone.command("Register");
        Phone.waitFor(RegistrationSuccessForm.class);
        assertTrue(Phone.dialogText(), Phone.dialogText().contains("your sveeterId is mira.das@mail.example."));
        // The server keeps the name with its ampersand unchanged and the ten typed digits with 91
        // put in front, e.g. ten digits starting 20 are stored as twelve digits starting 9120.
        assertEquals("Mira & Das|912012345678|mira1234", account("mira.das@mail.example"));
        Phone.command("Ok");
        Phone.waitFor(LoginScreen3.class);

        // the same e-mail address again
        Phone.press(startup().registerButton);
        // A second registration under an existing e-mail address is refused, and the line after it
        // shows the stored account keeps its first name, phone and password.
        fill(Phone.waitFor(RegistrationForm.class), "Mira D", "mira.das@mail.example", "2012345679", "mira9999");
        Phone.answer("Register", "User already exist with this Id.");
        assertEquals("Mira & Das|912012345678|mira1234", account("mira.das@mail.example"));
    }

    @Test
    public void logInRefusesEmptyFieldsShowsWrongPasswordAndInactiveAccountThenSavesTheLogin() throws Exception {
        // Login checks both fields empty, then the ID, then the password; a wrong password also
        // empties the password field, as the assertion after it shows.
        Phone.press(startup().signInButton);
        LoginScreen3 l = Phone.waitFor(LoginScreen3.class);
        Phone.answer("Login", "Please Enter SeeMyLife ID & Password.");
        Phone.type(l.passwordField, "ravi1234");
        Phone.answer("Login", "Please Enter SeeMyLife ID.");
        Phone.type(l.idField, "ravi@mail.example");
        Phone.type(l.passwordField, "");
        Phone.answer("Login", "Please Enter Password.");
        Phone.type(l.passwordField, "ravi9999");
        Phone.answer("Login", "Invalid SeeMyLife ID or Password.");
        assertEquals("", l.passwordField.getText());
        Phone.type(l.idField, "ina@mail.example");
        Phone.type(l.passwordField, "ina12345");
        Phone.answer("Login", "Your account is not activated.");
        // A refused login for an inactive account writes nothing to the saved-login store.
        assertEquals(0, records("LOGINPREMIUMREC").size());
        Phone.type(l.idField, "ravi@mail.example");
        Phone.type(l.passwordField, "ravi1234");
        Phone.command("Login");
        Phone.waitFor(HomeMenuScreen.class);
        // The saved login is one record, read back in the order it was written: four UTF strings,
        // an int, then two more strings. Changing the writer's field order or types breaks this
        // decoding.
        List<byte[]> saved = records("LOGINPREMIUMREC");
        assertEquals(1, saved.size());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved.get(0)));
        assertEquals("ravi@mail.example|ravi1234|ravi@mail.example|Ravi Kumar|-1|premium|919800000001",
                in.readUTF() + "|" + in.readUTF() + "|" + in.readUTF() + "|" + in.readUTF() + "|" + in.readInt()
                        + "|" + in.readUTF() + "|" + in.readUTF());
    }

    @Test
    public void forgotPasswordChecksItsFieldsThenSendsThePasswordAndReturnsToLogin() throws Exception {
        // The account is created directly on the server, so the form below is tested against a
        // known phone; phone.substring(2) drops the leading 91 to get the ten digits a user types.
        String phone = register("lena");
        Phone.press(startup().retrieveButton);
        LoginForm f = Phone.waitFor(LoginForm.class);
        Phone.answer("Submit", "Please Enter SeeMyLife ID & PhoneNumber.");
        Phone.type(f.phoneField, "201234");
        Phone.answer("Submit", "Please Enter SeeMyLife ID.");
        Phone.type(f.idField, "lena@mail.example");
        Phone.type(f.phoneField, "");
        Phone.answer("Submit", "Please Enter PhoneNumber.");
        Phone.type(f.phoneField, "201234");
        Phone.answer("Submit", "Please enter valid phone number.");
        Phone.type(f.phoneField, "2012345111");
        // An ID and number that do not match an account give the unauthorized dialog and return to
        // the login screen; Back then reopens the form.
        Phone.answer("Submit", "Un-Autorized User.");
        Phone.waitFor(LoginScreen3.class);

        Phone.command("Back");
        f = Phone.waitFor(LoginForm.class);
        Phone.type(f.idField, "lena@mail.example");
        Phone.type(f.phoneField, phone.substring(2));
        Phone.answer("Submit", "Your password has been sent to your registered mobile number.");
        Phone.waitFor(LoginScreen3.class);
        // eleven digits, a leading 0 before the ten, are sent as typed
        Phone.command("Back");
        f = Phone.waitFor(LoginForm.class);
        Phone.type(f.idField, "lena@mail.example");
        Phone.type(f.phoneField, "0" + phone.substring(2));
        Phone.answer("Submit", "Your password has been sent to your registered mobile number.");
        Phone.waitFor(LoginScreen3.class);
        // Only the two accepted submissions reach the server's reminder list, both addressed to
        // the account's stored number, so the refused attempt sends nothing.
        assertEquals(List.of(phone + ": your password is lena1234", phone + ": your password is lena1234"),
                Phone.server.reminders());
    }

    @Test
    public void changePasswordChecksItsFieldsRefusesAWrongOldPasswordThenTheNewOneLogsIn() throws Exception {
        // The change-password form checks, in order, all empty, old password, new password, new
        // length, confirm present, confirm length and match; the old password is checked against
        // the server only after all of these pass.
        register("omar");
        logIn("omar@mail.example", "omar1234");
        Phone.command("MyAccount");
        Phone.press(Phone.waitFor(MyAccountScreen.class).changePasswordItem);
        ChangePasswordScreen c = Phone.waitFor(ChangePasswordScreen.class);
        Phone.answer("Change", "Please enter password.");
        Phone.type(c.retypePasswordField, "x");
        Phone.answer("Change", "Please enter old password.");
        Phone.type(c.oldPasswordField, "omar9999");
        Phone.answer("Change", "Please enter new password.");
        Phone.type(c.newPasswordField, "new");
        Phone.answer("Change", "Password should be of  minimum 4 characters.");
        Phone.type(c.newPasswordField, "newpass1");
        Phone.type(c.retypePasswordField, "");
        Phone.answer("Change", "Please enter confirm password.");
        Phone.type(c.retypePasswordField, "new");
        Phone.answer("Change", "Confirm password should be of  minimum 4 characters.");
        Phone.type(c.retypePasswordField, "newpass2");
        Phone.answer("Change", "New password & comfirm Password doesn't match.");
        Phone.type(c.newPasswordField, "new&pass#1");
        Phone.type(c.retypePasswordField, "new&pass#1");
        Phone.answer("Change", "Incorrect old password.");
        // The wrong old password leaves the server's password as it was.
        assertEquals("omar1234", Phone.server.account("omar@mail.example").password);
        Phone.type(c.oldPasswordField, "omar1234");
        Phone.answer("Change", "Password changed successfully.");
        // A successful change leads back to the startup screen rather than the menu, so the new
        // password has to be used for the next login.
        Phone.waitFor(StartScreen.class);
        assertEquals("new&pass#1", Phone.server.account("omar@mail.example").password);

        logIn("omar@mail.example", "new&pass#1");
        // Logging in with the new password stores it in SeeMyLife.SeeMeePassword for later
        // requests.
        assertEquals("new&pass#1", SeeMyLife.SeeMeePassword);
    }

    @Test
    public void editProfileChecksNameAndNumberThenUpdatesTheAccount() throws Exception {
        register("tara");
        AvatarEditScreen e = editProfile("tara@mail.example", "tara1234");
        Phone.type(e.nameField, "");
        Phone.answer("Update", "Please Enter Name.");
        Phone.type(e.nameField, "Tara & Sen");
        Phone.type(e.phoneField, "");
        Phone.answer("Update", "Please Enter Mobile.");
        Phone.type(e.phoneField, "201234");
        Phone.answer("Update", "Please Enter Valid Mobile Number.");
        Phone.type(e.phoneField, "2012345699");
        Phone.answer("Update", "Profile is updated.");
        Phone.waitFor(HomeMenuScreen.class);
        // The home menu's greeting shows the updated name immediately after the update.
        assertTrue(Phone.dialogText(), Phone.dialogText().contains("Hi : Tara & Sen|"));
        // Unlike registration, the profile update stores the ten digits without the 91 prefix.
        assertEquals("Tara & Sen|2012345699|tara1234", account("tara@mail.example"));

        // eleven digits are kept as typed, and the form shows them next time
        Phone.command("MyAccount");
        Phone.press(Phone.waitFor(MyAccountScreen.class).editProfileItem);
        Phone.type(Phone.waitFor(AvatarEditScreen.class).phoneField, "02012345699");
        Phone.answer("Update", "Profile is updated.");
        Phone.command("MyAccount");
        Phone.press(Phone.waitFor(MyAccountScreen.class).editProfileItem);
        assertEquals("02012345699", Phone.waitFor(AvatarEditScreen.class).phoneField.getText());
    }

    @Test
    public void cameraAvatarTakenAtRegistrationIsUploadedAndEditProfileShowsIt() throws Exception {
        // The camera writes photo.png under SeeMee/Snaps on the card. The form shows it scaled,
        // while the server receives the unscaled bytes.
        Phone.press(startup().registerButton);
        Phone.press(Phone.waitFor(RegistrationForm.class).avatarButton);
        Phone.waitFor(ImageCaptureScreen.class);
        Phone.command("Capture");
        RegistrationForm f = Phone.waitFor(RegistrationForm.class);
        byte[] photo = Files.readAllBytes(Phone.CARD.resolve("SeeMee/Snaps/photo.png"));
        assertArrayEquals(scaled(photo), avatar(f));
        fill(f, "Sam Roy", "sam@mail.example", "2012345601", "sam12345");
        Phone.command("Register");
        Phone.waitFor(RegistrationSuccessForm.class);
        assertArrayEquals(photo, picture("sam@mail.example", "sam12345"));

        // Edit profile later fetches the server's picture and shows it scaled the same way as the
        // form did.
        assertArrayEquals(scaled(photo), avatar(editProfile("sam@mail.example", "sam12345")));
    }

    @Test
    public void cameraAvatarFromEditProfileIsShownAndUploadedWithTheUpdate() throws Exception {
        // The avatar taken here goes to the server only with the Update command, as the picture
        // check after the update shows.
        register("ivan");
        Phone.press(editProfile("ivan@mail.example", "ivan1234").avatarButton);
        Phone.waitFor(ImageCaptureScreen.class);
        Phone.command("Capture");
        AvatarEditScreen e = Phone.waitFor(AvatarEditScreen.class);
        byte[] photo = Files.readAllBytes(Phone.CARD.resolve("SeeMee/Snaps/photo.png"));
        assertArrayEquals(scaled(photo), avatar(e));
        Phone.answer("Update", "Profile is updated.");
        Phone.waitFor(HomeMenuScreen.class);
        assertArrayEquals(photo, picture("ivan@mail.example", "ivan1234"));
    }

    @Test
    public void memoryCardAvatarIsPickedInTheFileBrowserAndHandedBackToRegistration() throws Exception {
        Phone.start();
        // A 64 by 32 PNG and a one-byte text file are placed on the card; the browser is expected
        // to list only the picture.
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(0, 0, 20, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        Files.createDirectories(Phone.CARD.resolve("Pictures"));
        Files.write(Phone.CARD.resolve("Pictures/me.png"), png.toByteArray());
        Files.write(Phone.CARD.resolve("Pictures/notes.txt"), new byte[] {1});
        assertArrayEquals(png.toByteArray(), FileBrowser.readFileBytes("file:///e/Pictures/me.png"));

        Phone.press(startup().registerButton);
        Phone.press(Phone.waitFor(RegistrationForm.class).avatarButton);
        Phone.waitFor(ImageCaptureScreen.class);
        Phone.command("Gallery");
        FileBrowser b = Phone.waitFor(FileBrowser.class);
        assertEquals("file:///e/", title(b));
        // Picking "..." at the card root goes up to the list of roots, and picking a root goes
        // back into it.
        pick(b, "...");
        assertEquals("Roots", title(b));
        pick(b, "/e/");
        assertEquals("file:///e/", title(b));
        pick(b, "Pictures/");
        assertEquals("file:///e/Pictures/", title(b));
        // The text file is left out of the listing, leaving the up entry and the PNG.
        assertEquals(List.of("...", "me.png"), rows(b));
        pick(b, "...");
        assertEquals("file:///e/", title(b));
        pick(b, "Pictures/");
        pick(b, "me.png");
        // Ok is only sent once the browser has loaded the picture into imageView; earlier it would
        // have nothing to hand back.
        Phone.waitUntil(() -> b.imageView != null);
        Phone.command("Ok");
        RegistrationForm f = Phone.waitFor(RegistrationForm.class);
        assertArrayEquals(scaled(png.toByteArray()), avatar(f));
        fill(f, "Noor Ali", "noor@mail.example", "2012345602", "noor1234");
        Phone.command("Register");
        Phone.waitFor(RegistrationSuccessForm.class);
        assertArrayEquals(png.toByteArray(), picture("noor@mail.example", "noor1234"));
    }

    @Test
    public void signOutAfterARestartClearsTheStoresAndShowsStartup() throws Exception {
        // After exit and restart, the home menu opens without a new login because the saved login
        // is restored.
        logIn("ravi@mail.example", "ravi1234");
        exit();
        Phone.restart();
        Phone.waitFor(HomeMenuScreen.class);
        Phone.answer("SignOut", "Do you want SignOut?");
        Phone.waitFor(StartScreen.class);
        // Sign out empties the saved-login store and the session key.
        assertEquals(0, records("LOGINPREMIUMREC").size());
        assertEquals("", RecordStoreHelper.savedSessionKey);
        // The account's session record keeps the ID and phone with its other three strings
        // emptied.
        assertEquals("ravi@mail.example||919800000001||", session("ravi@mail.example", 5));
    }

    @Test
    public void exitSavesTheSessionEndsTheMidletAndTheNextStartRestoresTheProfessionalLogin() throws Exception {
        // Cancel on the exit question leaves the home menu showing; only the answered Exit ends
        // the MIDlet.
        logIn("priya@mail.example", "priya123");
        Phone.command("Exit");
        Phone.waitForDialog("Do you want Exit App?");
        Phone.command("Cancel");
        assertTrue(Phone.screen() instanceof HomeMenuScreen);
        exit();
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof SeeMyLife);
        // The professional login's session record has four strings, where the premium record in
        // the sign-out test has five.
        assertEquals("priya@mail.example|0|919800000002|", session("priya@mail.example", 4));

        // The login request count is taken before the restart. Its equality afterwards shows that
        // the restart restored the professional session without calling the server's login.
        int logins = Phone.server.requests("/TestSeeMee/login");
        Phone.restart();
        Phone.waitFor(HomeMenuScreen.class);
        assertEquals("professional", RecordStoreHelper.savedSessionKey);
        assertEquals(logins, Phone.server.requests("/TestSeeMee/login"));
    }

    @Test
    public void aboutFromTheMainMenuShowsAndBackReturns() throws Exception {
        logIn("ravi@mail.example", "ravi1234");
        Phone.command("AboutUs");
        // The about screen holds at least one component with an icon.
        assertNotNull(avatar(Phone.waitFor(AboutUsScreen.class)));
        Phone.command("Back");
        Phone.waitFor(HomeMenuScreen.class);
    }

    // ------------------------------------------------------------------ helpers

    /** The startup screen, with no saved login and an empty history. */
    private static StartScreen startup() throws Exception {
        Phone.start();
        // The reset is handed to ApplicationController.execute, and Phone.idle then waits so the
        // navigation has taken effect before the startup screen is awaited.
        ApplicationController.getInstance().execute(() -> {
            RecordStoreHelper.deleteStore("LOGINPREMIUMREC");
            ScreenHistory.getInstance().clear();
            ScreenManager.navigateTo("STARTUP_Screen", null, true);
        });
        Phone.idle();
        return Phone.waitFor(StartScreen.class);
    }

    /** Exit from the main menu: the program saves the session and ends its MIDlet. */
    private static void exit() {
        // The instance is taken before exit so the wait can tell when the current MIDlet is no
        // longer this one.
        SeeMyLife midlet = SeeMyLife.getInstance();
        Phone.answer("Exit", "Do you want Exit App?");
        Phone.waitUntil(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /** Logs in from the startup screen, with no saved login. */
    private static void logIn(String id, String password) throws Exception {
        startup();
        Phone.logIn(id, password);
    }

    private static AvatarEditScreen editProfile(String id, String password) throws Exception {
        logIn(id, password);
        Phone.command("MyAccount");
        Phone.press(Phone.waitFor(MyAccountScreen.class).editProfileItem);
        return Phone.waitFor(AvatarEditScreen.class);
    }

    private static void fill(RegistrationForm f, String name, String email, String number, String password) {
        Phone.type(f.nameField, name);
        Phone.type(f.emailField, email);
        Phone.type(f.contactField, number);
        Phone.type(f.passwordField, password);
        Phone.type(f.retypePasswordField, password);
    }

    /** The server's name, phone and password of the account. */
    private static String account(String id) {
        SeeMeeServer.Account a = Phone.server.account(id);
        return a.name + "|" + a.phone + "|" + a.password;
    }

    /** Registers user@mail.example (password user + "1234") on the server; returns its phone. */
    private static String register(String user) throws Exception {
        // Twelve digits while the counter is two digits: the fixed prefix followed by the counter
        // value.
        String phone = "9120123456" + nextPhone++;
        Phone.register(user, user + "@mail.example", user + "1234", phone);
        return phone;
    }

    /** The picture the server keeps for the account, fetched as the program fetches it. */
    private static byte[] picture(String id, String password) throws Exception {
        // The login reply carries the picture's address in a "picture" string field. The regex
        // takes it, the assertion fails when the field is absent, and the bytes are downloaded
        // with java.net.http.
        Matcher m = Pattern.compile("\"picture\":\"([^\"]+)\"").matcher(
                Phone.http("GET", "/TestSeeMee/login?emailId=" + id + "&password=" + password, null, null));
        assertTrue(m.find());
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(m.group(1))).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
    }

    /** The pixels the avatar of these PNG bytes has once the program scales it. */
    private static int[] scaled(byte[] png) {
        // Runs the program's own scaling on the PNG so the expected pixels match the displayed
        // icon exactly.
        return GraphicsContext.scaleImage(Image2.createImage(png, 0, png.length)).getPixels();
    }

    /** The pixels of the first picture a screen shows. */
    private static int[] avatar(Component c) {
        // Searches depth-first in component order for the first MarqueeLabel with an icon,
        // returning null when the tree has none.
        if (c instanceof MarqueeLabel && ((MarqueeLabel) c).getIcon() != null) {
            return ((MarqueeLabel) c).getIcon().getPixels();
        }
        if (c instanceof Container) {
            for (int i = 0; i < ((Container) c).getComponentCount(); i++) {
                int[] p = avatar(((Container) c).getComponent(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    private static String title(BaseScreen b) {
        return b.getTitleText();
    }

    private static List<String> rows(FileBrowser b) {
        List<String> rows = new ArrayList<>();
        // Reads the entries in the order of the list's selection model, so indexes here match
        // getSelectedIndex in pick.
        for (int i = 0; i < b.fileList.getSelection().getCount(); i++) {
            rows.add((String) b.fileList.getSelection().getItem(i));
        }
        return rows;
    }

    /** Moves the file browser's selection to the entry with DOWN and picks it with FIRE. */
    private static void pick(FileBrowser b, String entry) {
        int i = rows(b).indexOf(entry);
        assertTrue(entry + " in " + rows(b), i >= 0);
        // Capped at 30 presses so a selection that never reaches the index cannot loop forever;
        // FIRE is pressed either way.
        for (int n = 0; n < 30 && b.fileList.getSelectedIndex() != i; n++) {
            Phone.key(Canvas.DOWN);
        }
        Phone.key(Canvas.FIRE);
        // the list hands the pick on through the event queue
        Phone.idle();
    }

    private static List<byte[]> records(String store) throws Exception {
        List<byte[]> list = new ArrayList<>();
        // Opening with create set to true means a store that does not exist yet is read as having
        // no records; the enumeration has no filter and no comparator.
        RecordStore rs = RecordStore.openRecordStore(store, true);
        for (RecordEnumeration e = rs.enumerateRecords(null, null, false); e.hasNextElement();) {
            list.add(e.nextRecord());
        }
        rs.closeRecordStore();
        return list;
    }

    /** The first strings of the saved-session record of the account, joined with '|'. */
    private static String session(String id, int fields) throws Exception {
        // Finds the session record whose first string equals the ID and appends the next fields
        // minus one strings. The assertion on available() fails if the record holds more than
        // that. Returns null when no record matches.
        for (byte[] r : records("PREMIUMPERSISTREC")) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(r));
            StringBuilder b = new StringBuilder(in.readUTF());
            if (b.toString().equals(id)) {
                for (int i = 1; i < fields; i++) {
                    b.append('|').append(in.readUTF());
                }
                assertEquals(0, in.available());
                return b.toString();
            }
        }
        return null;
    }
}
