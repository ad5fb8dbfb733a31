/*
 * Connects ActTextEdit's @BindView fields and @OnClick methods to the views of its inflated
 * layout, and is constructed when the activity calls ButterKnife.bind. The constructor looks up
 * each id with the Utils "required" helpers; their description strings name the field or method
 * when an id is missing or has the wrong type. Click targets get DebouncingOnClickListener
 * wrappers that forward to the activity's handler methods. unbind nulls the activity's view fields
 * and detaches every listener, so views no longer call into the activity.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActTextEdit_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are assigned; unbind reads it to clear those fields.
     */
    private ActTextEdit target;
    /**
     * The seven click-target views are kept here so unbind can remove their listeners. Five of
     * them, LLT_Font through CrdRedyTV, have no matching field in the activity.
     */
    private View backView;
    private View fontView;
    private View colorView;
    private View shadowView;
    private View bgView;
    private View opacityView;
    private View readyView;

    public ActTextEdit_ViewBinding(ActTextEdit target, View source) {
        this.target = target;

        View view;
        // Img_txtedtBack is both a bound field and a click target, so one lookup feeds the field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.Img_txtedtBack, "field 'Img_txtedtBack' and method 'clk_Img_txtedtBack'");
        target.Img_txtedtBack = Utils.castView(view, R.id.Img_txtedtBack, "field 'Img_txtedtBack'", AppCompatImageView.class);
        backView = view;
        // The debouncing wrapper suppresses a rapid repeat click, so a double tap does not run the
        // handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_Img_txtedtBack();
            }
        });
        // These views are field-only bindings; no listener is attached to them.
        target.LLT_FontImg = Utils.findRequiredViewAsType(source, R.id.LLT_FontImg, "field 'LLT_FontImg'", AppCompatImageView.class);
        target.LLT_FontTV = Utils.findRequiredViewAsType(source, R.id.LLT_FontTV, "field 'LLT_FontTV'", AppCompatTextView.class);
        target.LLT_ColorImg = Utils.findRequiredViewAsType(source, R.id.LLT_ColorImg, "field 'LLT_ColorImg'", AppCompatImageView.class);
        target.LLT_ColorTV = Utils.findRequiredViewAsType(source, R.id.LLT_ColorTV, "field 'LLT_ColorTV'", AppCompatTextView.class);
        target.LLT_ShadowImg = Utils.findRequiredViewAsType(source, R.id.LLT_ShadowImg, "field 'LLT_ShadowImg'", AppCompatImageView.class);
        target.LLT_ShadowTV = Utils.findRequiredViewAsType(source, R.id.LLT_ShadowTV, "field 'LLT_ShadowTV'", AppCompatTextView.class);
        target.LLT_BGImg = Utils.findRequiredViewAsType(source, R.id.LLT_BGImg, "field 'LLT_BGImg'", AppCompatImageView.class);
        target.LLT_BGTV = Utils.findRequiredViewAsType(source, R.id.LLT_BGTV, "field 'LLT_BGTV'", AppCompatTextView.class);
        target.LLT_OpacityImg = Utils.findRequiredViewAsType(source, R.id.LLT_OpacityImg, "field 'LLT_OpacityImg'", AppCompatImageView.class);
        target.LLT_OpacityTV = Utils.findRequiredViewAsType(source, R.id.LLT_OpacityTV, "field 'LLT_OpacityTV'", AppCompatTextView.class);
        target.LLT_SSText = Utils.findRequiredViewAsType(source, R.id.LLT_SSText, "field 'LLT_SSText'", LinearLayout.class);
        target.Edt_usrTV = Utils.findRequiredViewAsType(source, R.id.Edt_usrTV, "field 'Edt_usrTV'", AppCompatEditText.class);
        target.LLT_FontLst = Utils.findRequiredViewAsType(source, R.id.LLT_FontLst, "field 'LLT_FontLst'", LinearLayout.class);
        target.LLT_TextClrLst = Utils.findRequiredViewAsType(source, R.id.LLT_TextClrLst, "field 'LLT_TextClrLst'", LinearLayout.class);
        target.LLT_TextBgLst = Utils.findRequiredViewAsType(source, R.id.LLT_TextBgLst, "field 'LLT_TextBgLst'", LinearLayout.class);
        target.LLT_TextOpacity = Utils.findRequiredViewAsType(source, R.id.LLT_TextOpacity, "field 'LLT_TextOpacity'", LinearLayout.class);
        target.LLT_ShdowAds = Utils.findRequiredViewAsType(source, R.id.LLT_ShdowAds, "field 'LLT_ShdowAds'", LinearLayout.class);
        target.SB_TVOpacity = Utils.findRequiredViewAsType(source, R.id.SB_TVOpacity, "field 'SB_TVOpacity'", AppCompatSeekBar.class);
        target.RV_TV_font = Utils.findRequiredViewAsType(source, R.id.RV_TV_font, "field 'RV_TV_font'", RecyclerView.class);
        target.RV_TV_Color = Utils.findRequiredViewAsType(source, R.id.RV_TV_Color, "field 'RV_TV_Color'", RecyclerView.class);
        target.RV_TV_Bg = Utils.findRequiredViewAsType(source, R.id.RV_TV_Bg, "field 'RV_TV_Bg'", RecyclerView.class);

        // From here on the views carry click handlers only, so they are stored in this class
        // rather than assigned to the activity.
        view = Utils.findRequiredView(source, R.id.LLT_Font, "method 'clk_LLT_Font'");
        fontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LLT_Font();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLT_Color, "method 'clk_LLT_Color'");
        colorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LLT_Color();
            }
        });
        // Routes to clk_LLT_Shadow, which toggles the shadow on every click that reaches it.
        view = Utils.findRequiredView(source, R.id.LLT_Shadow, "method 'clk_LLT_Shadow'");
        shadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LLT_Shadow();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLT_BG, "method 'clk_LLT_BG'");
        bgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LLT_BG();
            }
        });
        // The handler method carries the same name as the view id, LLT_Opacity, without the clk_
        // prefix the others use.
        view = Utils.findRequiredView(source, R.id.LLT_Opacity, "method 'LLT_Opacity'");
        opacityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.LLT_Opacity();
            }
        });
        // The ready button leads to clk_CrdRedyTV, which captures the text and finishes the
        // activity.
        view = Utils.findRequiredView(source, R.id.CrdRedyTV, "method 'clk_CrdRedyTV'");
        readyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_CrdRedyTV();
            }
        });
    }

    @Override
    public void unbind() {
        ActTextEdit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing the activity's fields drops its references to the layout's views.
        target.Img_txtedtBack = null;
        target.LLT_FontImg = null;
        target.LLT_FontTV = null;
        target.LLT_ColorImg = null;
        target.LLT_ColorTV = null;
        target.LLT_ShadowImg = null;
        target.LLT_ShadowTV = null;
        target.LLT_BGImg = null;
        target.LLT_BGTV = null;
        target.LLT_OpacityImg = null;
        target.LLT_OpacityTV = null;
        target.LLT_SSText = null;
        target.Edt_usrTV = null;
        target.LLT_FontLst = null;
        target.LLT_TextClrLst = null;
        target.LLT_TextBgLst = null;
        target.LLT_TextOpacity = null;
        target.LLT_ShdowAds = null;
        target.SB_TVOpacity = null;
        target.RV_TV_font = null;
        target.RV_TV_Color = null;
        target.RV_TV_Bg = null;

        // Each listener is detached before its reference is dropped, so a later click cannot reach
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        fontView.setOnClickListener(null);
        fontView = null;
        colorView.setOnClickListener(null);
        colorView = null;
        shadowView.setOnClickListener(null);
        shadowView = null;
        bgView.setOnClickListener(null);
        bgView = null;
        opacityView.setOnClickListener(null);
        opacityView = null;
        readyView.setOnClickListener(null);
        readyView = null;
    }
}
