/*
 * Shows a user's favourite partitions (boards, manuals, articles, groups and others) in a
 * RecyclerView, choosing one of three row layouts from the list type given at construction. The
 * adapter keeps two lists: itemsList is what is displayed, and copyItemsList is the full set that
 * filtering searches. Filtering rebuilds itemsList through updateList, which diffs old against new
 * with ListDiffChecker and then either replaces the full set or merges changed items back into it
 * by id. Row clicks look up the current item through the holder stored in the view's tag and
 * either report it to the click listener or open an article in a web view.
 */
package com.zoho.zohopulse.main.manual.adapter

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.ManualItemLayoutBinding
import com.zoho.zohopulse.databinding.OrganizerItemLayoutBinding
import com.zoho.zohopulse.databinding.SideMenuDrawerItemBinding
import com.zoho.zohopulse.main.login.WebViewActivity
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray

class MyFavoritesListAdapter(itemsList: ArrayList<PartitionMainModel>?, val listType: StringConstants.ListOrganizersType, val onPartitionListItemClickListener: OnPartitionListItemClickListener?, val onPartitionListChangedListener: OnPartitionListChangedListener?, private val maxItemsToShow: Int = -1): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * The displayed list, which may be a filtered subset of copyItemsList; only this class can
     * replace it, so holders and diffs always read the current contents.
     */
    var itemsList: ArrayList<PartitionMainModel>? = itemsList
        private set
    private var BOARD_ITEM: Int = 0
    private val MANUAL_ITEM = 1
    private val SIDE_MENU_ITEM = 2
    private val GROUP_ITEM = 3

    /**
     * Full, unfiltered set that filter queries search; it starts as a deep copy so later edits to
     * the caller's list do not reach it.
     */
    var copyItemsList:ArrayList<PartitionMainModel>? = getListValuesFromGson(itemsList)
    private var searchResultCallback: SearchResultCallback? = null
    /**
     * True while itemsList holds a search result rather than the full set; updateList reads it to
     * decide whether copyItemsList is replaced or only patched.
     */
    private var fromFilter = false

    /**
     * Lets a caller mark the next updateList as coming from a filter, so the master list is
     * patched rather than replaced.
     */
    fun setFromFilter(fromFilter: Boolean) {
        this.fromFilter = fromFilter
    }

    fun setSearchResultCallback(callback: SearchResultCallback) {
        searchResultCallback = callback
    }

    // Deep copy of the list through a JSON round trip
    private fun getListValuesFromGson(list:ArrayList<PartitionMainModel>?): ArrayList<PartitionMainModel> {
        // A null or empty list skips serialisation and yields a new empty list, so the result is
        // never null and never shares element objects with the input.
        val gson = Gson()
        var jsonArray = JSONArray()
        if(list != null && list.size > 0) {
            val jsonString = gson.toJson(list)
            jsonArray = JSONArray(jsonString)
        }
        val listType = object : TypeToken<ArrayList<PartitionMainModel>>() {}.type
        var newList: ArrayList<PartitionMainModel> = ArrayList()
        if(jsonArray.length() > 0){
            newList = gson.fromJson(jsonArray.toString(), listType)
        }
        return newList
    }

    fun updateList(list:ArrayList<PartitionMainModel>?){
        // The diff is computed against the old itemsList before it is replaced and dispatched only
        // after, so RecyclerView sees the new contents when it rebinds.
        val diffResult = DiffUtil.calculateDiff(ListDiffChecker(itemsList, list))
        itemsList = getListValuesFromGson(list)
        diffResult.dispatchUpdatesTo(this)

        // An unfiltered update becomes the new master list; a filtered one must not, or clearing
        // the search would show only the filtered subset.
        if(!fromFilter)
            copyItemsList = getListValuesFromGson(list)
        else {
            // Each master entry whose id matches an updated item is replaced by it; for a CATEGORY
            // entry, matching children in subPartition are replaced too. For example, updating
            // item "b" while the master holds [a, CATEGORY c{b}] replaces the b inside c.
            for(i in 0 until (copyItemsList?.size ?: 0)){
                for (j in 0 until (list?.size ?: 0)) {
                    if (copyItemsList?.get(i)?.id == list?.get(j)?.id)
                        copyItemsList?.set(i, list?.get(j)!!)
                    else
                    {
                        if(copyItemsList?.get(i)?.type == "CATEGORY")
                        {
                            if(copyItemsList?.get(i)?.subPartition?.isNotEmpty() == true)
                            {
                                for (k in 0 until copyItemsList?.get(i)?.subPartition!!.size) {
                                    if (copyItemsList?.get(i)?.subPartition!![k].id == list?.get(j)?.id)
                                        copyItemsList?.get(i)?.subPartition?.set(k, list?.get(j)!!)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces one item in the displayed list and the matching entry in the master list, then asks
     * for that row to be redrawn.
     */
    fun setItemValue(position: Int, partitionMainModel: PartitionMainModel) {
        itemsList?.let {
            if(position >= 0 && position < it.size)
                // Out-of-range positions leave the displayed list unchanged.
                it[position] = partitionMainModel

            copyItemsList?.let { copyList ->
                if(copyList.size != itemsList?.size || position < 0 || position >= copyList.size){
                    for (index in 0 until copyList.size) {
                        if(copyList[index].id == partitionMainModel.id){
                            copyList[index] = partitionMainModel
                            break
                        }
                    }
                }
                else
                    copyList[position] = partitionMainModel
            }

            notifyItemChanged(position)
        }
    }

    /**
     * Removes an item from both lists, trusting the position only when it points at an item with
     * the same id, and otherwise searching by id.
     */
    fun removeItem(position: Int, partitionMainModel: PartitionMainModel){
        itemsList?.let {
            copyItemsList?.let {
                // The position is used for the master list only when both lists have the same size
                // and the id matches there, i.e. no filter is active.
                if(copyItemsList?.size == itemsList?.size && position > -1 && position < (copyItemsList?.size ?: 0) && partitionMainModel.id == copyItemsList?.get(position)?.id)
                    copyItemsList?.removeAt(position)
                else {
                    // Fallback search removes only the first entry with this id; nothing is
                    // removed if no entry matches.
                    for (index in 0 until copyItemsList!!.size) {
                        if (copyItemsList!![index].id == partitionMainModel.id) {
                            copyItemsList?.removeAt(index)
                            break
                        }
                    }
                }
            }
            // The position is trusted only if it points at the item with this id; otherwise the
            // item's real index is used for both removal and the notification.
            if(position > -1 && position < (itemsList?.size ?: 0) && partitionMainModel.id == itemsList?.get(position)?.id){
                itemsList?.removeAt(position)
                notifyItemRemoved(position)
            }
            else {
                for (index in 0 until itemsList!!.size) {
                    if (itemsList!![index].id == partitionMainModel.id) {
                        itemsList?.removeAt(index)
                        notifyItemRemoved(index)
                        break
                    }
                }
            }
        }
    }

    /**
     * The view type depends only on listType, so every row in one adapter uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (listType) {
            StringConstants.ListOrganizersType.BOARD_FAVORITES -> BOARD_ITEM
            StringConstants.ListOrganizersType.ALL_FAVORITES -> SIDE_MENU_ITEM
            StringConstants.ListOrganizersType.GROUP_FAVORITES -> GROUP_ITEM
            else -> MANUAL_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // GROUP_ITEM and MANUAL_ITEM both fall to the else branch and share the manual item
        // layout.
        return if(viewType == BOARD_ITEM){
            FavoritesPlainItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.organizer_item_layout, parent, false))
        }
        else if(viewType == SIDE_MENU_ITEM){
            FavoritesSideMenuItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.side_menu_drawer_item, parent, false))
        } else{
            FavoritesItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.manual_item_layout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is FavoritesItemViewHolder)
            holder.bind()
        else if(holder is FavoritesPlainItemViewHolder){
            holder.bind()
        }
        else if(holder is FavoritesSideMenuItemViewHolder){
            holder.bind()
        }
    }

    override fun getItemCount(): Int {
        // Return the limited count if maxItemsToShow is set, otherwise return full list size
        return if (maxItemsToShow > 0) minOf(maxItemsToShow, itemsList?.size ?: 0) else itemsList?.size ?: 0
    }

    /**
     * Each call returns a new Filter that searches copyItemsList by name and hands the result to
     * updateList.
     */
    override fun getFilter(): Filter {
        return object : Filter(){
            /**
             * Android runs this off the main thread; a non-empty query keeps items whose name
             * contains it ignoring case, and an empty query returns the whole master list.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredList:ArrayList<PartitionMainModel> = ArrayList()
                if(copyItemsList != null && copyItemsList!!.size > 0){
                    if(charSequence != null && charSequence.isNotEmpty()){
                        // Set here so the updateList triggered by publishResults patches the
                        // master list instead of replacing it with the subset.
                        fromFilter = true
                        (0 until (copyItemsList?.size ?: 0)).forEach { index ->
                            if( (copyItemsList?.get(index)?.name?.contains(charSequence.toString(), true) == true) || (copyItemsList?.get(index)?.name?.equals(charSequence.toString(), true) == true)) {
                                filteredList.add(copyItemsList?.get(index)!!)
                            }
                        }
                    }
                    else
                    {
                        fromFilter = false
                        filteredList.addAll(copyItemsList!!)
                    }
                }
                val filterResults = FilterResults()
                // An empty or null master list yields an empty result with count 0.
                filterResults.values = filteredList
                filterResults.count = filteredList.size
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Runs on the main thread, so the list swap, listener and count callback happen
                // where views may be touched.
                filterResults?.let {
                    if(it.values != null && it.values is ArrayList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        updateList(it.values as ArrayList<PartitionMainModel>)
                        onPartitionListChangedListener?.onPartitionListChanged(itemsList, listType)
                        // The count passed is the filtered size, not the capped count from
                        // getItemCount.
                        searchResultCallback?.onSearchResultCount(it.count, "favorites")
                    }
                }
            }
        }
    }

    /**
     * Row for the manual item layout; its look and click action depend on the item's type string.
     */
    inner class FavoritesItemViewHolder(private val binding: ManualItemLayoutBinding): RecyclerView.ViewHolder(binding.root){
        fun bind() {
            // The holder is kept in the view's tag so the click listener can find the item at the
            // holder's current position at click time rather than the one captured here.
            binding.root.tag = this

            val item = itemsList?.get(bindingAdapterPosition)
            if(item?.bgColor != null)
                binding.setBgColor(item.bgColor)
            // The item's own logo URL is preferred and the partition logo is the fallback when it
            // is null or empty.
            binding.setImageUrl(if(!item?.logoUrl.isNullOrEmpty()) item?.logoUrl else item?.partitionLogoUrl)
            binding.setLogo(item?.logo)
            binding.setPartitionMainModel(item)
            val articlesCount = item?.articleCount ?: 0
            // The article count badge appears only for counts above zero; a null count counts as
            // zero.
            if(articlesCount > 0){
                binding.articleCount.visibility = View.VISIBLE
                binding.articleCount.text = item?.articleCount?.toString()
            }
            else
                binding.articleCount.visibility = View.GONE

            // The sample image is shown by default; board and group types below turn it off again.
            binding.setCanShowSampleImage(true)
            when (itemsList?.get(bindingAdapterPosition)?.type) {
                "MANUAL", "MANUALS" -> {
                    binding.itemImgSample.imageTintList = ColorStateList.valueOf(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(binding.root.context, R.color.logo_text_color)))
                    binding.itemImgSample.setImageResource(R.drawable.ic_manual_icon)
                }

                "ARTICLES", "ARTICLE" -> {
                    // Article rows get a fixed background colour, overriding any bgColor set
                    // above.
                    binding.setBgColor(CommonUtils.getHtmlColorCodeFromColor(binding.root.context, R.color.forum_icon_bgcolor))
                    binding.itemImgSample.clearColorFilter()
                    binding.itemImgSample.setImageResource(R.drawable.ic_article_icon)
                }

                "BOARDS", "PROJECT" -> {
                    binding.setCanShowImage(false)
                    binding.setCanShowSampleImage(false)
                }

                "GROUPS", "GROUP" -> {
                    binding.setCanShowImage(true)
                    binding.setCanShowSampleImage(false)
                }
            }

            binding.root.setOnClickListener {
                if(it.tag is FavoritesItemViewHolder){
                    val tempHolder = it.tag as FavoritesItemViewHolder
                    // getOrNull returns null for a stale or out-of-range position, so no branch
                    // runs and the click is ignored; types without a branch are ignored too.
                    when (itemsList?.getOrNull(tempHolder.bindingAdapterPosition)?.type) {
                        "BOARDS", "PROJECT" -> onPartitionListItemClickListener?.onPartitionClicked(itemsList?.get(tempHolder.bindingAdapterPosition)!!, tempHolder.bindingAdapterPosition, StringConstants.ListOrganizersType.BOARD_FAVORITES)
                        "MANUAL", "MANUALS" -> onPartitionListItemClickListener?.onPartitionClicked(itemsList?.get(tempHolder.bindingAdapterPosition)!!, tempHolder.bindingAdapterPosition, StringConstants.ListOrganizersType.MANUAL_FAVORITES)
                        "GROUPS", "GROUP" -> onPartitionListItemClickListener?.onPartitionClicked(itemsList?.get(tempHolder.bindingAdapterPosition)!!, tempHolder.bindingAdapterPosition, StringConstants.ListOrganizersType.GROUP_FAVORITES)
                        "ARTICLES", "ARTICLE" -> loadArticleContent.onClick(it)
                    }
                }
            }
        }
    }

    /**
     * Opens an article in WebViewActivity, building its content URL the first time if the item has
     * none; any exception is printed and the click does nothing more.
     */
    private val loadArticleContent = View.OnClickListener { view: View ->
        try {
            if (view.tag is FavoritesItemViewHolder) {
                val tempHolder = view.tag as FavoritesItemViewHolder
                if (itemsList?.get(tempHolder.bindingAdapterPosition) != null) {
                    val intent = Intent(view.context, WebViewActivity::class.java)
                    intent.putExtra("activity_type", "pages")
                    var activityTitle = itemsList!![tempHolder.bindingAdapterPosition].name ?: ""
                    intent.putExtra("title", activityTitle)
                    val nativeUrl: String? = itemsList!![tempHolder.bindingAdapterPosition].nativeUrl
                    // With no nativeUrl, request parameters are built from the current scope, the
                    // manual URL and either the article URL or, failing that, the article id.
                    if (StringUtils.isEmpty(nativeUrl)) {
                        val reqParams = Bundle()
                        reqParams.putString("scopeID", AppController.getInstance().currentScopeId)
                        val manualUrl = itemsList!![tempHolder.bindingAdapterPosition].manualUrl
                        if (!StringUtils.isEmpty(manualUrl)) reqParams.putString("manualUrl", manualUrl)
                        val articleUrl = itemsList!![tempHolder.bindingAdapterPosition].url
                        if (!StringUtils.isEmpty(articleUrl)) reqParams.putString(
                            "articleUrl",
                            articleUrl
                        ) else {
                            val articleID = itemsList!![tempHolder.bindingAdapterPosition].id
                            if (!StringUtils.isEmpty(articleID)) reqParams.putString(
                                "articleId",
                                articleID
                            )
                        }

                        // The built URL is stored on the item with the API base removed and a
                        // leading slash added, so later clicks reuse it; e.g. base + "a/b" is
                        // stored as "/a/b".
                        itemsList!![tempHolder.bindingAdapterPosition].nativeUrl = "/" + ConnectAPIHandler.getArticleContentUrl(
                            reqParams
                        )
                            .removePrefix(BuildConstants.pULSE_API_URL)

                    }
                    // The full URL is rebuilt by dropping the leading slash and prepending the
                    // base, turning "/a/b" back into base + "a/b".
                    intent.putExtra(
                        "nativeUrl",
                        BuildConstants.pULSE_API_URL + itemsList!![tempHolder.bindingAdapterPosition].nativeUrl?.substring(
                            1
                        )
                    )
                    intent.putExtra(
                        "canPublish",
                        itemsList!![tempHolder.bindingAdapterPosition].canPublish
                    )
                    intent.putExtra("openBrowser", true)
                    activityTitle = itemsList!![tempHolder.bindingAdapterPosition].name ?: ""
                    val parentTitle = itemsList!![tempHolder.bindingAdapterPosition].manualName
                    // The path shows the parent manual before the article, e.g. "Guide > Setup",
                    // or just the article name when there is no manual name.
                    val title: String =
                        if (StringUtils.isEmpty(parentTitle)) activityTitle else "$parentTitle > $activityTitle"
                    intent.putExtra("articlePath", title)
                    view.context.startActivity(intent)
                }
            }
        } catch (error: Exception) {
            PrintStackTrack.printStackTrack(error)
        }
    }

    /**
     * Row for the organizer layout, used for board favourites; it shows a name and count and
     * handles board and group clicks only.
     */
    inner class FavoritesPlainItemViewHolder(private val binding: OrganizerItemLayoutBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(){
            binding.root.tag = this

            val item = itemsList?.get(bindingAdapterPosition)
            binding.itemName.text = item?.name
            binding.itemCount.text = (item?.count ?: 0).toString()
            // The count text is always set, but it is hidden when the count is zero or missing.
            binding.itemCount.visibility = if((item?.count ?: 0) > 0) View.VISIBLE else View.GONE

            binding.root.setOnClickListener {
                if(it.tag is FavoritesPlainItemViewHolder){
                    val tempHolder = it.tag as FavoritesPlainItemViewHolder
                    // Types other than boards and groups have no branch, so clicking them does
                    // nothing.
                    when(itemsList?.getOrNull(tempHolder.bindingAdapterPosition)?.type){
                        "BOARDS", "PROJECT" -> { onPartitionListItemClickListener?.onPartitionClicked(itemsList?.get(tempHolder.bindingAdapterPosition)!!, tempHolder.bindingAdapterPosition, StringConstants.ListOrganizersType.BOARD_FAVORITES) }
                        "GROUPS", "GROUP" ->{ onPartitionListItemClickListener?.onPartitionClicked(itemsList?.get(tempHolder.bindingAdapterPosition)!!, tempHolder.bindingAdapterPosition, StringConstants.ListOrganizersType.GROUP_FAVORITES) }
                    }
                }
            }
        }
    }

    /**
     * Row for the side menu layout, used for all favourites; every item with a valid position is
     * reported on click, whatever its type.
     */
    inner class FavoritesSideMenuItemViewHolder(private val binding: SideMenuDrawerItemBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(){
            binding.root.tag = this

            val item = itemsList?.get(bindingAdapterPosition)
            binding.sidemenuItem.text = item?.name
            binding.root.tag = this
            // The icon view is shown and the image view hidden for every row before the type picks
            // an icon.
            binding.sideMenuIcon.visibility = View.VISIBLE
            binding.sideMenuImage.visibility = View.GONE
            // Types with no branch keep whatever icon the view already had.
            when (item?.type) {
                "GROUP" -> binding.sideMenuIcon.setImageResource(R.drawable.ic_group_orgchart)
                "GROUPS" -> binding.sideMenuIcon.setImageResource(R.drawable.ic_group_orgchart)
                "BOARDS", "PROJECT" -> binding.sideMenuIcon.setImageResource(R.drawable.ic_project_orgchart)
                "MANUALS" -> binding.sideMenuIcon.setImageResource(R.drawable.ic_manual_icon)
                "ARTICLES" -> binding.sideMenuIcon.setImageResource(R.drawable.ic_article_icon)
                "CUSTOM_APP" -> binding.sideMenuIcon.setImageResource(R.drawable.app_launcher)
            }

            binding.root.setOnClickListener {
                if(it.tag is FavoritesSideMenuItemViewHolder){
                    val tempHolder = it.tag as FavoritesSideMenuItemViewHolder
                    itemsList?.getOrNull(tempHolder.bindingAdapterPosition)?.let { item -> onPartitionListItemClickListener?.onPartitionClicked(item, tempHolder.bindingAdapterPosition, StringConstants.ListOrganizersType.ALL_FAVORITES) }
                }
            }
        }
    }

    /**
     * Diff callback for updateList, comparing items by id and contents by name and count only.
     */
    inner class ListDiffChecker(private val oldItems: ArrayList<PartitionMainModel>?, private val newItems: ArrayList<PartitionMainModel>?) : DiffUtil.Callback(){
        /**
         * Both sizes are capped by maxItemsToShow the same way as getItemCount, so the dispatched
         * updates match the rows RecyclerView actually has.
         */
        override fun getOldListSize(): Int { return (oldItems?.size ?: 0).let { if (maxItemsToShow > 0) minOf(maxItemsToShow, it) else it } }
        override fun getNewListSize(): Int { return (newItems?.size ?: 0).let { if (maxItemsToShow > 0) minOf(maxItemsToShow, it) else it } }
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean { return oldItems?.get(oldItemPosition)?.id == newItems?.get(newItemPosition)?.id }
        /**
         * A change to any field other than name or count, such as a logo, is not seen as a content
         * change, so it does not by itself trigger a rebind of that row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean { return ((oldItems?.get(oldItemPosition)?.name ?: "") == (newItems?.get(newItemPosition)?.name ?: "")) && ((oldItems?.get(oldItemPosition)?.count ?: 0) == (newItems?.get(newItemPosition)?.count ?: 0)) }
    }
}
