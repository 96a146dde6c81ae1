/*
 * Lists subscription packages stored in the "PACKAGEREC" record store. The constructor sets the
 * title, a container and Back, Subscribe and UnSubscribe commands routed to the given controller,
 * then starts a SyncTaskRunner thread with this screen. loadPackagesFromStore fills the parallel
 * arrays packageIds and packages, one entry per record, and adds each package's rows to the
 * container. It then adds the container to the form.
 */
package unnamed;

import com.fendatra.seemee.main.MainForm;
import com.fendatra.seemee.main.SeeMyLife;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class PackageListScreen extends MainForm
{
	public Command2 backCommand;
	public Command2 subscribeCommand;
	public Command2 unsubscribeCommand;
	// Empty until the stored packages load; an empty store leaves them empty.
	public String[] packageIds = new String[0];
	public Label[] packages = new Label[0];
	private Container packageMenu;

	public PackageListScreen(PackageSubscriptionController newPackageSubscriptionController)
	{
		if (newPackageSubscriptionController==null)
		{
			// With no controller nothing is set up: the commands and packageMenu stay null.
			return;
		}
		try
		{
			this.setScrollable(true);
			this.setTitle("Packages Info");
			packageMenu = new Container(new Layout(2));
			backCommand = new Command2("Back", 0);
			subscribeCommand = new Command2("Subscribe", 0);
			unsubscribeCommand = new Command2("UnSubscribe", 0);
			addCommand(backCommand);
			addCommand(subscribeCommand);
			addCommand(unsubscribeCommand);
			setCommandListener(newPackageSubscriptionController);
			new Thread(new SyncTaskRunner(this)).start();
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Load the packages information from the given records and prepares the screen
	 * 
	 * @param infoScreen the instance of PackageListScreen
	 */
	static void loadPackagesFromStore(PackageListScreen infoScreen)
	{
		RecordStore rs = null;
		RecordEnumeration rsEnum = null;
		// Every record is read into this buffer, which the stream below reads from; a longer record
		// gets a larger buffer and stream.
		byte[] data = new byte[100];
		ByteArrayInputStream bais = null;
		DataInputStream inputStream = null;
		try
		{

			bais = new ByteArrayInputStream(data);
			inputStream = new DataInputStream(bais);
			rs = RecordStore.openRecordStore("PACKAGEREC", true);
			if (rs.getNumRecords() <= 0)
			{
				// An empty store adds nothing to the form; the finally block still closes the
				// store.
				return;
			}
			infoScreen.packages = new Label[rs.getNumRecords()];
			infoScreen.packageIds = new String[rs.getNumRecords()];
			System.out
					.println("packageNames Length :::::" + infoScreen.packages.length);
			rsEnum = rs.enumerateRecords(null, null, false);

			int noOfRecords = rs.getNumRecords();
			System.out.println("save  " + noOfRecords);

			String packageName;
			int packageId = 0;
			for (int i = 0; i < noOfRecords; i++)
			{
				int recordId = rsEnum.nextRecordId();
				// The streams read from this buffer object, so a bigger buffer needs new streams
				// wrapped around it.
				if (rs.getRecordSize(recordId) > data.length) {
					data = new byte[rs.getRecordSize(recordId)];
					bais = new ByteArrayInputStream(data);
					inputStream = new DataInputStream(bais);
				}
				rs.getRecord(recordId, data, 0);
				// Reads must follow the record layout: int id, UTF name, int price, int days, UTF
				// description.
				packageId = inputStream.readInt();
				System.out.println("id :::" + packageId);
				infoScreen.packageIds[i] = packageId + "";
				// The blank Label is the row's selection marker at the same index as its id in
				// packageIds, and it starts selected when the id equals the current subscription
				// id.
				infoScreen.packages[i] = new Label("", null);
				if (SeeMyLife.SeeMeeSubcribeID == packageId)
				{
					infoScreen.packages[i].setSelected(true);
				}
				infoScreen.packageMenu.addComponent(infoScreen.packages[i]);
				packageName = inputStream.readUTF();
				infoScreen.packageMenu.addComponent(new MarqueeLabel(packageName));
				infoScreen.packageMenu.addComponent(new MarqueeLabel("Price : "
						+ inputStream.readInt()));
				infoScreen.packageMenu.addComponent(new MarqueeLabel("Duriation In Days : "
						+ inputStream.readInt()));
				infoScreen.packageMenu
						.addComponent(new MarqueeLabel("About : " + inputStream.readUTF()));
				// Rewinds to position 0, as no mark is set, so the next record is read from the
				// buffer's start rather than after this one.
				bais.reset();
			}
			infoScreen.addComponent(infoScreen.packageMenu);
			System.out
					.println("packageNames After Loop Length :::::" + infoScreen.packages.length);

		}
		catch (Exception ex)
		{
			// A failure mid-loop leaves later array slots null and the container off the form.
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (rs != null)
				{
					rs.closeRecordStore();
				}
				if (bais!=null)
				{
					bais.close();
				}
				if (inputStream!=null)
				{
					inputStream.close();
					
				}
				
				if (rsEnum != null)
				{
					rsEnum.destroy();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
