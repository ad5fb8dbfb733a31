/*
 * Connects an ActSingleImage activity to its inflated layout through Butterknife. The constructor
 * finds each required view under the given root, casts it and stores it in a field of the target
 * activity. It also attaches debounced click listeners that forward taps to the activity's handler
 * methods. Views that only handle clicks are kept in this object's own fields, so unbind can reach
 * them later. unbind clears the activity's view fields and every listener, and it works only once
 * per binding: a second call throws.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

/**
 * The target is held only between construction and unbind, and a null target marks the binding as
 * already released. The binding expects that the activity fields it writes are reachable from this
 * package and are not final.
 */
public class ActSingleImage_ViewBinding implements Unbinder {
    private ActSingleImage target;

    /**
     * Each of these ten view fields is set exactly once in the constructor and read only by
     * unbind, to remove its listener. Because the activity gets no field for most of these views,
     * this object is the only holder of those references.
     */
    private View imgSPlayPauseView;

    private View singleBackView;

    private View redySingleView;

    private View rvsPlayPauseView;

    private View effectClkView;

    private View addMusicClkView;

    private View frameClkView;

    private View moreEffectView;

    private View moreSubTextView;

    private View moreSubStickersView;

    /**
     * Each Utils lookup throws if the id is absent from source or has an incompatible type, and
     * the description string names the field or method in that error. The layout must therefore
     * contain every id listed here, or construction fails before any listener is attached.
     */
    public ActSingleImage_ViewBinding(final ActSingleImage target, View source) {
        this.target = target;

        // A single scratch reference is reused for every view that needs a click listener, and
        // each one is copied into its own field before the next lookup overwrites it.
        View view;
        target.ImgS_usrpic = Utils.findRequiredViewAsType(source, R.id.ImgS_usrpic, "field 'ImgS_usrpic'", AppCompatImageView.class);
        target.Constnt_singleImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_singleImgMn, "field 'Constnt_singleImgMn'", ConstraintLayout.class);
        target.RL_singleRootMn = Utils.findRequiredViewAsType(source, R.id.RL_singleRootMn, "field 'RL_singleRootMn'", RelativeLayout.class);
        target.LLS_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLS_bitmapSS, "field 'LLS_bitmapSS'", FrameLayout.class);
        target.ImgS_frame = Utils.findRequiredViewAsType(source, R.id.ImgS_frame, "field 'ImgS_frame'", AppCompatImageView.class);
        target.ImgS_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgS_ovrlayTran, "field 'ImgS_ovrlayTran'", AppCompatImageView.class);
        target.Img_LLS_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLS_effect, "field 'Img_LLS_effect'", AppCompatImageView.class);
        target.TV_LLS_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLS_effect, "field 'TV_LLS_effect'", AppCompatTextView.class);
        target.Img_LLS_AddMusic = Utils.findRequiredViewAsType(source, R.id.Img_LLS_AddMusic, "field 'Img_LLS_AddMusic'", AppCompatImageView.class);
        target.TV_LLS_AddMusic = Utils.findRequiredViewAsType(source, R.id.TV_LLS_AddMusic, "field 'TV_LLS_AddMusic'", AppCompatTextView.class);
        target.Img_LLS_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLS_Frame, "field 'Img_LLS_Frame'", AppCompatImageView.class);
        target.TV_LLS_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLS_Frame, "field 'TV_LLS_Frame'", AppCompatTextView.class);
        // ImgS_PlayPause is both a bound field and a click source, so it is found once as a plain
        // View. It is then cast for the activity field and also kept here for unbind.
        view = Utils.findRequiredView(source, R.id.ImgS_PlayPause, "field 'ImgS_PlayPause' and method 'Clk_RVS_PlayPause'");
        target.ImgS_PlayPause = Utils.castView(view, R.id.ImgS_PlayPause, "field 'ImgS_PlayPause'", AppCompatImageView.class);
        imgSPlayPauseView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier debounced click is
        // still pending. A quick double tap therefore reaches Clk_RVS_PlayPause only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_RVS_PlayPause();
            }
        });
        // These containers and lists are bound as plain references only, and no listener is
        // attached to them in this class.
        target.LLS_effect_item = Utils.findRequiredViewAsType(source, R.id.LLS_effect_item, "field 'LLS_effect_item'", LinearLayout.class);
        target.LLS_frame_item = Utils.findRequiredViewAsType(source, R.id.LLS_frame_item, "field 'LLS_frame_item'", LinearLayout.class);
        target.LLS_more_item = Utils.findRequiredViewAsType(source, R.id.LLS_more_item, "field 'LLS_more_item'", LinearLayout.class);
        target.RVS_effect = Utils.findRequiredViewAsType(source, R.id.RVS_effect, "field 'RVS_effect'", RecyclerView.class);
        target.RVS_frame = Utils.findRequiredViewAsType(source, R.id.RVS_frame, "field 'RVS_frame'", RecyclerView.class);
        target.RVS_Sticker = Utils.findRequiredViewAsType(source, R.id.RVS_Sticker, "field 'RVS_Sticker'", RecyclerView.class);
        target.Img_LLS_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.Img_LLS_MoreSub_Text, "field 'Img_LLS_MoreSub_Text'", AppCompatImageView.class);
        target.TV_LLS_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.TV_LLS_MoreSub_Text, "field 'TV_LLS_MoreSub_Text'", AppCompatTextView.class);
        target.Img_LLS_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLS_MoreSub_Stickers, "field 'Img_LLS_MoreSub_Stickers'", AppCompatImageView.class);
        target.TV_LLS_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLS_MoreSub_Stickers, "field 'TV_LLS_MoreSub_Stickers'", AppCompatTextView.class);
        // From here on the views are bound only for their click handlers, and the description
        // string names the method rather than a field.
        view = Utils.findRequiredView(source, R.id.Img_SingleBack, "method 'Clk_SingleBack'");
        singleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_SingleBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.CrdRedySingle, "method 'Clk_RedySingle'");
        redySingleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_RedySingle();
            }
        });
        // RVS_PlayPause calls the same handler as ImgS_PlayPause, so a tap on either view runs the
        // same action in the activity.
        view = Utils.findRequiredView(source, R.id.RVS_PlayPause, "method 'Clk_RVS_PlayPause'");
        rvsPlayPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_RVS_PlayPause();
            }
        });
        // The clickable effect, music and frame rows are separate ids from the icon and label
        // views bound above, so only these row views receive taps.
        view = Utils.findRequiredView(source, R.id.LLS_effect_Clk, "method 'Clk_LLS_effect_Clk'");
        effectClkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLS_effect_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLS_AddMusic_Clk, "method 'Clk_LLS_AddMusic_Clk'");
        addMusicClkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLS_AddMusic_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLS_Frame_Clk, "method 'Clk_LLS_Frame_Clk'");
        frameClkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLS_Frame_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.ImgS_moreEffect, "method 'Clk_ImgS_moreEffect'");
        moreEffectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_ImgS_moreEffect();
            }
        });
        // The text and sticker sub-items each forward to their own handler, the same way as the
        // rows above.
        view = Utils.findRequiredView(source, R.id.LLS_MoreSub_Text, "method 'Clk_LLS_MoreSub_Text'");
        moreSubTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLS_MoreSub_Text();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLS_MoreSub_Stickers, "method 'Clk_LLS_MoreSub_Stickers'");
        moreSubStickersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLS_MoreSub_Stickers();
            }
        });
    }

    /**
     * The target is read into a local and then nulled before anything else, so a repeated call
     * hits the null check and throws instead of clearing fields twice. Then every view field the
     * constructor set on the activity is released.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActSingleImage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ImgS_usrpic = null;
        target.Constnt_singleImgMn = null;
        target.RL_singleRootMn = null;
        target.LLS_bitmapSS = null;
        target.ImgS_frame = null;
        target.ImgS_ovrlayTran = null;
        target.Img_LLS_effect = null;
        target.TV_LLS_effect = null;
        target.Img_LLS_AddMusic = null;
        target.TV_LLS_AddMusic = null;
        target.Img_LLS_Frame = null;
        target.TV_LLS_Frame = null;
        target.ImgS_PlayPause = null;
        target.LLS_effect_item = null;
        target.LLS_frame_item = null;
        target.LLS_more_item = null;
        target.RVS_effect = null;
        target.RVS_frame = null;
        target.RVS_Sticker = null;
        target.Img_LLS_MoreSub_Text = null;
        target.TV_LLS_MoreSub_Text = null;
        target.Img_LLS_MoreSub_Stickers = null;
        target.TV_LLS_MoreSub_Stickers = null;

        // Each listener is detached before its reference is dropped. The anonymous listeners
        // capture the target activity, so a view that outlives the activity would otherwise keep
        // it reachable.
        imgSPlayPauseView.setOnClickListener(null);
        imgSPlayPauseView = null;
        singleBackView.setOnClickListener(null);
        singleBackView = null;
        redySingleView.setOnClickListener(null);
        redySingleView = null;
        rvsPlayPauseView.setOnClickListener(null);
        rvsPlayPauseView = null;
        effectClkView.setOnClickListener(null);
        effectClkView = null;
        addMusicClkView.setOnClickListener(null);
        addMusicClkView = null;
        frameClkView.setOnClickListener(null);
        frameClkView = null;
        moreEffectView.setOnClickListener(null);
        moreEffectView = null;
        moreSubTextView.setOnClickListener(null);
        moreSubTextView = null;
        moreSubStickersView.setOnClickListener(null);
        moreSubStickersView = null;
    }
}
