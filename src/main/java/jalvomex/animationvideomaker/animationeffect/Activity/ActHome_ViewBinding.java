/*
 * Connects the four clickable images of the home layout to ActHome's handlers, and detaches them
 * again on unbind.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActHome_ViewBinding implements Unbinder {
  private ActHome target;

  private View viewHmBack;

  private View viewSingleclk;

  private View viewMulticlk;

  private View viewVideoclk;

  /**
   * Each view is required: findRequiredView throws if the id is missing from source, and names the
   * handler in its message. Clicks pass through a debouncing listener, so a second tap that comes
   * right after the first is dropped.
   */
  public ActHome_ViewBinding(final ActHome target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Img_hmBack, "method 'clk_hmBack'");
    viewHmBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_hmBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_singleclk, "method 'clk_singleclk'");
    viewSingleclk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_singleclk();
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_multiclk, "method 'clk_multiclk'");
    viewMulticlk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_multiclk();
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_videoclk, "method 'clk_videoclk'");
    viewVideoclk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_videoclk();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is cleared on the first call, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so that the views stop holding references to the activity through the
    // handlers.
    viewHmBack.setOnClickListener(null);
    viewHmBack = null;
    viewSingleclk.setOnClickListener(null);
    viewSingleclk = null;
    viewMulticlk.setOnClickListener(null);
    viewMulticlk = null;
    viewVideoclk.setOnClickListener(null);
    viewVideoclk = null;
  }
}
