package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendatra.seemee.main.SeeMyLife;

import org.junit.Test;

import server.SeeMeeServer;

/**
 * The package list opened from My Account, subscribing through the billing portal (which answers
 * unpaid), and the ad banner on the screens with its ad page.
 */
public class PackageAndAdJobsTest {

    private static final String AD_PAGE = "http://app.example:8080/ad/page";

    @Test
    public void packagesFromMyAccountWarnWithoutChoiceAndReportTheUnpaidPortal() throws Exception {
        mainMenuAsPriya();
        Phone.command("MyAccount");
        Phone.waitFor(MyAccountScreen.class);
        Phone.command("Packages");
        PackageListScreen list = Phone.waitFor(PackageListScreen.class);
        Phone.waitUntil(() -> list.packages != null && list.packages.length == 2);

        // No package checked: one warning each, and nothing goes to the portal.
        Phone.command("Subscribe");
        dismiss("Please Select a Package to Subscribe");
        Phone.command("UnSubscribe");
        dismiss("Please Select a Package to UnSubscribe");
        assertEquals(0, Phone.server.requests("/portal/sveetSub") + Phone.server.requests("/portal/sveetUnSub"));

        // Both checked: one package at a time.
        Phone.press(list.packages[0]);
        Phone.press(list.packages[1]);
        Phone.command("Subscribe");
        dismiss("Pick any one package");
        assertFalse(list.packages[0].isSelected() || list.packages[1].isSelected());

        // One checked (the second, so the first's box is passed over): the portal answers unpaid.
        Phone.press(list.packages[1]);
        Phone.command("Subscribe");
        dismiss("Subscription failed");
        assertEquals(1, Phone.server.requests("/portal/sveetSub"));
        assertEquals(list.packageIds[1], SeeMyLife.SeeMeeSubPackageID);
        assertEquals(-1, SeeMyLife.SeeMeeSubcribeID);
        assertFalse(SeeMyLife.isSubscribe);

        Phone.command("UnSubscribe");
        dismiss("UnSubscription failed");
        assertEquals(1, Phone.server.requests("/portal/sveetUnSub"));

        Phone.command("Back");
        Phone.waitFor(MyAccountScreen.class);
        Phone.command("Back");
        Phone.waitFor(HomeMenuScreen.class);
    }

    @Test
    public void bannerIsFetchedAtStartAndOnEachScreenAndOpensTheAdPage() throws Exception {
        mainMenuAsPriya();
        AdBanner.adUrl = null;
        AdBanner.adImage = null;
        Phone.restart();
        HomeMenuScreen home = Phone.waitFor(HomeMenuScreen.class);
        Phone.waitUntil(() -> AD_PAGE.equals(AdBanner.adUrl) && AdBanner.adImage != null);

        AdBanner.adUrl = null;
        Phone.command("MyAccount");
        assertBanner(Phone.waitFor(MyAccountScreen.class));
        Phone.waitUntil(() -> AD_PAGE.equals(AdBanner.adUrl));
        Phone.command("Back");
        home = Phone.waitFor(HomeMenuScreen.class);
        assertBanner(home);

        Phone.press(home.friendsIcon);
        assertBanner(Phone.waitFor(FriendsForm.class));
        Phone.command("Back");
        home = Phone.waitFor(HomeMenuScreen.class);
        Phone.press(home.inboxIcon);
        assertBanner(Phone.waitFor(MessageBoxForm.class));
        Phone.command("Back");
        home = Phone.waitFor(HomeMenuScreen.class);

        // The first press on the banner opens the ad page; Back returns.
        int pages = Phone.server.requests("/ad/page");
        Phone.press(home.titleBar);
        Phone.waitFor(BrowseScreen.class);
        assertEquals(pages + 1, Phone.server.requests("/ad/page"));
        assertTrue(Phone.dialogText(), Phone.dialogText().contains("Share short videos with your friends."));
        Phone.command("Back");
        Phone.waitFor(HomeMenuScreen.class);
    }

    @Test
    public void noStoredPackageWarnsAndALongDescriptionStillLists() throws Exception {
        String id = Phone.register();
        // packages are stored at a professional account's login
        Phone.server.account(id).mode = "professional";
        packages(id);
        Phone.command("Subscribe");
        dismiss("Pick any one package");
        Phone.server.account(id).packages.add(new SeeMeeServer.Package(7, "Family", 49, 90, "Share with every "
                + "friend and every member of your family, every day of the year, with no limit on the clips you send"));
        PackageListScreen list = packages(id);
        Phone.waitUntil(() -> list.packages.length == 1 && list.packages[0] != null);
    }

    /** Logs in and opens the package list from My Account. */
    private static PackageListScreen packages(String id) throws Exception {
        Phone.logIn(id, "fresh123");
        Phone.command("MyAccount");
        Phone.waitFor(MyAccountScreen.class);
        Phone.command("Packages");
        return Phone.waitFor(PackageListScreen.class);
    }

    /** Logs in as the professional seed account and returns the main menu. */
    private static HomeMenuScreen mainMenuAsPriya() throws Exception {
        Phone.start();
        if (Phone.form() instanceof HomeMenuScreen && "priya@mail.example".equals(SeeMyLife.SeeMeeID)) {
            return (HomeMenuScreen) Phone.form();
        }
        return Phone.logIn("priya@mail.example", "priya123");
    }

    /** Waits for the dialog with these words, answers it and checks that no other follows. */
    private static void dismiss(String words) {
        Phone.answer(words);
        assertTrue(Phone.describe(Phone.screen()), Phone.screen() == Phone.form());
    }

    /** The form shows the ad banner: an item holding a 320 x 40 banner image. */
    private static void assertBanner(Container c) {
        assertTrue(c.getClass().getSimpleName() + " shows no banner", holdsBanner(c));
    }

    private static boolean holdsBanner(Component c) {
        if (c instanceof SelectableItem) {
            Image2 icon = ((SelectableItem) c).getIcon();
            if (icon != null && icon.getWidth() == 320 && icon.getHeight() == 40) {
                return true;
            }
        }
        if (c instanceof Container) {
            Container k = (Container) c;
            for (int i = 0; i < k.getComponentCount(); i++) {
                if (holdsBanner(k.getComponent(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
