/*
 * Binds the ActOnlineMusic screen's views into its fields and forwards taps on its three source
 * buttons, the back icon and the root layout to the activity's click methods. The constructor
 * resolves every view from the given root as it runs and keeps the five clicked views here. unbind
 * later nulls the activity's fields, detaches those five listeners and refuses a second call. The
 * range seek bar, a third-party widget, is bound like the platform views, by id and declared
 * class.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import jalvomex.animationvideomaker.animationeffect.R;

public class ActOnlineMusic_ViewBinding implements Unbinder {
    private ActOnlineMusic target;

    /**
     * These are the clicked views retained for unbind. Img_Musicback and LLM_Root have no activity
     * field, so only these references reach them.
     */
    private View viewBtnMusicOnline;
    private View viewBtnMusicList;
    private View viewBtnFolderList;
    private View viewImgMusicback;
    private View viewLLMRoot;

    /**
     * An absent id or an unexpected view class throws IllegalStateException from Utils, with the
     * quoted field or method name, so the layout must contain every one of these ids.
     */
    public ActOnlineMusic_ViewBinding(final ActOnlineMusic target, View source) {
        this.target = target;

        View view;
        // Each button is both a field and a click target: one lookup, a checked cast into the
        // field, and the raw view saved for listener removal.
        view = Utils.findRequiredView(source, R.id.Btn_MusicOnline, "field 'Btn_MusicOnline' and method 'Clk_Btn_MusicOnline'");
        target.Btn_MusicOnline = Utils.castView(view, R.id.Btn_MusicOnline, "field 'Btn_MusicOnline'", AppCompatButton.class);
        viewBtnMusicOnline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Btn_MusicOnline();
            }
        });
        target.RLM_OnlineItem = Utils.findRequiredViewAsType(source, R.id.RLM_OnlineItem, "field 'RLM_OnlineItem'", RelativeLayout.class);
        target.RVM_Onlie = Utils.findRequiredViewAsType(source, R.id.RVM_Onlie, "field 'RVM_Onlie'", RecyclerView.class);
        target.TVM_Online = Utils.findRequiredViewAsType(source, R.id.TVM_Online, "field 'TVM_Online'", AppCompatTextView.class);
        target.PROM_Online = Utils.findRequiredViewAsType(source, R.id.PROM_Online, "field 'PROM_Online'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.Btn_MusicList, "field 'Btn_MusicList' and method 'Clk_Btn_MusicList'");
        target.Btn_MusicList = Utils.castView(view, R.id.Btn_MusicList, "field 'Btn_MusicList'", AppCompatButton.class);
        viewBtnMusicList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Btn_MusicList();
            }
        });
        target.RLM_ListItem = Utils.findRequiredViewAsType(source, R.id.RLM_ListItem, "field 'RLM_ListItem'", RelativeLayout.class);
        target.RVM_List = Utils.findRequiredViewAsType(source, R.id.RVM_List, "field 'RVM_List'", RecyclerView.class);
        target.TVM_List = Utils.findRequiredViewAsType(source, R.id.TVM_List, "field 'TVM_List'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.Btn_FolderList, "field 'Btn_FolderList' and method 'Clk_Btn_FolderList'");
        target.Btn_FolderList = Utils.castView(view, R.id.Btn_FolderList, "field 'Btn_FolderList'", AppCompatButton.class);
        viewBtnFolderList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Btn_FolderList();
            }
        });
        target.RLM_FileMang = Utils.findRequiredViewAsType(source, R.id.RLM_FileMang, "field 'RLM_FileMang'", RelativeLayout.class);
        target.RVM_FileMang = Utils.findRequiredViewAsType(source, R.id.RVM_FileMang, "field 'RVM_FileMang'", RecyclerView.class);
        target.TVM_FileMang = Utils.findRequiredViewAsType(source, R.id.TVM_FileMang, "field 'TVM_FileMang'", AppCompatTextView.class);
        target.TVM_lftTime = Utils.findRequiredViewAsType(source, R.id.TVM_lftTime, "field 'TVM_lftTime'", AppCompatTextView.class);
        target.TVM_RigtTime = Utils.findRequiredViewAsType(source, R.id.TVM_RigtTime, "field 'TVM_RigtTime'", AppCompatTextView.class);
        // The layout's SBM_songCut view must be a CrystalRangeSeekbar; any other class fails the
        // type check here.
        target.SBM_songCut = Utils.findRequiredViewAsType(source, R.id.SBM_songCut, "field 'SBM_songCut'", CrystalRangeSeekbar.class);
        view = Utils.findRequiredView(source, R.id.Img_Musicback, "method 'Clk_Img_Musicback'");
        viewImgMusicback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_Img_Musicback();
            }
        });
        // The root layout also gets a debounced listener, which calls Clk_LLM_Root on the
        // activity.
        view = Utils.findRequiredView(source, R.id.LLM_Root, "method 'Clk_LLM_Root'");
        viewLLMRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clk_LLM_Root();
            }
        });
    }

    /**
     * Clears target first, so a repeated call fails fast with IllegalStateException instead of
     * reaching the already-nulled views.
     */
    @Override
    public void unbind() {
        ActOnlineMusic target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.Btn_MusicOnline = null;
        target.RLM_OnlineItem = null;
        target.RVM_Onlie = null;
        target.TVM_Online = null;
        target.PROM_Online = null;
        target.Btn_MusicList = null;
        target.RLM_ListItem = null;
        target.RVM_List = null;
        target.TVM_List = null;
        target.Btn_FolderList = null;
        target.RLM_FileMang = null;
        target.RVM_FileMang = null;
        target.TVM_FileMang = null;
        target.TVM_lftTime = null;
        target.TVM_RigtTime = null;
        target.SBM_songCut = null;

        // Listeners are detached before each held view is released; otherwise the views would keep
        // pointing at listeners that capture the activity.
        viewBtnMusicOnline.setOnClickListener(null);
        viewBtnMusicOnline = null;
        viewBtnMusicList.setOnClickListener(null);
        viewBtnMusicList = null;
        viewBtnFolderList.setOnClickListener(null);
        viewBtnFolderList = null;
        viewImgMusicback.setOnClickListener(null);
        viewImgMusicback = null;
        viewLLMRoot.setOnClickListener(null);
        viewLLMRoot = null;
    }
}
