/*
 * Binds ActShareVideo's player view into its field and attaches debounced click listeners that
 * call the activity's back handler and its four share handlers. Every view is found when the
 * constructor runs. unbind, allowed once, nulls the field and detaches all five listeners.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActShareVideo_ViewBinding implements Unbinder {
  private ActShareVideo target;

  /**
   * These clicked views are kept only so unbind can remove their listeners; none of them has a
   * field on the activity.
   */
  private View viewImgShareBack;

  private View viewImgShrWS;

  private View viewImgShrFb;

  private View viewImgShrInsta;

  private View viewImgShrMore;

  /**
   * target is not declared final here. The anonymous listeners can still capture it because it is
   * never reassigned, so it is effectively final.
   */
  public ActShareVideo_ViewBinding(ActShareVideo target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a SimpleExoPlayerView throws IllegalStateException naming
    // ShrExoPlay.
    target.ShrExoPlay = Utils.findRequiredViewAsType(source, R.id.ShrExoPlay, "field 'ShrExoPlay'", SimpleExoPlayerView.class);
    view = Utils.findRequiredView(source, R.id.Img_shareBack, "method 'Clk_Img_shareBack'");
    viewImgShareBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_Img_shareBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_WS, "method 'Clk_ImgShr_WS'");
    viewImgShrWS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgShr_WS();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_fb, "method 'Clk_ImgShr_fb'");
    viewImgShrFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgShr_fb();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_insta, "method 'Clk_ImgShr_insta'");
    viewImgShrInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgShr_insta();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_more, "method 'Clk_ImgShr_more'");
    viewImgShrMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgShr_more();
      }
    });
  }

  /**
   * A second call throws, because target is nulled before any view is released.
   */
  @Override
  public void unbind() {
    ActShareVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ShrExoPlay = null;

    // Each listener is removed before its view reference is dropped; afterwards this object can no
    // longer reach the view.
    viewImgShareBack.setOnClickListener(null);
    viewImgShareBack = null;
    viewImgShrWS.setOnClickListener(null);
    viewImgShrWS = null;
    viewImgShrFb.setOnClickListener(null);
    viewImgShrFb = null;
    viewImgShrInsta.setOnClickListener(null);
    viewImgShrInsta = null;
    viewImgShrMore.setOnClickListener(null);
    viewImgShrMore = null;
  }
}
