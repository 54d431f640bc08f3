/*
 * Holds direct references to the controls of a rich-text editing toolbar whose root is a
 * RelativeLayout. The static bind method looks up each child by id in a fixed order and hands them
 * all to the private constructor. The first lookup that finds nothing jumps out of a labelled
 * block to code that turns that id into its resource name and throws a NullPointerException. The
 * root view is not looked up; it is cast and used both as rootView and as richTextSelectionLay.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.toyota.mithra.R;

/**
 * <p>This class has a static method {@link #bind(View)} to create an instance of
 * this class.</p>
 */
public final class RichTextMenuLayoutBinding {
  /**
   * Same object as richTextSelectionLay; both are the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView attachementPost;

  @NonNull
  public final ImageView attachmentEmbedImg;

  @NonNull
  public final ImageView audioRecord;

  @NonNull
  public final ImageView boldImg;

  @NonNull
  public final ImageView bulletImg;

  @NonNull
  public final ImageView codeEmbedImg;

  @NonNull
  public final ImageView forwardOrBackwrdBtn;

  @NonNull
  public final ImageView highlightImg;

  @NonNull
  public final ImageView italicImg;

  @NonNull
  public final ImageView linkImg;

  @NonNull
  public final ImageView numberImg;

  @NonNull
  public final ImageView privateMemberBtn;

  @NonNull
  public final ImageView quoteImg;

  @NonNull
  public final ImageView redoImg;

  /**
   * The only child that is not an ImageView; its lookup fails like the others if it is absent.
   */
  @NonNull
  public final HorizontalScrollView richEditOptionScrollView;

  /**
   * Not a child view: bind fills it with the root itself.
   */
  @NonNull
  public final RelativeLayout richTextSelectionLay;

  @NonNull
  public final ImageView strikeImg;

  @NonNull
  public final ImageView underlineImg;

