/*
 * Schedules resource loads for a NumberTables page, running up to batchSize ImageLoader tasks at a
 * time. addItem records component addresses in pendingLinks and sorts components by flag bits,
 * while enqueue adds CSS requests straight to pending. flush starts a batch; if none is waiting,
 * it turns pendingLinks into loaders, with components that share an address sharing one loader.
 * Each finished loader calls onTaskFinished, which starts the next waiting loader, relays out the
 * page once the enqueued count reaches zero, and sets page status 4 when nothing runs or waits.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class PageQueue
{

   private static int maxRunning = 2;

   private NumberTables page;

   private Vector pending = new Vector();

   private Vector running = new Vector();

   Vector rootItems = new Vector();

   Vector linkItems = new Vector();

   Vector extraItems = new Vector();

   private Hashtable pendingLinks = new Hashtable();

   /**
    * How many loaders one fillRunning call moves from pending to running.
    */
   private static int batchSize = 2;

   /**
    * Loaders counted as active; it goes up on each batch start and down only when a finished
    * loader has no waiting one to take its slot.
    */
   private int runningCount;

   /**
    * -1 means nothing is counted. The first enqueue steps it to 1, not 0, so two enqueues give 2.
    */
   private int queuedCount = -1;

   private boolean isLoading;

   PageQueue(NumberTables htmlview)
   {
      page = htmlview;
   }

   final synchronized void putLink(Component component, String s)
   {
      pendingLinks.put(component, s);
   }

   /**
    * Flag bits: 1 for root, 2 for link, 4 for extra. For example, 3 adds the component to both
    * rootItems and linkItems. Every item is also recorded in pendingLinks.
    */
   final synchronized void addItem(Component component, String s, int i)
   {
      putLink(component, s);
      if ((i & 2) != 0)
         linkItems.addElement(component);
      if ((i & 1) != 0)
         rootItems.addElement(component);
      if ((i & 4) != 0)
         extraItems.addElement(component);
   }

   final synchronized void enqueue(String url, String encoding)
   {
      ResourceRequest req = new ResourceRequest(url, ResourceRequest.TYPE_CSS);
      if (encoding != null)
         req.setEncoding(encoding);
      ImageLoader imageloader = new ImageLoader(this, req, page, this);
      pending.addElement(imageloader);
      if (queuedCount == -1)
         queuedCount++;
      queuedCount++;
   }

   final synchronized int getCount()
   {
      return queuedCount;
   }

   /**
    * Not synchronized; adds addresses not yet turned into loaders to loaders still waiting.
    */
   final int size()
   {
      return pendingLinks.size() + pending.size();
   }

   final synchronized void flush()
   {
      if (!fillRunning())
         buildQueue();
   }

   private synchronized void buildQueue()
   {
      // pending is cleared first, so index i in vector lines up with index i in pending for the
      // shared-address lookup.
      pending.removeAllElements();
      Vector vector = new Vector();
      for (Enumeration enumeration = pendingLinks.keys(); enumeration.hasMoreElements();)
      {
         Component component = (Component) enumeration.nextElement();
         String s = (String) pendingLinks.get(component);
         int i;
         if ((i = vector.indexOf(s)) != -1)
         {
            // Same address already queued: the existing loader also serves this component
            ImageLoader existing = (ImageLoader) pending.elementAt(i);
            if (existing.extraComponents == null)
               existing.extraComponents = new Vector();
            existing.extraComponents.addElement(component);
            continue;
         }
         ImageLoader imageloader = new ImageLoader(this, s, component, page, this);

         pending.addElement(imageloader);
        vector.addElement(s);
        
      }
      // A fresh table collects addresses added from now on for the next round.
      pendingLinks = new Hashtable();
      // If no loader could start because there were no addresses, the page is marked status 4 at
      // once.
      if (!fillRunning())
         page.setPageStatus(4);
   }

   private synchronized boolean fillRunning()
   {
      int i = Math.min(pending.size(), batchSize);
      for (int j = 0; j < i; j++)
      {
         ImageLoader imageloader = (ImageLoader) pending.firstElement();
         pending.removeElementAt(0);
         running.addElement(imageloader);
         runningCount++;
      }

      // start is called on every loader in running, including ones started by earlier calls.
      for (Enumeration enumeration = running.elements(); enumeration.hasMoreElements();)
      {
         ((ImageLoader) enumeration.nextElement()).start();

      }

      if (i > 0)
         return true;
      return false;
   }

   final synchronized void onTaskFinished(ImageLoader imageloader)
   {
      // With queuedCount at 2, two finished loaders that hold a resource bring it to 0, which
      // triggers relayout and refresh and then resets it to -1.
      if (imageloader.resource != null)
         queuedCount--;
      if (queuedCount == 0)
      {
         queuedCount = -1;
         page.relayout();
         page.refreshDisplay();
      }
      running.removeElement(imageloader);
      // A waiting loader takes over the freed slot, so runningCount stays the same; it drops only
      // when the queue is empty.
      if (pending.size() > 0)
      {
         imageloader = (ImageLoader) pending.firstElement();
         pending.removeElementAt(0);
         running.addElement(imageloader);
         imageloader.start();

      }
      else
      {
         runningCount--;
      }
      // Once no slot is active, either finish the page with status 4 or build a new round from
      // addresses added in the meantime.
      if (runningCount == 0)
         if (pendingLinks.size() == 0)
         {
            page.setPageStatus(4);
         }
         else
         {
            buildQueue();
         }
   }

   final synchronized void reset()
   {
      pending.removeAllElements();
      // Running loaders are flagged cancelled rather than stopped, and the counters return to
      // their starting values.
      for (Enumeration enumeration = running.elements(); enumeration.hasMoreElements();)
      {
         ((ImageLoader) enumeration.nextElement()).cancelled = true;
      }
      running.removeAllElements();
      linkItems.removeAllElements();
      rootItems.removeAllElements();
      extraItems.removeAllElements();
      runningCount = 0;
      queuedCount = -1;
      isLoading = false;
   }

   /**
    * Lists running loaders, then queued ones, showing each url or, for a loader without one, "CSS
    * - " and its resource URL.
    */
   public final String toString()
   {
      String s = "---- Running ----\n";
      int i = 1;
      for (Enumeration enumeration = running.elements(); enumeration.hasMoreElements();)
      {
         ImageLoader imageloader;
         if ((imageloader = (ImageLoader) enumeration.nextElement()).url != null)
         {
            s = s + "#" + i + ": " + imageloader.url + "\n";
         }
         else
         {
            s = s + "#" + i + ": " + "CSS - " + imageloader.resource.getUrl() + "\n";
         }
         i++;
      }

      int j = 1;
      s = s + "Queue:\n";
      for (Enumeration enumeration = pending.elements(); enumeration.hasMoreElements();)
      {
         ImageLoader imageloader;
         if ((imageloader = (ImageLoader) enumeration.nextElement()).url != null)
         {
            s = s + "#" + j + ": " + imageloader.url + "\n";
         }
         else
         {
            s = s + "#" + j + ": " + "CSS - " + imageloader.resource.getUrl() + "\n";
         }
         j++;
      }

      return s + "---- count:" + runningCount + " ----\n";
   }

}
