package com.fendatra.seemee.main;

import java.util.Hashtable;
import java.util.Stack;

/**
 * Singleton holding the screen navigation history and each screen's parameters.
 */
public final class ScreenHistory {

    /**
     * Both stacks are always pushed and popped together, so the same depth in each belongs to the
     * same screen.
     */
    private Stack screenStack = new Stack();
    private Stack paramStack = new Stack();
    private static ScreenHistory instance;

    private ScreenHistory() {
    }

    public static ScreenHistory getInstance() {
        if (instance == null) {
            instance = new ScreenHistory();
        }
        return instance;
    }

    public final void push(String screenName, Hashtable params) {

        screenStack.push(screenName);
        paramStack.push(params);
    }

    // Drops the current screen and returns the name of the one below it.
    public final String pop() {
        // Returns null when no screen is left below, such as after a pop of the only entry.
        if (!screenStack.empty()) {
            screenStack.pop();
            paramStack.pop();
            return screenStack.empty() ? null : (String) screenStack.peek();
        } else {
            return null;
        }
    }

    public final void popAndDiscard() {
        if (!screenStack.empty()) {
            screenStack.pop();
            paramStack.pop();
        }
    }

    public final Hashtable peekParams() {
        if (paramStack.size() > 0) {
            // The result may be null, because screens can be pushed with null parameters.
            return (Hashtable) paramStack.peek();
        } else {
            return null;
        }
    }

    public final void clear() {
        if (screenStack.size() > 0) {
            screenStack.removeAllElements();
            paramStack.removeAllElements();
        }
    }
}
