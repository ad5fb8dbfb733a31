/*
 * Shows the device's videos grouped by folder and lets the user pick one for editing. loadVideos
 * queries the media store on a background thread and groups the rows into the static folders list
 * by bucket name. It then installs a three-column FolderAdapter on the UI thread and dismisses the
 * loading dialog. Tapping a folder swaps the folder grid for an ImageAdapter over that folder's
 * videos. Tapping a video records it as the single entry of selectedMedia and opens a format
 * dialog, whose Next button sets the output size in Application and opens ActVideoEdit; both
 * adapters read folders directly, so they depend on it keeping the loader's contents.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;
import jalvomex.animationvideomaker.animationeffect.model.MediaItem;
import jalvomex.animationvideomaker.animationeffect.model.SelectedMedia;
import jalvomex.animationvideomaker.animationeffect.model.VideoFolder;

public class ActVideoGallary extends AppCompatActivity {
    /**
     * Shared with both adapters by index: FolderAdapter positions and ImageAdapter.folderIndex
     * point into this list, so it must not be reordered or shrunk while either adapter is showing.
     */
    public static ArrayList<VideoFolder> folders = new ArrayList<>();
    /**
     * Holds at most one entry, since each video tap clears it before adding; showFormatDialog
     * reads entry 0 as the chosen video.
     */
    static ArrayList<SelectedMedia> selectedMedia = new ArrayList<>();
    @BindView(R.id.LL_Buttom)
    LinearLayout LL_Buttom;
    @BindView(R.id.LL_btnNxt)
    LinearLayout LL_btnNxt;
    @BindView(R.id.RV_Images)
    RecyclerView RV_Images;
    @BindView(R.id.RV_ImgFolder)
    RecyclerView RV_ImgFolder;
    @BindView(R.id.TV_Nodata)
    AppCompatTextView TV_Nodata;
    @BindView(R.id.TV_gallryTitle)
    AppCompatTextView TV_gallryTitle;
    /**
     * Written by the grouping loop in loadVideos on the background thread and read right after
     * that loop in the same row iteration.
     */
    boolean folderFound;
    ActVideoGallary.FolderAdapter folderAdapter;
    ActVideoGallary.ImageAdapter imageAdapter;
    Dialog loadingDialog;
    Dialog formatDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        this.setContentView(R.layout.act_gallary);
        ButterKnife.bind(this);
        // A fresh list each time the screen is created, so a selection left from an earlier visit
        // is not carried into this one.
        selectedMedia = new ArrayList();
        // Both bars stay hidden on this screen; picking a video goes straight to the format dialog
        // instead.
        this.LL_Buttom.setVisibility(View.GONE);
        this.LL_btnNxt.setVisibility(View.GONE);
        this.loadVideos();
    }

    /**
     * Returns whatever list folders refers to at return time, which the background thread is still
     * filling, so callers receive a list that may be empty or partial; onCreate ignores the value
     * and relies on the UI-thread callback instead.
     */
    public ArrayList<VideoFolder> loadVideos() {
        this.loadingDialog = AppDirs.createProgressDialog(this);
            // Loading runs only while the folder grid is visible; otherwise the method returns
            // folders without starting a query.
            if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
                // clear() empties the old list for anyone still holding it. A new list is then
                // assigned, which only this load's thread fills.
                folders.clear();
                folders = new ArrayList();
                // The thread works through this local reference, so its additions go to the list
                // it was started with even if folders is reassigned later.
                final ArrayList<VideoFolder> loading = folders;
                (new Thread(new Runnable() {
                    public void run() {
                        Cursor cursor = null;
                        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        String[] projection;
                        String orderBy;
                        // Two columns are read: the file path and the bucket name that serves as
                        // the folder key; rows come newest first by date taken.
                        projection = new String[]{ "_data", "bucket_display_name"};
                        orderBy = "datetaken DESC";
                        cursor = ActVideoGallary.this.getApplicationContext().getContentResolver().query(uri, projection, null, null, orderBy);
                        int columnIndexData = cursor.getColumnIndexOrThrow("_data");
                        int columnIndexBucket = cursor.getColumnIndexOrThrow("bucket_display_name");
                        int folderIndex = 0;
                        while (cursor.moveToNext()) {
                            try {
                                String pathdata = cursor.getString(columnIndexData);
                                // group videos by their bucket (folder) name
                                for (int i = 0; i < loading.size(); i++) {
                                    if (Objects.equals(loading.get(i).getFolderName(), cursor.getString(columnIndexBucket))) {
                                        ActVideoGallary.this.folderFound = true;
                                        folderIndex = i;
                                        break;
                                    }
                                    // Reset on each miss, so after the loop folderFound is true
                                    // only when the break ran on a match.
                                    ActVideoGallary.this.folderFound = false;
                                }

                                if (ActVideoGallary.this.folderFound) {
                                    // The folder's list is copied into a new one with the new item
                                    // on the end, and the copy replaces the old list on the
                                    // folder.
                                    ArrayList<MediaItem> images = new ArrayList<>();
                                    MediaItem media = new MediaItem();
                                    media.setPath(pathdata);
                                    media.setSelected(false);
                                    media.setSelectCount(0);
                                    images.addAll(loading.get(folderIndex).getImages());
                                    images.add(media);
                                    loading.get(folderIndex).setImages(images);
                                } else {
                                    ArrayList<MediaItem> images = new ArrayList<>();
                                    MediaItem media = new MediaItem();
                                    media.setPath(pathdata);
                                    media.setSelected(false);
                                    media.setSelectCount(0);
                                    images.add(media);

                                    // A new folder always starts with one item, so every folder in
                                    // the list has a non-empty images list, which FolderAdapter
                                    // relies on when it loads item 0 as the thumbnail.
                                    VideoFolder mediaFolder = new VideoFolder();
                                    mediaFolder.setFolderName(cursor.getString(columnIndexBucket));
                                    mediaFolder.setImages(images);
                                    loading.add(mediaFolder);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        cursor.close();

                        // Views may only be touched on the main thread, so the adapter is
                        // installed and the dialog dismissed there, after the cursor is closed and
                        // all rows are grouped.
                        ActVideoGallary.this.runOnUiThread(new Runnable() {
                            public void run() {
                                ActVideoGallary.this.folderAdapter = new FolderAdapter();
                                ActVideoGallary.this.RV_ImgFolder.setLayoutManager(new GridLayoutManager(ActVideoGallary.this, 3));
                                ActVideoGallary.this.TV_gallryTitle.setText("Video Gallery");
                                ActVideoGallary.this.RV_ImgFolder.setAdapter(ActVideoGallary.this.folderAdapter);
                                AppDirs.dismissDialog(ActVideoGallary.this.loadingDialog);
                            }
                        });
                    }
                })).start();

            }
        return folders;
    }

    /**
     * With the folder grid showing, the back icon behaves like the system back key; inside a
     * folder it returns to the folder grid.
     */
    @OnClick(R.id.Img_gallryback)
    public void clk_gallryback() {
        if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
            this.onBackPressed();
        } else {
            try {
                this.TV_gallryTitle.setText("Gallery");
                this.RV_Images.setVisibility(View.GONE);
                this.RV_ImgFolder.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From the folder grid this leaves for ActHome and finishes this screen, so back does not
     * return here; from a folder's video grid it only switches back to the folder grid.
     */
    public void onBackPressed() {
        if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
            this.startActivity(new Intent(this, ActHome.class));
            this.finish();
        } else {
            try {
                this.TV_gallryTitle.setText("Video Gallery");
                this.RV_Images.setVisibility(View.GONE);
                this.RV_ImgFolder.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires selectedMedia to hold at least one entry; the video at index 0 is the one
     * ActVideoEdit receives.
     */
    private void showFormatDialog() {
        try {
            formatDialog = new Dialog(this);
            formatDialog.setContentView(R.layout.alertdialog_format_select);
            formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            formatDialog.setCancelable(true);
            // Full width, height fitted to content.
            formatDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            formatDialog.setCanceledOnTouchOutside(true);
            formatDialog.show();

            AppCompatImageView Img_DInsta, Img_DWtsapp, Img_selInsta, Img_selWtsapp;
            Img_DInsta = formatDialog.findViewById(R.id.Img_DInsta);
            Img_DWtsapp = formatDialog.findViewById(R.id.Img_DWtsapp);
            Img_selInsta = formatDialog.findViewById(R.id.Img_selInsta);
            Img_selWtsapp = formatDialog.findViewById(R.id.Img_selWtsapp);
            // Each opening resets the choice to the square option and shows its tick, whatever was
            // picked last time.
            Application.isSquareFormat = true;
            Application.formatType = 1;
            Img_selInsta.setVisibility(View.VISIBLE);
            Img_selWtsapp.setVisibility(View.GONE);
            // The path is fixed when the dialog opens, so intentData carries the video tapped just
            // before, and Next passes that same object on.
            final File file = new File(selectedMedia.get(0).getPath());
            final IntentData intentData = new IntentData();
            intentData.setVideoPath(file.getAbsolutePath());

            LinearLayout LL_FormateNxt = formatDialog.findViewById(R.id.LL_FormateNxt);

            // Tapping one option updates Application and shows its tick while hiding the other's,
            // so exactly one tick is visible at a time.
            Img_DInsta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Application.isSquareFormat = true;
                    Application.formatType = 1;
                    Img_selInsta.setVisibility(View.VISIBLE);
                    Img_selWtsapp.setVisibility(View.GONE);
                }
            });

            Img_DWtsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Application.isSquareFormat = false;
                    Application.formatType = 2;
                    Img_selInsta.setVisibility(View.GONE);
                    Img_selWtsapp.setVisibility(View.VISIBLE);
                }
            });

            // Size is fixed only here: 800x800 for square, otherwise 720x1280. Closing the dialog
            // without Next leaves isSquareFormat and formatType at the last tap, while videoWidth
            // and videoHeight keep their previous values.
            LL_FormateNxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Application.isSquareFormat) {
                        Application.videoWidth = 800;
                        Application.videoHeight = 800;
                    } else {
                        Application.videoWidth = 720;
                        Application.videoHeight = 1280;
                    }
                    formatDialog.dismiss();
                    AppHelper.openActivity(ActVideoGallary.this,
                            ActVideoEdit.class, true, intentData, false);
                }
            });

            // The native ad view is inflated without a parent and handed to AppHelper together
            // with the dialog's ad container.
            FrameLayout frameLayout = formatDialog.findViewById(R.id.nativeAd);
            AppHelper.showNativeAd(this, frameLayout, (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.nativ_content_layout, null));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists the videos of one folder, the entry of folders at folderIndex; positions in this
     * adapter are indices into that folder's images list.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        int folderIndex;

        ImageAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
        }

        @Override
        public ActVideoGallary.ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ActVideoGallary.ImageAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_user_images, parent, false));
        }

        @Override
        public void onBindViewHolder(ActVideoGallary.ImageAdapter.ViewHolder holder, final int position) {
            try {

                Glide.with(ActVideoGallary.this)
                    .load(folders.get(this.folderIndex).getImages().get(position).getPath())
                    .into(holder.thumbnail);

                    // A select count of zero shows the unselected icon and any other value shows
                    // the selected one; the loader sets every item's count to zero.
                    if (folders.get(this.folderIndex).getImages().get(position).getSelectCount() == 0) {
                       holder.selectionIcon.setImageResource(R.drawable.unselect_img);
                    } else {
                        holder.selectionIcon.setImageResource(R.drawable.select_img);
                    }

                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            // The check is case-sensitive against exactly these two endings, so a
                            // path ending in ".gif" or ".GIF" is refused with a toast and any
                            // other path is accepted.
                            if (folders.get(ImageAdapter.this.folderIndex)
                                    .getImages().get(position).getPath().endsWith(".gif")
                                    || folders.get(ImageAdapter.this.folderIndex)
                                    .getImages().get(position).getPath().endsWith(".GIF")) {

                                Toast.makeText(ActVideoGallary.this, "Please Select only Video", Toast.LENGTH_SHORT).show();
                            } else {
                                // Clearing first keeps the selection to a single video, replacing
                                // any earlier pick.
                                selectedMedia.clear();
                                selectedMedia.add(new SelectedMedia(ImageAdapter.this.folderIndex, position,
                                        ActVideoGallary.folders
                                                    .get(ImageAdapter.this.folderIndex).getImages().get(position).getPath()));
                                ActVideoGallary.this.showFormatDialog();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Reads the folder's current list on each call, so it reflects the list set by the
            // loader's last append.
            return folders.get(this.folderIndex).getImages().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView thumbnail;
            AppCompatImageView selectionIcon;

            ViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.Img_usrPic);
                this.selectionIcon = itemView.findViewById(R.id.Img_SelectPic);
            }
        }
    }

    /**
     * Lists the entries of folders in their stored order, one cell per folder with a thumbnail,
     * name and video count.
     */
    class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

        FolderAdapter() {
        }

        @Override
        public int getItemCount() {
            return ActVideoGallary.folders.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_gallery_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Item 0 is the newest video of the folder, since rows were read newest first and
            // appended in order.
            Glide.with(ActVideoGallary.this.getApplicationContext()).load(ActVideoGallary.folders.get(position).getImages().get(0).getPath()).into(holder.folderThumbnail);

            try {
                // The bucket name goes through File.getName, which keeps only the part after the
                // last separator; a plain name such as "Camera" comes back unchanged.
                final File folderFile = new File(ActVideoGallary.folders.get(position).getFolderName());
                holder.folderNameText.setText(folderFile.getName());
                // The count is the folder's list size, e.g. "2" for folder A in the grouping
                // example in loadVideos.
                holder.imageCountText.setText("" + ActVideoGallary.folders
                        .get(position).getImages().size());
                holder.folderThumbnail.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            ActVideoGallary.this.RV_Images.setLayoutManager(new GridLayoutManager(ActVideoGallary.this, 3));
                            // position is captured at bind time and becomes the ImageAdapter's
                            // folderIndex, so it must still match the same folder in folders when
                            // tapped.
                            ActVideoGallary.this.imageAdapter = new ActVideoGallary.ImageAdapter(position);
                            ActVideoGallary.this.RV_Images.setAdapter(ActVideoGallary.this.imageAdapter);
                            ActVideoGallary.this.RV_ImgFolder.setVisibility(View.GONE);
                            ActVideoGallary.this.RV_Images.setVisibility(View.VISIBLE);
                            ActVideoGallary.this.TV_gallryTitle.setText(folderFile.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Cell views are looked up once per holder and reused as the grid recycles them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView folderThumbnail;
            AppCompatTextView folderNameText;
            AppCompatTextView imageCountText;

            public ViewHolder(View itemView) {
                super(itemView);
                this.folderThumbnail = itemView.findViewById(R.id.Img_Gfolder);
                this.folderNameText = itemView.findViewById(R.id.TV_GfolderNM);
                this.imageCountText = itemView.findViewById(R.id.TV_GIMGCount);
            }
        }
    }

}
