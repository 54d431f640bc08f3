/*
 * Binds a list of PeopleListModel entries to rows that show a picture, name and designation, and
 * gives each row two entry points. Tapping the row starts ProfileDetailActivity with the person's
 * zuid as "user_id"; tapping the chat view starts ChannelChatActivity with a small JSON profile
 * holding that zuid. The list passed in is kept by reference, not copied, and a null list is
 * replaced by an empty one, so getItemCount and binding never meet null. canShowChat is fixed per
 * adapter and only decides whether the chat view is shown.
 */
package com.zoho.zohopulse.main.peoplelist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.channels.ChannelChatActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * People shown on a profile (the manager, the direct reports): picture, name and designation; a
 * row opens the person's profile, and its chat button, when chats are allowed, a chat.
 */
public class PeopleListAdapter extends RecyclerView.Adapter<PeopleListAdapter.PersonHolder> {

    private ArrayList<PeopleListModel> people;
    private final Context context;
    private final boolean canShowChat;

    public PeopleListAdapter(ArrayList<PeopleListModel> people, Context context, boolean canShowChat) {
        this.people = people != null ? people : new ArrayList<>();
        this.context = context;
        this.canShowChat = canShowChat;
    }

    public void updateList(ArrayList<PeopleListModel> people) {
        // Swaps the whole list and redraws every row, since no per-item change is worked out.
        this.people = people != null ? people : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(LayoutInflater.from(context).inflate(R.layout.people_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonHolder holder, int position) {
        PeopleListModel person = people.get(position);
        holder.name.setText(person.getName());
        holder.designation.setText(person.getDesignation());
        ApiUtils.setBitmapImage(person.getImageUrl(), holder.image, R.drawable.no_img, R.drawable.no_img, false, null);
        // Listeners look the person up by holder.getAdapterPosition() at click time rather than
        // using the bound position, so a row that moved after binding still opens the right
        // person.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProfileDetailActivity.class);
            intent.putExtra("user_id", people.get(holder.getAdapterPosition()).getZuid());
            context.startActivity(intent);
        });
        holder.chat.setVisibility(canShowChat ? View.VISIBLE : View.GONE);
        holder.chat.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(context, ChannelChatActivity.class);
                // JSONObject.put can throw JSONException, which is why the chat launch sits in a
                // try; on any exception nothing starts and the exception goes to PrintStackTrack.
                intent.putExtra("profileObj", new JSONObject().put("zuid", people.get(holder.getAdapterPosition()).getZuid()).toString());
                intent.putExtra("isProfileView", true);
                context.startActivity(intent);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the layout
     * again.
     */
    static class PersonHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView designation;
        final View chat;

        PersonHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.person_image);
            name = itemView.findViewById(R.id.person_name);
            designation = itemView.findViewById(R.id.person_designation);
            chat = itemView.findViewById(R.id.person_chat);
        }
    }
}
