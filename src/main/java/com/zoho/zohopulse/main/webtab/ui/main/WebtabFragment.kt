/*
 * Renders a WebtabModel through data binding and shares a WebtabViewModel with the activity that
 * creates it through newInstance. onViewCreated pushes the model into the view model, binds both
 * to the layout and copies the view model's loading LiveData into the binding's loading variable.
 * onResume marks the web tab as the selected navigation option and, under a BaseActivity host,
 * runs that host's single-fragment setup. onBackPressed either finishes the host or removes this
 * fragment and restores the scope id.
 */
package com.zoho.zohopulse.main.webtab.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.WebtabFragmentBinding
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.model.WebtabModel
import com.zoho.zohopulse.volley.AppController

/**
 * Both default to null; an instance built with no arguments gets nothing bound in onViewCreated.
 */
class WebtabFragment(private var webtabModel: WebtabModel? = null,
                     private var viewModel: WebtabViewModel? = null) : Fragment() {

    lateinit var webtabFragmentBinding: WebtabFragmentBinding

    companion object {
        fun newInstance(model: WebtabModel, webtabViewModel: WebtabViewModel) =WebtabFragment(model,webtabViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is not attached to here, because the fragment manager adds the returned
        // root itself.
        webtabFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.webtab_fragment, container, false)
        return webtabFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.webtabModel?.value = webtabModel
        if(viewModel!=null && webtabModel!=null) {
            webtabFragmentBinding.webtabviewmodel = viewModel
            // The current value is seeded first, so the layout has a loading state before the
            // observer's first callback; the observer follows the activity's lifecycle, not the
            // view's.
            webtabFragmentBinding.loading = viewModel?.loadingView?.value
            viewModel?.loadingView?.observe(requireActivity(), Observer {
                webtabFragmentBinding.loading = it
            })
            webtabFragmentBinding.webtabmodel=webtabModel
        }
    }

    override fun onResume() {
        super.onResume()
        AppController.getInstance().navigationClickedOption = AppController.clickMenu.WEB_TAB
        if(context is BaseActivity){
            (context as BaseActivity).singleFragmentSetup(arguments)
        }
    }


    fun onBackPressed(){
        try {
            // Opened from "tabGroups", back closes the whole host activity. Otherwise the current
            // scope is reset to scopeID and only this fragment is removed. Any exception, such as
            // a failed cast to BaseActivity, is caught and logged.
            if (arguments != null&&requireArguments().containsKey("from")&&requireArguments().getString("from")=="tabGroups"){
                (context as BaseActivity).finish()
            } else {
                AppController.getInstance().currentScopeId = AppController.getInstance().scopeID
                if (context != null && context is BaseActivity) {
                    (context as BaseActivity).removeFragment()
                }
            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }

    }

}
