/*
 * Assigns ActVideoCreation's grid and empty-message fields from the inflated layout and wires the
 * back image to Clk_Img_Mycreaback through a debouncing click listener. unbind clears both fields
 * and detaches the listener.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActVideoCreation_ViewBinding implements Unbinder {
    private ActVideoCreation target;

    /**
     * The back image has no field in the activity, so it is kept here only so unbind can remove
     * its listener.
     */
    private View backView;

    public ActVideoCreation_ViewBinding(ActVideoCreation target, View source) {
        this.target = target;

        View view;
        target.RV_Mycreation = Utils.findRequiredViewAsType(source, R.id.RV_Mycreation, "field 'RV_Mycreation'", RecyclerView.class);
        target.TV_NoVideo = Utils.findRequiredViewAsType(source, R.id.TV_NoVideo, "field 'TV_NoVideo'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.Img_Mycreaback, "method 'Clk_Img_Mycreaback'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Img_Mycreaback();
            }
        });
    }

    @Override
    public void unbind() {
        ActVideoCreation target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.RV_Mycreation = null;
        target.TV_NoVideo = null;

        // The listener is removed before the reference is dropped, so a later click no longer
        // reaches the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
