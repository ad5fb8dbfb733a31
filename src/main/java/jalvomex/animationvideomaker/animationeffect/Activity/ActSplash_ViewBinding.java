/*
 * Binds the eight ActSplash view fields from a given root view. Each lookup throws an exception
 * naming the field if its id is missing or has an incompatible type. No click listeners are set
 * here, because ActSplash attaches its own after the update response. unbind clears the fields and
 * the held target, and it throws on a second call.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActSplash_ViewBinding implements Unbinder {
    private ActSplash target;

    public ActSplash_ViewBinding(ActSplash target, View source) {
        this.target = target;

        target.RL_fstSplash = Utils.findRequiredViewAsType(source, R.id.RL_fstSplash, "field 'RL_fstSplash'", RelativeLayout.class);
        target.RL_secSplash = Utils.findRequiredViewAsType(source, R.id.RL_secSplash, "field 'RL_secSplash'", RelativeLayout.class);
        target.TV_title = Utils.findRequiredViewAsType(source, R.id.TV_title, "field 'TV_title'", AppCompatTextView.class);
        target.TV_Desc = Utils.findRequiredViewAsType(source, R.id.TV_Desc, "field 'TV_Desc'", AppCompatTextView.class);
        target.TV_update = Utils.findRequiredViewAsType(source, R.id.TV_update, "field 'TV_update'", AppCompatTextView.class);
        target.TV_skip = Utils.findRequiredViewAsType(source, R.id.TV_skip, "field 'TV_skip'", AppCompatTextView.class);
        target.Crd_Skip = Utils.findRequiredViewAsType(source, R.id.Crd_Skip, "field 'Crd_Skip'", CardView.class);
        target.Crd_Update = Utils.findRequiredViewAsType(source, R.id.Crd_Update, "field 'Crd_Update'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and cleared before the fields are nulled, so any later unbind finds
        // null and throws.
        ActSplash target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RL_fstSplash = null;
        target.RL_secSplash = null;
        target.TV_title = null;
        target.TV_Desc = null;
        target.TV_update = null;
        target.TV_skip = null;
        target.Crd_Skip = null;
        target.Crd_Update = null;
    }
}
