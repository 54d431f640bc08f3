/*
 * Runs the screen for creating a new group, where the user types a title, may attach a group
 * image, and taps create to have the view model build the group. A picked image goes through
 * cropPic, which adds a ProfileUploadFragment with this activity as its callback; the upload
 * callbacks below then update the spinner and store the server's file id in fileId, which
 * createGroup later receives. isUploadStarted and profileUploadFlag are shared by the create
 * button, back handling and the upload callbacks. Together they block creating and leaving while
 * an upload is in flight. Activity results either route a picked image URI into cropPic or push a
 * member count JSON into the view model.
 */
package com.zoho.zohopulse.main.groups.create

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.EmptyCallback
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.databinding.CreateGroupLayoutBinding
import com.zoho.zohopulse.fileupload.ProfileUploadFragment
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil
import com.zoho.zohopulse.viewutils.AttachmentOptionBottomSheet
import com.zoho.zohopulse.volley.AppController

import java.io.File

import org.json.JSONObject

class CreateGroupActivity : ParentActivity(), GalleryMethodCallback{
    lateinit var binding : CreateGroupLayoutBinding
    lateinit var groupViewModel: CreateGroupViewModel
    private var attachmentBottomSheetDialogFragment: AttachmentOptionBottomSheet? = null
    /**
     * True when no upload is pending. onUploadStarted sets it false, and completion or error sets
     * it back to true. isUploadStarted true with this false means an upload is running.
     */
    private var profileUploadFlag = true
    /**
     * Holds the first entry of the server's uploadedFiles array. It stays null until an upload
     * succeeds and is passed as-is to createGroup.
     */
    private var fileId: String? = null
    private var isUploadStarted =false

