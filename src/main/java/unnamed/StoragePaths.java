/*
 * Constants for a FileStore, created by initialising the App when this interface is first
 * initialised, and for memory-card directories built from the fileconn.dir.memorycard property,
 * such as the root followed by "SeeMee/Downloads/".
 */
package unnamed;

public interface StoragePaths {
	  public static final FileStore fileStore=initFileStore();
	  public static final String memoryCardRoot = System.getProperty("fileconn.dir.memorycard");
	  public static final String seeMeeDir = System.getProperty("fileconn.dir.memorycard")+ "SeeMee/";
	  public static final String downloadsDir = seeMeeDir+ "Downloads/";
	  public static final String snapsDir = seeMeeDir+ "Snaps/";

	  static FileStore initFileStore()
	  {
		  App.getInstance().initialize();
		  return FileStore.getInstance();
	  }
}
