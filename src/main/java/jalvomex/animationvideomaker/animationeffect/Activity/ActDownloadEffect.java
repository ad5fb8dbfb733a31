/*
 * Lists effect packs from the server that have no folder yet in the local effect directory, and
 * lets the user unlock one by watching a rewarded ad. Tapping an item stores its id and zip URL in
 * static fields and opens a premium dialog, whose watch button starts the ad flow. A granted
 * reward, or the interstitial fallback, then launches DownloadEffectTask. The task streams the zip
 * into the effect directory, checks that every entry resolves inside it, and unzips it;
 * sendDownloadRecord then reports the download, deletes the zip and closes the screen. The
 * download dialog is shared state: the task creates it and whichever step ends the flow dismisses
 * it.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.adapters.EffectAdapter;
import jalvomex.animationvideomaker.animationeffect.model.EffectItem;

public class ActDownloadEffect extends AppCompatActivity {
    /**
     * Becomes true once any listed effect lacks a local folder. It is static, so onCreate resets
     * it, otherwise a value from an earlier instance would carry over.
     */
    private static Boolean hasUndownloadedEffects = false;
    EffectAdapter effectAdapter;
    /**
     * Zip from the latest download, set in extractEffect and deleted on failure or by either
     * sendDownloadRecord callback.
     */
    File downloadedFile;
    ArrayList<EffectItem> effectItems = new ArrayList<>();
    /**
     * Selection from the last tapped item; the ad callbacks, the download task and
     * sendDownloadRecord read these later, after the click handler has returned.
     */
    private static String effectId, zipUrl;

    @BindView(R.id.RV_moreffect)
    RecyclerView RV_moreffect;
    @BindView(R.id.TV_NoEffect)
    AppCompatTextView TV_NoEffect;
    @BindView(R.id.Progress_Effect)
    ProgressBar Progress_Effect;
    private RewardedVideoAd rewardedAd;
    Dialog downloadDialog, premiumDialog;
    /**
     * With a 4000 ms budget and a 500 ms poll, the wait loop in showRewardAd checks the ad up to 8
     * times (remaining 3500, 3000 … 0) before falling back, about four seconds in all.
     */
    public long adTimeoutMillis = 4000L, adPollIntervalMillis = 500L, adTimeRemaining = adTimeoutMillis;
    public Handler handler = new Handler();
    public Runnable adWaitRunnable;
    /**
     * Set by onRewarded and consumed when the ad closes, so the download starts only after the ad
     * is gone and only if the reward was earned.
     */
    public boolean rewardGranted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_download_effect);
        ButterKnife.bind(this);
        // Clears the static flag before the list is rebuilt for this instance.
        hasUndownloadedEffects = false;
        // Three-column grid of effect thumbnails.
        RV_moreffect.setLayoutManager(new GridLayoutManager(ActDownloadEffect.this, 3));
        // Stays visible until the list response or error is handled.
        Progress_Effect.setVisibility(View.VISIBLE);
        AppHelper.showBannerAd(this, findViewById(R.id.bannerAds));
        // Starts loading the rewarded ad while the list request is still in flight, so it may be
        // ready by the time the user taps an item.
        initRewardAd();
        loadEffectList();
    }

    @OnClick(R.id.Img_DownloadBack)
    public void Clk_Img_DownloadBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * POSTs uni_id to eff.php. The response is decoded by AppHelper.decodeResponse, then read as
     * JSON with a "success" flag and an "eff" array. Each entry whose folder_name has no folder
     * under effectDirectory becomes an EffectItem. For example, three entries with two already
     * downloaded leave one item and the grid is shown.
     */
    private void loadEffectList() {
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.base_url) + "eff.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String decodedResponse = AppHelper.decodeResponse(response);
                    JSONObject jsonObject = new JSONObject(decodedResponse);
                    if (jsonObject.getBoolean("success")) {
                        // Clears the list first so a repeated response does not add items twice.
                        effectItems.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("eff");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                File effectFolder = new File(AppDirs.effectDirectory, object.getString("folder_name"));
                                if (!effectFolder.exists()) {
                                    EffectItem effectItem = new EffectItem();
                                    effectItem.setId(object.getString("id"));
                                    effectItem.setName(object.getString("name"));
                                    effectItem.setThumb(object.getString("thumb"));
                                    effectItem.setZip(object.getString("zip"));
                                    effectItem.setFolderName(object.getString("folder_name"));
                                    effectItems.add(effectItem);
                                    RV_moreffect.setVisibility(View.VISIBLE);
                                    TV_NoEffect.setVisibility(View.GONE);
                                    hasUndownloadedEffects = true;
                                } else {
                                    // For an entry already on disk, the visibility follows whether
                                    // an earlier entry was missing; a later missing entry turns
                                    // the grid back on.
                                    if (!hasUndownloadedEffects) {
                                        TV_NoEffect.setVisibility(View.VISIBLE);
                                        RV_moreffect.setVisibility(View.GONE);
                                    } else {
                                        RV_moreffect.setVisibility(View.VISIBLE);
                                        TV_NoEffect.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // The adapter is built once, after the loop, from the filtered list.
                            // If every entry exists locally, the list is empty and the empty-state
                            // text stays shown.
                            effectAdapter = new EffectAdapter(effectItems, ActDownloadEffect.this);
                            RV_moreffect.setAdapter(effectAdapter);

                            effectAdapter.setEffectClickListener(new EffectAdapter.EffectClickListener() {
                                @Override
                                public void onEffectClick(int pos) {
                                    // Kept in static fields because the download starts later,
                                    // from an ad callback.
                                    effectId = effectItems.get(pos).getId();
                                    zipUrl = effectItems.get(pos).getZip();

                                    // Only the watch button is wired here; the dialog helper owns
                                    // the rest of the dialog.
                                    premiumDialog = AppDirs.createPremiumDialog(ActDownloadEffect.this);
                                    AppCompatButton BTN_PrimiumWatch = premiumDialog.findViewById(R.id.BTN_PrimiumWatch);
                                    BTN_PrimiumWatch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppDirs.dismissDialog(premiumDialog);
                                            showRewardAd();
                                        }
                                    });
                                }
                            });
                        } else {
                            RV_moreffect.setVisibility(View.GONE);
                            TV_NoEffect.setVisibility(View.VISIBLE);
                        }
                        Progress_Effect.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RV_moreffect.setVisibility(View.GONE);
                    TV_NoEffect.setVisibility(View.VISIBLE);
                    Progress_Effect.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                RV_moreffect.setVisibility(View.GONE);
                TV_NoEffect.setVisibility(View.VISIBLE);
                Progress_Effect.setVisibility(View.GONE);
                // Only timeouts and missing connections get a toast; other errors are only logged.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ActDownloadEffect.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id comes from ActSplash and is encoded with AppHelper.encodeValue before
                // sending.
                params.put("uni_id", AppHelper.encodeValue(ActSplash.uniId));
                return params;
            }
        };
        // 20-second timeout per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue under the "string_req" tag.
        Application.getInstance().addToRequestQueue(request, "string_req");
    }

    /**
     * Gets the rewarded ad instance, starts loading it and registers the listener. The listener
     * links the ad flow to the download through rewardGranted and the close callback.
     */
    private void initRewardAd() {
        AppHelper.logDebug("RewardVideoAds", "sendRewardRequest() Call.....");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        AppHelper.logDebug("RewardVideoAds", "loadAdmobRewardedVideoAd() Call.....");
        rewardedAd.loadAd(getString(R.string.RewardAd), new AdRequest.Builder().addTestDevice(getString(R.string.testid)).build());

        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoAdLoaded()");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoAdOpened() ELSE");
            }

            @Override
            public void onRewardedVideoStarted() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoStarted()");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoAdClosed()");
                AppHelper.logDebug("RewardVideoAds", "loadAdmobRewardedVideoAd() Call.....");
                // Reloads right after a close so the next showRewardAd call can find a loaded ad.
                rewardedAd.loadAd(getString(R.string.RewardAd), new AdRequest.Builder().addTestDevice(getString(R.string.testid)).build());
                // Downloads only if onRewarded fired before the close. The flag is reset so a
                // later close without a reward starts nothing.
                if (rewardGranted) {
                    rewardGranted = false;
                    new DownloadEffectTask().execute(zipUrl);
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                AppHelper.logDebug("RewardVideoAds", "onRewarded()");
                rewardGranted = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoAdLeftApplication()");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    AppHelper.logDebug("RewardVideoAds", "REWARD_ERROR_CODE_NO_FILL");
                } else if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    AppHelper.logDebug("RewardVideoAds", "REWARD_ERROR_CODE_INTERNAL_ERROR");
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    AppHelper.logDebug("RewardVideoAds", "REWARD_ERROR_CODE_INVALID_REQUEST");
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    AppHelper.logDebug("RewardVideoAds", "REWARD_ERROR_CODE_NETWORK_ERROR");
                } else {
                    AppHelper.logDebug("RewardVideoAds", "onAdFailedToLoad:" + errorCode);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoCompleted()");
            }
        });
    }

    /**
     * Shows the rewarded ad at once if it is loaded. Otherwise it opens a modal progress dialog
     * and polls every adPollIntervalMillis until the ad loads or adTimeRemaining runs out; on
     * timeout it falls back to showInterstitialAd.
     */
    public void showRewardAd() {
        AppHelper.logDebug("RewardVideoAds", "ShowAdmobRewardAds() Call.....");
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(ActDownloadEffect.this);
            progressDialog.setMessage("Loading Ads...");
            progressDialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so the user cannot leave the dialog while the poll is still
            // scheduled.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Poll until the reward ad is loaded; fall back to the interstitial after the timeout
            adWaitRunnable = new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd.isLoaded()) {
                        progressDialog.dismiss();
                        rewardedAd.show();
                        // Restores the full budget so the next wait starts again from 4000 ms.
                        adTimeRemaining = adTimeoutMillis;
                    } else {
                        // For example, at 500 ms remaining this gives 0, the check below fails,
                        // and the interstitial path runs instead of another poll.
                        adTimeRemaining -= adPollIntervalMillis;
                        if (adTimeRemaining > 0) {
                            handler.postDelayed(adWaitRunnable, adPollIntervalMillis);
                        } else {
                            progressDialog.dismiss();
                            showInterstitialAd();
                            adTimeRemaining = adTimeoutMillis;
                        }
                    }
                }
            };
            handler.postDelayed(adWaitRunnable, adPollIntervalMillis);

        }
    }

    /**
     * Uses the interstitial shared through AppHelper; if it is null, it returns and nothing is
     * downloaded.
     */
    public void showInterstitialAd() {
        if (AppHelper.interstitialAd == null) {
            Log.w("INTER", "inter null ");
            return;
        }

        // If the interstitial is not ready, a new one is requested and the download starts at
        // once. If it is ready, it is shown and the download waits for onAdClosed.
        if (!AppHelper.interstitialAd.isLoaded()) {
            AppHelper.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testid)).build());
            new DownloadEffectTask().execute(zipUrl);
        } else {
            AppHelper.interstitialAd.show();
            AppHelper.logInfo("INTER", "Show Admob Inters ");
        }

        // The listener is replaced on each call; its close callback reloads the ad and starts the
        // download.
        AppHelper.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                if (error == AdRequest.ERROR_CODE_NO_FILL) {
                    AppHelper.logInfo("INTER", "ADMOB_INTER_ERROR_CODE_NO_FILL");
                } else if (error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    AppHelper.logInfo("INTER", "ADMOB_INTER_ERROR_CODE_INTERNAL_ERROR");
                } else if (error == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    AppHelper.logInfo("INTER", "ADMOB_ERROR_CODE_INVALID_REQUEST");
                } else if (error == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    AppHelper.logInfo("INTER", "ADMOB_INTER_ERROR_CODE_NETWORK_ERROR");
                } else {
                    AppHelper.logInfo("INTER", "ADMOB_onAdFailedToLoad:" + error);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppHelper.logDebug("INTER", "=========>ADMOB onAdClosed and Send Request");
                // Reloads the interstitial with a fixed test device id before starting the
                // download.
                AppHelper.interstitialAd.loadAd((new AdRequest.Builder()).addTestDevice("6E891474321CDC35A8DA2EEA6C76E539").build());
                new DownloadEffectTask().execute(zipUrl);
            }
        });
    }

    /**
     * POSTs uni_id and effect_id to effDownload.php after a successful unzip. On success it
     * deletes the zip, sets Application.refreshEffects, dismisses the download dialog and finishes
     * the activity. On error it deletes the zip and dismisses the dialog but stays on this screen.
     */
    private void sendDownloadRecord() {
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.base_url) + "effDownload.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                    // Raises the shared flag that effects were added.
                    Application.refreshEffects = true;
                    AppDirs.dismissDialog(downloadDialog);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error: ", "Error: " + error.getMessage());
                downloadedFile.delete();
                AppDirs.dismissDialog(downloadDialog);
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ActDownloadEffect.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uni_id", AppHelper.encodeValue(ActSplash.uniId));
                params.put("effect_id", AppHelper.encodeValue(effectId));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Application.getInstance().addToRequestQueue(request, "string_req");
    }

    /**
     * AsyncTask that takes the zip URL. onPreExecute opens the dialog on the UI thread.
     * doInBackground returns the saved path, or the literal "Something went wrong" on any
     * exception. onPostExecute hands that string to extractEffect.
     */
    private class DownloadEffectTask extends AsyncTask<String, String, String> {
        private String saveDirectory;
        private String fileName;
        TextView progressText, messageText;

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so sendDownloadRecord and the failure path can dismiss
            // it.
            downloadDialog = AppDirs.createProgressDialog(ActDownloadEffect.this);
            progressText = downloadDialog.findViewById(R.id.TV_diloagValue);
            messageText = downloadDialog.findViewById(R.id.TV_DialogMsg);
            progressText.setVisibility(View.VISIBLE);
            messageText.setText("Downloading...");
        }

        @Override
        protected String doInBackground(String... urlPlusFilename) {
            try {
                URL url = new URL(urlPlusFilename[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // A value of -1 means the length is unknown; the progress update below is then
                // skipped.
                int lengthOfFile = connection.getContentLength();

                // Input Stream
                InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                // The file name is whatever follows the last '/', e.g. ".../packs/fire.zip" gives
                // "fire.zip".
                fileName = urlPlusFilename[0].substring(urlPlusFilename[0].lastIndexOf('/') + 1, urlPlusFilename[0].length());
                // Ends with a separator so the file name can be appended directly.
                saveDirectory = AppDirs.effectDirectory.getAbsolutePath() + File.separator;

                File folder = new File(saveDirectory);

                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // Output Stream
                OutputStream outputStream = new FileOutputStream(saveDirectory + fileName);

                byte[] buffer = new byte[1024];
                long total = 0;
                int count = 0;

                // read returns -1 at end of stream, which ends the loop; a count of 0 writes
                // nothing.
                while (0 <= (count = inputStream.read(buffer))) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow an int. For example, 512000
                    // of 1024000 bytes gives "50".
                    if (lengthOfFile > 0) publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    outputStream.write(buffer, 0, count);
                }

                // Flush And Close
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return saveDirectory + fileName;

            } catch (Exception e) {
                e.printStackTrace();
                return "Something went wrong";
            }
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(String... progress) {
            // doInBackground only publishes whole numbers, so parseInt accepts them.
            progressText.setText(Integer.parseInt(progress[0]) + " %");
        }

        @Override
        protected void onPostExecute(String filePath) {
            extractEffect(filePath);
        }

        /**
         * Unzips into the zip's own parent folder, the effect directory, only when the file exists
         * and every entry stays inside that folder. It then reports the download; on failure it
         * cleans up and returns first.
         */
        protected void extractEffect(String filePath) {
            downloadedFile = new File(filePath);
            File extractDir = downloadedFile.getParentFile();
            // For the "Something went wrong" string, the File has no parent, so this goes to the
            // failure branch.
            if (downloadedFile.exists() && extractDir != null && entriesStayInside(downloadedFile, extractDir)) {
                new ir.mahdi.mzip.zip.ZipArchive();
                ir.mahdi.mzip.zip.ZipArchive.unzip(filePath, Objects.requireNonNull(downloadedFile.getParentFile()).getPath(), "");
            } else {
                // Failure path: toast, remove the partial zip, close the dialog, and skip
                // sendDownloadRecord.
                Toast.makeText(ActDownloadEffect.this, "Download Failed. Try Again", Toast.LENGTH_LONG).show();
                downloadedFile.delete();
                AppDirs.dismissDialog(downloadDialog);
                return;
            }
            sendDownloadRecord();
        }

        /**
         * Resolves each entry name against destDir to a canonical path and requires it to stay
         * under destDir. For example, entry "../x" in /a/effects resolves to /a/x, and "/a/x/"
         * does not start with "/a/effects/", so it returns false.
         */
        private boolean entriesStayInside(File zip, File destDir) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(zip);
                // The trailing separator makes a sibling such as /a/effects2 fail the prefix test.
                String base = destDir.getCanonicalPath() + File.separator;
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                    // Adding the separator to target also accepts an entry that resolves to
                    // destDir itself.
                    if (!(target + File.separator).startsWith(base)) {
                        return false;
                    }
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Closes the zip on every path, including the early return from the loop.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
