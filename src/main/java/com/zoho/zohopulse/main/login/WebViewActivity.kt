/*
 * Shows web content in a single WebView, either by loading a URL passed in the launching Intent
 * or, when a native URL is supplied, by fetching an article or task JSON through ApiUtils and
 * rendering its HTML locally. onCreate runs the sign-in check, inflates the layout, binds views in
 * initViews and then calls loadInitalData, which copies the Intent extras into fields and picks
 * the load path. browseWebUrl checks connectivity and configures the WebView, then calls loadUrl
 * or fetchFromNativeUrl. Article HTML is trimmed, given a script prefix and rewritten so that
 * image, video and copy-code taps call back through the JavasciptIf bridge. The options menu
 * exists only in native-URL mode and drives comments, attachments, copying the URL, PDF export and
 * following. Translation callbacks swap the rendered HTML and restore it from htmlContent.
 */
package com.zoho.zohopulse.main.login

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.text.TextUtilsCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.main.ArticleAttachmentActivity
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity
import com.zoho.zohopulse.main.exportaspdf.ExportPDFCall
import com.zoho.zohopulse.main.exportaspdf.ExportPDFWithPasswordDialog
import com.zoho.zohopulse.main.translate.DetectContentLanguageCallBack
import com.zoho.zohopulse.main.translate.TranslateContent
import com.zoho.zohopulse.main.translate.TranslateContentCallBack
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController

import java.util.ArrayList
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

// Script prepended to article HTML so that image, video and copy-code taps are forwarded to JSIf.
private const val scriptFunctionsList = "                       function sendImgs(img)             {                 var imgs = document.getElementsByTagName(\"img\");                 var obj = {}; \n                 obj.currentImgUrl = img.getAttribute('src'); \n                 var imgArray = []; \n                 for(var i=0;i<imgs.length;i++){ \n                     var newImg = imgs[i];var imgObj = {}; \n                     imgObj.src = newImg.getAttribute('src'); \n                     imgObj.frame = \"{{\"+newImg.offsetLeft+\",\"+newImg.offsetTop+\"},{\"+newImg.width+\",\"+newImg.height+\"}}\";                     imgObj.top = newImg.offsetTop; \n                     imgObj.height = newImg.height; \n                     imgObj.width = newImg.width; \n                     imgArray.push(imgObj) \n                 }                 obj.imgArray = imgArray; JSIf.loadImg(JSON.stringify(obj));             }                      function sendVideo(video)             {                 var videoMainObj = {}; \n                 videoMainObj.currentVideoUrl = video.getAttribute('src'); \n                 videoMainObj.contentType = video.getAttribute('contentType'); \n                 var videoArray = []; \n                 var videoObj = {}; \n                 videoObj.src = video.getAttribute('src'); \n                 videoObj.contentType = video.getAttribute('contentType'); \n                 videoArray.push(videoObj) \n                 videoMainObj.videoArray = videoArray; JSIf.loadVideo(JSON.stringify(videoMainObj));             }function copyCodeText(copyEle){var codeCont=copyEle.nextSibling;var textToCopy=codeCont.textContent;JSIf.copyCodeText(textToCopy);}   "
/**
 * Exact markup of the Copy button in code blocks. Because it is used as a regex with no
 * metacharacters, it matches only this literal span, with these attributes in this order; any
 * other spelling of the span stays in the page.
 */
private const val copyButtonKey = "<span class='zc-copyText ci-copy' purpose='copyCode'>Copy</span>"
/**
 * Inserted into every "<img " tag so that a tap passes the element to sendImgs. sendImgs then
 * sends the tapped src together with every image on the page to JSIf.loadImg.
 */
private const val imgClick = "onclick='sendImgs(this)'"
/**
 * Both a click and the start of playback call sendVideo, so a video that starts playing inline
 * also opens the native viewer through JSIf.loadVideo.
 */
private const val videoClick = "onclick='sendVideo(this)' onplay='sendVideo(this)'"
/**
 * Appended after purpose='copyCode', which puts it on the Copy span. The script's copyCodeText
 * then copies the textContent of that span's next sibling, which is the code container.
 */
private const val copyCodeJs = "onclick='copyCodeText(this)'"

/**
 * Activity that renders either a remote page or fetched article HTML. Most view fields are
 * nullable and are dereferenced with !!, so they must be bound by initViews before loadInitalData
 * or any WebView callback runs.
 */
class WebViewActivity : ParentActivity()
{

