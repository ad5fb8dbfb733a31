/*
 * Wires the ActMultiImage screen's views into its fields and routes taps on its controls to its
 * click methods. ButterKnife creates this binding when the activity binds itself. The constructor
 * looks up each view by id under the given root, checks and casts it to the field's declared type,
 * and stores it on the target. Views that get a click handler are also kept in this object's own
 * fields. unbind reverses all of this exactly once: it nulls the activity's fields, removes each
 * listener and drops the held views, and a second call throws.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

/**
 * Holds the target only between construction and unbind; a null target is how unbind recognises a
 * binding that was already cleared.
 */
public class ActMultiImage_ViewBinding implements Unbinder {
    private ActMultiImage target;

    /**
     * Each of these keeps one clicked view so unbind can call setOnClickListener(null) on it.
     * Several of them, such as the back icon and CrdRedyMulti, have no field on the activity, so
     * this is the only reference to them.
     */
    private View viewImgMPlayPause;
    private View viewLLMProssess;
    private View viewImgMultiBack;
    private View viewCrdRedyMulti;
    private View viewLLMEffectClk;
    private View viewLLMAdd3DClk;
    private View viewLLMAddMusicClk;
    private View viewLLMFrameClk;
    private View viewImgMMoreEffect;
    private View viewLLMMoreSubText;
    private View viewLLMMoreSubStickers;
    private View viewRVMPlayPause;

