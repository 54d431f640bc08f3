/*
 * Splash screen that runs a root-device check, keeps the launch intent and, after about half a
 * second on a background thread, opens LoginActivity and finishes. The intent passed on depends on
 * whether the launch came from shared content: if so, action, data, MIME type and extras are
 * copied; otherwise, the extras and data link. onResume applies the stored dark-mode choice and
 * registers this activity with AppController. onDestroy interrupts the waiting thread.
 */
package com.zoho.zohopulse.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RootedSecurityUIUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.volley.AppController;

public class SplashActivity extends AppCompatActivity {

    Thread splashScreenThread;
    Intent receivedIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // getIntentValues must run before isUserLoggedIn, because startLogin reads receivedIntent
        // on the background thread.
        checkIsRooted();
        getIntentValues();
        isUserLoggedIn();
    }

    /***
     * To check device is rooted or not
     */
    private void checkIsRooted(){
        try{
            RootedSecurityUIUtils rootedSecurityUI = new RootedSecurityUIUtils();
            // The check is given the app's private preferences file, so it can read or record its
            // state there.
            SharedPreferences securityPreference = getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
            rootedSecurityUI.checkIsRooted(this,securityPreference);

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any setting other than ENABLE or DISABLE falls through to following the system theme.
        if (CommonUtils.getDarkModeSettings() == DarkModeConstants.ENABLE) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (CommonUtils.getDarkModeSettings() == DarkModeConstants.DISABLE) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        AppController.getInstance().setCurrentActivity(this);
    }

    void isUserLoggedIn() {
        try{
            // If the thread is interrupted while it sleeps, the exception is caught and startLogin
            // is never called, so the login screen does not open. An interrupt set before the
            // check skips the wait and opens login at once.
            splashScreenThread = new Thread(() -> {
                if (!Thread.currentThread().isInterrupted()){
                    try{
                        Thread.sleep(500);
                        startLogin();
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }else{
                    startLogin();
                }
            });

            splashScreenThread.start();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void startLogin(){
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        // Shared content forwards action, data, type and extras. Every other launch forwards the
        // extras and the link it was opened with.
        if(getIntent().hasExtra("isFromShareContent") && getIntent().getBooleanExtra("isFromShareContent",false))
        {
            setAllIntentValues(intent);
        }else{
            // receivedIntent is the same intent as getIntent(), saved in onCreate.
            intent.putExtras(receivedIntent);
            intent.setData(receivedIntent.getData());
        }
        startActivity(intent);
        finish();
    }

    private Intent setAllIntentValues(Intent intent) {
        try {
            if (getIntent().getAction() != null) {
                intent.setAction(getIntent().getAction());
            }
            // Marks the forwarded intent as shared content even if the extras copied next did not
            // carry the flag.
            intent.putExtra("isFromShareContent",true);
            // Carries the MIME type as well as the data, which the shortened path does not.
            intent.setDataAndType(getIntent().getData(), getIntent().getType());
            intent.putExtras(getIntent().getExtras());
        } catch (Exception ignore) {
            PrintStackTrack.printStackTrack(ignore);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashScreenThread != null) {
            // Stops a pending wait, so a splash closed early does not go on to open the login
            // screen.
            splashScreenThread.interrupt();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing here leads to onDestroy, which interrupts the waiting thread.
        finish();
    }

    void getIntentValues(){
        try{
            receivedIntent = getIntent();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }
}
