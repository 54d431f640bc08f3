/*
 * A dialog fragment that lists gallery items to attach to a given view. newInstance sets the
 * target view, the callback and the file type. onCreateView inflates the data-bound layout, and
 * onViewCreated then gives the list a vertical layout and a GalleryRecAdapter. The adapter is
 * built only when the target view is an ImageView.
 */
package com.zoho.zohopulse.viewutils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.databinding.FragmentAttachmentOptionBottomSheetBinding

class AttachmentOptionBottomSheet : DialogFragment(){
    lateinit var binding: FragmentAttachmentOptionBottomSheetBinding

    lateinit var attachmentItemType: FileType

    lateinit var imageSetView: View

    lateinit var galleryMethodCallback: GalleryMethodCallback

    lateinit var adapter: GalleryRecAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_attachment_option_bottom_sheet, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system (a turn, a restored process), the sheet lacks what newInstance
        // gave it, so it closes; the picker's next tap opens a new one.
        if (!::imageSetView.isInitialized) return dismiss()
        // Setup is skipped when the list already has an adapter.
        if (binding.attachmentListView.adapter == null) {
            binding.attachmentListView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)

            // For any other kind of view the list gets only its layout manager, and the adapter
            // field stays unassigned.
            if (imageSetView is ImageView) {
                 // The adapter starts with an empty list and the IMAGE type, whatever
                 // attachmentItemType holds.
                 adapter = GalleryRecAdapter(requireActivity(), imageSetView as ImageView, ArrayList(), galleryMethodCallback, FileType.IMAGE)
                binding.attachmentListView.adapter = adapter
            }
        }
    }

    /**
     * The kinds of attachment a sheet can be opened for.
     */
    enum class FileType {
        IMAGE, ALL
    }

    companion object {
        /**
         * onViewCreated reads imageSetView and galleryMethodCallback, which are lateinit and
         * assigned only here. A sheet created any other way closes as it is shown.
         */
        fun newInstance(view: View, callback: GalleryMethodCallback, fileType: FileType) : AttachmentOptionBottomSheet {
            val attachmentOptionBottomSheet = AttachmentOptionBottomSheet()
            attachmentOptionBottomSheet.attachmentItemType = fileType
            attachmentOptionBottomSheet.imageSetView = view
            attachmentOptionBottomSheet.galleryMethodCallback = callback

            return attachmentOptionBottomSheet
        }
    }
}
