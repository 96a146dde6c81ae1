/*
 * Runs on its own thread to open the detail screen for a selected list item. It matches the item
 * by reference and looks up the message at the item's index. It then navigates with that record
 * under "key" and the item's icon under "image".
 */
package unnamed;

import java.util.Hashtable;

final class OpenDetailTask implements Runnable {

    private final SelectableItem item;
    private final HomeScreen owner;

    OpenDetailTask(final HomeScreen owner, final SelectableItem item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        // The loop does not break after a match, so every slot holding this same item triggers a
        // navigation.
        for (int i = 0; i < HomeScreen.getListForm(owner).items.length; i++) {
            if (item == HomeScreen.getListForm(owner).items[i]) {
                int index = HomeScreen.getListForm(owner).items[i].getIndex();
                DataRecord temp = (DataRecord) owner.receivedData.getMessages().elementAt(index);
                Hashtable params = new Hashtable();
                params.put("key", temp);
                params.put("image", HomeScreen.getListForm(owner).items[i].getIcon());

                HomeScreen.navigateTo("RECEIVEDSEEMEEDETAIL_Screen", params, true);
            }
        }
    }
}