    /**
     * Local path of the last picked image, set in cropPic and read in setCompleteStatus to show
     * the uploaded picture from disk.
     */
    private var groupImageurl = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.create_group_layout, parentContainer, true)
        setSupportActionBar(binding.toolBar.toolBar)
        binding.toolBar.toolbarTitle.text = getString(R.string.new_group)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolBar.createActionText.visibility = View.VISIBLE
        binding.toolBar.createActionText.text = getString(R.string.create)
        // Starts the bound upload progress at zero before any upload reports.
        binding.progress=0
        setViewModel()
        // Leaves no access option selected when the screen opens.
        binding.accessRadioGroup?.clearCheck()
        // The layout's canShowAllHands flag comes from the scope-admin preference and is false
        // when the preference is missing.
        binding.setCanShowAllHands(
            getSharedPreferences(
                PreferenceConstants.PREFS_FILE_NAME,
                MODE_PRIVATE
            ).getBoolean(PreferenceConstants.IS_SCOPE_ADMIN_PREFS, false))
        setListeners()

    }

    /**
     * Seeds groupModel with a private PartitionMainModel before attaching observers, so the first
     * emission binds a non-null item to the layout.
     */
    private fun setViewModel() {
        groupViewModel = ViewModelProvider(this).get(CreateGroupViewModel::class.java)
        groupViewModel.apply {
            val model = PartitionMainModel()
            model.isPrivate = true
            groupModel.value = model
            // Only switches toolbarClickText to the enabled color when the name is non-empty.
            // Nothing here turns it back to the disabled color.
            groupModel.observe(this@CreateGroupActivity){
                binding.item = it
                if (!StringUtils.isEmpty(it?.name))
                    binding.toolBar.toolbarClickText.setTextColor(ContextCompat.getColor(this@CreateGroupActivity, R.color.create_action_enable_text_color))
            }
            isLoading.observe(this@CreateGroupActivity){
                binding.isLoading =it
            }
            // The else belongs to the inner if, so the generic message shows only when isError is
            // true and errorMsg is empty. A false or null isError shows nothing.
            isError.observe(this@CreateGroupActivity){
                if (it == true)
                if (!StringUtils.isEmpty(errorMsg.value)){
                    CommonUtilUI.showToast(errorMsg.value)
                }else
                    CommonUtilUI.showToast(getString(R.string.something_went_wrong))
            }
            // Updates to countObject, including those set from onActivityResult, are handled by
            // CountObjectObserver.
            countObject.observe(this@CreateGroupActivity, CountObjectObserver(groupViewModel,this@CreateGroupActivity))

            binding.viewmodel = this@CreateGroupActivity.groupViewModel
        }

    }

    private fun setListeners() {
        val activity = this@CreateGroupActivity
        binding.titleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only recolors the create action by whether the title has text. The click handler
            // still checks the model's name on its own.
            override fun afterTextChanged(s: Editable?) {
                if (s!=null&&s.length>0)
                    binding.toolBar.createActionText.setTextColor(ContextCompat.getColor(this@CreateGroupActivity, R.color.create_action_enable_text_color))
                else
                    binding.toolBar.createActionText.setTextColor(ContextCompat.getColor(this@CreateGroupActivity, R.color.create_action_text_color))
            }
        })
        // Checks run in order: a running upload shows a toast, then an empty name shows a toast.
        // Otherwise createGroup runs only when isLoading holds false, so a null isLoading also
        // blocks it.
        binding.toolBar.createActionText.setOnClickListener {
            CommonUtilUI.hideKeyboard(activity)
            if(isUploadStarted && !profileUploadFlag){
                CommonUtilUI.showToast(getString(R.string.image_upload_progress_msg))
            }else {
                // Reads the name from the view model's model, not from the text field, and falls
                // back to empty when the model or name is null.
                val text = groupViewModel.groupModel.value?.name?:""
                if (text.isEmpty())
                    CommonUtilUI.showToast(getString(R.string.title_needed))
                else if (groupViewModel.isLoading.value == false && (!isUploadStarted || profileUploadFlag)) {
                    // isLoading is set before the call so repeated taps fail the isLoading check
                    // until the view model clears it.
                    groupViewModel.isLoading.value = true
                    groupViewModel.createGroup(this@CreateGroupActivity, fileId)
                }
            }
        }

        // Creates the bottom sheet once and reuses it afterwards. Each tap toggles it, dismissing
        // it when it is visible and showing it otherwise.
        binding.imgSelector.setOnClickListener {
            if (attachmentBottomSheetDialogFragment == null) {
                attachmentBottomSheetDialogFragment = AttachmentOptionBottomSheet.newInstance(
                    binding.groupImg,
                    activity,
                    AttachmentOptionBottomSheet.FileType.IMAGE
                )
            }
            if (attachmentBottomSheetDialogFragment != null && (attachmentBottomSheetDialogFragment!!.isVisible))
                attachmentBottomSheetDialogFragment?.dismiss()
            else
                attachmentBottomSheetDialogFragment?.show(
                    supportFragmentManager,
                    CreateGroupActivity::class.java.name
                )
        }

    }

    /**
     * With any typed title, the user must confirm the discard first. Without a title the screen
     * closes at once. Both paths set RESULT_CANCELED and use the same exit animation.
     */
    private fun backPressAction(){
        if ((binding.titleEditText.text?.length ?: 0) > 0) {
            val msg: String = resources.getString(R.string.alert_msg)
            //Launching discard entry Alert dialog box here using CommonUtils class
            CommonUtils.showAlertDialog(this, msg, null, getString(R.string.yes), getString(R.string.dialog_button_cancel), false, object : AlertDialogCallback {
                override fun positiveCallback() {
                    try {
                        setResult(RESULT_CANCELED)
                        overridePendingTransition(
                            R.anim.activity_exit_to_right,
                            R.anim.no_anim
                        )
                        finish()

                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun negativeCallback() {}
            })
        }else{
            setResult(RESULT_CANCELED)
            overridePendingTransition(
                R.anim.activity_exit_to_right,
                R.anim.no_anim
            )
            finish()
        }

    }
    /**
     * Dismisses the sheet first. After an upload has started, leaving is allowed only once it has
     * finished or failed. In that case currentScopeId is reset to scopeID, and the app goes home
     * when there is no entry in the stack. While an upload is running, only a toast is shown.
     */
    override fun onBackPressed() {
        try {
            collapseBottomSheet()

            if(isUploadStarted) {
                if (profileUploadFlag) {
                    AppController.getInstance().currentScopeId=AppController.getInstance().scopeID
                    if (!CommonUtils.hasAnyEntryInStack(this)) {
                        CommonUtils.redirectToHome(this)
                        finish()
                    } else
                        backPressAction()
                } else {
                    CommonUtilUI.showToast(resources.getString(R.string.image_upload_progress_msg))
                }
            }
            else
                backPressAction()


        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun collapseBottomSheet() {
        try {
            attachmentBottomSheetDialogFragment?.dismiss()
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * An empty or null path shows the no_grp placeholder directly. Otherwise the image loads with
     * no_grp as both placeholder and error fallback.
     */
    private fun setGroupLogo(filePath:String?) {
        try {
            if(!StringUtils.isEmpty(filePath)) {
                ApiUtils.setBitmapImage(
                    filePath, binding!!.groupImg,
                    R.drawable.no_grp,
                    R.drawable.no_grp,
                    false, object : EmptyCallback {
                        override fun onError() {
                            binding.groupImg.setImageResource(R.drawable.no_grp)
                        }

                        override fun onSuccess() {}
                    }, true
                )
            }else
                binding.groupImg.setImageResource(R.drawable.no_grp)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun cropPic(uri: String?,requestCode:Int){
        // groupImageurl is updated even when the size check below rejects the file.
        val tempImagePath = AttachmentHelperUtil.getPath(this, Uri.parse(uri))
        groupImageurl = tempImagePath

        // Files that fail the 10 MB check add no upload fragment, so no upload starts and the
        // flags stay unchanged.
        if (!CommonUtils.checkSizeGreaterThan10Mb(tempImagePath,10)) {

            val fragmentManager = this.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // The fragment is added over R.id.content with this activity as its callback, which
            // ties the upload callbacks below to this screen.
            fragmentTransaction.add(
                R.id.content,
                ProfileUploadFragment.newInstance(
                    groupImageurl,
                    requestCode,
                    null,
                    false,
                    uri,
                    this
                )
            )
            fragmentTransaction.commit()


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // The sheet is dismissed on every result, whatever the request code or result code.
            attachmentBottomSheetDialogFragment?.dismiss()
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    2 -> {
                    // For request code 2, the adapter's captured image URI takes priority over any
                    // URI in the returned intent.
                    if (attachmentBottomSheetDialogFragment?.adapter?.currentCapturedImageUri != null) {
                        cropPic(attachmentBottomSheetDialogFragment?.adapter?.currentCapturedImageUri.toString(), requestCode)
                    }else if (data != null && data.data != null) {
                        cropPic(data.data.toString(), requestCode)
                    }
                    }
                    1 -> {
                        // Codes 1 and 3 read data with !!, so a null intent throws. The outer
                        // catch logs it and no image is processed.
                        if (data!!.data != null) {
                            cropPic(data.data.toString(), requestCode)
                        }
                    }

                    3 -> if (data!!.data != null) {
                        cropPic(data.data.toString(), requestCode)
                    }
                }
            }
            // This check does not depend on resultCode. A countObject extra is parsed and pushed
            // into the view model, and a parse failure is only logged.
            if (requestCode == groupViewModel.addMemberToGroup &&  data!=null&&data.hasExtra("countObject")){
                try {
                    groupViewModel.countObject.value=JSONObject(data.getStringExtra("countObject")!!)
                }catch (ex:java.lang.Exception){
                    PrintStackTrack.printStackTrack(ex)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun setProgress(uploadId: String, progress: Int, fileNo: Int) {
        // Progress may arrive off the main thread, so the binding is updated through
        // runOnUiThread.
        runOnUiThread { binding.progress = progress }

    }
    private fun setIsProfileImageUploaded(isUploadFlag:Boolean){
        this.profileUploadFlag=isUploadFlag
    }

    /**
     * Shows the spinner and marks an upload as started and pending. Both flags are set
     * immediately, not inside the UI-thread block, so create and back are blocked right away.
     */
    override fun onUploadStarted() {
        runOnUiThread {
            binding.groupImgProgress.visibility= View.VISIBLE
        }
        isUploadStarted =true
        setIsProfileImageUploaded(false)
    }

    /**
     * These three open actions go through the sheet's adapter and do nothing if the sheet has
     * never been created.
     */
    override fun openCamera() {
        attachmentBottomSheetDialogFragment?.adapter?.openCamera()
    }

    override fun openGallery() {
        attachmentBottomSheetDialogFragment?.adapter?.openGallery(false)
    }

    override fun openFolder() {
        attachmentBottomSheetDialogFragment?.adapter?.openFolder(false)
    }

    /**
     * Hides the spinner, shows the error toast and marks the upload as done so create and back
     * work again. fileId keeps any earlier value, and isUploadStarted stays true.
     */
    override fun onErrorUploadFile(uploadId: String, exception: Exception, serverResponseCode: Int) {
        runOnUiThread {
            attachmentBottomSheetDialogFragment?.dismiss()
            binding.groupImgProgress.visibility= View.GONE
            CommonUtilUI.showToast(resources.getString(R.string.error_upload))//Only a toast message will be displayed for the errors happened during uploads
            setIsProfileImageUploaded(true)
        }
    }

    override fun setCompleteStatus(uploadId: String, statusCode: Int, serverResponseMessage: String, fileNo: Int) {
        runOnUiThread {
            try {
                // The server response is parsed when it is non-empty, or when the first upload
                // model has no sdcardPath. Otherwise only the local picture is shown and the
                // upload is treated as finished.
                if (!StringUtils.isEmpty(serverResponseMessage)||attachmentBottomSheetDialogFragment?.adapter?.imageUploadModelArray?.get(0)?.sdcardPath==null){
                    attachmentBottomSheetDialogFragment?.dismiss()
                // An empty message that reaches this branch makes JSONObject throw, and the catch
                // below then hides the spinner and unblocks the screen.
                val responseObject = JSONObject(serverResponseMessage)
                binding.groupImgProgress.visibility = View.GONE
                    // Expects uploadFiles.uploadedFiles. For example,
                    // {"uploadFiles":{"uploadedFiles":["abc"]}} sets fileId to "abc".
                    val uploadFiles:JSONObject=responseObject.getJSONObject("uploadFiles")
                    if(uploadFiles.getJSONArray("uploadedFiles").length()>0){
                        val fileObject: String  = uploadFiles.getJSONArray("uploadedFiles")[0].toString()
                        fileId = fileObject
                        CommonUtilUI.showToast(resources.getString(R.string.group_image_upload_compete))
                        // The picture is shown from the local copy at groupImageurl. If that file
                        // is gone, the placeholder is shown while fileId keeps the uploaded id.
                        val file = File(groupImageurl)
                        if (file.exists() ) {
                            binding.groupImg.setImageURI(Uri.parse(file.absolutePath))
                        } else {
                            CommonUtilUI.showToast(resources.getString(R.string.error_upload))
                            setGroupLogo("")
                        }


                    }else {
                        CommonUtilUI.showToast(resources.getString(R.string.error_upload))
                        setGroupLogo("")
                    }
                    setIsProfileImageUploaded(true)
            }else{
                // In this branch no fileId is set. Only the local sdcardPath of the first upload
                // model is displayed.
                setGroupLogo(attachmentBottomSheetDialogFragment?.adapter?.imageUploadModelArray?.get(0)?.sdcardPath)
                binding.groupImgProgress.visibility = View.GONE
                setIsProfileImageUploaded(true)
                }
                // Runs after either branch so the sheet never stays open after completion.
                collapseBottomSheet()
            } catch (e: Exception) {
                // Any failure still hides the spinner and clears the pending flag so the user is
                // not left blocked.
                PrintStackTrack.printStackTrack(e)
                binding.groupImgProgress.visibility = View.GONE
                setIsProfileImageUploaded(true)
            }
        }
    }

    /**
     * Code 2 needs three grants before the camera opens, while codes 1 and 3 need two grants each.
     * A shorter result array throws on indexing, which the catch logs, and nothing opens.
     */
    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantedResults: IntArray) {
        try {
            when (requestCode) {
                2 -> {
                    if ((grantedResults[0] == PackageManager.PERMISSION_GRANTED)&& (grantedResults[1] == PackageManager.PERMISSION_GRANTED)&& (grantedResults[2] == PackageManager.PERMISSION_GRANTED)) {
                        attachmentBottomSheetDialogFragment?.adapter?.openCamera()
                    } else {
                        CommonUtilUI.showToast(resources.getString(R.string.permission_not_granted))
                    }
                }

                1 -> {
                    if ((grantedResults[0] == PackageManager.PERMISSION_GRANTED)&& (grantedResults[1] == PackageManager.PERMISSION_GRANTED)) {
                        attachmentBottomSheetDialogFragment?.adapter?.openFolder(false)
                    } else {
                        CommonUtilUI.showToast(resources.getString(R.string.permission_not_granted))
                    }
                }

                3 -> {
                    if ((grantedResults[0] == PackageManager.PERMISSION_GRANTED)&& (grantedResults[1] == PackageManager.PERMISSION_GRANTED)) {
                        attachmentBottomSheetDialogFragment?.adapter?.openGallery(false)
                    } else {
                        CommonUtilUI.showToast(resources.getString(R.string.permission_not_granted))
                    }
                }

                else -> {
                    super.onRequestPermissionsResult(requestCode, permissions, grantedResults)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed, so the same upload and discard rules
        // apply before the super result is returned.
        if(item.itemId==android.R.id.home){
            onBackPressed()
        }
      return super.onOptionsItemSelected(item)
    }


}
