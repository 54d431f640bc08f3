package com.zoho.zohopulse.files;

import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.volley.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/**
 * The files screens: the lists from the server, the viewers, downloads and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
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

    /** The files screen, opened from the home screen's menu. */
    private static BaseActivity openFiles() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("activity_type", "Files");
        bundle.putString("selectedPartitionName", "Files");
        AppController.getInstance().navigationClickedOption = AppController.clickMenu.FILES_LIST;
        home.setFragmentInContainer(AppController.clickMenu.FILES_LIST, bundle);
        return home;
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.files_recycler_view);
    }

    @Test
    public void recentFilesFromTheServer() {
        BaseActivity home = openFiles();
        waitFor("the recent files", () -> {
            View view = home.findViewById(R.id.files_recycler_view);
            return view != null && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
        });
        RecyclerView files = home.findViewById(R.id.files_recycler_view);
        assertEquals(7, files.getAdapter().getItemCount());
    }
}
