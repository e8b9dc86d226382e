package fr.evradex.app.mobile.v4;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import app.browse.HomePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.m6.m6replay.model.Service;

import org.junit.Test;

/**
 * The older home (job 6): with the V4 build, the splash loads the middleware's services and hands on
 * to MainActivity, whose home holds a page per service; the first shows its folders, opened on the
 * service's highlights.
 */
public class V4HomeTest extends V4AppTest {

    @Test
    public void mainActivityShowsTheServicesAndAServicesHighlights() throws Exception {
        Activity main = startToMain();

        assertEquals("fr.m6.m6replay.activity.MainActivity", main.getClass().getName());
        // A page per service: the root service, then the middleware's services in their order.
        ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class);
        List<String> codes = new ArrayList<>();
        for (Service service : ((HomePagerAdapter) pager.getAdapter()).services) {
            codes.add(service.code);
        }
        assertEquals(Arrays.asList("stub", "one", "two"), codes);
        // The root service's page shows its folders and highlights: its programmes.
        shownLater(main, "Cooking Club");
        System.out.println("[app] V4 home " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
    }
}
