/*
 * Connects ActGallary's annotated fields and click methods to the views of its layout, and undoes
 * that link on unbind. The constructor looks up each view by id and fails if one is absent or of
 * the wrong type. It routes the next button and the back arrow through debounced listeners. Unbind
 * may be called only once, and afterwards the fields are null.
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

public class ActGallary_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private ActGallary target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewBtnNxt;

  private View viewGallryBack;

  public ActGallary_ViewBinding(final ActGallary target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.TV_gallryTitle = Utils.findRequiredViewAsType(source, R.id.TV_gallryTitle, "field 'TV_gallryTitle'", AppCompatTextView.class);
    target.RV_ImgFolder = Utils.findRequiredViewAsType(source, R.id.RV_ImgFolder, "field 'RV_ImgFolder'", RecyclerView.class);
    target.RV_Images = Utils.findRequiredViewAsType(source, R.id.RV_Images, "field 'RV_Images'", RecyclerView.class);
    target.TV_Nodata = Utils.findRequiredViewAsType(source, R.id.TV_Nodata, "field 'TV_Nodata'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.LL_btnNxt, "field 'LL_btnNxt' and method 'clk_btnNxt'");
    target.LL_btnNxt = Utils.castView(view, R.id.LL_btnNxt, "field 'LL_btnNxt'", LinearLayout.class);
    viewBtnNxt = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a fast
    // double tap does not run clk_btnNxt twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_btnNxt();
      }
    });
    target.LL_NoImages = Utils.findRequiredViewAsType(source, R.id.LL_NoImages, "field 'LL_NoImages'", LinearLayout.class);
    target.LL_Buttom = Utils.findRequiredViewAsType(source, R.id.LL_Buttom, "field 'LL_Buttom'", LinearLayout.class);
    target.TV_CountSelectImg = Utils.findRequiredViewAsType(source, R.id.TV_CountSelectImg, "field 'TV_CountSelectImg'", AppCompatTextView.class);
    target.RV_SelectImg = Utils.findRequiredViewAsType(source, R.id.RV_SelectImg, "field 'RV_SelectImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.Img_gallryback, "method 'clk_gallryback'");
    viewGallryBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_gallryback();
      }
    });
  }

  @Override
  public void unbind() {
    ActGallary target = this.target;
    // Clearing target first makes any later unbind fail at once instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TV_gallryTitle = null;
    target.RV_ImgFolder = null;
    target.RV_Images = null;
    target.TV_Nodata = null;
    target.LL_btnNxt = null;
    target.LL_NoImages = null;
    target.LL_Buttom = null;
    target.TV_CountSelectImg = null;
    target.RV_SelectImg = null;

    viewBtnNxt.setOnClickListener(null);
    viewBtnNxt = null;
    viewGallryBack.setOnClickListener(null);
    viewGallryBack = null;
  }
}
