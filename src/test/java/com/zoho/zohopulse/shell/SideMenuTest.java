package com.zoho.zohopulse.shell;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.GroupListActivity;
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity;
import com.zoho.zohopulse.volley.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/**
 * The side menu lists the portal's modules from the server and opens their screens; the bottom
 * bar switches the home screen's fragment; the dashboard shows the server's widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private RestServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("signin.user");
    }

    @Test
    public void sideMenuListsModulesAndBottomBarSwitchesScreens() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        RecyclerView tabs = home.findViewById(R.id.secondary_tabs_recyclerview);
        RecyclerView.Adapter adapter = tabs.getAdapter();
        waitFor("the side menu's modules", () -> adapter.getItemCount() == 5);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 480, 800);
        View readLater = tabs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Read Later", ((TextView) readLater.findViewById(R.id.sidemenu_item)).getText().toString());
        readLater.performClick();
        assertEquals(ReadLaterListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.group_id);
        waitFor("the groups screen", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GroupListActivity);
    }

    @Test
    public void dashboardShowsTheWidgetsAndOpensAQuickLink() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        home.setFragmentInContainer(AppController.clickMenu.DASH_BOARD, null);
        waitFor("the widgets", () -> home.findViewById(R.id.widget_name_text) != null);
        assertEquals("Quick Links", ((TextView) home.findViewById(R.id.widget_name_text)).getText().toString());
        RecyclerView links = home.findViewById(R.id.active_recview);
        links.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        links.layout(0, 0, 480, 800);
        assertEquals(2, links.getAdapter().getItemCount());
        shadowOf(home).getNextStartedActivity();
        links.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/handbook", opened.getDataString());
    }
}
