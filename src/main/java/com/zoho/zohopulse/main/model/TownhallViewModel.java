/*
 * Holds one town hall's summary, permissions and member lists, and moves them across a Parcel. The
 * accessors store values as given; each can* flag is read as set, and nothing here derives one
 * from another. Parcelling is split in two: Gson writes every field except the two org.json arrays
 * as one JSON string, then each array follows as its own JSON text. CREATOR reads the three
 * strings back in that same order.
 */
package com.zoho.zohopulse.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * A town hall in the lists and on its detail page: name, description, logo and colour, organiser,
 * start, session state, panel and private members, counts, and what the user may do.
 */
public class TownhallViewModel implements Parcelable {
    private String id;
    private String name;
    private String desc;
    private String partitionUrl;
    private String logo;
    private String bgColor;
    private String authorId;
    private String authorName;
    private boolean hasCustomImg;
    private String formattedStartTime;
    private String sessionStatus;
    /**
     * Gson never sees this field or privateMembers, because writeToParcel sends both as separate
     * strings; any further org.json field would go through Gson's reflection unless it is handled
     * the same way.
     */
    private JSONArray panelMembers;
    private JSONArray privateMembers;
    /**
     * These counts are primitives, so they read 0 when the JSON lacks them.
     */
    private int streamsCount;
    private int answeredStreamsCount;
    private int participantsCount;
    /**
     * Gson uses the field name as the key ("isPrivate"), while the accessors drop the prefix, so
     * renaming the field changes the parcel form.
     */
    private boolean isPrivate;
    private boolean following;
    private boolean canPost;
    private boolean canPostSpecialType;
    private boolean canStart;
    private boolean canStop;
    private boolean canRestart;
    private boolean canDelete;
    private boolean canManage;
    private boolean canFollow;
    private boolean canEnableModeration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPartitionUrl() {
        return partitionUrl;
    }

    public void setPartitionUrl(String partitionUrl) {
        this.partitionUrl = partitionUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public boolean isHasCustomImg() {
        return hasCustomImg;
    }

    public void setHasCustomImg(boolean hasCustomImg) {
        this.hasCustomImg = hasCustomImg;
    }

    public String getFormattedStartTime() {
        return formattedStartTime;
    }

    public void setFormattedStartTime(String formattedStartTime) {
        this.formattedStartTime = formattedStartTime;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public JSONArray getPanelMembers() {
        return panelMembers;
    }

    public void setPanelMembers(JSONArray panelMembers) {
        this.panelMembers = panelMembers;
    }

    public JSONArray getPrivateMembers() {
        return privateMembers;
    }

    public void setPrivateMembers(JSONArray privateMembers) {
        this.privateMembers = privateMembers;
    }

    public int getStreamsCount() {
        return streamsCount;
    }

    public void setStreamsCount(int streamsCount) {
        this.streamsCount = streamsCount;
    }

    public int getAnsweredStreamsCount() {
        return answeredStreamsCount;
    }

    public void setAnsweredStreamsCount(int answeredStreamsCount) {
        this.answeredStreamsCount = answeredStreamsCount;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(int participantsCount) {
        this.participantsCount = participantsCount;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isCanPost() {
        return canPost;
    }

    public void setCanPost(boolean canPost) {
        this.canPost = canPost;
    }

    public boolean isCanPostSpecialType() {
        return canPostSpecialType;
    }

    public void setCanPostSpecialType(boolean canPostSpecialType) {
        this.canPostSpecialType = canPostSpecialType;
    }

    public boolean isCanStart() {
        return canStart;
    }

    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }

    public boolean isCanStop() {
        return canStop;
    }

    public void setCanStop(boolean canStop) {
        this.canStop = canStop;
    }

    public boolean isCanRestart() {
        return canRestart;
    }

    public void setCanRestart(boolean canRestart) {
        this.canRestart = canRestart;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    public boolean isCanFollow() {
        return canFollow;
    }

    public void setCanFollow(boolean canFollow) {
        this.canFollow = canFollow;
    }

    public boolean isCanEnableModeration() {
        return canEnableModeration;
    }

    public void setCanEnableModeration(boolean canEnableModeration) {
        this.canEnableModeration = canEnableModeration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The live arrays are kept in locals so that they can be written after the Gson string and
        // put back on the object.
        JSONArray panel = panelMembers;
        JSONArray priv = privateMembers;
        // Nulling the fields hides them from Gson, which by default leaves null fields out, so it
        // never reflects over the internals of the org.json arrays.
        panelMembers = null;
        privateMembers = null;
        // The finally block puts both arrays back even if toJson throws, so writing a parcel never
        // leaves the caller's object without its members.
        try {
            dest.writeString(new Gson().toJson(this));
        } finally {
            panelMembers = panel;
            privateMembers = priv;
        }
        // The order is fixed: object JSON, then panel, then private, and a null array is written
        // as a null string. For example, a panel of [{"id":"7"}] and no private members write the
        // text [{"id":"7"}] followed by null.
        dest.writeString(panel == null ? null : panel.toString());
        dest.writeString(priv == null ? null : priv.toString());
    }

    public static final Creator<TownhallViewModel> CREATOR = new Creator<TownhallViewModel>() {
        @Override
        public TownhallViewModel createFromParcel(Parcel source) {
            // The first string is the Gson object written above, and the reads must follow the
            // write order, or the panel text would land in privateMembers.
            TownhallViewModel model = new Gson().fromJson(source.readString(), TownhallViewModel.class);
            String panel = source.readString();
            String priv = source.readString();
            try {
                // A null string skips the parse and leaves the field null, which matches a null
                // array at write time.
                if (panel != null) {
                    model.panelMembers = new JSONArray(panel);
                }
                // The parses run one after the other, so if the panel text parses and the private
                // text does not, panelMembers stays set and only privateMembers remains null.
                if (priv != null) {
                    model.privateMembers = new JSONArray(priv);
                }
            } catch (JSONException e) {
                // leave the members unset
            }
            // The instance is new, so edits made on the receiving side do not reach the sender's
            // object.
            return model;
        }

        @Override
        public TownhallViewModel[] newArray(int size) {
            return new TownhallViewModel[size];
        }
    };
}