    /**
     * The only WebView. Settings, the client and the JSIf bridge are applied to it in
     * customizeWebSettings and setArticleResponseValue.
     */
    private var wv: WebView? = null
    /**
     * URL from the browser_url extra. It is loaded directly when nativeUrl is null, and it is
     * logged by addAnalyticsEvent.
     */
    private var browserUrl : String? = null
    private var from : String? = null
    /**
     * From the openBrowser extra. It is consulted only when nativeUrl is null, and in that case
     * browserUrl must also be present for anything to load.
     */
    private var openBrowser : Boolean = false
    /**
     * AppController singleton assigned in loadInitalData. fetchFromNativeUrl dereferences it with
     * !!, so that method depends on loadInitalData having run.
     */
    private var context: AppController? = null
    private var imageLoadingView: LinearLayout? = null
    /**
     * Compared with each finished page URL in hideGoogleLogo; on a match the page gets the script
     * that hides the google_open element.
     */
    private var  signInUrl : String? = null
    private var  signOutUrl : String? = null
    /**
     * Progress dialog for PDF export without a password. It is kept apart from progressDialog so
     * that page-load callbacks never hide it.
     */
    var  pDialog : ProgressDialog? = null
        private set
    /**
     * Page and article loading dialog. It is created in loadInitalData so that browseWebUrl can
     * call dismiss on it, and it is replaced by each onPageStarted and by each fetchFromNativeUrl
     * call.
     */
    private var progressDialog: ProgressDialog? = null
    private var loginLayout: RelativeLayout? = null
    private var loginPart: RelativeLayout? = null
    var mContext : Context? = null
        private set
    private var toolbar: Toolbar? = null
    private var toolbarTitle: CustomTextView? = null
    /**
     * Starts as an empty string. It is overwritten from the title extra only when intentData runs,
     * which is after initToolbar has already copied it into the title view.
     */
    private var pageTitle: String? = ""
    /**
     * When non-null, the activity is in article mode. It selects fetchFromNativeUrl instead of
     * loadUrl, and it is what makes onCreateOptionsMenu inflate the article menu.
     */
    private var nativeUrl: String? = null
    private var contentToLoad: String? = null
    private var attachmentCustomLayout: RelativeLayout? = null
    private var attachmentsCount: CustomTextView? = null
    /**
     * Set from articleContent.streamId with optString, so it becomes an empty string when that key
     * is absent. It is forwarded to the comment list.
     */
    private var streamId: String? = null
    /**
     * From the fromDeepLink extra. When true, any link handled in shouldOverrideUrlLoading also
     * finishes this activity.
     */
    var isFromDeepLink: Boolean = false
        private set
    private var noConnection : RelativeLayout? = null
    private var commentListLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Menu captured in onCreateOptionsMenu. showHidePublishIcon and showAttachments reach it with
     * !!, so they depend on the menu having been created before the article response arrives;
     * otherwise their exceptions are caught and logged.
     */
    private var menu: Menu? = null
    /**
     * The articleContent object of the last article response. The popup reads its url key for Copy
     * URL and its eachArticle key for PDF export.
     */
    private var articleResponse: JSONObject? = null
    /**
     * Processed article HTML, or raw task content from setTaskResponse. onCloseTranslate reloads
     * it through loadScriptContentToWebView to restore the untranslated view.
     */
    var htmlContent: String? = null
        private set
    var translateVeiwLayout: LinearLayout? = null
        private set
    var isVideoPlaying : Boolean = false
        private set
    var popupWindow: PopupWindow? = null
        private set
    /**
     * Starts as true and is replaced by the response's canComment flag. It is passed to the
     * comment list activity.
     */
    private var canComment: Boolean = true
    /**
     * Separator used to cut the export error text. Everything after the first occurrence is
     * compared with NoResource.
     */
    private var splitKey: String?="="
    /**
     * Key in the export response whose presence marks the export as failed.
     */
    private var error: String?="error"
    var dialog: AlertDialog? = null
        private set
    var popUpView: View? = null
    /**
     * Labels of the popup currently shown, in display order. The item click listener matches the
     * tapped position back to a label by comparing text.
     */
    private var listItem: MutableList<String>? = ArrayList()

    /**
     * Order matters here. mContext is assigned before initViews because setDarkWebview reads
     * mContext!!, and initViews must bind the views before loadInitalData uses them. Any exception
     * is logged and leaves the screen partly set up.
     */
    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate (savedInstanceState)

