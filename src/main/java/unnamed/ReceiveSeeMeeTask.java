package unnamed;

import com.fendatra.seemee.main.SeeMyLife;

import java.util.Hashtable;

final class ReceiveSeeMeeTask implements Runnable {

    private final HomeScreen owner;

    ReceiveSeeMeeTask(final HomeScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.receivedData = owner.getService().getReceivedMessages(SeeMyLife.SeeMeeID, SeeMyLife.SeeMeePassword);
        Hashtable temp = new Hashtable();
        temp.put("key", owner.receivedData);
        HomeScreen.navigateTo("RECEIVEDSEEMEE_Screen", temp, false);
    }
}
