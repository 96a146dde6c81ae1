/*
 * Checks that a JSON element taken from an inbox reply and re-parsed from its toString() keeps its
 * escaped strings, numbers, nested object and array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * SeeMeeClient.getReceivedMessages re-parses each element of the inbox's sveets array from its
 * toString(): the element must keep its values, its nested object and its array.
 */
public class JsonRoundTripTest {

    @Test
    public void inboxElementReparsedFromToStringKeepsItsValues() throws Exception {
        String reply = "{\"status\":\"success\",\"sveets\":[{\"message\":\"Hi \\\"all\\\" \\\\ caf\\u00e9\","
                + " \"phoneNumber\":\"919800000002\",\"name\":\"Priya\",\"referId\":\"1001\",\"unLike\":2,\"like\":5,"
                + "\"picture\":\"http://app.example:8080/TestSeeMee/pictures/avatar.png\","
                + "\"sveeturls\":{\"histream\":\"http://h/s\",\"lostream\":\"http://l/s\",\"hidownload\":\"http://h/d\",\"lodownload\":\"http://l/d\"},"
                + "\"comments\":[{\"picture\":\"\",\"msisdn\":\"919800000001\",\"name\":\"Ravi\",\"comment\":\"Nice\\none\"}]}]}";

        // Parse, take element 0 of sveets, print it and parse the printout again, the same path
        // getReceivedMessages takes.
        JsonObject element = new JsonObject(new JsonObject(reply).getArray("sveets").get(0).toString());

        // The escapes must come back decoded after both parses, not doubled.
        assertEquals("Hi \"all\" \\ caf\u00e9", element.getString("message"));
        assertEquals("919800000002", element.getString("phoneNumber"));
        assertEquals("1001", element.getString("referId"));
        assertEquals(5, element.getInt("like"));
        assertEquals(2, element.getInt("unLike"));
        assertEquals("http://l/d", element.getObject("sveeturls").getString("lodownload"));
        assertEquals("http://h/s", element.getObject("sveeturls").getString("histream"));
        assertEquals(1, element.getArray("comments").size());
        assertEquals("Nice\none", element.getArray("comments").get(0).getString("comment"));
        assertEquals("Ravi", element.getArray("comments").get(0).getString("name"));
    }
}
