/*
 * Builds a scrolling dashboard of widget cards inside one LinearLayout from server JSON, and can
 * also fill that same container with notification-setting switches. parseWidgetsArray clears the
 * container and sends each widget object through checkWidgetType to a checkAndSet method. That
 * method inflates a card, fills it through an init method and per-item builders, then appends it
 * and raises widgetsAvailable; checkAndShowWidgets then shows or hides the host's blank state.
 * Item rows keep their position in tag1 and their JSON in tag2, so shared click listeners can open
 * detail screens and updateWidgetItemView can redraw a single row. Every method catches its own
 * exceptions and logs them, so bad input drops a card or a row instead of stopping the whole list.
 */
package com.zoho.zohopulse.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.BdayBuddiesAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.DateTimeFunctions;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.main.tasks.MyTaskActivity;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomRadioButton;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetsUtils {

    /**
     * Single container for every card this class builds. parseWidgetsArray and
     * checkAndSetNotification both empty it before filling it, and updateWidgetItemView finds
     * cards by searching its direct children.
     */
    LinearLayout widgetsList;
    Activity activity;
    DateTimeFunctions dateTimeFunctions;
    LayoutInflater layoutInflater;

    RecyclerView.OnScrollListener recViewScrollLis;
    /**
     * Maps a task priority code ("0" to "3" in the fallback below) to a hex colour without the
     * leading '#'. setTaskPriority adds the '#' back before parsing.
     */
    JSONObject colorCodes = new JSONObject();
    /**
     * Settings object last passed to checkAndSetNotification. After a successful switch change,
     * the rebuilt notifOptions array is written back into it.
     */
    JSONObject notificationObj;
    /**
     * The notifOptions array read from notificationObj. replaceJsonData edits its objects in place
     * when a switch changes.
     */
    JSONArray notiListArray;

    /**
     * Nothing in this class sets this flag back to false. Each builder raises it as it adds a
     * card, so across repeated parseWidgetsArray calls it stays true once any card has been shown.
     */
    boolean widgetsAvailable;

    /**
     * Stores the host views and sets up the inflater and the priority colour table. Any failure is
     * only logged, which can leave later fields unset.
     */
    WidgetsUtils(Activity activity, LinearLayout widgetsList, RecyclerView.OnScrollListener recViewScrollLis) {
        try {
            this.widgetsList = widgetsList;
            this.activity = activity;
            dateTimeFunctions = new DateTimeFunctions();
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.recViewScrollLis = recViewScrollLis;


            // Uses the scope's own priority colours when it has some. Only an empty result falls
            // back to the four app colours below.
            colorCodes = CommonUtils.getUserScopeColorCodes();
            if (colorCodes.length() == 0) {
                colorCodes = new JSONObject();
                try {
                    // Each fallback entry is the colour resource as an HTML code with '#' removed.
                    // For example, "#AABBCC" is stored under "0" as "AABBCC", so setTaskPriority
                    // can parse "#" + value.
                    colorCodes.put("0", CommonUtils.getHtmlColorCodeFromColor(activity, R.color.none_priority).replace("#", ""));
                    colorCodes.put("1", CommonUtils.getHtmlColorCodeFromColor(activity, R.color.low_priority).replace("#", ""));
                    colorCodes.put("2", CommonUtils.getHtmlColorCodeFromColor(activity, R.color.medium_priority).replace("#", ""));
                    colorCodes.put("3", CommonUtils.getHtmlColorCodeFromColor(activity, R.color.high_priority).replace("#", ""));
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    public void setWidgetsAvailable(boolean widgetsAvailable) {
        this.widgetsAvailable = widgetsAvailable;
    }

    public boolean isWidgetsAvailable() {
        return widgetsAvailable;
    }


    /**
     * This method will iterate the main array and check every sections in this JSON array
     */
    public void parseWidgetsArray(JSONArray widgets) {
        try {
            // Clearing first means a repeated call replaces the cards instead of appending a
            // second set.
            widgetsList.removeAllViews();
            // Widgets are shown in array order. A widget that fails inside checkWidgetType is
            // skipped, but a non-object entry makes getJSONObject throw and ends the loop before
            // checkAndShowWidgets runs.
            for (int a = 0; a < widgets.length(); a++) {
                JSONObject widgetObj = widgets.getJSONObject(a);
                checkWidgetType(widgetObj);
            }

            // Must run after the loop, because the builders only raise widgetsAvailable while the
            // cards are being added.
            checkAndShowWidgets();

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method adds the widget view based on its widget type
     */
    void checkWidgetType(JSONObject widgetObj) {
        try {
            // getString throws when "widgetType" is missing. The catch below then skips just this
            // widget.
            String widgetType = widgetObj.getString("widgetType");

            // A type matching none of these cases adds nothing and leaves widgetsAvailable
            // unchanged.
            switch (widgetType) {
                case "BIRTHDAY_BUDDIES":
                    checkAndSetBdayBuddies(widgetObj);
                    break;
                case "UPCOMING_EVENTS":
                    checkAndSetUpcomingEvents(widgetObj);
                    break;
                case "ANNOUNCEMENTS":
                    checkAndSetAnnouncement(widgetObj);
                    break;
                case "OVERDUE_TASKS":
                    checkAndSetOverDueTasks(widgetObj);
                    break;
                case "CUSTOM_WIDGET":
                    setCustomWidgetByType(widgetObj);
                    break;
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }

    }

    /**
     * This method sets the birthday buddies: their first cards, their count and "view all", which
     * opens the whole list
     */
    void checkAndSetBdayBuddies(JSONObject widgetObj) {
        try {
            // getJSONArray throws when "userDetails" is missing or not an array, so no card is
            // added. An empty array also adds nothing.
            JSONArray userDetails = widgetObj.getJSONArray("userDetails");
            if (userDetails.length() > 0) {
                setWidgetsAvailable(true);
                // The layout is inflated with a null parent and then added to widgetsList with
                // addView.
                RelativeLayout bdayBuddiesLayout = (RelativeLayout) layoutInflater.inflate(R.layout.bday_buddies_layout, null);
                ((CustomTextView) bdayBuddiesLayout.findViewById(R.id.wish_title)).setText(R.string.birthday_buddies);
                ((CustomTextView) bdayBuddiesLayout.findViewById(R.id.bday_count)).setText(String.valueOf(userDetails.length()));
                CustomTextView bdayBuddiesMore = bdayBuddiesLayout.findViewById(R.id.bday_buddies_more);
                // The whole user array is kept as a string tag. viewAllBdayBuddiesLis parses it
                // back and forwards it to the full list screen.
                bdayBuddiesMore.setTag(userDetails.toString());
                bdayBuddiesMore.setOnClickListener(viewAllBdayBuddiesLis);
                RecyclerView bdayRecView = bdayBuddiesLayout.findViewById(R.id.bday_recview);
                bdayRecView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                // The false flag selects the birthday rendering. initAnnouncementLayout passes
                // true to the same adapter for announcements.
                bdayRecView.setAdapter(new BdayBuddiesAdapter(activity, false, userDetails));
                widgetsList.addView(bdayBuddiesLayout);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method sets the announcement
     */
    void checkAndSetAnnouncement(JSONObject widgetObj) {
        try {
            // Throws when "announcement" is missing. An empty array adds no card.
            JSONArray announcement = widgetObj.getJSONArray("announcement");

            if (announcement.length() > 0) {
                try {
                    setWidgetsAvailable(true);
                    // Announcements reuse the birthday card layout, and initAnnouncementLayout
                    // hides the parts that only apply to birthdays.
                    RelativeLayout addbdayBuddies = (RelativeLayout) layoutInflater.inflate(R.layout.bday_buddies_layout, null);
                    initAnnouncementLayout(addbdayBuddies, announcement);
                    widgetsList.addView(addbdayBuddies);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }


    /**
     * This method init the Announcement Layout
     */
    void initAnnouncementLayout(RelativeLayout bdayBuddiesLayout, JSONArray userDetails) {
        try {
            CustomTextView title = bdayBuddiesLayout.findViewById(R.id.wish_title);
            CustomTextView bdayCount = bdayBuddiesLayout.findViewById(R.id.bday_count);
            CustomTextView bdayBuddiesMore = bdayBuddiesLayout.findViewById(R.id.bday_buddies_more);
            // The count and "view all" views in the shared layout are hidden, so an announcement
            // card shows only its title and the horizontal list.
            bdayCount.setVisibility(View.GONE);
            bdayBuddiesMore.setVisibility(View.GONE);

            title.setText(activity.getString(R.string.announcement));
            title.setAllCaps(true);

            LinearLayoutManager horizontalLayoutManger
                    = new LinearLayoutManager(activity);
            horizontalLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);

            RecyclerView alumniRecView = bdayBuddiesLayout.findViewById(R.id.bday_recview);
            alumniRecView.setLayoutManager(horizontalLayoutManger);
            // Nested scrolling is turned off and touchHoriRecView is attached, so horizontal
            // swipes on this list are handled by the list itself.
            alumniRecView.setNestedScrollingEnabled(false);
            alumniRecView.setOnTouchListener(touchHoriRecView);

            BdayBuddiesAdapter bdayBuddiesAdapter = new BdayBuddiesAdapter(activity, true, userDetails);

            alumniRecView.setAdapter(bdayBuddiesAdapter);

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * On ACTION_DOWN the parent is asked to stop intercepting, so a vertical scroller above cannot
     * steal a horizontal swipe; ACTION_UP releases that again. The event is then passed to the
     * view's own onTouchEvent so it still scrolls.
     */
    View.OnTouchListener touchHoriRecView = (view, event) -> {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    // Allow the parent to intercept touch events again.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }

            // Let the view itself handle the touch event.
            view.onTouchEvent(event);

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        // Returning true marks every event as consumed, so the listener handles the whole gesture
        // after forwarding it to onTouchEvent.
        return true;
    };

    /**
     * This method check and set the OverDue Tasks
     */
    void checkAndSetOverDueTasks(JSONObject widgetObj) {
        try {
            // Throws when "tasks" is missing. An empty array shows no card.
            JSONArray tasks = widgetObj.getJSONArray("tasks");

            if (tasks.length() > 0) {
                try {
                    setWidgetsAvailable(true);
                    RelativeLayout taskView = (RelativeLayout) layoutInflater.inflate(R.layout.event_widgets_layout, null);
                    // This plain string tag is how updateWidgetItemView finds the overdue task
                    // card among the container's children.
                    taskView.setTag("OVERDUE_TASKS");
                    initTaskLayout(taskView, tasks);
                    widgetsList.addView(taskView);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method will set the config for CustomWidgets
     */
    void setCustomWidgetByType(JSONObject widgetObj) {
        try {
            // A missing or non-numeric "wType" gives -1, so no custom widget is built. Only 0
            // (HTML), 1 (quick links) and 2 (poll) are handled.
            switch (widgetObj.optInt("wType", -1)) {
                case 0:
                    checkAndSetHTML(widgetObj);
                    break;
                case 1:
                    checkAndSetQuickLinks(widgetObj);
                    break;
                case 2:
                    checkAndSetPolls(widgetObj);
                    break;

            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method set the Polls
     */
    void checkAndSetPolls(JSONObject widgetObj) {
        try {
            // Needs stream.polls.options. A missing level throws and no poll card is added. A poll
            // with zero options is also skipped.
            JSONObject streamObj = widgetObj.getJSONObject("stream");
            JSONObject pollObject = streamObj.getJSONObject("polls");
            JSONArray options = pollObject.getJSONArray("options");

            if (options.length() > 0) {
                try {
                    setWidgetsAvailable(true);
                    RelativeLayout taskView = (RelativeLayout) layoutInflater.inflate(R.layout.event_widgets_layout, null);
                    // The stream object is stored under tag2 so pollDetailLis can rebuild it when
                    // the card is tapped. The card has no plain tag, so updateWidgetItemView never
                    // matches it.
                    taskView.setTag(R.id.tag2, streamObj);
                    taskView.setOnClickListener(pollDetailLis);
                    // "allowmultiple" defaults to false, which means radio buttons are shown.
                    initPollLayout(taskView, widgetObj.optString("widgetName", ""), pollObject.optBoolean("allowmultiple"), options);
                    widgetsList.addView(taskView);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method will init the Poll Layout
     */
    void initPollLayout(RelativeLayout taskView, String widgetName, boolean multipleVotes, JSONArray options) {
        try {
            LinearLayout taskView2 = taskView.findViewById(R.id.event_widgets_list);
            // The layout is freshly inflated, so this clearing only makes sure the option list
            // starts empty.
            taskView2.removeAllViews();
            CustomTextView title = taskView.findViewById(R.id.event_title);
            title.setText(widgetName);
            CustomTextView more = taskView.findViewById(R.id.event_more);
            // The "more" link is hidden because a poll card has no list screen to open.
            more.setVisibility(View.GONE);

            for (int z = 0; z < options.length(); z++) {
                RelativeLayout pollOption = setPollOptions(options, multipleVotes, z);
                // Only the last option gets no bottom gap. With 3 options, options 0 and 1 receive
                // 16dp of bottom padding and option 2 receives none.
                if (z != options.length() - 1) {
                    pollOption.setPaddingRelative(0, 0, 0, Utils.dp2px(activity.getResources(), 16));
                }
                // If setPollOptions returned null, addView rejects the null child and throws. The
                // catch below then drops this option and every later one.
                taskView2.addView(pollOption);

            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method set the poll option
     */

    RelativeLayout setPollOptions(JSONArray optionArray, boolean isMultipleSelection, int positions) {
        try {
            // Each option's "selected" flag decides whether its box is checked and which progress
            // drawable is used.
            JSONObject pollObject = optionArray.getJSONObject(positions);
            boolean isSelected = pollObject.optBoolean("selected");
            RelativeLayout pollLayout = (RelativeLayout) layoutInflater.inflate(R.layout.feed_text_poll, null);
            pollLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            CustomRadioButton radioButton = pollLayout.findViewById(R.id.poll_option_radio_icon);
            CustomCheckBox checkBox = pollLayout.findViewById(R.id.poll_option_check_icon);

            // Multiple-choice polls show a checkbox and single-choice polls show a radio button.
            // Whichever is used is made non-clickable, so the widget only displays the vote state.
            if (isMultipleSelection) {
                checkBox.setVisibility(View.VISIBLE);
                radioButton.setVisibility(View.GONE);
                checkBox.setChecked(isSelected);
                checkBox.setClickable(false);
            } else {
                checkBox.setVisibility(View.GONE);
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setChecked(isSelected);
                radioButton.setClickable(false);
            }

            android.widget.ImageView optionImage = pollLayout.findViewById(R.id.poll_option_image);
            optionImage.setVisibility(View.GONE);

            ProgressBar progressBar = pollLayout.findViewById(R.id.poll_progressbar);

            // The progress update is posted to run after the current message. Resetting max and
            // progress to 0 before setting max to 100 forces the bar to redraw even when the value
            // has not changed.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setMax(0);
                                progressBar.setProgress(0);
                                progressBar.setMax(100);
                                // Percentage is cut down to an int for the bar. With 66.7 the bar
                                // shows 66 while the label below shows "66.7%".
                                progressBar.setProgress((int) pollObject.optDouble("percentage", 0));
                                int bgResource = isSelected ? R.drawable.max_poll_background : R.drawable.poll_background;
                                // Selected options use the highlighted drawable. mutate() keeps
                                // this bar's drawable state apart from other bars that use the
                                // same resource.
                                progressBar.setProgressDrawable(activity.getResources().getDrawable(bgResource, null).mutate());
                            }
                        });
                    } catch (Exception ex) {
                        PrintStackTrack.printStackTrack(ex);
                    }
                }
            });

            CustomTextView pollOptionText = pollLayout.findViewById(R.id.poll_option_text);
            pollOptionText.setText(pollObject.optString("option", ""));

            CustomTextView pollOptionCount = pollLayout.findViewById(R.id.poll_option_count);
            // Appends "%" to the raw double, so 50 is shown as "50.0%". A missing percentage shows
            // "0.0%".
            pollOptionCount.setText(pollObject.optDouble("percentage", 0) + "%");

            return pollLayout;
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        // Null is returned only when building the row failed. See initPollLayout for what adding
        // that null does.
        return null;
    }

    /**
     * This method will check and set the HTML
     */
    void checkAndSetHTML(JSONObject widgetObj) {
        try {
            // The flag is raised before any content is checked, so an HTML widget counts as
            // available even if "content" is empty.
            setWidgetsAvailable(true);
            LinearLayout configHTMLLayout = (LinearLayout) layoutInflater.inflate(R.layout.widget_html_layout, null);
            CustomTextView textView = configHTMLLayout.findViewById(R.id.html_title);
            textView.setText(widgetObj.optString("widgetName", ""));
            WebView configWeb = configHTMLLayout.findViewById(R.id.html_web_view);
            CommonUtilUI.customizeWebView(activity, configWeb);

            String htmlOpeningTag;
            // When "cssUrl" is present, it replaces the bundled stylesheet path in the page
            // header. Otherwise the asset stylesheet is kept.
            if (widgetObj.has("cssUrl")) {
                String cssOldStr = "file:///android_asset/style.css";
                String cssUrl = widgetObj.getString("cssUrl");

                // replaceFirst reads the first argument as a regular expression and the second as
                // a replacement string, so a '$' or '\' inside cssUrl has a special meaning. The
                // script defines helpers that pass image, video and code-block data as JSON to
                // JSIf.
                htmlOpeningTag = "<html><head><link type='text/css'  rel='stylesheet' href='file:///android_asset/style.css' /><script type='text/javascript'>                       function sendImgs(img)             {                 var imgs = document.getElementsByTagName(\"img\");                 var obj = {}; \n                 obj.currentImgUrl = img.getAttribute('src'); \n                 var imgArray = []; \n                 for(var i=0;i<imgs.length;i++){ \n                     var newImg = imgs[i];var imgObj = {}; \n                     imgObj.src = newImg.getAttribute('src'); \n                     if(newImg.getAttribute('alt')!=null&&newImg.getAttribute('alt').endsWith(\".gif\")){                     imgObj.contentType=\"gif\";}\n                     imgObj.name = newImg.getAttribute('alt'); \n                     imgObj.frame = \"{{\"+newImg.offsetLeft+\",\"+newImg.offsetTop+\"},{\"+newImg.width+\",\"+newImg.height+\"}}\";                     imgObj.top = newImg.offsetTop; \n                     imgObj.height = newImg.height; \n                     imgObj.width = newImg.width; \n                     imgArray.push(imgObj) \n                 }                 obj.imgArray = imgArray; JSIf.loadImg(JSON.stringify(obj));             }                      function imgHeight()                      {                 var imgs = document.getElementsByTagName(\"img\");                 for(var i=0;i<imgs.length;i++){ \n                 var newImg = imgs[i];                 if(newImg.getAttribute('height')!=null&&newImg.getAttribute('height')<24){                     newImg.style.height=newImg.getAttribute('height')+'px';                    }                 }}                      function sendVideo(video)             {                 var videoMainObj = {}; \n                 videoMainObj.currentVideoUrl = video.getAttribute('src'); \n                 videoMainObj.contentType = video.getAttribute('contentType'); \n                 var videoArray = []; \n                 var videoObj = {}; \n                 videoObj.src = video.getAttribute('src'); \n                 videoObj.contentType = video.getAttribute('contentType'); \n                 videoArray.push(videoObj) \n                 videoMainObj.videoArray = videoArray; JSIf.loadVideo(JSON.stringify(videoMainObj));             }function copyCodeText(copyEle){var codeCont=copyEle.nextSibling;var textToCopy=codeCont.textContent;console.log(textToCopy);JSIf.copyCodeText(textToCopy);}   </script></head><body>"
                        .replaceFirst(cssOldStr, cssUrl);
            } else {
                htmlOpeningTag = "<html><head><link type='text/css'  rel='stylesheet' href='file:///android_asset/style.css' /><script type='text/javascript'>                       function sendImgs(img)             {                 var imgs = document.getElementsByTagName(\"img\");                 var obj = {}; \n                 obj.currentImgUrl = img.getAttribute('src'); \n                 var imgArray = []; \n                 for(var i=0;i<imgs.length;i++){ \n                     var newImg = imgs[i];var imgObj = {}; \n                     imgObj.src = newImg.getAttribute('src'); \n                     if(newImg.getAttribute('alt')!=null&&newImg.getAttribute('alt').endsWith(\".gif\")){                     imgObj.contentType=\"gif\";}\n                     imgObj.name = newImg.getAttribute('alt'); \n                     imgObj.frame = \"{{\"+newImg.offsetLeft+\",\"+newImg.offsetTop+\"},{\"+newImg.width+\",\"+newImg.height+\"}}\";                     imgObj.top = newImg.offsetTop; \n                     imgObj.height = newImg.height; \n                     imgObj.width = newImg.width; \n                     imgArray.push(imgObj) \n                 }                 obj.imgArray = imgArray; JSIf.loadImg(JSON.stringify(obj));             }                      function imgHeight()                      {                 var imgs = document.getElementsByTagName(\"img\");                 for(var i=0;i<imgs.length;i++){ \n                 var newImg = imgs[i];                 if(newImg.getAttribute('height')!=null&&newImg.getAttribute('height')<24){                     newImg.style.height=newImg.getAttribute('height')+'px';                    }                 }}                      function sendVideo(video)             {                 var videoMainObj = {}; \n                 videoMainObj.currentVideoUrl = video.getAttribute('src'); \n                 videoMainObj.contentType = video.getAttribute('contentType'); \n                 var videoArray = []; \n                 var videoObj = {}; \n                 videoObj.src = video.getAttribute('src'); \n                 videoObj.contentType = video.getAttribute('contentType'); \n                 videoArray.push(videoObj) \n                 videoMainObj.videoArray = videoArray; JSIf.loadVideo(JSON.stringify(videoMainObj));             }function copyCodeText(copyEle){var codeCont=copyEle.nextSibling;var textToCopy=codeCont.textContent;console.log(textToCopy);JSIf.copyCodeText(textToCopy);}   </script></head><body>";
            }
            // The widget's HTML body sits between the fixed header and the closing tags. A missing
            // "content" gives an empty body.
            String finalBaseData = htmlOpeningTag + widgetObj.optString("content", "") + "</body></html>";

            // With a null base URL, relative links in the content have no page address to resolve
            // against.
            configWeb.loadDataWithBaseURL(null, finalBaseData, "text/html", "UTF-8", null);
            configWeb.reload();

            configWeb.invalidate();
            widgetsList.addView(configHTMLLayout);

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method setup quick link Layout
     */
    void checkAndSetQuickLinks(JSONObject widgetObj) {
        try {
            // Throws when "quickLinks" is missing. An empty array adds no card.
            JSONArray links = widgetObj.getJSONArray("quickLinks");

            if (links.length() > 0) {
                try {
                    setWidgetsAvailable(true);
                    RelativeLayout quickLinkView = (RelativeLayout) layoutInflater.inflate(R.layout.event_widgets_layout, null);
                    // A missing "widgetName" gives an empty title.
                    initQuickLinkLayout(quickLinkView, widgetObj.optString("widgetName", ""), links);
                    widgetsList.addView(quickLinkView);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method setup quick link Layout
     */
    void initQuickLinkLayout(RelativeLayout quickLinkView, String widgetName, JSONArray links) {
        try {
            LinearLayout quickLinkView2 = quickLinkView.findViewById(R.id.event_widgets_list);
            quickLinkView2.removeAllViews();
            CustomTextView title = quickLinkView.findViewById(R.id.event_title);
            title.setText(widgetName);
            CustomTextView more = quickLinkView.findViewById(R.id.event_more);
            // Quick links have no list screen, so the "more" link is hidden.
            more.setVisibility(View.GONE);

            for (int b = 0; b < links.length(); b++) {
                LinearLayout quickLink = setQuickLinkDetails(links, b);
                quickLinkView2.addView(quickLink);
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }


    /**
     * This method sets up quick link individual
     */
    LinearLayout setQuickLinkDetails(JSONArray links, int position) {
        try {
            JSONObject linkDetails = links.getJSONObject(position);
            LinearLayout linkDetailsLayout = (LinearLayout) layoutInflater.inflate(R.layout.quick_link_widget_item_layout, null);
            // Tapping a row opens its "linkUrl" through the app's deep-link handling. optString
            // gives an empty string when the key is absent.
            linkDetailsLayout.setOnClickListener(v -> {
                try {
                    CommonUtilUI.loadDeepLinking(linkDetails.optString("linkUrl"), activity);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            });
            // These tags follow the same tag1 and tag2 pattern as other rows, but the click
            // handler above uses the captured linkDetails instead.
            linkDetailsLayout.setTag(R.id.tag1, position);
            linkDetailsLayout.setTag(R.id.tag2, linkDetails);
            CustomTextView title = linkDetailsLayout.findViewById(R.id.quick_link_title);
            title.setText(linkDetails.optString("linkName", ""));

            // The divider is hidden only under the last link, so the list does not end with a
            // separator line.
            if (position == links.length() - 1) {
                View divider = linkDetailsLayout.findViewById(R.id.quick_link_divider_line);
                divider.setVisibility(View.GONE);
            }

            return linkDetailsLayout;

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }

        return null;
    }

    /**
     * This method set the Upcoming Events
     */
    void checkAndSetUpcomingEvents(JSONObject widgetObj) {
        try {
            // Throws when "events" is missing. An empty array adds no card.
            JSONArray events = widgetObj.getJSONArray("events");
            if (events.length() > 0) {
                try {
                    setWidgetsAvailable(true);
                    RelativeLayout eventView = (RelativeLayout) layoutInflater.inflate(R.layout.event_widgets_layout, null);
                    // This plain tag lets updateWidgetItemView find the events card.
                    eventView.setTag("UPCOMING_EVENTS");
                    initEventLayout(eventView, events);
                    widgetsList.addView(eventView);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method init the overdue task layout
     */
    void initTaskLayout(RelativeLayout taskView, JSONArray tasks) {
        try {
            LinearLayout taskView2 = taskView.findViewById(R.id.event_widgets_list);
            taskView2.removeAllViews();
            CustomTextView title = taskView.findViewById(R.id.event_title);
            // The title is set from a string resource. The events card keeps whatever title its
            // layout already has.
            title.setText(activity.getString(R.string.over_due_task));
            CustomTextView more = taskView.findViewById(R.id.event_more);
            more.setOnClickListener(viewAllTasks);

            // At most three rows are shown. With 5 overdue tasks, rows 0 to 2 appear and the
            // "more" link opens the full task screen.
            for (int a = 0; a < Math.min(tasks.length(), 3); a++) {
                RelativeLayout eventDetailsLayout = setSingleTaskDetails(tasks, a);
                taskView2.addView(eventDetailsLayout);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Redraws one row in place after a detail screen changes it. widgetType must be
     * "OVERDUE_TASKS" or "UPCOMING_EVENTS", and pos is the row index stored in tag1 when the row
     * was built.
     */
    void updateWidgetItemView(String widgetType, int pos, JSONObject upObj) {
        if (widgetsList != null && widgetsList.getChildCount() > 0) {
            for (int i = 0; i < widgetsList.getChildCount(); i++) {
                // Only the task and event cards carry a plain tag. Every other card returns null
                // here and is skipped.
                if (widgetsList.getChildAt(i) == null || widgetsList.getChildAt(i).getTag() == null) {
                    continue;
                }
                if (widgetsList.getChildAt(i).getTag().toString().equals(widgetType)) {
                    if (widgetType.equals("OVERDUE_TASKS")) {
                        RelativeLayout taskView = (RelativeLayout) widgetsList.getChildAt(i);
                        LinearLayout eventView = taskView.findViewById(R.id.event_widgets_list);
                        // The bounds check uses the card's own child count. The row itself is then
                        // read from the inner list, and a missing index there returns null.
                        if (taskView.getChildCount() > 0 && pos >= 0 && pos < taskView.getChildCount()) {
                            RelativeLayout itemView = (RelativeLayout) eventView.getChildAt(pos);
                            // getTaskLayout rewrites the existing row view, including its tags, so
                            // a later tap opens the updated task.
                            getTaskLayout(itemView, pos, upObj);
                        }
                    } else if (widgetType.equals("UPCOMING_EVENTS")) {
                        RelativeLayout taskView = (RelativeLayout) widgetsList.getChildAt(i);
                        LinearLayout eventView = taskView.findViewById(R.id.event_widgets_list);
                        if (taskView.getChildCount() > 0 && pos >= 0 && pos < taskView.getChildCount()) {
                            LinearLayout itemView = (LinearLayout) eventView.getChildAt(pos);
                            // setEventDetails rebinds the same row view, so its tags and text
                            // reflect upObj.
                            setEventDetails(itemView, pos, upObj);
                        }
                    }
                }

            }
        }
    }


    /**
     * This method inflates a task item and sets its layout
     */
    private RelativeLayout setSingleTaskDetails(JSONArray tasks, int pos) {
        try {
            JSONObject taskObj = tasks.getJSONObject(pos);
            // Inflates a fresh task row and binds it, so building a row and updating a row go
            // through the same code.
            return getTaskLayout((RelativeLayout) layoutInflater.inflate(R.layout.widgets_task_item, null), pos, taskObj);

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        return null;
    }

    private RelativeLayout getTaskLayout(RelativeLayout taskItemView, int pos, JSONObject taskObj) {
        try {

            // Tasks without a "partition" are labelled "Private". If a partition exists but has no
            // "name", getString throws before any tag or listener is set.
            String partitionName = "Private";
            if (taskObj.has("partition")) {
                partitionName = taskObj.getJSONObject("partition").getString("name");
            }

            // Tags and the click listener are set before the title is read. A task missing "title"
            // still gets a clickable row with an empty title.
            taskItemView.setTag(R.id.tag1, pos);
            taskItemView.setTag(R.id.tag2, taskObj);
            taskItemView.setOnClickListener(taskDetailLis);
            ImageView taskCircle = taskItemView.findViewById(R.id.task_circle);
            TextView taskTitle = taskItemView.findViewById(R.id.task_title);
            TextView taskPartition = taskItemView.findViewById(R.id.task_group);
            CustomTextView taskDate = taskItemView.findViewById(R.id.task_date);

            JSONArray title = taskObj.getJSONArray("title");
            taskTitle.setText(getTaskTextFromJSONArray(title));
            setTaskPriority(taskCircle, taskObj.optJSONObject("taskPriority"));
            taskPartition.setText(partitionName);
            // Missing due date parts fall back to day "01" and month 0, which getMonthName turns
            // into a name.
            setTaskDate(taskDate, taskObj.optString("dueDateDay", "01"), taskObj.optInt("dueDateMonth", 0));

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        return taskItemView;
    }


    /**
     * This method check the mobile notification layout
     */
    void checkAndSetNotification(JSONObject mobileNotificationObj) {
        try {
            // Kept so a later successful switch change can write the updated options back into it.
            this.notificationObj = mobileNotificationObj;

            if (notificationObj.has("mobileNotificationSettings")) {
                JSONObject notifObj = notificationObj.getJSONObject("mobileNotificationSettings");
                JSONObject notificationsObj = notifObj.optJSONObject("notifications");
                // If "notifications" is absent, notificationsObj is null and this call throws. The
                // catch then logs it and the container is left as it was.
                JSONObject notifsObj = notificationsObj.optJSONObject("notification");

                if (notifsObj != null) {
                    notiListArray = notifsObj.getJSONArray("notifOptions");

                    if (notiListArray.length() > 0) {
                        // The container is cleared only when there is at least one option, so an
                        // empty options list leaves the current views in place.
                        widgetsList.removeAllViews();
                        for (int i = 0; i < notiListArray.length(); i++) {
                            try {
                                // Each option gets its own switch row. initNotificationLayout adds
                                // a row only when the option holds one of the known stream keys.
                                RelativeLayout enableNotification = (RelativeLayout) layoutInflater.inflate(R.layout.notification_setting_toggle_button, null);
                                initNotificationLayout(enableNotification, notiListArray.getJSONObject(i));
                            } catch (Exception ex) {
                                PrintStackTrack.printStackTrack(ex);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method checks the notification and set the toggle button layout
     */
    void initNotificationLayout(RelativeLayout notificationLayout, JSONObject notificationTypeObj) {
        try {
            // isNotiEnable returns a model with enable set to false when none of the known keys is
            // present, so unknown options are never shown.
            NotificationModel notificationModel = isNotiEnable(notificationTypeObj);
            if (notificationModel != null && notificationModel.isEnable()) {
                CustomTextView title = notificationLayout.findViewById(R.id.enable_notification_text);
                title.setText(notificationTypeObj.getString("msg"));
                Switch mySwitch = notificationLayout.findViewById(R.id.notification_switch);
                // The switch starts from the boolean stored under the option's own key, for
                // example true under "LIKE_STREAM".
                mySwitch.setChecked(notificationTypeObj.getBoolean(notificationModel.getStreamType()));

                // Every change sends that single preference to the server. The local data is
                // updated only after the server reports success; the switch is not reverted on
                // failure.
                mySwitch.setOnCheckedChangeListener((compoundButton, b) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("preferenceType", notificationModel.getStreamType());
                    bundle.putBoolean("preferenceValue", b);
                    String url = ConnectAPIHandler.INSTANCE.getUpdateMobileNotifSettingUrl(bundle);
                    ApiUtils.commonExecutionAPIMethod(activity, "updateMobileNotificationSetting", url, (CallBackString) response -> {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            if (responseObj.has("updateMobileNotificationSetting")) {
                                JSONObject updateMobileNotifObj = responseObj.getJSONObject("updateMobileNotificationSetting");
                                // "result" must equal "success", ignoring case. Any other value
                                // leaves notiListArray and notificationObj unchanged.
                                if (updateMobileNotifObj.getString("result").equalsIgnoreCase("success")) {
                                    JSONArray replaceNotiArray = replaceJsonData(notificationModel.getStreamType(), b, notiListArray);
                                    if (replaceNotiArray != null && replaceNotiArray.length() > 0) {
                                        // Rebuilds the path down to notifOptions and stores the
                                        // updated array. A missing level throws here and is
                                        // logged.
                                        notificationObj.getJSONObject("mobileNotificationSettings").getJSONObject("notifications").getJSONObject("notification").put("notifOptions", replaceNotiArray);
                                    }
                                }

                            }
                        } catch (Exception ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }
                    });

                });
                widgetsList.addView(notificationLayout);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Returns null only when the input is null. Matching objects are changed in place and added to
     * the new array, so the input array shows the same change. After an exception the result holds
     * only the items processed so far.
     */
    private JSONArray replaceJsonData(String streamType, boolean isCheck, JSONArray notiListArray) {
        JSONArray replaceJsonArray = null;
        if (notiListArray != null) {
            try {
                replaceJsonArray = new JSONArray();
                for (int i = 0; i < notiListArray.length(); i++) {
                    JSONObject notificationObject = notiListArray.getJSONObject(i);
                    if (notificationObject.has(streamType)) {
                        notificationObject.put(streamType, isCheck);
                        replaceJsonArray.put(notificationObject);
                    } else {
                        replaceJsonArray.put(notificationObject);
                    }
                }
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
        return replaceJsonArray;
    }

    /**
     * This method checks and return if notification is available or not
     */
    NotificationModel isNotiEnable(JSONObject notificationTypeObj) {
        try {
            // Keys are tested in a fixed order, and the first one found sets the stream type. An
            // option holding both "LIKE_STREAM" and "NEW_VOTE" is treated as "LIKE_STREAM".
            if (notificationTypeObj.has("LIKE_STREAM")) {
                return setNotificationModelValue("LIKE_STREAM", true);
            } else if (notificationTypeObj.has("MENTION_STREAM")) {
                return setNotificationModelValue("MENTION_STREAM", true);
            } else if (notificationTypeObj.has("NEW_COMMENT")) {
                return setNotificationModelValue("NEW_COMMENT", true);
            } else if (notificationTypeObj.has("COMMENT_AFTER_YOURS")) {
                return setNotificationModelValue("COMMENT_AFTER_YOURS", true);
            } else if (notificationTypeObj.has("NEW_VOTE")) {
                return setNotificationModelValue("NEW_VOTE", true);
            } else {
                // An option with none of the five keys gets an empty stream type and enable set to
                // false, so initNotificationLayout adds no row.
                return setNotificationModelValue("", false);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        return null;
    }

    private NotificationModel setNotificationModelValue(String streamType, boolean isEnable) {
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.setEnable(isEnable);
        notificationModel.setStreamType(streamType);
        return notificationModel;
    }

    /**
     * Holds the preference key for one option and whether a switch row should be shown for it.
     */
    class NotificationModel {
        boolean isEnable;
        String streamType = "";

        public String getStreamType() {
            return streamType;
        }

        public void setStreamType(String streamType) {
            this.streamType = streamType;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }
    }

    /**
     * This method init the Events Layout
     */
    void initEventLayout(RelativeLayout eventView, JSONArray events) {
        try {
            LinearLayout eventView2 = eventView.findViewById(R.id.event_widgets_list);
            eventView2.removeAllViews();
            CustomTextView more = eventView.findViewById(R.id.event_more);
            // "more" opens the full events screen through viewAllEvents. The event rows below are
            // capped at three.
            more.setOnClickListener(viewAllEvents);

            for (int a = 0; a < Math.min(events.length(), 3); a++) {
                LinearLayout eventDetailsLayout = setSingleEventDetails(events, a);
                eventView2.addView(eventDetailsLayout);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method inflates a single event item and fills in its details
     */
    private LinearLayout setSingleEventDetails(JSONArray events, int pos) {
        try {

            // Rows are inflated per event and bound by setEventDetails, which updateWidgetItemView
            // also uses for in-place updates.
            JSONObject eventDetails = events.getJSONObject(pos);
            LinearLayout eventDetailsLayout = (LinearLayout) layoutInflater.inflate(R.layout.event_widgets_item_layout, null);
            setEventDetails(eventDetailsLayout, pos, eventDetails);

            return eventDetailsLayout;

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        return null;
    }

    /**
     * Stores pos and the event under tag1 and tag2 for eventDetailLis, then fills the date, month,
     * title, time and location views.
     */
    private LinearLayout setEventDetails(LinearLayout eventDetailsLayout, int pos, JSONObject eventDetails) {
        try {
            eventDetailsLayout.setTag(R.id.tag1, pos);
            eventDetailsLayout.setTag(R.id.tag2, eventDetails);
            eventDetailsLayout.setOnClickListener(eventDetailLis);

            CustomTextView eventDate = eventDetailsLayout.findViewById(R.id.event_date);
            CustomTextView eventMonth = eventDetailsLayout.findViewById(R.id.event_month);
            TextView eventTitle = eventDetailsLayout.findViewById(R.id.event_title);
            CustomTextView eventTime = eventDetailsLayout.findViewById(R.id.event_time);
            CustomTextView eventLocation = eventDetailsLayout.findViewById(R.id.event_location);
            LinearLayout locationLayout = eventDetailsLayout.findViewById(R.id.event_location_layout);

            setEventDate(eventDate, eventDetails.optString("startDate", ""));
            // A missing "startMonth" becomes 0 and is passed on to getMonthName.
            setEventMonth(eventMonth, eventDetails.optInt("startMonth", 0));
            // "title" is required. If it is missing, getString throws and the time and location
            // below are not set.
            eventTitle.setText(eventDetails.getString("title"));

            setEventTime(eventTime, eventDetails);
            setEventLocation(locationLayout, eventLocation, eventDetails);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        return eventDetailsLayout;
    }

    /**
     * This method will set the Tasks Date
     */
    void setTaskDate(CustomTextView textView, String dayDate, int month) {
        try {
            // Single-digit days are zero-padded. Day "5" with a month that getMonthName names
            // "Apr" gives "05 APR".
            textView.setText(((dayDate.length() == 1 ? "0" : "") + dayDate) + " " + dateTimeFunctions.getMonthName(month).toUpperCase());
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    void setEventDate(CustomTextView eventDate, String startDate) {
        try {
            // Pads a one-character day, so "7" is shown as "07" and "12" stays "12". An empty
            // string stays empty.
            eventDate.setText(((startDate.length() == 1 ? "0" : "") + startDate));
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }


    void setEventMonth(CustomTextView eventMonth, int startMonth) {
        try {
            // Replaces the shared DateTimeFunctions field on each call before getting the month
            // name.
            dateTimeFunctions = new DateTimeFunctions();
            String month = dateTimeFunctions.getMonthName(startMonth);
            eventMonth.setText(month.toUpperCase());

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    private void setEventTime(CustomTextView eventTime, JSONObject eventDetails) {
        try {
            // Showtime and meeting events show a single start moment from "startTime" in
            // milliseconds. Other events are shown from their day and month fields.
            if (eventDetails.has("type") &&
                    (eventDetails.getString("type").equalsIgnoreCase("SHOWTIME_EVENT")
                            || eventDetails.getString("type").equalsIgnoreCase("MEETING_EVENT"))) {

                // A "startTime" sent as the text "null" is treated as absent, and the time view is
                // hidden.
                if (eventDetails.has("startTime") && !eventDetails.getString("startTime").equalsIgnoreCase("null")) {

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(eventDetails.getLong("startTime"));

                    String startTimeValue;

                    // The year is shown only when the start is outside the current year, for
                    // example "APR 8, 10:00 AM" versus "APR 8, 2020, 10:00 AM". startDate is read
                    // as an int, so it is not zero-padded.
                    if (cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                        startTimeValue = dateTimeFunctions.getMonthName(eventDetails.getInt("startMonth")).toUpperCase() + " " + eventDetails.getInt("startDate") + ", " + eventDetails.getString("formattedStartTime");       // APR 08, 10:00 AM
                    } else {
                        startTimeValue = dateTimeFunctions.getMonthName(eventDetails.getInt("startMonth")).toUpperCase() + " " + eventDetails.getInt("startDate") + ", " + eventDetails.getInt("startYear") + ", " + eventDetails.getString("formattedStartTime");       // APR 08, 2020, 10:00 AM
                    }

                    eventTime.setVisibility(View.VISIBLE);
                    eventTime.setText(startTimeValue);
                } else {
                    eventTime.setVisibility(View.GONE);
                }

            } else {
                // An all-day event that starts and ends on the same date shows the all-day text.
                // Otherwise it shows a range such as "3 Apr - 5 Apr", using month names as
                // getMonthName returns them.
                if (eventDetails.has("isAllDay") && eventDetails.getBoolean("isAllDay")) {

                    String message;
                    if (eventDetails.getInt("startDate") == eventDetails.getInt("endDate") && eventDetails.getInt("startMonth") == eventDetails.getInt("endMonth") && eventDetails.getInt("startYear") == eventDetails.getInt("endYear")) {
                        message = activity.getString(R.string.all_day);
                    } else {
                        message = eventDetails.getString("startDate") + " " + dateTimeFunctions.getMonthName(eventDetails.getInt("startMonth")) + " - " + eventDetails.getString("endDate") + " " + dateTimeFunctions.getMonthName(eventDetails.getInt("endMonth"));
                    }
                    eventTime.setText(message);

                } else if (eventDetails.has("startDate") && eventDetails.has("endDate") && eventDetails.has("startMonth") && eventDetails.has("endMonth") && eventDetails.has("startYear") && eventDetails.has("endYear")) {
                    if (eventDetails.getInt("startDate") == eventDetails.getInt("endDate") && eventDetails.getInt("startMonth") == eventDetails.getInt("endMonth") && eventDetails.getInt("startYear") == eventDetails.getInt("endYear")) {
                        // On a single day this gives "10:00 AM to 11:00 AM". Without an end time
                        // only "10:00 AM" is shown, and with no formatted times the text is empty.
                        eventTime.setText((eventDetails.has("formattedStartTime") ? eventDetails.getString("formattedStartTime") : "")
                                + (eventDetails.has("formattedEndTime") ? " to " + eventDetails.getString("formattedEndTime") : ""));
                    } else {
                        // For an event spanning several days, the end day and month are appended,
                        // for example "10:00 AM to 11:00 AM, 5 Apr".
                        eventTime.setText((eventDetails.has("formattedStartTime") ? eventDetails.getString("formattedStartTime") : "")
                                + (eventDetails.has("formattedEndTime") ? " to " + eventDetails.getString("formattedEndTime") : "")
                                + ", " + eventDetails.getInt("endDate") + " " + dateTimeFunctions.getMonthName(eventDetails.getInt("endMonth")));
                    }

                } else {
                    eventTime.setText(activity.getString(R.string.time_not_specified));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    void setEventLocation(LinearLayout locationLayout, CustomTextView eventLocation, JSONObject singleEventObj) {
        try {
            // getString converts a JSON array to its text form, so an array location passes this
            // emptiness check too.
            if (singleEventObj.has("location") && !StringUtils.isEmpty(singleEventObj.getString("location"))) {
                locationLayout.setVisibility(View.VISIBLE);

                // An array location is turned into linked text by getLocationSpan. An empty array
                // falls through to the bracket test below.
                if (singleEventObj.get("location") instanceof JSONArray && singleEventObj.getJSONArray("location").length() > 0) {
                    eventLocation.setText(getLocationSpan(singleEventObj.getJSONArray("location")));

                } else if (singleEventObj.getString("location").startsWith("[") && singleEventObj.getString("location").endsWith("]")
                        && singleEventObj.getString("location").length() > 2) {
                    // A string that looks like a non-empty array, such as "[x]", is shown as raw
                    // text. Any other plain string location hides the whole location row.
                    eventLocation.setText(singleEventObj.getString("location"));

                } else {
                    locationLayout.setVisibility(View.GONE);
                }
            } else {
                locationLayout.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Joins the location parts into one text: "text" parts are appended as they are, and "linkUrl"
     * parts are appended as tappable links in the accent colour with no underline.
     */
    SpannableStringBuilder getLocationSpan(JSONArray locationArr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            for (int i = 0; i < locationArr.length(); i++) {
                JSONObject locationObj = locationArr.getJSONObject(i);
                if (locationObj.has("text")) {
                    builder.append(locationObj.getString("text"));
                } else if (locationObj.has("linkUrl")) {
                    // The link span covers exactly the appended URL. After "Room " (5 chars), a
                    // 10-character URL is spanned over [5, 15).
                    int preSize = builder.length();
                    int urlSize = locationObj.getString("linkUrl").length();
                    builder.append(locationObj.getString("linkUrl"));
                    // The loop index is copied into a final local so the click handler can read
                    // the URL again from locationArr when the link is tapped.
                    int finalI = i;
                    final ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View textView) {
                            try {
                                CommonUtilUI.loadDeepLinking(locationArr.getJSONObject(finalI).getString("linkUrl"), activity);
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            try {
                                ds.setUnderlineText(false); // set to false to remove underline
                                ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
                            } catch (Exception ex) {
                                PrintStackTrack.printStackTrack(ex);
                            }
                        }
                    };
                    // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start
                    // but not over text added at its end, so the next appended part is not linked.
                    builder.setSpan(clickableSpan, preSize, urlSize + preSize, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        return builder;
    }


    /**
     * This method will move to single task view in Edit mode
     * pass the require data to Single Task Activity
     */
    public void viewTaskDetail(JSONObject taskObject, int pos) {
        // Opens the task detail screen with a result request. pos is passed back as "position" so
        // the caller can pick the row for updateWidgetItemView.
        try {

            Intent singleTaskIntent = new Intent(activity, ConnectSingleTaskActivity.class);
            singleTaskIntent.putExtra("widget_title", "OVERDUE_TASKS");
            singleTaskIntent.putExtra("createMode", false);
            singleTaskIntent.putExtra("viewType", 1);
            singleTaskIntent.putExtra("position", pos);
            singleTaskIntent.putExtra("from", "widgets");

            try {
                singleTaskIntent.putExtra("isEditMode", true);

                // Private tasks carry no board or section ids. Board tasks need partition.id and
                // section.id further down.
                if (taskObject.optBoolean("isPrivate")) {
                    singleTaskIntent.putExtra("isBoardTask", false);
                    singleTaskIntent.putExtra("isPrivateTask", true);
                } else {
                    singleTaskIntent.putExtra("isBoardTask", true);
                }
                singleTaskIntent.putExtra("taskId", taskObject.optString("id", ""));
                singleTaskIntent.putExtra("tasksObj", taskObject.toString());
                // "streamId" is required. If it is missing, the extras after it are not added, but
                // the activity is still started with what was set.
                singleTaskIntent.putExtra("streamId", taskObject.getString("streamId"));

                if (taskObject.optBoolean("isPrivate")) {
                    singleTaskIntent.putExtra("isBoardTask", false);
                    singleTaskIntent.putExtra("isPrivateTask", true);
                } else {
                    singleTaskIntent.putExtra("isBoardTask", true);
                    singleTaskIntent.putExtra("boardId", taskObject.getJSONObject("partition").getString("id"));
                    singleTaskIntent.putExtra("sectionId", taskObject.getJSONObject("section").getString("id"));
                }

            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }

            // The result for this screen comes back under request code 108.
            activity.startActivityForResult(singleTaskIntent, 108);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * This method will move to single event view
     * pass the require data to Single Event Activity
     */
    public void viewEventDetail(JSONObject eventObject, int pos) {
        try {
            // Opens the event detail screen, sending the event JSON, its stream id and, if
            // present, the partition id and name.
            Intent singleEventIntent = new Intent(activity, ConnectEventSingleViewActivity.class);
            singleEventIntent.putExtra("viewType", 1);
            singleEventIntent.putExtra("position", pos);
            singleEventIntent.putExtra("from", "widgets");

            try {
                singleEventIntent.putExtra("eventObject", eventObject.toString());
                singleEventIntent.putExtra("singleStreamType", "EVENT");
                // A missing "streamId" skips the partition extras and createMode, but the screen
                // still opens.
                singleEventIntent.putExtra("streamId", eventObject.getString("streamId"));

                if (eventObject.has("partition")) {
                    singleEventIntent.putExtra("partitionstreamId", eventObject.getJSONObject("partition").getString("id"));
                    singleEventIntent.putExtra("partitionstream", eventObject.getJSONObject("partition").getString("name"));
                }
                singleEventIntent.putExtra("createMode", false);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }

            // Event details use request code 6, the same code as poll conversations below.
            activity.startActivityForResult(singleEventIntent, 6);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }


    /**
     * This method will move to the single Poll conversation view
     * pass the require data to Conversation Activity
     */

    public void viewPollDetail(JSONObject streamObj) {
        try {
            // streamObj is a fresh copy parsed in pollDetailLis, so this change does not reach the
            // object stored on the card.
            streamObj.put("viewType", 1);

            Intent commentIntent = new Intent(activity, ConversationActivity.class);
            // viewType is sent as the string "1" here, while the task and event screens receive
            // the int 1.
            commentIntent.putExtra("viewType", "1");

            try {
                commentIntent.putExtra("singleStreamType", "POLL");
                // The poll stream's "id" is sent as streamId. If it is missing, the remaining
                // extras are skipped and the conversation still opens.
                commentIntent.putExtra("streamId", streamObj.getString("id"));
                commentIntent.putExtra("activity_type", "Comment");
                commentIntent.putExtra("hintMessage", activity.getResources().getString(R.string.comment_section_hint));
                commentIntent.putExtra("from", "widgets");

            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }

            activity.startActivityForResult(commentIntent, 6);
            activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Tints the priority icon from colorCodes. With colorType "3" and the fallback table, it uses
     * the high-priority colour. A code missing from the table throws and leaves the icon untinted.
     */
    void setTaskPriority(ImageView imgView, JSONObject optJSONObject) {
        try {
            if (optJSONObject != null && optJSONObject.has("colorType")) {
                imgView.setColorFilter(Color.parseColor("#" + (colorCodes.getString(optJSONObject.getString("colorType")))));
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Builds a task title from its parts: "text" parts are added as they are, and "linkUrl" or
     * "mailto" parts are added in the mention colour. Parts with none of these keys are skipped.
     */
    SpannableStringBuilder getTaskTextFromJSONArray(JSONArray titleArr) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            if (titleArr != null) {
                for (int i = 0; i < titleArr.length(); i++) {
                    JSONObject attachmentObj = titleArr.getJSONObject(i);
                    if (attachmentObj.has("text")) {
                        // Turns the two-character sequence backslash plus n into a real line
                        // break, so "a\nb" in the data shows on two lines.
                        builder.append(attachmentObj.getString("text").replace("\\n", "\n"));
                    } else if (attachmentObj.has("linkUrl") || attachmentObj.has("mailto")) {
                        int preSize = builder.length();
                        // When a part has both keys, "linkUrl" wins over "mailto".
                        String linkUrl = attachmentObj.has("linkUrl") ? attachmentObj.getString("linkUrl") : attachmentObj.getString("mailto");
                        builder.append(linkUrl);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.mention_txt_color));
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text
                        // appended after the link.
                        builder.setSpan(foregroundColorSpan, preSize, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        return builder;
    }

    View.OnClickListener viewAllBdayBuddiesLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Reads back the user array stored as the "view all" tag in
                // checkAndSetBdayBuddies.
                JSONArray userArray = new JSONArray(view.getTag().toString());
                Intent bdayBuddies = new Intent(activity, BdayPeopleListActivity.class);
                bdayBuddies.putExtra("from", "widgets");
                bdayBuddies.putExtra("userDetails", userArray.toString());
                activity.startActivity(bdayBuddies);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };

    View.OnClickListener viewAllEvents = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The events list opens inside BaseActivity, which is told which fragment class to
                // show.
                Intent eventIntent = new Intent(activity, BaseActivity.class);
                eventIntent.putExtra("from", "widgets");
                eventIntent.putExtra("fragmentToOpen", EventActivity.class.getName());
                activity.startActivity(eventIntent);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };

    View.OnClickListener viewAllTasks = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent tasksIntent = new Intent(activity, MyTaskActivity.class);
                tasksIntent.putExtra("from", "widgets");
                activity.startActivity(tasksIntent);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };

    View.OnClickListener pollDetailLis = view -> {
        try {
            // tag2 holds the poll's stream object. Parsing its string form gives viewPollDetail
            // its own copy.
            viewPollDetail(new JSONObject(view.getTag(R.id.tag2).toString()));
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    };

    View.OnClickListener eventDetailLis = view -> {
        try {
            // tag2 holds the event JSON and tag1 its row index. A missing tag throws, and the tap
            // is only logged.
            viewEventDetail(new JSONObject(view.getTag(R.id.tag2).toString()), Integer.parseInt(view.getTag(R.id.tag1).toString()));
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    };

    View.OnClickListener taskDetailLis = view -> {
        try {
            // Same tag contract as events: tag2 holds the task JSON and tag1 holds the row
            // position passed on as "position".
            viewTaskDetail(new JSONObject(view.getTag(R.id.tag2).toString()), Integer.parseInt(view.getTag(R.id.tag1).toString()));
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    };

    /**
     * This method will enabled or disabled blank state
     * based on the isWidgetsAvailable
     */
    void checkAndShowWidgets() {
        try {
            // The host must be a WidgetsActivity. Any other activity makes the cast throw, so the
            // blank state is never changed.
            if (!isWidgetsAvailable()) {
                ((WidgetsActivity) activity).showBlankState(true);
                // Clearing here also removes any views added to the container outside the widget
                // builders.
                widgetsList.removeAllViews();
            } else {
                ((WidgetsActivity) activity).showBlankState(false);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

}
