/*
 * Shows the video files found in AppDirs.videoDir in a two-column grid, newest first, above a
 * banner ad, and lets the user delete them. loadVideos passes the paths list to VideoAdapter, and
 * its delete callback removes the file, then the list entry, then notifies the adapter. It
 * switches to the TV_NoVideo message when the root folder or video folder is missing, when no
 * files are listed, or when the last video is deleted. Back always opens ActHome and finishes this
 * screen.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.adapters.VideoAdapter;

public class ActVideoCreation extends AppCompatActivity {
    @BindView(R.id.RV_Mycreation)
    RecyclerView RV_Mycreation;
    @BindView(R.id.TV_NoVideo)
    AppCompatTextView TV_NoVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_video_creation);
        ButterKnife.bind(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        // The grid's own size does not depend on its contents, so RecyclerView can skip relayout
        // of the list itself when items change.
        RV_Mycreation.setHasFixedSize(true);
        RV_Mycreation.setLayoutManager(gridLayoutManager);
        RelativeLayout relativeLayout = findViewById(R.id.bannerAds);
        AppHelper.showBannerAd(this,relativeLayout);
        loadVideos();

    }

    private void loadVideos() {
        // Each of the three nested checks that fails leads to the same result: the empty message
        // is shown and the grid is hidden.
        if (AppDirs.rootDir.exists()) {
            if (AppDirs.videoDir.exists()) {
                // listFiles returns null when the folder cannot be read, and that case is handled
                // the same as an empty folder.
                File videoList[] = AppDirs.videoDir.listFiles();
                if (videoList != null && videoList.length > 0) {
                    // LASTMODIFIED_REVERSE puts the newest file first: a file modified at time 200
                    // comes before one modified at time 100.
                    Arrays.sort(videoList, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    List<String> mList = new ArrayList<>();
                    for (File file : videoList) {
                        mList.add(file.getAbsolutePath());
                    }

                    // paths is the list given to the adapter and the list the delete callback
                    // edits, so positions reported by the adapter index into it.
                    final List<String> paths = new ArrayList<>();
                    paths.addAll(mList);
                    final VideoAdapter adapter = new VideoAdapter(this,paths);
                    RV_Mycreation.setAdapter(adapter);
                    adapter.setOnItemDeleteListener(new VideoAdapter.OnItemDeleteListener() {
                        @Override
                        public void onItemDelete(int position) {
                            String file = paths.get(position);
                            Uri uri = Uri.fromFile(new File(file));
                            // Converting through a file Uri and back yields the same path, so
                            // fdelete refers to the file listed at this position.
                            File fdelete = new File(uri.getPath());
                            if (fdelete.exists()) {
                                // The list and adapter change only after the file is really
                                // deleted; a failed delete leaves the item in place.
                                if (fdelete.delete()) {
                                    paths.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    RV_Mycreation.smoothScrollToPosition(position);

                                    // After a removal, the empty message appears only when no
                                    // paths remain.
                                    if (paths.size() > 0) {
                                        TV_NoVideo.setVisibility(View.GONE);
                                        RV_Mycreation.setVisibility(View.VISIBLE);
                                    } else {
                                        TV_NoVideo.setVisibility(View.VISIBLE);
                                        RV_Mycreation.setVisibility(View.GONE);
                                    }

                                }
                            }

                        }
                    });
                    // Reached only when at least one file was listed, so the grid is shown.
                    TV_NoVideo.setVisibility(View.GONE);
                    RV_Mycreation.setVisibility(View.VISIBLE);


                } else {
                    TV_NoVideo.setVisibility(View.VISIBLE);
                    RV_Mycreation.setVisibility(View.GONE);
                }
            } else {
                TV_NoVideo.setVisibility(View.VISIBLE);
                RV_Mycreation.setVisibility(View.GONE);
            }
        } else {
            TV_NoVideo.setVisibility(View.VISIBLE);
            RV_Mycreation.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.Img_Mycreaback)
    public void Clk_Img_Mycreaback() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back always opens ActHome, not whichever screen came before, and finish removes this one
        // from the stack.
        startActivity(new Intent(ActVideoCreation.this, ActHome.class));
        finish();
    }


}
