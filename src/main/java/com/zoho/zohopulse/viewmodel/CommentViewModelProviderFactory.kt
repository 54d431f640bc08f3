/*
 * Factory that builds CommentVM with the given API service, optional private comment count flow
 * and partition type.
 */
package com.zoho.zohopulse.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zoho.zohopulse.main.comment.CommentVM
import com.zoho.zohopulse.retrofit.ApiInterface
import kotlinx.coroutines.flow.MutableSharedFlow

/** Builds a comment list's CommentVM with its API service, private comment counter and portal type. */
class CommentViewModelProviderFactory(
    private val apiInterface: ApiInterface,
    private val privateCommentCountFlow: MutableSharedFlow<Int>?,
    private val partitionType: String?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom lets a request for CommentVM or one of its supertypes get a CommentVM;
        // any other class throws.
        if (modelClass.isAssignableFrom(CommentVM::class.java)) {
            return CommentVM(apiInterface, privateCommentCountFlow, partitionType) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class " + modelClass.name)
    }
}
