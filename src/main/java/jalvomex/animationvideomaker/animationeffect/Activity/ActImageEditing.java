/*
 * Edits one bitmap of the shared Application.bitmapList, picked by the index in the launching
 * IntentData, and writes the result back to the same slot. onCreate sizes the preview to 1:1 or
 * 9:16, fills the sticker strip at once and fills the filter strip from a worker thread. The
 * bottom tabs in LL_mainEdit choose, through selectEditTab, which panel is visible. Sliders and
 * filters only change what Img_filteredit shows, and each starts again from the stored bitmap. A
 * crop replaces the stored bitmap by way of a temporary media store image and onActivityResult,
 * while Done stores a capture of the RL_RootMn view rather than any bitmap built in code.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import jalvomex.animationvideomaker.animationeffect.ImageCrop.CropImage;
import jalvomex.animationvideomaker.animationeffect.ImageCrop.CropImageView;
import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.StickerView.DrawableSticker;
import jalvomex.animationvideomaker.animationeffect.StickerView.StickerView;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.Util.ItemTapTouchListener;
import jalvomex.animationvideomaker.animationeffect.adapters.FilterAdapter;
import jalvomex.animationvideomaker.animationeffect.adapters.StickerAdapter;
import jalvomex.animationvideomaker.animationeffect.model.FilterItem;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

/**
 * Passes itself to FilterAdapter as its FilterListener, so a tapped filter comes back through
 * applyFilter.
 */
