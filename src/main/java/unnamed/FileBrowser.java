/*
 * Lets the user browse the device file system and pick a .png image, starting from a configured
 * storage path or from the list of storage roots. One open FileConnection, currentConnection,
 * marks where the browser is: it is null while the roots are listed, and each step down or up
 * opens the new directory before closing the old one. Choosing a file stores its full URL in
 * imageUrl, switches the commands and starts an ImageLoader2 thread with this screen. The static
 * readFileBytes reads a whole file into a byte array.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

import com.fendatra.seemee.main.MainForm;
import com.fendatra.seemee.main.ScreenManager;

/**
 * FileBrowser.
 */
public final class FileBrowser extends MainForm {

    public ListBox fileList;
    public Container contentPanel;

    public Command2 openCommand = new Command2("Open", 0);
    public Command2 backCommand = new Command2("Back", 0);
    public Command2 closeCommand = new Command2("Close", 1);
    public Command2 okCommand = new Command2("Ok", 1);

    /**
     * Each entry is the file separator followed by a root name from FileSystemRegistry. The "..."
     * handling compares the current directory's path plus name against these entries to tell when
     * it has reached a root.
     */
    private Vector rootPaths = new Vector();
    private FileConnection currentConnection = null;
    /**
     * Falls back to "/" when the platform does not define file.separator.
     */
    private static final String fileSeparator = System.getProperty("file.separator") != null ? System.getProperty("file.separator") : "/";
    /**
     * Set by handleSelection to the current directory URL plus the chosen file name, before the
     * loader thread is started.
     */
    public String imageUrl = "";
    private String selectedEntry;

    public Image2 imageView;

    public FileBrowser(Host host)
    {
        // With a null host none of the setup runs, so fileList and contentPanel stay null.
        if(host != null){
            setLayout(new BorderLayout());
            setScrollable(true);
            contentPanel = new Container(new Layout(2));

            fileList = new ListBox();
            fileList.setModel(new ItemList());
            ListRenderer r = new ListRenderer();
            fileList.setRenderer(r);

            add("Center",contentPanel);

            contentPanel.addComponent(fileList);

            addCommand(closeCommand);
            addCommand(openCommand);

            setCommandListener(host);
            // The host receives the command events and also file-system change notices, such as
            // roots being added or removed.
            FileSystemRegistry.addFileSystemListener(host);
            String currentPath = StoragePaths.memoryCardRoot;
            // The roots are loaded before the start path is tried, so the showRoots fallback has
            // entries to list.
            loadRoots();
            if (currentPath != null) {
                try {
                    currentConnection = (FileConnection) Connector.open(currentPath, Connector.READ);
                    loadDirectory();
                } catch (Exception e) {
                    // If opening or listing the start path throws, an alert is shown and the
                    // browser falls back to the roots list.
                    ScreenManager.showAlert("Exception ::", e + "");
                    showRoots();
                }
            } else {
                showRoots();
            }
        }
    }

    private void loadRoots()
    {
        if (!rootPaths.isEmpty()) {
            rootPaths.removeAllElements();
        }

        try {
            // Any Throwable while listing roots is swallowed, which can leave rootPaths empty or
            // partly filled.
            Enumeration roots = FileSystemRegistry.listRoots();
            String root = "";
            while (roots.hasMoreElements()) {
                root = (String) roots.nextElement();
                rootPaths.addElement(fileSeparator + root);
            }

        } catch (Throwable t) {
        }
    }

    /**
     * Replaces the list with "..." followed by the entries of currentConnection. On an IOException
     * or SecurityException the list keeps whatever was added before the failure.
     */
    private void loadDirectory()
    {
        try {
            // Set title to current path
            setTitle(currentConnection.getURL());
            // Delete all items in listbox

            fileList.setModel(new ItemList());

            // Append the back/up entry
            fileList.addItem("...");

            // List directories and .png files in the current directory
            Enumeration e = currentConnection.list("*", false);
            String s = "";
            while (e.hasMoreElements()) {
                s = (String) e.nextElement();
                // Directory names from FileConnection.list end with the separator, so only
                // directories and names ending in lowercase ".png" are shown. For example, "a.PNG"
                // is left out.
                if (s.endsWith(fileSeparator) || s.endsWith(".png")) {
                    fileList.addItem(s);
                    this.refresh();
                }
            }
        } catch (IOException ioe) {
        } catch (SecurityException se) {
        }
    }

