/*
 * Screen for pinning a post or comment, either for all time or until a chosen expiry date. It
 * inflates its layout into the parent container, puts a PinViewModel on the binding and registers
 * itself as that model's API and visibility listener. The model then reports results and toggles
 * the date field back through the interface methods here. The item id and the isComment flag come
 * from the launching intent. On success it returns RESULT_OK and finishes, and on failure it shows
 * the reason as a toast.
 */
package com.zoho.zohopulse.pinpost

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.databinding.PinPostLayoutBinding

class PinPostActivity : ParentActivity(), ApiCallListener, ViewVisibilitySwitchInterface
{


    lateinit var binding: PinPostLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.pin_post_layout, parentContainer, true)


        toolbarInit(binding)

        val model = ViewModelProvider(this).get(PinViewModel::class.java)
        binding.isComment = intent.getBooleanExtra("isComment", false)
        binding.pinViewModel = model
        model.apiCallListener = this
        model.viewVisibilitySwitchInterface = this

        // Without an id extra the model keeps its empty default id, which is still sent in the
        // request.
        if(intent.hasExtra("id"))
        {
            val streamId = intent.getStringExtra("id")!!
            model.setStreamId(streamId)
        }

        // The radio group and the model flag both start on the all-time option, so pinning without
        // a date is accepted until the user switches to the date option.
        setDefaultSelect( binding)

        model.setAllTimeSelected(true)
    }


    fun setDefaultSelect(binding: PinPostLayoutBinding)
    {
        binding.radioGrp.check(binding.allTime.id)
    }

    fun toolbarInit(binding: PinPostLayoutBinding)
    {
        setSupportActionBar(binding.toolBar);
        val actionBar = supportActionBar;
        if (actionBar != null) {
            actionBar.title = ""
            actionBar.subtitle = ""
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if (item.itemId==android.R.id.home)
            // Up is handled as back, but the call still falls through to the superclass and
            // returns its result.
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }


    override fun onApiCallSuccess() {

        // The launching intent, with its id and isComment extras, is handed back as the result
        // data.
        setResult(RESULT_OK, intent)

        finish()
    }

    // Receives the enter_date message, the literal "failed", or the request's error log from the
    // model.
    override fun onApiCallFailed(reason: String) {
        Toast.makeText(applicationContext, reason, Toast.LENGTH_SHORT).show()
    }

    override fun showDatePickerView() {
        binding.selectDateLayout.visibility = View.VISIBLE
    }

    override fun hideDatePickerView() {
        binding.selectDateLayout.visibility = View.GONE
    }

    override fun setDate(date: String) {
        binding.expiryDate.setText(date)
    }



}
