/*
 * Binds the start screen ActStart: it assigns the banner container field and routes clicks on four
 * image views to clkStrt, clkCreation, clkRate and clkShare through debounced listeners. The four
 * views are held only so unbind can detach their listeners; unbind also clears the banner field
 * and throws if called a second time.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActStart_ViewBinding implements Unbinder {
    private ActStart target;

    private View imgStartView;

    private View imgMyCreationView;

    private View imgRateView;

    private View imgShareView;

    public ActStart_ViewBinding(final ActStart target, View source) {
        this.target = target;

        View view;
        // bannerAds is the only activity field set here; the clickable images are looked up but
        // never stored on ActStart.
        target.bannerAds = Utils.findRequiredViewAsType(source, R.id.bannerAds, "field 'bannerAds'", RelativeLayout.class);
        // The lookup fails with an error naming the handler method if Img_start is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.Img_start, "method 'clkStrt'");
        imgStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clkStrt();
            }
        });
        view = Utils.findRequiredView(source, R.id.Img_myCreation, "method 'clkCreation'");
        imgMyCreationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clkCreation();
            }
        });
        view = Utils.findRequiredView(source, R.id.Img_rate, "method 'clkRate'");
        imgRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clkRate();
            }
        });
        view = Utils.findRequiredView(source, R.id.Img_share, "method 'clkShare'");
        imgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clkShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActStart target = this.target;
        // target doubles as the bound flag, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerAds = null;

        // Each listener captures target, so removing them lets the activity be freed even if the
        // views outlive it.
        imgStartView.setOnClickListener(null);
        imgStartView = null;
        imgMyCreationView.setOnClickListener(null);
        imgMyCreationView = null;
        imgRateView.setOnClickListener(null);
        imgRateView = null;
        imgShareView.setOnClickListener(null);
        imgShareView = null;
    }
}
