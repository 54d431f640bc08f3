/*
 * Builds the suggestion list and tokenizer for a MultiAutoCompleteTextView used to tag people and
 * groups. populateMultiContentText first turns an optional array of already chosen entries into
 * TagPeople items and records their ids. It then adds people, groups or partition members
 * according to the mode string, wraps the list in a UserSelectionAdapter and installs either an
 * '@'-driven tokenizer or a double-space tokenizer. People read from preferences are added later
 * by AsyncTasks, which append to the same list the adapter and its filter read. The id lists
 * userIds, groupIds and removeUserIds are shared by every pass, and through isAlreadyPresent they
 * decide which entries are skipped as duplicates or exclusions.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.NewPollActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one text view. The constructor that takes only a context leaves
 * multiContentText unset, so the other constructors are the ones that prepare an instance for
 * populateMultiContentText.
 */
public class MultiContentText {

    private MultiAutoCompleteTextView multiContentText;
    /**
     * Created anew by every populateMultiContentText call. The people tasks and the filter's
     * publishResults reach the adapter through this field, so they always see the most recent one.
     */
    private UserSelectionAdapter uadapter = null;
    /**
     * Master list of every candidate. The same list object is handed to the adapter and scanned by
     * the filter, so people appended later by PeopleListAsyncTask become searchable without
     * rebuilding the adapter.
     */
    private ArrayList<TagPeople> finalFilteredArray = new ArrayList<TagPeople>();
    /**
     * Ids of people recorded so far, filled by generateUserIds and read by isAlreadyPresent. It
     * stays null until the first id is added, unless a constructor supplies a list. A supplied
     * list is stored by reference, so ids added here also appear in the caller's list.
     */
    private ArrayList<String> userIds = null;
    /**
     * Ids that must never be offered or recorded. generateUserIds, generateGroupIds and
     * isAlreadyPresent each check this list first.
     */
    private ArrayList<String> removeUserIds = null;
    /**
     * Group counterpart of userIds. It is filled by generateGroupIds from the preselected array,
     * so isAlreadyPresent can drop those groups when the group lists are loaded.
     */
    private ArrayList<String> groupIds = null;
    /**
     * Mode that chooses the sources in populateMultiContentText: only_people, people_and_groups,
     * all_groups, public_groups, my_private_groups or partition_members. Any other value adds
     * nothing beyond the preselected entries.
     */
    private String valuesToPopulate = "people_and_groups";
    /**
     * When true, getCount caps the visible suggestions at 10.
     */
    private boolean isAtMention = false;
    /**
     * Source for the partition_members mode. Only the seven-argument constructor sets it.
     */
    private JSONArray partitionMembersArray = new JSONArray();

    Context context;
    /**
     * When set, isAlreadyPresent treats the signed-in user's id (AppController.userZuid) as
     * present. That user is then left out of every list built through isAlreadyPresent.
     */
    private boolean removeSelf = false;

    private void setPartitionMembersArray(JSONArray partitionArray){
        partitionMembersArray = partitionArray;
    }

    private JSONArray getPartitionMembersArray(){
        return partitionMembersArray;
    }

    /**
     * Null until populateMultiContentText runs. Each later call replaces it with a new adapter.
     */
    public UserSelectionAdapter getAdapter(){
        return uadapter;
    }

    public MultiContentText(Context context){
        this.context = context;
    }

    public MultiContentText(Context context, MultiAutoCompleteTextView multiAutoCompleteTextView,
                            String valuesToPopulate, boolean isAtMention){
        try{
            this.multiContentText = multiAutoCompleteTextView;
            this.context = context;
            // An empty mode keeps the default people_and_groups. A null mode throws here; the
            // catch only logs it, and isAtMention stays false.
            if(valuesToPopulate.length() > 0){
                this.valuesToPopulate = valuesToPopulate;
            }
            this.isAtMention = isAtMention;
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }

    }


    public MultiContentText(Context context, MultiAutoCompleteTextView multiAutoCompleteTextView,
                            String valuesToPopulate, boolean isAtMention,
                            ArrayList<String> idsLists, boolean isRemove){
        try{
            this.multiContentText = multiAutoCompleteTextView;
            this.context = context;
            // isRemove decides whether idsLists becomes the exclusion list or the seed of the
            // known user ids.
            if(isRemove){
                this.removeUserIds = idsLists;
            }else {
                this.userIds = idsLists;
            }
            // Unlike the other constructors, this one stores an empty string as is. An empty mode
            // matches no case of the mode switch.
            this.valuesToPopulate = valuesToPopulate;
            this.isAtMention = isAtMention;
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }

    }


