/*
 * Serves a fixed two-item JSON list from a local HttpServer and reads it through GetJSONObject and
 * JsonReader.getHome into AdsObject items. It then pages them with ImageSlideAdapter and checks
 * where a tap leads: an item with isapp 1 opens the market page of its packagename, and one with
 * isapp 0 opens packagename directly as the data string. A second test checks that AsyncTaskLoader
 * runs every callback's workToDo before any onComplete, each in argument order.
 */
package com.veldalio.photocollage.other.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.TestSupport;
import com.veldalio.photocollage.base.BaseAppCompat;
import com.veldalio.photocollage.base.pagerView.ImageSlideAdapter;
import com.veldalio.photocollage.other.asyntask.AsyncCallBack;
import com.veldalio.photocollage.other.asyntask.AsyncTaskLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonReaderTest {

    @Test
    public void readsAdsFromUrlAndPagesThem() throws Throwable {
        // isapp is sent as the numbers 1 and 0 and must read back as booleans; the second item's
        // packagename holds a web address rather than a package.
        byte[] body = ("{\"data\":[{\"id\":7,\"name\":\"Cam\",\"url_image\":\"http://img/7.png\","
                + "\"packagename\":\"com.cam\",\"isapp\":1},{\"id\":8,\"name\":\"Site\","
                + "\"url_image\":\"http://img/8.png\",\"packagename\":\"https://site.example\",\"isapp\":0}]}").getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the request.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            // Headers are sent before the body is written, as HttpExchange requires; the fixed
            // length tells the client where the body ends.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            List<AdsObject> ads = JsonReader.getHome(GetJSONObject.getJSONObject(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/ads"));
            assertEquals(2, ads.size());
            assertEquals(7, ads.get(0).getId());
            assertEquals("Cam", ads.get(0).getName());
            assertEquals("com.cam", ads.get(0).getPackagename());
            assertTrue(ads.get(0).isapp());
            assertEquals("http://img/8.png", ads.get(1).getUrlImage());
            assertFalse(ads.get(1).isapp());

            // A bare BaseAppCompat gives the adapter a context whose started activities the shadow
            // can report.
            BaseAppCompat activity = Robolectric.setupActivity(BaseAppCompat.class);
            ImageSlideAdapter pager = new ImageSlideAdapter(activity, ads, true);
            FrameLayout container = new FrameLayout(activity);
            assertEquals(2, pager.getCount());
            pager.instantiateItem(container, 0).findViewById(R.id.image_display).performClick();
            assertEquals("market://details?id=com.cam", shadowOf(activity).getNextStartedActivity().getDataString());
            pager.instantiateItem(container, 1).findViewById(R.id.image_display).performClick();
            assertEquals("https://site.example", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // Stops with no delay, whether or not the assertions passed.
            server.stop(0);
        }
    }

    @Test
    public void asyncTaskLoaderRunsWorkThenOnComplete() {
        // Synchronized because workToDo may run on a worker thread while the test thread polls the
        // size.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        new AsyncTaskLoader().execute(step(log, "a"), step(log, "b"));
        assertTrue(TestSupport.idleUntil(() -> log.size() == 4, 5000));
        // All work entries come before any completion entry, and each pair keeps the order the
        // callbacks were passed in.
        assertEquals(Arrays.asList("work a", "work b", "done a", "done b"), log);
    }

    /**
     * Each callback logs its name, kept in the inherited object field, once per step.
     */
    private static AsyncCallBack step(List<String> log, String name) {
        return new AsyncCallBack(name) {
            @Override
            public void workToDo() {
                log.add("work " + object);
            }

            @Override
            public void onComplete() {
                log.add("done " + object);
            }
        };
    }
}
