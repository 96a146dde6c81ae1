/*
 * Holds one name string and one value string, which can be changed at any time and stay null until
 * set.
 */
package unnamed;

public final class NameValuePair {

    private String name;
    private String value;

    public final String getName() {
        return name;
    }

    public final void setName(final String nname) {
        this.name = nname;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(final String nvalue) {
        this.value = nvalue;
    }
}
