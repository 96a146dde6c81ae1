package unnamed;

import com.fendatra.seemee.main.ScreenManager;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import server.SeeMeeServer;

/**
 * Test helper: starts the server replacement and the MIDlet in MicroEmulator's headless launcher
 * (once per test JVM; surefire forks one JVM per test class), and drives the program through the
 * toolkit's own key, pointer and command paths.
 */
final class Phone {

    static SeeMeeServer server;

    /** The emulator's memory card, file:///e/. */
    static final Path CARD = Path.of(System.getProperty("user.home"), ".microemulator", "filesystem", "e");

    private static int accounts;

    private Phone() {
    }

    /** Starts the server with its seed data, an empty memory card and the MIDlet. */
    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = SeeMeeServer.start();
        if (Files.exists(CARD)) {
            try (var files = Files.walk(CARD)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(CARD);
        Files.createDirectories(CARD.resolveSibling("c"));
        Thread t = new Thread(() -> org.microemu.app.Headless.main(new String[] {"--appclassloader",
                "system", "com.fendatra.seemee.main.SeeMyLife", "--propertiesjad",
                "target/classes/SeeMyLife.jad"}), "emulator");
        t.setDaemon(true);
        t.start();
        waitUntil(() -> SeeMyLife.getInstance() != null && form() != null);
    }

    /**
     * Starts the MIDlet again, as after an exit: the emulator keeps the record stores and the
     * memory card; the session values the last run held in static fields are cleared first.
     */
    static void restart() {
        SeeMyLife old = SeeMyLife.getInstance();
        BaseScreen shown = form();
        SeeMyLife.SeeMeeID = null;
        SeeMyLife.SeeMeeName = null;
        SeeMyLife.SeeMeePassword = null;
        SeeMyLife.SeeMeePhoneNumber = null;
        RecordStoreHelper.savedSessionKey = "";
        ((org.microemu.app.Common) org.microemu.MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitUntil(() -> SeeMyLife.getInstance() != old && form() != shown);
    }

    /** The screen taking input: the top dialog, else the form. */
    static BaseScreen screen() {
        return ApplicationController.getInstance().getCurrentScreen();
    }

    /** The form under any dialogs. */
    static BaseScreen form() {
        return ApplicationController.getInstance().getForm();
    }

    /** Waits until the form is of the given class and returns it. */
    static <T> T waitFor(Class<T> view) {
        waitUntil(() -> view.isInstance(screen()));
        return view.cast(screen());
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen " + describe(screen()));
            }
            sleep(50);
        }
        idle();
    }

