/*
 * Stands for the billing portal (http://portal.example:8080/portal/sveetSub and /sveetUnSub) that
 * charges a user for a package subscription. A plain stand-in: nobody pays here, so it answers
 * "unpaid" and a subscription never goes through. The server never sets it to paid; only a test
 * may, through the public field paid.
 */
package server;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The billing portal's two calls, served by SeeMeeServer under /portal/. */
public final class BillingPortal {

    /** Whether the portal takes payment. False unless a test sets it. */
    public static volatile boolean paid = false;

    /** Subscriptions taken while paid was set: "<subscriber>/<package id>". */
    private final Set<String> subscriptions = new HashSet<>();

    /** POST /portal/sveetSub with the form fields opId, sId, pkgId, json. */
    synchronized String subscribe(Map<String, String> form) {
        String key = form.getOrDefault("sId", "") + "/" + form.getOrDefault("pkgId", "");
        if (!paid) {
            return Json.object("status", "unpaid");
        }
        subscriptions.add(key);
        return Json.object("status", "success");
    }

    /** POST /portal/sveetUnSub with the form fields opId, blogId, pkgId, json. */
    synchronized String unsubscribe(Map<String, String> form) {
        String key = form.getOrDefault("blogId", "") + "/" + form.getOrDefault("pkgId", "");
        if (!subscriptions.remove(key)) {
            return Json.object("status", "notSubscribed");
        }
        return Json.object("status", "UnSubscription successfull");
    }
}
