/*
 * Builds a non-scrollable screen with the "bgimage" image from the shared application resources as
 * its background, and offers a static helper that sets the normal and focused colours of a
 * CalendarDay.
 */
package com.fendatra.seemee.main;

import unnamed.BackgroundFactory;
import unnamed.BaseScreen;
import unnamed.CalendarDay;
import unnamed.Image2;
import unnamed.ImageSource;
import unnamed.StoragePaths;

/**
 * Form with the application's background image.
 */
public class MainForm extends BaseScreen {

    public ImageSource resources = null;

    public MainForm() {
        super();
        this.setScrollable(false);

        // Reads the resources that SeeMyLife.startApp loads, so a MainForm can be built only after
        // startApp has run.
        resources = SeeMyLife.getInstance().getResources();

        Image2 bgImage = resources.getImage("bgimage");
        this.getStyle().setBackground(bgImage);
    }

    /**
     * Applies the application's colours and backgrounds to a component.
     * @param theme
     */
    public static void applyTheme(CalendarDay theme) {

        theme.getStyle().setAlpha(0);
        theme.getStyle().setBgColor(0);
        theme.getStyle().setBackground(StoragePaths.fileStore);
        theme.getStyle().setAlpha(255);
        theme.getStyle().setBgColor(0xff0000);
        theme.getStyle().setBackground(StoragePaths.fileStore);

        // These last normal-style calls leave grey text on a white, rounded (10, 10) background,
        // and the focused style below gets red.
        theme.getStyle().setAlpha(255);
        theme.getStyle().setTextColor(0x828b8e);
        theme.getStyle().setBgColor(0xffffff);
        theme.getStyle().setBackground(BackgroundFactory.createRounded(10,10));

        theme.getFocusedStyle().setAlpha(255);
        theme.getFocusedStyle().setBgColor(0xff0000);
        theme.getFocusedStyle().setBackground(StoragePaths.fileStore);

    }
    
}
