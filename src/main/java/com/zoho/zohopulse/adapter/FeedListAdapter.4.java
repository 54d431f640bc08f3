package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    private Context mContext;
	RecyclerView list;
    public boolean enableListener = true;


    /**
     * Renders the HTML in str, then lays a clickable InternalURLSpan and the mention colour over
     * every piece of the rendered text that matches a key in one of the item's maps. Each span
     * records pos and the map value for that key. Any exception, including a JSONException from
     * the embedImgList lookup, is logged and gives null, so callers must handle a null result.
     */
    private SpannableString createClickableString(String str,int pos,JSONObject itemobj, CustomTextView textView)
    {
        try {


            // Parse first, because the keys are searched for in the rendered text, not the raw
            // HTML. Every start and end below is an offset into this plain text.
            Spanned spanned = RichEditorParser.fromHtml(str, mContext,textView);
            // The copy holds the same characters as spanned, so offsets found by matching spanned
            // are also valid on ss.
            SpannableString ss = new SpannableString(spanned);


            if (itemobj.has("mentionedUsersMap") && itemobj.get("mentionedUsersMap") != null) {

                HashMap mentionedUsersmap;
                // The map may already sit in the item as a HashMap, or only as its string form,
                // which is parsed on each call.
                if(itemobj.get("mentionedUsersMap") instanceof HashMap) {
                   mentionedUsersmap = (HashMap) itemobj.get("mentionedUsersMap");
                }
                else {
                    mentionedUsersmap = CommonUtils.StringToHashMap(itemobj.get("mentionedUsersMap").toString());
                }

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) ((HashMap) mentionedUsersmap).entrySet())) {

                    // Quoting makes the key match literally, so a key such as "@a.b" does not
                    // treat the dot as a wildcard.
                    String regex = java.util.regex.Pattern.quote((String) entry.getKey());

                    Matcher matcher = Pattern.compile(regex).matcher(ss);
                    // Every occurrence gets its own span. If "@Ann" appears twice, two spans are
                    // set, both carrying the same map value.
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        // A quoted pattern matches only the key itself, so this substring equals
                        // entry.getKey() and the lookup below returns that entry's value.
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.mentionedUsersMap = ((HashMap<String, String>) mentionedUsersmap).get(spanned.toString().substring(start, end));
                        interSpan.pos = pos;
                        interSpan.mode = "mentionedUsersMap";

                        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside the
                        // span.
                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Resources.getColor(int) is deprecated from API 23, and ContextCompat
                        // picks the right call on either side.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }


            if (itemobj.has("mentionedGroupsMap")  && itemobj.get("mentionedGroupsMap") != null) {

                HashMap mentionedGroupsmap;
                if(itemobj.get("mentionedGroupsMap") instanceof HashMap) {
                    mentionedGroupsmap = (HashMap) itemobj.get("mentionedGroupsMap");
                }
                else {
                    mentionedGroupsmap = CommonUtils.StringToHashMap(itemobj.get("mentionedGroupsMap").toString());
                }


                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) ((HashMap) mentionedGroupsmap).entrySet())) {

                    String regex = java.util.regex.Pattern.quote((String) entry.getKey());


                    Matcher matcher = Pattern.compile(regex).matcher(spanned);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.mentionedGroupsMap = ((HashMap<String, String>) mentionedGroupsmap).get(spanned.toString().substring(start, end));
                        interSpan.pos = pos;
                        interSpan.mode = "mentionedGroupsMap";

                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }

            if (itemobj.has("botLinkUrl")  && itemobj.get("botLinkUrl") != null) {

                HashMap botLinkUrlmap;
                if(itemobj.get("botLinkUrl") instanceof HashMap) {
                    botLinkUrlmap = (HashMap) itemobj.get("botLinkUrl");
                }
                else {
                    botLinkUrlmap = CommonUtils.StringToHashMap(itemobj.get("botLinkUrl").toString());
                }

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) ((HashMap) botLinkUrlmap).entrySet())) {

                    String regex = java.util.regex.Pattern.quote((String) entry.getKey());

                    Matcher matcher = Pattern.compile(regex).matcher(spanned.toString());
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        interSpan.pos = pos;
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.botLinkUrl = ((HashMap<String, String>) botLinkUrlmap).get(spanned.toString().substring(start, end));
                        interSpan.mode = "botLinkUrl";

                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }

            if (itemobj.has("mentionedTagsMap") && itemobj.get("mentionedTagsMap") != null) {

                HashMap mentionedTagsmap;
                if(itemobj.get("mentionedTagsMap") instanceof HashMap) {
                    mentionedTagsmap = (HashMap) itemobj.get("mentionedTagsMap");
                }
                else {
                    mentionedTagsmap = CommonUtils.StringToHashMap(itemobj.get("mentionedTagsMap").toString());
                }

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) ((HashMap) mentionedTagsmap).entrySet())) {

                    String regex = java.util.regex.Pattern.quote((String) entry.getKey());

                    Matcher matcher = Pattern.compile(regex).matcher(spanned.toString());
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.mentionedTagsMap = ((HashMap<String, String>) mentionedTagsmap).get(spanned.toString().substring(start, end));
                        interSpan.pos = pos;
                        interSpan.mode = "mentionedTagsMap";

                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // getColor(int, Theme) exists only from API 23, hence the branch. A
                            // null theme resolves the plain colour.
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }

            if (itemobj.has("mentionedLinkMap") && itemobj.get("mentionedLinkMap") != null) {

                HashMap mentionedLinkmap;
                if(itemobj.get("mentionedLinkMap") instanceof HashMap) {
                    mentionedLinkmap = (HashMap) itemobj.get("mentionedLinkMap");
                }
                else {
                    mentionedLinkmap = CommonUtils.StringToHashMap(itemobj.get("mentionedLinkMap").toString());
                }

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) ((HashMap) mentionedLinkmap).entrySet())) {

                    String regex = java.util.regex.Pattern.quote((String) entry.getKey());


                    Matcher matcher = Pattern.compile(regex).matcher(spanned);
                    // For link keys only the first occurrence in the text gets a span; later
                    // repeats of the same key stay plain.
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();

                        interSpan.mentionedLinkMap = ((HashMap<String, String>) mentionedLinkmap).get(spanned.toString().substring(start, end));
                        interSpan.text =spanned.toString().substring(start, end);
                        interSpan.pos = pos;
                        interSpan.mode = "mentionedLinkMap";

                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }else {
                        Matcher keyMatcher = Pattern.compile(java.util.regex.Pattern.quote((String) entry.getKey())).matcher(((String) entry.getKey()).toString());
                        if (matcher.find()) {

                            int start = keyMatcher.start();
                            int end = keyMatcher.end();

                            InternalURLSpan interSpan = new InternalURLSpan();

                            interSpan.mentionedLinkMap = ((HashMap<String, String>) mentionedLinkmap).get(spanned.toString().substring(start, end));
                            interSpan.text =spanned.toString().substring(start, end);
                            interSpan.pos = pos;
                            interSpan.mode = "mentionedLinkMap";

                            ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            } else {
                                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }

            if (itemobj.has("mentionedOrgUserMap") && itemobj.get("mentionedOrgUserMap") != null) {

                HashMap mentionedOrgUsermap;
                if(itemobj.get("mentionedOrgUserMap") instanceof HashMap) {
                    mentionedOrgUsermap = (HashMap) itemobj.get("mentionedOrgUserMap");
                }
                else {
                    mentionedOrgUsermap = CommonUtils.StringToHashMap(itemobj.get("mentionedOrgUserMap").toString());
                }



                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) ((HashMap) mentionedOrgUsermap).entrySet())) {

                    String regex = java.util.regex.Pattern.quote((String) entry.getKey());

                    Matcher matcher = Pattern.compile(regex).matcher(spanned.toString());
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        interSpan.mentionedOrgUserMap  = ((HashMap<String, String>) mentionedOrgUsermap).get(spanned.toString().substring(start, end));
                        interSpan.pos = pos;
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.mode = "botLinkUrl";
                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }

            // Custom URL span for embed image
            if (itemobj.has("embedImgList") && itemobj.getJSONArray("embedImgList") != null && itemobj.getJSONArray("embedImgList").length() > 0) {

                // Copies the URLs so the click handler below can capture a stable list.
                final ArrayList<String> imageList=new ArrayList<String>();
                for(int i=0; i< itemobj.getJSONArray("embedImgList").length();i++){
                    imageList.add(itemobj.getJSONArray("embedImgList").getString(i));
                }
                int i = 0;
                // These ImageSpans come from the HTML parse above. The index of each span in this
                // array is what the viewer receives as the image to open, so the array order has
                // to line up with embedImgList.
                ImageSpan[] spans = ss.getSpans(0, ss.length(), ImageSpan.class );
                for ( ImageSpan imgSpan : spans )
                {
                    // The anonymous class can capture only an effectively final local, and i keeps
                    // changing.
                    final int finalI = i;
                    int spanFlags = ss.getSpanFlags(imgSpan);
                    int start = ss.getSpanStart(imgSpan);
                    int end = ss.getSpanEnd(imgSpan);
                    // A URLSpan over the same range, with the image span's own flags, makes the
                    // picture clickable while the ImageSpan stays in place to draw it.
                    ss.setSpan(new URLSpan(imgSpan.getSource()){
                        @Override
                        public void onClick(View widget){
                            // Left false after an image click; nothing in this method sets it back
                            // to true.
                            enableListener = false;

                            if(imageList!=null && imageList.size()>0) {
                                // Runs at click time, outside the try above, so a context that is
                                // not an Activity throws a ClassCastException here that the catch
                                // at the end does not handle.
                                AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext);
                                // Passes all embedded image URLs plus finalI as the starting
                                // index, so the viewer opens on the tapped image.
                                attachmentUtils.imageViewer(new JSONArray(imageList), finalI,widget,false );
                            }

                        }
                    } , start , end , spanFlags );
                    i++;
                }
            }

            return ss;
        }
        catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

}