    public MultiContentText(Context context, MultiAutoCompleteTextView multiAutoCompleteTextView,
                            String valuesToPopulate, boolean isAtMention, JSONArray members,
                            ArrayList<String> idsLists, boolean isRemove){
        try{
            this.multiContentText = multiAutoCompleteTextView;
            this.context = context;
            if(valuesToPopulate.length() > 0){
                this.valuesToPopulate = valuesToPopulate;
            }
            this.isAtMention = isAtMention;
            if(isRemove){
                this.removeUserIds = idsLists;
            }else {
                this.userIds = idsLists;
            }
            // members is read only when the mode is partition_members.
            setPartitionMembersArray(members);
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
    }



    /**
     * Rebuilds the suggestions from scratch. groupArray holds entries to record first, then the
     * mode adds more, then a new adapter and tokenizer are attached to the view. A null groupArray
     * skips the first step.
     */
    public void populateMultiContentText(final JSONArray groupArray){
        try {

            // The list is cleared rather than replaced when it exists. The previous adapter shares
            // this same object, so it sees the emptied list until the new adapter is set below.
            if(finalFilteredArray == null){
                finalFilteredArray = new ArrayList<TagPeople>();
            }else{
                finalFilteredArray.clear();
            }

            if(groupArray != null){
                for (int k = 0; k < groupArray.length(); k++) {
                    try {
                        JSONObject data = groupArray.getJSONObject(k);

                        String name = "";
                        String userId = "";
                        String mailId = "";


                        // Users carry zuid, and other entries fall back to id. An entry with
                        // neither throws, and the inner catch skips just that entry.
                        if(data.has("zuid")){
                            userId = data.getString("zuid");
                        }else{
                            userId = data.getString("id");
                        }

                        // A missing emailId leaves an empty string. The filter calls toLowerCase
                        // on the mail id, so it depends on this value not being null.
                        if(data.has("emailId")){
                            mailId = data.getString("emailId");
                        }
                        String imgUrl = "";
                        // The picture URL comes from one of two CommonUtils helpers, chosen by the
                        // hasCustomImg flag.
                        if(data.optBoolean("hasCustomImg", false)){
                            imgUrl = CommonUtils.getCustomUserImage(userId);
                        }else{
                            imgUrl = CommonUtils.getZohoUserImage(userId);
                        }

                        if(data.has("name")){
                            name = data.getString("name");
                        }
                        boolean isGroup = false;

                        if(data.has("isGroup") && data.getBoolean("isGroup")){
                            isGroup = true;
                        }
                        // The id is recorded whether or not the entry is added below. Later passes
                        // through isAlreadyPresent still leave it out.
                        if(isGroup){
                            generateGroupIds(userId);
                        }else{
                            generateUserIds(userId);
                        }

                        // generateUserIds or generateGroupIds has just added this id, so
                        // isSelected is true for any non-empty id not in removeUserIds. For
                        // example, id "7" with removeUserIds ["7"] was never recorded, so
                        // isSelected is false.
                        boolean isSelected = (userIds != null && userIds.contains(userId)) ||
                                (groupIds != null && groupIds.contains(userId));
                        // The entry is kept when it is selected and the last clicked menu is
                        // MY_PULSE. It is also kept, regardless of selection, when the context is
                        // one of the four activity types listed.
                        if((isSelected && context != null &&
                                AppController.getInstance().lastClickedMenu != null &&
                                AppController.getInstance().lastClickedMenu.equals("MY_PULSE")) ||
                                context instanceof NewPollActivity ||
                                context instanceof ConversationActivity ||
                                context instanceof StreamQuestionActivity ||
                                context instanceof StatusActivity) {
                            boolean hasCustomImg = data.optBoolean("hasCustomImg", false);
                            TagPeople tPeople = new TagPeople(name, imgUrl, userId, false, false, mailId, hasCustomImg);
                            finalFilteredArray.add(tPeople);
                        }

                    } catch (Exception ex){
                        PrintStackTrack.printStackTrack(ex);
                    }
                }
            }

            // only_people and people_and_groups both start the people tasks. only_people then
            // breaks, while people_and_groups falls into the groups case and passes its own mode
            // to loadGroupsData, which treats it as all groups merged.
            switch (valuesToPopulate) {
                case "only_people":
                case "people_and_groups": {
                    // If preferences already hold a mention list, PeopleListAsyncTask reads it
                    // directly. Otherwise GetPeopleListAsyncTask runs the API call first and then
                    // starts PeopleListAsyncTask. Their onPostExecute runs on the main thread and
                    // uses uadapter, which this method assigns after starting them.
                    JSONArray peopleList = CommonUtils.getMentionUsersListFromPrefs();
                    if (peopleList != null && peopleList.length() > 0) {
                        PeopleListAsyncTask peopleListAsyncTask = new PeopleListAsyncTask();
                        peopleListAsyncTask.execute();
                    } else {
                        GetPeopleListAsyncTask syncTask = new GetPeopleListAsyncTask();
                        syncTask.execute();
                    }
                    if (valuesToPopulate.equalsIgnoreCase("only_people")) {
                        break;
                    }
                }
                case "all_groups":
                case "public_groups": {
                    // For people_and_groups and all_groups, loadGroupsData returns the user's
                    // groups followed by public groups that are neither the user's nor joined.
                    // public_groups returns only those public groups.
                    JSONArray groupsList = loadGroupsData(valuesToPopulate);
                    if (groupsList != null && groupsList.length() > 0) {
                        for (int j = 0; j < groupsList.length(); j++) {
                            try {
                                // Entries of type CATEGORY are skipped. Any other type, or no type
                                // at all, is treated as a group.
                                if (!groupsList.getJSONObject(j).optString("type", "").equalsIgnoreCase("CATEGORY")) {
                                    JSONObject groupObj = groupsList.getJSONObject(j);
                                    String groupId = "";
                                    String groupName = "";
                                    String imgUrl = "";
                                    String logo = "";
                                    String bgColor = "";
                                    // id and name are required. A group missing either throws at
                                    // getString, and the catch skips only that group.
                                    groupId = groupObj.getString("id");

                                    // A logoUrl is kept only when it contains ID=. Otherwise
                                    // imgUrl stays empty, and getView falls back to the logo text
                                    // or the placeholder.
                                    if (groupObj.has("logoUrl") && groupObj.getString("logoUrl").contains("ID=")) {
                                        imgUrl = groupObj.getString("logoUrl");
                                    }

                                    groupName = groupObj.getString("name");

                                    if (groupObj.has("logo")) {
                                        logo = groupObj.getString("logo");
                                    }

                                    if (groupObj.has("bgColor")) {
                                        bgColor = groupObj.getString("bgColor");
                                    }
                                    // isAlreadyPresent drops groups recorded from groupArray,
                                    // excluded ids, and the signed-in user's id when removeSelf is
                                    // set.
                                    if (!isAlreadyPresent(groupId)) {
                                        boolean hasCustomImg = groupObj.optBoolean("hasCustomImg", false);
                                        TagPeople tPeople = new TagPeople(groupName, imgUrl, groupId, true, false, "", logo, bgColor, hasCustomImg);
                                        finalFilteredArray.add(tPeople);
                                    }
                                }
                            } catch (Exception ex){
                                PrintStackTrack.printStackTrack(ex);
                            }
                        }
                    }
                    break;
                }

                case "my_private_groups": {
                    // Same parsing as the group case above, but fed only the user's own groups.
                    JSONArray groupsList = loadGroupsData(valuesToPopulate);
                    if (groupsList != null && groupsList.length() > 0) {
                        for (int j = 0; j < groupsList.length(); j++) {
                            try {
                                if (!groupsList.getJSONObject(j).optString("type", "").equalsIgnoreCase("CATEGORY")) {
                                    JSONObject groupObj = groupsList.getJSONObject(j);
                                    String groupId = "";
                                    String groupName = "";
                                    String imgUrl = "";
                                    String logo = "";
                                    String bgColor = "";
                                    groupId = groupObj.getString("id");

                                    if (groupObj.has("logoUrl") && groupObj.getString("logoUrl").contains("ID=")) {
                                        imgUrl = groupObj.getString("logoUrl");
                                    }

                                    groupName = groupObj.getString("name");

                                    if (groupObj.has("logo")) {
                                        logo = groupObj.getString("logo");
                                    }

                                    if (groupObj.has("bgColor")) {
                                        bgColor = groupObj.getString("bgColor");
                                    }
                                    if (!isAlreadyPresent(groupId)) {
                                        boolean hasCustomImg = groupObj.optBoolean("hasCustomImg", false);
                                        TagPeople tPeople = new TagPeople(groupName, imgUrl, groupId, true, false, "", logo, bgColor, hasCustomImg);
                                        finalFilteredArray.add(tPeople);
                                    }
                                }
                            } catch (Exception ex){
                                PrintStackTrack.printStackTrack(ex);
                            }
                        }
                    }
                    break;
                }

                // Each member needs zuid and name. A member lacking either throws, and the catch
                // skips only that member.
                case "partition_members": {
                    JSONArray pgroupArray = getPartitionMembersArray();
                    if (pgroupArray != null && pgroupArray.length() > 0) {
                        for (int k = 0; k < pgroupArray.length(); k++) {
                            try {
                                JSONObject data = pgroupArray.getJSONObject(k);

                                String userId = "";
                                String mailId = "";
                                userId = data.getString("zuid");

                                String imgUrl = "";
                                if (data.optBoolean("hasCustomImg", false)) {
                                    imgUrl = CommonUtils.getCustomUserImage(userId);
                                } else {
                                    imgUrl = CommonUtils.getZohoUserImage(userId);
                                }

                                String name = data.getString("name");

                                if (data.has("emailId")) {
                                    mailId = data.getString("emailId");
                                }

                                if (!isAlreadyPresent(userId)) {
                                    boolean hasCustomImg = data.optBoolean("hasCustomImg", false);
                                    TagPeople tPeople = new TagPeople(name, "", userId, false, false, mailId, hasCustomImg);
                                    finalFilteredArray.add(tPeople);
                                }
                            } catch (Exception ex){
                                PrintStackTrack.printStackTrack(ex);
                            }
                        }
                    }
                }

            }

            // A fresh adapter is built over the same list object on each call.
            // setNotifyOnChange(true) makes ArrayAdapter's own add, insert, remove and clear
            // methods notify the view automatically.
            uadapter = new UserSelectionAdapter(context, R.layout.people_list_view, finalFilteredArray);
            uadapter.setNotifyOnChange(true);
            multiContentText.setAdapter(uadapter);

            // The '@' tokenizer is used when the context is a BaseActivity whose
            // fragment_container holds a FeedMainActivity, or is one of the listed activity types.
            // Any other context gets SpaceTokenizer.
            if((context instanceof BaseActivity &&
                    (((BaseActivity) context).getSupportFragmentManager() != null &&
                            ((BaseActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null &&
                            (((BaseActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity))) ||
                    context instanceof ConversationActivity ||
                    context instanceof StreamQuestionActivity ||
                    context instanceof NewPollActivity ||
                    context instanceof StatusActivity ||
                    context instanceof ConnectEventSingleViewActivity ||
                    context instanceof ConnectShowtimeEventActivity ||
                    context instanceof ConnectSingleTaskActivity ||
                    context instanceof ProfileDetailActivity){


                multiContentText.setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {

                    @Override
                    public CharSequence terminateToken(CharSequence text) {

                        int i = text.length();

                        while (i > 0 && text.charAt(i - 1) == ' ') {
                            i--;
                        }

                        if (i > 0 && text.charAt(i - 1) == '@') {
                            return text;
                        } else {
                            if (text instanceof Spanned) {
                                SpannableString sp = new SpannableString(text);
                                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                                        Object.class, sp, 0);
                                return sp;
                            } else {
                                return text;
                            }
                        }

                    }

                    @Override
                    public int findTokenStart(CharSequence text, int cursor) {

                        int i = cursor;

                        while (i > 0 && text.charAt(i - 1) != '@') {
                            i--;
                        }

                        if (i >= 1 && text.charAt(i - 1) == '@') {
                            return i;
                        } else {
                            return cursor;
                        }

                    }

                    @Override
                    public int findTokenEnd(CharSequence text, int cursor) {

                        int i = cursor;
                        int len = text.length();

                        while (i < len) {
                            if (text.charAt(i) == '@') {
                                return i;
                            } else {
                                i++;
                            }
                        }

                        return len;
                    }
                });
            } else {
                // Used for every context not matched above, so entries there are separated by
                // double spaces instead of '@'.
                multiContentText.setTokenizer(new SpaceTokenizer());
            }



        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }

    }


    /**
     * Adds a non-empty id once, creating the list on first use. Ids in removeUserIds are never
     * added, which also keeps isSelected false for them in populateMultiContentText.
     */
    private void generateUserIds(String userId){
        try{
            if(!StringUtils.isEmpty(userId)){
                if(removeUserIds != null && removeUserIds.contains(userId)){
                    return;
                }
                if(userIds != null){
                    if(!userIds.contains(userId)){
                        userIds.add(userId);
                    }
                }else{
                    userIds = new ArrayList<String>();
                    userIds.add(userId);
                }
            }
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Group counterpart of generateUserIds. It checks the same removeUserIds list, so one
     * exclusion list covers both people and groups.
     */
    private void generateGroupIds(String groupId){
        try{
            if(!StringUtils.isEmpty(groupId)){
                if(removeUserIds != null && removeUserIds.contains(groupId)){
                    return;
                }
                if(groupIds != null){
                    if(!groupIds.contains(groupId)){
                        groupIds.add(groupId);
                    }
                }else{
                    groupIds = new ArrayList<String>();
                    groupIds.add(groupId);
                }
            }
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Returns true when the id is excluded, is the signed-in user while removeSelf is set, or is
     * already in userIds or groupIds; callers skip the entry on true. A null id that is not in
     * removeUserIds throws at equals, and the catch then returns false.
     */
    private boolean isAlreadyPresent(String id){
        try{
            if(removeUserIds != null && removeUserIds.contains(id)){
                return true;
            }
            if(id.equals(AppController.userZuid) && removeSelf){
                return true;
            }
            return (userIds != null && userIds.contains(id)) || (groupIds != null && groupIds.contains(id));
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
        return false;
    }

    /**
     * Builds a TagPeople from a JSON object for insert. The id comes from zuid, else id, else an
     * empty string. A person without a name throws and the result stays null. Groups tolerate
     * missing fields and take imageUrl, logo and bgColor when present. A null object also returns
     * null.
     */
    private TagPeople getPeopleObject(JSONObject userObj, boolean isGroup){
        TagPeople tPeople = null;
        if(userObj != null){
            try{
                String userId = userObj.optString("zuid", userObj.optString("id", ""));
                if(!isGroup){
                    String imgUrl;
                    if(userObj.optBoolean("hasCustomImg", false)){
                        imgUrl = CommonUtils.getCustomUserImage(userId);
                    }else{
                        imgUrl = CommonUtils.getZohoUserImage(userId);
                    }
                    String name = userObj.getString("name");
                    String mailId = userObj.has("emailId") ? userObj.getString("emailId") : "";
                    tPeople = new TagPeople(name, imgUrl, userId, false, false, mailId, false);
                }else{
                    String imgUrl = userObj.has("imageUrl") ? userObj.getString("imageUrl") : "";
                    String logo = userObj.has("logo") ? userObj.getString("logo") : "";
                    String bgColor = userObj.has("bgColor") ? userObj.getString("bgColor") : "";
                    String mailId = userObj.has("emailId") ? userObj.getString("emailId") : "";
                    tPeople = new TagPeople(userObj.optString("name", ""), imgUrl, userId, true, false, mailId, logo, bgColor,
                            userObj.optBoolean("hasCustomImg", false));
                }
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
        }
        return tPeople;
    }



    /**
     * Runs the mention-users API call off the main thread. Then, on the main thread, it starts
     * PeopleListAsyncTask to read the list from preferences.
     */
    class GetPeopleListAsyncTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            ApiUtils apiUtils = new ApiUtils();
            apiUtils.apiCallUsingHttpsConnectionForMentionUsers(context);

            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            PeopleListAsyncTask peopleListAsyncTask = new PeopleListAsyncTask();
            peopleListAsyncTask.execute();

        }
    }


    /**
     * Builds people entries off the main thread into its own list. It appends them to the shared
     * finalFilteredArray only in onPostExecute, which runs on the main thread.
     */
    class PeopleListAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private final ArrayList<TagPeople> loadedPeople = new ArrayList<TagPeople>();

        @Override
        protected Void doInBackground(Void... params)
        {
            JSONArray peopleList;
            peopleList = CommonUtils.getMentionUsersListFromPrefs();

            if(peopleList != null && peopleList.length() > 0){
                for(int j = 0; j< peopleList.length(); j++){
                    try{

                        JSONObject peopleObj = peopleList.getJSONObject(j);

                        // Blocked users are skipped. A missing isUserBlocked counts as not
                        // blocked.
                        if(!peopleObj.optBoolean("isUserBlocked",false)) {

                            String userId = "";
                            String mailId = "";
                            String imgUrl = "";
                            String name = "";
                            userId = peopleObj.getString("zuid");

                            if (peopleObj.optBoolean("hasCustomImg", false)) {
                                imgUrl = CommonUtils.getCustomUserImage(userId);
                            } else {
                                imgUrl = CommonUtils.getZohoUserImage(userId);
                            }
                            name = peopleObj.getString("name");

                            if (peopleObj.has("emailId")) {
                                mailId = peopleObj.getString("emailId");
                            }
                            // People from the preselected array already have their ids in userIds,
                            // so they are not listed a second time.
                            if (!isAlreadyPresent(userId)) {
                                boolean hasCustomImg = peopleObj.optBoolean("hasCustomImg", false);
                                TagPeople tPeople = new TagPeople(name, "", userId, false, false, mailId, hasCustomImg);
                                loadedPeople.add(tPeople);
                            }
                        }
                    } catch (Exception ex){
                    }
                }

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Appends to the master list the adapter was built on. updateAdapterValues then points
            // the adapter's filterArray at that list and redraws.
            finalFilteredArray.addAll(loadedPeople);
            uadapter.updateAdapterValues(finalFilteredArray);
        }
    }




    /**
     * Reads the mention list and replaces an isFollowing value of the string "1" with the boolean
     * true, leaving other values unchanged. Any exception makes the method return null.
     */
    public static JSONArray getPeopleListData() {
        JSONArray peopleDetailsArray = null;
        try{
            peopleDetailsArray  = CommonUtils.getMentionUsersListFromPrefs();

            if(peopleDetailsArray != null && peopleDetailsArray.length() > 0){
                for(int j = 0; j< peopleDetailsArray.length(); j++){
                    JSONObject peopleObj = peopleDetailsArray.getJSONObject(j);

                    if(peopleObj.optString("isFollowing","").equals("1")){
                        peopleObj.put("isFollowing", true);
                        peopleDetailsArray.put(j, peopleObj);
                    }
                }
            }
        } catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
            peopleDetailsArray = null;
        }

        return peopleDetailsArray;
    }

    /**
     * my_private_groups returns the user's groups unfiltered, and public_groups (in any case)
     * returns public groups that are neither the user's nor joined. Any other mode returns the
     * user's groups with those public groups appended, or only the public ones when the user has
     * none. For example, 2 private and 3 eligible public groups give 5 entries, private first. On
     * an exception it returns the user's groups built so far.
     */
    public static JSONArray loadGroupsData(String valuesToPopulate){
        JSONArray userGroupsList  = new JSONArray();
        JSONArray publicGroupsList  = new JSONArray();
        try{
            if(valuesToPopulate.equals("my_private_groups")){
                return setGroupsArray("my_private_groups", CommonUtils.getUserGroupsFromPrefs(false),true);
            }else if(valuesToPopulate.equalsIgnoreCase("public_groups")) {
                return setGroupsArray(valuesToPopulate, CommonUtils.getPublicGroupsFromPrefs(), true);
            }else {
                userGroupsList = setGroupsArray("my_private_groups", CommonUtils.getUserGroupsFromPrefs(false),true);
                publicGroupsList = setGroupsArray("public_groups",CommonUtils.getPublicGroupsFromPrefs(), true);
                if(userGroupsList.length() > 0){
                    for(int i=0;i < publicGroupsList.length(); i++){
                        userGroupsList.put(publicGroupsList.getJSONObject(i));
                    }
                    return userGroupsList;
                }else{
                    return publicGroupsList;
                }
            }
        } catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
        return userGroupsList;
    }

    /**
     * Copies items into a new JSONArray. In public_groups mode with checkUserGroup true, it keeps
     * only items whose isUserGroup and isJoined are both absent or false; in any other mode it
     * keeps every item. A null source gives an empty array.
     */
    private static JSONArray setGroupsArray(String mode, JSONArray array, boolean checkUserGroup){
        JSONArray finalArray = new JSONArray();
        try{
            if(array != null){
                for(int i=0; i < array.length(); i++){
                    JSONObject item = array.getJSONObject(i);
                    if(!mode.equalsIgnoreCase("public_groups") ||
                            (checkUserGroup && mode.equalsIgnoreCase("public_groups") &&
                                    !item.optBoolean("isUserGroup", false) &&
                                    !item.optBoolean("isJoined", false))){
                        finalArray.put(item);
                    }
                }
            }
        } catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
        return finalArray;
    }

    /**
     * One suggestion row, either a person or a group. The filter and getView read it, and the text
     * view inserts its toString value when a row is chosen.
     */
    public class TagPeople {
        private String imgurl ;
        private String name;
        private String userId;
        private String userMailId;
        private boolean isGroup = false;
        private boolean isOrgGroup = false;
        private String logo;
        private String bgColor;
        private boolean hasCustomImg = false;

        String getUserMailId() { return userMailId; }

        /**
         * Person form: logo and bgColor default to empty strings.
         */
        TagPeople(String name, String imgStr, String id, boolean isGroup, boolean isOrgGroup, String userMailId, boolean hasCustomImg) {
            this(name, imgStr, id, isGroup, isOrgGroup, userMailId, "", "", hasCustomImg);
        }
        TagPeople(String name, String imgStr, String id, boolean isGroup, boolean isOrgGroup, String userMailId, String logo, String bgColor, boolean hasCustomImg) {
            try {
                this.name = name;
                this.imgurl = imgStr;
                this.userId = id;
                this.isGroup = isGroup;
                this.isOrgGroup = isOrgGroup;
                this.userMailId = userMailId;
                this.logo = logo;
                this.bgColor = bgColor;
                this.hasCustomImg = hasCustomImg;
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }

        }
        public String getImgUrl() {
            return imgurl;
        }
        public String getUserId() {
            return userId;
        }
        public String getName(){
            return name;
        }

        public boolean getIsGroup() {
            return isGroup;
        }
        public boolean getIsOrgGroup() {
            return isOrgGroup;
        }

        public String getLogo() { return logo; }
        public String getBgColor() { return bgColor; }


        @Override
        public String toString(){
            // The filter does not override convertResultToString, so this name is the text written
            // into the field when a suggestion is picked.
            return name;
        }
    }

    /**
     * Displays filterArray, which starts as the master list and is swapped for filter results.
     * getCount, getItem and getView all read filterArray, not the list held by the ArrayAdapter
     * superclass.
     */
    public class UserSelectionAdapter extends ArrayAdapter<TagPeople> implements Filterable
    {
        int layoutResourceId;
        Context c;
        ArrayList<TagPeople> filterArray;

        UserSelectionAdapter(Context ctxt, int ResourceID, ArrayList<TagPeople> filterArray) {
            super(ctxt, ResourceID, filterArray);
            try{
                this.layoutResourceId = ResourceID;
                this.c = ctxt;
                this.filterArray = filterArray;
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }

        }

        /**
         * Replaces the shown list by reference, without copying it, and redraws.
         */
        void updateAdapterValues(ArrayList<TagPeople> newArray){
            try{
                this.filterArray = newArray;
                notifyDataSetChanged();
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
        }

        /**
         * With isAtMention the count is capped at 10, so 25 matches show 10 rows. Otherwise every
         * item counts, and a null filterArray gives 0.
         */
        @Override
        public int getCount() {
            int count = 0;
            try{
                if(filterArray != null){
                    if(isAtMention){
                        count = Math.min(filterArray.size(), 10);
                    }else {
                        count = filterArray.size();
                    }
                }
            } catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }

            return count;
        }

        @Override
        public TagPeople getItem(int positon) {
            try {
                return filterArray.get(positon);
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Removes from the master list the object shown at this position, so it no longer appears
         * in later filtering. TagPeople does not override equals, so the match is by identity. A
         * position past the end of filterArray removes nothing but still notifies.
         */
        public void remove(int positon) {
            try{
                if (filterArray.size() > positon){
                    finalFilteredArray.remove(filterArray.get(positon));
                }
                notifyDataSetChanged();
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
        }

        /**
         * Builds the entry with getPeopleObject and puts it into the master list. A negative pos
         * appends; any other pos inserts at that index, and an index past the end throws and is
         * only logged.
         */
        public void insert(JSONObject userObj,Boolean isGroup, int pos){
            try {
                TagPeople tp = getPeopleObject(userObj,isGroup);
                if(pos <= -1){
                    finalFilteredArray.add(tp);
                }else {
                    finalFilteredArray.add(pos, tp);
                }
                notifyDataSetChanged();
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
        }

        @Override
            public View getView(int position, View convertView, ViewGroup parent) {
            View row = null;
            ArrayHolder holder = null;

            try{
                LayoutInflater inflater = (LayoutInflater)c.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null && convertView == null) {
                    holder = new ArrayHolder();

                    row = inflater.inflate(layoutResourceId, parent, false);

                } else {
                    holder = (ArrayHolder) convertView.getTag();
                    row = convertView;
                }
                holder.textView = row.findViewById(R.id.userName);
                holder.imageView =row.findViewById(R.id.userImage);
                holder.groupIconCap = row.findViewById(R.id.icon_group_cap);
                holder.followImage = row.findViewById(R.id.can_follow_img);
                holder.lltp = row.findViewById(R.id.tagPplLayout);
                holder.commonImageButton = row.findViewById(R.id.image_button_list);
                row.setTag(holder);
                holder.followImage.setVisibility(View.GONE);
                // Resources.getColor(int, Theme) exists from API 23 (M); older versions use the
                // one-argument form.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    holder.lltp.setBackgroundColor(context.getResources().getColor(R.color.white, null));
                }else{
                    holder.lltp.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                TagPeople tPeople = filterArray.get(position);
                holder.textView.setText(tPeople.getName());
                holder.imageView.setVisibility(View.VISIBLE);
                holder.commonImageButton.setVisibility(View.GONE);
                holder.groupIconCap.setVisibility(View.GONE);

                // Group rows prefer the image URL, then the logo text tinted with bgColor, then
                // the no_img placeholder.
                if(tPeople.getIsGroup()){
                    if(!StringUtils.isEmpty(tPeople.getImgUrl())) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.groupIconCap.setVisibility(View.GONE);
                        holder.commonImageButton.setVisibility(View.GONE);
                        holder.imageView.setImageResource(R.drawable.no_img);

                        ApiUtils.setBitmapImage(tPeople.getImgUrl(), holder.imageView, R.drawable.no_img, R.drawable.no_img, false, null);
                    }else if(!StringUtils.isEmpty(tPeople.getLogo())){
                        holder.imageView.setVisibility(View.GONE);
                        holder.groupIconCap.setVisibility(View.VISIBLE);
                        holder.commonImageButton.setVisibility(View.GONE);
                        holder.groupIconCap.setText(tPeople.getLogo());
                        if(!StringUtils.isEmpty(tPeople.getBgColor())) {
                            // mutate() gives this row its own drawable state, so tinting it does
                            // not change other views that share the same background.
                            holder.groupIconCap.setBackground(CommonUtils.changeDrawableBgColor(context, holder.groupIconCap.getBackground().mutate(), tPeople.getBgColor()));
                        }
                    }else {
                        holder.imageView.setImageResource(R.drawable.no_img);
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.groupIconCap.setVisibility(View.GONE);
                        holder.commonImageButton.setVisibility(View.GONE);
                        ApiUtils.setBitmapImage(null, holder.imageView, R.drawable.no_img, R.drawable.no_img, false, null);
                    }
                } else {
                    // Person rows always rebuild the picture URL from the user id and
                    // hasCustomImg.
                    holder.imageView.setImageResource(R.drawable.no_img);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.groupIconCap.setVisibility(View.GONE);
                    holder.commonImageButton.setVisibility(View.GONE);
                    if(tPeople.hasCustomImg){
                        ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(tPeople.getUserId()), holder.imageView, R.drawable.no_img, R.drawable.no_img, false, null);
                    }else {
                        ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(tPeople.getUserId()), holder.imageView, R.drawable.no_img, R.drawable.no_img, false, null);
                    }
                }
                return row;
            } catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
                return convertView;
            }
        }

        /*
         * To Hold view element for better scrolling
         */
        class ArrayHolder {
            CustomTextView textView;
            ImageView imageView;
            CustomTextView groupIconCap;
            ImageView followImage;
            RelativeLayout lltp;
            ImageButton commonImageButton;
        }

        @Override
        public Filter getFilter() {

            Filter peopleFilter = null;
            try {
                peopleFilter = new Filter() {

                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        List<TagPeople> peoples = new ArrayList<TagPeople>();
                        for (int i = 0; i < finalFilteredArray.size(); i++) {

                            if (constraint != null && constraint.length() > 0
                                    && (finalFilteredArray.get(i).getName().toLowerCase().startsWith(constraint.toString().toLowerCase())
                                    || finalFilteredArray.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())
                                    || finalFilteredArray.get(i).getUserMailId().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                peoples.add(finalFilteredArray.get(i));
                            }
                        }

                        FilterResults filterResults = new FilterResults();
                        filterResults.values = peoples;
                        filterResults.count = peoples.size();
                        return filterResults;


                    }

                    @Override
                    protected void publishResults(CharSequence charSequenvce, FilterResults filterResults) {
                        if (filterResults != null && filterResults.count > 0) {

                            filterArray = (ArrayList<TagPeople>) filterResults.values;
                            if(uadapter != null){
                                uadapter.updateAdapterValues(filterArray);
                            }
                            notifyDataSetChanged();

                        } else {
                            notifyDataSetInvalidated();
                        }

                    }
                };
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }

            return peopleFilter;
        }
    }

    /**
     * Tokens end with two spaces. The field last remembers the latest token start between calls.
     */
    public class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer
    {

        private String token = "  ";
        int last = 0;

        /**
         * Starts the token after the last double space, moving forward only when a later one
         * appears; a cursor before the stored start pulls it back. For example, "Ann  Bo" has its
         * double space at 3, so last becomes 5 and the token is "Bo". With no double space, last
         * keeps its value, which is 0 at first.
         */
        public int findTokenStart(CharSequence text, int cursor)
        {
            try {
                String data = text.toString();
                int starValue = data.lastIndexOf(token);
                if(starValue > last){
                    last = starValue+2;
                }
                if(cursor < last)  {
                    last = cursor;
                }
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }

            return last;
        }

        /**
         * The token always runs to the end of the text, wherever the cursor is.
         */
        public int findTokenEnd(CharSequence text, int cursor)
        {
            return text.length();
        }

        /**
         * Appends the two-space separator that findTokenStart searches for on the next call.
         */
        public CharSequence terminateToken(CharSequence text)
        {

            return(text + token);
        }

    }

    /**
     * Affects only entries checked after the call. Call it before populateMultiContentText to hide
     * the signed-in user from the lists built there.
     */
    public void setRemoveSelf(boolean value) {
        removeSelf = value;
    }

    /**
     * Holds the most recent Thread wrapped around one of the runnables below. Its run() is called
     * directly, so no new thread is started.
     */
    private Thread handlerThread;
    /**
     * Checks every 200 ms until both AppController.isUserDetailFetched and isGroupDetailFetched
     * are true, then runs postPollRunnable. Each step calls Thread.run() directly, so all the
     * waiting and loading happen on whichever thread executes this runnable, with one nested call
     * per check.
     */
    private Runnable updateSyncStatus = new Runnable()
    {
        public void run()
        {
            try{
                if(!(AppController.isUserDetailFetched && AppController.isGroupDetailFetched)) {
                    handlerThread = new Thread(updateSyncStatus);
                    Thread.sleep(200);
                    handlerThread.run();
                }else {
                    handlerThread = new Thread(postPollRunnable);
                    Thread.sleep(200);
                    handlerThread.run();
                }
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };

    /**
     * Appends people from getPeopleListData to the master list, skipping any ids that
     * isAlreadyPresent rejects. Unlike PeopleListAsyncTask, it does not skip blocked users, and it
     * keeps the derived image URL.
     */
    private void loadPeopleAndGroupDetails(){
        JSONArray peopleList;
        peopleList = getPeopleListData();

        if(peopleList != null && peopleList.length() > 0){
            for(int j = 0; j< peopleList.length(); j++){
                try{

                    JSONObject data = peopleList.getJSONObject(j);

                    String name = "";
                    String userId = "";
                    String mailId = "";

                    // zuid and name are required. An entry missing either is skipped by the catch.
                    userId = data.getString("zuid");

                    String imgurl = "";
                    if(data.optBoolean("hasCustomImg", false)){
                        imgurl = CommonUtils.getCustomUserImage(userId);
                    }else{
                        imgurl = CommonUtils.getZohoUserImage(userId);
                    }

                    name = data.getString("name");

                    if(data.has("emailId")) {
                        mailId = data.getString("emailId");
                    }
                    if(!isAlreadyPresent(userId)) {
                        boolean hasCustomImg = data.optBoolean("hasCustomImg", false);
                        TagPeople tPeople = new TagPeople(name, imgurl, userId, false, false, mailId, hasCustomImg);
                        finalFilteredArray.add(tPeople);
                    }

                } catch (Exception ex){
                    PrintStackTrack.printStackTrack(ex);
                }
            }

        }
    }

    /**
     * Final step of updateSyncStatus: once both fetch flags are set, it loads people into the
     * master list.
     */
    private Runnable postPollRunnable = new Runnable()
    {
        public void run()
        {
            try{
                loadPeopleAndGroupDetails();
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };

}
