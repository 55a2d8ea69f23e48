/*
 * Checks two failure rules of the request helpers. The parsers must turn null, non-JSON,
 * failed-status or wrongly shaped answers into empty lists. A request that gets a server error, or
 * finds no server at all, must return null.
 */
package com.selrotec.zxgpcgb.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrotec.zxgpcgb.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;

/** The rules the futures screens rest on: bad answers give empty lists, failed requests give null. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HTTPResponseParserTest {

    @Test
    public void badAnswersGiveEmptyListsNeverNull() {
        // The data array is left open so the same prefix can be closed with "]}" for the good
        // case. The expected sell price is the s value cut to the 4 places asked for: 450.12345
        // becomes 450.1235.
        String good = "{\"status\":\"0\",\"data\":[{\"stockId\":\"XHAU\",\"stockName\":\"现货黄金\",\"s\":\"450.12345\"}";
        assertEquals("450.1235", HTTPResponseParser.parseGetBatchFutures(good + "]}", 4).get(0).getSellPrice());
        // Null, non-JSON text and a non-zero status must each give an empty list, not an exception
        // or null.
        String[] badFutures = {null, "<html>", "{\"status\":\"1\"}"};
        for (String bad : badFutures) {
            assertTrue(bad, HTTPResponseParser.parseGetBatchFutures(bad, 4).isEmpty());
        }
        // A data object where an array is expected, and a bourse entry with no stockList, must
        // both give an empty list.
        String[] badBourses = {null, "{\"data\":{}}", "{\"data\":[{\"bourseCode\":\"XH\",\"bourseName\":\"现货\"}]}"};
        for (String bad : badBourses) {
            assertTrue(bad, HTTPResponseParser.parseGetBourseList(bad).isEmpty());
        }
    }

    @Test
    public void failedRequestsGiveNull() throws Exception {
        // Port 0 lets the system pick a free port. Every request gets status 500 with no body
        // (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        // The URL constant is a mutable static seen by every test, so it is saved here and
        // restored in finally.
        String saved = Constants.API_URL_GETQUOTA;
        try {
            Constants.API_URL_GETQUOTA = "http://127.0.0.1:" + server.getAddress().getPort() + "/ifuture/getQuota";
            assertNull(HTTPRequestHelper.getQuota("XHAU", "13800000702"));
            // The second call runs with the server stopped, so the connection itself fails. That
            // must give null just as the 500 answer does.
            server.stop(0);
            assertNull(HTTPRequestHelper.getQuota("XHAU", "13800000702"));
        } finally {
            server.stop(0);
            Constants.API_URL_GETQUOTA = saved;
        }
    }
}
