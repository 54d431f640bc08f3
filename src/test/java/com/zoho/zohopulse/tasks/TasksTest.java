/*
 * Exercises the task features end to end under Robolectric, and each test gets a fresh RestServer
 * whose TaskRoutes store it seeds with boards, sections, tasks, tags, links and time logs. Tests
 * drive the home screen's Tasks fragment, the private task list, board screens and the single task
 * screen by taps, then check both what the screens show and what the store holds. Activities
 * started by a tap are read from the shadow's started-intent queue and built by hand, and results
 * go back through receiveResult, since nothing routes them between hand-built activities. The
 * helpers cover the repeated moves: finding a row by its text, opening a task from a list or a
 * board, picking from popups, and setting a day and time through the date and time dialogs.
 * Asynchronous answers are awaited with waitFor, and the @After stops the server and puts back the
 * time zone that the date pickers change.
 */
package com.zoho.zohopulse.tasks;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.BoardSectionsActivity;
import com.zoho.zohopulse.main.taskBoards.SectionFragment;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.main.tasks.CreateBoardActivity;
import com.zoho.zohopulse.main.tasks.TaskListActivity;
import com.zoho.zohopulse.main.tasks.TasksFilterActivity;
import com.zoho.zohopulse.main.tasks.listorganizer.ui.BoardListingActivity;
import com.zoho.zohopulse.main.tasks.timelog.UserTimeLogActivity;
import com.zoho.zohopulse.main.tasks.timelog.ui.UserTimeLogListFragment;
import com.zoho.zohopulse.more.SettingsTest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;
import restserver.TaskRoutes;

