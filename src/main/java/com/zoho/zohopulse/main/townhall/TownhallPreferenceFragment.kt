package com.zoho.zohopulse.main.townhall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.TownhallPreferenceLayoutBinding

/**
 * The townhall's preferences while it is created or edited: who may answer, anonymous questions
 * and tags, bound to the screen's TownhallDetailVM.
 */
class TownhallPreferenceFragment : Fragment() {

    private val townhallViewModel: TownhallDetailVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: TownhallPreferenceLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.townhall_preference_layout, container, false)
        binding.viewmodel = townhallViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
