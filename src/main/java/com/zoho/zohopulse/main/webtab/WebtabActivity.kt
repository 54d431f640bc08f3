/*
 * Hosts a single WebtabFragment in a screen with its own toolbar, passing it the WebtabModel read
 * from the launching intent and an activity-scoped WebtabViewModel. onCreate inflates the layout
 * into the parent container, sets up the toolbar, reads the intent and fills the view model before
 * it builds the fragment, and each step depends on the one before it. The toolbar title is the
 * model's name, and the home button goes back.
 */
package com.zoho.zohopulse.main.webtab

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.databinding.WebtabActivityBinding
import com.zoho.zohopulse.main.model.WebtabModel
import com.zoho.zohopulse.main.webtab.ui.main.WebtabFragment
import com.zoho.zohopulse.main.webtab.ui.main.WebtabViewModel
import com.zoho.zohopulse.viewutils.CustomTextView

class WebtabActivity : ParentActivity() {

    lateinit var toolbarTitle: CustomTextView
    private lateinit var webtabActivityBinding: WebtabActivityBinding
    private lateinit var webtabViewModel: WebtabViewModel
    private var webtabModel = WebtabModel()
    /**
     * The order matters: setToolbar needs the binding, and setViewModel writes the model that
     * getIntentValues has just read. The fragment is only added on a fresh start, because after
     * recreation the fragment manager restores the one it already holds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webtabActivityBinding = DataBindingUtil.inflate(layoutInflater, R.layout.webtab_activity, parentContainer, true)
        setToolbar()
        getIntentValues()
        setViewModel()
        val fragment = WebtabFragment.newInstance(webtabModel,webtabViewModel)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(webtabActivityBinding.webtabContainer.id, fragment)
                .commit()
        }

    }

    private fun setToolbar(){
        setSupportActionBar(webtabActivityBinding.webtabToolbar.toolBar)
        toolbarTitle = webtabActivityBinding.webtabToolbar.toolbarTitle
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun getIntentValues(){
        // If the extra is absent, webtabModel stays the default WebtabModel() set at the field.
        if(intent != null && intent.extras != null && intent.hasExtra("webtabModel")){
            webtabModel = intent.getParcelableExtra("webtabModel")!!
        }
    }

    private fun setViewModel() {
        // Scoped to this activity, so the same view model instance survives configuration changes
        // and is the one the fragment shares.
        webtabViewModel = ViewModelProvider(this)[WebtabViewModel::class.java]
        webtabViewModel.webtabModel.value = webtabModel
        if(webtabViewModel.webtabModel.value!=null){
            toolbarTitle.text = webtabViewModel.webtabModel.value!!.name
        }

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // After going back, control still falls through to the superclass handler, and its
            // result is returned.
            android.R.id.home -> super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