/** Tasks and boards, from the side menu's Tasks screen on, with the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Created and started in signIn before each test and stopped in stopServer after it.
     */
    private RestServer server;
    /**
     * The server's task store; tests add to it directly and read back what the app's requests
     * saved in its maps and lists.
     */
    private TaskRoutes tasks;
    /**
     * The home screen's controller, kept so a test can recreate the activity as on a screen turn.
     */
    private ActivityController<BaseActivity> turnableHome;
    private BaseActivity home;
    /**
     * The default zone, read when the test instance is made, before any date picker changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void signIn() throws Exception {
        // A new server for each test, so no board, task or log carries over from another test.
        server = new RestServer();
        server.start();
        tasks = server.getStore().tasks;
        // the network lets its members create boards
        server.getStore().networks.get("105000000000001").put("permissions", new JSONObject().put("canCreateBoard", true));
        // setup() takes the home screen through resume before the Tasks screen is reached.
        turnableHome = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup();
        home = turnableHome.get();
        // The Tasks screen is reached through the More tab, as a user would.
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, "Tasks");
        // The Tasks screen is the fragment in the home screen's container once the row's tap has
        // been handled.
        waitFor("the tasks screen", () -> home.getCurrentFragment() instanceof BoardListingActivity);
        // its first answers, before a test changes the boards that a later refresh loads
        RecyclerView entries = home.getCurrentFragment().requireView().findViewById(R.id.task_types_list);
        waitFor("the tasks screen's entries", () -> row(entries, R.id.item_name, "Private tasks") != null);
    }

    @After
    public void stopServer() {
        // Stops the server started in signIn.
        StandIns.stopServer(server);
        // Clears the signin.user system property, which would otherwise outlive the test in the
        // JVM.
        System.clearProperty("signin.user");
        // the task screen's date pickers set the whole process's zone to the account's
        TimeZone.setDefault(zone);
    }

    /** Clicks the Tasks screen's entry with that name and returns the screen it starts. */
    private Intent openEntry(String name) {
        RecyclerView entries = home.getCurrentFragment().requireView().findViewById(R.id.task_types_list);
        // The entry may not be drawn yet when the screen has only just come up.
        waitFor("the entry " + name, () -> row(entries, R.id.item_name, name) != null);
        StandIns.tapText(entries, name);
        // The intent is returned unbuilt; each caller builds the screen it needs from it.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the screen's toolbar action with that id, once it is shown. */
    private static void tapAction(Activity screen, int id) {
        // The lookup runs on the window's decor view, so toolbar actions are found, and the wait
        // covers a menu not yet drawn.
        waitFor("the action", () -> StandIns.shown(screen.getWindow().getDecorView(), id) != null);
        StandIns.tap(StandIns.shown(screen.getWindow().getDecorView(), id));
    }

    /** The list's row whose view with that id shows the text, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // Only the list's attached children are searched, so a row scrolled away or not yet bound
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Titles of the attached rows, in their on-screen order; rows with no task_title view are
     * skipped.
     */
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

    /** Opens the private task with that title from its row in the private tasks list. */
    private ConnectSingleTaskActivity openTask(String title) {
        // Each call builds a new list screen from the Private tasks entry, so a second call loads
        // the task afresh from the server.
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, openEntry("Private tasks")).setup().get();
        // The list's first fragment holds the tasks for the user, where the list starts.
        RecyclerView toMe = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.mRecyclerMyTasks);
        waitFor("the task's row", () -> row(toMe, R.id.task_title, title) != null);
        StandIns.tapText(toMe, title);
        // The tap starts the task screen, built here from the list's started intent.
        ConnectSingleTaskActivity task = Robolectric.buildActivity(ConnectSingleTaskActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The title showing means the task's details have loaded.
        waitFor("the task", () -> text(task, R.id.task_title_text_view).equals(title));
        return task;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the option with that text in the popup that the view opens. */
    private static void pick(View opener, String option) {
        // The opener's popup is shown through the main looper, so it is idled before the popup is
        // read.
        StandIns.tap(opener);
        shadowOf(Looper.getMainLooper()).idle();
        pick(option);
    }

    private static void pick(String option) {
        // The latest popup window the application showed is taken as the one just opened; its
        // options_list holds the choices.
        choose(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.options_list), option);
    }

    /** Taps the row of the options list that shows that text. */
    private static void choose(RecyclerView options, String option) {
        StandIns.tapText(options, option);
    }

    /**
     * Covers status, priority, the checklist, converting an item to a task, following and
     * deleting, all on one task screen.
     */
    @Test
    public void aTaskShowsItsDetailsAndSavesEachChange() throws Exception {
        // A private task of user 1001's at Low priority; saved is the store's object, which the
        // waits read as the app's requests change it.
        JSONObject saved = tasks.addTask("1001", "Plan the trip", true, "Low", "1001");
        ConnectSingleTaskActivity task = openTask("Plan the trip");

        // Completed is saved as the status with id 100.
        pick(task.findViewById(R.id.status_action_text), "Completed");
        waitFor("the status saved", () -> saved.optJSONObject("taskStatus").optString("id").equals("100"));
        assertEquals("Completed", text(task, R.id.status_action_text));
        pick(task.findViewById(R.id.priority_view_text), "High");
        waitFor("the priority saved", () -> saved.optJSONObject("taskPriority").optString("id").equals("High"));
        assertEquals("High", text(task, R.id.priority_view_text));

        // checklist: an empty item is not added; an item is added, checked and deleted
        EditText newItem = task.findViewById(R.id.add_chk_list_text);
        // Done on the empty editor must add nothing, which the count of 1 below bears out.
        newItem.onEditorAction(EditorInfo.IME_ACTION_DONE);
        newItem.setText("Buy tickets");
        newItem.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // subTasks appears on the stored task once the first item is saved.
        waitFor("the item saved", () -> saved.optJSONArray("subTasks") != null);
        assertEquals(1, saved.getJSONArray("subTasks").length());
        waitFor("the item shown", () -> task.findViewById(R.id.checklist_text_view) != null);
        assertEquals("Buy tickets", text(task, R.id.checklist_text_view));
        // Ticking the item marks it completed on the server.
        StandIns.tap(task.findViewById(R.id.check_list_complete));
        waitFor("the item checked", () -> saved.optJSONArray("subTasks").optJSONObject(0).optBoolean("isCompleted"));
        // The item's own more_option popup holds Delete.
        pick(task.findViewById(R.id.more_option), task.getString(R.string.delete));
        waitFor("the item deleted", () -> saved.optJSONArray("subTasks").length() == 0);
        waitFor("the item gone", () -> task.findViewById(R.id.checklist_text_view) == null);
        // an item is made a task of its own
        newItem.setText("Book a hotel");
        newItem.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the item shown", () -> task.findViewById(R.id.checklist_text_view) != null);
        // Convert to task starts a create screen, built below from the started intent.
        pick(task.findViewById(R.id.more_option), task.getString(R.string.convert_to_task));
        Intent convertIntent = shadowOf(task).getNextStartedActivity();
        ConnectSingleTaskActivity convert = Robolectric.buildActivity(ConnectSingleTaskActivity.class, convertIntent).setup().get();
        // The shadow reports the screen as not its task's root, as one opened over another screen.
        shadowOf(convert).setIsTaskRoot(false);
        // The first tick leaves the network option hidden; the private choice is then tapped
        // before the tick is tapped again.
        tapAction(convert, R.id.completed_action);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(convert.findViewById(R.id.network_bg_view).isShown());
        StandIns.tap(convert.findViewById(R.id.private_bg_view));
        tapAction(convert, R.id.completed_action);
        // A short idle lets the create request start before the wait for the screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor("the task made", convert::isFinishing);
        // The create screen's result is handed back by hand, after which the task screen drops the
        // converted item.
        shadowOf(task).receiveResult(convertIntent, shadowOf(convert).getResultCode(), shadowOf(convert).getResultIntent());
        waitFor("the item gone", () -> task.findViewById(R.id.checklist_text_view) == null);
        assertEquals(0, saved.getJSONArray("subTasks").length());
        // Exactly one stored task holds the item's text, so converting made one task, not two.
        assertEquals(1, tasks.tasks.values().stream().filter(t -> t.toString().contains("Book a hotel")).count());

        // follow it, then delete it
        pick(task.findViewById(R.id.task_more_option), task.getString(R.string.follow_task));
        // Following adds one follower, user 1001, to the stored task.
        waitFor("the task followed", () -> saved.optJSONArray("followers") != null && saved.optJSONArray("followers").length() == 1);
        pick(task.findViewById(R.id.task_more_option), task.getString(R.string.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One second of looper time covers the dialog closing and the delete request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The task's id must be gone from the store before the screen is expected to finish.
        waitFor("the task deleted on the server", () -> !tasks.tasks.containsKey(saved.optString("id")));
        waitFor("the task deleted", task::isFinishing);
    }

    /**
     * The people picker's choice is saved, then a fresh screen shows both assignees.
     */
    @Test
    public void anExistingTasksAssigneesPickedAreSavedAndShownAgain() throws Exception {
        JSONObject saved = tasks.addTask("1001", "Order the food", true, "None", "1001");
        // The network's people, more than one of them, must be stored in preferences before the
        // picker opens.
        waitFor("the people stored", () -> CommonUtils.getMentionUsersListFromPrefs() != null && CommonUtils.getMentionUsersListFromPrefs().length() > 1);
        ConnectSingleTaskActivity task = openTask("Order the food");
        StandIns.tap(task.findViewById(R.id.assignees_layout));
        // The assignees layout starts the people picker, built from the task screen's started
        // intent.
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        String assignee = server.getStore().users.get("1002").getString("name");
        // User 1002's name is read from the store, so the tap matches whatever name it holds.
        StandIns.tapTextInList(picker.findViewById(R.id.user_partition_list), assignee);
        StandIns.tap(picker.findViewById(R.id.user_partition_done));
        // Done finishes the picker once it has saved the choice.
        waitFor("the assignees saved", picker::isFinishing);
        // Two assignees: the one the task was added with, and user 1002.
        assertEquals(2, saved.getJSONArray("assignees").length());

        ConnectSingleTaskActivity again = openTask("Order the food");
        // A fresh screen draws one child per assignee, two in all.
        waitFor("both shown", () -> ((ViewGroup) again.findViewById(R.id.assignees_layout)).getChildCount() == 2);
    }

    @Test
    public void theStartAndDueDatesAreSavedAndShownAgain() throws Exception {
        JSONObject saved = tasks.addTask("1001", "Renew the lease", true, "None", "1001");
        ConnectSingleTaskActivity task = openTask("Renew the lease");
        // DatePickerDialog months are zero-based, so 2030, 5, 1 is June 1, 2030, and the time is
        // 09:00.
        pickTime(task.findViewById(R.id.start_date_text), 2030, 5, 1, 9, 0);
        waitFor("the start saved", () -> saved.has("startDate"));
        pickTime(task.findViewById(R.id.due_date_text), 2030, 5, 15, 17, 30);
        waitFor("the due date saved", () -> saved.has("endDate"));
        // The saved month is one-based: the June picked as 5 is stored as 6, with the time as hour
        // 17, minute 30.
        assertEquals("{\"year\":2030,\"month\":6,\"date\":15,\"hour\":17,\"minute\":30}", saved.getJSONObject("endDate").toString());
        assertEquals(1, saved.getJSONObject("startDate").getInt("date"));

        ConnectSingleTaskActivity again = openTask("Renew the lease");
        // Shown again in 12-hour form: 17:30 as 05:30 PM and 09:00 as 09:00 AM.
        waitFor("the dates shown", () -> text(again, R.id.due_date_text).equals("Jun 15, 2030, 05:30 PM") && text(again, R.id.start_date_text).equals("Jun 1, 2030, 09:00 AM"));
    }

    @Test
    public void aCustomFieldIsFilledAndShownAgain() throws Exception {
        // org.json reads this lenient text with single quotes and bare keys; it is one text field,
        // id 7, with a 100-character limit.
        JSONObject launch = tasks.addBoard("Launch", "1001").put("customFields", new JSONArray("[{id:'7',name:'Vendor',type:'TEXT',maxLength:100}]"));
        // The task is added to the board's To do section.
        JSONObject saved = tasks.addTask(launch, tasks.addSection(launch, "To do"), "Price the venue", "1001");
        BoardSectionsActivity board = openBoard("Launch");
        ConnectSingleTaskActivity task = openBoardTask(board, "Price the venue");
        // the fields are drawn again when the board's fields arrive; the value is typed into the field shown
        waitFor("the field saved", () -> {
            // Each poll finds the field shown now; when a redraw has replaced it, the text is
            // typed in again.
            EditText vendor = task.findViewById(R.id.custom_fields_layout).findViewById(R.id.value_txt);
            if (vendor != null && !vendor.getText().toString().equals("Acme AV")) {
                // Focus is taken before the typing and given up after, as when a user moves on
                // from the field.
                vendor.requestFocus();
                vendor.setText("Acme AV");
                vendor.clearFocus();
            }
            // The value is saved in customRecords under the field's id, 7.
            return saved.optJSONObject("customRecords") != null && saved.optJSONObject("customRecords").has("7");
        });
        // The saved record holds the typed text as its value.
        assertEquals("Acme AV", saved.getJSONObject("customRecords").getJSONObject("7").getString("value"));

        ConnectSingleTaskActivity again = openBoardTask(board, "Price the venue");
        // trim allows for spacing around the value shown.
        waitFor("the field shown", () -> ((EditText) again.findViewById(R.id.custom_fields_layout).findViewById(R.id.value_txt)).getText().toString().trim().equals("Acme AV"));
    }

    @Test
    public void aCustomFieldsChoiceIsPickedFromItsBox() throws Exception {
        // A select box field, id 8, with the options Draft (81) and Final (82).
        JSONObject launch = tasks.addBoard("Launch", "1001").put("customFields", new JSONArray("[{id:'8',name:'Stage',type:'SELECTBOX',options:[{id:'81',name:'Draft'},{id:'82',name:'Final'}]}]"));
        JSONObject saved = tasks.addTask(launch, tasks.addSection(launch, "To do"), "Print the flyers", "1001");
        ConnectSingleTaskActivity task = openBoardTask(openBoard("Launch"), "Print the flyers");
        // The arrow icon is found only once the field is drawn on screen.
        waitFor("the field's box", () -> StandIns.shown(task.findViewById(R.id.custom_fields_layout), R.id.arrow_icon) != null);
        StandIns.tap(StandIns.shown(task.findViewById(R.id.custom_fields_layout), R.id.arrow_icon));
        shadowOf(Looper.getMainLooper()).idle();
        // The choices appear in a popup window, kept to compare with the next one.
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StandIns.tapText(choices, "Final");
        waitFor("the choice saved", () -> saved.optJSONObject("customRecords") != null && saved.optJSONObject("customRecords").has("8"));
        // The option's id, 82, is saved, not its name.
        assertEquals("82", saved.getJSONObject("customRecords").getJSONObject("8").getString("value"));
        // the chosen value, tapped, opens the choices again
        waitFor("the choice shown", () -> StandIns.findShownText(task.findViewById(R.id.custom_fields_layout), "Final") != null);
        StandIns.tapText(task.findViewById(R.id.custom_fields_layout), "Final");
        // A different popup content view shows the tap opened the choices anew.
        assertNotSame(choices, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // A fresh board and task screen load the choice from the server.
        ConnectSingleTaskActivity again = openBoardTask(openBoard("Launch"), "Print the flyers");
        waitFor("the choice shown again", () -> StandIns.findShownText(again.findViewById(R.id.custom_fields_layout), "Final") != null);
    }

    @Test
    public void aFileChosenForANewTasksCustomFieldIsSavedWithTheTask() throws Exception {
        // A file field, id 9, that is not mandatory.
        JSONObject launch = tasks.addBoard("Launch", "1001").put("customFields", new JSONArray("[{id:'9',name:'Contract',type:'FILE',isMandatory:false}]"));
        tasks.addSection(launch, "To do");
        BoardSectionsActivity board = openBoard("Launch");
        // as a user does, once the board shows its section (the new task goes to the section shown)
        waitFor("the section", () -> sectionView(board, "To do") != null);
        // board_add_task starts a create screen, built from the board's started intent.
        StandIns.tap(board.findViewById(R.id.board_add_task));
        ConnectSingleTaskActivity create = Robolectric.buildActivity(ConnectSingleTaskActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        waitFor("the file field", () -> create.findViewById(R.id.custom_fields_layout).findViewById(R.id.value_txt) != null
                && create.findViewById(R.id.custom_fields_layout).findViewById(R.id.value_txt).isShown());
        // The field view is kept to check later that the uploaded file hides it.
        View field = create.findViewById(R.id.custom_fields_layout).findViewById(R.id.value_txt);
        StandIns.tap(field);
        // files_small in the attachment panel starts the file picker.
        StandIns.tapText(create.findViewById(R.id.attachment_outer_layout), create.getString(R.string.files_small));
        Intent pick = shadowOf(create).getNextStartedActivity();
        // A three-byte file in the screen's cache directory serves as the chosen file.
        File contract = new File(create.getCacheDir(), "contract.pdf");
        Files.write(contract.toPath(), new byte[] {1, 2, 3});
        // The picker's answer is handed back by hand as RESULT_OK with the file's Uri.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(contract)));
        // the uploaded file takes the field's place, and its id is the field's value
        waitFor("the file uploaded", () -> !field.isShown() && StandIns.texts(create.findViewById(R.id.custom_fields_layout)).contains("contract.pdf"));
        // the task saved with the tick (its first tap closes the attachment panel) carries the uploaded file in its field
        ((EditText) create.findViewById(R.id.task_title_text)).setText("Sign the contract");
        tapAction(create, R.id.completed_action);
        tapAction(create, R.id.completed_action);
        // A short idle lets the create request start before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor("the task added", create::isFinishing);
        // Found by its title in the store; get() fails if no such task was made.
        JSONObject added = tasks.tasks.values().stream().filter(t -> t.toString().contains("Sign the contract")).findFirst().get();
        // Only a non-empty value is checked, since the uploaded file's id is set by the server.
        assertFalse(added.getJSONObject("customRecords").getJSONObject("9").getString("value").isEmpty());
    }

    @Test
    public void theDescriptionIsSavedFromItsEditorAndShownAgain() throws Exception {
        JSONObject saved = tasks.addTask("1001", "Book the hall", true, "None", "1001");
        ConnectSingleTaskActivity task = openTask("Book the hall");
        // The description editor is a WebView that holds the text.
        WebView editor = task.findViewById(R.id.task_desc_text_view);
        // Losing focus asks the page for its text by loading a javascript: URL.
        editor.getOnFocusChangeListener().onFocusChange(editor, false);
        assertEquals("javascript:ConnectEditor.getText()", shadowOf(editor).getLastLoadedUrl());
        // The object registered under JSIf receives the page's answers.
        Object page = shadowOf(editor).getJavascriptInterface("JSIf");
        // Calling addStream by reflection plays the page's reply, with the text and an empty
        // second argument.
        page.getClass().getMethod("addStream", String.class, String.class).invoke(page, "Ask for the big room", "");
        waitFor("the description saved", () -> saved.optJSONArray("desc") != null);
        // Saved as a list of one text block.
        assertEquals("[{\"text\":\"Ask for the big room\"}]", saved.getJSONArray("desc").toString());
        // The read-only view shows the saved text at once.
        assertEquals("Ask for the big room", text(task, R.id.task_desc_text_view_view));

        ConnectSingleTaskActivity again = openTask("Book the hall");
        // A fresh screen shows the description loaded from the server.
        waitFor("the description shown", () -> text(again, R.id.task_desc_text_view_view).equals("Ask for the big room"));
    }

    @Test
    public void aTaskIsCommentedOnFromItsPage() throws Exception {
        tasks.addTask("1001", "Fix the gate", true, "None", "1001");
        ConnectSingleTaskActivity task = openTask("Fix the gate");
        // comment_img opens the comment composer.
        StandIns.tap(task.findViewById(R.id.comment_img));
        StandIns.writeInComposer(task, "Done by Friday");
        View comments = task.findViewById(R.id.comments_container);
        // The new comment is listed under the task.
        waitFor("the comment shown", () -> StandIns.texts(comments).contains("Done by Friday"));
    }

    @Test
    public void aTagIsMadeAndPutOnTheTaskShownAgainAndTakenOff() throws Exception {
        JSONObject saved = tasks.addTask("1001", "Call the bank", true, "None", "1001");
        ConnectSingleTaskActivity task = openTask("Call the bank");
        // The tags sheet is placed in the content container.
        StandIns.tap(task.findViewById(R.id.add_tags_list_text));
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's view is read from the fragment in the content container.
        View tags = task.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        ((EditText) tags.findViewById(R.id.search_tags_view)).setText("Urgent");
        // positive_button makes a tag of the typed name.
        StandIns.tap(tags.findViewById(R.id.positive_button));
        RecyclerView list = tags.findViewById(R.id.tags_recyclerview);
        waitFor("the tag made", () -> row(list, R.id.tag_name_view, "Urgent") != null);
        // Tapping the new tag puts it on the task.
        StandIns.tapText(list, "Urgent");
        // The stored task's tags must name Urgent.
        waitFor("the tag on the task", () -> saved.optJSONArray("tags") != null && saved.optJSONArray("tags").toString().contains("Urgent"));

        // opened again, the task shows its tag, and the picker opens with it checked and takes it off
        ConnectSingleTaskActivity again = openTask("Call the bank");
        waitFor("the tag shown", () -> again.findViewById(R.id.tag_name) != null && text(again, R.id.tag_name).equals("Urgent"));
        // The box's checked state comes from the user's tags in the screen's view model, so the
        // sheet is opened only after they load.
        waitFor("the user's tags", () -> again.singleTaskVM().getMyBoardsModel().getValue().getPrivateUserTags() != null);
        StandIns.tap(again.findViewById(R.id.add_tags_list_text));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView offered = again.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.tags_recyclerview);
        // The row is found by name and its checkbox read.
        CheckBox checked = row(offered, R.id.tag_name_view, "Urgent").findViewById(R.id.tag_check_box);
        assertEquals(true, checked.isChecked());
        // Unchecking takes the tag off the stored task.
        StandIns.tap(checked);
        waitFor("the tag taken off", () -> saved.optJSONArray("tags").length() == 0);
    }

    /** Adds a private task of the user's with a due date, which a repetition needs. */
    private JSONObject addDueTask(String title) throws Exception {
        // Only the formatted due fields are put on the stored task; the repeat sheet works from
        // them.
        return tasks.addTask("1001", title, true, "None", "1001").put("formattedDueDateTime", "Dec 20, 10:00 AM").put("formattedDueDate", "Dec 20");
    }

    /** Opens the task's repeat sheet from its repeat row. */
    private static View openRepeat(ConnectSingleTaskActivity task) {
        StandIns.tap(task.findViewById(R.id.repeat_task_view_text));
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's view is read from the fragment in the content container.
        return task.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
    }

    /** Picks how often the repetition comes from the list that the sheet's Repeats value opens. */
    private static void chooseRepeat(View repeat, int often) {
        StandIns.tap(repeat.findViewById(R.id.repeats_value));
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is matched by its string resource's text in the popup the Repeats value
        // opens.
        StandIns.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), repeat.getContext().getString(often));
    }

    /**
     * Sets a weekly repetition, checks both texts the row shows, then removes it with Never.
     */
    @Test
    public void aRepetitionIsSetAndRemoved() throws Exception {
        JSONObject saved = addDueTask("Water the plants");
        ConnectSingleTaskActivity task = openTask("Water the plants");

        View repeat = openRepeat(task);
        // Weekly is picked from the Repeats value's popup.
        chooseRepeat(repeat, R.string.weekly_text);
        StandIns.tap(repeat.findViewById(R.id.positive_button));
        // The stored task gains a repetition field once the server saves one.
        waitFor("the repetition saved", () -> saved.has("repetition"));
        // the row shows the repetition at once, and the server's when the task is opened again
        assertTrue(text(task, R.id.repeat_task_view_text).startsWith("Weekly on"));
        ConnectSingleTaskActivity reopened = openTask("Water the plants");
        // From the server the repetition reads Every 1 week, not the local Weekly on text.
        waitFor("the repetition shown", () -> text(reopened, R.id.repeat_task_view_text).equals("Every 1 week"));

        View again = openRepeat(reopened);
        // Never is chosen on the reopened screen's sheet.
        chooseRepeat(again, R.string.never_text);
        StandIns.tap(again.findViewById(R.id.positive_button));
        // Never removes the stored repetition.
        waitFor("the repetition removed", () -> !saved.has("repetition"));
        // The open screen shows Never at once.
        assertEquals("Never", text(reopened, R.id.repeat_task_view_text));
        ConnectSingleTaskActivity last = openTask("Water the plants");
        // Opened again, a task with no repetition shows an empty row.
        assertEquals("", text(last, R.id.repeat_task_view_text));
    }

    @Test
    public void aWeeklyRepetitionOnChosenDaysUntilADateIsSaved() throws Exception {
        JSONObject saved = addDueTask("Sort the mail");
        ConnectSingleTaskActivity task = openTask("Sort the mail");
        View repeat = openRepeat(task);
        chooseRepeat(repeat, R.string.weekly_text);
        // Monday and Friday (the boxes run from Sunday), beside today's, which starts checked
        ViewGroup days = repeat.findViewById(R.id.week_days_layout);
        // Boxes 1 and 5 are Monday and Friday; each is tapped only if unchecked, since a tap on a
        // checked box would clear it, as when today is one of them.
        for (int day : new int[] {1, 5}) {
            if (!((CheckBox) days.getChildAt(day)).isChecked()) {
                StandIns.tap(days.getChildAt(day));
            }
        }
        // The till-on choice enables the end date.
        StandIns.tap(repeat.findViewById(R.id.till_on_radio_btn));
        // The end date value opens a DatePickerDialog, the latest dialog shown.
        StandIns.tap(repeat.findViewById(R.id.end_on_value));
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog until = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 5 is June, so the repetition ends June 28, 2030.
        until.updateDate(2030, 5, 28);
        until.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tap(repeat.findViewById(R.id.positive_button));
        waitFor("the repetition saved", () -> saved.has("repetition"));
        JSONObject repetition = saved.getJSONObject("repetition");
        String weekdays = repetition.getJSONArray("repetitionDaysOfWeek").toString();
        // Box 1 is saved as 2 and box 5 as 6, one more than the box index.
        assertEquals(true, weekdays.contains("2") && weekdays.contains("6"));
        assertEquals(2030, repetition.getInt("repetitionEndYear"));
        // The end day is saved as the day of the month, 28.
        assertEquals(28, repetition.getInt("repetitionEndDate"));
    }

    /** Opens the board with that name from the Tasks screen's list of boards. */
    private BoardSectionsActivity openBoard(String name) {
        ((BoardListingActivity) home.getCurrentFragment()).onRefresh();
        // The refresh above reloads the list, so boards added after signIn's first load are
        // listed.
        RecyclerView boards = home.getCurrentFragment().requireView().findViewById(R.id.task_boards_list);
        waitFor("the board " + name, () -> row(boards, R.id.item_name, name) != null);
        StandIns.tapText(boards, name);
        // The board screen is built from the home screen's started intent.
        return Robolectric.buildActivity(BoardSectionsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The task titles that the board's section with that name lists. */
    private static List<String> sectionTitles(BoardSectionsActivity board, String section) {
        View shown = sectionView(board, section);
        // An empty list is returned when the section is not shown.
        return shown == null ? List.of() : titles(shown.findViewById(R.id.tasks_list));
    }

    /** The view of the board's section with that name, or null. */
    private static View sectionView(BoardSectionsActivity board, String section) {
        for (androidx.fragment.app.Fragment fragment : board.getSupportFragmentManager().getFragments()) {
            // Only SectionFragments with a view are looked at, matched on the name in their
            // section object.
            if (fragment instanceof SectionFragment && fragment.getView() != null && ((SectionFragment) fragment).getSectionObj().optString("name").equals(section)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Taps the action in the section's options, opening them with their icon where they are closed. */
    private static void chooseSectionOption(BoardSectionsActivity board, String section, int action) {
        View shown = sectionView(board, section);
        // The icon is tapped only while the options are hidden.
        if (!shown.findViewById(R.id.section_options_layout).isShown()) {
            StandIns.tap(shown.findViewById(R.id.section_options_image));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The action is matched by its string resource's text within the section's view.
        StandIns.tapText(shown, board.getString(action));
    }

    /** The row of the task with that title in any of the board's shown sections, or null. */
    private static View sectionRow(BoardSectionsActivity board, String title) {
        for (androidx.fragment.app.Fragment fragment : board.getSupportFragmentManager().getFragments()) {
            // The first section whose task list has the row is used; row runs twice, once to test
            // and once to return it.
            if (fragment instanceof SectionFragment && fragment.getView() != null && row(((SectionFragment) fragment).taskRecyclerView, R.id.task_title, title) != null) {
                return row(((SectionFragment) fragment).taskRecyclerView, R.id.task_title, title);
            }
        }
        return null;
    }

    /** Opens the task with that title from its row in the board's shown section; its controller can turn the screen. */
    private static ActivityController<ConnectSingleTaskActivity> openTurnableBoardTask(BoardSectionsActivity board, String title) {
        // Each section loads its own tasks, so the row may come late.
        waitFor("the task's row", () -> sectionRow(board, title) != null);
        // beside the title, on the assignee's picture
        StandIns.tap(sectionRow(board, title).findViewById(R.id.assignee_img));
        // The controller is returned, not the activity, so a caller can recreate the screen.
        ActivityController<ConnectSingleTaskActivity> turnable = Robolectric.buildActivity(ConnectSingleTaskActivity.class, shadowOf(board).getNextStartedActivity()).setup();
        // The title showing means the task's details have loaded.
        waitFor("the task", () -> text(turnable.get(), R.id.task_title_text_view).equals(title));
        return turnable;
    }

    /** The task that openTurnableBoardTask opens. */
    private static ConnectSingleTaskActivity openBoardTask(BoardSectionsActivity board, String title) {
        return openTurnableBoardTask(board, title).get();
    }

    /**
     * Lists only the user's boards and sections, and makes a board only once it has a name.
     */
    @Test
    public void boardsAreListedAndABoardIsCreatedOnlyWithAName() throws Exception {
        JSONObject launch = tasks.addBoard("Launch", "1001");
        tasks.addTask(launch, tasks.addSection(launch, "To do"), "Draft the plan", "1001");
        tasks.addTask(launch, tasks.addSection(launch, "Done"), "Pick a date", "1001");
        // A board of user 1002's, which user 1001's list must leave out.
        tasks.addBoard("Not mine", "1002");
        BoardSectionsActivity board = openBoard("Launch");
        // One board row shows: Launch, not Not mine.
        assertEquals(1, ((RecyclerView) home.getCurrentFragment().requireView().findViewById(R.id.task_boards_list)).getChildCount());
        // each section loads its own tasks: the second's may come first
        waitFor("the first section's tasks", () -> sectionTitles(board, "To do").equals(List.of("Draft the plan")));
        TabLayout sections = board.findViewById(R.id.board_sections_tabs);
        // The second tab names the Done section.
        assertEquals("Done", sections.getTabAt(1).getText().toString());

        View createBoard = home.getCurrentFragment().requireView().findViewById(R.id.create_board);
        // canCreateBoard, set in signIn, shows the create control.
        assertEquals(View.VISIBLE, createBoard.getVisibility());
        StandIns.tap(createBoard);
        CreateBoardActivity create = Robolectric.buildActivity(CreateBoardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // its members are picked from the people of the network
        StandIns.tapText(create.findViewById(android.R.id.content), create.getString(R.string.members));
        // Members starts the people picker.
        assertEquals(UserPartitionActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // A tick with no name makes no board; the store still holds the two added above.
        tapAction(create, R.id.completed_action);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tasks.boards.size());
        ((EditText) create.findViewById(R.id.partition_name)).setText("Hiring");
        // With a name, the board is made.
        tapAction(create, R.id.completed_action);
        // The board's screen is started once the server answers.
        waitFor("the board's screen", () -> shadowOf(create).peekNextStartedActivity() != null);
        // Three boards now: Launch, Not mine and Hiring.
        assertEquals(3, tasks.boards.size());
        // The new board's screen gets its name as an extra.
        assertEquals("Hiring", shadowOf(create).getNextStartedActivity().getStringExtra("name"));
    }

    /**
     * Adds a task to the section shown with a picked assignee, then moves it to the other section.
     */
    @Test
    public void aTaskIsAddedToTheShownSectionAndMovedToAnother() throws Exception {
        // Waiting for the home screen's boards to be stored first makes the stored list older than
        // the Launch board added next.
        waitFor("the home screen's boards stored", () -> CommonUtils.getBoardsListFromPrefs() != null);
        JSONObject launch = tasks.addBoard("Launch", "1001");
        JSONObject toDo = tasks.addSection(launch, "To do");
        JSONObject done = tasks.addSection(launch, "Done");
        tasks.addTask(launch, toDo, "Draft the plan", "1001");
        BoardSectionsActivity board = openBoard("Launch");
        waitFor("the section's tasks", () -> sectionTitles(board, "To do").equals(List.of("Draft the plan")));

        StandIns.tap(board.findViewById(R.id.board_add_task));
        Intent createIntent = shadowOf(board).getNextStartedActivity();
        ConnectSingleTaskActivity create = Robolectric.buildActivity(ConnectSingleTaskActivity.class, createIntent).setup().get();
        // The create screen takes the section shown, To do.
        waitFor("the section to add to", () -> text(create, R.id.sec_name_view).equals("To do"));
        ((EditText) create.findViewById(R.id.task_title_text)).setText("Book the venue");
        // The picker needs the network's people stored in preferences, more than one of them.
        waitFor("the people stored", () -> CommonUtils.getMentionUsersListFromPrefs() != null && CommonUtils.getMentionUsersListFromPrefs().length() > 1);
        StandIns.tap(create.findViewById(R.id.assignees_layout));
        Intent pickIntent = shadowOf(create).getNextStartedActivity();
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pickIntent).setup().get();
        String assignee = server.getStore().users.get("1002").getString("name");
        StandIns.tapTextInList(picker.findViewById(R.id.user_partition_list), assignee);
        StandIns.tap(picker.findViewById(R.id.user_partition_done));
        // The picker's result goes back to the create screen by hand.
        shadowOf(create).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        tapAction(create, R.id.completed_action);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor("the task added", create::isFinishing);
        // The create screen's result goes to the board the same way, and the board then lists the
        // new task.
        shadowOf(board).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // The new task is listed after the one already there.
        waitFor("the task in its section", () -> sectionTitles(board, "To do").equals(List.of("Draft the plan", "Book the venue")));
        JSONObject added = tasks.tasks.values().stream().filter(t -> t.toString().contains("Book the venue")).findFirst().get();
        assertEquals(1, added.getJSONArray("assignees").length());
        // The only assignee is user 1002, the one picked.
        assertEquals("1002", added.getJSONArray("assignees").getJSONObject(0).getString("zuid"));

        // the board, made after the home screen started, is offered from the task screen's boards
        ConnectSingleTaskActivity task = openBoardTask(board, "Book the venue");
        // The task screen fetches the boards again and stores them, now with Launch.
        waitFor("the task screen's boards", () -> CommonUtils.getBoardsListFromPrefs().toString().contains("Launch"));
        // Kept to pass the task screen's result back to the board later.
        Intent taskIntent = task.getIntent();
        // Move task opens a list of the board's sections.
        pick(task.findViewById(R.id.task_more_option), task.getString(R.string.move_task));
        shadowOf(Looper.getMainLooper()).idle();
        choose(task.findViewById(R.id.move_sections_list), "Done");
        // The stored task's section becomes Done's id.
        waitFor("the task moved", () -> added.optJSONObject("section").optString("id").equals(done.optString("id")));
        waitFor("the new section shown", () -> text(task, R.id.sec_name_view).equals("Done"));
        // Back finishes the task screen with its result.
        task.onBackPressed();
        shadowOf(board).receiveResult(taskIntent, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        ((ViewPager) board.findViewById(R.id.board_sections_pager)).setCurrentItem(1);
        // After paging to Done, it lists the task alone and To do keeps only the first task.
        waitFor("the task in the other section alone", () -> sectionTitles(board, "Done").equals(List.of("Book the venue"))
                && sectionTitles(board, "To do").equals(List.of("Draft the plan")));
    }

    @Test
    public void aSectionsCompletedTasksAreArchivedAndItIsRenamedAndDeletedFromItsOptions() throws Exception {
        JSONObject launch = tasks.addBoard("Launch", "1001");
        JSONObject toDo = tasks.addSection(launch, "To do");
        tasks.addSection(launch, "Done");
        tasks.addTask(launch, toDo, "Draft the plan", "1001");
        // Pick a date is stored as completed, with status id 100.
        tasks.addTask(launch, toDo, "Pick a date", "1001").put("taskStatus", new JSONObject("{id:'100',name:'Completed',mappingType:'4'}"));
        BoardSectionsActivity board = openBoard("Launch");
        waitFor("the section's tasks", () -> sectionTitles(board, "To do").size() == 2);
        // Archiving runs from the section's options.
        chooseSectionOption(board, "To do", R.string.archive_completed_tasks);
        // Archiving drops the completed task from the section.
        waitFor("the completed task archived", () -> sectionTitles(board, "To do").equals(List.of("Draft the plan")));

        chooseSectionOption(board, "To do", R.string.rename);
        // Rename shows the section title editor.
        EditText title = board.findViewById(R.id.section_edit_title);
        title.setText("Doing");
        // Done on the keyboard saves the new name.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TabLayout sections = board.findViewById(R.id.board_sections_tabs);
        waitFor("the section renamed", () -> sections.getTabAt(0).getText().toString().equals("Doing"));
        // The store's section object carries the new name.
        assertEquals("Doing", toDo.getString("name"));
        // The section is now matched by its new name, Doing.
        chooseSectionOption(board, "Doing", R.string.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One tab left after the delete.
        waitFor("the section deleted", () -> sections.getTabCount() == 1);
        assertEquals("Done", sections.getTabAt(0).getText().toString());
        // The assertion expects no stored task to keep a section field after the section is
        // deleted.
        assertEquals(List.of(), tasks.tasks.values().stream().filter(t -> t.has("section")).map(t -> t.optString("id")).toList());
    }

    /** Picks that day and time in the date and time dialogs that the field opens. */
    private static void pickTime(View field, int year, int month, int day, int hour, int minute) {
        StandIns.tap(field);
        shadowOf(Looper.getMainLooper()).idle();
        // The date dialog opens first, with a zero-based month.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Accepting the date opens the time dialog, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        // The hour is given in 24-hour form.
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the timer, adds a log by hand, then edits and deletes logs from the user's time sheet.
     */
    @Test
    public void theTimerAndTimeLogsAreSavedAndAUsersTimesheetEditsAndDeletesThem() throws Exception {
        JSONObject saved = tasks.addTask("1001", "Paint the fence", true, "None", "1001");
        ConnectSingleTaskActivity task = openTask("Paint the fence");
        // Timers are keyed by the task's id and the user's id, joined by a colon.
        String timer = saved.getString("id") + ":1001";
        StandIns.tap(task.findViewById(R.id.task_timer_text));
        // The first tap on the timer text starts a timer on the server.
        waitFor("the timer started", () -> tasks.timers.containsKey(timer));
        StandIns.tap(task.findViewById(R.id.task_timer_text));
        // The second tap stops it and logs the time it ran.
        waitFor("the timer stopped and logged", () -> !tasks.timers.containsKey(timer) && tasks.timeLogs.size() == 1);

        // a log with no time is refused; one from 9:00 to 10:30 is added
        tapAction(task, R.id.add_time_log);
        shadowOf(Looper.getMainLooper()).idle();
        View add = task.getSupportFragmentManager().findFragmentByTag("addTimeLog").requireView();
        // Saving with no times is refused with the start_time_empty toast.
        StandIns.tap(add.findViewById(R.id.positive_text));
        assertEquals(task.getString(R.string.start_time_empty), ShadowToast.getTextOfLatestToast());
        // Month 2 is March, so the log runs March 5, 2024, 9:00 to 10:30.
        pickTime(add.findViewById(R.id.start_time_value), 2024, 2, 5, 9, 0);
        pickTime(add.findViewById(R.id.end_time_value), 2024, 2, 5, 10, 30);
        StandIns.tap(add.findViewById(R.id.positive_text));
        waitFor("the log added", () -> tasks.timeLogs.size() == 2);
        // The new log is read as the second of the store's logs, after the timer's.
        JSONObject added = new ArrayList<>(tasks.timeLogs.values()).get(1);
        // 9:00 to 10:30 is 90 minutes, 90 × 60,000 = 5,400,000 ms.
        assertEquals(90 * 60_000, added.getLong("timeDiff"));

        // the task's time sheet: my total, then my logs, one edited and one deleted
        waitFor("the sheet closed", () -> task.getSupportFragmentManager().findFragmentByTag("addTimeLog") == null);
        // The time log text opens the task's time sheet, tagged taskTimeLog.
        StandIns.tap(task.findViewById(R.id.task_time_log_text));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = task.getSupportFragmentManager().findFragmentByTag("taskTimeLog").requireView().findViewById(R.id.recycler_view);
        // One user, with the total shown as 1h 30m.
        waitFor("my total", () -> users.getChildCount() == 1 && ((TextView) users.getChildAt(0).findViewById(R.id.time_log)).getText().toString().equals("1h 30m"));
        StandIns.tapText(users, "1h 30m");
        // Tapping the total starts the user's own logs screen.
        UserTimeLogActivity mine = Robolectric.buildActivity(UserTimeLogActivity.class, shadowOf(task).getNextStartedActivity()).setup().get();
        RecyclerView logs = mine.findViewById(R.id.feed_list_recycler_view);
        waitFor("my logs", () -> logs.getChildCount() == 2);
        // The second row's edit button.
        StandIns.tap(logs.getChildAt(1).findViewById(R.id.edit_btn));
        shadowOf(Looper.getMainLooper()).idle();
        // The edit sheet is a child fragment of the list screen's first fragment.
        View edit = mine.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("editTimeLog").requireView();
        // The end moved to 11:00 makes the log 120 minutes, 7,200,000 ms.
        pickTime(edit.findViewById(R.id.end_time_value), 2024, 2, 5, 11, 0);
        StandIns.tap(edit.findViewById(R.id.positive_text));
        // The log keeps its id, and its timeDiff is saved anew.
        waitFor("the log changed", () -> tasks.timeLogs.get(added.optString("id")).optLong("timeDiff") == 120 * 60_000);
        // the list, loaded again, shows it before the other log is deleted
        waitFor("the changed log shown", () -> StandIns.texts(logs).contains("02:00:00"));
        // The first row's delete, confirmed in the dialog.
        StandIns.tap(logs.getChildAt(0).findViewById(R.id.delete_btn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One log left, both on the server and in the list.
        waitFor("the log deleted", () -> tasks.timeLogs.size() == 1 && logs.getChildCount() == 1);
    }

    /** Adds, from the task's dependencies, the one task (its title) that the search finds among those offered. */
    private static void link(View dependencies, int add, String search, String title) {
        StandIns.tap(dependencies.findViewById(add));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView offered = dependencies.findViewById(R.id.dependency_suggestion_list);
        // The search is typed only after the suggestions have loaded.
        waitFor("the tasks offered", () -> offered.getChildCount() > 0);
        ((EditText) dependencies.findViewById(R.id.dependency_search)).setText(search);
        // The search narrows the suggestions to one task.
        waitFor("the task found", () -> offered.getChildCount() == 1);
        StandIns.tapText(offered, title);
        // Done links the chosen task.
        StandIns.tap(dependencies.findViewById(R.id.dependency_done));
    }

    /**
     * Links one parent and one child found by search, then unlinks the parent.
     */
    @Test
    public void aTaskIsLinkedAsChildAndParentOfTasksFoundBySearchAndUnlinked() throws Exception {
        JSONObject launch = tasks.addBoard("Launch", "1001");
        JSONObject toDo = tasks.addSection(launch, "To do");
        String plan = tasks.addTask(launch, toDo, "Plan the launch", "1001").getString("id");
        String build = tasks.addTask(launch, toDo, "Build the site", "1001").getString("id");
        String ship = tasks.addTask(launch, toDo, "Ship it", "1001").getString("id");
        ConnectSingleTaskActivity task = openBoardTask(openBoard("Launch"), "Build the site");
        pick(task.findViewById(R.id.task_more_option), task.getString(R.string.add_dependency));
        shadowOf(Looper.getMainLooper()).idle();
        View dependencies = task.getSupportFragmentManager().findFragmentById(R.id.content).requireView();

        // Plan the launch is added as a parent.
        link(dependencies, R.id.predecessor_add_tasks, "plan", "Plan the launch");
        // Each link is stored as [parent, child]: Plan the launch comes before Build the site.
        waitFor("the parent linked", () -> tasks.links.size() == 1 && tasks.links.get(0)[0].equals(plan) && tasks.links.get(0)[1].equals(build));
        RecyclerView parents = dependencies.findViewById(R.id.predecessor_list);
        waitFor("the parent shown", () -> row(parents, R.id.task_title, "Plan the launch") != null);
        link(dependencies, R.id.successor_add_tasks, "ship", "Ship it");
        // Build the site comes before Ship it.
        waitFor("the child linked", () -> tasks.links.size() == 2 && tasks.links.get(1)[0].equals(build) && tasks.links.get(1)[1].equals(ship));
        RecyclerView children = dependencies.findViewById(R.id.successor_list);
        waitFor("the child shown", () -> row(children, R.id.task_title, "Ship it") != null);

        // The first parent row's delete.
        StandIns.tap(parents.getChildAt(0).findViewById(R.id.item_delete));
        // Only the [build, ship] link stays, and the parent list is empty.
        waitFor("the parent unlinked", () -> tasks.links.size() == 1 && tasks.links.get(0)[0].equals(build) && parents.getChildCount() == 0);
    }

    @Test
    public void allOfATasksParentsAreListedFromViewAll() throws Exception {
        // Four parents; the sheet's View all shows the full list in child_fragment.
        View all = openFourParentsViewAll().get().getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.child_fragment);
        waitFor("the fourth parent", () -> StandIns.texts(all).contains("Step 4"));
    }

    @Test
    public void privateTasksListFollowsATaskDeletedAndOneMade() throws Exception {
        tasks.addTask("1001", "Write the report", true, "Low", "1001");
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, openEntry("Private tasks")).setup().get();
        RecyclerView toMe = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.mRecyclerMyTasks);
        waitFor("the task's row", () -> row(toMe, R.id.task_title, "Write the report") != null);

        // deleted from the first tab, where the list starts
        // on the row's priority circle, beside the title
        StandIns.tap(row(toMe, R.id.task_title, "Write the report").findViewById(R.id.task_circle));
        // The task screen started from the row.
        Intent taskIntent = shadowOf(list).getNextStartedActivity();
        ConnectSingleTaskActivity task = Robolectric.buildActivity(ConnectSingleTaskActivity.class, taskIntent).setup().get();
        waitFor("the task", () -> text(task, R.id.task_title_text_view).equals("Write the report"));
        pick(task.findViewById(R.id.task_more_option), task.getString(R.string.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One second of looper time covers the dialog and the delete request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the task deleted", task::isFinishing);
        // The task screen's result is passed to the list, after which the row is gone.
        shadowOf(list).receiveResult(taskIntent, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        waitFor("its row gone", () -> row(toMe, R.id.task_title, "Write the report") == null);

        // made from the others' tab, as it has no assignee
        TabLayout tabs = list.findViewById(R.id.private_task_tabs);
        // The second tab lists tasks for others.
        StandIns.tapText(tabs, tabs.getTabAt(1).getText().toString());
        // settle lets the tab change finish before the fragment is read.
        StandIns.settle(list);
        // The list's second fragment is the others' tab.
        View others = list.getSupportFragmentManager().getFragments().get(1).requireView();
        StandIns.tap(others.findViewById(R.id.myfab_main_btn));
        Intent createIntent = shadowOf(list).getNextStartedActivity();
        ConnectSingleTaskActivity create = Robolectric.buildActivity(ConnectSingleTaskActivity.class, createIntent).setup().get();
        // The shadow reports the create screen as not its task's root.
        shadowOf(create).setIsTaskRoot(false);
        ((EditText) create.findViewById(R.id.task_title_text)).setText("Buy the tickets");
        tapAction(create, R.id.completed_action);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor("the task made", create::isFinishing);
        // The create screen's result is passed to the list.
        shadowOf(list).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        RecyclerView toOthers = others.findViewById(R.id.mRecyclerMyTasks);
        // The new task is listed in the others' tab.
        waitFor("its row", () -> row(toOthers, R.id.task_title, "Buy the tickets") != null);
    }

    @Test
    public void aTaskIsCompletedFromItsCheckBoxInTheList() throws Exception {
        JSONObject saved = tasks.addTask("1001", "Post the letters", true, "None", "1001");
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, openEntry("Private tasks")).setup().get();
        RecyclerView toMe = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.mRecyclerMyTasks);
        waitFor("the task's row", () -> row(toMe, R.id.task_title, "Post the letters") != null);
        // The row's checkbox completes the task without opening it.
        StandIns.tap(row(toMe, R.id.task_title, "Post the letters").findViewById(R.id.task_check));
        waitFor("the task completed", () -> saved.optBoolean("isCompleted"));
    }

    @Test
    public void allBoardsAreListedFromViewAllBesideTheBoards() throws Exception {
        // Six boards, enough to bring up the View all beside the list.
        for (int i = 1; i <= 6; i++) {
            tasks.addBoard("Board " + i, "1001");
        }
        ((BoardListingActivity) home.getCurrentFragment()).onRefresh();
        View boards = home.getCurrentFragment().requireView();
        waitFor("the boards' View all", () -> StandIns.shown(boards, R.id.boards_more) != null);
        StandIns.tap(StandIns.shown(boards, R.id.boards_more));
        shadowOf(Looper.getMainLooper()).idle();
        // View all places the full list in the content container.
        View all = home.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        waitFor("the sixth board", () -> StandIns.texts(all).contains("Board 6"));
        // the list comes back, loaded again, when the screen turns
        turnableHome.recreate();
        // The recreated screen's fragments are restored through the main looper, so it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate makes a new activity, so it is read again from the controller.
        View again = turnableHome.get().getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        waitFor("the sixth board again", () -> StandIns.texts(again).contains("Board 6"));
    }

    @Test
    public void privateTasksListsMineAndOthersAndFilterNarrowsThem() throws Exception {
        // Of these four, only the two added with true as the third argument and 1001 as the last
        // are listed below: Book the room and Write the report.
        tasks.addTask("1002", "Book the room", true, "High", "1001");
        tasks.addTask("1001", "Write the report", true, "Low", "1001");
        tasks.addTask("1001", "Review the slides", true, "Low", "1002");
        tasks.addTask("1001", "Board task", false, "Low", "1001");

        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, openEntry("Private tasks")).setup().get();
        RecyclerView toMe = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.mRecyclerMyTasks);
        waitFor("my private tasks", () -> titles(toMe).size() == 2);
        // The two are listed in the order they were added.
        assertEquals(List.of("Book the room", "Write the report"), titles(toMe));

        // the filter screen: Priority, High, apply
        // the filter action stays hidden in the list's menu (TaskListActivity.onCreateOptionsMenu), so it is chosen here
        list.onOptionsItemSelected(new RoboMenuItem(R.id.filter_menu));
        // The filter screen is built from the list's started intent.
        Intent filterIntent = shadowOf(list).getNextStartedActivity();
        TasksFilterActivity filter = Robolectric.buildActivity(TasksFilterActivity.class, filterIntent).setup().get();
        // Priority opens its single-choice list.
        StandIns.tapText(filter.findViewById(R.id.filter_options_list), filter.getString(R.string.priority));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(filter.findViewById(R.id.single_option_list), filter.getString(R.string.high));
        // Done finishes the filter screen with the choice as its result.
        StandIns.tapText(filter.findViewById(android.R.id.content), filter.getString(R.string.done));
        // The result is passed to the list by hand.
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only the High priority task is left.
        waitFor("the high priority task alone", () -> titles(toMe).equals(List.of("Book the room")));
    }

    @Test
    public void aTagsNameSearchedForIsNotMadeAgainWhenAddingIsChosen() throws Exception {
        tasks.addTask("1001", "Call the bank", true, "None", "1001");
        ConnectSingleTaskActivity task = openTask("Call the bank");
        StandIns.tap(task.findViewById(R.id.add_tags_list_text));
        shadowOf(Looper.getMainLooper()).idle();
        View tags = task.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        EditText name = tags.findViewById(R.id.search_tags_view);
        name.setText("Urgent");
        // positive_button makes the tag.
        StandIns.tap(tags.findViewById(R.id.positive_button));
        RecyclerView list = tags.findViewById(R.id.tags_recyclerview);
        waitFor("the tag made", () -> row(list, R.id.tag_name_view, "Urgent") != null);
        // searched for by its name, then adding chosen: a tag of that name is refused
        name.setText("Urgent");
        // add_tag_button is tapped with the existing name still typed.
        StandIns.tap(tags.findViewById(R.id.add_tag_button));
        // positive_button is disabled for a name already taken.
        waitFor("adding refused", () -> !tags.findViewById(R.id.positive_button).isEnabled());
        StandIns.tap(tags.findViewById(R.id.positive_button));
        // Half a second of looper time for any request the tap might send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The store still holds one tag named Urgent.
        assertEquals(1, tasks.tags.values().stream().filter(t -> t.optString("name").equals("Urgent")).count());
    }

    @Test
    public void aTaskCompletedInTheListStaysCheckedWhenScrolledBackTo() throws Exception {
        JSONObject saved = tasks.addTask("1001", "Post the letters", true, "None", "1001");
        // Twelve more tasks make the list longer than the screen, so the first row can be scrolled
        // away.
        for (int i = 1; i <= 12; i++) {
            tasks.addTask("1001", "Errand " + i, true, "None", "1001");
        }
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, openEntry("Private tasks")).setup().get();
        RecyclerView toMe = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.mRecyclerMyTasks);
        waitFor("the task's row", () -> row(toMe, R.id.task_title, "Post the letters") != null);
        StandIns.tap(row(toMe, R.id.task_title, "Post the letters").findViewById(R.id.task_check));
        waitFor("the task completed", () -> saved.optBoolean("isCompleted"));
        TextView title = row(toMe, R.id.task_title, "Post the letters").findViewById(R.id.task_title);
        // A completed task's title is drawn struck through.
        waitFor("the task shown completed", () -> (title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // swiped to the list's end, past the row, and back
        toMe.scrollBy(0, 10_000);
        // The scroll is laid out on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // row finds only attached rows, so null means the row has left the screen.
        assertEquals(null, row(toMe, R.id.task_title, "Post the letters"));
        // Scrolled back, the row is bound again and must still show as checked.
        toMe.scrollBy(0, -10_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(toMe, R.id.task_title, "Post the letters").findViewById(R.id.task_check)).isChecked());
    }

    @Test
    public void aTaskMadeWhileOfflineIsNotLeftLoadingAndIsMadeOnceOnline() throws Exception {
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, openEntry("Private tasks")).setup().get();
        // The first tab's add button starts the create screen.
        StandIns.tap(list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.myfab_main_btn));
        ConnectSingleTaskActivity create = Robolectric.buildActivity(ConnectSingleTaskActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(create).setIsTaskRoot(false);
        ((EditText) create.findViewById(R.id.task_title_text)).setText("Buy the tickets");
        // the device goes offline before create is tapped
        ShadowConnectivityManager network = shadowOf(create.getSystemService(ConnectivityManager.class));
        // Kept to bring the device back online.
        NetworkInfo online = create.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        // The tick while offline must not finish the screen.
        tapAction(create, R.id.completed_action);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The spinner must be hidden again once the offline attempt ends.
        waitFor("the spinner gone", () -> create.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        assertFalse(create.isFinishing());
        network.setActiveNetworkInfo(online);
        // Back online, the same tick makes the task.
        tapAction(create, R.id.completed_action);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor("the task made", create::isFinishing);
        // The task is stored once the screen finishes.
        assertTrue(tasks.tasks.values().stream().anyMatch(t -> t.optString("title").contains("Buy the tickets")));
    }

    /** The board task Ship it, with the parents Step 1 to 4, at the parents' View all of its dependencies. */
    private ActivityController<ConnectSingleTaskActivity> openFourParentsViewAll() throws Exception {
        JSONObject launch = tasks.addBoard("Launch", "1001");
        JSONObject toDo = tasks.addSection(launch, "To do");
        String ship = tasks.addTask(launch, toDo, "Ship it", "1001").getString("id");
        for (int step = 1; step <= 4; step++) {
            // Step 1 to Step 4 are each linked as a parent of Ship it straight in the store, as
            // [parent, child].
            tasks.links.add(new String[] {tasks.addTask(launch, toDo, "Step " + step, "1001").getString("id"), ship});
        }
        ActivityController<ConnectSingleTaskActivity> turnable = openTurnableBoardTask(openBoard("Launch"), "Ship it");
        ConnectSingleTaskActivity task = turnable.get();
        // Add dependency opens the dependencies sheet in the content container.
        pick(task.findViewById(R.id.task_more_option), task.getString(R.string.add_dependency));
        shadowOf(Looper.getMainLooper()).idle();
        View dependencies = task.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        // The View all appears because four parents are more than the three the sheet lists, as
        // the turn test shows.
        waitFor("the parents' View all", () -> StandIns.shown(dependencies, R.id.predecessor_more_list) != null);
        StandIns.tap(StandIns.shown(dependencies, R.id.predecessor_more_list));
        shadowOf(Looper.getMainLooper()).idle();
        // The controller is returned so a caller can recreate the task screen.
        return turnable;
    }

    @Test
    public void aParentUnlinkedWhileSearchingLeavesTheOtherParentsListed() throws Exception {
        View all = openFourParentsViewAll().get().getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.child_fragment);
        RecyclerView parents = all.findViewById(R.id.dependency_list_recyclerview);
        EditText search = all.findViewById(R.id.search_view);
        // The search narrows the full list to Step 1.
        search.setText("Step 1");
        waitFor("the parent searched for", () -> titles(parents).equals(List.of("Step 1")));
        // The only row's delete unlinks it.
        StandIns.tap(parents.getChildAt(0).findViewById(R.id.item_delete));
        // Three links remain of the four.
        waitFor("the parent unlinked", () -> tasks.links.size() == 3);
        search.setText("");
        // With the search cleared, the three parents left are listed.
        waitFor("the other parents listed", () -> titles(parents).equals(List.of("Step 2", "Step 3", "Step 4")));
    }

    @Test
    public void aTasksParentsStayListedWhenTheScreenTurns() throws Exception {
        ActivityController<ConnectSingleTaskActivity> turnable = openFourParentsViewAll();
        // recreate plays a screen turn.
        turnable.recreate();
        View dependencies = turnable.get().getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        // The sheet lists three parents, and the View all list shows all four.
        waitFor("the parents shown again", () -> titles(dependencies.findViewById(R.id.predecessor_list)).equals(List.of("Step 1", "Step 2", "Step 3"))
                && titles(dependencies.findViewById(R.id.dependency_list_recyclerview)).size() == 4);
    }

    @Test
    public void aChosenTaskIsUnchosenAtTheLimitOfTenBeforeTheyAreLinked() throws Exception {
        JSONObject launch = tasks.addBoard("Launch", "1001");
        JSONObject toDo = tasks.addSection(launch, "To do");
        // Ship it, then the ten steps A to J, in To do.
        tasks.addTask(launch, toDo, "Ship it", "1001");
        String first = tasks.addTask(launch, toDo, "Step A", "1001").getString("id");
        for (char step = 'B'; step <= 'J'; step++) {
            tasks.addTask(launch, toDo, "Step " + step, "1001");
        }
        ConnectSingleTaskActivity task = openBoardTask(openBoard("Launch"), "Ship it");
        pick(task.findViewById(R.id.task_more_option), task.getString(R.string.add_dependency));
        shadowOf(Looper.getMainLooper()).idle();
        View dependencies = task.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        StandIns.tap(dependencies.findViewById(R.id.predecessor_add_tasks));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView offered = dependencies.findViewById(R.id.dependency_suggestion_list);
        // Ten tasks are offered, the steps A to J.
        waitFor("the tasks offered", () -> offered.getAdapter() != null && offered.getAdapter().getItemCount() == 10);
        // Each step is chosen in turn.
        for (char step = 'A'; step <= 'J'; step++) {
            StandIns.tapTextInList(offered, "Step " + step);
        }
        // the tenth is the limit; the first is taken off again
        StandIns.tapTextInList(offered, "Step A");
        // narrowed by a search, so that Done, below the ten, is on the screen
        ((EditText) dependencies.findViewById(R.id.dependency_search)).setText("Step J");
        // The search leaves one row, so Done is on the screen.
        waitFor("the search's task", () -> offered.getChildCount() == 1);
        StandIns.tap(dependencies.findViewById(R.id.dependency_done));
        // Nine links: Step A was unchosen.
        waitFor("nine parents linked", () -> tasks.links.size() == 9);
        // None of the links names Step A as a parent.
        assertFalse(tasks.links.stream().anyMatch(link -> link[0].equals(first)));
    }

    /** Adds a log to a new private task from its screen, from start to end (year, month, day, hour, minute), and gives the time it counts. */
    private long timeLogged(int[] start, int[] end) throws Exception {
        tasks.addTask("1001", "Water the plants", true, "None", "1001");
        ConnectSingleTaskActivity task = openTask("Water the plants");
        tapAction(task, R.id.add_time_log);
        shadowOf(Looper.getMainLooper()).idle();
        View add = task.getSupportFragmentManager().findFragmentByTag("addTimeLog").requireView();
        pickTime(add.findViewById(R.id.start_time_value), start[0], start[1], start[2], start[3], start[4]);
        pickTime(add.findViewById(R.id.end_time_value), end[0], end[1], end[2], end[3], end[4]);
        StandIns.tap(add.findViewById(R.id.positive_text));
        // The first and only log of this test.
        waitFor("the log added", () -> tasks.timeLogs.size() == 1);
        // timeDiff is the log's length in milliseconds.
        return new ArrayList<>(tasks.timeLogs.values()).get(0).getLong("timeDiff");
    }

    @Test
    public void aTimeLogEndingMinutesIntoItsStartingHourIsAdded() throws Exception {
        // 9:00 to 9:05 is 5 minutes, 300,000 ms.
        assertEquals(5 * 60_000, timeLogged(new int[] {2024, 2, 5, 9, 0}, new int[] {2024, 2, 5, 9, 5}));
    }

    @Test
    public void aTimeLogRunningPastMidnightIsAdded() throws Exception {
        // 23:30 on March 5 to 0:15 on March 6 is 45 minutes, 2,700,000 ms.
        assertEquals(45 * 60_000, timeLogged(new int[] {2024, 2, 5, 23, 30}, new int[] {2024, 2, 6, 0, 15}));
    }

    @Test
    public void theTimeSheetAndAUsersLogsAreShownOnceAgainWhenTheScreenTurns() throws Exception {
        JSONObject launch = tasks.addBoard("Launch", "1001");
        String id = tasks.addTask(launch, tasks.addSection(launch, "To do"), "Sort the mail", "1001").getString("id");
        // The log started three hours ago and ran 90 minutes.
        long start = System.currentTimeMillis() - 3 * 3_600_000;
        tasks.timeLogs.put("9001", new JSONObject().put("id", "9001").put("taskId", id).put("userId", "1001")
                .put("startTime", start).put("endTime", start + 90 * 60_000).put("timeDiff", 90 * 60_000));
        ActivityController<ConnectSingleTaskActivity> turnable = openTurnableBoardTask(openBoard("Launch"), "Sort the mail");
        // Opens the time sheet, tagged taskTimeLog.
        StandIns.tap(turnable.get().findViewById(R.id.task_time_log_text));
        shadowOf(Looper.getMainLooper()).idle();
        // recreate plays a screen turn while the sheet is open.
        turnable.recreate();
        ConnectSingleTaskActivity task = turnable.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = task.getSupportFragmentManager().findFragmentByTag("taskTimeLog").requireView().findViewById(R.id.recycler_view);
        // The restored sheet shows the total, 1h 30m.
        waitFor("my total again", () -> StandIns.texts(users).contains("1h 30m"));

        StandIns.tapText(users, "1h 30m");
        ActivityController<UserTimeLogActivity> mine = Robolectric.buildActivity(UserTimeLogActivity.class, shadowOf(task).getNextStartedActivity()).setup();
        // The user's logs screen is turned too.
        mine.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // One list fragment after the turn, not a second one added beside the restored one.
        assertEquals(1, mine.get().getSupportFragmentManager().getFragments().stream().filter(shown -> shown instanceof UserTimeLogListFragment).count());
    }

    @Test
    public void aBoardTappedAsItIsTakenFromTheListOpensNothing() throws Exception {
        tasks.addBoard("Launch", "1001");
        // Hiring is the board removed later.
        JSONObject gone = tasks.addBoard("Hiring", "1001");
        BoardListingActivity screen = (BoardListingActivity) home.getCurrentFragment();
        screen.onRefresh();
        RecyclerView boards = screen.requireView().findViewById(R.id.task_boards_list);
        waitFor("the boards", () -> row(boards, R.id.item_name, "Hiring") != null);
        // the finger lands on the row once the refreshed list, without it, has come in, before the list is laid out again
        boards.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // At removal the old row view is still attached, so it can still be found.
                View hiring = row(boards, R.id.item_name, "Hiring");
                // postAtFrontOfQueue runs the tap ahead of anything already queued, such as the
                // next layout pass.
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> StandIns.tap(hiring));
            }
        });
        // Removed from the store, so the next refresh drops it.
        tasks.boards.remove(gone.getString("id"));
        screen.onRefresh();
        waitFor("the board taken away", () -> row(boards, R.id.item_name, "Hiring") == null && row(boards, R.id.item_name, "Launch") != null);
        // The tap on the removed board starts no screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aSectionThatTheServerNoLongerHasIsNeitherRenamedNorShownDeleted() throws Exception {
        JSONObject launch = tasks.addBoard("Launch", "1001");
        tasks.addSection(launch, "To do");
        tasks.addSection(launch, "Done");
        BoardSectionsActivity board = openBoard("Launch");
        waitFor("the sections", () -> sectionView(board, "To do") != null);
        // another member deletes it meanwhile, so the server refuses both changes
        launch.getJSONArray("sections").remove(0);
        // To do, section 0, is already gone from the store, so the rename is refused.
        chooseSectionOption(board, "To do", R.string.rename);
        EditText title = board.findViewById(R.id.section_edit_title);
        title.setText("Doing");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The delete is refused for the same reason.
        chooseSectionOption(board, "To do", R.string.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the answers come in the order asked
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closes once both answers are in.
        waitFor("both answers", () -> !loading.isShowing());
        // No delete success toast is shown, its placeholder filled with section.
        assertFalse(ShadowToast.showedToast(board.getString(R.string.general_delete_success_msg).replace("*^$@_APPTYPE_*^$@", "section")));
        TabLayout sections = board.findViewById(R.id.board_sections_tabs);
        // The tab keeps its old name.
        assertEquals("To do", sections.getTabAt(0).getText().toString());
    }
}
