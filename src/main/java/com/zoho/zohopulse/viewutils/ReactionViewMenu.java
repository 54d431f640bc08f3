/*
 * Builds a popup row of seven reaction images above an anchor view and reports the chosen position
 * through one of four callback forms. Each showPopup overload wraps its callback in an OnPicked
 * and calls show, which replaces the popup, row and pending OnPicked kept in the fields. pick and
 * onTouchMotion then read those fields. pick clears the pending OnPicked before calling it, so one
 * popup delivers at most one choice.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.callback.CallBackLikeType;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.MappingUtilsKt;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.event.ReactionPopupCallBack;

import org.json.JSONArray;

import java.util.Locale;

/**
 * The reaction picker: a row of reactions shown over the like button. A reaction is picked by a
 * tap, or by sliding the finger onto it and lifting (onTouchMotion); positions are the reaction
 * ids of MappingUtils' getReactionType (0 like ... 6 dislike).
 */
public class ReactionViewMenu {
    /**
     * The loop index in show becomes the position passed to the callbacks, so positions run 0 to
     * 6.
     */
    private static final int REACTION_COUNT = 7;
    private static final String[] SLOTS = {"top", "left", "middle", "right", "bottom"};

    public interface ReactionCallback {
        void onReactionSelected(int position);
    }

    /**
     * The picked reaction's name ("LIKE" ...), or null when the picker closes without a choice.
     */
    public interface ReactionTypeCallback {
        void onReaction(String reaction);
    }

    private interface OnPicked {
        void picked(int position);
    }

    private PopupWindow popupWindow;
    private LinearLayout reactionRow;
    private OnPicked onPicked;

    public void showPopup(View anchor, boolean alignStart, RecyclerView.ViewHolder holder, Context context, CallBackLikeType callBack) {
        callBack.scrollEnableRecyclerView(false);
        show(anchor, alignStart, context, position -> {
            callBack.scrollEnableRecyclerView(true);
            callBack.actionType(position, holder);
        });
        // This is set after show because show creates a new popup window. A pick also dismisses
        // the popup, so scrolling is turned back on from both paths.
        popupWindow.setOnDismissListener(() -> callBack.scrollEnableRecyclerView(true));
    }

    public void showPopup(View anchor, boolean alignStart, RecyclerView.ViewHolder holder, Context context, ReactionCallback callBack) {
        show(anchor, alignStart, context, callBack::onReactionSelected);
    }

    /**
     * Hands on the picked reaction's name; a dislike comes with the id menu_reaction_id_8.
     */
    public void showPopup(View anchor, boolean alignStart, RecyclerView.ViewHolder holder, Context context, ReactionPopupCallBack callBack) {
        show(anchor, alignStart, context, position -> callBack.onActionSelected(position == 6 ? R.id.menu_reaction_id_8 : position, reactionTypeUsingInt(position)));
    }

    public void showPopup(View anchor, boolean alignStart, RecyclerView.ViewHolder holder, Context context, ReactionTypeCallback callBack) {
        show(anchor, alignStart, context, position -> callBack.onReaction(reactionTypeUsingInt(position)));
        // Remembers which pending callback belongs to this popup, so a later show that replaces
        // onPicked is not answered with null.
        OnPicked picked = onPicked;
        // pick dismisses the popup before it clears onPicked, so this listener runs while onPicked
        // still matches. Posting the check to the anchor lets pick finish first. After a pick,
        // onPicked is null and nothing more is sent. Otherwise the popup closed without a choice
        // and null is reported.
        popupWindow.setOnDismissListener(() -> anchor.post(() -> {
            if (onPicked == picked) {
                onPicked = null;
                callBack.onReaction(null);
            }
        }));
    }

