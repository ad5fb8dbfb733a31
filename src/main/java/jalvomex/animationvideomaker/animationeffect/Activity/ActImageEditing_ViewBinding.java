/*
 * Wires ActImageEditing to its layout. The constructor looks up each view by id in source and
 * stores it in the activity's fields. It gives eight of these views a click listener that calls
 * the matching clk_ method, and keeps those views in this object's own fields as well, because
 * unbind still needs them after the activity's fields are cleared. unbind may run only once: it
 * nulls the activity fields and detaches every listener.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActImageEditing_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private ActImageEditing target;

  /**
   * Each view field here holds a view that got a click listener, kept only so that unbind can
   * remove that listener.
   */
  private View viewEditCrop;

  private View viewEditFilter;

  private View viewEditText;

  private View viewEditSticker;

  private View viewEditAdjustment;

  private View viewFilterEdit;

  private View viewEditDone;

  /**
   * Img_PicEditback has no field in the activity, so this is the only reference to it.
   */
  private View viewEditBack;

  public ActImageEditing_ViewBinding(final ActImageEditing target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type. A mismatched layout therefore fails here, at bind
    // time.
    target.LL_mainEdit = Utils.findRequiredViewAsType(source, R.id.LL_mainEdit, "field 'LL_mainEdit'", LinearLayout.class);
    // The description names both the field and the method, and it goes into the exception text if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.LL_EditCrop, "field 'LL_EditCrop' and method 'clk_LL_EditCrop'");
    target.LL_EditCrop = Utils.castView(view, R.id.LL_EditCrop, "field 'LL_EditCrop'", LinearLayout.class);
    viewEditCrop = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has
    // handled the pending one, so a quick double tap on a tab runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_LL_EditCrop();
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_EditFilter, "field 'LL_EditFilter' and method 'clk_LL_EditFilter'");
    target.LL_EditFilter = Utils.castView(view, R.id.LL_EditFilter, "field 'LL_EditFilter'", LinearLayout.class);
    viewEditFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_LL_EditFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_EditText, "field 'LL_EditText' and method 'clk_LL_EditText'");
    target.LL_EditText = Utils.castView(view, R.id.LL_EditText, "field 'LL_EditText'", LinearLayout.class);
    viewEditText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_LL_EditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_EditSticker, "field 'LL_EditSticker' and method 'clk_LL_EditSticker'");
    target.LL_EditSticker = Utils.castView(view, R.id.LL_EditSticker, "field 'LL_EditSticker'", LinearLayout.class);
    viewEditSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_LL_EditSticker();
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_EditAdjustment, "field 'LL_EditAdjustment' and method 'clk_LL_EditAdjustment'");
    target.LL_EditAdjustment = Utils.castView(view, R.id.LL_EditAdjustment, "field 'LL_EditAdjustment'", LinearLayout.class);
    viewEditAdjustment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_LL_EditAdjustment();
      }
    });
    // Binding the preview image for clicks is what lets a tap on it clear the sticker selection.
    view = Utils.findRequiredView(source, R.id.Img_filteredit, "field 'Img_filteredit' and method 'clk_Img_filteredit'");
    target.Img_filteredit = Utils.castView(view, R.id.Img_filteredit, "field 'Img_filteredit'", AppCompatImageView.class);
    viewFilterEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_Img_filteredit();
      }
    });
    // The done button gets the same debouncing, on top of clk_editdn hiding the button.
    view = Utils.findRequiredView(source, R.id.Img_editdn, "field 'Img_editdn' and method 'clk_editdn'");
    target.Img_editdn = Utils.castView(view, R.id.Img_editdn, "field 'Img_editdn'", AppCompatImageView.class);
    viewEditDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_editdn();
      }
    });
    // From here on, the views are bound as fields only, with no click handler.
    target.pro_edit = Utils.findRequiredViewAsType(source, R.id.pro_edit, "field 'pro_edit'", ProgressBar.class);
    target.LL_Adjustment = Utils.findRequiredViewAsType(source, R.id.LL_Adjustment, "field 'LL_Adjustment'", LinearLayout.class);
    target.SB_Brightness = Utils.findRequiredViewAsType(source, R.id.SB_Brightness, "field 'SB_Brightness'", AppCompatSeekBar.class);
    target.SB_Contrast = Utils.findRequiredViewAsType(source, R.id.SB_Contrast, "field 'SB_Contrast'", AppCompatSeekBar.class);
    target.SB_Saturation = Utils.findRequiredViewAsType(source, R.id.SB_Saturation, "field 'SB_Saturation'", AppCompatSeekBar.class);
    target.RVEdit_filters = Utils.findRequiredViewAsType(source, R.id.RVEdit_filters, "field 'RVEdit_filters'", RecyclerView.class);
    target.RVEdit_strickers = Utils.findRequiredViewAsType(source, R.id.RVEdit_strickers, "field 'RVEdit_strickers'", RecyclerView.class);
    target.RL_RootMn = Utils.findRequiredViewAsType(source, R.id.RL_RootMn, "field 'RL_RootMn'", RelativeLayout.class);
    target.Constnt_ImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_ImgMn, "field 'Constnt_ImgMn'", ConstraintLayout.class);
    // Found by id only for its click handler; the description therefore names just the method.
    view = Utils.findRequiredView(source, R.id.Img_PicEditback, "method 'clk_PicEditback'");
    viewEditBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clk_PicEditback();
      }
    });
  }

  /**
   * Must run at most once; a second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    ActImageEditing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, after which any ActImageEditing method that touches these
    // views would throw.
    target.LL_mainEdit = null;
    target.LL_EditCrop = null;
    target.LL_EditFilter = null;
    target.LL_EditText = null;
    target.LL_EditSticker = null;
    target.LL_EditAdjustment = null;
    target.Img_filteredit = null;
    target.Img_editdn = null;
    target.pro_edit = null;
    target.LL_Adjustment = null;
    target.SB_Brightness = null;
    target.SB_Contrast = null;
    target.SB_Saturation = null;
    target.RVEdit_filters = null;
    target.RVEdit_strickers = null;
    target.RL_RootMn = null;
    target.Constnt_ImgMn = null;

    // Removes the listeners through this object's own references, since the activity's fields are
    // already null.
    viewEditCrop.setOnClickListener(null);
    viewEditCrop = null;
    viewEditFilter.setOnClickListener(null);
    viewEditFilter = null;
    viewEditText.setOnClickListener(null);
    viewEditText = null;
    viewEditSticker.setOnClickListener(null);
    viewEditSticker = null;
    viewEditAdjustment.setOnClickListener(null);
    viewEditAdjustment = null;
    viewFilterEdit.setOnClickListener(null);
    viewFilterEdit = null;
    viewEditDone.setOnClickListener(null);
    viewEditDone = null;
    viewEditBack.setOnClickListener(null);
    viewEditBack = null;
  }
}
