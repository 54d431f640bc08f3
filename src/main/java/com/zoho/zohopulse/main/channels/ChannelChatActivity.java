/*
 * Opens a conversation in the external chat app for a channel or user profile, or shows an install
 * screen when that app is missing. onCreate reads the target from intent extras into chatObj and
 * isProfileView, builds the views and checks whether the chat package is installed. When it is,
 * startConversation picks a channel or user bundle, launches the app's launcher intent in a fresh
 * task and finishes with RESULT_OK. Otherwise the install button opens the store listing, and
 * onResume checks again while the installed flag is still false, so coming back after installing
 * starts the conversation.
 */
package com.zoho.zohopulse.main.channels;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONObject;

public class ChannelChatActivity extends ParentActivity {
    protected AppController context;

    /**
     * Starts as an empty object, so when neither extra is supplied the bundle builders read an
     * empty object rather than null.
     */
    private JSONObject chatObj = new JSONObject();

    public void setChatObj(JSONObject chatObj) {
        this.chatObj = chatObj;
    }

    public JSONObject getChatObj() {
        return this.chatObj;
    }

    /**
     * If parsing fails, the exception is logged and chatObj keeps its earlier value.
     */
    public void setChatObj(String chatObjJson){
        try {
            setChatObj(new JSONObject(chatObjJson));
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private Toolbar toolbar;
    private CustomTextView toolbarTitle;
    private void startConversation()
    {
        try {
            // Only reached from showHideChat after the installed check succeeded, because the
            // launch intent is looked up by package name.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.zoho.chat");
            Bundle bun;

            if (isProfileView){
                bun = startConversationUser(getChatObj());
            }else {
                bun = startConversationChannel(getChatObj());
            }

            // Both bundle forms get this flag before they are attached to the launch intent.
            bun.putInt("usinfo", 1);

            intent.putExtras(bun);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK together with CLEAR_TASK starts the chat app in its own fresh task. This
            // activity then returns RESULT_OK and closes, so it does not stay behind it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private boolean isProfileView;

    private Bundle startConversationChannel(JSONObject channelObj){
        Bundle bundle = new Bundle();
        try {
            // getString throws when chatId is missing. The catch then returns an empty bundle,
            // because zuid is only put after pushchid.
            bundle.putString("pushchid", channelObj.getString("chatId"));
            // In the channel form zuid is the signed-in user's id, while the user form uses the
            // profile's own zuid.
            bundle.putString("zuid", CommonUtils.getUserId());
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return bundle;
    }

    private Bundle startConversationUser(JSONObject profileObj){
        Bundle bundle = new Bundle();
        try{
            // optString gives an empty string for a missing key, so this form never fails on
            // absent fields.
            bundle.putString("zuid", profileObj.optString("zuid"));
            bundle.putString("name", profileObj.optString("name",""));
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = (AppController) getApplicationContext();
            overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);

            // The screen layout is inflated into the container provided by ParentActivity.
            getLayoutInflater().inflate(R.layout.channel_chat, parentContainer);

            // Intent data must be read before getAllViewsById, because showHideChat may launch at
            // once using chatObj and isProfileView.
            initIntentData();
            setIschatInstalled(false);
            getAllViewsById();
            addAnalyticsEvent();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void initIntentData(){
        try{
            Intent intent = getIntent();
            if(intent.hasExtra("channelObj")){
                String channelObject = intent.getStringExtra("channelObj");
                setChatObj(channelObject);
            }
            // When both extras are present, profileObj replaces channelObj because it is parsed
            // second.
            if(intent.hasExtra("profileObj")){
                String profileObject = intent.getStringExtra("profileObj");
                setChatObj(profileObject);
            }
            // The bundle form is chosen by this flag alone, not by which JSON extra arrived.
            isProfileView = intent.getBooleanExtra("isProfileView", false);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void addAnalyticsEvent(){
        try{
            JSONObject dataObj = new JSONObject();
            // Records "Profile" for profile views and "List" otherwise.
            dataObj.put("Type", isProfileView ? "Profile" : "List");
            JanalyticsUtil.trackEvent("Detail", "Channel", dataObj);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.tool_bar);
            this.toolbar = toolbar;
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setText("Install Chat");
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    private LinearLayout installChat;
    private ScrollView chatInstallLayout;
    private CustomTextView userName;
    private void getAllViewsById()
    {
        try {
            initToolbar();
            userName = findViewById(R.id.user_name);
            userName.setText(CommonUtils.getUserName() + " ,");
            chatInstallLayout = findViewById(R.id.chat_install_layout);
            // The install button is looked up inside the scroll layout rather than at the top
            // level.
            installChat = chatInstallLayout.findViewById(R.id.install_chat);
            installChat.setOnClickListener(installChatListener);
            showHideChat();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private boolean checkChatInstalled(){
        try {
            return CommonUtils.isPackageInstalled("com.zoho.chat", context.getPackageManager());
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
            return false;
        }
    }

    private void showHideChat(){
        try {
            boolean isChatInstalled = checkChatInstalled();
            setIschatInstalled(isChatInstalled);

            // When the app is already installed the conversation starts right away, so the install
            // screen is only shown briefly.
            if (isChatInstalled)
                startConversation();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private boolean ischatInstalled = false;
    public void setIschatInstalled(boolean ischatInstalled){
        this.ischatInstalled = ischatInstalled;
    }

    public boolean ischatInstalled(){
        return ischatInstalled;
    }

    /**
     * The market URI opens the store listing for the chat package; any failure to resolve it is
     * caught and logged.
     */
    private View.OnClickListener installChatListener = (v) -> {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zoho.chat"));
            startActivity(intent);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };

    void previousActivity() {
        try {
            setResult(RESULT_OK);
            finish();
            // Called after finish so the closing slide-right animation replaces the default exit
            // transition.
            overridePendingTransition(0, R.anim.push_right_out);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // Both home ids lead back the same way; the superclass handler still runs afterwards.
            if (id == android.R.id.home) {
                previousActivity();
            } else if (id == R.id.home) {
                previousActivity();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        try {
            supportInvalidateOptionsMenu();
            // onResume also runs right after onCreate, so when the app is missing the check
            // happens twice on first display. After installing from the store, this later check
            // triggers the launch.
            if(!ischatInstalled()){
                showHideChat();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        try {
            previousActivity();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed straight to the superclass with no handling of their own.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