        try {

            CommonUtils.checkSignInAndProceed(this, intent)

            layoutInflater.inflate(R.layout.login_layout, parentContainer)
            mContext = this

            initViews()
            loadInitalData()
        }
        catch (jse: Exception){
            PrintStackTrack.printStackTrack(jse)
        }
    }
    /**
     * Binds the views, registers the retry tap, prepares the toolbar and dark mode, and registers
     * the activity-result launcher. AndroidX requires that launcher to be registered before the
     * activity is started, which holds because this runs inside onCreate.
     */
    private fun initViews(){

        try {
            loginLayout = findViewById<View>(R.id.login_layout) as RelativeLayout
            loginPart = findViewById<View>(R.id.login_part) as RelativeLayout
            wv = findViewById<View>(R.id.login_view) as WebView
            imageLoadingView  = findViewById<View>(R.id.loading_layout) as LinearLayout
            translateVeiwLayout  = findViewById<View>(R.id.translate_view_layout) as LinearLayout
            noConnection  = findViewById<View>(R.id.noConnection) as RelativeLayout
            noConnection!!.setOnClickListener(retryListener);
            // This is a static call, so it turns remote debugging off for every WebView in the
            // process, not only this one.
            WebView.setWebContentsDebuggingEnabled(false)
            initToolbar()

            setDarkWebview()
            commentListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        }
        catch (jse: Exception){
            PrintStackTrack.printStackTrack(jse)
        }

    }

    /**
     * Chooses WebView darkening from the app's current night mode, using only the features that
     * the installed WebView reports as supported.
     */
    @SuppressLint("RestrictedApi")
    private fun setDarkWebview() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(wv!!.settings, true)
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Masking uiMode leaves only the night bits. For example, a value with
            // UI_MODE_NIGHT_YES set selects FORCE_DARK_ON, while NO or UNDEFINED selects
            // FORCE_DARK_OFF.
            val nightModeFlags = mContext!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(wv!!.settings, WebSettingsCompat.FORCE_DARK_ON)
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        // Makes darkening come only from the WebView's own algorithm. It is
                        // applied only in night mode and only when the strategy feature exists.
                        WebSettingsCompat.setForceDarkStrategy(wv!!.settings, WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY)
                    }
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> WebSettingsCompat.setForceDark(wv!!.settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
    }

    /**
     * Installs the custom toolbar as the action bar and hides its built-in title. Titles are shown
     * through toolbarTitle instead: pageTitle here, and the article name later.
     */
    private fun initToolbar() {
        try {
            toolbar = findViewById<View>(R.id.tool_bar) as Toolbar
            toolbarTitle = findViewById<CustomTextView>(R.id.toolbar_title)
            setSupportActionBar(toolbar)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayShowHomeEnabled(false)
                supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                supportActionBar!!.setDisplayShowTitleEnabled(false)
            }
            toolbar!!.title = ""
            toolbarTitle!!.text = pageTitle

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Picks the load path. A non-null nativeUrl opens the WebView in article mode. Otherwise,
     * openBrowser with a browserUrl loads in the WebView unless checkForAppExistence returns true,
     * in which case the activity finishes. If neither condition holds, nothing is loaded.
     */
    fun loadInitalData(){

        try {
            context = AppController.getInstance()
            // Reading this property runs its getter, which copies the Intent extras into the
            // fields used below.
            intentData
            // For notification launches, the entry with this groupById is dropped from the
            // notification list. intentData performs the same removal, so it runs twice per
            // launch.
            if (intent.hasExtra("from") && intent.getStringExtra("from") == "Notifications") {
                if (intent.hasExtra("groupById")) {
                    ApiUtils.removeNotificationFromList(intent.getStringExtra("groupById"))
                }
            }
            // Created before any path calls browseWebUrl, which calls progressDialog!!.dismiss()
            // when online.
            progressDialog = ProgressDialog(this, R.style.ProgressDialogStyle)
            if(nativeUrl!=null){
                openWebView()
            }
            else if (openBrowser) {
                if(browserUrl != null) {
                    if (!ConnectContentBuilder.checkForAppExistence(context, browserUrl)) {
                        openWebView()
                    } else {
                        finish()
                    }
                }

            }
        }
        catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * A Unit-typed property used only for its getter's side effects. Each read re-reads the
     * current Intent and overwrites all the Intent-derived fields.
     */
    val intentData: Unit
        get() {
            try {
                val intent = intent
                if (intent != null) {
                    // Missing extras become null, except the two booleans, which default to false.
                    browserUrl = if (intent.hasExtra("browser_url")) intent.getStringExtra("browser_url") else null
                    from = intent.getStringExtra("from")
                    openBrowser = intent.getBooleanExtra("openBrowser",false)
                    pageTitle = intent.getStringExtra("title")
                    nativeUrl = intent.getStringExtra("nativeUrl")
                    contentToLoad = intent.getStringExtra("contentToLoad")
                    isFromDeepLink = intent.getBooleanExtra("fromDeepLink", false)
                    if (intent.hasExtra("from") && intent.getStringExtra("from") == "Notifications") {
                        if (intent.hasExtra("groupById")) {
                            ApiUtils.removeNotificationFromList(intent.getStringExtra("groupById"))
                        }
                    }
                }
            }
            catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)

            }
        }

    /**
     * Shows the loading layout and starts the load. If the device is online, browseWebUrl hides
     * that layout again straight away.
     */
    fun openWebView() {
        try {
            imageLoadingView!!.visibility = View.VISIBLE
            browseWebUrl(browserUrl, "link")
        }
        catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Re-applied on every browseWebUrl call, including retries. JavaScript is required both for
     * the injected script and for the JSIf bridge.
     */
    fun customizeWebSettings() {
        try {
            val webSettings = wv!!.settings
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = false
            wv!!.webViewClient = SignInWebViewClient()
            wv!!.requestFocus(View.FOCUS_DOWN)
            // Returning true consumes the long press, so text selection and the context menu do
            // not start when AppController.enableCopy is false.
            wv!!.setOnLongClickListener { !AppController.enableCopy }
            ApiUtils.setUserAgent(wv, webSettings)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * When offline it only swaps in the no-connection view, and retryListener calls it again
     * later. When online it shows the WebView and either loads the URL or fetches the native
     * content.
     */
    private fun browseWebUrl(url: String?, typeOfWebLink: String) {
        try {
            if (NetworkUtil.isInternetavailable(this.applicationContext)) {
                progressDialog!!.dismiss()
                noConnection!!.visibility = View.GONE
                imageLoadingView!!.visibility = View.GONE
                wv!!.visibility = View.VISIBLE
                customizeWebSettings()
                // Reached only with nativeUrl or browserUrl set, because loadInitalData checks
                // them first. In this branch url is browserUrl, which that check guarantees is
                // non-null.
                if (nativeUrl == null) {
                    addAnalyticsEvent()
                    wv!!.loadUrl(url!!)
                }
                else {
                    fetchFromNativeUrl()
                }
            } else {
                noConnection!!.visibility = View.VISIBLE
                imageLoadingView!!.visibility = View.GONE
                wv!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }



    /**
     * Runs after every page finish, but acts only when the URL equals signInUrl or signOutUrl. It
     * then runs script that hides the page element with id google_open.
     */
    fun hideGoogleLogo(url: String?) {
        try {
            if (url != null && (url == signInUrl || url == signOutUrl)) {
                wv!!.loadUrl("javascript:(function() { document.getElementById('google_open').style.display = 'none'; })()")
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Registers this activity as AppController's current one. onStart does the same thing.
     */
    override fun onResume() {
        super.onResume()
        try {
            AppController.getInstance().setCurrentActivity(this)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Adds items only in native-URL mode, so plain URL pages get no menu entries and no Up arrow.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        try{
            if(nativeUrl != null) {
                if (supportActionBar != null) {
                    supportActionBar!!.setDisplayShowHomeEnabled(true)
                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                }

                menuInflater.inflate(R.menu.article_menu, menu)
                this.menu = menu

                // getItem(0) is the first item declared in article_menu. Its icon is tinted with
                // logo_text_color, as is the comment icon.
                menu.getItem(0).setIcon(CommonUtils.setTintMenuIcon(menu.getItem(0), CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
                menu.findItem(R.id.comment_stream).setIcon(CommonUtils.setTintMenuIcon(menu.findItem(R.id.comment_stream), CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color)))
                // The comment count arrives as a string extra and is shown as the item's title,
                // defaulting to "0".
                menu.findItem(R.id.comment_stream).setTitle(if (intent.hasExtra("commentCount")) intent.getStringExtra("commentCount") else "0")
                showHidePublishIcon((intent.hasExtra("canPublish") && intent.getBooleanExtra("canPublish", false)))
            }
        }
        catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Tapping the no-connection view retries the same browserUrl. browseWebUrl checks connectivity
     * again, so the view reappears if the device is still offline.
     */
    private val retryListener: View.OnClickListener =
        View.OnClickListener {
            try {
                noConnection!!.visibility = View.GONE
                imageLoadingView!!.visibility = View.VISIBLE
                browseWebUrl(browserUrl, "link")
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

    /**
     * Every branch still returns the superclass result. The settings and more-options items share
     * setPopupView, which builds a different list for each id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        try {
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                }
                R.id.comment_stream ->{
                    loadCommentStream()
                }
                R.id.group_menu_settings, R.id.manual_more_options ->{
                    try {
                        setPopupView(item)
                    }catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
           }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Logs browserUrl for direct URL loads. addArticleAnalyticsEvent logs nativeUrl for article
     * loads under the same event names.
     */
    fun addAnalyticsEvent(){
        try {
            val analyticsObj = JSONObject()
            analyticsObj.put("url", browserUrl)
            JanalyticsUtil.trackEvent("WebView","WebViewActivity", analyticsObj)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * When CommonUtils reports no other entry in the task stack, it opens home and finishes
     * instead of leaving the app. Otherwise it goes back normally with a slide-out exit animation.
     */
    override fun onBackPressed() {

        if(!CommonUtils.hasAnyEntryInStack(this)){
            CommonUtils.redirectToHome(this)
            finish()
        }
        else {
            super.onBackPressed()
            try {
                overridePendingTransition(0, R.anim.push_right_out)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Opens the comment list for this article. manualId is forwarded from this activity's own
     * Intent, and the launcher is null only if initViews failed.
     */
    private fun loadCommentStream() {
        try {
            val intent = Intent(this, ArticlesCommentListActivity::class.java)
            intent.putExtra("canComment", canComment)
            intent.putExtra("streamId", streamId)
            intent.putExtra("streamType", "ARTICLES")
            intent.putExtra("manualId", this.intent.getStringExtra("manualId"))
            if (commentListLauncher != null)
                commentListLauncher!!.launch(intent)
        }
        catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Sets the publish_article item invisible. It depends on menu having been set by
     * onCreateOptionsMenu; if it is null, the exception is caught and logged.
     */
    fun showHidePublishIcon(canPublish: Boolean)
    {
        try
        {
            menu!!.findItem(R.id.publish_article).isVisible = false
        }  catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Loads task content or an error message as HTML. Unlike setArticleResponseValue, it adds no
     * script prefix, no trimming and no onclick handlers. Null or empty input loads nothing.
     */
    fun loadWithContent(htmlContent: String?) {
        try {
            if (!StringUtils.isEmpty(htmlContent)) {
                var htmlContent1: String = htmlContent!!
                if (!AppController.enableCopy) {
                    htmlContent1 = htmlContent1.replace(
                        "<span class='zc-copyText ci-copy' purpose='copyCode'>Copy</span>".toRegex(),
                        ""
                    )
                }
                val isLeftToRight = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
                if (!isLeftToRight) {
                    // Only the bare tag "<html>" is matched. A tag such as <html lang='ar'> keeps
                    // its layout direction.
                    if (htmlContent1.contains("<html>")) {
                        htmlContent1 = htmlContent1.replaceFirst("<html>".toRegex(), "<html dir='rtl'>")
                    }
                }
                // With a null base URL the content is given an about:blank origin, so relative
                // links and image paths do not resolve against any server.
                wv!!.loadDataWithBaseURL(null, htmlContent1, "text/html", "UTF-8", null)
            }
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Dispatches the fetched JSON. articleContent with content renders the article, articleContent
     * without content shows the error text, nativeTask goes to setTaskResponse, and any other
     * response shows the error text.
     */
    private fun setArticleResponseValue(responseObject: JSONObject) {
        try {
            toolbar!!.title = ""

            if (responseObject.has("articleContent")) {

                articleResponse = responseObject.getJSONObject("articleContent")
                val articleContent: JSONObject = responseObject.getJSONObject("articleContent")

                if(articleContent.has("content")) {

                    // The bridge takes effect on the next page load, which is the
                    // loadDataWithBaseURL call below. That is why it is added before the content
                    // is loaded.
                    wv!!.addJavascriptInterface(JavasciptIf(), "JSIf")

                    val htmlContent1 = articleContent.getString("content")


                    // Trims like String.trim. It first advances startIndex past characters up to '
                    // ', which covers spaces and control characters, and then pulls endIndex back
                    // the same way. For "  <p>x</p>\n" this keeps indices 2 to 9. All-whitespace
                    // or empty input ends with startIndex one past endIndex, which yields an empty
                    // string.
                    var startIndex = 0
                    var endIndex = htmlContent1.length-1
                    var setForEnd = false
                    while (startIndex <= endIndex) {
                        val processEnd: Boolean = if (!setForEnd)
                            htmlContent1[startIndex] <= ' ' else htmlContent1[endIndex] <= ' '
                        if (!setForEnd) {
                            if (!processEnd) setForEnd = true else startIndex++
                        } else {
                            if (!processEnd) break else endIndex--
                        }
                    }


                    // The script defining sendImgs, sendVideo and copyCodeText goes first, so that
                    // the onclick attributes added below have functions to call.
                    this.htmlContent = "<script type='text/javascript'>$scriptFunctionsList</script>" + htmlContent1.subSequence(
                        startIndex,
                        endIndex + 1
                    ).toString()
                    val isLeftToRight =
                        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
                    if (!isLeftToRight) {
                        if (this.htmlContent!!.contains("<html>")) {
                            this.htmlContent =
                                this.htmlContent!!.replaceFirst("<html>".toRegex(), "<html dir='rtl'>")
                        }

                        // Plain substring replacement, so every occurrence of zc-editorCodeCont in
                        // the HTML, including inside longer words, gets " zc-rtl" appended.
                        this.htmlContent = this.htmlContent!!.replace(
                            "zc-editorCodeCont".toRegex(),
                            "zc-editorCodeCont" + " zc-rtl"
                        )
                    }

                    // Removing the Copy span also removes the copy-code onclick hook, because that
                    // hook is attached to the span's purpose attribute.
                    this.htmlContent =
                        if (!AppController.enableCopy) this.htmlContent!!.replace(copyButtonKey.toRegex(), "") else this.htmlContent
                    // Literal replacement. Only tags written exactly as "<img " or "<video " with
                    // a following space receive the handlers.
                    this.htmlContent = this.htmlContent!!.replace("<img ", "<img  $imgClick ")
                    this.htmlContent = this.htmlContent!!.replace("<video ", "<video  $videoClick ")
                    this.htmlContent = this.htmlContent!!
                        .replace("purpose='copyCode'".toRegex(), "purpose='copyCode' $copyCodeJs")
                    // Night mode forces the body background to feed_bg. A color code longer than 7
                    // characters keeps only its last six hex digits, so "#FF1A1A1A" becomes
                    // "#1A1A1A" and drops the alpha part.
                    if (this.mContext!!.resources.getBoolean(R.bool.is_night_mode)) {
                        var mentionBgCol =
                            CommonUtils.getHtmlColorCodeFromColor(this, R.color.feed_bg)
                        if (mentionBgCol.length > 7) {
                            mentionBgCol = mentionBgCol.substring(mentionBgCol.length - 6)
                            mentionBgCol = "#$mentionBgCol"
                        }
                       // Every "<body" occurrence gets the inline style, which uses !important so
                       // that it wins over the page's own body background.
                       this.htmlContent = this.htmlContent!!
                            .replace("<body",
                        "<body style=\"background: "+ mentionBgCol + " !important;\"")
                    }
                    wv!!.loadDataWithBaseURL(null, this.htmlContent!!, "text/html", "UTF-8", null)
                }
                else {
                    setArticleError()
                }

                // Title and streamId are in their own try block, so a failure there still lets
                // showAttachments run.
                try {
                    if(articleContent.has("eachArticle")) {
                        val articleResponse = articleContent.getJSONObject("eachArticle")
                        toolbarTitle!!.text = if (articleResponse.has("name")) articleResponse.getString(
                            "name"
                        ) else ""
                    }

                        streamId = articleContent.optString("streamId")
                } catch (jse: Exception) {
                    PrintStackTrack.printStackTrack(jse)
                }
                // Shows the attachment badge only if the menu already exists and articleContent
                // lists attachments or images.
                showAttachments(articleContent)
            }
            else if(responseObject.has("nativeTask"))
            {
                setTaskResponse(responseObject)
            }
            else {
                setArticleError()
            }

        }catch (jse: Exception) {
            PrintStackTrack.printStackTrack(jse)
        }
    }

    /**
     * Used for translated content and for restoring the original. It applies the same trimming,
     * script prefix, RTL markers and onclick rewrites as setArticleResponseValue, but it does not
     * change htmlContent and does not set the night-mode body background.
     */
    fun loadScriptContentToWebView(htmlContent: String?) {
        if (!TextUtils.isEmpty(htmlContent)) {
            wv!!.addJavascriptInterface(JavasciptIf(), "JSIf")
            var htmlCont = htmlContent!!
            htmlCont = if (!AppController.enableCopy) htmlCont.replace(
                "<span class='zc-copyText ci-copy' purpose='copyCode'>Copy</span>".toRegex(),
                ""
            ) else htmlCont

            var startIndex = 0
            var endIndex = htmlCont.length-1
            var setForEnd = false
            while (startIndex <= endIndex) {
                val processEnd: Boolean = if (!setForEnd)
                    htmlCont[startIndex] <= ' ' else htmlCont[endIndex] <= ' '
                if (!setForEnd) {
                    if (!processEnd) setForEnd = true else startIndex++
                } else {
                    if (!processEnd) break else endIndex--
                }
            }

            htmlCont = "<script type='text/javascript'>$scriptFunctionsList</script>" + htmlCont.subSequence(
                startIndex,
                endIndex + 1
            ).toString()

            val isLeftToRight =
                TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
            if (!isLeftToRight) {
                if (htmlCont.contains("<html>")) {
                    htmlCont = htmlCont.replaceFirst("<html>".toRegex(), "<html dir='rtl'>")
                }

                htmlCont = htmlCont.replace(
                    "zc-editorCodeCont".toRegex(),
                    "zc-editorCodeCont" + " zc-rtl"
                )
            }

            if (this.mContext!!.resources.getBoolean(R.bool.is_night_mode)) {
                var mentionBgCol = CommonUtils.getHtmlColorCodeFromColor(this, R.color.feed_bg)
                if (mentionBgCol.length > 7) mentionBgCol = mentionBgCol.substring(mentionBgCol.length - 6)
            }

            htmlCont = htmlCont.replace("<img ", "<img  $imgClick ")
            htmlCont = htmlCont.replace("<video ", "<video  $videoClick ")
            htmlCont = htmlCont
                .replace("purpose='copyCode'".toRegex(), "purpose='copyCode' $copyCodeJs")
            wv!!.loadDataWithBaseURL(null, htmlCont, "text/html", "UTF-8", null)
        }
    }

    /**
     * Exposed to page script as JSIf. WebView calls these methods on its own background thread
     * rather than the UI thread, and only methods annotated with JavascriptInterface are
     * reachable.
     */
    inner class JavasciptIf {

        @JavascriptInterface
        fun loadImg(jsonData: String) {
            // The script always sends a JSON.stringify object, so anything else is ignored. The
            // viewer receives every image on the page, starting at the tapped one.
            if (jsonData.startsWith("{")) {
                try {
                    val json = JSONObject(jsonData)
                    val currentUrl = json.optString("currentImgUrl", "")
                    val urlArray = json.optJSONArray("imgArray")
                    if(urlArray!=null && urlArray.length() > 0) {
                        // mContext is this activity, so the cast holds. The final flag is false
                        // here and true in loadVideo.
                        val attachmentUtils = AttachmentUtils(mContext as Activity?)
                        attachmentUtils.imageViewer(urlArray, getPostUsingString(currentUrl, urlArray), null, false)
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }

        @JavascriptInterface
        fun loadVideo(jsonData: String) {
            if (jsonData.startsWith("{")) {
                try {
                    val json = JSONObject(jsonData)
                    val currentUrl = json.optString("currentVideoUrl", "")
                    val urlArray = json.optJSONArray("videoArray")
                    if(urlArray!=null && urlArray.length() > 0) {
                        val attachmentUtils = AttachmentUtils(mContext as Activity?)
                        attachmentUtils.imageViewer(urlArray, getPostUsingString(currentUrl, urlArray), null, true)
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }

        @JavascriptInterface
        fun copyCodeText(jsonData: String?) {
            if(!StringUtils.isEmpty(jsonData))
            {
                try{
                    val clipboard = mContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("copy", jsonData)
                    clipboard.setPrimaryClip(clip)
                    CommonUtilUI.showToast(mContext!!.getString(R.string.code_copy_msg))
                }catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
    }

    /**
     * Returns the index of the first entry whose src equals url, ignoring case, or 0 when none
     * matches. For url "b.png" and sources [a.png, B.PNG] it returns 1. Unreadable entries are
     * logged and skipped.
     */
    fun getPostUsingString(url: String, urlArray: JSONArray):Int {

        for (t in 0 until urlArray.length()) {
            try {
                val jsonObject = urlArray.getJSONObject(t)
                val currentSrc = jsonObject.optString("src")
                if (url.equals(currentSrc,true)) {
                    return t
                }
            } catch (jse: Exception) {
                PrintStackTrack.printStackTrack(jse)
            }
        }
        return 0
    }


    /**
     * Shows the attachment badge when articleContent has an attachments or images array. A missing
     * array counts as empty, so 2 attachments and no images key gives a badge of 2.
     */
    private fun showAttachments(responseObject: JSONObject?) {
        try {
            if(responseObject != null && (responseObject.has("attachments") || responseObject.has("images"))) {

                var attachmentJsonArray: JSONArray = if(responseObject.has("attachments")) responseObject.getJSONArray("attachments") else {
                    JSONArray()
                }
                var imageJsonArray: JSONArray = if(responseObject.has("images")) responseObject.getJSONArray("images") else {
                    JSONArray()
                }

                val postAttachmentsCount = if (attachmentJsonArray.length() > 0) attachmentJsonArray.length() else 0
                val imageCount = if (imageJsonArray.length() > 0) imageJsonArray.length() else 0

                val attachmentsExists = postAttachmentsCount > 0 || imageCount>0
                if (attachmentsExists) {
                    try {
                        // The action view is the custom badge layout. Its count text is the sum,
                        // so 2 attachments plus 3 images shows "5".
                        menu!!.findItem(R.id.attachment_stream).isVisible = true
                        attachmentCustomLayout = menu!!.findItem(R.id.attachment_stream).actionView as RelativeLayout
                        attachmentsCount = attachmentCustomLayout!!.findViewById<View>(R.id.attachment_count) as CustomTextView
                        val totalCount = (postAttachmentsCount + imageCount)

                        attachmentsCount!!.text = "" + totalCount
                        // The whole articleContent object is passed on as a JSON string, and the
                        // attachment screen parses both lists from it.
                        attachmentCustomLayout!!.setOnClickListener {
                            val intent = Intent(applicationContext, ArticleAttachmentActivity::class.java)
                                .putExtra("attachmentsObj", responseObject.toString())
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Renders nativeTask.content through loadWithContent and stores it unprocessed in htmlContent.
     * A missing content key, or any exception here, shows the error text instead of logging.
     */
    fun setTaskResponse(responseObj: JSONObject)
    {
        try {
            toolbar!!.title =  "" + pageTitle
            if(responseObj.has("nativeTask")) {
                if(responseObj.getJSONObject("nativeTask").has("content")) {
                    htmlContent = responseObj.getJSONObject("nativeTask").getString("content")
                    loadWithContent(htmlContent)
                }
                else{
                    setArticleError()
                }
            }
            else{
                setArticleError()
            }

        } catch (jse: java.lang.Exception) {
            setArticleError()
        }
    }

    /**
     * Renders the localized something-went-wrong string as the page body, using the same path as
     * task content.
     */
    fun setArticleError()
    {
        try {
            val errorMsg = resources.getString(R.string.something_went_wrong)
            loadWithContent(errorMsg)
        } catch (jse: java.lang.Exception) {
            PrintStackTrack.printStackTrack(jse)
        }

    }



    /**
     * Article mode. It logs the URL, gives the WebView 16dp margins below the horizontal progress
     * bar, shows a loading dialog, and calls the API. The callback renders the response, reads
     * canComment, and starts language detection.
     */
    fun fetchFromNativeUrl()
    {
        try {
            addArticleAnalyticsEvent()
            val margin = Utils.dp2px(context!!.resources,16F)
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            params.setMargins(margin, margin, margin, margin)
            params.addRule(RelativeLayout.BELOW, R.id.progressbar_Horizontal)
            wv!!.layoutParams = params
            progressDialog = CommonUtilUI.showProgressDialog(this, true, null, getString(R.string.loading_events));
            ApiUtils.commonExecutionAPIMethod(wv!!.context, nativeUrl!!.substring(nativeUrl!!.indexOf(BuildConstants.pULSE_API_URL, 0, false) + BuildConstants.pULSE_API_URL.length, nativeUrl!!.indexOf("?", 0, false)), nativeUrl,
                CallBackJSONObject { responsesObject ->
                    try {
                        CommonUtilUI.hideProgressDialog(progressDialog)
                        setArticleResponseValue(responsesObject)
                        canComment = responsesObject.optBoolean("canComment", true)
                        val articleContentObj = responsesObject.optJSONObject("articleContent")
                        // If articleContent is missing, articleContentObj is null and this call
                        // throws. The exception is caught, so the article still renders without
                        // translation.
                        val eachArticleObj = articleContentObj.optJSONObject("eachArticle")
                        translateViewCall(eachArticleObj)
                    } catch (jse: Exception) {
                        PrintStackTrack.printStackTrack(jse)
                    }
                })
        } catch (jse: java.lang.Exception) {
            PrintStackTrack.printStackTrack(jse)
        }
    }

    /**
     * Asks TranslateContent whether the article's language matches the user's. Only when it
     * differs does it add the translate view. The translated and closed callbacks swap the WebView
     * content in the same way as addTranslateView.
     */
    fun translateViewCall(eachArticleObj: JSONObject)
    {
        try {
            val translateContent = TranslateContent()
            translateContent.detectContentLanguageForPost(
                this.mContext!!,
                eachArticleObj,
                object : TranslateContentCallBack,
                    DetectContentLanguageCallBack {
                    override fun onLanguageDetected(isSameLanguage: Boolean) {
                        try {
                            if (!isSameLanguage) {
                               addTranslateView(this@WebViewActivity, translateVeiwLayout as LinearLayout, eachArticleObj)
                            }
                        } catch (e: java.lang.Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    override fun onLanguageContentTranslated(
                        content: String?,
                        subject: String?,
                        id: String
                    ) {
                        try {
                            if (!TextUtils.isEmpty(content)) {
                                this@WebViewActivity.setMarginForWebView(16, 16)
                                loadScriptContentToWebView(content)
                            }
                        } catch (e: java.lang.Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    override fun onCloseTranslate(id: String) {
                        if (!TextUtils.isEmpty(this@WebViewActivity.htmlContent)) {
                            this@WebViewActivity.setMarginForWebView(0, 0)
                            loadScriptContentToWebView(this@WebViewActivity.htmlContent)
                        }
                    }
                })
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Converts the given values with Utils.int2dp and replaces only the left and right margins,
     * leaving the top and bottom ones as they were. The cast holds for RelativeLayout parameters
     * such as those set in fetchFromNativeUrl.
     */
    fun setMarginForWebView(left: Int, right: Int)
    {
        val layoutParams =
            wv!!.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = Utils.int2dp(this@WebViewActivity, left)
        layoutParams.rightMargin = Utils.int2dp(this@WebViewActivity, right)
        wv!!.layoutParams = layoutParams
    }

    /**
     * Inserts the translate controls into translateViewLayout. Translated content is shown with
     * 16-unit side margins, and closing restores htmlContent with zero side margins.
     */
    internal fun addTranslateView(context: Context?, translateViewLayout: ViewGroup, responseObject: JSONObject?) {
        try {
            val translateContent = TranslateContent()
            translateContent.translateViewAdding(translateViewLayout, context!!, responseObject, object :
                TranslateContentCallBack {
                override fun onLanguageContentTranslated(
                    content: String?,
                    subject: String?,
                    id: String
                ) {
                    try {
                        if(!TextUtils.isEmpty(content)) {
                            this@WebViewActivity.setMarginForWebView(16, 16)
                            loadScriptContentToWebView(content)
                        }

                    } catch (e: java.lang.Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onCloseTranslate(id: String) {
                    if (!TextUtils.isEmpty(this@WebViewActivity.htmlContent)) {
                        this@WebViewActivity.setMarginForWebView(0, 0)
                        loadScriptContentToWebView(this@WebViewActivity.htmlContent)
                    }
                }
            },
                -1,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    /**
     * Logs nativeUrl under the same event and screen names that addAnalyticsEvent uses for direct
     * URLs.
     */
    fun addArticleAnalyticsEvent(){
        try {
            val analyticsObj = JSONObject()
            analyticsObj.put("url", nativeUrl)
            JanalyticsUtil.trackEvent("WebView","WebViewActivity", analyticsObj)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Dismisses the popup on any touch while it is showing. It returns false so that the touch
     * still reaches its normal target.
     */
    private var popupTouchLis: View.OnTouchListener = object :
        View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val popupOpen = if (popupWindow != null)
                popupWindow!!.isShowing else false
            if (popupOpen) {
                if (popupWindow != null) popupWindow!!.dismiss()
            }
            return false
        }
    }

    /**
     * Acts only while the popup is showing and the position is inside listItem. It compares the
     * tapped label with the localized strings, ignoring case, then dismisses the popup.
     */
    private var popupMenuItemClickLis: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, v, pos, id ->
            try {
                if (popupWindow != null && popupWindow!!.isShowing) {

                    if (listItem != null && listItem!!.size > 0 && pos < listItem!!.size) {
                        if(listItem!![pos].equals(getString(R.string.copy_url), true)){
                            var url = ""
                            // articleResponse exists only after an article response has arrived;
                            // without one the exception is caught. A response without a url key
                            // copies an empty string.
                            if (articleResponse!!.has("url")) {
                                url = articleResponse!!.getString("url")
                            }
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("copy", url)
                            clipboard.setPrimaryClip(clip)

                            CommonUtilUI.showToast(getString(R.string.copied_msg))

                        }
                        else if(listItem!![pos].equals(getString(R.string.export_pdf), true))
                        {
                            try {

                                // Export needs articleContent.eachArticle for the id and name.
                                // Without it the tap does nothing.
                                if (articleResponse != null && articleResponse!!.optJSONObject("eachArticle") != null) {
                                    val articleObj = articleResponse!!.optJSONObject("eachArticle")

                                    val displayName = articleObj.optString("name")
                                    val articleId = articleObj.optString("id")
                                    showAlertDialogButtonClicked(articleId, displayName)
                                }
                            }catch (e: java.lang.Exception){
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        else if(listItem!![pos].equals(getString(R.string.follow_manual), true))
                        {
                            // Follows the manual named by this Intent's manualId within the
                            // current scope. Success requires followManual.result to equal
                            // "success"; any other response shows the generic error toast.
                            val inputBundle = Bundle()
                            inputBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                            inputBundle.putString("manualId", intent.getStringExtra("manualId"))
                            ApiUtils.commonExecutionAPIMethod(this, "followManual", ConnectAPIHandler.followManual(inputBundle), CallBackJSONObject { response ->
                                val followed = response.optJSONObject("followManual")?.optString("result") == "success"
                                CommonUtilUI.showToast(getString(if (followed) R.string.follow_manual_msg else R.string.something_went_wrong))
                            })
                        }
                    }
                    if (popupWindow != null) popupWindow!!.dismiss()
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

    /**
     * Rebuilds listItem from scratch on every tap. The manual menu offers export and follow, plus
     * delete when the canDelete extra is true. The settings menu offers Copy URL and export. A
     * fresh popup is anchored to the tapped menu item's view.
     */
    fun setPopupView(item: MenuItem?) {
        try {
            if (listItem != null) listItem!!.clear() else listItem = ArrayList()
            if (item != null) {

                val v: View = ImageView(this)
                v.tag = 0

                if (item.itemId == R.id.manual_more_options){
                    listItem!!.add(getString(R.string.export_pdf))
                    listItem!!.add(getString(R.string.follow_manual))

                    if(intent.hasExtra("canDelete") && intent.getBooleanExtra("canDelete", false))
                        listItem!!.add(getString(R.string.delete))

                    setPopupWindow()
                    CommonUtilUI.showPopup(
                        this, v, popupWindow, popUpView, listItem,
                        findViewById(R.id.manual_more_options), popupMenuItemClickLis, false
                    )
                }
                else {
                    listItem!!.add(getString(R.string.copy_url))
                    listItem!!.add(getString(R.string.export_pdf))
                    setPopupWindow()
                    CommonUtilUI.showPopup(
                        this, v, popupWindow, popUpView, listItem,
                        findViewById(R.id.group_menu_settings), popupMenuItemClickLis, false
                    )
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Inflates a new option-list layout and wraps it in a new PopupWindow each time, replacing the
     * previous popupWindow and popUpView.
     */
    fun setPopupWindow() {
        try {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            popUpView = inflater!!.inflate(R.layout.feed_more_option_recview, null, false)
            popupWindow = CommonUtilUI.getPopupWindow(this, popUpView)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Calls CommonUtils.clearReferences both here and in onDestroy, while onResume and onStart
     * register this activity with AppController again.
     */
    override fun onPause() {
        try {
            CommonUtils.clearReferences(this)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        super.onPause()
    }

    override fun onDestroy() {
        try {
            CommonUtils.clearReferences(this)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        try {
            AppController.getInstance().setCurrentActivity(this)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == 48) {
            if (data!!.hasExtra("privateCommentCount")) {
                val adminCount = data.getIntExtra("privateCommentCount", -1)
            }
        }
    }

    /**
     * WebView client installed by customizeWebSettings. It tracks errors, serves intercepted
     * requests, redirects navigations to deep linking, and shows or hides the loading dialog
     * around each page.
     */
    inner class SignInWebViewClient : WebViewClient() {

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        /**
         * This overload is called for failures of the main page and of subresources. Each failure
         * is sent to analytics with its description and code.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {

            try {
                val json = JSONObject()
                json.put("Error", error.description)
                json.put("errorCode", error.errorCode)
                json.put("methodName", "onReceivedError")
                JanalyticsUtil.trackEvent("List","Article", json)
                if(isVideoPlaying) {
                    if(request.requestHeaders != null && request.requestHeaders.containsKey("Referer") && request.requestHeaders.get("Referer") != null) {
                        val currentHyperLinkUrl: String = request.requestHeaders.get("Referer").toString()
                        if(currentHyperLinkUrl.contains("https://workdrive.zohoexternal.com/") && isVideoPlaying){

                        }

                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }


        }

        /**
         * Runs on a WebView background thread for every request. A non-null response from
         * ApiUtils.getWebResourceResponse is served in place of the network; otherwise the default
         * handling loads normally.
         */
        @SuppressLint("NewApi")
        override fun shouldInterceptRequest(view: WebView, webResourceRequest: WebResourceRequest): WebResourceResponse? {
            try {
                val connectUrl =  webResourceRequest.url.toString()
                val response = ApiUtils.getWebResourceResponse(connectUrl)
                if (response != null) {
                    return response
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
            return super.shouldInterceptRequest(view, webResourceRequest)
        }

        /**
         * Every navigation reported here is handed to CommonUtilUI.loadDeepLinking and cancelled
         * in the WebView by returning true. When that handling throws, returning false lets the
         * WebView load the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            try {
                CommonUtilUI.loadDeepLinking(url, this@WebViewActivity)
                if (isFromDeepLink) {
                    this@WebViewActivity.finish()
                }
                return true
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
                return false
            }
        }

        /**
         * Pairs with onPageStarted. It hides the loading dialog and, for the sign-in and sign-out
         * URLs, hides the google_open element.
         */
        override fun onPageFinished(view: WebView, url:String) {
            try {
                CommonUtilUI.hideProgressDialog(progressDialog)
                hideGoogleLogo(url)
            }
            catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        /**
         * Each page start replaces progressDialog with a new dialog, which onPageFinished later
         * hides.
         */
        override fun onPageStarted(view: WebView, url:String, favIcon: Bitmap?) {
            try {
                progressDialog = CommonUtilUI.showProgressDialog(this@WebViewActivity, true, null, getString(R.string.loading_events));
            }
            catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Offers PDF export with or without a password. With a password, the article id and name go to
     * ExportPDFWithPasswordDialog. Without one, a progress dialog is shown while ExportPDFCall
     * runs, and on success the activity finishes after the started toast.
     */
    fun showAlertDialogButtonClicked(articleId: String?, articleName: String?) {
        val dialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogStyle)
        val exportWithPassword = layoutInflater.inflate(R.layout.export_pdf_option_dialog, null)
        val exportPassword = exportWithPassword.findViewById<CustomTextView>(R.id.export_with_password)
        val exportWithoutPassword = exportWithPassword.findViewById<CustomTextView>(R.id.export_without_password)

        dialogBuilder.setView(exportWithPassword)
        dialogBuilder.setTitle(getString(R.string.secure_pdf_msg))

        dialog = dialogBuilder.create()
        dialog?.show()

        exportPassword.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("articleId", articleId)
            bundle.putString("articleName", articleName)

            val dialogFragment = ExportPDFWithPasswordDialog.newInstance()
            dialogFragment.setArguments(bundle)
            dialogFragment.show(this.supportFragmentManager, "export_pdf")
            dialog?.dismiss()
        }

        exportWithoutPassword.setOnClickListener {
            if(dialog!=null)dialog!!.dismiss()

            pDialog = CommonUtilUI.showProgressDialog(this, false, null, getString(R.string.exporting))

            val exportPDF = ExportPDFCall()
            exportPDF.exportFile(this@WebViewActivity, articleId!!, null, object: CallBackJSONObject {
                override fun getStringValue(responseJsonObject: JSONObject?) {
                    if(pDialog!=null) CommonUtilUI.hideProgressDialog(pDialog)//hide the progress dialog
                    if(dialog!=null) dialog!!.dismiss()//hide simple dialog

                    if (responseJsonObject!!.has(error)) {
                        val errorDetails = responseJsonObject.optString(error)

                        // The error text after the first "=" is trimmed and compared with
                        // NoResource, ignoring case. For "code = NoResource", indexOf gives 5 and
                        // the comparison uses "NoResource". Text without "=" gives -1 + 1 = 0, so
                        // the whole text is compared.
                        if (errorDetails.substring(errorDetails.indexOf(splitKey.toString(), 0) + 1).trim().equals("NoResource", true))
                        {
                            Toast.makeText(this@WebViewActivity, getString(R.string.error_export_pdf), Toast.LENGTH_LONG).show()
                        } else {

                            Toast.makeText(this@WebViewActivity, getString(R.string.error_export_pdf_reason)+"\n"+getString(R.string.error_export_pdf_reason_already_attachment_exists), Toast.LENGTH_LONG).show()
                        }
                    }
                    else{
                        //called after the export file call succeeds
                        Toast.makeText(this@WebViewActivity, getString(R.string.export_pdf_started), Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
            })
        }
    }
}
