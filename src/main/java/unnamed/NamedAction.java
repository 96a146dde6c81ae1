/*
 * A TextField created with the given name whose onInvoke does nothing.
 */
package unnamed;

final class NamedAction extends TextField {

    NamedAction(ResourceLoader res, String name) {
        super(name);
    }

    protected final void onInvoke() {
    }

}
