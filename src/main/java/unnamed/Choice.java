package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A combo box: shows the selected row with an arrow; fire or a tap moves to the next row and
 * tells the listeners.
 */
public class Choice extends ListBox {

    public Choice() {
        setName("ComboBox");
        getStyle().setBgColor(0xffffff);
        getStyle().setBackground(BackgroundFactory.createPlain());
        getStyle().setPadding(1);
        getFocusedStyle().setBackground(BackgroundFactory.createPlain());
        getFocusedStyle().setAlpha(255);
        getFocusedStyle().setPadding(1);
    }

    /**
     * Selects the next row, the first after the last, and tells the listeners.
     */
    private void next() {
        int count = getSelection().getCount();
        if (count > 0) {
            setSelectedIndex((getSelectedIndex() + 1) % count);
            fireSelection();
        }
    }

    boolean keyPressed(int gameAction, int keyCode) {
        if (gameAction == Canvas.FIRE) {
            next();
            return true;
        }
        return false;
    }

    void pointerPressedAt(int px, int py) {
    }

    void pressed() {
        setFocus(true);
        next();
    }

    protected Dimension calcPreferredSize() {
        return Config.getInstance().getScrollStyle().getComboBoxPreferredSize(this);
    }
}