    /** Waits until the event queue has run everything queued before. */
    static void idle() {
        final boolean[] done = new boolean[1];
        ApplicationController.getInstance().execute(() -> done[0] = true);
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            sleep(20);
        }
        sleep(50);
    }

    static GameUi ui() {
        return (GameUi) App.getInstance().getRenderer();
    }

    /** Presses and releases a key given as a game action (Canvas.UP, DOWN, FIRE ...). */
    static void key(int gameAction) {
        int code = ui().getCanvas().getKeyCode(gameAction);
        GameUi.keyPressed(ui(), code);
        GameUi.keyReleased(ui(), code);
        idle();
    }

    /** Moves the focus to c with the arrow keys and presses FIRE on it. */
    static void press(Component c) {
        for (int i = 0; i < 60 && !c.hasFocus(); i++) {
            key(Canvas.DOWN);
        }
        if (!c.hasFocus()) {
            throw new AssertionError("cannot focus " + c + " on " + describe(screen()));
        }
        key(Canvas.FIRE);
    }

    /** Fires the current screen's soft command with this label, as the canvas does. */
    static void command(String label) {
        Vector commands = screen().getCommands();
        for (int i = 0; i < commands.size(); i++) {
            Command2 c = (Command2) commands.elementAt(i);
            if (label.equals(c.getCommandName())) {
                ApplicationController.getInstance().execute(
                        new SelectAction(GameUi.getDisplayable(ui()), c));
                idle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + describe(screen()));
    }

    /** Types text into a field: FIRE opens the phone's text box, its OK puts the text back. */
    static void type(TextField field, String text) {
        press(field);
        waitUntil(() -> ui().inputBox != null);
        ui().inputBox.setString(text);
        ui().getCanvas().commandAction(GameUi.confirmCommand, ui().inputBox);
        idle();
    }

    /** The message of the dialog on top: the text of its components. */
    static String dialogText() {
        StringBuffer b = new StringBuffer();
        collect(screen(), b);
        return b.toString();
    }

    private static void collect(Component c, StringBuffer b) {
        if (c instanceof MarqueeLabel) {
            b.append(((MarqueeLabel) c).getText()).append('|');
        } else if (c instanceof InputField) {
            b.append(((InputField) c).getText()).append('|');
        }
        if (c instanceof Container) {
            Container k = (Container) c;
            for (int i = 0; i < k.getComponentCount(); i++) {
                collect(k.getComponent(i), b);
            }
        }
    }

    /** Waits for a dialog whose text holds the given words. */
    static void waitForDialog(String words) {
        waitUntil(() -> screen() instanceof AsyncJob && dialogText().contains(words));
    }

    /** Waits for the dialog with these words and presses its Ok (its first command). */
    static void answer(String words) {
        waitForDialog(words);
        command(((Command2) screen().getCommands().elementAt(0)).getCommandName());
    }

    /** Fires the soft command and answers the dialog with these words that it brings up. */
    static void answer(String command, String words) {
        command(command);
        answer(words);
    }

    /**
     * Logs in through the login screen (opened as the startup screen's Sign In opens it), starting
     * the program if needed; returns the main menu.
     */
    static HomeMenuScreen logIn(String id, String password) throws Exception {
        start();
        ScreenManager.navigateTo("LOGIN_Screen", null, true);
        LoginScreen3 login = waitFor(LoginScreen3.class);
        type(login.idField, id);
        type(login.passwordField, password);
        command("Login");
        return waitFor(HomeMenuScreen.class);
    }

    /** Sends a request to the server replacement (body and type may be null); returns its 200 reply's text. */
    static String http(String method, String pathAndQuery, byte[] body, String contentType) throws Exception {
        HttpRequest.Builder r = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + SeeMeeServer.PORT
                + pathAndQuery)).method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofByteArray(body));
        if (contentType != null) {
            r.header("Content-Type", contentType);
        }
        HttpResponse<String> reply = HttpClient.newHttpClient().send(r.build(), HttpResponse.BodyHandlers.ofString());
        if (reply.statusCode() != 200) {
            throw new AssertionError(method + " " + pathAndQuery + ": " + reply.statusCode());
        }
        return reply.body();
    }

    /** Registers an account, without a picture, through the server's register API. */
    static void register(String name, String id, String password, String phone) throws Exception {
        start();
        String reply = http("POST", "/TestSeeMee/register?name=" + encode(name) + "&emailId=" + encode(id)
                + "&password=" + encode(password) + "&phoneNumber=" + phone + "&isPic=0", null, null);
        if (!reply.contains("\"success\"")) {
            throw new AssertionError(reply);
        }
    }

    /** Registers a new account fresh<n>@mail.example, password fresh123, with no friends; returns its id. */
    static String register() throws Exception {
        String id = "fresh" + (++accounts) + "@mail.example";
        register("Fresh " + accounts, id, "fresh123", "9198000001" + (10 + accounts));
        return id;
    }

    /**
     * Shares the clip as the account through the server's upload API, to the contacts (empty: all
     * its followers); returns the message's referId.
     */
    static String upload(String id, String password, String text, String contacts, byte[] clip) throws Exception {
        start();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--clip-boundary\r\nContent-Disposition: form-data; name=\"attachment\"; filename=\"a.3gp\"\r\n"
                + "Content-Type: video/3gpp\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        body.write(clip);
        body.write("\r\n--clip-boundary--\r\n".getBytes(StandardCharsets.ISO_8859_1));
        String reply = http("POST", "/TestSeeMee/upload?sveeterId=" + encode(id) + "&password=" + encode(password)
                + "&publishTime=0&message=" + encode(text) + "&contacts=" + encode(contacts), body.toByteArray(),
                "multipart/form-data; boundary=clip-boundary");
        int at = reply.indexOf("\"referId\":\"");
        if (at < 0) {
            throw new AssertionError(reply);
        }
        return reply.substring(at + 11, reply.indexOf('"', at + 11));
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String describe(BaseScreen s) {
        if (s == null) {
            return "none";
        }
        StringBuffer b = new StringBuffer();
        collect(s, b);
        return s.getClass().getSimpleName() + " [" + b + "]";
    }

    /** Steps of a test that may throw. */
    interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps while the server's port takes connections and never answers, with a session
     * timeout of one second; then starts the server replacement again from its seed data.
     */
    static void unanswered(Steps steps) throws Exception {
        Field timeout = ServerSession.class.getDeclaredField("timeout");
        timeout.setAccessible(true);
        server.stop();
        try (ServerSocket silent = new ServerSocket()) {
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress("127.0.0.1", SeeMeeServer.PORT));
            timeout.setLong(ServerSession.getInstance(), 1000);
            steps.run();
        } finally {
            timeout.setLong(ServerSession.getInstance(), 90000);
            server = SeeMeeServer.start();
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