    /**
     * Lists the stored roots and then closes and clears currentConnection, so that later
     * navigation restarts from a root.
     */
    private void showRoots()
    {
        //Set title to Roots
        setTitle("Roots");
        // Delete all items in listbox
        fileList.setModel(new ItemList());

        //Enumerate through the list of root paths
        Enumeration e = rootPaths.elements();
        String rootPath = "";
        while (e.hasMoreElements()) {
            rootPath = (String) e.nextElement();
            fileList.addItem(rootPath);
        }
        refresh();
        if (currentConnection != null) {
            try {
                currentConnection.close();
            } catch (IOException ioe) {
                System.out.println(ioe.getMessage());
            }
        }
        currentConnection = null;
    }

    public final void handleSelection()
    {
        int selectedIndex = fileList.getSelectedIndex();
        if (selectedIndex >= 0) {
            selectedEntry = (String) fileList.getSelectedItem();

            // The child directory is opened relative to the parent's URL. The parent is closed
            // only after the open succeeds, so on failure currentConnection still points at the
            // open parent.
            if (selectedEntry.endsWith(fileSeparator)) {
                try {
                    if (currentConnection == null) {
                        currentConnection = (FileConnection) Connector.open("file://" + selectedEntry, Connector.READ);
                    } else {
                        FileConnection parent = currentConnection;
                        currentConnection = (FileConnection) Connector.open(parent.getURL() + selectedEntry, Connector.READ);
                        parent.close();
                    }
                    loadDirectory();
                } catch (IOException ioe) {
                    System.out.println(ioe.getMessage());
                } catch (SecurityException se) {
                    System.out.println(se.getMessage());
                }
            } else if (selectedEntry.equals("...")) {
                // When the current directory is one of the roots, "..." returns to the roots list.
                // Otherwise the parent is opened from getPath(), which leaves out the directory's
                // own name.
                if (rootPaths.contains(currentConnection.getPath() + currentConnection.getName())) {
                    showRoots();
                } else {
                    try {
                        FileConnection child = currentConnection;
                        currentConnection = (FileConnection) Connector.open("file://" + child.getPath(), Connector.READ);
                        child.close();
                        loadDirectory();
                    } catch (IOException ioe) {
                        System.out.println(ioe.getMessage());
                    }
                }
            } else {
                // Any entry that is neither a directory nor "..." is treated as an image. The
                // panel is cleared and Back/Ok are added, and the image is loaded on a separate
                // thread while a progress message shows.
                this.imageUrl = currentConnection.getURL() + selectedEntry;
                contentPanel.clear();
                refresh();
                addCommand(backCommand);
                addCommand(okCommand);
                ScreenManager.showProgress("Loading Image...");
                ImageLoader2 iLoader = new ImageLoader2(this);
                new Thread(iLoader).start();
            }
        }

    }

    /**
     * Reads the file in chunks of up to 1024 bytes until the running total reaches fileSize(),
     * growing the result by exactly each read's count. For example, a 2500-byte file read as 1024,
     * 1024 and 452 gives arrays of 1024, 2048 and 2500 bytes. On an exception an alert is shown
     * and the bytes read so far are returned, which is an empty array if the open failed.
     */
    public static byte[] readFileBytes(String url) {
        byte[] data = new byte[0];
        FileConnection file = null;
        InputStream fin = null;
        try {
            file = (FileConnection) Connector.open(url, Connector.READ);
            fin = file.openInputStream();
            long fileSize = file.fileSize();
            int count = 0;
            for (int i = 0; i < fileSize; i += count) {
                byte[] buff = new byte[1024];
                count = fin.read(buff, 0, buff.length);
                // The array grows by the bytes each read returns.
                byte[] b = new byte[i + count];
                System.arraycopy(data, 0, b, 0, i);
                System.arraycopy(buff, 0, b, i, count);
                data = b;
            }
        } catch (Exception e) {
            ScreenManager.showAlert("Exception :::", e.getMessage());
        } finally {
            // The stream is closed before its connection, and a failure there is only printed.
            try {
                if (fin != null) {
                    fin.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException ioe) {
                System.out.println(ioe.getMessage());
            }
        }
        return data;
    }
}
