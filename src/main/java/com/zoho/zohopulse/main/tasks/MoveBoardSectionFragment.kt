/*
 * Two lists in one fragment stand in for the board and section pages, and visibility switches
 * between them. The arguments supply the starting board id and both lists as JSON text. A row
 * click hands the hosting activity the clicked JSON object and a flag for which list it came from.
 * The activity can then push a new section list through setSectionsArray and switch lists with
 * changePagerItem.
 */
package com.zoho.zohopulse.main.tasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Picks the board ("boardsArray") and then the section ("sectionsArray") a task goes to; each
 * pick goes to ConnectSingleTaskActivity.setBoardAndSection. Page 0 lists boards, page 1 sections.
 */
class MoveBoardSectionFragment : Fragment() {

    private var boardId: String? = null
    /**
     * Both lists start empty, so they are valid JSONArrays before the arguments are read.
     */
    private var boards = JSONArray()
    private var sections = JSONArray()
    private lateinit var boardsList: RecyclerView
    private lateinit var sectionsList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.move_board_section_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        boardId = arguments?.getString("boardId")
        // A missing "boardsArray" argument parses as "[]" and gives an empty board list.
        boards = JSONArray(arguments?.getString("boardsArray") ?: "[]")
        boardsList = view.findViewById(R.id.move_boards_list)
        sectionsList = view.findViewById(R.id.move_sections_list)
        boardsList.layoutManager = LinearLayoutManager(requireContext())
        sectionsList.layoutManager = LinearLayoutManager(requireContext())
        boardsList.adapter = optionsAdapter(boards, true)
        // Runs after sectionsList is assigned, so the isInitialized check in setSectionsArray
        // passes and the section adapter is built now.
        setSectionsArray(JSONArray(arguments?.getString("sectionsArray") ?: "[]"))
        // With no boards the fragment opens on the sections list: "[]" has length 0, so page 1 is
        // shown.
        changePagerItem(if (boards.length() == 0) 1 else 0)
    }

    private fun optionsAdapter(items: JSONArray, fromBoard: Boolean): OptionArrayAdapter {
        // Row names come from each item's "name" key; an entry that is not an object, or has no
        // name, shows as "".
        val names = (0 until items.length()).map { items.optJSONObject(it)?.optString("name") ?: "" }
        val adapter = OptionArrayAdapter(requireContext(), names)
        // Each adapter keeps the array it was built from, so row n sends item n of that array; a
        // non-object at that position sends an empty JSONObject.
        adapter.setListItemClickListener { _, _, position, _ ->
            (activity as? ConnectSingleTaskActivity)?.setBoardAndSection(fromBoard, items.optJSONObject(position) ?: JSONObject())
        }
        return adapter
    }

    fun setBoardId(id: String?) {
        boardId = id
    }

    fun setSectionsArray(sectionsArray: JSONArray) {
        sections = sectionsArray
        // Called before the view exists, this only stores the array and builds no adapter.
        if (::sectionsList.isInitialized) sectionsList.adapter = optionsAdapter(sections, false)
    }

    /** Shows the boards (0) or the picked board's sections (1). */
    fun changePagerItem(page: Int) {
        // Uses the lateinit lists, so it may only run after onViewCreated; any page other than 0
        // or 1 hides both lists.
        boardsList.visibility = if (page == 0) View.VISIBLE else View.GONE
        sectionsList.visibility = if (page == 1) View.VISIBLE else View.GONE
    }
}
