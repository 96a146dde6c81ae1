/*
 * A link item on a NumberTables page. A link built with a parentLink joins that parent's children
 * and is not focusable itself. Focusing any member of the group is routed to the root, which sets
 * focus on every child and, once an anchor is flagged, on its containing component. Activating a
 * link follows its href, or for an image map its href plus the click offset as "?x,y". Following
 * either loads the resolved page or scrolls to a "#" anchor.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

final class HtmlLink extends CalendarDay implements SelectionListener
{

   private String href;

   private NumberTables page;

   /**
    * Set only on root links through setHasAnchor; it makes focus changes reach the parent
    * component as well.
    */
   private boolean hasPendingRoot;

   private Vector children;

   HtmlLink parentLink;

   boolean autoRedirect;
   
   boolean isImageMap;

   /**
    * Each link is its own selection listener, and the first link created for a page is recorded as
    * the page's firstLink.
    */
   HtmlLink(String s, String href, NumberTables htmlview, HtmlLink parentLink, boolean flag)
   {
      super(s);
     setName("HTMLLink");
      this.href = href;
      page = htmlview;
      this.parentLink = parentLink;
      autoRedirect = flag;
      disableScroll(false);
      setListener(this);
      if (parentLink != null)
      {
         setFocusable(false);
         if (parentLink.children == null)
            parentLink.children = new Vector();
         parentLink.children.addElement(this);
      }
      if (htmlview.firstLink == null)
         htmlview.firstLink = this;
   }

   /**
    * A child forwards focus to its root, so the whole group changes focus together.
    */
   public final void setFocus(boolean flag)
   {
      if (parentLink != null)
      {
         parentLink.setSelectedInGroup(flag);
         parentLink.superSetFocus(flag);
         return;
      }
      else
      {
         setSelectedInGroup(flag);
         super.setFocus(flag);
         return;
      }
   }

   private void setSelectedInGroup(boolean flag)
   {
      if (parentLink != null)
         return;
      if (children != null)
      {
         Enumeration enumeration = children.elements();
         while (enumeration.hasMoreElements())
         {
            HtmlLink child = (HtmlLink) enumeration.nextElement();
            child.superSetFocus(flag);
            child.repaint();
         }
      
      }
      if (hasPendingRoot)
      {
         getParent().setFocus(flag);
         getParent().refresh();
      }
   }

   final void setHasAnchor()
   {
      if (parentLink == null)
         hasPendingRoot = true;

   }

   public final void handleEvent(CommandEvent ce)
   {
      // Row -1 means there is no click position, so the plain href is used. For example, href
      // "map", row 50, absolute X 20, column 30 and absolute Y 10 give "map?30,20".
      if (isImageMap && ce.getRow() != -1)
      {
         followLink(page, href + "?" + (ce.getRow() - getAbsoluteX()) + "," + (ce.getColumn() - getAbsoluteY()));
         return;
      }
      else
      {
         followLink(page, href);
         return;
      }
   }

   static void followLink(NumberTables htmlview, String s)
   {
      boolean flag = true;
      // With a list entry present, that entry's isSelectable result decides whether the link is
      // followed at all.
      if (htmlview.getListEntry() != null)
      {
         ListEntry listentry = htmlview.getListEntry();
         htmlview.resolveUrl(s);
         flag = listentry.isSelectable();
      }
      if (flag)
      {
         // "#top" scrolls to the anchor "top"; any other string is resolved against the page and
         // loaded.
         if (!s.startsWith("#"))
            htmlview.loadPage(htmlview.resolveUrl(s));
         else
            htmlview.scrollToAnchor(s.substring(1));
      }
   }

   // Applies the inherited focus handling only, without updating the link group.
   private void superSetFocus(boolean flag)
   {
      super.setFocus(flag);
   }

}
