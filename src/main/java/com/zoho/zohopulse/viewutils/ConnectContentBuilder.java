/*
 * Turns a JSON array of rich-text elements into a SpannableStringBuilder for a text view.
 * updateContent walks the array once: marker elements open and close bold, italic, underline,
 * strike, quote, code and list spans, and other elements become styled text, clickable mentions,
 * tags, links, and embedded images, videos, files and audio. Embedded pictures are drawn right
 * away as sized LayerDrawables inside ImageSpans, and a LoadImage task later fetches a token,
 * downloads the picture with Glide, swaps it into the drawable and sets the view's text again.
 * setSpannableReasonText replaces mention keys in a plain string with names and wires taps through
 * setClickableSpan. Each updateContent call resets the shared fields that the inner click classes
 * read when tapped.
 */
package com.zoho.zohopulse.viewutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.toyota.mithra.R;
import com.zoho.zohopulse.GlideApp;
import com.zoho.zohopulse.adapter.CommentListAdapter;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.adapter.SectionTasksListAdapter;
import com.zoho.zohopulse.adapter.TownhallParentRecyclerViewAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.files.components.ZohoSheetUtils;
import com.zoho.zohopulse.files.components.ZohoWriterUtils;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.BoardSectionsActivity;
import com.zoho.zohopulse.main.ManualDetailActivity;
import com.zoho.zohopulse.main.StreamDetailActivity;
import com.zoho.zohopulse.main.TownHallListingFragment;
import com.zoho.zohopulse.main.blog.ForumDetailAdapter;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.privatecomments.AddParticipantCallBack;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.viewutils.richtexteditor.RectBgQuoteSpan;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorQuoteSpan;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectContentBuilder {
    /**
     * Host object that built the content, such as a list adapter or an activity. Its runtime class
     * decides which redirect or image-viewer method the click spans call. Reassigned by every
     * updateContent call.
     */
    Object feedAdapter;
    /**
     * Count of image click spans created in the current updateContent call. It is reset to 0 at
     * the start of each call and raised by the EmbedImgClick constructor only when an image list
     * is passed.
     */
    int positionImg;
    Resources res;
    Context context;
    /**
     * Shared list of the current call's image elements, in order of appearance. Every image click
     * span holds this same array, so images added later in the loop are also visible to earlier
     * spans.
     */
    JSONArray imageArrayList;
    /**
     * Comment flag of the latest updateContent call. It chooses between comment and post URLs, and
     * the file and audio click handlers read it again when tapped.
     */
    boolean isComment;

    /**
     * Passes -1 as totalMaxWidth, so the width budget starts from the screen width in the display
     * metrics.
     */
    public SpannableStringBuilder updateContent(JSONArray contents, View view, int maxwidth, boolean isComment, Context context, Object feedAdapter, String smiley, JSONObject groupWithJson) {
        return updateContent(contents, view, -1, maxwidth, isComment, context, feedAdapter, smiley, groupWithJson);
    }

    /**
     * The width available to images is the screen width, or totalMaxWidth when it is positive,
     * minus maxwidth times the truncated screen density. Every marker, mention, link and embed in
     * contents adds text and spans to the one builder that is returned.
     */
    public SpannableStringBuilder updateContent(JSONArray contents, View view, int totalMaxWidth, int maxwidth, boolean isComment, Context context, Object feedAdapter, String smiley, JSONObject groupWithJson) {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        try {
            // These fields are overwritten before any early return. Click spans built by an
            // earlier call on the same instance therefore read the newest values when tapped.
            this.context = context;
            this.feedAdapter = feedAdapter;
            this.isComment = isComment;
            res = context.getResources();
            positionImg = 0;
            imageArrayList = new JSONArray();
            // A null or empty array yields an empty builder.
            if ((contents == null ? 0 : contents.length()) == 0)
                return contentBuilder;
            // A single element that reads as the string " " also yields an empty builder.
            if (contents.length() == 1 && contents.optString(0).equals(" "))
                return contentBuilder;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            boolean isBulletBuild = false;
            int bulletStart = -1, imgPosition = -1, strikeStart = -1, blockQuoteStart = -1, boldStart = -1, underlineStart = -1, italicStart = -1, codeBlockStart = -1, codeStart = -1, listStartPosition = 0;
            // Any composing text on a CustomTextView is cleared before the new spans are built.
            if (view != null && view instanceof CustomTextView) {
                CustomTextView customTextView = (CustomTextView) view;
                customTextView.clearComposingText();
            }
            // The screen height is the height limit when fitting images; the width arguments never
            // change it.
            int length = metrics.heightPixels;
            int width = metrics.widthPixels;
            if (totalMaxWidth > 0)
                width = totalMaxWidth;
            // Example: widthPixels 1080, totalMaxWidth -1, maxwidth 40 and density 2.75. The cast
            // makes the density 2, so width becomes 1080 - 80 = 1000. A maxwidth of -1 leaves the
            // width unchanged.
            if (maxwidth > -1)
                width = width - maxwidth * ((int) metrics.density);
            // Elements are handled in order. An exception at any element stops the loop, and the
            // catch at the end returns the text built up to that point.
            for (int i = 0; i < contents.length(); i++) {
                // Each element must be a JSONObject. optJSONObject gives null for anything else,
                // and the next line then throws into the outer catch.
                JSONObject contentObject = contents.optJSONObject(i);
                String element = contentObject.optString("linkUrl");
                String zgid = contentObject.optString("zgid");
                String zgidStrikeStart = contentObject.optString("b");
                String zgidItalic = contentObject.optString("i");
                String zgidUnderline = contentObject.optString("u");
                String zgidStrike = contentObject.optString("s");
                String zgidCodeDefined = contentObject.optString("snippet");
                String blockQuote = contentObject.optString("bq");
                String zgidCode = contentObject.optString("c");
                String orderedList = contentObject.optString("ol");
                String unOrderedList = contentObject.optString("ul");
                String fileId = contentObject.optString("fileId");
                boolean isEditor = contentObject.optBoolean("isEditor",false);
                boolean isNewFile = contentObject.optBoolean("isNewFile",false);
                String vfileId = contentObject.optString("vfileId");
                String mailTo = contentObject.optString("mailto");
                // Some of these values matter only to later branches: contentType and fileName
                // feed the file and audio cards, and type chooses the target of a partition
                // mention.
                String contentType = contentObject.optString("contentType", "");
                String fileName = "";
                // An element with fileId takes its display name from name, and one with only
                // vfileId takes it from title. Otherwise the name stays empty.
                if (contentObject.has("fileId"))
                    fileName = contentObject.optString("name");
                else if (contentObject.has("vfileId"))
                    fileName = contentObject.optString("title");
                final String userId = contentObject.optString("zuid");
                final String hashTag = contentObject.optString("tag");
                final String partitionId = contentObject.optString("partitionId");
                final String type = contentObject.optString("type");

                // Restart the list numbering once the previous list has ended
                if (imgPosition == -2 && TextUtils.isEmpty(orderedList)) {
                    imgPosition = 0;
                    listStartPosition = 0;
                } else if (bulletStart == -2 && TextUtils.isEmpty(unOrderedList)) {
                    bulletStart = 0;
                    listStartPosition = 0;
                }
                // Elements without zgid go through this chain, and only the first matching key is
                // handled. An element carrying "b":"start" plus text gets only the bold start,
                // never its text. Elements with zgid become a plain "@name" with no span.
                if (TextUtils.isEmpty(zgid)) {
                    if (zgidStrikeStart.equals("start")) {
                        // Start markers only record the current builder length, and the matching
                        // end marker applies the span from there to the current length. An end
                        // with no earlier start leaves the offset at -1, so setSpan throws and the
                        // outer catch returns what was built.
                        boldStart = contentBuilder.length();
                    } else if (zgidStrikeStart.equals("end")) {
                        contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), boldStart, contentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (zgidItalic.equals("start")) {
                        italicStart = contentBuilder.length();
                    } else if (zgidItalic.equals("end")) {
                        contentBuilder.setSpan(new StyleSpan(Typeface.ITALIC), italicStart, contentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (zgidStrike.equals("start")) {
                        strikeStart = contentBuilder.length();
                    } else if (zgidStrike.equals("end")) {
                        contentBuilder.setSpan(new StrikethroughSpan(), strikeStart, contentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (zgidUnderline.equals("end")) {
                        contentBuilder.setSpan(new UnderlineSpan(), underlineStart, contentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (zgidUnderline.equals("start")) {
                        underlineStart = contentBuilder.length();
                    } else if (blockQuote.equals("start")) {
                        // A quote must begin on its own line. One newline is enough for the first
                        // element or when the previous element's text ends in a newline. Otherwise
                        // two are appended to leave a blank line. A previous marker with no text
                        // counts as not ending in a newline.
                        if (i == 0 || (i > 0 && contents.optJSONObject(i - 1).optString("text").endsWith("\n"))) {
                            contentBuilder.append("\n");
                        } else {
                            contentBuilder.append("\n\n");
                        }
                        blockQuoteStart = contentBuilder.length();
                    } else if (blockQuote.equals("end")) {
                        // The newline before the span lies inside the quote, so the quote's last
                        // line is covered. The newline after it keeps the following text outside
                        // the quote.
                        contentBuilder.append('\n');
                        RichEditorQuoteSpan richEditorQuoteSpan = new RichEditorQuoteSpan(context);
                        contentBuilder.setSpan(richEditorQuoteSpan, blockQuoteStart, contentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentBuilder.append('\n');
                    } else if (zgidCodeDefined.equals("true")) {
                        if (i == 0 || (i > 0 && contents.optJSONObject(i - 1).optString("text").endsWith("\n"))) {
                            contentBuilder.append("\n");
                        } else {
                            contentBuilder.append("\n");
                        }
                        // codeBlockStart is taken before the optional copy row, so the border span
                        // set at the block's end also encloses that row.
                        codeBlockStart = contentBuilder.length();
                        // When copying is enabled, the block's first line is a copy row: an icon
                        // drawn over two spaces, then the localized copy label, which is tappable
                        // through CodeImgClick.
                        if (AppController.enableCopy) {
                            contentBuilder.append("  ");
                            int copyStartPosition = contentBuilder.length();
                            ImageSpan imageSpan = new ImageSpan(context, R.drawable.ic_copy_code) {
                                @Override
                                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                                    Drawable drawable = getDrawable();
                                    canvas.save();
                                    int fontDescent = paint.getFontMetricsInt().ascent;
                                    int fontAscent = paint.getFontMetricsInt().descent;
                                    // Centres the icon against the text. fontAscent holds the
                                    // descent and fontDescent the ascent, so the bracket is the
                                    // intrinsic height minus the font height. Example: bottom 100,
                                    // bounds bottom 40, intrinsic height 40, ascent -30, descent 8
                                    // gives transY = 100 - 40 + (40 - 8 - 30) / 2 = 61.
                                    int transY = bottom - drawable.getBounds().bottom + (drawable.getIntrinsicHeight() - fontAscent + fontDescent) / 2;
                                    canvas.translate(x, transY);
                                    drawable.draw(canvas);
                                    canvas.restore();
                                }
                            };
                            // The icon span covers the two spaces just appended, so they are drawn
                            // as the copy icon instead of blank text.
                            contentBuilder.setSpan(imageSpan, codeBlockStart, copyStartPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            String buttonText = context.getString(R.string.copy) + " ";
                            contentBuilder.append(buttonText);
                            contentBuilder.append(" ");
                            int textEndPosition = contentBuilder.length();
                            // The 12sp size, mention colour and bold cover only the copy label and
                            // its trailing space, not the icon.
                            contentBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_12sp)), copyStartPosition, textEndPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mention_txt_color)), copyStartPosition, textEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentBuilder.setSpan(new StyleSpan(Typeface.BOLD), copyStartPosition, textEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // ALIGN_OPPOSITE moves the icon and the label to the trailing edge of
                            // the line.
                            contentBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), codeBlockStart, textEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // getCodeContent gathers the text of every element from this snippet
                            // marker to its end marker now, so the copied string is fixed when the
                            // content is built.
                            contentBuilder.setSpan(new CodeImgClick(getCodeContent(contents, i), context, view), copyStartPosition, textEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        contentBuilder.append('\n');
                        // While isBulletBuild is true, plain text gets two leading spaces and the
                        // task_add_assignee_color colour, and numbered items use the padded format
                        // below. The snippet end marker turns it off.
                        isBulletBuild = true;
                    } else if (zgidCodeDefined.equals("end")) {
                        contentBuilder.append('\n');
                        // The bordered background runs from codeBlockStart through the newline
                        // just appended. A second newline follows outside the span, so the next
                        // content is separated from the block.
                        contentBuilder.setSpan(new BorderedSpan(context, Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, R.color.code_snippet_bg)), Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, R.color.card_view_bottom_shadow)), 0.0f, 30.0f), codeBlockStart, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentBuilder.append('\n');
                        isBulletBuild = false;
                    } else if (zgidCode.equals("start")) {
                        codeStart = contentBuilder.length();
                    } else if (zgidCode.equals("end")) {
                        // Inline code gets a highlight background and text colour over the
                        // characters appended since the matching start marker.
                        contentBuilder.setSpan(new BackgroundColorSpan(CommonUtils.getColor(context, R.color.highlight_color)), codeStart, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.highlight_text_color)), codeStart, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (orderedList.equals("start")) {
                        // listStartPosition counts the numbered items of the current list.
                        // Example: three consecutive numbered items get 1, 2 and 3, because the
                        // reset at the top of the loop fires only when the element after an item's
                        // end is not itself numbered. A paragraph in between makes the next list
                        // start at 1 again.
                        listStartPosition = 1 + listStartPosition;
                        // imgPosition records where the item begins, so the end marker can indent
                        // the whole item.
                        imgPosition = contentBuilder.length();
                        if (isBulletBuild && !CommonUtils.isRTLLanguage()) {
                            int start = contentBuilder.length();
                            contentBuilder.append(String.valueOf(listStartPosition));
                            int end = contentBuilder.length();
                            contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.auto_complete_textcolor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentBuilder.append(" ");
                            // Inside a code block, padding spaces follow the number: one extra for
                            // numbers from 10 up and four extra for 1 to 9. This keeps the item
                            // text at a similar offset either way.
                            if (listStartPosition >= 10) {
                                contentBuilder.append(" ");
                            } else {
                                contentBuilder.append(" ");
                                contentBuilder.append(" ");
                                contentBuilder.append(" ");
                                contentBuilder.append(" ");
                            }
                        } else if (!CommonUtils.isRTLLanguage() && !isBulletBuild) {
                            contentBuilder.append(String.valueOf(listStartPosition));
                            contentBuilder.append(". ");
                        }
                    } else if (orderedList.equals("end")) {
                        // For right-to-left languages the number is written after the item text.
                        // Inside a code block it is padded with spaces; otherwise it is written as
                        // two spaces, a dot and the number.
                        if (isBulletBuild && CommonUtils.isRTLLanguage()) {
                            contentBuilder.append(" ");
                            contentBuilder.append(" ");
                            contentBuilder.append(" ");
                            contentBuilder.append(" ");
                            contentBuilder.append(" ");
                            contentBuilder.append(String.valueOf(listStartPosition));
                            contentBuilder.append(" ");
                            contentBuilder.append(" ");
                            contentBuilder.append(" ");
                        } else if (CommonUtils.isRTLLanguage() && !isBulletBuild) {
                            contentBuilder.append("  ");
                            contentBuilder.append(".");
                            contentBuilder.append(String.valueOf(listStartPosition));
                        }
                        contentBuilder.append('\n');
                        if (isBulletBuild) {
                            // LeadingMarginSpan.Standard(first, rest) indents the first and the
                            // wrapped lines in pixels: 5 and 90 inside a code block, 10 and 15
                            // otherwise. The span covers the item from imgPosition through its
                            // newline.
                            contentBuilder.setSpan(new LeadingMarginSpan.Standard(5, 90), imgPosition, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            contentBuilder.setSpan(new LeadingMarginSpan.Standard(10, 15), imgPosition, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // -2 marks that a numbered item has just ended, which the reset check at
                        // the top of the loop looks for.
                        imgPosition = -2;
                    } else if (unOrderedList.equals("start")) {
                        // Left-to-right bullets are written before the item. Right-to-left bullets
                        // are appended at the end marker, after the text.
                        if (!CommonUtils.isRTLLanguage()) {
                            String bullet = "\u2022 ";
                            contentBuilder.append(bullet);
                        }
                        bulletStart = contentBuilder.length();
                    } else if (unOrderedList.equals("end")) {
                        if (CommonUtils.isRTLLanguage()) {
                            String bullet = "\u2022 ";
                            contentBuilder.append(" ");
                            contentBuilder.append(bullet);
                        }
                        // The indent starts at bulletStart. For left-to-right text that position
                        // lies after the bullet, so the bullet itself is outside the span.
                        contentBuilder.setSpan(new LeadingMarginSpan.Standard(10, 15), bulletStart, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentBuilder.append('\n');
                        bulletStart = -2;
                    } else if (!TextUtils.isEmpty(userId)) {
                        // A user mention shows "@" plus the name in the mention colour. Tapping it
                        // opens that user's profile unless the zuid is "-1".
                        int spanPos = contentBuilder.length();
                        contentBuilder.append("@");
                        contentBuilder.append(contentObject.optString("name"));
                        contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mention_txt_color)), spanPos, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                loadProfileActivity(contentObject.optString("zuid"), contentObject.optString("name"));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // This replaces ClickableSpan's default drawing, which also
                                // underlines, so only the accent colour is applied.
                                ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                            }
                        };
                        contentBuilder.setSpan(clickableSpan, spanPos, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (!TextUtils.isEmpty(hashTag)) {
                        // A hashtag element shows "#" plus the tag. On tap it asks the host object
                        // to open that tag's stream; hosts of other classes do nothing.
                        int spanPos = contentBuilder.length();
                        String writeUpContent = "#" + hashTag;
                        contentBuilder.append(writeUpContent);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Here feedAdapter and context are the method parameters captured
                                // by the span, not the fields, so later calls do not change them.
                                // Only CommentListAdapter also receives the context.
                                if (feedAdapter != null) {
                                    if (feedAdapter instanceof FeedListAdapter) {
                                        ((FeedListAdapter) feedAdapter).redirectToTagStream(hashTag);
                                    } else if (feedAdapter instanceof StreamDetailActivity) {
                                        ((StreamDetailActivity) feedAdapter).redirectToTagStream(hashTag);
                                    } else if (feedAdapter instanceof CommentListAdapter) {
                                        ((CommentListAdapter) feedAdapter).redirectToTagStream(context, hashTag);
                                    } else if (feedAdapter instanceof TownhallParentRecyclerViewAdapter) {
                                        ((TownhallParentRecyclerViewAdapter) feedAdapter).redirectToTagStream(hashTag);
                                    } else if (feedAdapter instanceof ForumDetailAdapter) {
                                        ((ForumDetailAdapter) feedAdapter).redirectToTagStream(hashTag);
                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                            }
                        };
                        contentBuilder.setSpan(clickableSpan, spanPos, spanPos + writeUpContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (!TextUtils.isEmpty(partitionId)) {
                        // Partition mentions get no colour span; their colour comes only from the
                        // click span's draw state.
                        int spanPos = contentBuilder.length();
                        contentBuilder.append("@");
                        contentBuilder.append(contentObject.optString("name"));
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // PROJECT opens a board and PAGE a manual; any other type opens a
                                // group. Each uses the element's partitionId and name.
                                if (type != null) {
                                    if (type.equals("PROJECT")) {
                                        redirectingToSelectedBoard("", contentObject.optString("partitionId"), contentObject.optString("name"));
                                    } else if (type.equals("PAGE")) {
                                        redirectingToSelectedManual("", contentObject.optString("partitionId"), contentObject.optString("name"));
                                    } else {
                                        redirectingToSelectedGroup("", contentObject.optString("partitionId"), contentObject.optString("name"));
                                    }
                                } else {
                                    redirectingToSelectedGroup("", contentObject.optString("partitionId"), contentObject.optString("name"));
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                            }
                        };
                        contentBuilder.setSpan(clickableSpan, spanPos, contentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (!TextUtils.isEmpty(mailTo)) {
                        // An email element shows the address, and tapping it opens the address in
                        // a mail app.
                        int spanPos = contentBuilder.length();
                        contentBuilder.append("" + mailTo);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                CommonUtilUI.openInMailApp(mailTo, context);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                            }
                        };
                        contentBuilder.setSpan(clickableSpan, spanPos, spanPos + mailTo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (!CommonUtils.isEmpty(vfileId)) {
                        // A vfileId element becomes a file card when type is fileEmbed
                        // (case-insensitive) and an audio card when type is exactly audioEmbed.
                        // Otherwise it becomes a video or link preview image.
                        if (contentObject.has("type") && contentObject.optString("type").equalsIgnoreCase("fileEmbed")) {
                            buildEmbedFile(contentObject, contentBuilder, fileName, contentType, view, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, totalMaxWidth);
                        } else if (contentObject.has("type") && contentObject.getString("type").equals("audioEmbed")) {
                            buildEmbedAudioFile(contentObject, contentBuilder, fileName, contentType, view, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, totalMaxWidth, smiley, groupWithJson);
                        } else {
                            // The preview starts on its own line unless it is the first thing in
                            // the builder.
                            if (contentBuilder.length() != 0)
                                contentBuilder.append("\n");
                            int startPos = contentBuilder.length();

                            // Four layers: cursor_white, two border layers, and a centred play
                            // icon on top. Layer 2 is later replaced by the downloaded picture, so
                            // the play icon stays above it.
                            Drawable[] layers = new Drawable[4];
                            layers[0] = ContextCompat.getDrawable(context, R.drawable.cursor_white);
                            layers[1] = ContextCompat.getDrawable(context, R.drawable.border_background);
                            layers[2] = ContextCompat.getDrawable(context, R.drawable.border_background);
                            layers[3] = ContextCompat.getDrawable(context, R.drawable.play_icon_center);
                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                            // The appended "0" is the single character that the click and image
                            // spans cover. The ImageSpan draws the layered drawable in its place.
                            contentBuilder.append("0");
                            // The ids let LoadImage find layer 2 by R.id.tag3 when it swaps in the
                            // bitmap.
                            layerDrawable.setId(0, R.id.tag1);
                            layerDrawable.setId(1, R.id.tag2);
                            layerDrawable.setId(2, R.id.tag3);
                            layerDrawable.setId(3, R.id.tag4);

                            int bmpWd = contentObject.optInt("imgWidth");
                            int bmpHt = contentObject.optInt("imgHeight");

                            String imageURL;
                            // Elements with a video key use the file URL for the id, and the
                            // others use the image URL. Both depend on isComment.
                            if (contentObject.has("video"))
                                imageURL = ApiUtils.getFileUrl(vfileId.trim(), isComment);
                            else
                                imageURL = ApiUtils.getImageUrl(vfileId.trim(), isComment);
                            // 20 pixels are added to each stored dimension before fitting the size
                            // into width by length with getAspectRatioBasedDimentions.
                            List<Integer> imgDimen = ConnectContentBuilder.getAspectRatioBasedDimentions(bmpWd + 20, bmpHt + 20, width, length);
                            bmpWd = imgDimen.get(0);
                            bmpHt = imgDimen.get(1);
                            // The drawable is centred horizontally. Example: width 1000 and fitted
                            // width 620 give a left edge of 190 and a right edge of 810. A fitted
                            // width equal to width gives 0.
                            int drawableStartPadding = Math.max((width - bmpWd) / 2, 0);
                            int drawableEndPadding = drawableStartPadding + bmpWd;
                            // The URL is written into the element object itself, so the caller's
                            // contents array gains a url field that the click handlers and viewers
                            // can read.
                            contentObject.put("url", imageURL);
                            layerDrawable.setBounds(drawableStartPadding, 0, drawableEndPadding, bmpHt);
                            // The first border layer stops 15 pixels above the bottom of the
                            // drawable.
                            layerDrawable.getDrawable(1).setBounds(drawableStartPadding, 0, drawableEndPadding, bmpHt - 15);
                            // Video embeds get no image list. pos is the number of image
                            // EmbedImgClick spans created earlier in this call.
                            EmbedImgClick imgClick = new EmbedImgClick(contentObject, false, isComment, positionImg, null);
                            contentBuilder.setSpan(imgClick, startPos, startPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentBuilder.setSpan(new ImageSpan(layerDrawable, ImageSpan.ALIGN_BOTTOM), startPos, startPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The argument order is the one LoadImage.doInBackground casts:
                            // drawable, view, width, height, URL, isGif, builder, start index,
                            // context, and the video flag.
                            new LoadImage().execute(layerDrawable, view, bmpWd, bmpHt, imageURL, false, contentBuilder, startPos, context, true);
                            // A newline follows every embed except one from the last element.
                            if (i != contents.length() - 1)
                                contentBuilder.append("\n");
                        }
                    } else if (!TextUtils.isEmpty(fileId)) {
                        boolean isGif = false;
                        // The extension is the text from the last dot, so "anim.gif" counts as a
                        // GIF and "photo.jpg" does not. A name without a dot is never a GIF. GIFs
                        // use getOriginalImageUrl and other images use getImageUrl.
                        if (fileName.lastIndexOf(".") != -1) {
                            String ext = fileName.substring(fileName.lastIndexOf("."));
                            isGif = !ext.contains("jpg") && !ext.contains("jpeg") && ext.contains("gif");
                        }

                        if (contentBuilder.length() != 0)
                            contentBuilder.append("\n");
                        int startPos = contentBuilder.length();

                        // Images use three layers, the same as videos but without the play icon.
                        Drawable[] layers = new Drawable[3];
                        layers[0] = ContextCompat.getDrawable(context, R.drawable.cursor_white);
                        layers[1] = ContextCompat.getDrawable(context, R.drawable.border_background);
                        layers[2] = ContextCompat.getDrawable(context, R.drawable.border_background);
                        LayerDrawable layerDrawable = new LayerDrawable(layers);
                        contentBuilder.append("0");
                        layerDrawable.setId(0, R.id.tag1);
                        layerDrawable.setId(1, R.id.tag2);
                        layerDrawable.setId(2, R.id.tag3);

                        int bmpWd = contentObject.optInt("width");
                        int bmpHt = contentObject.optInt("height");
                        String imageURL;
                        if (isGif) {
                            imageURL = ApiUtils.getOriginalImageUrl(fileId.trim(), isComment);
                        } else {
                            imageURL = ApiUtils.getImageUrl(fileId.trim(), isComment);

                        }

                        // New files from the editor, flagged by both isEditor and isNewFile, use
                        // the editor preview URL instead.
                        if (isEditor && isNewFile) {
                            imageURL = CommonUtils.getEditorImagePreviewUrl(fileId.trim());
                        }
                        contentObject.put("url", imageURL);
                        // The element is added to imageArrayList before its click span is built,
                        // and only image elements are added. The positionImg passed below is
                        // therefore this image's index in the list.
                        imageArrayList.put(contentObject);
                        List<Integer> imgDimen = getAspectRatioBasedDimentions(bmpWd + 20, bmpHt + 20, width, length);
                        bmpWd = imgDimen.get(0);
                        bmpHt = imgDimen.get(1);
                        int drawableStartPadding = Math.max(Math.max((width - bmpWd) / 2, 0), 0);
                        int drawableEndPadding = drawableStartPadding + bmpWd;
                        layerDrawable.setBounds(drawableStartPadding, 0, drawableEndPadding, bmpHt);
                        layerDrawable.getDrawable(1).setBounds(drawableStartPadding, 0, drawableEndPadding, bmpHt - 15);
                        EmbedImgClick imgClick;
                        imgClick = (new EmbedImgClick(contentObject, isGif, isComment, positionImg, imageArrayList));
                        contentBuilder.setSpan(imgClick, startPos, startPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentBuilder.setSpan(new ImageSpan(layerDrawable, ImageSpan.ALIGN_BOTTOM), startPos, startPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The video flag is false here, and isGif chooses the GIF loading path in
                        // LoadImage.
                        new LoadImage().execute(layerDrawable, view, bmpWd, bmpHt, imageURL, isGif, contentBuilder, startPos, context, false);
                        if (i != contents.length() - 1)
                            contentBuilder.append("\n");
                    } else if (!TextUtils.isEmpty(element)) {
                        // The visible text is linkText when present, else the URL itself. The
                        // click span covers exactly that text.
                        int spanPos = contentBuilder.length();
                        String linkUrl = contentObject.optString("linkText", "");
                        if (TextUtils.isEmpty(linkUrl))
                            linkUrl = element;
                        contentBuilder.append(linkUrl);

                        ClickableSpan clickSpan1 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Tapping hands the URL, not the visible text, to the deep-link
                                // handler. The context must be an Activity, or the cast throws.
                                CommonUtilUI.loadDeepLinking(element, (Activity) context);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                            }
                        };
                        contentBuilder.setSpan(clickSpan1, spanPos, spanPos + linkUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Plain text goes through parseSmileys. Inside a code block it is prefixed
                        // with two spaces and coloured task_add_assignee_color, spaces included.
                        if (isBulletBuild) {
                            int spanPos = contentBuilder.length();
                            contentBuilder.append(" ");
                            String content = contentObject.optString("text");
                            contentBuilder.append(" ");
                            contentBuilder.append(ApiUtils.parseSmileys(content));
                            int spanEndPos = contentBuilder.length();
                            contentBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.task_add_assignee_color)), spanPos, spanEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            String content = contentObject.optString("text");
                            contentBuilder.append(ApiUtils.parseSmileys(content));
                        }
                    }
                } else {
                    // Unlike optString elsewhere, getString throws when name is missing, which
                    // ends the loop through the outer catch.
                    contentBuilder.append("@");
                    contentBuilder.append(contentObject.getString("name"));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return contentBuilder;
    }

    /**
     * Builds display text from content by replacing each key of mentionJsonObject with the
     * mentioned name. JSONObject values become user mentions when they carry a zuid, and group or
     * other partition mentions otherwise. String values become mention-coloured text. isPrivate
     * appends a private icon, and needToAllowParticipant adds a second icon after it.
     */
    public SpannableStringBuilder setSpannableReasonText(Context context, String content, JSONObject mentionJsonObject, boolean isTaskMentions, boolean isPrivate, JSONArray privateMembersList, AddParticipantCallBack addParticipantCallBack, Integer includePos, boolean needToAllowParticipant) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            this.context = context;
            // A null content or a null mentionJsonObject yields an empty builder.
            if (content == null)
                return builder;
            if (mentionJsonObject == null)
                return builder;
            ArrayList<Object> objects = new ArrayList<>();
            ArrayList<String> keyList = new ArrayList<>();
            // Values and keys are copied into parallel lists so they can be reordered together.
            for (int l = 0; l < mentionJsonObject.names().length(); l++) {
                objects.add(mentionJsonObject.get(mentionJsonObject.names().getString(l)));
                keyList.add(mentionJsonObject.names().getString(l));
            }
            // Reorders the pairs by position in content. For each pair l < m it finds where names
            // l and m of mentionJsonObject first occur, and swaps entries l and m of both lists
            // when m occurs earlier. A key missing from content has indexOf -1, so it counts as
            // earliest.
            for (int l = 0; l < objects.size(); l++) {
                int pos = content.indexOf(mentionJsonObject.names().getString(l));
                for (int m = l + 1; m < objects.size(); m++) {
                    int nextPos = content.indexOf(mentionJsonObject.names().getString(m));
                    if (nextPos < pos) {
                        Collections.swap(objects, l, m);
                        Collections.swap(keyList, l, m);
                    }
                }
            }
            // Android's JSONObject keeps insertion order, so the keys are visited below in the
            // order just computed.
            JSONObject jsonObject = new JSONObject();
            for (int l = 0; l < objects.size(); l++) {
                jsonObject.put(keyList.get(l), objects.get(l));
            }

            Iterator iterator = jsonObject.keys();
            // builder starts as a copy of content. Every replacement is made in both, so positions
            // found in content stay valid in builder.
            builder.append(content);
            HashMap<String, String> map = new HashMap<>();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    try {
                        String userNmae = (String) iterator.next();
                        // Each key is replaced one occurrence at a time until content holds none.
                        // Example: "Hi K1 and K1" with K1 mapped to "Ann". startPos 3 and endPos 5
                        // become 3 to 6 after the swap, and the second K1 is then found at 11 in
                        // the updated content.
                        while (content.contains(userNmae)) {
                            int startPos = content.indexOf(userNmae);
                            int endPos = startPos + userNmae.length();
                            if (jsonObject.get(userNmae) instanceof JSONObject) {
                                // A value that nests its fields under nameValuePairs is replaced
                                // by that inner object before the name is read.
                                if (jsonObject.getJSONObject(userNmae).has("nameValuePairs")) {
                                    jsonObject.put(userNmae, jsonObject.getJSONObject(userNmae).getJSONObject("nameValuePairs"));
                                }
                                // Pattern.quote makes the key match literally in replaceFirst. A
                                // missing name replaces the key with an empty string.
                                content = content.replaceFirst(Pattern.quote(userNmae), jsonObject.getJSONObject(userNmae).optString("name", ""));
                                builder.replace(startPos, endPos, jsonObject.getJSONObject(userNmae).optString("name", ""));
                                endPos = startPos + jsonObject.getJSONObject(userNmae).optString("name", "").length();
                                // A non-empty zuid marks a user: the name is bold in the username
                                // colour and gets a profile click unless zuid is "-1". The map key
                                // is the display name plus "$username", which setClickableSpan
                                // looks up by the visible text on tap.
                                if (!StringUtils.isEmpty(jsonObject.getJSONObject(userNmae).optString("zuid", ""))) {
                                    StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
                                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.feed_username)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.setSpan(spanBold, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    if (!jsonObject.getJSONObject(userNmae).optString("zuid", "").equals("-1")) {
                                        map.put(jsonObject.getJSONObject(userNmae).optString("name", "") + "$username", jsonObject.getJSONObject(userNmae).optString("zuid", ""));
                                        SpannableStringBuilder clickableSpan = setClickableSpan(context, builder, startPos, endPos, map, jsonObject.getJSONObject(userNmae));
                                        builder.setSpan(clickableSpan, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    // For task mentions, entries with an empty type or with type
                                    // "C", "RC" or "CL" are only styled bold in the username
                                    // colour and get no click.
                                    if (isTaskMentions) {
                                        if (StringUtils.isEmpty(jsonObject.getJSONObject(userNmae).optString("type", "")) || (jsonObject.getJSONObject(userNmae).optString("type", "").equals("C") || jsonObject.getJSONObject(userNmae).optString("type", "").equals("RC") || jsonObject.getJSONObject(userNmae).optString("type", "").equals("CL"))) {
                                            StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
                                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.feed_username)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            builder.setSpan(spanBold, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            // continue returns to the while check. content was
                                            // already updated, so the loop moves on to the next
                                            // occurrence.
                                            continue;
                                        }
                                    }
                                    // Other partitions are stored in the map under the name plus
                                    // "$group" with their id and shown in the mention colour.
                                    // Tapping opens the page that setClickableSpan picks from the
                                    // entry's type.
                                    map.put(jsonObject.getJSONObject(userNmae).optString("name", "") + "$group", jsonObject.getJSONObject(userNmae).optString("id", ""));
                                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mention_txt_color)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    SpannableStringBuilder groupSpan = setClickableSpan(context, builder, startPos, endPos, map, jsonObject.getJSONObject(userNmae));
                                    builder.setSpan(groupSpan, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                                }
                            } else if (jsonObject.get(userNmae) instanceof String) {
                                content = content.replaceFirst(Pattern.quote(userNmae), jsonObject.getString(userNmae));

                                builder.replace(startPos, endPos, jsonObject.getString(userNmae));
                                endPos = startPos + jsonObject.getString(userNmae).length();
                                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mention_txt_color)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (isTaskMentions && isPrivate) {
                                    if (privateMembersList != null && privateMembersList.length() > 0) {
                                        map.put(jsonObject.getString("*^$@_USERCOUNT_*^$@") + "$count", privateMembersList.toString());
                                    }
                                }

                                SpannableStringBuilder groupSpan = setClickableSpan(context, builder, startPos, endPos, map, null);
                                builder.setSpan(groupSpan, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            }

                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }

            // Appends the part of content past builder's current length. When every replacement
            // was mirrored in both, that part is empty.
            builder.append(content, builder.length(), content.length());
            // Three spaces are appended and the icon covers only the last one, leaving two as a
            // gap before it.
            if (isPrivate) {
                builder.append("   ");
                ImageSpan imageSpan = new ImageSpan(context, R.drawable.ic_private_comment_sm);
                int start = builder.length() - 1;
                builder.setSpan(imageSpan, start, builder.length(), 1);
                // The same pattern adds a second icon, which also gets a click span drawn in the
                // accent colour.
                if (needToAllowParticipant) {
                    builder.append("   ");
                    ImageSpan imageSpan2 = new ImageSpan(context, R.drawable.ic_add_unread_icon_big);
                    start = builder.length() - 1;
                    builder.setSpan(imageSpan2, start, builder.length(), 1);
                    ClickableSpan clickSpan1 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                        }
                    };
                    builder.setSpan(clickSpan1, start, builder.length(), 1);
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return builder;
    }

    /**
     * Fits a size into width by length while keeping its aspect ratio, with integer division
     * truncating. Only one side is checked: when the width overflows, the size is scaled by width
     * and the height is not rechecked.
     */
    public static List<Integer> getAspectRatioBasedDimentions(int bmpWd, int bmpHt, int width, int length) {
        try {
            // Example: 1220 by 620 into 1000 by 2000 gives a height of 1000 * 620 / 1220 = 508, so
            // the result is [1000, 508].
            if (bmpWd > width) {
                int ht = width * bmpHt / bmpWd;
                bmpWd = width;
                bmpHt = ht;
            } else if (bmpHt > length) {
                int wt = bmpWd * length / bmpHt;
                bmpWd = wt;
                bmpHt = length;
            }
            List<Integer> dimentionArray = new ArrayList<>();
            dimentionArray.add(bmpWd);
            dimentionArray.add(bmpHt);
            return dimentionArray;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // null is returned only when the body throws.
        return null;
    }

    /**
     * Fills an embed's LayerDrawable with the downloaded picture. doInBackground only starts an
     * access token fetch. The token callback posts a Glide request to the UI thread, and the
     * request's target updates the drawable and the view's text.
     */
    private class LoadImage extends AsyncTask<Object, Void, Drawable> {
        private LayerDrawable mDrawable;
        RequestBuilder<GifDrawable> requestBuilder;
        RequestBuilder<Bitmap> bitmapRequestBuilder;
        View textView;
        boolean isVideo;
        Context mContext;

        /**
         * params must follow the order used by both execute calls in updateContent. A different
         * type at any index makes its cast throw, which is only logged.
         */
        @Override
        protected Drawable doInBackground(Object... params) {
            try {
                mDrawable = (LayerDrawable) params[0];
                textView = (View) params[1];
                final int bmpWd = (int) params[2];
                final int bmpHt = (int) params[3];
                final boolean isGif = (boolean) params[5];
                final SpannableStringBuilder contentBuilder = (SpannableStringBuilder) params[6];
                final int startPos = (int) params[7];
                mContext = (Context) params[8];
                isVideo = (boolean) params[9];

                // All loading happens in onTokenFetchCompleted.
                IAMSDKUtils.getAccessToken(mContext, new IAMSupportCallback() {
                    @Override
                    public void onTokenFetchInitiated() {

                    }

                    @Override
                    public void onTokenFetchCompleted(Bundle bundle) {
                        // Each request carries an Authorization header built from the fetched
                        // token. In the client portal app, the portal id and the current scope id
                        // are also added when they are not empty.
                        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
                        String accessToken = bundle.getString("authtoken");
                        headerBuilder.addHeader("Authorization", "Zoho-oauthtoken " + accessToken);
                        if (CommonUtils.isClientPortalApp()) {
                            if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "")))
                                headerBuilder.addHeader("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
                            if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId))
                                headerBuilder.addHeader("scopeID", AppController.getInstance().currentScopeId);
                        }

                        // Extra headers from IAMSDKUtils.getCustomHeaders are added on top, when
                        // there are any.
                        HashMap<String, String> headerMap = IAMSDKUtils.getCustomHeaders();
                        if (headerMap != null && !headerMap.isEmpty()) {
                            for (String key : headerMap.keySet()) {
                                headerBuilder.addHeader(key, headerMap.get(key));
                            }
                        }
                        // GlideUrl attaches the headers to the URL in params[4]. override asks for
                        // exactly the fitted size, and CENTER_INSIDE downsampling keeps the whole
                        // picture within it. Because override supplies the size, Glide does not
                        // wait on the empty getSize below.
                        GlideUrl gottenUrl = new GlideUrl(params[4].toString(), headerBuilder.build());
                        RequestOptions requestOptions = new RequestOptions()
                                .downsample(DownsampleStrategy.CENTER_INSIDE)
                                .override(bmpWd, bmpHt);
                        ((Activity) context).runOnUiThread(() -> {
                            if (!((Activity) context).isFinishing()) {
                                if (isGif) {
                                    Target<GifDrawable> myTarget = new Target<GifDrawable>() {
                                        @Override
                                        public void onLoadStarted(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                        }

                                        @Override
                                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                            // The GIF is started, bounded inside the drawable, and
                                            // added as an extra layer.
                                            if (resource != null) {
                                                try {
                                                    resource.start();
                                                    resource.setCallback(new Drawable.Callback() {
                                                        @Override
                                                        public void invalidateDrawable(@NonNull Drawable who) {

                                                        }

                                                        @Override
                                                        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {

                                                        }

                                                        @Override
                                                        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {

                                                        }
                                                    });
                                                    // The GIF is inset 5 pixels left, top and right and
                                                    // 20 at the bottom. Example: bounds 190, 0, 810, 508
                                                    // give 195, 5, 805, 488.
                                                    resource.setBounds(mDrawable.getBounds().left + 5, mDrawable.getBounds().top + 5, mDrawable.getBounds().right - 5, mDrawable.getBounds().bottom - 20);
                                                    // LayerDrawable.addLayer exists from API 23. On
                                                    // older devices the GIF is not added, and the
                                                    // drawable keeps only its earlier layers.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                                        mDrawable.addLayer(resource);
                                                    // A second ImageSpan is set over the same character.
                                                    // The builder is then set as the view's text, so the
                                                    // updated drawable is laid out.
                                                    ImageSpan imgspan = new ImageSpan(mDrawable);
                                                    contentBuilder.setSpan(imgspan, startPos, startPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    ((Activity) context).runOnUiThread(() -> {
                                                        if (textView instanceof CustomTextView) {
                                                            CustomTextView customTextView = (CustomTextView) textView;
                                                            customTextView.setText(contentBuilder, TextView.BufferType.SPANNABLE);
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void getSize(@NonNull SizeReadyCallback cb) {

                                        }

                                        @Override
                                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                                        }

                                        @Override
                                        public void setRequest(@Nullable Request request) {

                                        }

                                        @Nullable
                                        @Override
                                        public Request getRequest() {
                                            return null;
                                        }

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onStop() {

                                        }

                                        @Override
                                        public void onDestroy() {

                                        }
                                    };
                                    // GlideApp is reached through the outer instance's context
                                    // field, which holds the value from the latest updateContent
                                    // call.
                                    requestBuilder = GlideApp.with(getOuterBuilder().context).asGif().load(gottenUrl).apply(requestOptions);
                                    requestBuilder.into(myTarget);
                                } else {
                                    // For still images and video previews, the bitmap replaces the
                                    // tag3 layer in place. The ImageSpan already in the text keeps
                                    // drawing the same LayerDrawable, now showing the picture
                                    // with, for videos, the play icon above it.
                                    Target<Bitmap> myTarget = new Target<Bitmap>() {
                                        @Override
                                        public void onLoadStarted(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            if (resource != null) {
                                                try {
                                                    BitmapDrawable bitmapDrawable;
                                                    bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                                                    mDrawable.setDrawableByLayerId(R.id.tag3, bitmapDrawable);
                                                    mDrawable.getDrawable(2).setBounds(mDrawable.getBounds().left + 5, mDrawable.getBounds().top + 5, mDrawable.getBounds().right - 5, mDrawable.getBounds().bottom - 20);
                                                    ((Activity) context).runOnUiThread(() -> {
                                                        if (textView instanceof CustomTextView) {
                                                            CustomTextView customTextView = (CustomTextView) textView;
                                                            // Setting the view's own text again makes it lay out
                                                            // and redraw with the changed drawable. Views other
                                                            // than CustomTextView are not refreshed.
                                                            customTextView.setText(customTextView.getText());
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void getSize(@NonNull SizeReadyCallback cb) {

                                        }

                                        @Override
                                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                                        }

                                        @Override
                                        public void setRequest(@Nullable Request request) {

                                        }

                                        @Nullable
                                        @Override
                                        public Request getRequest() {
                                            return null;
                                        }

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onStop() {

                                        }

                                        @Override
                                        public void onDestroy() {

                                        }
                                    };

                                    // Besides the finishing check above, the bitmap request also
                                    // needs the activity not to be destroyed.
                                    if (context != null && !((Activity) context).isDestroyed()) {
                                        bitmapRequestBuilder = GlideApp.with(getOuterBuilder().context).asBitmap().load(gottenUrl).apply(requestOptions);
                                        bitmapRequestBuilder.into(myTarget);
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void onTokenFetchFailed(Exception e, String reZUID, String error) {
                    }
                });
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

            // The work finishes in callbacks, so the task's own result is always null and
            // onPostExecute does nothing.
            return null;
        }

        @Override
        protected void onPostExecute(Drawable result) {
        }

        /**
         * Gives the anonymous targets access to the outer instance, whose context field holds the
         * latest context.
         */
        final ConnectContentBuilder getOuterBuilder() {
            return ConnectContentBuilder.this;
        }
    }

    /**
     * Clicking an embedded image or video. Each construction with an image list increments the outer
     * positionImg, so pos follows the order of images within a call.
     */
    class EmbedImgClick extends ClickableSpan {
        /**
         * The element the span was built for. The click handler may add fileId and name fields to
         * it.
         */
        final JSONObject file;
        boolean isCmt;
        /**
         * Index of this image in imageList, or, for a video preview, the count of images built
         * before it.
         */
        final int pos;
        /**
         * null for video previews, which open through their vfileId branch instead.
         */
        JSONArray imageList;
        boolean isGif;

        public EmbedImgClick(JSONObject attachmentObj, boolean isGif, boolean isComment, final int pos, JSONArray imageList) {
            this.file = attachmentObj;
            this.isCmt = isComment;
            this.isGif = isGif;
            this.pos = pos;
            this.imageList = imageList;
            if (imageList != null)
                positionImg++;
        }

        @Override
        public void onClick(View view) {
            try {

                // For elements with vfileId: videoEmbed copies id into fileId and title into name,
                // then opens a one-item viewer. YOUTUBE opens the link for the id. Any other type
                // with linkUrl goes to openInBrowser.
                if (file != null && file.has("vfileId")) {
                    if (file.has("type")) {
                        if (file.getString("type").equalsIgnoreCase("videoEmbed")) {
                            file.put("fileId", file.getString("id"));
                            file.put("name", file.getString("title"));
                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) context, isCmt);
                            JSONArray realImageList = new JSONArray();
                            realImageList.put(file);
                            attachmentUtils.imageViewer(realImageList, 0, null, true);
                        } else if (file.getString("type").equalsIgnoreCase("YOUTUBE")) {
                            CommonUtils.openYoutubeLink(context, file.getString("id"));
                        } else if (file.has("linkUrl")) {
                            openInBrowser(context, file.getString("linkUrl"));
                        }
                    } else {
                        if (file.has("linkUrl"))
                            openInBrowser(context, file.getString("linkUrl"));
                    }
                } else if (feedAdapter != null && imageList != null) {
                    // Image elements open the host's viewer at pos with the whole list. The method
                    // called depends on the host's class, and hosts of other classes do nothing.
                    // Comment and task hosts receive the tapped view instead of the comment flag.
                    if (feedAdapter instanceof FeedListAdapter) {
                        ((FeedListAdapter) feedAdapter).imageViewerEmbed(imageList, pos, null, isCmt);
                    } else if (feedAdapter instanceof TownhallParentRecyclerViewAdapter) {
                        ((TownhallParentRecyclerViewAdapter) feedAdapter).imageViewer(imageList, pos, null, isCmt);
                    } else if (feedAdapter instanceof ConnectEventSingleViewActivity) {
                        ((ConnectEventSingleViewActivity) feedAdapter).imageViewer(imageList, pos, null, isCmt);
                    } else if (feedAdapter instanceof ConnectShowtimeEventActivity) {
                        ((ConnectShowtimeEventActivity) feedAdapter).imageViewer(imageList, pos, null, isCmt);
                    } else if (feedAdapter instanceof ConnectMeetingEventActivity) {
                        ((ConnectMeetingEventActivity) feedAdapter).imageViewer(imageList, pos, null, isCmt);
                    } else if (feedAdapter instanceof TownHallListingFragment) {
                        ((TownHallListingFragment) feedAdapter).imageViewer(imageList, pos, null, isCmt);
                    } else if (feedAdapter instanceof ForumDetailAdapter) {
                        ((ForumDetailAdapter) feedAdapter).imageViewerEmbed(imageList, pos, null, isCmt);
                    } else if (feedAdapter instanceof CommentListAdapter) {
                        ((CommentListAdapter) feedAdapter).imageViewer(imageList, pos, view);
                    } else if (feedAdapter instanceof ConnectSingleTaskActivity) {
                        ((ConnectSingleTaskActivity) feedAdapter).imageViewer(imageList, pos, view);
                    } else if (feedAdapter instanceof SectionTasksListAdapter) {
                        ((SectionTasksListAdapter) feedAdapter).imageViewerEmbed(imageList, pos, null, isCmt);
                    } else if (feedAdapter instanceof StreamDetailActivity) {
                        ((StreamDetailActivity) feedAdapter).onStreamImagePreview(imageList, pos, isCmt);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Adds an audio card: one line holding a play icon and an equalizer icon inside a quote-style
     * background. Tapping the card opens the file in the attachment viewer.
     */
    private void buildEmbedAudioFile(JSONObject fileObj, SpannableStringBuilder span, String fileName, String contentType, View textView, int alignment, int totalMaxWidth, String smiley, JSONObject groupWithJson) {
        try {
            span.append('\n');
            int start = span.length();
            ImageSpan fileIcon = new ImageSpan(context, R.drawable.ic_normal_play) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    Drawable drawable = getDrawable();
                    canvas.save();
                    int fontDescent = paint.getFontMetricsInt().descent;
                    // Aligns the icon's bottom with the line bottom, raised by half the font
                    // descent. Example: bottom 100, drawable bottom 40 and descent 8 give transY =
                    // 100 - 40 - 4 = 56.
                    int transY = bottom - drawable.getBounds().bottom - fontDescent / 2;
                    canvas.translate(x, transY);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            };
            ImageSpan equlizerFileIcon = new ImageSpan(context, R.drawable.ic_equalizer_sm_feed) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    Drawable drawable = getDrawable();
                    canvas.save();
                    int fontDescent = paint.getFontMetricsInt().descent;
                    // With the same numbers the equalizer sits 8 pixels lower, at 64.
                    int transY = bottom - drawable.getBounds().bottom + 8 - fontDescent / 2;
                    canvas.translate(x, transY);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            };
            // Each "  0  " group is five characters. Each icon span starts after the group's two
            // leading spaces and runs to its end, so the "0" and the trailing spaces are drawn as
            // the icon.
            span.append("  0  ");
            int start_watch_icon_position = span.length();
            span.setSpan(fileIcon, start + 2, start_watch_icon_position, 1);
            span.append("  0  ");
            span.setSpan(equlizerFileIcon, start_watch_icon_position + 2, span.length(), 1);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // The file is marked editable when the zuid in groupWithJson matches the
                        // current user.
                        if (groupWithJson != null) {
                            if (groupWithJson.optString("zuid", "").equalsIgnoreCase(CommonUtils.getUserId()))
                                fileObj.put("canEdit", true);
                        }
                        fileObj.put("fileId", fileObj.optString("id"));
                        fileObj.put("name", fileObj.optString("title"));
                        // A non-empty filePath marks the file as saved locally for the viewer.
                        if (fileObj.has("filePath") && !TextUtils.isEmpty(fileObj.optString("filePath"))) {
                            fileObj.put("isfrom", "locallySaved");
                        }
                        AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) context, isComment);
                        JSONArray realImageList = new JSONArray();
                        realImageList.put(fileObj);
                        attachmentUtils.imageViewer(realImageList, 0, null, true);
                    } catch (JSONException ex) {
                        PrintStackTrack.printStackTrack(ex);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.group_text_color));
                }
            };
            // The background and the click span cover the whole card. The two newlines after it
            // fall outside both.
            span.setSpan(new RectBgQuoteSpan(context), start, span.length(), alignment);
            span.setSpan(clickableSpan, start, span.length(), alignment);
            span.append('\n');
            span.append('\n');
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Adds a file card: a file-type icon and the file name, shortened to fit, inside a quote-style
     * background. Depending on the element, tapping opens an external service, an image or media
     * viewer, or downloads the file.
     */
    private void buildEmbedFile(JSONObject fileObj, SpannableStringBuilder span, String fileName, String contentType, View textView, int alignment, int totalMaxWidth) {
        try {
            // Two newlines put the card on its own line with a blank line before it.
            span.append('\n');
            span.append('\n');
            int start = span.length();
            // getFileExtensionIcon picks the icon resource from the file name and the content
            // type.
            ImageSpan fileIcon = new ImageSpan(context, CommonUtils.getFileExtensionIcon(fileName, contentType)) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    Drawable drawable = getDrawable();
                    canvas.save();
                    int fontDescent = paint.getFontMetricsInt().descent;
                    int transY = bottom - drawable.getBounds().bottom + 8 - fontDescent / 2;
                    canvas.translate(x, transY);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            };
            // Right-to-left: the name, cut to 30 characters, comes first, and the icon covers the
            // last of the three spaces after it.
            if (CommonUtils.isRTLLanguage()) {
                span.append("  " + CommonUtils.abbreviateStringElipseLeft(fileName, 30));
                int start_watch_icon_position = span.length();
                span.append("   ");
                span.setSpan(fileIcon, start_watch_icon_position + 2, span.length(), 1);
                span.append("  ");
            } else {
                span.append("   ");
                int start_watch_icon_position = span.length();
                // Left-to-right: three spaces, with the icon covering the third, then the name.
                span.setSpan(fileIcon, start + 2, start_watch_icon_position, 1);
                // When the view is a TextView, the name is shortened to the measured width;
                // otherwise it is cut to 30 characters. The cast below needs that view to be a
                // CustomTextView.
                if (textView instanceof TextView) {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    if (textView != null && textView instanceof CustomTextView) {
                        CustomTextView customTextView = (CustomTextView) textView;
                        customTextView.clearComposingText();
                    }
                    int length = metrics.widthPixels;
                    if (totalMaxWidth > 0)
                        length = totalMaxWidth;
                    // The width budget is the screen width, or totalMaxWidth when positive, less
                    // 16 dp. checkTextWidth then subtracts the icon width and the view's padding.
                    String writeUpContent = checkTextWidth(fileIcon.getDrawable() != null ? fileIcon.getDrawable().getIntrinsicWidth() : 0, length - Utils.int2dp(context, 16), (CustomTextView) textView, fileName, 30);
                    span.append(writeUpContent);
                } else {
                    span.append("  " + abbreviateString(fileName, 30));
                }
            }

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Files from a third-party service. For the first two service types,
                    // spreadsheet or writer content with an id opens in its helper when the
                    // helper's check passes. The third type opens the attachment viewer. Every
                    // other case, including a failed check, falls through to opening tpUrl with
                    // ACTION_VIEW.
                    if (fileObj.has("tpService")) {
                        JSONObject tpObject = fileObj.optJSONObject("tpService");
                        if (tpObject.has("type")) {
                            if (tpObject.optString("type").equalsIgnoreCase("ZOHO_WORKDRIVE") || tpObject.optString("type").equalsIgnoreCase("FILES_TAB")) {
                                if (!TextUtils.isEmpty(fileObj.optString("id", "")) && fileObj.optString("contentType").equalsIgnoreCase("zohosheet")) {
                                    //has zohosheet license or not
                                    if (ZohoSheetUtils.checkZohoSheet(context)) {
                                        ZohoSheetUtils.openZohoSheet((Activity) context, CommonUtils.isZohoSheetFile(fileObj.optString("contentType"), fileObj.optString("contentType")), fileObj.optString("id"), "");
                                        return;
                                    }
                                } else if (!TextUtils.isEmpty(fileObj.optString("id", "")) && fileObj.optString("contentType").equalsIgnoreCase("writer")) {
                                    if (ZohoWriterUtils.checkZohoWriter(context)) {
                                        ZohoWriterUtils.openWriterDocument(context, fileObj.optString("id"), "");
                                        return;
                                    }
                                }
                            } else if (tpObject.optString("type").equalsIgnoreCase("ZOHO_QUARTZ")) {
                                try {
                                    fileObj.put("fileId", fileObj.optString("id"));
                                    fileObj.put("name", fileObj.optString("title"));
                                    AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) context, isComment);
                                    JSONArray realImageList = new JSONArray();
                                    realImageList.put(fileObj);
                                    attachmentUtils.imageViewer(realImageList, 0, null, true);
                                    return;
                                } catch (JSONException ex) {
                                    PrintStackTrack.printStackTrack(ex);
                                }
                            }
                        }
                        Uri uri = Uri.parse(fileObj.optString("tpUrl"));
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else if (fileObj.has("contentType")&&fileObj.optString("contentType").contains("image")) {
                        try {
                               fileObj.put("fileId", fileObj.optString("id"));
                               fileObj.put("name", fileObj.optString("title"));
                               AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) context, isComment);
                               JSONArray realImageList = new JSONArray();
                               realImageList.put(fileObj);
                               attachmentUtils.imageViewer(realImageList, 0, null, false);
                           } catch (JSONException ex) {
                               PrintStackTrack.printStackTrack(ex);
                           }
                           return;
                    } else if (fileObj.has("contentType") && (fileObj.optString("contentType").contains("video")||fileObj.optString("contentType").contains("audio"))) {
                           try {
                               fileObj.put("fileId", fileObj.optString("id"));
                               fileObj.put("name", fileObj.optString("title"));
                               AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) context, isComment);
                               JSONArray realImageList = new JSONArray();
                               realImageList.put(fileObj);
                               attachmentUtils.imageViewer(realImageList, 0, null, true);
                           } catch (JSONException ex) {
                               PrintStackTrack.printStackTrack(ex);
                           }
                           return;
                    } else {
                        // When isTiramisuPlus is false and the API is 23 or higher, storage
                        // permissions are granted at run time. Here the download needs both read
                        // and write permission; otherwise the permissions are requested and the
                        // tap ends there. In all other cases the file downloads directly.
                        if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                CommonUtils.downloadFile(context, fileObj, isComment);
                            } else {
                                if (((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && ((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // The explanation toast appears only when both permissions
                                    // call for a rationale. The request follows either way.
                                    CommonUtilUI.showToast(context.getResources().getString(R.string.read_permission_download));
                                }
                                ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                            }
                        } else {
                            CommonUtils.downloadFile(context, fileObj, isComment);
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.group_text_color));
                }
            };
            span.setSpan(new RectBgQuoteSpan(context), start, span.length(), alignment);
            span.setSpan(clickableSpan, start, span.length(), alignment);
            span.append('\n');
            span.append('\n');
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the profile screen for the id, passing the name as an extra. An id of "-1" opens
     * nothing. The context must be an Activity for the transition.
     */
    public void loadProfileActivity(String id, String name) {
        try {
            if (id.equals("-1"))
                return;
            Intent intent = new Intent(context, ProfileDetailActivity.class);
            intent.putExtra("user_id", id);
            intent.putExtra("selectedPartitionName", name);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Every caller in this class passes an empty notificationMessage, so activity_type is empty.
     */
    public void redirectingToSelectedGroup(String notificationMessage, String partitionId, String partitionName) {
        try {
            Intent intent = new Intent(context, GroupDetailTabActivity.class);
            intent.putExtra("partitionstreamId", partitionId);
            intent.putExtra("partitionstream", partitionName);
            intent.putExtra("activity_type", notificationMessage);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The manual screen takes the id and name as one JSON string extra.
     */
    public void redirectingToSelectedManual(String notificationMessage, String partitionId, String partitionName) {
        try {
            Intent intent = new Intent(context, ManualDetailActivity.class);
            JSONObject object = new JSONObject();
            object.put("id", partitionId);
            object.put("name", partitionName);
            intent.putExtra("manualObject", object.toString());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The board screen takes the id and name as separate extras.
     */
    public void redirectingToSelectedBoard(String notificationMessage, String partitionId, String partitionName) {
        try {
            Intent intent = new Intent(context, BoardSectionsActivity.class);
            intent.putExtra("id", partitionId);
            intent.putExtra("name", partitionName);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    //Method to Open in Browser
    private static void openInBrowser(Context context, String url) {
        // The URL opens in an external app when one can handle it. Only when none is found does
        // WebViewActivity open it.
        try {
            boolean appInstalled = checkForAppExistence(context, url);
            if (!appInstalled) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("browser_url", url);
                intent.putExtra("openBrowser", true);
                intent.putExtra("fromDeepLink", true);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    //Opens the URL in an app that can handle it, if there is one
    public static boolean checkForAppExistence(Context context, String url) {
        // Queries the activities that can view the URL. With at least one match it starts the
        // intent in a new, cleared task and returns true, leaving the choice among them to the
        // system.
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(i, 0);
        boolean isIntentSafe = list.size() > 0;

        if (isIntentSafe) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
            return true;
        }
        return false;
    }

    /**
     * Attaches a ClickableSpan from startPos to endPos and returns the same builder. On tap it
     * reads the text currently in that range and looks it up in map with the suffix "$username",
     * then "$group", then "$count", so the first matching kind wins.
     */
    public SpannableStringBuilder setClickableSpan(Context context, SpannableStringBuilder builder, int startPos, int endPos, HashMap<String, String> map, JSONObject mentionJSONObject) {
        this.context = context;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Lookups depend on the visible name: two mentions with the same name share one
                // map entry, and the later put wins.
                if (map.containsKey(builder.subSequence(startPos, endPos) + "$username")) {
                    loadProfileActivity(map.get(builder.subSequence(startPos, endPos) + "$username"), builder.subSequence(startPos, endPos).toString());
                } else if (map.containsKey(builder.subSequence(startPos, endPos) + "$group")) {
                    if (mentionJSONObject != null) {
                        if (mentionJSONObject.optString("type", "").equals("GROUP") || mentionJSONObject.optString("type", "").equals("DEFAULT")) {
                            redirectingToSelectedGroup("", map.get(builder.subSequence(startPos, endPos) + "$group"), builder.subSequence(startPos, endPos).toString());
                        } else if (mentionJSONObject.optString("type", "").equals("PAGE")) {
                            redirectingToSelectedManual("", map.get(builder.subSequence(startPos, endPos) + "$group"), builder.subSequence(startPos, endPos).toString());
                        } else if (mentionJSONObject.optString("type", "").equals("PROJECT")) {
                            // PROJECT mentions use partitionId and name from the mention object
                            // instead of the map.
                            redirectingToSelectedBoard("", mentionJSONObject.optString("partitionId"), mentionJSONObject.optString("name"));

                        } else {
                            redirectingToSelectedGroup("", map.get(builder.subSequence(startPos, endPos) + "$group"), builder.subSequence(startPos, endPos).toString());
                        }
                    } else {
                        redirectingToSelectedGroup("", map.get(builder.subSequence(startPos, endPos) + "$group"), builder.subSequence(startPos, endPos).toString());
                    }
                } else if (map.containsKey(builder.subSequence(startPos, endPos) + "$count")) {
                    // Count entries go to the matching event or private-comments activity. Any
                    // other context ignores the tap.
                    if (context instanceof ConnectEventSingleViewActivity) {
                        ConnectEventSingleViewActivity eventSingleViewActivity = (ConnectEventSingleViewActivity) context;
                        eventSingleViewActivity.loadLikedListMembers(map.get(builder.subSequence(startPos, endPos) + "$count"), "eventInvitees");
                    } else if (context instanceof ConnectShowtimeEventActivity) {
                        // This branch casts the context to ConnectShowtimeEventActivity.
                        ConnectShowtimeEventActivity showtimeEventActivity = (ConnectShowtimeEventActivity) context;
                        showtimeEventActivity.loadLikedListMembers(map.get(builder.subSequence(startPos, endPos) + "$count"), "eventInvitees");
                    } else if (context instanceof ConnectMeetingEventActivity) {
                        ConnectMeetingEventActivity eventActivity = (ConnectMeetingEventActivity) context;
                        eventActivity.loadLikedListMembers(map.get(builder.subSequence(startPos, endPos) + "$count"), "eventInvitees");
                    } else if (context instanceof PrivateCommentsActivity) {
                        PrivateCommentsActivity privateCommentsActivity = (PrivateCommentsActivity) context;
                        privateCommentsActivity.loadPrivateMembersList(map.get(builder.subSequence(startPos, endPos) + "$count"));
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The span leaves the paint's colour alone and only turns off underlining, so the
                // colour spans set by the caller show.
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Text of at most length characters is returned unchanged; longer text is cut to length and
     * "..." is added. Example: "report-final-version.pdf" with 10 becomes "report-fin...".
     */
    public static String abbreviateString(String text, int length) {
        if (text.length() <= length)
            return text;
        return text.substring(0, length) + "...";
    }

    /**
     * Finds the largest length, starting from the given one, at which two spaces plus the
     * shortened name fit, recursing with length minus one each time. Example: if 30 characters
     * measure wider than width minus the view's total start and end padding minus drawableWidth,
     * it tries 29, then 28, and so on.
     */
    public static String checkTextWidth(int drawableWidth, int width, TextView textView, String fullFileName, int length) {
        if (textView instanceof TextView) {
            String abbreviatString = "  " + abbreviateString(fullFileName, length);
            int textWidth = (int) textView.getPaint().measureText(abbreviatString, 0, abbreviatString.length());
            int allocatedTextViewWidth = width - textView.getTotalPaddingStart() - textView.getTotalPaddingEnd() - drawableWidth;
            if (allocatedTextViewWidth < textWidth) {
                return checkTextWidth(drawableWidth, width, textView, fullFileName, length - 1);
            } else {
                return "  " + abbreviateString(fullFileName, length);
            }
        } else {
            return "  " + abbreviateString(fullFileName, length);
        }
    }

    /**
     * Starting at index i, joins the text of each element, each followed by a newline, and stops
     * after the first snippet "end" element. Example: a marker, "a", "b" and an end marker give
     * "a\nb\n". Markers without text add nothing.
     */
    public String getCodeContent(JSONArray contents, int i) {
        String copyContent = "";
        for (; i < contents.length(); i++) {
            try {
                if (contents.getJSONObject(i).has("text"))
                    copyContent += contents.getJSONObject(i).getString("text") + "\n";
                if (contents.getJSONObject(i).has("snippet") && contents.getJSONObject(i).getString("snippet").equalsIgnoreCase("end"))
                    break;
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        return copyContent;
    }

    /**
     * Copy action for a code block. content is fixed when the span is built, not read from the
     * display.
     */
    class CodeImgClick extends ClickableSpan {
        String content;
        Context mContext;
        View view;

        public CodeImgClick(String content, Context mContext, View view) {
            this.content = content;
            this.mContext = mContext;
            this.view = view;
        }

        @Override
        public void onClick(View widget) {
            if (view instanceof FeedsTextView) {
                FeedsTextView feedsTextView = (FeedsTextView) widget;
                feedsTextView.preventNextClick();
            }
            // Copies the stored snippet text and shows the text_copied message.
            CommonUtils.copyText(mContext, content, mContext.getResources().getString(R.string.text_copied));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
