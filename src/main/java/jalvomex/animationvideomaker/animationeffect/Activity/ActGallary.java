/*
 * Lets the user pick photos from the device's image store and passes them to the next screen. The
 * photos are grouped into folders. A background MediaStore scan fills the static folders list,
 * which the folder grid shows. Tapping a folder swaps in an ImageAdapter grid for that folder
 * index. Tapping images adds SelectedMedia entries to the static selectedItems list and raises
 * each MediaItem's select count, and the horizontal strip mirrors that list. The Next button
 * checks the count, a format dialog sets the output size in Application, and processSelectedImages
 * decodes each selected path into Application.bitmapList before opening the editor.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;
import jalvomex.animationvideomaker.animationeffect.model.MediaItem;
import jalvomex.animationvideomaker.animationeffect.model.SelectedMedia;
import jalvomex.animationvideomaker.animationeffect.model.VideoFolder;

public class ActGallary extends AppCompatActivity {
    @BindView(R.id.LL_Buttom)
    LinearLayout LL_Buttom;
    @BindView(R.id.RV_Images)
    RecyclerView RV_Images;
    @BindView(R.id.RV_ImgFolder)
    RecyclerView RV_ImgFolder;
    @BindView(R.id.RV_SelectImg)
    RecyclerView RV_SelectImg;
    @BindView(R.id.TV_CountSelectImg)
    AppCompatTextView TV_CountSelectImg;
    @BindView(R.id.TV_Nodata)
    AppCompatTextView TV_Nodata;
    @BindView(R.id.TV_gallryTitle)
    AppCompatTextView TV_gallryTitle;
    @BindView(R.id.LL_btnNxt)
    LinearLayout LL_btnNxt;
    @BindView(R.id.LL_NoImages)
    LinearLayout LL_NoImages;
    /**
     * Grid adapter for the folder that is open; it is replaced each time a folder is tapped and is
     * null until the first tap.
     */
    ImageAdapter imageAdapter;
    /**
     * True when the caller asked for a single image; a tap then replaces the selection and opens
     * the format dialog at once.
     */
    boolean isEditMode;
    Dialog formatDialog;
    /**
     * Shared by the folder scan and by processSelectedImages; each assigns a new progress dialog
     * here before starting its thread.
     */
    private Dialog loadingDialog;
    SelectedAdapter selectedAdapter;
    FolderAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Fabric.with(this, new Crashlytics());
       setContentView(R.layout.act_gallary);
       ButterKnife.bind(this);

        // selectedItems is static, so it is reset here to drop any selection left by an earlier
        // instance of this screen.
        selectedItems = new ArrayList<>();

        // The launching intent must carry an IntentData under "mIntentData"; without it intentData
        // is null and the next line throws.
        IntentData intentData = (IntentData) getIntent().getSerializableExtra("mIntentData");
        isEditMode = intentData.isSingleSelection();
        // The scan only runs while the folder grid is visible, so it depends on that grid's
        // visibility in the layout.
        loadGalleryFolders();
        // In edit mode a single image is picked, so the selection bar is hidden
        if (isEditMode) {
            LL_Buttom.setVisibility(View.GONE);
            LL_btnNxt.setVisibility(View.GONE);
        }
        RV_SelectImg.setLayoutManager(new LinearLayoutManager(ActGallary.this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal strip listing the picks in the order they were made.
        selectedAdapter = new SelectedAdapter();
        RV_SelectImg.setAdapter(selectedAdapter);
    }

    /**
     * Header back arrow: from the folder grid it defers to onBackPressed, which leaves for the
     * home screen; from an image grid it goes back to the folder grid and stays on this screen.
     */
    @OnClick(R.id.Img_gallryback)
    public void clk_gallryback() {
        if (RV_ImgFolder.getVisibility() == View.VISIBLE) {
            onBackPressed();
        } else {
            try {
                TV_gallryTitle.setText("Image Gallery");
                RV_Images.setVisibility(View.GONE);
                RV_ImgFolder.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (RV_ImgFolder.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(ActGallary.this, ActHome.class));
            finish();
        } else {
            try {
                TV_gallryTitle.setText("Image Gallery");
                RV_Images.setVisibility(View.GONE);
                RV_ImgFolder.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.LL_btnNxt)
    public void clk_btnNxt() {
        validateSelection();
    }

    /**
     * Static, so the scanned folders outlive this activity instance; loadGalleryFolders replaces
     * the list on each scan.
     */
    private static ArrayList<VideoFolder> folders = new ArrayList<>();
    /**
     * Carries the lookup result out of the inner loop; it is only set inside that loop, so before
     * the first folder exists it holds a boolean field's default, false.
     */
    boolean folderFound;

    /**
     * Each entry records a folder index, an image index and a path; the same image can appear more
     * than once when it is tapped repeatedly.
     */
    private static ArrayList<SelectedMedia> selectedItems = new ArrayList<>();

    /**
     * Returns the folders list at once, before the background scan has filled it; the scan thread
     * updates the UI when it ends.
     */
    public ArrayList<VideoFolder> loadGalleryFolders() {
        if (RV_ImgFolder.getVisibility() == View.VISIBLE) {
            folders.clear();
            folders = new ArrayList<>();
            loadingDialog = AppDirs.createProgressDialog(ActGallary.this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {MediaStore.Images.Media.DATA,
                            "bucket_display_name"};
                    // Results come newest first by DATE_TAKEN, so each folder's images are also
                    // newest first and its image 0 is its newest.
                    Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null,
                            MediaStore.Images.Media.DATE_TAKEN + " DESC");
                    int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int columnIndexFolderName = cursor.getColumnIndexOrThrow("bucket_display_name");
                    // Index of the matching folder; it is only read when folderFound is true, so a
                    // stale value from an earlier row is never used for a new folder.
                    int folderIndex = 0;
                    // Group every image into the folder named by its bucket
                    while (cursor.moveToNext()) {
                        try {
                            String imgpath = cursor.getString(columnIndexData);
                            // Linear search by bucket name: n images spread over k folders cost up
                            // to n×k comparisons.
                            for (int i = 0; i < folders.size(); i++) {
                                if (folders.get(i).getFolderName().equals(cursor.getString(columnIndexFolderName))) {
                                    folderIndex = i;
                                    folderFound = true;
                                    break;
                                } else {
                                    folderFound = false;
                                }
                            }
                            // The folder's images are copied into a new list, the item is
                            // appended, and the new list is set back on the folder.
                            if (folderFound) {
                                ArrayList<MediaItem> images = new ArrayList<>();
                                MediaItem item = new MediaItem();
                                item.setPath(imgpath);
                                item.setSelected(false);
                                item.setSelectCount(0);
                                images.addAll(folders.get(folderIndex).getImages());
                                images.add(item);
                                folders.get(folderIndex).setImages(images);
                            } else {
                                // The first image from an unseen bucket opens a new folder, so
                                // every folder holds at least one image.
                                ArrayList<MediaItem> images = new ArrayList<>();
                                MediaItem item = new MediaItem();
                                item.setPath(imgpath);
                                item.setSelected(false);
                                item.setSelectCount(0);
                                images.add(item);
                                VideoFolder folder = new VideoFolder();
                                folder.setFolderName(cursor.getString(columnIndexFolderName));
                                folder.setImages(images);
                                folders.add(folder);
                            }
                        } catch (Exception e) {
                            // A row that throws is skipped and the scan goes on with the next row.
                            e.printStackTrace();
                        }
                    }
                    cursor.close();

                    // Adapters and views may only be touched on the main thread, so the grid is
                    // set up there after the scan ends.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            folderAdapter = new FolderAdapter();
                            RV_ImgFolder.setLayoutManager(new GridLayoutManager(ActGallary.this, 3));
                            TV_gallryTitle.setText("Image Gallery");
                            RV_ImgFolder.setAdapter(folderAdapter);

                            // With at least one folder, LL_NoImages is shown and TV_Nodata hidden;
                            // with none, the reverse.
                            if(folders.size()>0){
                                LL_NoImages.setVisibility(View.VISIBLE);
                                TV_Nodata.setVisibility(View.GONE);
                            } else {
                                LL_NoImages.setVisibility(View.GONE);
                                TV_Nodata.setVisibility(View.VISIBLE);
                            }

                            AppDirs.dismissDialog(loadingDialog);
                        }
                    });
                }
            }).start();
        }
        return folders;
    }

    /**
     * Grid with one cell per entry in folders, showing that folder's newest image, its name and
     * its image count.
     */
    class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildHolder(parent, viewType);
        }

        public FolderViewHolder buildHolder(ViewGroup parent, final int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.cust_gallery_folder, parent, false);
            return new FolderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, final int position) {
            // Image 0 always exists, since a folder is only created with one image in it.
            Glide.with(getApplicationContext())
                    .load(folders.get(position).getImages().get(0).getPath())
                    .into(holder.imgFolder);
            try {
                // getName keeps only the text after the last separator, so a plain bucket name
                // such as Camera comes back unchanged.
                final File file = new File(folders.get(position).getFolderName());
                holder.txtFolderName.setText(file.getName());
                holder.txtCount.setText(folders.get(position).getImages().size() + "");
                // Tapping opens that folder: a new ImageAdapter for this position replaces the
                // image grid's adapter, and the folder grid is hidden.
                holder.imgFolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            RV_Images.setLayoutManager(new GridLayoutManager(ActGallary.this, 3));
                            imageAdapter = new ImageAdapter(position);
                            RV_Images.setAdapter(imageAdapter);
                            RV_ImgFolder.setVisibility(View.GONE);
                            RV_Images.setVisibility(View.VISIBLE);
                            TV_gallryTitle.setText(file.getName());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        class FolderViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView imgFolder;
            AppCompatTextView txtFolderName;
            AppCompatTextView txtCount;

            public FolderViewHolder(View itemView) {
                super(itemView);
                imgFolder = itemView.findViewById(R.id.Img_Gfolder);
                txtFolderName = itemView.findViewById(R.id.TV_GfolderNM);
                txtCount = itemView.findViewById(R.id.TV_GIMGCount);
            }
        }
    }

    /**
     * Grid of one folder's images; each cell shows the select mark while that image's select count
     * is above zero.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        /**
         * Index into folders, fixed at construction; SelectedAdapter compares against it to decide
         * whether the visible grid needs a refresh.
         */
        int folderIndex;

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildHolder(parent, viewType);
        }

        ImageAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
        }

        public ImageViewHolder buildHolder(ViewGroup parent, final int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.cust_user_images, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            try {
                Glide.with(ActGallary.this)
                        .load(folders.get(folderIndex).getImages().get(position).getPath())
                        .into(holder.imgPic);

                // A count of zero shows the unselected mark; any count of one or more, such as 2
                // after two taps on the same image, shows the selected mark.
                if (folders.get(folderIndex).getImages().get(position).getSelectCount() == 0) {
                    holder.imgSelect.setImageResource(R.drawable.unselect_img);
                } else {
                    holder.imgSelect.setImageResource(R.drawable.select_img);
                }

                holder.imgPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Only the lower- and upper-case .gif endings are turned away; a path
                            // ending in .Gif passes as a still image.
                            if (folders.get(folderIndex).getImages().get(position).getPath().endsWith(".gif") || folders.get(folderIndex).getImages().get(position).getPath().endsWith(".GIF")) {
                                Toast.makeText(ActGallary.this, "Please Select only Images", Toast.LENGTH_SHORT).show();
                            } else {
                                if (isEditMode) {
                                    // Single mode keeps at most one pick: the list is cleared
                                    // before the add, then the format dialog opens at once.
                                    selectedItems.clear();
                                    selectedItems.add(new SelectedMedia(folderIndex, position, folders.get(folderIndex).getImages().get(position).getPath()));
                                    showFormatDialog();
                                } else {
                                    // Multi mode: each tap raises the image's count and appends a
                                    // new entry, so tapping one image twice gives two entries and
                                    // a count of 2.
                                    folders.get(folderIndex).getImages().get(position).incrementSelectCount();
                                    selectedItems.add(new SelectedMedia(folderIndex, position, folders.get(folderIndex).getImages().get(position).getPath()));
                                    TV_CountSelectImg.setText("" + selectedItems.size());
                                    holder.imgSelect.setImageResource(R.drawable.select_img);
                                    // Both adapters are redrawn so the strip shows the new entry
                                    // and the grid shows the selected mark.
                                    selectedAdapter.notifyDataSetChanged();
                                    imageAdapter.notifyDataSetChanged();
                                    RV_SelectImg.smoothScrollToPosition(selectedItems.size());
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return folders.get(folderIndex).getImages().size();
        }

        int getFolderIndex() {
            return folderIndex;
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView imgPic;
            AppCompatImageView imgSelect;


            ImageViewHolder(View itemView) {
                super(itemView);
                imgPic = itemView.findViewById(R.id.Img_usrPic);
                imgSelect = itemView.findViewById(R.id.Img_SelectPic);
            }
        }
    }

    /**
     * Strip of picked images in pick order; each cell's remove button undoes one pick.
     */
    public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedViewHolder> {
        @Override
        public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildHolder(parent, viewType);
        }

        public SelectedViewHolder buildHolder(ViewGroup parent, final int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.cust_user_selected, parent, false);
            return new SelectedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectedViewHolder holder, final int position) {
            try {
                Glide.with(ActGallary.this)
                        .load(selectedItems.get(position).getPath())
                        .into(holder.imgSelected);
                holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Removing undoes one tap: the count drops by one, so an image picked
                            // twice stays marked until both of its entries are removed.
                            folders.get(selectedItems.get(position).getFolderIndex()).getImages().get(selectedItems.get(position).getImageIndex()).decrementSelectCount();
                            // Refresh the open folder only if the removed image belongs to it
                            if (imageAdapter.getFolderIndex() == selectedItems.get(position).getFolderIndex()) {
                                imageAdapter.notifyDataSetChanged();
                            }
                            // The entry is removed only after its indices were read above; in the
                            // other order the lines above would read the next entry's indices.
                            selectedItems.remove(position);
                            TV_CountSelectImg.setText("" + selectedItems.size());
                            // The whole strip is rebound so the remaining cells' click handlers
                            // capture their new positions.
                            notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return selectedItems.size();
        }


        class SelectedViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView imgSelected;
            AppCompatImageView imgRemove;

            SelectedViewHolder(View itemView) {
                super(itemView);
                imgSelected = itemView.findViewById(R.id.Img_Selected);
                imgRemove = itemView.findViewById(R.id.Img_RemovePic);
            }
        }
    }

    /**
     * Accepts 2 to 50 picks inclusive: 1 pick gets the minimum message, 51 gets the maximum one,
     * and 2 or 50 open the format dialog.
     */
    private void validateSelection() {
        if (selectedItems.size() < 2) {
            Toast.makeText(this, "Please Add atleast 2 Images", Toast.LENGTH_SHORT).show();
        } else {
            if (selectedItems.size() > 50) {
                Toast.makeText(this, "Max 50 Images", Toast.LENGTH_SHORT).show();
            } else {
                showFormatDialog();
            }
        }
    }

    /**
     * Decodes every selected path in order into Application.bitmapList, then opens the
     * single-image editor or ActImageDrage depending on the mode.
     */
    private void processSelectedImages() {
        // The shared list is emptied first so bitmaps from an earlier run are not mixed in.
        Application.bitmapList.clear();
        loadingDialog = AppDirs.createProgressDialog(ActGallary.this);
        ((AppCompatTextView) loadingDialog.findViewById(R.id.TV_DialogMsg)).setText("Processing...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppHelper.log("SaveTempImages", "********************START IMAGE PROCESSING********************************");
                // Decoding runs off the main thread; a path picked twice is decoded twice and
                // appears twice in the list.
                for (int i = 0; i < selectedItems.size(); i++) {
                    Bitmap bitmap = AppHelper.decodeBitmap(selectedItems.get(i).getPath(), false);
                    Application.bitmapList.add(bitmap);
                }
                AppHelper.log("SaveTempImages", "********************COMPLETE IMAGE PROCESSING********************************");
                AppDirs.dismissDialog(loadingDialog);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Edit mode opens ActImageEditing on image 0, the only image decoded.
                        if (isEditMode) {
                            IntentData iData = new IntentData();
                            iData.setImageIndex(0);
                            iData.setSingleImage(true);
                            AppHelper.openActivity(ActGallary.this, ActImageEditing.class, true, iData, false);
                        } else {
                            AppHelper.openActivity(ActGallary.this, ActImageDrage.class, true, new IntentData(), false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Asks for the output format; in multi mode it opens after the count check, in edit mode on a
     * single tap, and its Next button starts processing.
     */
    private void showFormatDialog() {
        try {
            formatDialog = new Dialog(ActGallary.this);
            formatDialog.setContentView(R.layout.alertdialog_format_select);
            formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            formatDialog.setCancelable(true);
            formatDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            formatDialog.setCanceledOnTouchOutside(true);
            formatDialog.show();

            // Each opening resets the choice to the square option, which matches the marker made
            // visible below.
            Application.isSquareFormat=true;
            Application.formatType=1;


            AppCompatImageView Img_DInsta = formatDialog.findViewById(R.id.Img_DInsta);
            AppCompatImageView Img_DWtsapp = formatDialog.findViewById(R.id.Img_DWtsapp);
            AppCompatImageView Img_selInsta = formatDialog.findViewById(R.id.Img_selInsta);
            AppCompatImageView Img_selWtsapp = formatDialog.findViewById(R.id.Img_selWtsapp);
            LinearLayout LL_FormateNxt = formatDialog.findViewById(R.id.LL_FormateNxt);


            Img_selInsta.setVisibility(View.VISIBLE);
            Img_selWtsapp.setVisibility(View.GONE);

            Img_DInsta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Application.isSquareFormat=true;
                    Application.formatType=1;
                    Img_selInsta.setVisibility(View.VISIBLE);
                    Img_selWtsapp.setVisibility(View.GONE);
                }
            });

            Img_DWtsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The other option sets formatType 2 and moves the marker to its icon.
                    Application.isSquareFormat=false;
                    Application.formatType=2;
                    Img_selInsta.setVisibility(View.GONE);
                    Img_selWtsapp.setVisibility(View.VISIBLE);
                }
            });

            LL_FormateNxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Output size depends on the chosen format
                    if (Application.isSquareFormat) {
                        // Square gives 800×800; the other format gives 720×1280, since 720/1280 =
                        // 9/16.
                        Application.videoWidth = 800;
                        Application.videoHeight = 800;
                    } else {
                        Application.videoWidth = 720;
                        Application.videoHeight = 1280;
                    }
                    // The dialog is closed before processing starts, so it does not stay over the
                    // progress dialog.
                    formatDialog.dismiss();
                    processSelectedImages();
                }
            });

            // A native ad is placed in the dialog's frame after the dialog is shown; a failure
            // here is caught along with the rest of the dialog setup.
            FrameLayout frameLayout = formatDialog.findViewById(R.id.nativeAd);
            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.nativ_content_layout, null);
            AppHelper.showNativeAd(this, frameLayout, unifiedNativeAdView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
