/*
 * Shows a searchable list of one task's dependencies, either predecessors or successors, and lets
 * the user add more or go back. The list comes from newInstance or the saved state and is pushed
 * into a fragment-scoped TaskDependencyViewModel in onViewCreated. An observer copies view model
 * changes back into tasksList and the binding. Adding opens AddTaskDependencyFragment in the
 * childFragment container, and setTaskList appends its picks and pops it. On back,
 * setDependentDetails hands the final list to the parent TaskDependencyFragment or to
 * ConnectSingleTaskActivity.
 */
package com.zoho.zohopulse.main.tasks.dependency

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.DependencyListFragmentBinding
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.viewutils.CustomEditText

class DependencyListFragment : Fragment() {

    lateinit var binding: DependencyListFragmentBinding
    /**
     * Must be set by newInstance or restored in onCreate before onViewCreated or
     * onSaveInstanceState reads it, or access throws UninitializedPropertyAccessException.
     */
    lateinit var tasksList: ArrayList<DependencyTaskModel>
    lateinit var viewModel: TaskDependencyViewModel
    /**
     * Free text: any value containing "predecessor" in any case, such as "Predecessors", selects
     * PREDECESSOR in onViewCreated; anything else, including empty, selects SUCCESSOR.
     */
    var listType: String = ""
    var taskId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            listType = savedInstanceState.getString("listType", listType)
            taskId = savedInstanceState.getString("taskId", taskId)
            savedInstanceState.getString("tasksList")?.let {
                // The anonymous TypeToken keeps the ArrayList<DependencyTaskModel> element type,
                // which generic erasure would otherwise lose, so Gson builds model objects rather
                // than maps.
                tasksList = Gson().fromJson(it, object : TypeToken<ArrayList<DependencyTaskModel>>() {}.type)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("listType", listType)
        outState.putString("taskId", taskId)
        // The list is written as Gson JSON because a Bundle cannot hold these models directly;
        // onCreate reverses this.
        outState.putString("tasksList", Gson().toJson(tasksList))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dependency_list_fragment,
                container,
                false
        )

        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model is shared only with this fragment's own
        // bindings.
        viewModel = ViewModelProvider(this).get(TaskDependencyViewModel::class.java)
        binding.backBtn.setOnClickListener {
            onBackPress()
        }
        // Tapping the background clears focus and hides the keyboard.
        binding.parentLayout.setOnClickListener(::onTouchOutside)
        binding.addTaskBtn.setOnClickListener {
            onTouchOutside(it)
            onAddTask(it, taskId)
        }
        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Shows the end clear icon only while text is present, then filters the list. Typing
            // "a" adds the close icon; deleting back to empty leaves only the search icon and
            // filters with empty text.
            override fun afterTextChanged(editable: Editable?) {
                if (editable?.length != null && editable.length > 0) {
                    context?.let {
                        binding.searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                (context?.let { it1 ->
                                    ContextCompat.getDrawable(
                                            it1, R.drawable.ic_search_toolbar_24px
                                    )
                                }),
                                null,
                                (context?.let { it1 ->
                                    ContextCompat.getDrawable(
                                            it1, R.drawable.ic_searchbar_close
                                    )
                                }),
                                null
                        )
                    }
                } else {
                    context?.let {
                        binding.searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                (context?.let { it1 ->
                                    ContextCompat.getDrawable(
                                            it1, R.drawable.ic_search_toolbar_24px
                                    )
                                }),
                                null,
                                null,
                                null
                        )
                    }
                }
                // Filtering runs only when the RecyclerView's adapter is a DependencyListAdapter;
                // otherwise typing changes only the icons.
                if (binding.dependencyListRecyclerview.adapter is DependencyListAdapter) {
                    (binding.dependencyListRecyclerview.adapter as DependencyListAdapter).filter.filter(
                            editable
                    )
                }
            }
        })

        // Clears the search text when the end (clear) drawable is tapped
        binding.searchView.setOnTouchListener(
                OnTouchListener { v, event ->
                    try {
                        // The view's screen position is needed to compare against the touch's
                        // rawX, which is in screen coordinates.
                        val location = IntArray(2)// Get the location of the view on the screen
                        v.getLocationOnScreen(location)
                        if (event.action == MotionEvent.ACTION_UP) {
                            // Index 2 of compoundDrawablesRelative is the end drawable, which is
                            // non-null only while afterTextChanged is showing the clear icon.
                            if ((v as CustomEditText).compoundDrawablesRelative[2] != null) {
                                // In RTL the end drawable sits on the left, so the hit zone runs
                                // from the view's left edge across padding, the icon width and an
                                // extra 16dp.
                                if (CommonUtils.isRTLLanguage()) {
                                    if (event.rawX <= location[0] + v.getPaddingEnd() + (v as CustomEditText).compoundDrawablesRelative[2].bounds.width() + Utils.int2dp(
                                                    v.context,
                                                    16
                                            )
                                    ) {
                                        binding.searchView.setText("")
                                    }
                                } else {
                                    // In LTR the hit zone is the icon's width measured back from
                                    // the view's right edge.
                                    if (event.rawX >= v.getRight() - (v as CustomEditText).compoundDrawablesRelative[2].bounds.width()
                                    ) {
                                        binding.searchView.setText("")
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Errors such as a failed CustomEditText cast are logged and ignored, so a
                        // bad touch never crashes the screen.
                        PrintStackTrack.printStackTrack(e)
                    }
                    // Returning false lets the EditText still handle the touch, for cursor
                    // placement and focus.
                    false
                }
        )

        // tasksList is set through newInstance, or restored from the saved state. The view model's
        // list is replaced each time the view is created.
        this.viewModel.tasksList.value = this.tasksList
        // The contains check already covers the equals case.
        this.viewModel.listType.value =
                if (listType.contains("predecessor", true) || listType.equals(
                                "predecessor",
                                true
                        )
                ) {
                    TaskDependencyViewModel.DependantType.PREDECESSOR
                } else {
                    TaskDependencyViewModel.DependantType.SUCCESSOR
                }
        // Tied to the view lifecycle so it stops with the view; it keeps tasksList current so
        // saved state includes added tasks.
        this.viewModel.tasksList.observe(viewLifecycleOwner) {
            this.tasksList = it
            binding.list = this.tasksList
        }

        binding.taskId = taskId

        binding.viewmodel = this.viewModel

        // LiveData observers deliver only once the view is started, so the list is bound directly
        // here for the first layout.
        binding.list = this.tasksList
    }

    private fun onTouchOutside(view: View) {
        // Clears focus from whichever view holds it in the activity, not only the search box.
        val currentFocus = activity?.currentFocus
        currentFocus?.clearFocus()
        CommonUtilUI.hideKeyboardUsingView(activity, binding.searchView)
    }

    /**
     * The dependency type is PREDECESSOR when the clicked view's tag is that enum or its id is
     * predecessor_add_tasks, otherwise SUCCESSOR.
     */
    private fun onAddTask(view: View, taskId: String) {
        if (view.context is AppCompatActivity) {
            val ftrans: FragmentTransaction =
                    childFragmentManager.beginTransaction()
            // The child container is made visible before the add screen is placed in it;
            // setTaskList hides it again.
            binding.childFragment.visibility = View.VISIBLE
            val fragment: Fragment =
                    AddTaskDependencyFragment.newInstance(
                            taskId,
                            if ((view.tag != null && view.tag == TaskDependencyViewModel.DependantType.PREDECESSOR) || view.id == R.id.predecessor_add_tasks) TaskDependencyViewModel.DependantType.PREDECESSOR else TaskDependencyViewModel.DependantType.SUCCESSOR
                    )
            // The add screen goes on the child back stack so it can be popped by setTaskList or
            // detected by onBackPress.
            ftrans.add(binding.childFragment.id, fragment).addToBackStack(null).commit()
        }
    }

    /**
     * Called with tasks picked on the add screen. They are appended to the view model's current
     * list, or to a new list when none is set; reassigning the value triggers the observer to
     * rebind.
     */
    fun setTaskList(list: ArrayList<DependencyTaskModel>) {
        // set task list
        if (this.viewModel != null) {
            val tempList =
                    (this.viewModel.tasksList.value) ?: kotlin.run { ArrayList<DependencyTaskModel>() }
            tempList.addAll(list)
            this.viewModel.tasksList.value = tempList
        }
        binding.childFragment.visibility = View.GONE
        // Pops the add screen that onAddTask pushed onto the child back stack.
        this@DependencyListFragment.childFragmentManager.popBackStack()
    }

    /**
     * Hands the list back depending on where this fragment sits. Without a parent, an open add
     * screen gets the back press instead. When no add screen is open, the list and type go to
     * ConnectSingleTaskActivity. With a TaskDependencyFragment parent, it receives the list.
     */
    fun setDependentDetails() {
        // set dependent details
        if (this.parentFragment == null) {
            // A back-stack entry means the add screen is showing, so it handles the back press and
            // this list stays open.
            if (this.childFragmentManager.backStackEntryCount > 0) {
                val fragment =
                        this.childFragmentManager.findFragmentById(binding.childFragment.id)
                if (fragment is AddTaskDependencyFragment) {
                    fragment.onBackPress()
                }
            } else {
                // The !! on the fragment in R.id.content throws if that container is empty.
                if (this.activity is ConnectSingleTaskActivity) {
                    (this.activity as ConnectSingleTaskActivity).setDependentDetails(
                            this.viewModel.tasksList.value!!,
                            (this.viewModel.listType.value as TaskDependencyViewModel.DependantType),
                            false
                    )
                    val ftrans = (this.activity as ConnectSingleTaskActivity).supportFragmentManager.beginTransaction()
                    ftrans.remove(
                            (this.activity as ConnectSingleTaskActivity).supportFragmentManager.findFragmentById(
                                    R.id.content
                            )!!
                    ).commit()
                }
            }
        } else {
            if (this.parentFragment != null && this.parentFragment is TaskDependencyFragment) {
                (this.parentFragment as TaskDependencyFragment).setList(
                        this.viewModel.tasksList.value ?: ArrayList(),
                        (this.viewModel.listType.value as TaskDependencyViewModel.DependantType),
                        false
                )
            }
        }
    }

    fun onBackPress() {
        // Worked out before setDependentDetails runs, because the child's back handling there may
        // change the back stack count.
        val addScreenOpen = this.parentFragment == null && this.childFragmentManager.backStackEntryCount > 0
        this.setDependentDetails()
        // With the add screen open, only that screen is closed; this list stays.
        if (addScreenOpen) return

        // Unless nested in a TaskDependencyFragment, the fragment in the activity's R.id.content
        // is removed to leave the screen.
        if (this.parentFragment == null || (this.parentFragment != null && (this.parentFragment !is TaskDependencyFragment))) {
            if (this.activity is ConnectSingleTaskActivity) {
                val ftrans = (this.activity as ConnectSingleTaskActivity).supportFragmentManager.beginTransaction()
                ftrans.remove(
                        (this.activity as ConnectSingleTaskActivity).supportFragmentManager.findFragmentById(
                                R.id.content
                        )!!
                ).commit()
            }
        }
    }

    companion object {
        /**
         * Fields are set directly and kept in the saved state, so an instance recreated by the
         * system gets them back in onCreate.
         */
        fun newInstance(
                tasksList: ArrayList<DependencyTaskModel>,
                listType: String,
                taskId: String
        ): DependencyListFragment {
            val fragment = DependencyListFragment()
            fragment.listType = listType
            fragment.tasksList = tasksList
            fragment.taskId = taskId
            return fragment
        }
    }

}
