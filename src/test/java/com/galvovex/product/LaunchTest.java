package com.galvovex.product;

import android.widget.GridView;

import com.galvovex.product.home.ui.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Start: the launcher screen, the agreement, the first-start help page, then home with the server's tabs. */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashLeadsToHomeWithServerTabs() {
        HomeActivity home = startHome();
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        // The server's column tree has three bottom tabs: 首页, 服务, 我的.
        waitUntil("bottom tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        assertEquals(3, tabs.getAdapter().getCount());
        screenshot(home, "home");
    }
}
