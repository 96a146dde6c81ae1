package com.fendatra.seemee.main;

import unnamed.App;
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

    /**
     * Only valid after SeeMyLife.startApp has run, because it reads the singleton and its loaded
     * resources.
     */
    public MainForm() {
        super();
        this.setScrollable(false);

        resources = SeeMyLife.getInstance().getResources();

        int height = App.getInstance().getScreenHeight();
        int width = App.getInstance().getScreenWidth();

        Image2 bgImage = resources.getImage("bgimage");
        this.getStyle().setBackground(bgImage);
    }

    /**
     * Applies the application's colours and backgrounds to a component.
     * @param theme
     */
    public static void applyTheme(CalendarDay theme) {

        // Colours are 0xRRGGBB integers: 16711680 is 0xFF0000 (red) and 16777215 is 0xFFFFFF
        // (white).
        theme.getStyle().setAlpha(0);
        theme.getStyle().setBgColor(0);
        theme.getStyle().setBackground(StoragePaths.fileStore);
        theme.getStyle().setAlpha(255);
        theme.getStyle().setBgColor(16711680);
        theme.getStyle().setBackground(StoragePaths.fileStore);

        // This second group of text-style calls overrides the alpha, colour and background set
        // just above.
        theme.getStyle().setAlpha(255);
        theme.getStyle().setTextColor(8555406);
        theme.getStyle().setBgColor(16777215);
        theme.getStyle().setBackground(BackgroundFactory.createRounded(10,10));

        theme.getFocusedStyle().setAlpha(255);
        theme.getFocusedStyle().setBgColor(16711680);
        theme.getFocusedStyle().setBackground(StoragePaths.fileStore);

    }
    
}