  @NonNull
  public final ImageView undoImg;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once it
   * succeeds.
   */
  private RichTextMenuLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attachementPost, @NonNull ImageView attachmentEmbedImg,
      @NonNull ImageView audioRecord, @NonNull ImageView boldImg, @NonNull ImageView bulletImg,
      @NonNull ImageView codeEmbedImg, @NonNull ImageView forwardOrBackwrdBtn,
      @NonNull ImageView highlightImg, @NonNull ImageView italicImg, @NonNull ImageView linkImg,
      @NonNull ImageView numberImg, @NonNull ImageView privateMemberBtn,
      @NonNull ImageView quoteImg, @NonNull ImageView redoImg,
      @NonNull HorizontalScrollView richEditOptionScrollView,
      @NonNull RelativeLayout richTextSelectionLay, @NonNull ImageView strikeImg,
      @NonNull ImageView underlineImg, @NonNull ImageView undoImg) {
    this.rootView = rootView;
    this.attachementPost = attachementPost;
    this.attachmentEmbedImg = attachmentEmbedImg;
    this.audioRecord = audioRecord;
    this.boldImg = boldImg;
    this.bulletImg = bulletImg;
    this.codeEmbedImg = codeEmbedImg;
    this.forwardOrBackwrdBtn = forwardOrBackwrdBtn;
    this.highlightImg = highlightImg;
    this.italicImg = italicImg;
    this.linkImg = linkImg;
    this.numberImg = numberImg;
    this.privateMemberBtn = privateMemberBtn;
    this.quoteImg = quoteImg;
    this.redoImg = redoImg;
    this.richEditOptionScrollView = richEditOptionScrollView;
    this.richTextSelectionLay = richTextSelectionLay;
    this.strikeImg = strikeImg;
    this.underlineImg = underlineImg;
    this.undoImg = undoImg;
  }

  /**
   * Precondition: rootView must be a RelativeLayout, and each id below must resolve to a view of
   * the declared type somewhere under it.
   */
  @NonNull
  public static RichTextMenuLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the lookup in progress, so breaking out of this block leaves the failing id
    // for the error message after it.
    missingId: {
      id = R.id.attachement_post;
      ImageView attachementPost = ViewBindings.findChildViewById(rootView, id);
      if (attachementPost == null) {
        break missingId;
      }

      id = R.id.attachment_embed_img;
      ImageView attachmentEmbedImg = ViewBindings.findChildViewById(rootView, id);
      if (attachmentEmbedImg == null) {
        break missingId;
      }

      id = R.id.audio_record;
      ImageView audioRecord = ViewBindings.findChildViewById(rootView, id);
      if (audioRecord == null) {
        break missingId;
      }

      id = R.id.bold_img;
      ImageView boldImg = ViewBindings.findChildViewById(rootView, id);
      if (boldImg == null) {
        break missingId;
      }

      id = R.id.bullet_img;
      ImageView bulletImg = ViewBindings.findChildViewById(rootView, id);
      if (bulletImg == null) {
        break missingId;
      }

      id = R.id.code_embed_img;
      ImageView codeEmbedImg = ViewBindings.findChildViewById(rootView, id);
      if (codeEmbedImg == null) {
        break missingId;
      }

      id = R.id.forward_or_backwrd_btn;
      ImageView forwardOrBackwrdBtn = ViewBindings.findChildViewById(rootView, id);
      if (forwardOrBackwrdBtn == null) {
        break missingId;
      }

      id = R.id.highlight_img;
      ImageView highlightImg = ViewBindings.findChildViewById(rootView, id);
      if (highlightImg == null) {
        break missingId;
      }

      id = R.id.italic_img;
      ImageView italicImg = ViewBindings.findChildViewById(rootView, id);
      if (italicImg == null) {
        break missingId;
      }

      id = R.id.link_img;
      ImageView linkImg = ViewBindings.findChildViewById(rootView, id);
      if (linkImg == null) {
        break missingId;
      }

      id = R.id.number_img;
      ImageView numberImg = ViewBindings.findChildViewById(rootView, id);
      if (numberImg == null) {
        break missingId;
      }

      id = R.id.private_member_btn;
      ImageView privateMemberBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateMemberBtn == null) {
        break missingId;
      }

      id = R.id.quote_img;
      ImageView quoteImg = ViewBindings.findChildViewById(rootView, id);
      if (quoteImg == null) {
        break missingId;
      }

      id = R.id.redo_img;
      ImageView redoImg = ViewBindings.findChildViewById(rootView, id);
      if (redoImg == null) {
        break missingId;
      }

      id = R.id.rich_edit_option_scroll_view;
      HorizontalScrollView richEditOptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (richEditOptionScrollView == null) {
        break missingId;
      }

      // A cast, not a lookup, so a root of another type fails here with ClassCastException and
      // never reaches the missing-view message.
      RelativeLayout richTextSelectionLay = (RelativeLayout) rootView;

      id = R.id.strike_img;
      ImageView strikeImg = ViewBindings.findChildViewById(rootView, id);
      if (strikeImg == null) {
        break missingId;
      }

      id = R.id.underline_img;
      ImageView underlineImg = ViewBindings.findChildViewById(rootView, id);
      if (underlineImg == null) {
        break missingId;
      }

      id = R.id.undo_img;
      ImageView undoImg = ViewBindings.findChildViewById(rootView, id);
      if (undoImg == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as richTextSelectionLay.
      return new RichTextMenuLayoutBinding((RelativeLayout) rootView, attachementPost,
          attachmentEmbedImg, audioRecord, boldImg, bulletImg, codeEmbedImg, forwardOrBackwrdBtn,
          highlightImg, italicImg, linkImg, numberImg, privateMemberBtn, quoteImg, redoImg,
          richEditOptionScrollView, richTextSelectionLay, strikeImg, underlineImg, undoImg);
    }
    // getResourceName gives the full package:type/entry form, for example ending in id/strike_img
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
