/*
 * Wires the ActVideoEdit screen to its layout. The constructor looks up each required view in the
 * source hierarchy, stores it in a field of the target, and attaches click listeners that forward
 * to handler methods on the target. Views that only carry a click handler are kept in private
 * fields here, so that unbind can later remove their listeners. unbind must run at most once after
 * the constructor; it clears every target field and listener so the screen's views and the
 * activity no longer point at each other.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActVideoEdit_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released, which is how a second unbind call is detected.
   */
  private ActVideoEdit target;

  /**
   * Each of these fields holds a view that received a click listener and is kept only so unbind
   * can detach that listener; nine views are tracked, one per setOnClickListener call in the
   * constructor.
   */
  private View viewImgVPlayPause;

  private View viewImgVideoBack;

  private View viewCrdRedyVideo;

  private View viewLLVEffectClk;

  private View viewLLVAddTextClk;

  private View viewLLVStickersClk;

  private View viewLLVFrameClk;

  private View viewImgVMoreEffect;

  private View viewRVVPlayPause;

  public ActVideoEdit_ViewBinding(final ActVideoEdit target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with an IllegalStateException naming the quoted field
    // when the id is absent from source or the view is of another type, so a layout change that
    // drops or retypes one of these views shows up here at bind time rather than as a null later.
    target.Constnt_VideoImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_VideoImgMn, "field 'Constnt_VideoImgMn'", ConstraintLayout.class);
    target.RL_VideoRootMn = Utils.findRequiredViewAsType(source, R.id.RL_VideoRootMn, "field 'RL_VideoRootMn'", RelativeLayout.class);
    target.ExoV_video = Utils.findRequiredViewAsType(source, R.id.ExoV_video, "field 'ExoV_video'", SimpleExoPlayerView.class);
    target.ImgV_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgV_ovrlayTran, "field 'ImgV_ovrlayTran'", AppCompatImageView.class);
    // ImgV_PlayPause is both a target field and a click source, so it is found untyped first, cast
    // separately, and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ImgV_PlayPause, "field 'ImgV_PlayPause' and method 'Clk_RVS_PlayPause'");
    target.ImgV_PlayPause = Utils.castView(view, R.id.ImgV_PlayPause, "field 'ImgV_PlayPause'", AppCompatImageView.class);
    viewImgVPlayPause = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current click has
    // finished being dispatched, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_RVS_PlayPause();
      }
    });
    target.LLV_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLV_bitmapSS, "field 'LLV_bitmapSS'", FrameLayout.class);
    target.ImgV_frame = Utils.findRequiredViewAsType(source, R.id.ImgV_frame, "field 'ImgV_frame'", AppCompatImageView.class);
    target.LLV_effect_item = Utils.findRequiredViewAsType(source, R.id.LLV_effect_item, "field 'LLV_effect_item'", LinearLayout.class);
    target.Img_LLV_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLV_effect, "field 'Img_LLV_effect'", AppCompatImageView.class);
    target.TV_LLV_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLV_effect, "field 'TV_LLV_effect'", AppCompatTextView.class);
    target.Img_LLV_AddText = Utils.findRequiredViewAsType(source, R.id.Img_LLV_AddText, "field 'Img_LLV_AddText'", AppCompatImageView.class);
    target.TV_LLV_AddText = Utils.findRequiredViewAsType(source, R.id.TV_LLV_AddText, "field 'TV_LLV_AddText'", AppCompatTextView.class);
    target.LLV_Sticker_item = Utils.findRequiredViewAsType(source, R.id.LLV_Sticker_item, "field 'LLV_Sticker_item'", LinearLayout.class);
    target.Img_LLV_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLV_Stickers, "field 'Img_LLV_Stickers'", AppCompatImageView.class);
    target.TV_LLV_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLV_Stickers, "field 'TV_LLV_Stickers'", AppCompatTextView.class);
    target.LLV_frame_item = Utils.findRequiredViewAsType(source, R.id.LLV_frame_item, "field 'LLV_frame_item'", LinearLayout.class);
    target.Img_LLV_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLV_Frame, "field 'Img_LLV_Frame'", AppCompatImageView.class);
    target.TV_LLV_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLV_Frame, "field 'TV_LLV_Frame'", AppCompatTextView.class);
    target.RVV_effect = Utils.findRequiredViewAsType(source, R.id.RVV_effect, "field 'RVV_effect'", RecyclerView.class);
    target.RVV_frame = Utils.findRequiredViewAsType(source, R.id.RVV_frame, "field 'RVV_frame'", RecyclerView.class);
    target.RVV_Sticker = Utils.findRequiredViewAsType(source, R.id.RVV_Sticker, "field 'RVV_Sticker'", RecyclerView.class);
    // From here on the views are bound only for their click handler; the target gets no field for
    // them, and the description string mentions only the method.
    view = Utils.findRequiredView(source, R.id.Img_VideoBack, "method 'Clk_Img_VideoBack'");
    viewImgVideoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Img_VideoBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.CrdRedyVideo, "method 'Clk_CrdRedyVideo'");
    viewCrdRedyVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_CrdRedyVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLV_effect_Clk, "method 'Clk_LLV_effect_Clk'");
    viewLLVEffectClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLV_effect_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLV_AddText_Clk, "method 'Clk_LLV_AddText_Clk'");
    viewLLVAddTextClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLV_AddText_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLV_Stickers_Clk, "method 'Clk_LLV_Stickers_Clk'");
    viewLLVStickersClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLV_Stickers_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLV_Frame_Clk, "method 'Clk_LLV_Frame_Clk'");
    viewLLVFrameClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLV_Frame_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgV_moreEffect, "method 'Clk_ImgV_moreEffect'");
    viewImgVMoreEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_ImgV_moreEffect();
      }
    });
    // RVV_PlayPause routes to the same Clk_RVS_PlayPause handler as ImgV_PlayPause, so tapping
    // either view runs the same code on the target.
    view = Utils.findRequiredView(source, R.id.RVV_PlayPause, "method 'Clk_RVS_PlayPause'");
    viewRVVPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_RVS_PlayPause();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before any other work means a repeated call
    // throws on the check below instead of touching the fields a second time.
    ActVideoEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the view hierarchy be collected even if the activity object
    // stays reachable.
    target.Constnt_VideoImgMn = null;
    target.RL_VideoRootMn = null;
    target.ExoV_video = null;
    target.ImgV_ovrlayTran = null;
    target.ImgV_PlayPause = null;
    target.LLV_bitmapSS = null;
    target.ImgV_frame = null;
    target.LLV_effect_item = null;
    target.Img_LLV_effect = null;
    target.TV_LLV_effect = null;
    target.Img_LLV_AddText = null;
    target.TV_LLV_AddText = null;
    target.LLV_Sticker_item = null;
    target.Img_LLV_Stickers = null;
    target.TV_LLV_Stickers = null;
    target.LLV_frame_item = null;
    target.Img_LLV_Frame = null;
    target.TV_LLV_Frame = null;
    target.RVV_effect = null;
    target.RVV_frame = null;
    target.RVV_Sticker = null;

    // The listeners are anonymous classes that hold the target, so removing them breaks the
    // reference from each view back to the activity; these fields are non-null here because the
    // constructor either sets all of them or throws.
    viewImgVPlayPause.setOnClickListener(null);
    viewImgVPlayPause = null;
    viewImgVideoBack.setOnClickListener(null);
    viewImgVideoBack = null;
    viewCrdRedyVideo.setOnClickListener(null);
    viewCrdRedyVideo = null;
    viewLLVEffectClk.setOnClickListener(null);
    viewLLVEffectClk = null;
    viewLLVAddTextClk.setOnClickListener(null);
    viewLLVAddTextClk = null;
    viewLLVStickersClk.setOnClickListener(null);
    viewLLVStickersClk = null;
    viewLLVFrameClk.setOnClickListener(null);
    viewLLVFrameClk = null;
    viewImgVMoreEffect.setOnClickListener(null);
    viewImgVMoreEffect = null;
    viewRVVPlayPause.setOnClickListener(null);
    viewRVVPlayPause = null;
  }
}