    /**
     * Each call overwrites the fields, so pick and onTouchMotion reach only the latest popup.
     */
    private void show(View anchor, boolean alignStart, Context context, OnPicked picked) {
        onPicked = picked;
        reactionRow = new LinearLayout(context);
        reactionRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = Utils.int2dp(context, 6);
        reactionRow.setPadding(padding, padding, padding, padding);
        reactionRow.setBackground(CommonUtils.customBackgroundDrawable("rectangle", Utils.int2dp(context, 24),
                CommonUtils.getHtmlColorCodeFromColor(context, R.color.white), CommonUtils.getHtmlColorCodeFromColor(context, R.color.list_divider_color), 1));
        int size = Utils.int2dp(context, 36);
        for (int i = 0; i < REACTION_COUNT; i++) {
            ImageView reaction = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginStart(padding / 2);
            params.setMarginEnd(padding / 2);
            reaction.setLayoutParams(params);
            setReactionType(reaction, reactionTypeUsingInt(i), context, 4);
            int position = i;
            reaction.setOnClickListener(view -> pick(position));
            reactionRow.addView(reaction);
        }
        // The last argument makes the popup focusable. Together with outside-touchable, a touch
        // outside closes it and fires any dismiss listener.
        popupWindow = new PopupWindow(reactionRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(Utils.int2dp(context, 8));
        reactionRow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor. Moving it up by the anchor's height
        // plus the row's height puts the row's bottom on the anchor's top. For example, a 48 px
        // anchor and a 60 px row give -108.
        int yOffset = -(anchor.getHeight() + reactionRow.getMeasuredHeight());
        popupWindow.showAsDropDown(anchor, 0, yOffset, alignStart ? Gravity.START : Gravity.END);
    }

    private void pick(int position) {
        // Closing comes first. Because onPicked is cleared before it is called, a tap that follows
        // a lift gets nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (onPicked != null) {
            OnPicked picked = onPicked;
            onPicked = null;
            picked.picked(position);
        }
    }

    /**
     * The finger still held after the long press: lifting it over a reaction picks that reaction.
     */
    public void onTouchMotion(MotionEvent event) {
        if (reactionRow == null || popupWindow == null || !popupWindow.isShowing() || event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        // Raw coordinates are on the screen, the same frame as getLocationOnScreen. A lift outside
        // every image leaves the popup open.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        for (int i = 0; i < reactionRow.getChildCount(); i++) {
            View reaction = reactionRow.getChildAt(i);
            int[] location = new int[2];
            reaction.getLocationOnScreen(location);
            Rect bounds = new Rect(location[0], location[1], location[0] + reaction.getWidth(), location[1] + reaction.getHeight());
            if (bounds.contains(x, y)) {
                pick(i);
                return;
            }
        }
    }

    /**
     * The reaction's name as shown, "Like", "Love" ...
     */
    public String reactionTypeUsingPos(int position, Context context) {
        return CommonUtils.capitalize(reactionTypeUsingInt(position).toLowerCase(Locale.ENGLISH));
    }

    public static String reactionTypeUsingInt(int reactionId) {
        return MappingUtilsKt.getReactionType(reactionId);
    }

    /**
     * The reaction id of a name (any case); -1 when it is not a reaction.
     */
    public static int reactionTypeUsingName(String type) {
        // Scans ids 0 to 8 and returns the first whose name matches, ignoring case.
        for (int i = 0; i <= 8; i++) {
            if (reactionTypeUsingInt(i).equalsIgnoreCase(type)) {
                return i;
            }
        }
        return -1;
    }

    public static int getColorCodeUsingType(String type, Context context) {
        return ContextCompat.getColor(context, MappingUtilsKt.getColorCode(type == null ? "" : type));
    }

    /**
     * Shows the reaction's image; slot 0 to 4 picks its top, left, middle, right or bottom image.
     */
    public static void setReactionType(ImageView imageView, String type, Context context, int slot) {
        // A null type, or one that is no reaction name, falls back to like. The lowercased name
        // becomes part of the drawable name.
        String reaction = type == null || reactionTypeUsingName(type) < 0 ? "like" : type.toLowerCase(Locale.ENGLISH);
        // Clamps the slot to 0..4: -1 gives "top" and 9 gives "bottom".
        String slotName = SLOTS[Math.max(0, Math.min(slot, SLOTS.length - 1))];
        String name;
        // Angry uses the clap images, and its top slot is clap_top_png. Upvote and downvote share
        // the like images. Any other reaction gives connect_facebook_<reaction>_<slot>, such as
        // connect_facebook_love_middle for "Love" in slot 2.
        if (reaction.equals("angry")) {
            name = slotName.equals("top") ? "clap_top_png" : "ic_clap_" + slotName;
        } else if (reaction.equals("upvote") || reaction.equals("downvote")) {
            name = "connect_facebook_like_" + slotName;
        } else {
            name = "connect_facebook_" + reaction + "_" + slotName;
        }
        // getIdentifier returns 0 when no drawable has that name, and the middle like image is
        // shown instead.
        int drawable = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        imageView.setImageResource(drawable != 0 ? drawable : R.drawable.connect_facebook_like_middle);
    }

    public static void addViewToLayLikeReaction(JSONArray reactions, ViewGroup layout, Context context) {
        ReactionUtils.INSTANCE.addViewToLayLikeReaction(layout, reactions);
    }
}
