/*
 * Lets the user drag-reorder the images picked in a host StatusActivity or ConversationActivity.
 * onActivityCreated fetches the list from the host and shows it vertically in a RecyclerView. An
 * ItemTouchHelper then swaps entries in that same list as rows are dragged. Tapping done hands the
 * reordered list back through the host's updateRearrangeImgList, and removeItself then hides the
 * host's container and takes the fragment off the back stack. With any other host the list stays
 * null, so nothing is shown and done only removes the fragment.
 */
package com.zoho.zohopulse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.RearrangeImageListAdapter;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;

import java.util.ArrayList;
import java.util.Collections;

public class RearrangeImageListFragment extends Fragment {
    TextView doneArrangement;
    RecyclerView rearrangementRecycle;
    RearrangeImageListAdapter rearrangeImageListAdapter;
    ArrayList<CustomGallery> fileUploadModelArray;
    private LinearLayoutManager mLayoutManager_feed;


    public RearrangeImageListFragment() {
    }

    /**
     * Only looks up the done button and the list view; the adapter is built later in
     * onActivityCreated, once the host's list can be read. Returns null if inflation throws.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View rootView = inflater.inflate(R.layout.fragment_rearrange_img_list, container, false);
            try {
                doneArrangement = (TextView) rootView.findViewById(R.id.done_rearrange);
                rearrangementRecycle = (RecyclerView) rootView.findViewById(R.id.rearrange_recycle);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return rootView;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() instanceof StatusActivity) {
                fileUploadModelArray = ((StatusActivity)getActivity()).getImageListModel();
            } else if(getActivity() instanceof ConversationActivity){
                fileUploadModelArray = ((ConversationActivity)getActivity()).getImageListModel();
            }

            loadRearrangeImgListAdapter();
            doneArrangement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getActivity() instanceof StatusActivity) {
                            ((StatusActivity) getActivity()).updateRearrangeImgList(fileUploadModelArray);
                        } else if(getActivity() instanceof ConversationActivity){
                            ((ConversationActivity) getActivity()).updateRearrangeImgList(fileUploadModelArray);
                        }
                        removeItself();

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Hides the host's fragment container first, then removes this fragment with a slide-down
     * animation and also pops the top back-stack entry. If getActivity() returns null because the
     * fragment is already detached, the call throws and the exception is only logged.
     */
    public void removeItself() {

        try {

            if (getActivity() instanceof StatusActivity) {
                ((StatusActivity) getActivity()).goneFragmentContainer();
            } else if(getActivity() instanceof ConversationActivity){
                ((ConversationActivity) getActivity()).goneFragmentContainer();
            }
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction().setCustomAnimations( R.anim.slide_down,R.anim.slide_down);
            ft.remove(this);
            ft.commit();
            fm.popBackStack();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Does nothing for a null or empty list, leaving the RecyclerView without a layout manager or
     * adapter. The drag helper is attached before the adapter is set, and the adapter is given the
     * same list object that onMove mutates.
     */
    public void loadRearrangeImgListAdapter(){
        try{
            if(fileUploadModelArray != null && fileUploadModelArray.size() > 0){
                mLayoutManager_feed = new LinearLayoutManager(getActivity());
                mLayoutManager_feed.setOrientation(LinearLayoutManager.VERTICAL);
                rearrangementRecycle.setLayoutManager(mLayoutManager_feed);
                reArrangeOrderRecycle();
                rearrangeImageListAdapter = new RearrangeImageListAdapter(fileUploadModelArray,getActivity().getApplicationContext());
                rearrangementRecycle.setAdapter(rearrangeImageListAdapter);
            }

        }catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds a drag-only touch callback and attaches it to the list; ItemTouchHelper starts a drag
     * on long press by default.
     */
    public void reArrangeOrderRecycle() {

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {

                try {
                    // Swipe flags are declared, but isItemViewSwipeEnabled returns false below, so
                    // only vertical dragging takes effect. Returning 0 on failure disables all
                    // movement for that row.
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                return 0;

            }

            @Override
            public boolean isItemViewSwipeEnabled() {

                return false;

            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {

                try {
                    // Swapping neighbours one step at a time moves the dragged item to toPosition
                    // and shifts every item in between by one, instead of trading two items.
                    // Example: moving from 0 to 2 on [A, B, C] swaps (0,1) to give [B, A, C], then
                    // (1,2) to give [B, C, A].
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(fileUploadModelArray, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(fileUploadModelArray, i, i - 1);
                        }
                    }

                    // Notifies the adapter only after the data already reflects the move;
                    // returning true lets the helper keep tracking the drag from the new position.
                    rearrangeImageListAdapter.notifyItemMoved(fromPosition, toPosition);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                return true;

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }
        };
        try {
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                    callback);
            itemTouchHelper.attachToRecyclerView(rearrangementRecycle);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }
}
