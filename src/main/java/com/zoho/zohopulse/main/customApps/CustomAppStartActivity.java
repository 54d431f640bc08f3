/*
 * Hands off a custom app record, received as a JSON string extra, to an external app. If that
 * app's package is installed, it opens the record's link with a view intent and closes. Otherwise
 * it shows an install screen whose button opens the store listing. onCreate parses the extra,
 * binds the views and runs the install check once. onResume repeats the check while no install has
 * been seen, so coming back from the store after installing goes straight on to the link. The
 * isCreatorInstalled flag is the only state carried between these passes.
 */
package com.zoho.zohopulse.main.customApps;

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
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONObject;

public class CustomAppStartActivity extends ParentActivity {
    protected AppController context;
    /**
     * Starts empty, so a missing or unparsable extra leaves an object with no link keys rather
     * than null; startConversation then builds no URL and just finishes.
     */
    private JSONObject customAppObj = new JSONObject();
     private CustomTextView toolbarTitle,userName;
    private ScrollView customAppInstallLayout;
    private Toolbar toolbar;
    private LinearLayout installCustomApp;
    private boolean isCreatorInstalled=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            context = (AppController)getApplicationContext();
            overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
            getLayoutInflater().inflate(R.layout.custom_app, parentContainer);
            try{
                if(getIntent()!=null&&getIntent().hasExtra("customAppObj")) {
                  customAppObj=new JSONObject(getIntent().getStringExtra("customAppObj"));
                }

            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            // Reset before getAllViewsById, because that call runs the first install check and may
            // set the flag to true.
            setCreatorInstalled(false);
            getAllViewsById();
            addAnalyticsEvent();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    private void addAnalyticsEvent(){

        try {
            JanalyticsUtil.trackEvent("Detail", "CustomApp");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    public void initToolbar(){
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbarTitle= (CustomTextView) findViewById(R.id.toolbar_title);
            // The title is a fixed string, whatever app the record names.
            toolbarTitle.setText("Install Creator");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    private void getAllViewsById() {
        try {
            initToolbar();
            userName = findViewById(R.id.user_name);
            // The user's name is followed by " ," as a greeting prefix.
            userName.setText(CommonUtils.getUserName()+" ,");
            customAppInstallLayout = findViewById(R.id.chat_install_layout);
            installCustomApp = customAppInstallLayout.findViewById(R.id.install_chat);
            installCustomApp.setOnClickListener(installCustomAppListener);
            showHideCreator();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Any failure while querying the package manager counts as not installed, which keeps the
     * install screen up.
     */
    private boolean checkCreatorInstalled() {
        try {
            return CommonUtils.isPackageInstalled("com.zoho.creator.a", context.getPackageManager());
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return false;
        }
    }

    private View.OnClickListener installCustomAppListener= view -> {
        try{
            // The market: URI is handed to the device's store app; if nothing can handle it,
            // startActivity throws and the failure is only logged.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zoho.creator.a"));
            startActivity(i);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    };
    private void showHideCreator(){
        try{
            boolean isCreatorAppInstalled = checkCreatorInstalled();
            setCreatorInstalled(isCreatorAppInstalled);
            if (isCreatorAppInstalled) {
                // Launching also finishes this activity, so the install screen stays visible only
                // while the package is missing.
                startConversation(customAppObj);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    private void startConversation(JSONObject moduleId) {
        {
            try {
                if (moduleId != null) {
                    String creatorUrl = "";
                    // creatorURL is used as is and wins over creatorlinkurl. The latter is
                    // rewritten: the first "https" becomes "zohocreator", turning the scheme into
                    // the custom one, and the fixed frameorigin query suffix is dropped wherever
                    // it appears.
                    if (moduleId.has("creatorURL")) {
                        creatorUrl = moduleId.getString("creatorURL");
                    }else if(moduleId .has("creatorlinkurl")) {
                        String appUrl=moduleId.getString("creatorlinkurl");
                        String creatorFrameOriginSuffix="?frameorigin=https://connect.zoho.com";
                        creatorUrl=appUrl.replaceFirst("https","zohocreator");
                        creatorUrl=creatorUrl.replace(creatorFrameOriginSuffix,"");
                    }
                    if (!StringUtils.isEmpty(creatorUrl)) {
                        Intent openCustomPageActivity = new Intent(Intent.ACTION_VIEW, Uri.parse(creatorUrl));
                        startActivity(openCustomPageActivity);
                        setResult(RESULT_OK);
                    }
                    // Finishes whenever a record was given, even if no URL could be built, so the
                    // user falls back to the calling screen.
                    finish();
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
    public void setCreatorInstalled(boolean isCreatorInstalled) {
     this.isCreatorInstalled = isCreatorInstalled;
    }
    public boolean isCreatorInstalled() {
       return isCreatorInstalled;
    }
    void previousActivity() {
        try {
            setResult(RESULT_OK);
            finish();
            // The exit animation is set after finish so it plays as this screen leaves.
            overridePendingTransition(0, R.anim.push_right_out);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            int id = item.getItemId();
            // Both home ids close the screen with RESULT_OK; super still runs afterwards.
            if (id == android.R.id.home) {
                previousActivity();
            } else if (id == R.id.home) {
                previousActivity();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
    }

    @Override
    protected void onResume() {
        try {
            supportInvalidateOptionsMenu();
            // Re-checks only until an install has been seen, so returning from the store after
            // installing opens the link without another tap. Once the flag is true, later resumes
            // skip this.
            if (!isCreatorInstalled()) {
                showHideCreator();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back goes through previousActivity, so the caller gets RESULT_OK and the same exit
        // animation.
        previousActivity();
    }
}
