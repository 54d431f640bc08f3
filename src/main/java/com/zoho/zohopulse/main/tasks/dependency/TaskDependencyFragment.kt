/*
 * Hosts a task's predecessor and successor dependency lists and opens child screens that add tasks
 * or show the full list. The lists live in dependencyLinkModel, which the factory seeds, saved
 * state restores, view-model observers refresh and setList replaces. The same lists are also
 * pushed into the data binding. Add and see-more screens are stacked in the childFragment
 * container on the child back stack. setList closes the current child screen with a back-stack
 * pop. The lists go back to ConnectSingleTaskActivity through setDependentDetails before the back
 * button leaves.
 */
package com.zoho.zohopulse.main.tasks.dependency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.TaskDependencyFragmentBinding
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import java.lang.reflect.Type
import org.json.JSONArray

class TaskDependencyFragment : Fragment() {

    lateinit var viewModel: TaskDependencyViewModel
    lateinit var taskDependencyFragmentBinding: TaskDependencyFragmentBinding
    var dependencyLinkModel: DependencyTaskModels.TaskDependencyLinkModel? = null
    var taskId = ""

    companion object {
        /**
         * Sets fields directly instead of using arguments, so onCreate restores them from the
         * saved-state bundle after recreation.
         */
        fun newInstance(model: DependencyTaskModels.TaskDependencyLinkModel?, taskId: String): TaskDependencyFragment {
            val fragment = TaskDependencyFragment()
            fragment.dependencyLinkModel = model
            fragment.taskId = taskId
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            taskId = savedInstanceState.getString("taskId", taskId)
            savedInstanceState.getString("dependencyLinkModel")?.let {
                // The model survives recreation as a Gson JSON string written by
                // onSaveInstanceState under the same key.
                dependencyLinkModel = Gson().fromJson(it, DependencyTaskModels.TaskDependencyLinkModel::class.java)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("taskId", taskId)
        outState.putString("dependencyLinkModel", Gson().toJson(dependencyLinkModel))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        taskDependencyFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.task_dependency_fragment, container, false)
        return taskDependencyFragmentBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it outlives view recreation but not the
        // fragment itself.
        viewModel = ViewModelProvider(this).get(TaskDependencyViewModel::class.java)
        taskDependencyFragmentBinding.predecessorAddTasks.setOnClickListener{ onAddTask(it, taskId)}
        taskDependencyFragmentBinding.successorAddTasks.setOnClickListener { onAddTask(it, taskId) }
        taskDependencyFragmentBinding.predecessorMoreList.setOnClickListener { onSeeMoreTask(it, taskId) }
        taskDependencyFragmentBinding.successorMoreList.setOnClickListener { onSeeMoreTask(it, taskId) }
        taskDependencyFragmentBinding.viewmodel = viewModel
        taskDependencyFragmentBinding.parentList = dependencyLinkModel?.parent
        taskDependencyFragmentBinding.childList = dependencyLinkModel?.child
        taskDependencyFragmentBinding.taskId = taskId
        taskDependencyFragmentBinding.backBtn.setOnClickListener{
            onBackpress()
        }
        // Each emission updates both the binding and the model, so saved state and
        // setDependentDetails see the latest lists.
        viewModel.parentList.observe(viewLifecycleOwner, Observer {
            taskDependencyFragmentBinding.parentList = it
            dependencyLinkModel?.parent = it
        })
        viewModel.childList.observe(viewLifecycleOwner, Observer {
            taskDependencyFragmentBinding.childList = it
            dependencyLinkModel?.child = it
        })

    }

    private fun onAddTask(view: View, taskId: String){
        if (view.context is AppCompatActivity) {
            val transaction = childFragmentManager.beginTransaction()
            taskDependencyFragmentBinding.childFragment.visibility = View.VISIBLE
            // Operator precedence groups this as (tag set and equal to PREDECESSOR) or the
            // predecessor button's id; every other click, including the successor button, yields
            // SUCCESSOR.
            val type = if(view.getTag() != null && view.getTag() == TaskDependencyViewModel.DependantType.PREDECESSOR || view.id == R.id.predecessor_add_tasks)
                            TaskDependencyViewModel.DependantType.PREDECESSOR
                        else TaskDependencyViewModel.DependantType.SUCCESSOR

            val fragment = AddTaskDependencyFragment.newInstance(taskId, type)
            // Each add stacks on the child back stack, so a back press or setList's popBackStack
            // removes it.
            transaction.add(taskDependencyFragmentBinding.childFragment.id, fragment).addToBackStack(null)
            transaction.commit()
        }
    }

    private fun onSeeMoreTask(view: View, taskId: String){
        if (view.context is AppCompatActivity) {
            val transaction = childFragmentManager.beginTransaction()
            taskDependencyFragmentBinding.childFragment.visibility = View.VISIBLE
            var list: ArrayList<DependencyTaskModels.DependencyTaskModel>
            // Expects the model and the chosen list to be present here, since both are
            // dereferenced with !!.
            if(view.id == R.id.predecessor_more_list)
                list = dependencyLinkModel?.parent!!
            else list = dependencyLinkModel?.child!!
            // Passes a copy, so edits in the list screen do not touch dependencyLinkModel until
            // setList applies them.
            val fragment = DependencyListFragment.newInstance(getListValuesFromGson(list),
                                        if(view.id == R.id.predecessor_more_list) "predecessor" else "successor", taskId)
            transaction.add(taskDependencyFragmentBinding.childFragment.id, fragment).addToBackStack(null)
            transaction.commit()
        }
    }

    // Deep-copies the list by round-tripping it through JSON
    fun getListValuesFromGson(list : ArrayList<DependencyTaskModels.DependencyTaskModel>?): ArrayList<DependencyTaskModels.DependencyTaskModel> {
        val gson = Gson()
        val type : Type = object : TypeToken<ArrayList<DependencyTaskModels.DependencyTaskModel>>() {}.getType()
        var copiedList : ArrayList<DependencyTaskModels.DependencyTaskModel>  = ArrayList()
         // Null or empty input returns a fresh empty list rather than serialising anything.
         if (list != null && list.size > 0) {
                val jsonArray = JSONArray(gson.toJson(list))
                 copiedList = gson.fromJson(jsonArray.toString(), type)
         }
         return  copiedList
    }

    /**
     * Merges a list returned from a child screen into one side of the model, then closes the child
     * screen. With isClearList set, updatedList starts as a copy of the current side and the
     * incoming items are appended. Otherwise it is just the incoming items.
     */
    fun setList(list: ArrayList<DependencyTaskModels.DependencyTaskModel>, dependantType: TaskDependencyViewModel.DependantType, isClearList: Boolean){
        if(dependencyLinkModel == null){
            dependencyLinkModel = DependencyTaskModels.TaskDependencyLinkModel()
        }
        var updatedList : ArrayList<DependencyTaskModels.DependencyTaskModel> = ArrayList()

        if(dependantType == TaskDependencyViewModel.DependantType.PREDECESSOR){

           if(isClearList){
               val currentList = dependencyLinkModel?.parent
               if(currentList != null)
                   updatedList = getListValuesFromGson(currentList)
           }

            // A copy is used because retainAll below mutates it, and the model's own list must
            // stay intact.
            val currentDbList = getListValuesFromGson(dependencyLinkModel?.parent)
            var hasChanged = false
            if(currentDbList.isNotEmpty() && (isClearList && list.isEmpty() || !isClearList && list.size != currentDbList.size)){
                    hasChanged = true
            }
            else
                if(currentDbList.isNotEmpty() && !currentDbList.retainAll(list.toSet())) {
                    hasChanged = true
                }

            if(list.size > 0) {
                updatedList.addAll(list)
            }

            // Without clearing, a change counts only at equal sizes. Current [A,B] with [A,B]
            // keeps the old list. [A,C] removes B, so the list is replaced. [A] differs in size,
            // so it is also replaced.
            var hasListChanged = if(!isClearList && dependencyLinkModel?.parent != null && list.size  == dependencyLinkModel?.parent?.size) hasChanged else false
            // With clearing, an empty incoming list against a non-empty current side, or one
            // containing every current item, leaves the model untouched.
            if(isClearList) hasListChanged = hasChanged

            if(!hasListChanged) {
                dependencyLinkModel?.parent = updatedList
                taskDependencyFragmentBinding.parentList = updatedList
            }
        }
        else if(dependantType == TaskDependencyViewModel.DependantType.SUCCESSOR){

            if(isClearList){
                val currentList = dependencyLinkModel?.child
                if(currentList != null)
                    updatedList = getListValuesFromGson(currentList)
            }

            val currentDbList = getListValuesFromGson(dependencyLinkModel?.child)
            var hasChanged = false
            // Unlike the predecessor branch there is no size test here, but the equal-size
            // condition below gives the same outcome when not clearing.
            if(currentDbList.isNotEmpty() && (isClearList && list.isEmpty()))
                    hasChanged = true
                else if(currentDbList.isNotEmpty() && !currentDbList.retainAll(list.toSet())){
                    hasChanged = true
            }

            if(list.size > 0) {
                updatedList.addAll(list)
            }
            var hasListChanged = if(!isClearList && dependencyLinkModel?.child != null && list.size  == dependencyLinkModel?.child?.size) hasChanged else false
            if(isClearList) hasListChanged = hasChanged

            if(!hasListChanged) {
                dependencyLinkModel?.child = updatedList
                taskDependencyFragmentBinding.childList = updatedList
            }

        }
        // Runs whatever the outcome, hiding the container and removing the top child screen.
        taskDependencyFragmentBinding.childFragment.visibility = View.GONE
        childFragmentManager.popBackStack()
    }

    /**
     * Substitutes empty lists for missing sides and sends both to the activity with false as the
     * third argument.
     */
    fun setDependentDetails(){
        val activity = getActivity()
        if(activity is ConnectSingleTaskActivity){
            val parent = if(dependencyLinkModel?.parent != null) dependencyLinkModel?.parent else ArrayList()
            activity.setDependentDetails(parent!!, TaskDependencyViewModel.DependantType.PREDECESSOR, false)
            val child = if(dependencyLinkModel?.child != null) dependencyLinkModel?.child else ArrayList()
            activity.setDependentDetails(child!!, TaskDependencyViewModel.DependantType.SUCCESSOR, false)
        }
    }

    private fun onBackpress() {
        val activity = getActivity()
        if(activity is ConnectSingleTaskActivity){
            // Lists are handed over before the activity handles the back press, so it receives the
            // latest state.
            setDependentDetails()
            activity.onBackPressed()
        }
    }

    /**
     * Forwards a back press to whichever child screen currently occupies the container; does
     * nothing when the child back stack is empty.
     */
    fun backFromChildFragment(){
        if (childFragmentManager != null && childFragmentManager.backStackEntryCount > 0) {
            val fragment = childFragmentManager.findFragmentById(taskDependencyFragmentBinding.childFragment.id)
            if (fragment is DependencyListFragment) {
                fragment.onBackPress()
            }
            if (fragment is AddTaskDependencyFragment) {
                fragment.onBackPress()
            }
        }
    }
}
