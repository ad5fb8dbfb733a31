/*
 * Lets the user pick an optional opening and closing frame for the video from two horizontal lists
 * of asset images, and previews each pick in a box sized to the chosen aspect ratio. On Next, the
 * picks are added around the shared Application.bitmapList before ActMultiImage opens. onCreate
 * must load both path arrays before setupLayouts, which uses them to build the adapters and the
 * first previews. Two tab buttons switch which list is visible. onResume takes the added frames
 * back out, so returning here and pressing Next again does not stack them.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fabric.sdk.android.Fabric;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.Util.ItemTapTouchListener;
import jalvomex.animationvideomaker.animationeffect.adapters.FrameAdapter;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

public class ActStartEndImag extends AppCompatActivity {

    /**
     * Last tapped position in each list, static so it outlives this activity and is readable from
     * other classes; 0 is the no-frame entry, and the starting value 1 matches the preview shown
     * by default.
     */
    public static int startIndex = 1, endIndex = 1;
    private String[] startImagePaths, endImagePaths;
    /**
     * Bitmaps shown in the previews; Clk_Crd_titlenxt inserts these exact objects, and onResume
     * removes entries matching them.
     */
    Bitmap startBitmap, endBitmap;
    @BindView(R.id.RLT_startRootMn)
    RelativeLayout RLT_startRootMn;
    @BindView(R.id.RLT_endRootMn)
    RelativeLayout RLT_endRootMn;
    @BindView(R.id.ImgT_start)
    AppCompatImageView ImgT_start;
    @BindView(R.id.ImgT_end)
    AppCompatImageView ImgT_end;
    @BindView(R.id.LLT_Start)
    LinearLayout LLT_Start;
    @BindView(R.id.LLT_End)
    LinearLayout LLT_End;
    @BindView(R.id.Btn_Start)
    AppCompatButton Btn_Start;
    @BindView(R.id.Btn_End)
    AppCompatButton Btn_End;
    @BindView(R.id.RVT_Start)
    RecyclerView RVT_Start;
    @BindView(R.id.RVT_End)
    RecyclerView RVT_End;
    @BindView(R.id.Crd_titlenxt)
    CardView Crd_titlenxt;
    @BindView(R.id.Prog_titlenxt)
    ProgressBar Prog_titlenxt;
    @BindView(R.id.Constnt_TitleStart)
    ConstraintLayout Constnt_TitleStart;
    @BindView(R.id.Constnt_TitlEnd)
    ConstraintLayout Constnt_TitlEnd;

    FrameAdapter startAdapter, endAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_start_end_imag);
        // Binding must follow setContentView, because the views it assigns exist only after
        // inflation; setupLayouts relies on those fields being set.
        ButterKnife.bind(this);
        AppHelper.showBannerAd(ActStartEndImag.this, findViewById(R.id.bannerAds));
        // setupLayouts reads index 1 of each array, so each needs at least two entries or setup
        // throws outside any try block.
        startImagePaths = AppHelper.getStartImagePaths(ActStartEndImag.this);
        endImagePaths = AppHelper.getEndImagePaths(ActStartEndImag.this);
        setupLayouts();
    }

    private void setupLayouts() {

        // Preview boxes follow the chosen video ratio: square or 9:16 portrait
        ConstraintSet startSet = new ConstraintSet();
        // Cloning copies the container's current constraints, so applying the set back changes
        // only the preview box's ratio.
        startSet.clone(this.Constnt_TitleStart);
        if (Application.isSquareFormat) {
            startSet.setDimensionRatio(this.RLT_startRootMn.getId(), "1:1");
        } else {
            startSet.setDimensionRatio(this.RLT_startRootMn.getId(), "9:16");
        }
        startSet.applyTo(this.Constnt_TitleStart);

        ConstraintSet endSet = new ConstraintSet();
        endSet.clone(this.Constnt_TitlEnd);
        if (Application.isSquareFormat) {
            endSet.setDimensionRatio(this.RLT_endRootMn.getId(), "1:1");
        } else {
            endSet.setDimensionRatio(this.RLT_endRootMn.getId(), "9:16");
        }
        endSet.applyTo(this.Constnt_TitlEnd);

        // The end and start lists follow the same steps: an adapter over the paths, a fixed-size
        // horizontal layout, entry 1 previewed, and a tap listener that switches the pick.
        endAdapter = new FrameAdapter(endImagePaths, this);
        RVT_End.setHasFixedSize(true);
        RVT_End.setLayoutManager(new LinearLayoutManager(ActStartEndImag.this, LinearLayoutManager.HORIZONTAL, false));
        RVT_End.setAdapter(endAdapter);
        // Entry 1 is previewed by default to match endIndex's starting value, since entry 0 is the
        // no-frame choice.
        endBitmap = AppHelper.loadBitmapFromAssets(ActStartEndImag.this, endImagePaths[1]);
        ImgT_end.setImageBitmap(endBitmap);
        RVT_End.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View v, int position) {
                try {
                    // The bitmap loads and endIndex updates even for position 0, so endBitmap
                    // always holds the last tapped entry; the hidden preview keeps it out of Next.
                    endBitmap = AppHelper.loadBitmapFromAssets(ActStartEndImag.this, endImagePaths[position]);
                    endIndex = position;
                    // The first entry means "no end frame"
                    if (position == 0) {
                        ImgT_end.setVisibility(View.GONE);
                    } else {
                        ImgT_end.setVisibility(View.VISIBLE);
                        ImgT_end.setImageBitmap(endBitmap);
                    }
                    // After updating the preview, this same activity is opened again through
                    // AppHelper.openActivity with an empty IntentData.
                    AppHelper.openActivity(ActStartEndImag.this, ActStartEndImag.class, false, new IntentData(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        startAdapter = new FrameAdapter(startImagePaths, this);
        RVT_Start.setHasFixedSize(true);
        RVT_Start.setLayoutManager(new LinearLayoutManager(ActStartEndImag.this, LinearLayoutManager.HORIZONTAL, false));
        RVT_Start.setAdapter(startAdapter);
        // Same default as the end list: entry 1 is previewed, matching startIndex's starting
        // value.
        startBitmap = AppHelper.loadBitmapFromAssets(ActStartEndImag.this, startImagePaths[1]);
        ImgT_start.setImageBitmap(startBitmap);
        RVT_Start.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View v, final int position) {
                try {
                    // Mirrors the end-list handler: position 0 hides the preview, so Next leaves
                    // the start frame out.
                    startBitmap = AppHelper.loadBitmapFromAssets(ActStartEndImag.this, startImagePaths[position]);
                    startIndex = position;
                    // The first entry means "no start frame"
                    if (position == 0) {
                        ImgT_start.setVisibility(View.GONE);
                    } else {
                        ImgT_start.setVisibility(View.VISIBLE);
                        ImgT_start.setImageBitmap(startBitmap);
                    }
                    AppHelper.openActivity(ActStartEndImag.this, ActStartEndImag.class, false, new IntentData(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Resets both buttons to the unselected look and hides both panels, then highlights the given
     * button and shows its panel, so exactly one panel is visible after any call.
     */
    private void showSelectedTab(AppCompatButton view, LinearLayout layout) {

        Btn_Start.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_Start.setTextColor(getResources().getColor(R.color.clr_white));
        LLT_Start.setVisibility(View.GONE);
        Btn_End.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_End.setTextColor(getResources().getColor(R.color.clr_white));
        LLT_End.setVisibility(View.GONE);

        view.setBackground(getResources().getDrawable(R.drawable.btn_next));
        view.setTextColor(getResources().getColor(R.color.clr_black));
        layout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.Btn_Start)
    public void Clk_Btn_Start() {
        showSelectedTab(Btn_Start, LLT_Start);
    }

    @OnClick(R.id.Btn_End)
    public void Clk_Btn_End() {
        showSelectedTab(Btn_End, LLT_End);
    }

    @OnClick(R.id.Img_titleback)
    public void Clk_Img_titleback() {
        onBackPressed();
    }

    @OnClick(R.id.Crd_titlenxt)
    public void Clk_Crd_titlenxt() {
        // Append the end frame and prepend the start frame when they are shown
        if (ImgT_end.getVisibility() == View.VISIBLE) {
            Application.bitmapList.add(Application.bitmapList.size(), endBitmap);
        }
        if (ImgT_start.getVisibility() == View.VISIBLE) {
            Application.bitmapList.add(0, startBitmap);
        }
        // The Next card is swapped for the progress spinner until onResume restores it, so a
        // second tap cannot insert the frames twice.
        Prog_titlenxt.setVisibility(View.VISIBLE);
        Crd_titlenxt.setVisibility(View.GONE);
        AppHelper.openActivity(ActStartEndImag.this, ActMultiImage.class, true, new IntentData(), false);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, since frames are added to the shared list only on Next.
        finish();
    }

    /**
     * Undoes the loading state and the frames added in Clk_Crd_titlenxt when the user comes back
     * to this screen. Frames that were not added are not in the list, so nothing is removed then.
     */
    @Override
    protected void onResume() {
        // List.remove(Object) drops only the first matching entry, so one call per frame undoes
        // one insertion from Clk_Crd_titlenxt.
        Application.bitmapList.remove(startBitmap);
        Application.bitmapList.remove(endBitmap);
        Prog_titlenxt.setVisibility(View.GONE);
        Crd_titlenxt.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
