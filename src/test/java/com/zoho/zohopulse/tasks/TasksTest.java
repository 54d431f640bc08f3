package com.zoho.zohopulse.tasks;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.model.SecondaryTabsModel;
import com.zoho.zohopulse.main.tasks.TaskListActivity;
import com.zoho.zohopulse.main.tasks.TasksFilterActivity;
import com.zoho.zohopulse.main.tasks.listorganizer.ui.BoardListingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import restserver.RestServer;
import restserver.TaskRoutes;

/** The tasks part's jobs, from the side menu's Tasks screen on, with the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class TasksTest {
    private RestServer server;
    private TaskRoutes tasks;
    private BaseActivity home;

    @Before
    public void signIn() throws Exception {
        server = new RestServer();
        server.start();
        tasks = server.getStore().tasks;
        home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.task_id));
        waitFor("the tasks screen", () -> home.getCurrentFragment() instanceof BoardListingActivity);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("signin.user");
    }

    /** Opens the Tasks screen's entry of that type and returns the screen it starts. */
    private Intent openEntry(String type) {
        SecondaryTabsModel entry = new SecondaryTabsModel();
        entry.setType(type);
        ((BoardListingActivity) home.getCurrentFragment()).onClickedItem(entry);
        return shadowOf(home).getNextStartedActivity();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.task_title);
            if (title != null) {
                found.add(title.getText().toString());
            }
        }
        return found;
    }

    @Test
    public void privateTasksListsMineAndOthersAndFilterNarrowsThem() throws Exception {
        tasks.addTask("1002", "Book the room", true, "High", "1001");
        tasks.addTask("1001", "Write the report", true, "Low", "1001");
        tasks.addTask("1001", "Review the slides", true, "Low", "1002");
        tasks.addTask("1001", "Board task", false, "Low", "1001");

        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, openEntry("PRIVATE_TASKS")).setup().get();
        RecyclerView toMe = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.mRecyclerMyTasks);
        waitFor("my private tasks", () -> titles(toMe).size() == 2);
        assertEquals(List.of("Book the room", "Write the report"), titles(toMe));

        // the filter screen: Priority, High, apply
        list.onOptionsItemSelected(new RoboMenuItem(R.id.filter_menu));
        Intent filterIntent = shadowOf(list).getNextStartedActivity();
        TasksFilterActivity filter = Robolectric.buildActivity(TasksFilterActivity.class, filterIntent).setup().get();
        ListView options = filter.findViewById(R.id.filter_options_list);
        for (int i = 0; i < options.getCount(); i++) {
            TextView option = options.getAdapter().getView(i, null, options).findViewById(R.id.option_text);
            if (option.getText().toString().equals(filter.getString(R.string.priority))) {
                options.performItemClick(null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView values = filter.findViewById(R.id.single_option_list);
        for (int i = 0; i < values.getChildCount(); i++) {
            TextView value = values.getChildAt(i).findViewById(R.id.option_text);
            if (value.getText().toString().equals(filter.getString(R.string.high))) {
                value.performClick();
            }
        }
        filter.findViewById(R.id.positive_btn).performClick();
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor("the high priority task alone", () -> titles(toMe).equals(List.of("Book the room")));
    }
}
