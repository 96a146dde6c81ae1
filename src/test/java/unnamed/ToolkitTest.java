package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fendatra.seemee.main.ScreenManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.StringReader;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * The toolkit's input paths: keys reach the listener a view registered; dialogs block and answer.
 * Then the rules its pages, images, fonts and layouts rest on.
 */
public class ToolkitTest {

    @Test
    public void keyPressReachesTheRegisteredListener() throws Exception {
        Phone.start();
        ScreenManager.navigateTo("STARTUP_Screen", null, true);
        StartScreen start = Phone.waitFor(StartScreen.class);
        Phone.press(start.registerButton);
        Phone.waitFor(RegistrationForm.class);
    }

    @Test
    public void blockingDialogReturnsTheChosenCommand() throws Exception {
        Phone.start();
        final Command2[] answer = new Command2[1];
        Thread asker = new Thread(() -> answer[0] = Dialogs.confirm("Info", "Do you want SignOut?",
                new Command2("Ok"), new Command2("Cancel")));
        asker.start();
        Phone.waitForDialog("Do you want SignOut?");
        Phone.sleep(300);
        assertTrue("still waiting", asker.isAlive());
        Phone.command("Cancel");
        asker.join(5000);
        assertEquals("Cancel", answer[0].getCommandName());
        assertTrue(!(Phone.screen() instanceof AsyncJob));
    }

    @Test
    public void progressDialogShowsOverTheFormAndHides() throws Exception {
        Phone.start();
        BaseScreen form = Phone.form();
        ScreenManager.showProgress("loading....");
        Phone.waitForDialog("loading....");
        assertSame(form, Phone.form());
        ScreenManager.hideProgress();
        Phone.waitUntil(() -> Phone.screen() == form);
    }

    @Test
    public void arrowKeysMoveTheFocusThroughTheForm() throws Exception {
        Phone.start();
        ScreenManager.navigateTo("STARTUP_Screen", null, true);
        StartScreen start = Phone.waitFor(StartScreen.class);
        assertTrue(start.signInButton.hasFocus());
        Phone.key(Canvas.DOWN);
        assertTrue(start.registerButton.hasFocus() && !start.signInButton.hasFocus());
        Phone.key(Canvas.UP);
        assertTrue(start.signInButton.hasFocus());
    }

    /** The page parser keeps a y with diaeresis as text and ends on input that stops early. */
    @Test(timeout = 20000)
    public void pageParserKeepsItsTextAndEndsWhereTheInputEnds() {
        assertEquals("caf\u00ff ok", parse("<p>caf\u00ff ok</p>").getChild(0).getName());
        assertEquals("p", parse("<p>a</p").getName());
        assertEquals("p", parse("<p>a</p><!-- open").getName());
        assertEquals("b", parse("<!-- x ---><b>c</b>").getName());
    }

    private static XmlNode parse(String xml) {
        return new XmlParser().parse(new StringReader(xml));
    }

    /** A GIF frame without its own control extension has no delay of the frame before it. */
    @Test
    public void gifControlExtensionAppliesToItsFrameAlone() throws Exception {
        Phone.start();
        byte[] image = {0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0};
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write(new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
                0x21, (byte) 0xF9, 4, 1, 10, 0, 0, 0});
        gif.write(image);
        gif.write(image);
        gif.write(0x3B);
        GifDecoder decoder = new GifDecoder();
        assertEquals(0, decoder.read(new DataInputStream(new ByteArrayInputStream(gif.toByteArray()))));
        assertEquals(2, decoder.getFrameCount());
        assertEquals(100, decoder.getDelay(0));
        assertEquals(0, decoder.getDelay(1));
    }

    /** A looping animation of its base frame alone never moves on. */
    @Test
    public void singleFrameAnimationStaysOnItsBaseFrame() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeInt(0xff000000);
        out.writeShort(1);
        out.writeShort(1);
        out.writeByte(1);
        out.writeInt(100);
        out.writeBoolean(true);
        out.writeByte(0);
        AnimatedImage image = AnimatedImage.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertFalse(image.advance());
        assertFalse(image.advance());
    }

    /** A bitmap font measures the part of a string it is asked for. */
    @Test
    public void bitmapFontMeasuresFromTheStartIndex() throws Exception {
        Phone.start();
        BitmapFont font = new BitmapFont(Image2.createImage(6, 4, 0xff000000), new int[] {0, 1, 3},
                new int[] {1, 2, 3}, "abc");
        assertEquals(5, font.stringWidth("abc", 1, 2));
    }

    /** A wrapped row is as tall as its tallest component, whichever wrapped. */
    @Test
    public void flowLayoutCountsEachRowsTallestComponent() throws Exception {
        Phone.start();
        assertEquals(rows(new int[] {60, 50, 60, 50}), rows(new int[] {60, 50, 60, 10, 20, 50}));
    }

    /** The preferred height of a 100 pixel wide flow of components of these widths and heights. */
    private static int rows(int[] sizes) {
        Container row = new Container(new FlowLayout());
        row.setWidth(100);
        for (int i = 0; i < sizes.length; i += 2) {
            Component c = new Component();
            c.setPreferredSize(new Dimension(sizes[i], sizes[i + 1]));
            row.addComponent(c);
        }
        return row.getPreferredSize().getHeight();
    }

    /** A scaled picture keeps its pixels. */
    @Test
    public void scaledImageKeepsThePicture() throws Exception {
        Phone.start();
        int[] pixels = GraphicsContext.scaleImage(Image2.createImage(96, 64, 0xffff0000)).getPixels();
        assertEquals(48 * 32, pixels.length);
        assertEquals(0xffff0000, pixels[pixels.length - 1]);
    }
}
