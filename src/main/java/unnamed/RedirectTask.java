/*
 * Runnable that waits delaySeconds and then, unless cancelled, resolves url against the page and
 * loads it; a non-null url first sets page status 5.
 */
package unnamed;

final class RedirectTask implements Runnable
{

   private int delaySeconds;

   private String url;

   private NumberTables page;

   /**
    * Volatile, so a cancel set from another thread is seen when the sleep ends.
    */
   volatile boolean cancelled;

   public RedirectTask(NumberTables htmlview, NumberTables page, int delaySeconds, String url)
   {
      this.delaySeconds = delaySeconds;
      this.url = url;
      this.page = page;
   }

   public final void run()
   {
      try
      {
         // A delay of 3 sleeps 3000 ms; an interrupt only logs a warning, so the load happens
         // early.
         Thread.sleep(delaySeconds * 1000);
      }
      catch (InterruptedException interruptedexception)
      {
         System.out.println("Warning: Redirect/Refresh thread sleep interrupted, page may refresh sooner than expected.");
      }
      if (!cancelled)
      {
         // The null check is taken before resolveUrl replaces url.
         boolean flag = url != null;
         url = page.resolveUrl(url);
         if (flag)
            page.setPageStatus(5);
         page.loadPage(url);
      }
   }
}