public class ActImageEditing extends AppCompatActivity implements FilterAdapter.FilterListener {
    @BindView(R.id.Img_editdn)
    AppCompatImageView Img_editdn;
    @BindView(R.id.LL_EditCrop)
    LinearLayout LL_EditCrop;
    @BindView(R.id.LL_EditFilter)
    LinearLayout LL_EditFilter;
    @BindView(R.id.Img_filteredit)
    AppCompatImageView Img_filteredit;
    @BindView(R.id.LL_EditText)
    LinearLayout LL_EditText;
    @BindView(R.id.LL_EditSticker)
    LinearLayout LL_EditSticker;
    @BindView(R.id.LL_EditAdjustment)
    LinearLayout LL_EditAdjustment;
    @BindView(R.id.LL_mainEdit)
    LinearLayout LL_mainEdit;
    @BindView(R.id.pro_edit)
    ProgressBar pro_edit;
    @BindView(R.id.LL_Adjustment)
    LinearLayout LL_Adjustment;
    @BindView(R.id.SB_Brightness)
    AppCompatSeekBar SB_Brightness;
    @BindView(R.id.SB_Contrast)
    AppCompatSeekBar SB_Contrast;
    @BindView(R.id.SB_Saturation)
    AppCompatSeekBar SB_Saturation;
    @BindView(R.id.RVEdit_filters)
    RecyclerView RVEdit_filters;
    @BindView(R.id.RVEdit_strickers)
    RecyclerView RVEdit_strickers;
    @BindView(R.id.RL_RootMn)
    RelativeLayout RL_RootMn;
    @BindView(R.id.Constnt_ImgMn)
    ConstraintLayout Constnt_ImgMn;
    private String[] stickerPaths;
    /**
     * Public and static, so other classes can reach it without this instance; each onCreate
     * assigns it again.
     */
    public static StickerView stickerView = null;
    private StickerAdapter stickerAdapter;
    /**
     * Same object as the bitmapList slot until a crop replaces both. Every slider redraws from it,
     * so slider effects do not stack: moving brightness drops an earlier contrast change.
     */
    private Bitmap originalBitmap;
    /**
     * Comes from AppDirs.createProgressDialog in setupFilterList and is dismissed once the filter
     * adapter is set.
     */
    Dialog loadingDialog;
    private int bitmapIndex;
    /**
     * Decides where Done goes: back to ActSingleImage, or back to ActImageDrage through its static
     * fields.
     */
    private boolean singleImageMode;
    /** The media store copy that the crop screen reads; deleted when that screen returns. */
    private Uri cropSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        setContentView(R.layout.act_imagedit);
        ButterKnife.bind(ActImageEditing.this);
        Img_editdn.setVisibility(View.VISIBLE);
        pro_edit.setVisibility(View.GONE);
        // Both values come from the serializable extra "mIntentData"; a launch without that extra
        // makes the cast yield null and this call throw.
        bitmapIndex = ((IntentData) getIntent().getSerializableExtra("mIntentData")).getImageIndex();
        singleImageMode = ((IntentData) getIntent().getSerializableExtra("mIntentData")).isSingleImage();
        originalBitmap = Application.bitmapList.get(bitmapIndex);
        // The ratio is set on RL_RootMn inside Constnt_ImgMn, and RL_RootMn is the view clk_editdn
        // captures, so the saved image takes this shape.
        if (Application.isSquareFormat) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(Constnt_ImgMn);
            constraintSet.setDimensionRatio(RL_RootMn.getId(), "1:1");
            constraintSet.applyTo(Constnt_ImgMn);
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(Constnt_ImgMn);
            constraintSet.setDimensionRatio(RL_RootMn.getId(), "9:16");
            constraintSet.applyTo(Constnt_ImgMn);
        }
        stickerView = findViewById(R.id.SV_Edit);

        Img_filteredit.setImageBitmap(originalBitmap);
        // onCreate runs on the main thread, so runOnUiThread runs this block at once rather than
        // later. stickerView must already be assigned above, because the sticker tap handler uses
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppDirs.setupStickerView(stickerView, ActImageEditing.this);
                setupStickerList();
                setupFilterList();
            }
        });

        // Param 4 selects the brightness offset matrix of applyColorAdjust.
        SB_Brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change builds a new full-size bitmap from originalBitmap, and the
                // previous result is simply replaced in the view.
                Bitmap adjusted = applyColorAdjust(originalBitmap, progress, 4);
                Img_filteredit.setImageBitmap(adjusted);
                Img_filteredit.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Param 3 selects the contrast matrix, which scales each channel around 127.5.
        SB_Contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap adjusted = applyColorAdjust(originalBitmap, progress, 3);
                Img_filteredit.setImageBitmap(adjusted);
                Img_filteredit.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Param 2 selects the setSaturation branch.
        SB_Saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap adjusted = applyColorAdjust(originalBitmap, progress, 2);
                Img_filteredit.setImageBitmap(adjusted);
                Img_filteredit.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Hides all three panels and deactivates all five tabs, then activates only the tapped tab.
     * Crop and text have no panel, so tapping them leaves every panel hidden.
     */
    private void selectEditTab(View clickedView) {
        RVEdit_strickers.setVisibility(View.GONE);
        RVEdit_filters.setVisibility(View.GONE);
        LL_Adjustment.setVisibility(View.GONE);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditCrop)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditFilter)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditText)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditSticker)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditAdjustment)).setActivated(false);
        // For a direct child of LL_mainEdit, getChildAt(indexOfChild(v)) is v itself, so this
        // marks the tapped tab.
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(clickedView)).setActivated(true);

        // Compares identity with the view found by id, which is the same object as the bound
        // field.
        if (clickedView == findViewById(R.id.LL_EditSticker)) {
            RVEdit_strickers.setVisibility(View.VISIBLE);
        } else if (clickedView == findViewById(R.id.LL_EditAdjustment)) {
            LL_Adjustment.setVisibility(View.VISIBLE);
        } else if (clickedView == findViewById(R.id.LL_EditFilter)) {
            RVEdit_filters.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.Img_PicEditback)
    public void clk_PicEditback() {
        onBackPressed();
    }

    /**
     * Nothing is written back until this runs; the slot is overwritten with a capture of the
     * screen, not with a computed bitmap.
     */
    @OnClick(R.id.Img_editdn)
    public void clk_editdn() {
        // A GONE view gets no clicks, so the spinner replacing the done button also stops a second
        // tap while the capture runs.
        Img_editdn.setVisibility(View.GONE);
        pro_edit.setVisibility(View.VISIBLE);
        // Called before captureView, so the sticker view state it sets is the state that gets
        // captured.
        stickerView.hideHandles(true);
        final Bitmap resultBmp = AppDirs.captureView(RL_RootMn);
        if (singleImageMode) {
            Application.bitmapList.set(bitmapIndex, resultBmp);
            // Opens ActSingleImage with an empty IntentData once the slot already holds the new
            // bitmap.
            AppHelper.openActivity(ActImageEditing.this,
                    ActSingleImage.class, true, new IntentData(), true);
        } else {
            Application.bitmapList.set(bitmapIndex, resultBmp);
            // The changed index and a refresh flag go to ActImageDrage through its static fields,
            // set before finish().
            ActImageDrage.position = bitmapIndex;
            ActImageDrage.needsRefresh = true;
            ActImageEditing.this.finish();
        }
    }

    @OnClick(R.id.Img_filteredit)
    public void clk_Img_filteredit() {
        // Tapping the preview clears the current sticker selection.
        stickerView.clearSelection(true);
    }

    @OnClick(R.id.LL_EditCrop)
    public void clk_LL_EditCrop() {
        // Crops the stored bitmap, not the preview, so an unsaved filter or slider change is not
        // carried into the crop.
        selectEditTab(LL_EditCrop);
        Bitmap image = Application.bitmapList.get(bitmapIndex);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Writes a copy into the shared media store titled "temp_" plus the index, deleted again
        // in onActivityResult. insertImage returns null if the insert fails, and Uri.parse then
        // throws.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                image, "temp_" + bitmapIndex, null);
        cropSource = Uri.parse(path);
        // The crop screen reports back through onActivityResult under CropImage.REQUEST_CODE,
        // which is where cropSource is deleted.
        CropImage.builder(cropSource).setGuidelines(CropImageView.GuidelineMode.ON).start(ActImageEditing.this);
    }

    @OnClick(R.id.LL_EditFilter)
    public void clk_LL_EditFilter() {
        selectEditTab(LL_EditFilter);
    }

    @OnClick(R.id.LL_EditText)
    public void clk_LL_EditText() {
        // Opens ActTextEdit with an IntentData of type 3.
        selectEditTab(LL_EditText);
        IntentData intentData = new IntentData();
        intentData.setType(3);
        AppHelper.openActivity(ActImageEditing.this,
                ActTextEdit.class, true, intentData, false);
    }

    @OnClick(R.id.LL_EditSticker)
    public void clk_LL_EditSticker() {
        selectEditTab(LL_EditSticker);
    }

    @OnClick(R.id.LL_EditAdjustment)
    public void clk_LL_EditAdjustment() {
        selectEditTab(LL_EditAdjustment);
    }

    /**
     * Leaving through here saves no slider, filter or sticker change, but a finished crop has
     * already replaced the bitmapList slot.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == CropImage.REQUEST_CODE) {
            // The temporary copy is deleted as soon as the crop screen returns, whatever the
            // result code.
            if (cropSource != null) getContentResolver().delete(cropSource, null, null);
            CropImage.CropResult cropResult = CropImage.getResult(result);
            if (resultCode == RESULT_OK) {
                Uri cropUri = cropResult.getUri();
                AppHelper.log("SaveTempImages", "CropUri==> " + cropUri);
                Bitmap cropped = AppHelper.loadBitmapFromUri(cropUri.toString(), false);
                // With both the slot and originalBitmap replaced, later sliders, filters and any
                // repeated crop start from the cropped image. The filter thumbnails built earlier
                // are not rebuilt.
                Application.bitmapList.set(bitmapIndex, cropped);
                originalBitmap = Application.bitmapList.get(bitmapIndex);
                Img_filteredit.setImageBitmap(originalBitmap);
            } else if (resultCode == CropImage.RESULT_ERROR) {
                Exception error = cropResult.getError();
                // The try also covers a null error, because the getLocalizedMessage call would
                // then throw inside it.
                try {
                    Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds one thumbnail per filter from AppDirs.getFilters by running each filter over the full
     * originalBitmap on a worker thread. It then hands the list to a FilterAdapter on the main
     * thread and dismisses loadingDialog. The adapter is created only after all thumbnails exist,
     * so the strip stays empty until then.
     */
    private void setupFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActImageEditing.this,
                LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RVEdit_filters.setLayoutManager(layoutManager);
        RVEdit_filters.setHasFixedSize(true);
        loadingDialog = AppDirs.createProgressDialog(ActImageEditing.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GPUImageFilter> gpuFilters = AppDirs.getFilters();
                ArrayList<FilterItem> filters = new ArrayList<>();
                for (GPUImageFilter filter : gpuFilters) {
                    FilterItem item = new FilterItem();
                    // Uses the application context and a fresh GPUImage for each filter, so no
                    // filter state carries over from one thumbnail to the next.
                    GPUImage gpuImage = new GPUImage(Application.getInstance());
                    gpuImage.setFilter(filter);
                    item.thumbnail = gpuImage.getBitmapWithFilterApplied(originalBitmap);
                    item.filter = filter;
                    filters.add(item);
                }
                // RecyclerView and the dialog may only be touched on the main thread, so the
                // adapter is set from here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FilterAdapter filterAdapter = new FilterAdapter(filters, ActImageEditing.this);
                        RVEdit_filters.setAdapter(filterAdapter);
                        filterAdapter.notifyDataSetChanged();
                        AppDirs.dismissDialog(loadingDialog);
                    }
                });
            }
        }).start();

    }

    /**
     * Renders the stored bitmap through the tapped filter and shows the result, replacing any
     * slider preview. It changes neither originalBitmap nor bitmapList, and a later slider move
     * replaces it again.
     */
    @Override
    public void applyFilter(GPUImageFilter filter) {
        Bitmap image = Application.bitmapList.get(bitmapIndex);
        GPUImage gpuImage = new GPUImage(ActImageEditing.this);
        gpuImage.setFilter(filter);
        gpuImage.setImage(image);
        Bitmap filtered = gpuImage.getBitmapWithFilterApplied();
        Img_filteredit.setImageBitmap(filtered);
    }

    /**
     * The same stickerPaths array feeds both the adapter and the tap handler, so an adapter
     * position indexes straight into it.
     */
    private void setupStickerList() {
        stickerPaths = AppHelper.getStickerAssets(this);
        stickerAdapter = new StickerAdapter(stickerPaths, this);
        RVEdit_strickers.setHasFixedSize(true);
        RVEdit_strickers.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        RVEdit_strickers.setAdapter(stickerAdapter);
        RVEdit_strickers.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(),
                new ItemTapTouchListener.ItemTapListener() {
                    @Override
                    public void onItemTapped(View childView, int childAdapterPosition) {
                        // The asset is loaded at tap time and added centred. Each tap adds a new
                        // sticker, even for an asset already placed.
                        Bitmap bmpSticker = AppHelper.loadBitmapFromAssets(ActImageEditing.this,
                                stickerPaths[childAdapterPosition]);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bmpSticker);
                        stickerView.addSticker(new DrawableSticker(drawable),
                                StickerView.CENTER);
                    }
                }));
    }

    /**
     * Returns a new bitmap the size of originalBitmap. bmpA is only logged before it is
     * overwritten, so the pixels always come from originalBitmap. Only params 1 to 4 give a
     * full matrix.
     */
    private Bitmap applyColorAdjust(Bitmap bmpA, final int progress, final int param) {
        AppHelper.logDebug("SetColorFilter", "SetColorFilter............... Ending " + bmpA + "\t" + param + "\t" + progress);
        ColorMatrixColorFilter colorFilter = null;
        ColorMatrix colorMatrix;
        // Maps the slider to a factor: progress 0 gives 0, 128 gives 1 and 256 gives 2.
        float f = progress / 128.0f;
        float[] matrixValues = new float[0];
        float scale = f + 1.0f;
        // With these values 127.5 always maps to itself. At progress 128, scale 2 and offset
        // -127.5 send 200 to 272.5 (clamped to 255) and 50 to -27.5 (clamped to 0); progress 0
        // gives scale 1 and offset 0, which leaves the image unchanged.
        float offset = (-0.5f * scale + 0.5f) * 255.0f;
        if (param == 3) {
            // scales each channel around mid-gray
            matrixValues = new float[]{scale, 0.0f, 0.0f, 0.0f, offset, 0.0f, scale, 0.0f, 0.0f, offset, 0.0f, 0.0f, scale, 0.0f, offset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            colorMatrix = new ColorMatrix();
            colorMatrix.set(matrixValues);
        } else if (param == 4) {
            // adds the same offset to each channel: progress 0 leaves the image as it is, 256
            // adds 255
            float brightness = f * 127.5f;
            matrixValues = new float[]{1.0f, 0.0f, 0.0f, 0.0f, brightness, 0.0f, 1.0f, 0.0f, 0.0f, brightness, 0.0f, 0.0f, 1.0f, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            colorMatrix = null;
        } else if (param == 1) {
            // hue rotation around the luminance axis
            double d = f;
            // The angle in radians is progress / 128, so progress 128 turns the hue by one radian,
            // about 57 degrees.
            float cos = (float) Math.cos(d);
            float sin = (float) Math.sin(d);
            float greenBase = -0.715f * cos + 0.715f;
            float blueBase = -0.072f * cos + 0.072f;
            float redBase = -0.213f * cos + 0.213f;
            matrixValues = new float[]{-0.213f * sin + 0.787f * cos + 0.213f, -0.715f * sin + greenBase, 0.928f * sin + blueBase, 0.0f, 0.0f,
                    0.143f * sin + redBase, 0.14f * sin + 0.28500003f * cos + 0.715f, -0.283f * sin + blueBase, 0.0f, 0.0f,
                    -0.787f * sin + redBase, 0.715f * sin + greenBase, sin * 0.072f + cos * 0.928f + 0.072f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
            colorMatrix = null;
        } else if (param == 2) {
            colorMatrix = new ColorMatrix();
            // setSaturation(f): progress 0 gives grey, 128 leaves the colours as they are, and 256
            // doubles the saturation.
            colorMatrix.setSaturation(f);
        } else {
            colorMatrix = null;
        }
        // RGB_565 has no alpha channel, so any transparency in the source is lost in the result.
        bmpA = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmpA);
        Paint paint = new Paint();
        // Param 2 carries a ColorMatrix; params 1, 3 and 4 carry the raw array. Any other param
        // reaches the array constructor with the empty starting array.
        if (param == 2) {
            colorFilter = new ColorMatrixColorFilter(colorMatrix);
        } else {
            AppHelper.logDebug("SetColorFilter", "matrixValues Length :" + matrixValues.length);
            colorFilter = new ColorMatrixColorFilter(matrixValues);
        }
        paint.setColorFilter(colorFilter);
        // An identity Matrix draws the source unscaled at the origin, filling the same-sized
        // target exactly.
        canvas.drawBitmap(originalBitmap, new Matrix(), paint);
        System.gc();
        AppHelper.logDebug("SetColorFilter", "SetColorFilter............... Ending " + param + "\t" + progress);
        return bmpA;
    }
}
