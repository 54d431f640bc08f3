package com.zoho.zohopulse.more;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.channels.ChannelChatActivity;
import com.zoho.zohopulse.main.channels.CreateChannelActivity;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import restserver.RestServer;

/** Issue 13, job 1: channels listed, created from the list's create button (an empty name refused) and opened in the chat app. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    private static String rowName(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.channel_name)).getText().toString();
    }

    @Test
    public void channelsListedCreatedAndOpened() throws Exception {
        server.getStore().more.channels.put("7001", new JSONObject().put("id", "7001").put("chatId", "CT_7001").put("name", "Designers")
                .put("logo", "D").put("bgColor", "#3F7FBF").put("role", "admin").put("members", new JSONArray()));
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("from", "Moremenu");
        bundle.putBoolean("shouldHideFragment", true);
        home.setFragmentInContainer(AppController.clickMenu.CHANNELS_LIST, bundle);
        RecyclerView list = home.findViewById(R.id.channels_recycler_view);
        waitFor("the channels", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Designers", rowName(list, 0));

        home.getCreateFab().performClick();
        Intent createIntent = shadowOf(home).getNextStartedActivity();
        CreateChannelActivity create = Robolectric.buildActivity(CreateChannelActivity.class, createIntent).setup().get();
        create.onOptionsItemSelected(new RoboMenuItem(R.id.completed_action));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getStore().more.channels.size());
        ((EditText) create.findViewById(R.id.partition_name)).setText("Marketing");
        create.onOptionsItemSelected(new RoboMenuItem(R.id.completed_action));
        waitFor("the created channel's chat", () -> shadowOf(create).peekNextStartedActivity() != null);
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals(ChannelChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Marketing", new JSONObject(chat.getStringExtra("channelObj")).getString("name"));

        shadowOf(home).receiveResult(createIntent, Activity.RESULT_OK, null);
        waitFor("the new channel listed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Marketing", rowName(list, 1));

        PackageInfo chatApp = new PackageInfo();
        chatApp.packageName = "com.zoho.chat";
        shadowOf(home.getPackageManager()).installPackage(chatApp);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.zoho.chat";
        launcher.activityInfo.name = "com.zoho.chat.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zoho.chat"), launcher);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.channel_item_layout).performClick();
        ChannelChatActivity open = Robolectric.buildActivity(ChannelChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent conversation = shadowOf(open).getNextStartedActivity();
        assertEquals("com.zoho.chat", conversation.getComponent().getPackageName());
        assertEquals(server.getStore().more.channels.values().toArray(new JSONObject[0])[1].getString("chatId"), conversation.getStringExtra("pushchid"));
    }
}
