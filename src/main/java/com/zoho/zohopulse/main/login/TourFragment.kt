/*
 * Runs the product-tour screen shown before login: a ViewPager of six tour pages with a row of dot
 * indicators, a sign-in button, and an optional terms checkbox and privacy-policy gate.
 * onCreateView decides whether the privacy gate applies, and onViewCreated builds the pager, then
 * sizes the dot array from the adapter, then creates the dots, then restores whether the policy
 * was accepted. The accepted flag `allowSignIn` is shared by onResume, the sign-in click handler
 * and the checkbox, and setSigninValue keeps it in step with the static preference. Page changes
 * drive the dots, a per-page analytics POST and a refresh of the shown page.
 */
package com.zoho.zohopulse.main.login

import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.volley.Request
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.IAMPrivacyCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack.printStackTrack
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.databinding.TourMainLayoutBinding
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils
import com.zoho.zohopulse.fragment.PrivacyFragment
import com.zoho.zohopulse.main.PrivacyPolicy
import com.zoho.zohopulse.main.privacy.TermsOfServiceMHC
import com.zoho.zohopulse.producttourpages.TourItemFragment
import com.zoho.zohopulse.volley.AppController
import org.json.JSONObject

class TourFragment : Fragment() {
    /**
     * Created in initViewPager; every other use dereferences it with `!!`, so it must be set
     * before initValues or any page change.
     */
    var adapter: PagerAdapter? = null
        private set
    private lateinit var dataBinding: TourMainLayoutBinding
    /**
     * Read from the adapter in initValues; it stays 0 until then.
     */
    private var tourScreensCount = 0
    /**
     * One dot view per tour page, indexed like the pager positions.
     */
    private lateinit var tourDotImages: Array<ImageView?>
    /**
     * Whether the user counts as having accepted the privacy policy; starts true and is replaced
     * from the stored preference in onViewCreated.
     */
    private var allowSignIn: Boolean = true
    private var showPrivacyPolicy : Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        try {
            dataBinding = DataBindingUtil.inflate(inflater, R.layout.tour_main_layout, container, false)
            // The gate is on only for the China-store build of the two Connect variants, and never
            // when the fragment was opened with a "forLogout" argument.
            showPrivacyPolicy = AppController.isAppForChinaStore
            if(!PulseConstants.isZohoConnect() && !PulseConstants.isZohoConnectClient()){
                showPrivacyPolicy = false
            }
            if(arguments != null && requireArguments().containsKey("forLogout")){
                showPrivacyPolicy = false
            }
        } catch (exception: Exception) {
            printStackTrack(exception)
        }
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViewPager creates and fills the adapter, initValues reads its count,
        // and addAllDotImages needs the sized array.
        initViewPager()
        initValues()
        addAllDotImages()
        // A stored value of the wrong type counts as not accepted; a missing one falls back to the default
        val key = PreferenceConstants.PREFS_IS_PRIVACY_POLICY_ACCEPTED
        val appStaticPreference = PreferenceUtils.appStaticPreference
        // With no stored key the default is "accepted" exactly when no gate is shown; for example,
        // with the gate on and nothing stored, accepted is false, so sign-in first asks for the
        // policy.
        var accepted: Boolean? = !showPrivacyPolicy
        if (appStaticPreference.contains(key)) {
            accepted = if (appStaticPreference.all[key] is Boolean) appStaticPreference.getBoolean(key, false) else null
        }
        allowSignIn = accepted ?: false
    }

    /**
     * Keeps the dots and analytics in step with the pager; only page selection does any work.
     */
    private val tourScreenChangeLis: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                try {
                    // Tour activity analytics api call
                    tourActivityAnalytics(position)

                    // Refreshes the page being shown; the adapter returns the fragment it holds
                    // for that position.
                    adapter!!.getItem(position).updateValue()
                    // Clearing every dot before lighting one means exactly one dot looks active
                    // after each selection.
                    inActivateAllDots()
                    setActiveDot(tourDotImages[position])
                } catch (ex: Exception) {
                    printStackTrack(ex)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

    /**
     * Guest path: marks the policy as accepted, flags the user as a client user, then hands over
     * to the login screen; the host must be a LoginActivity, and a failed cast is caught and
     * logged.
     */
    private val samparkGuestLogin = View.OnClickListener {
        try {
            setSigninValue(true)
            PreferenceUtils.saveToPreference(PreferenceConstants.IS_CLIENT_USER, true)
            (context as LoginActivity).moveToLoginFragment()
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    private val termsOfServiceClick = View.OnClickListener {
        try {
            // Max Healthcare builds open their own terms screen; all others open the shared policy
            // screen with "TOS" content.
            if(PulseConstants.isMaxHealthcare()) {
                val intent = Intent(context, TermsOfServiceMHC::class.java)
                startActivity(intent)
            }else{
                val intent = Intent(context, PrivacyPolicy::class.java)
                intent.putExtra("content","TOS")
                startActivity(intent)
            }
        }catch (e: Exception){
            printStackTrack(e)
        }
    }

    /**
     * Ticking or clearing the terms checkbox records acceptance straight away, through the same
     * path as the other entry points.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> setSigninValue(isChecked) }

    /**
     * Stores the acceptance in memory and in the static preference that onViewCreated reads back;
     * analytics are started only when acceptance is true.
     */
    fun setSigninValue(allowSignIn: Boolean) {
        this.allowSignIn = allowSignIn
        if (this.allowSignIn) {
            IAMSDKUtils(requireActivity()).initApptics(AppController.getInstance())
        }
        PreferenceUtils.saveToStaticPreference(PreferenceConstants.PREFS_IS_PRIVACY_POLICY_ACCEPTED, this.allowSignIn)
    }

    /**
     * Zoho Connect builds show the IAM SDK policy UI, and only when the host is an
     * AppCompatActivity. Other builds start analytics and stack a PrivacyFragment into the
     * `fragmentLayout` container, made visible first, and only when hosted by LoginActivity.
     */
    internal fun privacyPolicy() {
        if (PulseConstants.isZohoConnect())
        {
            if (requireActivity() is AppCompatActivity) {
                IAMSDKUtils(requireActivity()).showPrivacyPolicy(requireActivity() as AppCompatActivity, object : IAMPrivacyCallback {})
            }
        }
        else
        {
            IAMSDKUtils(requireActivity()).initApptics(AppController.getInstance())
            if(activity is LoginActivity) {
                dataBinding.fragmentLayout.visibility = View.VISIBLE
                val fragmentManager: FragmentManager = childFragmentManager
                val privacyFragment: PrivacyFragment = PrivacyFragment.newInstance()
                fragmentManager.beginTransaction().add(dataBinding.fragmentLayout.id, privacyFragment).addToBackStack(null).commit()
            }
        }
     }

    /**
     * Runs on every resume, so an unaccepted policy is asked for again each time the screen
     * returns.
     */
    override fun onResume() {
        super.onResume()
        if (!allowSignIn && showPrivacyPolicy) {
            privacyPolicy()
        } else {
            // On China-store builds opened for logout, the stored acceptance is cleared. The
            // in-memory flag is then set to true on the following line, so this screen does not
            // ask again until the flag is next read from storage.
            if(AppController.isAppForChinaStore && arguments!= null && requireArguments().containsKey("forLogout")) {
                setSigninValue(false)
            }
            IAMSDKUtils(requireActivity()).initApptics(AppController.getInstance())
            allowSignIn = true
        }
    }

    fun inActivateAllDots() {
        try {
            // Walks only the first `tourScreensCount` entries, the same bound used to create the
            // dots.
            for (i in 0 until tourScreensCount) {
                setInActiveDot(tourDotImages[i])
            }
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    fun initValues() {
        try {
            tourScreensCount = adapter!!.count
            // The array starts empty; addAllDotImages fills it.
            tourDotImages = arrayOfNulls(tourScreensCount)
        } catch (exception: Exception) {
            printStackTrack(exception)
        }
    }

    private fun addAllDotImages() {
        try {
            var i: Int = 0
            // One params object is shared by all dots. The margins are raw pixel values, 8 on each
            // side.
            val params =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.setMargins(8, 0, 8, 0)

            params.marginStart = 8
            params.marginEnd = 8

            // For the six tour pages this adds six inactive dots to SliderDots in page order.
            while (i < tourScreensCount) {
                tourDotImages[i] = ImageView(context)
                setInActiveDot(tourDotImages[i])
                dataBinding.SliderDots.addView(tourDotImages[i], params)
                i++
            }
            // Page 0 is shown first, so its dot starts active. With zero pages the index is out of
            // range and the exception is caught and logged.
            setActiveDot(tourDotImages[0])
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    private fun initViewPager() {
        try {
            dataBinding.checkBox.setOnCheckedChangeListener(checkedChangeListener)
            // Guest controls start hidden; checkAndSetGuestLoginBtn then decides the final layout.
            dataBinding.guestSignInBtn.setVisibility(View.GONE)
            dataBinding.guestBtnLayout.setVisibility(View.GONE)

            checkAndSetGuestLoginBtn()

            // Uses the child fragment manager so the tour pages belong to this fragment rather
            // than to the activity.
            this.adapter = PagerAdapter(childFragmentManager)
            addFragment()
            dataBinding.viewPager.setAdapter(this.adapter)
            dataBinding.viewPager.setOffscreenPageLimit(tourScreensCount)
            dataBinding.viewPager.addOnPageChangeListener(tourScreenChangeLis)
            dataBinding.signInBtn.setOnClickListener(signInLis)
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    /**
     * Chooses the sign-in area's look and whether the terms checkbox row is shown; signInLis later
     * checks that row's visibility to decide whether ticking the box is required.
     */
    private fun checkAndSetGuestLoginBtn() {
        val hasMaxHealthcareSessId: Boolean = PulseConstants.isMaxHealthcare()
        if (hasMaxHealthcareSessId) {
            dataBinding.signInBtn.text = getString(R.string.sign_in)
            dataBinding.guestSignInBtn.setVisibility(View.GONE)
            dataBinding.guestBtnLayout.setVisibility(View.GONE)
            dataBinding.checkboxButtonLay.setVisibility(View.VISIBLE)
            dataBinding.signInLay.background = CommonUtils.getDrawable(context, R.drawable.advanced_set_rounded_bg_blue)
            dataBinding.guestBtnLayout.setOnClickListener(samparkGuestLogin)
            dataBinding.termsServiceText.setOnClickListener(termsOfServiceClick)
        }
        else {
            dataBinding.signInBtn.text = getString(R.string.sign_in)
            dataBinding.guestSignInBtn.setVisibility(View.GONE)
            dataBinding.checkboxButtonLay.setVisibility(View.GONE)
            dataBinding.guestBtnLayout.setVisibility(View.GONE)
            dataBinding.signInLay.background = CommonUtils.getDrawable(context, R.drawable.advanced_set_rounded_bg)
            // Outside Max Healthcare, the checkbox row appears only for Zoho Connect builds that
            // are not China-store builds; the China store uses the privacy gate instead.
            if(!AppController.isAppForChinaStore && PulseConstants.isZohoConnect()) {
                dataBinding.checkboxButtonLay.setVisibility(View.VISIBLE)

                dataBinding.termsServiceText.setOnClickListener(termsOfServiceClick)
            }else{
                dataBinding.checkboxButtonLay.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Three outcomes. If the gate is on and not yet accepted, a centred alert offers to show the
     * policy. Connect and Max Healthcare builds go on to login, but only after the box is ticked
     * whenever the checkbox row is visible. Any other build records acceptance and goes on to
     * login.
     */
    private val signInLis = View.OnClickListener {
        try {
            if(showPrivacyPolicy && !allowSignIn)  {
                val privacy_text = SpannableString(this.getString(R.string.privacy_policy))
                privacy_text.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, privacy_text.length, 0)

                CommonUtils.showAlertDialog(
                   activity, getString(R.string.privacy_policy_ensure_msg).replace("*^\$@_APPNAME_*^\$@", getString(R.string.app_name)),
                   privacy_text, getString(R.string.view_policy), getString(R.string.dialog_button_cancel), false,
                      SignInAlertCallback(this@TourFragment)
               )
            }
            else if (PulseConstants.isZohoConnect() || PulseConstants.isMaxHealthcare()) {
                if (dataBinding.checkboxButtonLay.visibility != View.GONE) {
                    if (!dataBinding.checkBox.isChecked()) {
                        CommonUtilUI.showToast(
                            getString(R.string.agree_terms_warning_msg)
                        )
                        // Leaves only the click lambda, so the user stays on the tour screen with
                        // the warning toast shown.
                        return@OnClickListener
                    }
                }
                moveToLoginFragment()
            } else {
                setSigninValue(true)
                moveToLoginFragment()
            }
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    private fun moveToLoginFragment() {
        try {
            // Marks a normal (non-client) sign-in, unlike the guest path, before asking
            // LoginActivity to switch screens.
            PreferenceUtils.saveToPreference(PreferenceConstants.IS_CLIENT_USER, false)
            (context as LoginActivity).moveToLoginFragment()
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    fun setActiveDot(imageView: ImageView?) {
        try {
            // A null view throws here; the exception is caught and logged, so the dot is just left
            // as it was.
            imageView!!.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.active_dot
                )
            )
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    private fun setInActiveDot(imageView: ImageView?) {
        try {
            imageView!!.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.nonactive_dot
                )
            )
        } catch (ex: Exception) {
            printStackTrack(ex)
        }
    }

    /**
     * Holds the tour pages in a list in the order they were added; position n maps to the n-th
     * TourItemFragment.
     */
    inner class PagerAdapter(manager: FragmentManager?) : FragmentPagerAdapter(
        manager!!
    ) {
        private var mFragmentList: MutableList<TourItemFragment>? = null
        private var mFragmentTitleList: MutableList<String?>? = null

        init {
            try {
                mFragmentList = ArrayList<TourItemFragment>()
                mFragmentTitleList = ArrayList<String?>()
            } catch (ex: Exception) {
                printStackTrack(ex)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        fun addFragment(fragment: Fragment, title: String?) {
            try {
                // A fragment that is not a TourItemFragment fails the cast before either list
                // changes, so the page and title lists stay the same length.
                mFragmentList!!.add(fragment as TourItemFragment)
                mFragmentTitleList!!.add(title)
            } catch (ex: Exception) {
                printStackTrack(ex)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            try {
                // The tour adds every page with a null title, so this returns null for them; a bad
                // index is caught and also gives null.
                return mFragmentTitleList!![position]
            } catch (ex: Exception) {
                printStackTrack(ex)
            }
            return null
        }

        override fun getItem(position: Int): TourItemFragment {
            // A position past the end throws IndexOutOfBoundsException from the list; the fallback
            // branch runs only if the list itself is null.
            if (mFragmentList != null && mFragmentList!![position] != null) return mFragmentList!![position]
            else return TourItemFragment()
        }

        override fun getCount(): Int {
            try {
                // This count drives `tourScreensCount` and therefore the number of dots.
                return (if (mFragmentList != null) mFragmentList!!.size else 0)
            } catch (e: Exception) {
                printStackTrack(e)
            }
            return 0
        }
    }

    private fun addTourFragment(tourDataValues: Bundle) {
        try {
            val tourItemFragment = TourItemFragment()
            // The page gets its content only through these arguments, built in addTourScreen.
            tourItemFragment.setArguments(tourDataValues)
            adapter!!.addFragment(tourItemFragment, null)
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    private fun addTourScreen(drawable: Int, title: String?, desc: String?) {
        try {
            val tourDataValues = Bundle()
            // The bundle keys are the text of string resources rather than literals, so any reader
            // must look them up through the same resources.
            tourDataValues.putInt(this.getString(R.string.tour_drawable), drawable)
            tourDataValues.putString(this.getString(R.string.tour_title), title)
            tourDataValues.putString(this.getString(R.string.tour_desc), desc)
            addTourFragment(tourDataValues)
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    /**
     * Adds six pages in a fixed order: feeds, channels, groups, manuals, tasks, events. That order
     * fixes each page's pager position, dot index and analytics index.
     */
    private fun addFragment() {
        try {
            val feeds_small_text = this.getString(R.string.feeds_small)

            val feeds_small_desc_text = this.getString(R.string.feeds_desc)
            addTourScreen(R.drawable.ic_tour_feed, feeds_small_text, feeds_small_desc_text)

            val channel_text = this.getString(R.string.channels)
            val channel_desc_text = this.getString(R.string.channel_desc)
            addTourScreen(R.drawable.ic_tour_channels, channel_text, channel_desc_text)

            val groups_small_text = this.getString(R.string.groups_small)
            val groups_small_desc = this.getString(R.string.groups_desc)
            addTourScreen(R.drawable.ic_tour_groups, groups_small_text, groups_small_desc)

            val manuals_small_text = this.getString(R.string.manuals_small)
            val manuals_small_desc = this.getString(R.string.manual_desc)
            addTourScreen(R.drawable.ic_tour_manuals, manuals_small_text, manuals_small_desc)

            val task_small_text = this.getString(R.string.tasks_small)
            val task_small_desc = this.getString(R.string.task_desc)
            addTourScreen(R.drawable.ic_tourtasks, task_small_text, task_small_desc)

            val event_text = this.getString(R.string.events)
            val event_desc_text = this.getString(R.string.events_desc)
            addTourScreen(R.drawable.ic_tour_events, event_text, event_desc_text)

        } catch (e: Exception) {
            printStackTrack(e)
        }
    }

    /**
     * Reports the selected page index, zero-based, as a bundle to ConnectAPIHandler to build the
     * URL, then sends a POST with an empty JSON body. Nothing is sent and nothing is queued when
     * there is no network; results go to TourActivityRestRequestCallback.
     */
    fun tourActivityAnalytics(tourIndex: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("tourIndex",tourIndex)

            val TAG = "tourPage"
            val jsonUrl = ConnectAPIHandler.getTourPage(bundle)
            val jsonRequest = JsonRequest()
            if (NetworkUtil.isInternetavailable(context)) {
                jsonRequest.requestPost(
                    requireContext(), JSONObject(),
                    Request.Method.POST, TAG, "",
                    jsonUrl, TourActivityRestRequestCallback(), HashMap()
                )
            }
        } catch (e: Exception) {
            printStackTrack(e)
        }
    }
}
