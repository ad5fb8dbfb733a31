/*
 * Wires ActStartEndImag to its inflated layout. The constructor looks up each view by ID, stores
 * it in the activity's fields, and attaches click listeners that forward to the activity's
 * handlers. ButterKnife's Utils performs the lookups and fails with an error naming the field or
 * method when a view is missing or has the wrong type. The four clicked views are also kept here,
 * so unbind can detach their listeners after nulling the activity's fields; unbind may run only
 * once.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActStartEndImag_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private ActStartEndImag target;

    /**
     * Kept only so unbind can remove the listener; Img_titleback has no field on the activity.
     */
    private View imgTitlebackView;

    private View btnStartView;

    private View btnEndView;

    private View crdTitlenxtView;

    public ActStartEndImag_ViewBinding(final ActStartEndImag target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener, before that view is
        // stored in its own field here.
        View view;
        target.Prog_titlenxt = Utils.findRequiredViewAsType(source, R.id.Prog_titlenxt, "field 'Prog_titlenxt'", ProgressBar.class);
        // Lookup and cast are separate here because the same view also gets a listener; the
        // description names both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.Btn_Start, "field 'Btn_Start' and method 'Clk_Btn_Start'");
        target.Btn_Start = Utils.castView(view, R.id.Btn_Start, "field 'Btn_Start'", AppCompatButton.class);
        btnStartView = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before
        // clicks are re-enabled, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Btn_Start();
            }
        });
        view = Utils.findRequiredView(source, R.id.Btn_End, "field 'Btn_End' and method 'Clk_Btn_End'");
        target.Btn_End = Utils.castView(view, R.id.Btn_End, "field 'Btn_End'", AppCompatButton.class);
        btnEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Btn_End();
            }
        });
        // Clk_Crd_titlenxt inserts frames into the shared list, so the debounce also keeps a quick
        // double tap from adding them twice.
        view = Utils.findRequiredView(source, R.id.Crd_titlenxt, "field 'Crd_titlenxt' and method 'Clk_Crd_titlenxt'");
        target.Crd_titlenxt = Utils.castView(view, R.id.Crd_titlenxt, "field 'Crd_titlenxt'", CardView.class);
        crdTitlenxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Crd_titlenxt();
            }
        });
        // Views with no handler use findRequiredViewAsType, which looks up and casts in one step.
        target.LLT_Start = Utils.findRequiredViewAsType(source, R.id.LLT_Start, "field 'LLT_Start'", LinearLayout.class);
        target.LLT_End = Utils.findRequiredViewAsType(source, R.id.LLT_End, "field 'LLT_End'", LinearLayout.class);
        target.Constnt_TitleStart = Utils.findRequiredViewAsType(source, R.id.Constnt_TitleStart, "field 'Constnt_TitleStart'", ConstraintLayout.class);
        target.Constnt_TitlEnd = Utils.findRequiredViewAsType(source, R.id.Constnt_TitlEnd, "field 'Constnt_TitlEnd'", ConstraintLayout.class);
        target.RLT_startRootMn = Utils.findRequiredViewAsType(source, R.id.RLT_startRootMn, "field 'RLT_startRootMn'", RelativeLayout.class);
        target.RLT_endRootMn = Utils.findRequiredViewAsType(source, R.id.RLT_endRootMn, "field 'RLT_endRootMn'", RelativeLayout.class);
        target.ImgT_start = Utils.findRequiredViewAsType(source, R.id.ImgT_start, "field 'ImgT_start'", AppCompatImageView.class);
        target.ImgT_end = Utils.findRequiredViewAsType(source, R.id.ImgT_end, "field 'ImgT_end'", AppCompatImageView.class);
        target.RVT_Start = Utils.findRequiredViewAsType(source, R.id.RVT_Start, "field 'RVT_Start'", RecyclerView.class);
        target.RVT_End = Utils.findRequiredViewAsType(source, R.id.RVT_End, "field 'RVT_End'", RecyclerView.class);
        // Img_titleback is not stored on the activity; the lookup only checks that the view exists
        // and attaches the back handler.
        view = Utils.findRequiredView(source, R.id.Img_titleback, "method 'Clk_Img_titleback'");
        imgTitlebackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Img_titleback();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActStartEndImag target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        // After this, activity code that reads these fields gets null.
        target.Prog_titlenxt = null;
        target.Btn_Start = null;
        target.Btn_End = null;
        target.Crd_titlenxt = null;
        target.LLT_Start = null;
        target.LLT_End = null;
        target.Constnt_TitleStart = null;
        target.Constnt_TitlEnd = null;
        target.RLT_startRootMn = null;
        target.RLT_endRootMn = null;
        target.ImgT_start = null;
        target.ImgT_end = null;
        target.RVT_Start = null;
        target.RVT_End = null;

        // Each anonymous listener captures target, so detaching them stops the views from keeping
        // the activity reachable.
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        btnEndView.setOnClickListener(null);
        btnEndView = null;
        crdTitlenxtView.setOnClickListener(null);
        crdTitlenxtView = null;
        imgTitlebackView.setOnClickListener(null);
        imgTitlebackView = null;
    }
}
