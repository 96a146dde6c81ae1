package unnamed;

/**
 * A member of a SingleSelectGroup.
 */
public interface Selectable {

    boolean isSelected();

    void setSelected(boolean selected);

    void setFocused(boolean focused);

    void setGroup(SingleSelectGroup group);
}
