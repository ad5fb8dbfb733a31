/*
 * Shows the selected images in a three-column grid whose items can be dragged through an
 * ItemTouchHelper, with a next button that opens ActStartEndImag. While the next screen launches,
 * the button is swapped for a progress bar, and onResume swaps them back. When needsRefresh is
 * set, onResume redraws only the item at position and then clears the flag.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.ItemTouchCallback;
import jalvomex.animationvideomaker.animationeffect.adapters.ImageDragAdapter;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

public class ActImageDrage extends AppCompatActivity {

    /**
     * Adapter index that onResume redraws when needsRefresh is true; it is static so it can be set
     * without a reference to this activity.
     */
    public static int position = 0;

    public static boolean needsRefresh = false;

    @BindView(R.id.Prog_nxt)
    ProgressBar Prog_nxt;

    @BindView(R.id.RV_drag)
    RecyclerView RV_drag;

    @BindView(R.id.Crd_swipnxt)
    CardView Crd_swipnxt;

    private ImageDragAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        setContentView(R.layout.act_image_drage);
        ButterKnife.bind(this);
        AppHelper.showBannerAd(this, findViewById(R.id.bannerAds));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Three columns, scrolling vertically, not reversed.
        RV_drag.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        RV_drag.setItemAnimator(new DefaultItemAnimator());

        adapter = new ImageDragAdapter(this);
        // The touch callback wraps the same adapter that the grid shows, so drag events reach that
        // adapter.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        adapter.notifyDataSetChanged();
        helper.attachToRecyclerView(RV_drag);
        RV_drag.setAdapter(adapter);
    }

    @OnClick(R.id.Img_swipeback)
    public void Clk_swipeback() {
        onBackPressed();
    }

    @OnClick(R.id.Crd_swipnxt)
    public void Clk_swipnxt() {
        // The hidden button cannot be tapped again while the next screen opens; onResume brings it
        // back.
        Crd_swipnxt.setVisibility(View.GONE);
        Prog_nxt.setVisibility(View.VISIBLE);
        AppHelper.openActivity(this, ActStartEndImag.class, true, new IntentData(), false);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Crd_swipnxt.setVisibility(View.VISIBLE);
        Prog_nxt.setVisibility(View.GONE);
        // adapter stays null until setup has run. The flag is cleared after use, so one change
        // causes one redraw.
        if (adapter != null && needsRefresh) {
            adapter.notifyItemChanged(position);
            needsRefresh = false;
        }
    }
}
