package com.zoho.zohopulse.main.sidemenu

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.StringConstants.GroupListType
import com.zoho.zohopulse.commonUtils.constants.StringConstants.ListOrganizersType
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.BoardSectionsActivity
import com.zoho.zohopulse.main.customApps.CustomAppStartActivity
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.volley.AppController

import java.util.ArrayList
import org.json.JSONObject

/**
 * Side menu fragment that opens favourites and groups by item type and hides search result
 * sections that come back empty.
 */
class SideNavigation : Fragment(), SearchView.OnQueryTextListener, OnListTypeItemClickListener,
    OnPartitionListItemClickListener, OnPartitionListChangedListener, GroupListAdapter.OnGroupListItemClickListener, SearchResultCallback {
    private lateinit var binding: SideNavigationFragmentBinding
    private var detailLauncher: ActivityResultLauncher<Intent>? = null
    private var boardResultLauncher: ActivityResultLauncher<Intent>? = null

    companion object


    override fun onPartitionListChanged(
        list: ArrayList<PartitionMainModel?>?,
        listOrganizersType: ListOrganizersType?
    ) {
    }

    override fun onPartitionClicked(
        partitionMainModel: PartitionMainModel,
        position: Int?,
        listType: ListOrganizersType?,
        favouritePosition: Int?
    ) {

        when (partitionMainModel.type) {
            "GROUPS", "GROUP" -> {
                onGroupClick(partitionMainModel, GroupListType.FAVORITE_GROUP.type, position)
            }

            "CUSTOM_APP" -> {
                var customAppObj = JSONObject()
                customAppObj.put("name",partitionMainModel.name)
                customAppObj.put("id",partitionMainModel.id)
                customAppObj.put("creatorlinkurl",partitionMainModel.creatorlinkurl)
                customAppObj.put("isFav",true)
                var intent = Intent(context, CustomAppStartActivity::class.java)
                intent.putExtra("customAppObj", customAppObj.toString())
                intent.putExtra("from", "navbar")
                (context as BaseActivity).noResultLauncher.launch(intent)
            }

            "BOARDS", "PROJECT" ->{
                var boardIntent = Intent(context, BoardSectionsActivity::class.java)
                boardIntent.putExtra("id", partitionMainModel.id)
                boardIntent.putExtra("name", partitionMainModel.name)
                boardIntent.putExtra("position", position)
                // Throws if boardResultLauncher was never assigned, so it must be set before a
                // board or project item can be clicked.
                boardResultLauncher!!.launch(boardIntent)
            }

            "MANUALS" -> {
                // The path joins the item id with the current scope id, so it follows whichever
                // scope is active when the item is clicked.
                var intent = CommonUtils.parseRfid(context, "mid/" + partitionMainModel.id + "/" + AppController.getInstance().currentScopeId,null)
                intent?.putExtra("from", "navbar")
                (context as BaseActivity).noResultLauncher.launch(intent)
            }

            "ARTICLES" -> {
                // An article with an empty manualUrl opens nothing, but the drawer still closes
                // below.
                if (!StringUtils.isEmpty(partitionMainModel.manualUrl)) {
                    CommonUtilUI.openArticle(
                        partitionMainModel.manualUrl,
                        partitionMainModel.id,
                        context,
                        AppController.getInstance().currentScopeId,
                        false,
                        true
                    )
                }
            }
        }
        // Runs for every type, including ones no branch matches.
        closeDrawer()

    }

    override fun onGroupItemClick(
        partitionMainModel: PartitionMainModel,
        position: Int,
        listType: GroupListType,
        favouritePosition: Int?
    ) {
        closeDrawer()
    }

    override fun onItemClicked(fragmentObj: Fragment) {

    }

    /**
     * Returning true tells SearchView the submit is handled, so it skips its default search
     * action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    override fun onSearchResultCount(count: Int, type: String) {
        // Result counts can arrive after the host is gone. The null check comes first because
        // requireActivity throws when detached.
        if(activity!= null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            // Type names are matched exactly and are case-sensitive. Any other type leaves both
            // sections as they are but still recomputes the empty message.
            if(type.equals("Groups")) {
                if(count == 0) {
                    binding.groupsLabel.visibility = View.GONE
                    binding.groupsRecyclerview.visibility = View.GONE
                } else {
                    binding.groupsLabel.visibility = View.VISIBLE
                    binding.groupsRecyclerview.visibility = View.VISIBLE
                }
            } else if(type.equals("favorites")) {
                if(count == 0) {
                    binding.favoritesLabel.visibility = View.GONE
                    binding.favouritesRecyclerview.visibility = View.GONE
                } else {
                    binding.favoritesLabel.visibility = View.VISIBLE
                    binding.favouritesRecyclerview.visibility = View.VISIBLE
                }
            }
            // Both lists empty: show the empty search result message
            if(binding.favouritesRecyclerview.visibility == View.GONE && binding.groupsRecyclerview.visibility == View.GONE ) {
                binding.isError = true
                // An empty search result is not offered a retry.
                binding.canRetry = false
                binding.errorMsgText.text = requireContext().getString(R.string.empty_search_result)
            } else {
                binding.isError = false
                binding.canRetry = false
            }
        }
    }

    fun onGroupClick(partitionMainModel: PartitionMainModel, listType: String, position: Int?) {
        val intent = Intent(requireContext(), GroupDetailTabActivity::class.java)
        intent.putExtra("partitionstreamId", partitionMainModel.id)
        intent.putExtra("partitionstream", partitionMainModel.name)
        intent.putExtra("position", position)
        // The whole model travels in the intent as well as its id and name.
        intent.putExtra("groupsListModel", partitionMainModel)
        intent.putExtra("listType", listType)
        // If detailLauncher is null no screen opens, yet the drawer still closes.
        detailLauncher?.launch(intent)
        closeDrawer()
    }
}
