package unnamed;

import java.util.Vector;

/**
 * DataRecord.
 */
public final class DataRecord {
    //Object properties

    /**
     * title String.
     */
    private String             title;

    /**
     * description String.
     */
    private String             description;

    /**
     * Object index.
     */
    private int                index;

    /**
     * count.
     */
    private int                count;

    /**
     * items Vector.
     */
    private Vector             items;

    /**
     * Record Note.
     */
    private String             note;

    /**
     * code.
     */
    private String             code;

    /**
     * label String.
     */
    private String             label;

    /**
     * Record value.
     */
    private String             value;

    /**
     * Record Header String.
     */
    private String             header;

    /**
     * Record Footer String.
     */
    private String             footer;

    /**
     * Record Trailer String.
     */
    private String             trailer;

    /**
     * @return Gets the value of Items vector.
     */
    public final Vector getItems() {
        // Plain holder: no field is checked, strings start null and numbers 0. The stored Vector
        // itself is returned.
        return items;
    }

    /**
     * @param items new value of Items vector.
     */
    public final void setItems(final Vector items) {
        // Keeps the caller's Vector, not a copy, so later changes to it show through getItems.
        this.items = items;
    }

    /**
     * @return Gets the value of count.
     */
    public final int getCount() {
        return count;
    }

    /**
     * @param count new value of count.
     */
    public final void setCount(final int count) {
        // count is kept apart from items and is not matched to its size.
        this.count = count;
    }

    /**
     * @return Gets the value of title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @param title new value of title.
     */
    public final void setTitle(final String title) {
        this.title = title;
    }

    /**
     * @return Gets the value of index.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * @param index new value of index.
     */
    public final void setIndex(final int index) {
        // index is stored as given and checked against nothing.
        this.index = index;
    }

    /**
     * @return Gets the value of description.
     */
    public final String getDescription() {
        return description;
    }

    /**
     * @param description new value of description.
     */
    public final void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return Gets the value of Note.
     */
    public final String getNote() {
        return note;
    }

    /**
     * @param note new value of Note.
     */
    public final void setNote(final String note) {
        this.note = note;
    }

    /**
     * @return Gets the value of code.
     */
    public final String getCode() {
        return code;
    }

    /**
     * @param code new value of code.
     */
    public final void setCode(final String code) {
        this.code = code;
    }

    /**
     * @return Gets the value of label.
     */
    public final String getLabel() {
        return label;
    }

    /**
     * @param label new value of Label.
     */
    public final void setLabel(final String label) {
        this.label = label;
    }

    /**
     * @return Gets the value of value.
     */
    public final String getValue() {
        return value;
    }

    /**
     * @param value new value of value.
     */
    public final void setValue(final String value) {
        this.value = value;
    }

    /**
     * @return get header.
     */
    public final String getHeader() {
        return header;
    }

    /**
     * @param header new value of Header.
     */
    public final void setHeader(final String header) {
        this.header = header;
    }

    /**
     * @return footer.   
     */
    public final String getFooter() {
        return footer;
    }

    /**
     * @param footer new value of Footer.
     */
    public final void setFooter(final String footer) {
        this.footer = footer;
    }

    /**
     * @return trailer.   
     */
    public final String getTrailer() {
        return trailer;
    }

    /**
     * @param trailer new value of trailer.
     */
    public final void setTrailer(final String trailer) {
        this.trailer = trailer;
    }

}
