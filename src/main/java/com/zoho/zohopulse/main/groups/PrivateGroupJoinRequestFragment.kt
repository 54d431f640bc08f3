/*
 * A dialog that lets the user send a request to join a private group, or withdraw one already
 * sent, depending on the model's isRequested flag. newInstance supplies the PartitionMainModel and
 * a dismissal callback, and onViewCreated binds the model to the layout and wires up both buttons.
 * When the positive button is tapped, it checks the loadingData flag, network availability and a
 * non-empty id, then enqueues either the cancel call or the request call through Retrofit. A
 * "success" result flips isRequested on both the model and the binding. A "failure" result shows
 * the server's reason and logs an error event.
 */
package com.zoho.zohopulse.main.groups

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.databinding.PrivateGroupJoinRequestLayoutBinding
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.CancelGroupJoinRequest
import com.zoho.zohopulse.volley.RequestToJoinGroupModel
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrivateGroupJoinRequestFragment : DialogFragment() {
    lateinit var binding: PrivateGroupJoinRequestLayoutBinding
    /**
     * Set only by newInstance and shared by reference with the caller, so the isRequested changes
     * made here are seen by whoever passed it in. Every access goes through ?. because it is
     * nullable.
     */
    var partitionsStreamsMainModel:PartitionMainModel?=null
    /**
     * Also acts as an in-flight guard. Taps are ignored while it is true, so a second call cannot
     * be enqueued before a callback resets it to false.
     */
    val loadingData = MutableLiveData(false)
    /**
     * Created when the fragment instance is constructed, which gives one Retrofit service per
     * dialog instance.
     */
    private val apiInterface= APIClient.getRetrofit().create(ApiInterface::class.java)
    private lateinit var onDismissListener: OnDismissListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the dialog title bar and applies the dialog theme. It runs in onCreate because
        // the style must be set before the dialog itself is built.
        setStyle(STYLE_NO_TITLE,R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, because the DialogFragment attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.private_group_join_request_layout, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.partitionModel = partitionsStreamsMainModel
        // Bound separately from the model so the success callbacks can switch the button state by
        // setting this one variable.
        binding.isRequested = partitionsStreamsMainModel?.isRequested
        binding.negativeBtn.setOnClickListener {
            dismiss()
        }
        // Reset whenever the view is created, because the field outlives the view if the fragment
        // instance survives.
        loadingData.value = false
        // The fragment is the lifecycle owner here. Each change is copied into the binding's
        // isLoadingResult.
        loadingData.observe(this){
            binding.isLoadingResult=it
        }
        binding.positiveBtn.setOnClickListener {
            // Compared against false because value is Boolean?, so a null value also blocks the
            // click.
            if (loadingData.value==false) {
                if (NetworkUtil.isInternetavailable(requireContext())) {
                    // If the model's id is empty, no call is made and the else branch below logs
                    // "PartitionId is empty" instead.
                    if (!StringUtils.isEmpty(partitionsStreamsMainModel?.id)){
                        // True means a request is already pending, so the tap withdraws it. False
                        // or null sends a new request.
                        if (partitionsStreamsMainModel?.isRequested == true) {
                            loadingData.value = true
                            // Scoped to AppController's current scope id. Retrofit's Android
                            // executor delivers this callback on the main thread, so setting
                            // LiveData.value directly inside it is valid.
                            apiInterface.getCancelGroupJoinRequest(AppController.getInstance().currentScopeId,partitionsStreamsMainModel?.id!!).enqueue(object : Callback<CancelGroupJoinRequest> {
                                override fun onResponse(call: Call<CancelGroupJoinRequest>, response: Response<CancelGroupJoinRequest>) {
                                    // Cleared before any checks so the button works again whatever
                                    // the outcome. A non-2xx status or an empty body changes
                                    // nothing else.
                                    loadingData.value = false
                                    if (response.isSuccessful && response.body() != null) {
                                        // On failure, the model is converted to JSON for
                                        // APIErrorHandler, and then the server's reason is shown
                                        // as a toast.
                                        if (response.body()?.cancelGroupJoinRequest != null && response.body()?.cancelGroupJoinRequest!!.result == "failure") {
                                            val errorObject =
                                                UtilityFunctions.convertModelJsonObject(response.body()?.cancelGroupJoinRequest)
                                            APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(errorObject)
                                            CommonUtilUI.showToast(response.body()?.cancelGroupJoinRequest!!.reason?:getString(R.string.something_went_wrong))
                                            val jsonObject = JSONObject()
                                            jsonObject.put("ApiName", "cancelGroupJoinRequest")
                                            // For the logged reason, devReason takes priority over
                                            // reason. For example, devReason null and reason "x"
                                            // logs "x", and both null logs the generic string.
                                            jsonObject.put("reason", (response.body()?.cancelGroupJoinRequest!!.devReason?:response.body()?.cancelGroupJoinRequest!!.reason) ?: getString(R.string.something_went_wrong))
                                            JanalyticsUtil.trackEvent("Error", "GroupPrivateRequest", jsonObject)
                                        } else if (response.body()?.cancelGroupJoinRequest != null && response.body()?.cancelGroupJoinRequest!!.result == "success") {
                                            // Any result other than "success" or "failure" leaves
                                            // the requested state as it was.
                                            partitionsStreamsMainModel?.isRequested = false
                                            binding.isRequested = false
                                        }
                                    }
                                }

                                override fun onFailure( call: Call<CancelGroupJoinRequest>,t: Throwable) {
                                    loadingData.value = false
                                    // Guarded by isAdded because getString needs an attached
                                    // fragment, and the dialog may already be closed when the
                                    // failure arrives.
                                    if (isAdded) CommonUtilUI.showToast(getString(R.string.something_went_wrong))
                                    PrintStackTrack.printStackTrack(t)
                                }
                            })
                        } else {
                            loadingData.value = true
                            // Follows the same flow as the cancel branch, but on success it marks
                            // the group as requested.
                            apiInterface.getRequestToJoinGroup(AppController.getInstance().currentScopeId,partitionsStreamsMainModel?.id!!).enqueue(object : Callback<RequestToJoinGroupModel> {
                                override fun onResponse(call: Call<RequestToJoinGroupModel>, response: Response<RequestToJoinGroupModel>) {
                                    loadingData.value = false
                                    if (response.isSuccessful && response.body() != null) {
                                        if (response.body()?.requestToJoinGroup != null && response.body()?.requestToJoinGroup!!.result == "failure") {
                                            val errorObject = UtilityFunctions.convertModelJsonObject(response.body()?.requestToJoinGroup)
                                            APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(errorObject)
                                            CommonUtilUI.showToast(response.body()?.requestToJoinGroup!!.reason?:getString(R.string.something_went_wrong))
                                            val jsonObject = JSONObject()
                                            // The reason is chosen in the same order as for
                                            // cancel: devReason, then reason, then the generic
                                            // string.
                                            jsonObject.put("reason", (response.body()?.requestToJoinGroup!!.devReason?:response.body()?.requestToJoinGroup!!.reason) ?: getString(R.string.something_went_wrong))
                                            JanalyticsUtil.trackEvent("Error", "GroupPrivateRequest", jsonObject)
                                        } else if (response.body()?.requestToJoinGroup != null && response.body()?.requestToJoinGroup!!.result == "success") {
                                            // Both the shared model and the binding are updated,
                                            // so the dialog and the caller agree on the new state.
                                            partitionsStreamsMainModel?.isRequested = true
                                            binding.isRequested = true
                                        }
                                    }
                                }

                                override fun onFailure( call: Call<RequestToJoinGroupModel>, t: Throwable) {
                                    loadingData.value = false
                                    // Shows the generic message only while the fragment is
                                    // attached, and always prints the throwable.
                                    if (isAdded) CommonUtilUI.showToast(getString(R.string.something_went_wrong))
                                    PrintStackTrack.printStackTrack(t)
                                }
                            })

                        }
                    }else{
                        // Reached only when the id is empty. The event is logged under the
                        // requestToJoinGroup name whichever action was intended.
                        val jsonObject = JSONObject()
                        jsonObject.put("ApiName", "requestToJoinGroup")
                        jsonObject.put("reason", "PartitionId is empty")
                        JanalyticsUtil.trackEvent("Error", "GroupPrivateRequest", jsonObject)
                        CommonUtilUI.showToast(getString(R.string.something_went_wrong))
                    }
                } else {
                    // Checked before anything else, so no loading state is set when the device is
                    // offline.
                    CommonUtilUI.showToast(getString(R.string.network_not_available))
                }
            }
        }
    }


    /**
     * Both cancel and dismiss notify the listener. It is lateinit, so it is only notified once
     * set through newInstance.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (::onDismissListener.isInitialized) onDismissListener.onDismiss()
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (::onDismissListener.isInitialized) onDismissListener.onDismiss()
    }
    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Use this factory rather than the constructor. Without it, onDismissListener stays
         * uninitialized and cancel or dismiss notifies nobody.
         */
        fun newInstance(partitionMainModel: PartitionMainModel, onDismissListener: OnDismissListener): PrivateGroupJoinRequestFragment {
            val fragment = PrivateGroupJoinRequestFragment()
            fragment.partitionsStreamsMainModel= partitionMainModel
            fragment.onDismissListener= onDismissListener
            return fragment
        }
    }

    /**
     * A fun interface, so callers can pass a lambda to newInstance.
     */
    fun interface OnDismissListener {
        /**
         * Carries no result. The outcome can only be read from the isRequested field of the model
         * passed to newInstance, which this dialog changes in place.
         */
        fun onDismiss()
    }


}
