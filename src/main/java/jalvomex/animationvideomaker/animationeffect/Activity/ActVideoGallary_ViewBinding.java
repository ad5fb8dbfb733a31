/*
 * Wires the ActVideoGallary screen to its layout: the constructor fills six view fields on the
 * target and sends clicks on the back icon to clk_gallryback, and unbind, allowed once, clears
 * them all.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActVideoGallary_ViewBinding implements Unbinder {
  private ActVideoGallary target;

  /**
   * Kept only so unbind can detach the listener; the back icon has no field on the target.
   */
  private View viewImgGallryback;

  public ActVideoGallary_ViewBinding(final ActVideoGallary target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view is of another type.
    target.TV_gallryTitle = Utils.findRequiredViewAsType(source, R.id.TV_gallryTitle, "field 'TV_gallryTitle'", AppCompatTextView.class);
    target.RV_ImgFolder = Utils.findRequiredViewAsType(source, R.id.RV_ImgFolder, "field 'RV_ImgFolder'", RecyclerView.class);
    target.RV_Images = Utils.findRequiredViewAsType(source, R.id.RV_Images, "field 'RV_Images'", RecyclerView.class);
    target.TV_Nodata = Utils.findRequiredViewAsType(source, R.id.TV_Nodata, "field 'TV_Nodata'", AppCompatTextView.class);
    target.LL_Buttom = Utils.findRequiredViewAsType(source, R.id.LL_Buttom, "field 'LL_Buttom'", LinearLayout.class);
    target.LL_btnNxt = Utils.findRequiredViewAsType(source, R.id.LL_btnNxt, "field 'LL_btnNxt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.Img_gallryback, "method 'clk_gallryback'");
    viewImgGallryback = view;
    // Repeated taps arriving before the first click is dispatched are dropped, so one quick double
    // tap runs clk_gallryback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_gallryback();
      }
    });
  }

  @Override
  public void unbind() {
    ActVideoGallary target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TV_gallryTitle = null;
    target.RV_ImgFolder = null;
    target.RV_Images = null;
    target.TV_Nodata = null;
    target.LL_Buttom = null;
    target.LL_btnNxt = null;

    viewImgGallryback.setOnClickListener(null);
    viewImgGallryback = null;
  }
}
