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

        int height = App.getInstance().getHeight();
        int width = App.getInstance().getWidth();

        Image2 bgImage = resources.getImage("bgimage");
        this.getBackgroundStyle().setBackground(bgImage);
    }

    /**
     * Applies the application's colours and backgrounds to a component.
     * @param theme
     */
    public static void applyTheme(CalendarDay theme) {

        // Colours are 0xRRGGBB integers: 16711680 is 0xFF0000 (red) and 16777215 is 0xFFFFFF
        // (white).
        theme.getBackgroundStyle().setAlpha(0);
        theme.getBackgroundStyle().setColor(0);
        theme.getBackgroundStyle().setBackground(StoragePaths.fileStore);
        theme.getTextStyle().setAlpha(255);
        theme.getTextStyle().setColor(16711680);
        theme.getTextStyle().setBackground(StoragePaths.fileStore);

        // This second group of text-style calls overrides the alpha, colour and background set
        // just above.
        theme.getTextStyle().setAlpha(255);
        theme.getTextStyle().setTextColor(8555406);
        theme.getTextStyle().setColor(16777215);
        theme.getTextStyle().setBackground(BackgroundFactory.createRounded(10,10));

        theme.getFocusStyle().setAlpha(255);
        theme.getFocusStyle().setColor(16711680);
        theme.getFocusStyle().setBackground(StoragePaths.fileStore);

    }
    
}
