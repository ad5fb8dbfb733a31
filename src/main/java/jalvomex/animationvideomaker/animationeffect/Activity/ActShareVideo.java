/*
 * Plays a finished video in a loop, with buttons that send it to a named app or to any video
 * handler, and a back action whose destination depends on where the screen was opened from.
 * onCreate binds the views, builds the player through initPlayer and shows a native ad. onPause
 * releases the player and nulls it, and onResume rebuilds it only when that field is null, so a
 * player exists only while the screen is in the foreground. videoPath and openedFromHome are
 * re-read from the IntentData extra on every initPlayer call; the share and back handlers then use
 * them.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

public class ActShareVideo extends AppCompatActivity {
    @BindView(R.id.ShrExoPlay)
    SimpleExoPlayerView ShrExoPlay;
    DataSpec dataSpec;
    /**
     * Chooses where back goes; it stays false until initPlayer reads the extra.
     */
    private boolean openedFromHome;
    /**
     * Null after onPause; onResume treats null as the signal to build a new player.
     */
    private SimpleExoPlayer player;
    private String videoPath;

    @OnClick(R.id.Img_shareBack)
    public void Clk_Img_shareBack() {
        onBackPressed();
    }

    /**
     * Each targeted share passes two things: a display name, used in the not-installed toast, and
     * the package that restricts the intent to that app.
     */
    @OnClick(R.id.ImgShr_WS)
    public void Clk_ImgShr_WS() {
        shareVideo("WhatsApp", "com.whatsapp", videoPath);
    }

    @OnClick(R.id.ImgShr_fb)
    public void Clk_ImgShr_fb() {
        shareVideo("Facebook", "com.facebook.katana", videoPath);
    }

    @OnClick(R.id.ImgShr_insta)
    public void Clk_ImgShr_insta() {
        shareVideo("Instagram", "com.instagram.android", videoPath);
    }

    @OnClick(R.id.ImgShr_more)
    public void Clk_ImgShr_more() {
        String shareText = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Uri videoUri = Uri.fromFile(new File(this.videoPath));
        // Relaxes the VM policy so a file:// Uri can be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/*");
        // Lets the receiver read the stream Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra("android.intent.extra.TEXT", shareText);
        shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        shareIntent.putExtra("android.intent.extra.STREAM", videoUri);
        startActivity(shareIntent);
    }

    /**
     * The mIntentData extra must be an IntentData. Both reads happen before the try, so a missing
     * extra is not caught by it.
     */
    private void initPlayer() {
        videoPath = ((IntentData) getIntent().getSerializableExtra("mIntentData")).getVideoPath();
        openedFromHome = ((IntentData) getIntent().getSerializableExtra("mIntentData")).isFromHome();
        // Exceptions from player setup are printed and swallowed. If one occurs after
        // newSimpleInstance, player stays non-null, so onResume will not rebuild it.
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            // The path string is parsed into a Uri, and FileDataSource reads the file at that
            // Uri's path.
            dataSpec = new DataSpec(Uri.parse(videoPath));
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                // Opens the file here, before the media source asks for a data source; a failure
                // to open is only printed.
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            // The factory hands back the same already-opened FileDataSource on every call rather
            // than creating a new one.
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            // Passes a null handler and a null listener, so no load events are reported. The Uri
            // is taken from the opened source.
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(fileDataSource.getUri(), factory, new DefaultExtractorsFactory(), null, null);
            // A LoopingMediaSource built without a count repeats the source indefinitely.
            LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
            player.prepare(loopingSource);
            player.setPlayWhenReady(true);
            ShrExoPlay.setPlayer(player);
            ShrExoPlay.setVisibility(View.VISIBLE);
            player.setRepeatMode(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareVideo(String appName, String packageName, String videoPath) {
        File videoFileToShare = new File(videoPath);
        if (!videoFileToShare.exists()) {
            Toast.makeText(this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
        } else if (isAppInstalled(packageName, getPackageManager())) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            String description = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri uriToVideo = Uri.fromFile(videoFileToShare);
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("video/*");
            // Setting the package limits intent resolution to activities of that app.
            if (packageName != null) {
                shareIntent.setPackage(packageName);
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra("android.intent.extra.STREAM", uriToVideo);
            shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            shareIntent.putExtra("android.intent.extra.TEXT", description);
            startActivity(shareIntent);
        } else {
            Toast.makeText(this, appName + " is not Installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts any package that PackageManager can resolve as installed. Flags 0 request no extra
     * info, and only NameNotFoundException is caught.
     */
    public static boolean isAppInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Replaces the default back behaviour. It starts either the home screen or the creation list
     * as a new activity and finishes this one, rather than returning to whatever started it.
     */
    @Override
    public void onBackPressed() {
        if (openedFromHome) {
            startActivity(new Intent(ActShareVideo.this, ActHome.class));
            finish();
            return;
        }
        startActivity(new Intent(ActShareVideo.this, ActVideoCreation.class));
        finish();
    }

    /**
     * Releasing on pause frees the player's resources, and nulling the field lets onResume's check
     * build a fresh player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises crash reporting before the layout is set.
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_share_video);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because initPlayer attaches the player to ShrExoPlay.
        initPlayer();
        AppHelper.showNativeAd(this, findViewById(R.id.nativeAd), (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.nativ_content_layout, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the player already exists, so this runs only after
        // onPause has released it or after setup failed before the player was created.
        if (player == null) {
            initPlayer();
        }
    }
}
