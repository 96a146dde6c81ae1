package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A list of rows painted by a ListRenderer from an ItemList. Up and down move the selection;
 * fire, or a tap on a row, picks it and tells the listeners with the list as the event's source.
 */
public class ListBox extends Component {

    /**
     * When true, a list without the focus shows no selected row.
     */
    private static boolean ignoreListFocus;

    private ItemList model = new ItemList();
    private ListRenderer renderer = new ListRenderer();
    private final Vector listeners = new Vector();

    public ListBox() {
        setName("List");
        setFocusable(true);
        getStyle().setPadding(0);
        getFocusedStyle().setPadding(0);
        getFocusedStyle().setAlpha(0);
    }

    public static boolean isIgnoreListFocus() {
        return ignoreListFocus;
    }

    public static void setIgnoreListFocus(boolean b) {
        ignoreListFocus = b;
    }

    /**
     * Adds a row at the end.
     */
    public final void addItem(Object o) {
        model.addItem(o);
        if (model.getCount() == 1) {
            model.setIndex(0);
        }
        setNeedsLayout(true);
        repaint();
    }

    public final int getSelectedIndex() {
        return model.getCursor();
    }

    public final void setSelectedIndex(int i) {
        model.setIndex(i);
        repaint();
    }

    /**
     * The selected row's item, or null.
     */
    public final Object getSelectedItem() {
        return model.getItem(model.getCursor());
    }

    /**
     * Adds a listener told when a row is picked.
     */
    public final void addSelectionListener(SelectionListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public final ListRenderer getRenderer() {
        return renderer;
    }

    public final void setRenderer(ListRenderer r) {
        renderer = r;
        setNeedsLayout(true);
    }

    /**
     * The model: the rows and the selected index.
     */
    public final ItemList getSelection() {
        return model;
    }

    public final void setModel(ItemList m) {
        model = m;
        setNeedsLayout(true);
        refresh();
    }

    /**
     * Height of one row, as the renderer wants it for the first row.
     */
    final int getRowHeight() {
        Object first = model.getCount() > 0 ? model.getItem(0) : "";
        return renderer.getItemComponent(this, first, 0, false).getPreferredHeight();
    }

    /**
     * Tells the listeners a row was picked.
     */
    final void fireSelection() {
        CommandEvent e = new CommandEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((SelectionListener) listeners.elementAt(i)).commandAction(e);
        }
    }

    /**
     * Moves the selection to row i and scrolls it into view.
     */
    final void moveTo(int i) {
        model.setIndex(i);
        BaseScreen s = getScreen();
        if (s != null) {
            int rowH = getRowHeight();
            s.showArea(this, getStyle().getInset(false, 0) + i * rowH, rowH);
        }
    }

    boolean keyPressed(int gameAction, int keyCode) {
        int i = model.getCursor();
        switch (gameAction) {
            case Canvas.UP:
                if (i > 0) {
                    moveTo(i - 1);
                    return true;
                }
                return false;
            case Canvas.DOWN:
                if (i < model.getCount() - 1) {
                    moveTo(i + 1);
                    return true;
                }
                return false;
            case Canvas.FIRE:
                if (i >= 0) {
                    fireSelection();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Selects the row under the pointer.
     */
    void pointerPressedAt(int px, int py) {
        int row = (py - getAbsoluteY() - getStyle().getInset(false, 0)) / Math.max(1, getRowHeight());
        if (row >= 0 && row < model.getCount()) {
            moveTo(row);
        }
    }

    /**
     * A tap picks the selected row.
     */
    void pressed() {
        super.pressed();
        if (model.getCursor() >= 0) {
            fireSelection();
        }
    }

    public void paintContent(GraphicsContext g) {
        Config.getInstance().getScrollStyle().paintList(g, this);
    }

    protected Dimension calcPreferredSize() {
        return Config.getInstance().getScrollStyle().getListPreferredSize(this);
    }
}
