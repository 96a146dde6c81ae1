/*
 * create builds a new GameUi on each call and returns it as a Renderer2.
 */
package unnamed;

public final class ObjectFactory {
    private static ObjectFactory instance = new ObjectFactory();
    
    public static Renderer2 create() {
        return new GameUi();
    }
    
    protected ObjectFactory() {
    }
}
