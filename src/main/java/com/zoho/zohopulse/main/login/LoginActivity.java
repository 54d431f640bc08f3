/*
 * Runs the sign-in entry screen: one container shows either a tour, a client portal, or a login
 * fragment. onCreate inflates the layout, applies any scope id from the launching intent, and then
 * chooses a screen from the build's client string and the sign-in state. Signed-out users get the
 * tour or client portal screen. Signed-in users first pass an app-lock prompt or an
 * enforced-passcode setup, then reach login. The three move methods add a fragment when the
 * container is empty and replace it only when a different type is showing; back presses and
 * activity results route through these same methods.
 */
package com.zoho.zohopulse.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.toyota.mithra.R;
import com.zoho.zohopulse.FirebaseMsgService;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.applock.AppLockUtils;
import com.zoho.zohopulse.applock.ConnectAppLockActivity;
import com.zoho.zohopulse.applock.UserAppLockActivity;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

public class LoginActivity extends ParentActivity {

    /**
     * Each fragment is created once per activity and reused by the move methods, so arguments set
     * on it stay until they are set again.
     */
    LoginFragment loginFragment = new LoginFragment();
    ClientPortalFragment clientPortalFragment = new ClientPortalFragment();
    TourFragment tourFragment = new TourFragment();
    Group retryLayoutGroup;
    CustomTextView retryIcon, errorMsg;
    FragmentManager fragmentManager;
    FrameLayout loginContainer;
    ConstraintLayout frameLayoutParent;
    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * starts. Any result other than RESULT_OK, including backing out, relaunches the passcode
     * setup, so this path reaches login only after success.
     */
    ActivityResultLauncher<Intent> passCodeResultLauncher =registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode()== RESULT_OK ){
                moveToLoginFragment();
            }else{
                Intent loginIntent = new Intent(LoginActivity.this,ConnectAppLockActivity.class);
                loginIntent.putExtra("isFromRestriction",true);
                passCodeResultLauncher.launch(loginIntent);
            }
        }
    });
    SnackBarCallBack snackBarCallBack = view -> {

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A relaunch from recents replays the old intent; clearing it here, before checkForScopeId
        // and the forLogout check read it, stops stale extras from switching scope or being
        // treated as a logout again.
        if(getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
            clearIntent();/*removing intent when relaunched from history*/
        }
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        getLayoutInflater().inflate(R.layout.login_framelayout, parentContainer);
        // Runs before setCurrentActivity(this), so any work cancellation inside it uses the
        // previously registered activity.
        checkForScopeId();//getting scopeId from intent
        AppController.getInstance().setCurrentActivity(this);
        setLoadedFromLoginActivity();
        fragmentManager = getSupportFragmentManager();
        frameLayoutParent = findViewById(R.id.login_framelayout_parent);
        retryLayoutGroup = (Group) findViewById(R.id.reload_group);
        retryIcon = (CustomTextView) findViewById(R.id.refresh_icon);
        errorMsg = (CustomTextView) findViewById(R.id.error_msg);
        if (errorMsg != null)
            errorMsg.setText(getString(R.string.no_internet_warning_privacypolicy).replace("*^$@_APPNAME_*^$@", getString(R.string.app_name)));
        loginContainer = findViewById(R.id.login_container);
        if (retryIcon != null)
            retryIcon.setOnClickListener(view -> retry());
        if (loginContainer != null)
            loginContainer.setVisibility(View.VISIBLE);
        if (retryLayoutGroup != null)
            retryLayoutGroup.setVisibility(View.GONE);


        // This variant check also appears in moveToTourFragment and onBackPressed; when either
        // client string matches, the client portal takes the tour screen's place everywhere.
        if ("com.toyota.mithra".equals(getString(R.string.zoho_connect_client)) ||"com.toyota.mithra".equals(getString(R.string.zoho_connect_client_debug))){
            if(!new IAMSDKUtils(this).isUserSignedIn()){
                PostLoginFunctions.storeChatRegStatus(false);
                moveToClientPortalFragment(null);
            }else{
                // Only this variant's signed-in path connects to the messaging service here.
                new FirebaseMsgService().connectToWMS(CommonUtils.getUserId());
                // Order of precedence: app-lock prompt first, then enforced passcode only when the
                // restriction is active and no app lock is set, else straight to login.
                if (AppLockUtils.INSTANCE.showAppLockForLogin()){
                    showAppLock();
                }else if(RestrictionsManagerUtils.INSTANCE.isActionRestricted(this,"enforce.passcode") && !AppLockUtils.INSTANCE.isAppLockEnabled()){
                    Intent loginIntent = new Intent(LoginActivity.this,ConnectAppLockActivity.class);
                    loginIntent.putExtra("isFromRestriction",true);
                    passCodeResultLauncher.launch(loginIntent);
                }else{
                    moveToLoginFragment();
                }
            }
        } else {
            if(new IAMSDKUtils(this).isUserSignedIn()){
                if (AppLockUtils.INSTANCE.showAppLockForLogin()){
                    showAppLock();
                }else if(RestrictionsManagerUtils.INSTANCE.isActionRestricted(this,"enforce.passcode") && !AppLockUtils.INSTANCE.isAppLockEnabled()){
                    Intent loginIntent = new Intent(LoginActivity.this,ConnectAppLockActivity.class);
                    loginIntent.putExtra("isFromRestriction",true);
                    passCodeResultLauncher.launch(loginIntent);
                }else{
                    moveToLoginFragment();
                }
            }else{
                // The flag is passed on only when true; a null bundle leaves the tour fragment's
                // earlier arguments untouched.
                Bundle bundle = null;
                if(getIntent().hasExtra("forLogout") && getIntent().getBooleanExtra("forLogout", false)){
                    bundle = new Bundle();
                    bundle.putBoolean("forLogout", true);
                }
                PostLoginFunctions.storeChatRegStatus(false);
                moveToTourFragment(bundle);
            }
        }
    }



    /**
     * Uses the older result API with request code 114, which onActivityResult matches; the
     * passcode path uses the launcher instead.
     */
    private void showAppLock(){
        Intent loginIntent = new Intent(LoginActivity.this,UserAppLockActivity.class);
        startActivityForResult(loginIntent, 114);
    }
    /**
     * All five conditions must hold to switch scope. With current scope "A", an intent scope "B"
     * that is in the scope list switches to B, while "A", an empty value, or an unknown id changes
     * nothing. Notifications and network prefs are cleared before both scope fields are
     * overwritten.
     */
    private void checkForScopeId() {
        if (getIntent() != null && getIntent().hasExtra("scopeId") && !StringUtils.isEmpty(getIntent().getStringExtra("scopeId")) && !AppController.getInstance().currentScopeId.equals(getIntent().getStringExtra("scopeId")) && CommonUtils.isScopeIdPresentInScopeList(getIntent().getStringExtra("scopeId"))) {
            CommonUtils.clearPortalNotifications(AppController.getInstance());
            CommonUtils.clearPrefForNetworkChange(AppController.getInstance());
            AppController.getInstance().currentScopeId = getIntent().getStringExtra("scopeId");
            AppController.getInstance().scopeID = getIntent().getStringExtra("scopeId");
            if(AppController.getInstance().getCurrentActivity() != null){
                CommonUtils.cancelWorkManagerRequest(AppController.getInstance().getCurrentActivity());
            }
        }
    }

    /**
     * Sets a fresh bundle holding only clientUrl, replacing any earlier login arguments. If a
     * LoginFragment is already showing, moveToLoginFragment leaves it in place.
     */
    public void proceedFromClientUrlFragment(String clientUrl) {
        if (loginFragment == null) loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clientUrl", clientUrl);
        loginFragment.setArguments(bundle);
        moveToLoginFragment();
    }

    public void cancelFromClientUrlFragment() {
        finish();
    }

    /*method to remove intent*/
    public void clearIntent() {
        if(getIntent()!=null) {
            getIntent().replaceExtras(new Bundle());
            getIntent().setAction("");
            getIntent().setData(null);
            getIntent().setFlags(0);
        }
    }

    public void moveToLoginFragment() {/*starting only if it is not already in the same fragment.*/
        if (loginContainer != null)
            loginContainer.setVisibility(View.VISIBLE);
        if (loginFragment == null) loginFragment = new LoginFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // No back stack is used, so replace discards the current fragment and back handling is
        // done in onBackPressed.
        Fragment currentFr = getSupportFragmentManager().findFragmentById(R.id.login_container);
        if (currentFr != null) {
            if (!(currentFr instanceof LoginFragment)) {
                ft.replace(R.id.login_container, loginFragment).commit();
            }
        } else {
            ft.add(R.id.login_container, loginFragment).commit();
        }
    }

    public void moveToClientPortalFragment(Bundle bundle) {
        loginContainer.setVisibility(View.VISIBLE);
        if (clientPortalFragment == null)
            clientPortalFragment = new ClientPortalFragment();
        // A null bundle keeps any arguments set earlier on the reused fragment.
        if (bundle != null) {
            clientPortalFragment.setArguments(bundle);
        }
        if (getSupportFragmentManager() != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment currentFr = getSupportFragmentManager().findFragmentById(R.id.login_container);
            if (currentFr != null) {
                if (!(currentFr instanceof ClientPortalFragment)) {
                    ft.replace(R.id.login_container, clientPortalFragment).commit();
                }
            } else {
                ft.add(R.id.login_container, clientPortalFragment).commit();
            }
        }
    }



    public void moveToTourFragment(Bundle bundle) {
        // In this variant a tour request is redirected to the client portal with the same bundle.
        if ("com.toyota.mithra".equals(getString(R.string.zoho_connect_client)) ||"com.toyota.mithra".equals(getString(R.string.zoho_connect_client_debug))){
            moveToClientPortalFragment(bundle);
        }else{
            if (tourFragment == null) tourFragment = new TourFragment();
            if (bundle != null) {
                tourFragment.setArguments(bundle);
            }
            if (loginContainer != null)
                loginContainer.setVisibility(View.VISIBLE);
            if (getSupportFragmentManager() != null) {
                Fragment currentFr = getSupportFragmentManager().findFragmentById(R.id.login_container);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (currentFr != null) {
                    if (!(currentFr instanceof TourFragment)) {
                        ft.replace(R.id.login_container, tourFragment).commit();
                    }
                } else {
                    ft.add(R.id.login_container, tourFragment).commit();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().setCurrentActivity(this);
        // Only hides the retry group when online; nothing in this method shows it when offline.
        if (NetworkUtil.isInternetavailable(this)) {
            retryLayoutGroup.setVisibility(View.GONE);
            loginContainer.setVisibility(View.VISIBLE);
        }
    }


    public void retry() {
        // Recreating reruns onCreate, so the whole screen routing is decided again.
        recreate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // No fragment means nothing to navigate back to, so the activity finishes.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.login_container);
        if (fragment != null) {
            if ("com.toyota.mithra".equals(getString(R.string.zoho_connect_client)) ||"com.toyota.mithra".equals(getString(R.string.zoho_connect_client_debug))){
                // In this variant every other screen returns to the client portal, and back from
                // the portal finishes the activity.
                if (!(fragment instanceof ClientPortalFragment)) {
                    moveToClientPortalFragment(null);
                } else {
                    finish();
                }
            } else {
                // For a signed-in user or the tour screen, only the tour acts: it pops its own
                // child back stack first and finishes once that is empty. A signed-in user on any
                // other screen gets no action. A signed-out user elsewhere returns to the tour.
                if (new IAMSDKUtils(this).isUserSignedIn() || fragment instanceof TourFragment) {
                    if (fragment instanceof TourFragment) {
                        if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                            fragment.getChildFragmentManager().popBackStack();
                        } else {
                            finish();
                        }
                    }
                } else {
                    moveToTourFragment(null);
                }
            }
        } else {
            finish();
        }

    }

    public void snackBar() {
        try {
            // The bar is attached to the parent layout; any exception while showing it is logged
            // instead of thrown.
            Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available), "", snackBarCallBack, frameLayoutParent);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 114 matches showAppLock. Success marks the session as unlocked and no longer resuming
        // from background before login; any other result closes the activity. Other request codes
        // only reach super.
        if (requestCode == 114) {
            if (resultCode == RESULT_OK) {
                AppLockUtils.isLoggedInWithAppLock = true;
                AppLockUtils.isFromBackground = false;
                moveToLoginFragment();
            } else {
                finish();
            }
        }
    }
}
