package unnamed;

/**
 * A label that takes the focus and can be pressed, drawn in a framed box.
 */
public class Button extends MarqueeLabel {

    public Button() {
        this("");
    }

    public Button(String text) {
        super(text);
        setName("Button");
        setFocusable(true);
        getStyle().setBgColor(0xe8e8e8);
        getStyle().setBackground(BackgroundFactory.createPlain());
        getFocusedStyle().setBackground(BackgroundFactory.createPlain());
        setPadding(3);
    }

    public Button(Image2 icon) {
        this("");
        setIcon(icon);
    }

    public Button(String text, Image2 icon) {
        this(text);
        setIcon(icon);
    }
}
