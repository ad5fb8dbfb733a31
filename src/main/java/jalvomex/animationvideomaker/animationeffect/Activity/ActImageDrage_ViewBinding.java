/*
 * Finds the progress bar, grid and next card of the drag layout and puts them in ActImageDrage's
 * fields, then wires the next card and the back image to their click handlers.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActImageDrage_ViewBinding implements Unbinder {
  private ActImageDrage target;

  private View viewSwipnxt;

  private View viewSwipeback;

  public ActImageDrage_ViewBinding(final ActImageDrage target, View source) {
    this.target = target;

    target.Prog_nxt = Utils.findRequiredViewAsType(source, R.id.Prog_nxt, "field 'Prog_nxt'", ProgressBar.class);
    target.RV_drag = Utils.findRequiredViewAsType(source, R.id.RV_drag, "field 'RV_drag'", RecyclerView.class);
    View view;
    // The next card is both a field and a click target, so it is found once, cast to CardView, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.Crd_swipnxt, "field 'Crd_swipnxt' and method 'Clk_swipnxt'");
    target.Crd_swipnxt = Utils.castView(view, R.id.Crd_swipnxt, "field 'Crd_swipnxt'", CardView.class);
    viewSwipnxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_swipnxt();
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_swipeback, "method 'Clk_swipeback'");
    viewSwipeback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_swipeback();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ActImageDrage target = this.target;
    // target is copied to a local before being cleared so its fields can still be nulled; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the old layout.
    target.Prog_nxt = null;
    target.RV_drag = null;
    target.Crd_swipnxt = null;

    viewSwipnxt.setOnClickListener(null);
    viewSwipnxt = null;
    viewSwipeback.setOnClickListener(null);
    viewSwipeback = null;
  }
}
