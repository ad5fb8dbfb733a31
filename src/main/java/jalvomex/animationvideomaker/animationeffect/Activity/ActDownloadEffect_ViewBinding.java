/*
 * Binds ActDownloadEffect's views and its back-button click. The constructor finds the three views
 * by id, assigns them to the activity's fields, and routes Img_DownloadBack clicks to
 * Clk_Img_DownloadBack. unbind reverses each step.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActDownloadEffect_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings are already cleared.
     */
    private ActDownloadEffect target;

    private View viewImgDownloadBack;

    public ActDownloadEffect_ViewBinding(final ActDownloadEffect target, View source) {
        this.target = target;

        View view;
        target.RV_moreffect = Utils.findRequiredViewAsType(source, R.id.RV_moreffect, "field 'RV_moreffect'", RecyclerView.class);
        target.TV_NoEffect = Utils.findRequiredViewAsType(source, R.id.TV_NoEffect, "field 'TV_NoEffect'", AppCompatTextView.class);
        target.Progress_Effect = Utils.findRequiredViewAsType(source, R.id.Progress_Effect, "field 'Progress_Effect'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.Img_DownloadBack, "method 'Clk_Img_DownloadBack'");
        viewImgDownloadBack = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_Img_DownloadBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActDownloadEffect target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RV_moreffect = null;
        target.TV_NoEffect = null;
        target.Progress_Effect = null;

        // Removes the listener so the back view no longer holds a reference to the activity.
        viewImgDownloadBack.setOnClickListener(null);
        viewImgDownloadBack = null;
    }
}
