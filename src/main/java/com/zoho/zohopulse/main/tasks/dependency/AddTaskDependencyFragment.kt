/*
 * Carries a task id and a dependency type into an AddTaskDependencyViewModel, fills its adapter
 * from one opening search and narrows the rows locally as the user types. Done hands the ticked
 * tasks to the view model's add request. Whichever of its two response streams answers, the
 * selection is copied to the parent fragment, and the parent's class decides whether this screen
 * also closes.
 */
package com.zoho.zohopulse.main.tasks.dependency

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R

/**
 * Searches the tasks that can become the task's predecessors or successors ("type"), and adds
 * the ticked ones; the list that opened it then shows them.
 */
class AddTaskDependencyFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(taskId: String?, type: TaskDependencyViewModel.DependantType) = AddTaskDependencyFragment().apply {
            // The type travels as its enum name and is read back with valueOf in onViewCreated.
            arguments = bundleOf("taskId" to taskId, "type" to type.name)
        }
    }

    private val viewModel: AddTaskDependencyViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.add_task_dependency_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val taskId = arguments?.getString("taskId") ?: ""
        // A missing type falls back to SUCCESSOR; a string that is no constant's name makes
        // valueOf throw.
        val type = TaskDependencyViewModel.DependantType.valueOf(arguments?.getString("type") ?: TaskDependencyViewModel.DependantType.SUCCESSOR.name)
        viewModel.dependantType = type
        val list = view.findViewById<RecyclerView>(R.id.dependency_suggestion_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = viewModel.dependencyListAdapter
        // a search's result is shown while the whole list stays the one that later searches narrow
        viewModel.taskLinkSuggestionList.observe(viewLifecycleOwner) {
            viewModel.dependencyListAdapter.updateTaskSuggestionList(it, viewModel.fromFilter.value == true)
        }
        view.findViewById<EditText>(R.id.dependency_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke refilters the adapter with the whole current text.
                viewModel.dependencyListAdapter.filter.filter(s)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        view.findViewById<View>(R.id.dependency_done).setOnClickListener { viewModel.callAddDependancyApi(it, taskId) }
        // several tasks are added in one call, a single one is linked
        val onAdded = { result: String? ->
            if (result != "failure") {
                // A new list with the same tasks, so the parent doesn't hold the view model's own
                // list.
                val added = ArrayList(viewModel.selectedTasksList)
                // A DependencyListFragment parent only gets the tasks; a TaskDependencyFragment
                // gets them with the type, and this screen is then popped; any other parent gets
                // nothing.
                when (val parent = parentFragment) {
                    is DependencyListFragment -> parent.setTaskList(added)
                    is TaskDependencyFragment -> {
                        parent.setList(added, type, false)
                        onBackPress()
                    }
                }
            }
        }
        // A null response gives a null result, which is not "failure" and so counts as added.
        viewModel.addDependencyResponse.observe(viewLifecycleOwner) { onAdded(it?.result) }
        viewModel.addTaskLinkResponse.observe(viewLifecycleOwner) { onAdded(it?.result) }
        // Issued after the observers are attached, so the first result reaches the adapter.
        viewModel.callSearchTaskLinkApi(requireContext(), taskId, null)
    }

    fun onBackPress() {
        parentFragmentManager.popBackStack()
    }
}
