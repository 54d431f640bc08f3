/*
 * Lets the user choose who an item is shared with, or which wall it goes to, from four rows:
 * network, group, private and custom. The rows' labels and visibility change for event, task,
 * townhall or wall-only use. The host passes the use case and any current choice as the string
 * arguments "appType" and "type", which onCreate turns into enums before onViewCreated builds the
 * screen. onViewCreated relabels rows, hides some through setTypeVisibility, marks the current
 * choice with setSelecetedView and then wires listeners, so both enums must be set first. A tap on
 * a row goes to the hosting activity's setInviteType, and the host can call setSelecetedView to
 * move the check mark.
 */
package com.zoho.zohopulse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.main.townhall.TownhallCreateEditActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class InviteesTypeFragment extends Fragment {

    /**
     * Row background views are the tap targets, and each click hands the tapped view to the host
     * activity.
     */
    private View backBtn, networkViewBg, groupViewBg, privateViewBg, customViewBg;

    /**
     * ConstraintLayout groups, so one setVisibility call shows or hides every view of a row
     * together.
     */
    private Group privateGroup, generalGroup, customGroup, publicGroup;
    private CustomTextView groupText, privateText, customText, networkText;

    /**
     * Use case read from the "appType" argument; it decides the title, the row labels and which
     * rows are shown.
     */
    private appType inviteFor;

    /**
     * Current choice, or null when the "type" argument is absent or empty and nothing has been
     * picked yet.
     */
    private inviteType inviteTypeValue;

    /**
     * Constant names must match the "type" argument and the names given to setSelecetedView, since
     * both go through valueOf.
     */
    public enum inviteType{
        EVERYONE,GROUP,PRIVATE,CUSTOM,BOARD
    }
    /**
     * Constant names must match the "appType" argument string, which is read with valueOf.
     */
    public enum appType{
        EVENT,EVENT_NO_INVITEE,TOWNHALL,TASK
    }

    public InviteesTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so that inviteFor and inviteTypeValue are ready when
        // onViewCreated uses them.
        getArgumentValues();
    }

    private void getArgumentValues(){

        if(getArguments() != null){

            // A missing key falls back to EVENT, and a string that is not a constant name makes
            // valueOf throw IllegalArgumentException.
            inviteFor = getArguments().containsKey("appType") ? appType.valueOf(getArguments().getString("appType","EVENT")) : appType.EVENT;
            // An absent or empty "type" leaves no row preselected, and a non-empty unknown name
            // throws from valueOf.
            inviteTypeValue = getArguments().containsKey("type") && !StringUtils.isEmpty(getArguments().getString("type")) ? inviteType.valueOf(getArguments().getString("type")) : null;

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View invitesTypeRootView = inflater.inflate(R.layout.invitees_type_list_layout, container, false);
        return invitesTypeRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomTextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        networkViewBg = view.findViewById(R.id.network_bg_view);
        groupViewBg = view.findViewById(R.id.group_bg_view);
        privateViewBg = view.findViewById(R.id.private_bg_view);
        customViewBg = view.findViewById(R.id.custom_bg_view);

        privateGroup = view.findViewById(R.id.private_group);
        generalGroup = view.findViewById(R.id.general_group);
        customGroup = view.findViewById(R.id.custom_group);
        publicGroup = view.findViewById(R.id.public_group);

        backBtn = view.findViewById(R.id.back_btn);

        networkText = view.findViewById(R.id.network_text);
        groupText = view.findViewById(R.id.group_text);
        privateText = view.findViewById(R.id.private_text);
        customText = view.findViewById(R.id.custom_text);

        ImageView customImg = view.findViewById(R.id.custom_img);

        TextView privateDescText = view.findViewById(R.id.private_desc_text);
        TextView customDescText = view.findViewById(R.id.custom_desc_text);

        // This has the same id as customViewBg, so the tag set in the task case is on the same
        // view that is passed to setInviteType on a click.
        View customBgView = view.findViewById(R.id.custom_bg_view);

        TextView networkDescText = view.findViewById(R.id.network_desc_text);

        // Only the texts differ per use case; EVENT changes just the title, and the rows are
        // hidden afterwards by setTypeVisibility.
        switch (inviteFor){

            case EVENT:
                toolbarTitle.setText(getString(R.string.invitees));
                break;

            case TASK:
                toolbarTitle.setText(getString(R.string.select));
                privateDescText.setText(getString(R.string.private_type_task_desc));
                privateText.setText(getString(R.string.keep_private));
                customText.setText(getString(R.string.board_type_task_label));
                customDescText.setText(getString(R.string.board_type_task_desc));
                // The tag string equals inviteType.BOARD's name, and the host receives it on the
                // tapped view.
                customBgView.setTag("BOARD");
                customImg.setImageResource(R.drawable.ic_invitee_board);
                break;

            // Network and custom rows get session descriptions here, and setTypeVisibility later
            // hides the private and general groups for this case.
            case TOWNHALL:
                toolbarTitle.setText(getString(R.string.townhall_attendees_hint));
                networkDescText.setText(getString(R.string.session_newtwork_attendees_desc));
                customDescText.setText(getString(R.string.session_group_attendees_desc));
                customText.setText(getString(R.string.selected_mem_group));

                break;

            // For a wall choice only the network and group labels change, and the custom group is
            // hidden later.
            case EVENT_NO_INVITEE:
                toolbarTitle.setText(getString(R.string.select_wall));
                networkText.setText(getString(R.string.network_wall));
                groupText.setText(getString(R.string.group_wall));
                break;

            default:
                break;
        }

        setTypeVisibility();

        if(inviteTypeValue != null){
            setSelecetedView(inviteTypeValue.name());
        }

        setListeners();
    }

    void setListeners(){

        // With ConnectEventSingleViewActivity as host, the activity's own back handling runs.
        // Otherwise, only when this fragment is the one in R.id.content, it is removed in a
        // transaction and the back stack is popped. With any other host and container the button
        // does nothing.
        backBtn.setOnClickListener((view) -> {
                    if(getActivity() != null && getActivity() instanceof ConnectEventSingleViewActivity){
                        getActivity().onBackPressed();
                    }else if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.content) instanceof InviteesTypeFragment){
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .remove(requireActivity().getSupportFragmentManager()
                                        .findFragmentById(R.id.content))
                                .commit();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
        });

        // All four rows share one handler, and the host tells them apart by the view it receives.
        privateViewBg.setOnClickListener(this::onInviteTypeClick);

        customViewBg.setOnClickListener(this::onInviteTypeClick);

        groupViewBg.setOnClickListener(this::onInviteTypeClick);

        networkViewBg.setOnClickListener(this::onInviteTypeClick);
    }

    /**
     * Passes the tapped view to whichever of the three known host activities holds this fragment;
     * with any other host the tap is ignored. No check mark is moved here, and the host can do
     * that through setSelecetedView.
     */
    void onInviteTypeClick(View view){
        if(getContext() instanceof ConnectSingleTaskActivity){
            ((ConnectSingleTaskActivity) getContext()).setInviteType(view);
        }else if(getContext() instanceof ConnectEventSingleViewActivity){
            ((ConnectEventSingleViewActivity) getContext()).setInviteType(view);
        }else if(getContext() instanceof TownhallCreateEditActivity){
            ((TownhallCreateEditActivity) getContext()).setInviteType(view);
        }
    }


    /**
     * Worked through: TASK hides generalGroup and publicGroup, keeping privateGroup and
     * customGroup. When canShowPrivateOption is false, TASK keeps only customGroup, because it is
     * shown again right after being hidden. TOWNHALL keeps publicGroup and customGroup,
     * EVENT_NO_INVITEE hides customGroup, and EVENT hides nothing unless private options are off.
     */
    private void setTypeVisibility(){
        if(!CommonUtils.canShowPrivateOption()){
            privateGroup.setVisibility(View.GONE);
            customGroup.setVisibility(View.GONE);

            // In the task case the custom row is relabeled as the board option, so it stays
            // visible even when private options are off.
            if(inviteFor.equals(appType.TASK)){
                customGroup.setVisibility(View.VISIBLE);
            }
        }

        if(inviteFor.equals(appType.TOWNHALL)){
            privateGroup.setVisibility(View.GONE);
            generalGroup.setVisibility(View.GONE);
        }else if(inviteFor.equals(appType.TASK)){
            generalGroup.setVisibility(View.GONE);
            publicGroup.setVisibility(View.GONE);
        }else if(inviteFor.equals(appType.EVENT_NO_INVITEE)){
            customGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Records the choice in inviteTypeValue, puts a check icon tinted with colorAccent at the end
     * of the chosen row's label and clears the icon from the other three. A null name changes
     * nothing, and an unknown name makes valueOf throw. It needs the text views found in
     * onViewCreated and an attached context for requireContext.
     */
    public void setSelecetedView(String typeName){
        if(typeName != null){
            inviteTypeValue = inviteType.valueOf(typeName);

            switch (inviteTypeValue){
                case EVERYONE:
                    networkText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, CommonUtils.getTintedDrawable(getResources().getDrawable(R.drawable.ic_invitee_selected),CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.colorAccent)),null);
                    groupText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    privateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    customText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    break;

                case GROUP:
                    networkText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    groupText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, CommonUtils.getTintedDrawable(getResources().getDrawable(R.drawable.ic_invitee_selected),CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.colorAccent)), null);
                    privateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    customText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);

                    break;

                case PRIVATE:

                    networkText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    groupText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    privateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, CommonUtils.getTintedDrawable(getResources().getDrawable(R.drawable.ic_invitee_selected),CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.colorAccent)),null);
                    customText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);

                    break;

                // CUSTOM and BOARD fall through to one branch because both mark the custom row,
                // which the task case relabels as board.
                case CUSTOM:

                case BOARD:

                    networkText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    groupText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    privateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    customText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, CommonUtils.getTintedDrawable(getResources().getDrawable(R.drawable.ic_invitee_selected),CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.colorAccent)), null);

                    break;
            }

        }
    }

}