    /**
     * Resolves every view eagerly from source. A missing id makes findRequiredView throw
     * IllegalStateException whose message quotes the description string, so a layout without any
     * one of these ids fails at bind time, not with a later NullPointerException. target is final
     * because the anonymous listeners capture it.
     */
    public ActMultiImage_ViewBinding(final ActMultiImage target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines lookup and cast, and a view of a different class fails
        // with an exception quoting the same description.
        target.LLM_effect_item = Utils.findRequiredViewAsType(source, R.id.LLM_effect_item, "field 'LLM_effect_item'", LinearLayout.class);
        target.Img_LLM_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLM_effect, "field 'Img_LLM_effect'", AppCompatImageView.class);
        target.TV_LLM_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLM_effect, "field 'TV_LLM_effect'", AppCompatTextView.class);
        target.RVM_effect = Utils.findRequiredViewAsType(source, R.id.RVM_effect, "field 'RVM_effect'", RecyclerView.class);
        target.LLM_Transition_item = Utils.findRequiredViewAsType(source, R.id.LLM_Transition_item, "field 'LLM_Transition_item'", LinearLayout.class);
        target.Img_LLM_Add3D = Utils.findRequiredViewAsType(source, R.id.Img_LLM_Add3D, "field 'Img_LLM_Add3D'", AppCompatImageView.class);
        target.TV_LLM_Add3D = Utils.findRequiredViewAsType(source, R.id.TV_LLM_Add3D, "field 'TV_LLM_Add3D'", AppCompatTextView.class);
        target.RVM_Transition = Utils.findRequiredViewAsType(source, R.id.RVM_Transition, "field 'RVM_Transition'", RecyclerView.class);
        target.Img_LLM_AddMusic = Utils.findRequiredViewAsType(source, R.id.Img_LLM_AddMusic, "field 'Img_LLM_AddMusic'", AppCompatImageView.class);
        target.TV_LLM_AddMusic = Utils.findRequiredViewAsType(source, R.id.TV_LLM_AddMusic, "field 'TV_LLM_AddMusic'", AppCompatTextView.class);
        target.LLM_frame_item = Utils.findRequiredViewAsType(source, R.id.LLM_frame_item, "field 'LLM_frame_item'", LinearLayout.class);
        target.Img_LLM_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLM_Frame, "field 'Img_LLM_Frame'", AppCompatImageView.class);
        target.TV_LLM_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLM_Frame, "field 'TV_LLM_Frame'", AppCompatTextView.class);
        target.RVM_frame = Utils.findRequiredViewAsType(source, R.id.RVM_frame, "field 'RVM_frame'", RecyclerView.class);
        target.LLM_more_item = Utils.findRequiredViewAsType(source, R.id.LLM_more_item, "field 'LLM_more_item'", LinearLayout.class);
        target.RVM_Sticker = Utils.findRequiredViewAsType(source, R.id.RVM_Sticker, "field 'RVM_Sticker'", RecyclerView.class);
        target.Img_LLM_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.Img_LLM_MoreSub_Text, "field 'Img_LLM_MoreSub_Text'", AppCompatImageView.class);
        target.TV_LLM_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.TV_LLM_MoreSub_Text, "field 'TV_LLM_MoreSub_Text'", AppCompatTextView.class);
        target.Img_LLM_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLM_MoreSub_Stickers, "field 'Img_LLM_MoreSub_Stickers'", AppCompatImageView.class);
        target.TV_LLM_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLM_MoreSub_Stickers, "field 'TV_LLM_MoreSub_Stickers'", AppCompatTextView.class);
        target.Constnt_MultiImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_MultiImgMn, "field 'Constnt_MultiImgMn'", ConstraintLayout.class);
        target.RL_MultiRootMn = Utils.findRequiredViewAsType(source, R.id.RL_MultiRootMn, "field 'RL_MultiRootMn'", RelativeLayout.class);
        target.LLM_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLM_bitmapSS, "field 'LLM_bitmapSS'", FrameLayout.class);
        target.ImgM_usrpic = Utils.findRequiredViewAsType(source, R.id.ImgM_usrpic, "field 'ImgM_usrpic'", AppCompatImageView.class);
        target.ImgM_frame = Utils.findRequiredViewAsType(source, R.id.ImgM_frame, "field 'ImgM_frame'", AppCompatImageView.class);
        // A view that is both a field and a click target is looked up once. castView then checks
        // its type before the field is set, and the untyped view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ImgM_PlayPause, "field 'ImgM_PlayPause' and method 'Clk_RVM_PlayPause'");
        target.ImgM_PlayPause = Utils.castView(view, R.id.ImgM_PlayPause, "field 'ImgM_PlayPause'", AppCompatImageView.class);
        viewImgMPlayPause = view;
        // DebouncingOnClickListener turns onClick into doClick and drops further debounced clicks
        // until a re-enable task it posts has run, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_RVM_PlayPause();
            }
        });
        target.ImgM_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgM_ovrlayTran, "field 'ImgM_ovrlayTran'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.LLM_Prossess, "field 'LLM_Prossess' and method 'Clk_LLM_Prossess'");
        target.LLM_Prossess = Utils.castView(view, R.id.LLM_Prossess, "field 'LLM_Prossess'", LinearLayout.class);
        viewLLMProssess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_LLM_Prossess();
            }
        });
        target.TVM_CurrenTime = Utils.findRequiredViewAsType(source, R.id.TVM_CurrenTime, "field 'TVM_CurrenTime'", AppCompatTextView.class);
        target.TVM_EndTime = Utils.findRequiredViewAsType(source, R.id.TVM_EndTime, "field 'TVM_EndTime'", AppCompatTextView.class);
        target.SBM_Play = Utils.findRequiredViewAsType(source, R.id.SBM_Play, "field 'SBM_Play'", AppCompatSeekBar.class);
        // Method-only bindings start here: these views get a listener but no activity field, and
        // the description names only the method.
        view = Utils.findRequiredView(source, R.id.Img_MultiBack, "method 'Clk_Img_MultiBack'");
        viewImgMultiBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Img_MultiBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.CrdRedyMulti, "method 'Clk_CrdRedyMulti'");
        viewCrdRedyMulti = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_CrdRedyMulti();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLM_effect_Clk, "method 'Clk_LLM_effect_Clk'");
        viewLLMEffectClk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_LLM_effect_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLM_Add3D_Clk, "method 'Clk_LLM_Add3D_Clk'");
        viewLLMAdd3DClk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_LLM_Add3D_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLM_AddMusic_Clk, "method 'Clk_LLM_AddMusic_Clk'");
        viewLLMAddMusicClk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_LLM_AddMusic_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLM_Frame_Clk, "method 'Clk_LLM_Frame_Clk'");
        viewLLMFrameClk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_LLM_Frame_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.ImgM_moreEffect, "method 'Clk_ImgM_moreEffect'");
        viewImgMMoreEffect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_ImgM_moreEffect();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLM_MoreSub_Text, "method 'Clk_LLM_MoreSub_Text'");
        viewLLMMoreSubText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_LLM_MoreSub_Text();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLM_MoreSub_Stickers, "method 'Clk_LLM_MoreSub_Stickers'");
        viewLLMMoreSubStickers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_LLM_MoreSub_Stickers();
            }
        });
        // This is a second view routed to Clk_RVM_PlayPause, so tapping either it or
        // ImgM_PlayPause goes through the same handler on the activity.
        view = Utils.findRequiredView(source, R.id.RVM_PlayPause, "method 'Clk_RVM_PlayPause'");
        viewRVMPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_RVM_PlayPause();
            }
        });
    }

    /**
     * Must be called at most once. The first call nulls target, and any later call throws
     * IllegalStateException before anything else is touched.
     */
    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the rest of the method can
        // still reach the activity's fields.
        ActMultiImage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view reference on the activity so the activity no longer keeps the old view
        // tree reachable after unbinding.
        target.LLM_effect_item = null;
        target.Img_LLM_effect = null;
        target.TV_LLM_effect = null;
        target.RVM_effect = null;
        target.LLM_Transition_item = null;
        target.Img_LLM_Add3D = null;
        target.TV_LLM_Add3D = null;
        target.RVM_Transition = null;
        target.Img_LLM_AddMusic = null;
        target.TV_LLM_AddMusic = null;
        target.LLM_frame_item = null;
        target.Img_LLM_Frame = null;
        target.TV_LLM_Frame = null;
        target.RVM_frame = null;
        target.LLM_more_item = null;
        target.RVM_Sticker = null;
        target.Img_LLM_MoreSub_Text = null;
        target.TV_LLM_MoreSub_Text = null;
        target.Img_LLM_MoreSub_Stickers = null;
        target.TV_LLM_MoreSub_Stickers = null;
        target.Constnt_MultiImgMn = null;
        target.RL_MultiRootMn = null;
        target.LLM_bitmapSS = null;
        target.ImgM_usrpic = null;
        target.ImgM_frame = null;
        target.ImgM_PlayPause = null;
        target.ImgM_ovrlayTran = null;
        target.LLM_Prossess = null;
        target.TVM_CurrenTime = null;
        target.TVM_EndTime = null;
        target.SBM_Play = null;

        // Each listener is removed before its view is dropped, because the anonymous listeners
        // capture the activity. Once the field is nulled, this object has no way left to reach
        // that view.
        viewImgMPlayPause.setOnClickListener(null);
        viewImgMPlayPause = null;
        viewLLMProssess.setOnClickListener(null);
        viewLLMProssess = null;
        viewImgMultiBack.setOnClickListener(null);
        viewImgMultiBack = null;
        viewCrdRedyMulti.setOnClickListener(null);
        viewCrdRedyMulti = null;
        viewLLMEffectClk.setOnClickListener(null);
        viewLLMEffectClk = null;
        viewLLMAdd3DClk.setOnClickListener(null);
        viewLLMAdd3DClk = null;
        viewLLMAddMusicClk.setOnClickListener(null);
        viewLLMAddMusicClk = null;
        viewLLMFrameClk.setOnClickListener(null);
        viewLLMFrameClk = null;
        viewImgMMoreEffect.setOnClickListener(null);
        viewImgMMoreEffect = null;
        viewLLMMoreSubText.setOnClickListener(null);
        viewLLMMoreSubText = null;
        viewLLMMoreSubStickers.setOnClickListener(null);
        viewLLMMoreSubStickers = null;
        viewRVMPlayPause.setOnClickListener(null);
        viewRVMPlayPause = null;
    }
}
