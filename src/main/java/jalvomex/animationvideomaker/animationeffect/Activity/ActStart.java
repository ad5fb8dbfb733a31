/*
 * Acts as the start menu after the splash. It shows a banner ad, opens the home and creations
 * screens, offers rating and sharing, and on Back shows a rate dialog that can close the whole
 * task. A static CountDownTimer is started whenever none exists and sets the static isAdDisplayed
 * flag when it finishes. onDestroy cancels and clears that timer, so the next creation of this
 * activity starts a fresh one. The creations screen requires storage read and write permissions.
 * onRequestPermissionsResult then either continues, shows a rationale dialog, or points the user
 * to the app settings.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

public class ActStart extends AppCompatActivity {

    @BindView(R.id.bannerAds)
    RelativeLayout bannerAds;

    /**
     * Both values are in milliseconds, and startDelay is the length onCreate passes to
     * startAdTimer.
     */
    public static long startDelay = 100;   //0.1 second
    public static long adTimeout = 10000;   // 10 seconds
    /**
     * Static so other screens can read it, it turns true when a timer built by startAdTimer
     * finishes.
     */
    public static boolean isAdDisplayed;
    /**
     * Shared by every instance, a non-null value means a timer already exists, so onCreate does
     * not start a second one.
     */
    public static CountDownTimer adTimer;

    Intent rateIntent;
    Dialog rateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_start);
        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppHelper.showBannerAd(this, bannerAds);

        // With startDelay 100 and a 1000 ms tick interval, the timer reaches onFinish after
        // roughly 100 ms and sets isAdDisplayed.
        if (adTimer == null) startAdTimer(startDelay).start();

    }

    @OnClick(R.id.Img_start)
    public void clkStrt() {
        AppHelper.openActivity(ActStart.this, ActHome.class, true, new IntentData(), false);

    }

    @OnClick(R.id.Img_myCreation)
    public void clkCreation() {
        // Both storage permissions must already be granted. Otherwise the request is made, and
        // navigation continues from onRequestPermissionsResult once the user answers.
        if (hasStoragePermissions()) {
            AppHelper.openActivity(ActStart.this, ActVideoCreation.class, true, new IntentData(), false);
        } else requestStoragePermissions();
    }

    @OnClick(R.id.Img_rate)
    public void clkRate() {
        rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jalvomex.animationvideomaker.animationeffect"));
        startActivity(rateIntent);
    }

    @OnClick(R.id.Img_share)
    public void clkShare() {
        // The link is built from the running package name, so the shared text follows whatever
        // package id is installed.
        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        String shareBody = "Download " + getString(R.string.app_name) + " App : " + storeUri;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick the sharing app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(sharingIntent, "Share ApplicationNature"));
    }

    /**
     * Replaces the static adTimer with a new, unstarted timer and returns it, so the caller must
     * call start. A previous timer is not cancelled here. onTick logs whole seconds left, so 2500
     * ms remaining logs 2.
     */
    public static CountDownTimer startAdTimer(long startDelay) {
        adTimer = new CountDownTimer(startDelay, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("Timer", "seconds remaining: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                isAdDisplayed = true;
                Log.e("Timer", "Done...isAdDisplay is true");
            }
        };
        return adTimer;
    }

    /**
     * Returns true only when both write and read external storage are granted, checked against the
     * application context.
     */
    private boolean hasStoragePermissions() {
        int writeStorage = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorage = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return ((writeStorage == PackageManager.PERMISSION_GRANTED) && (readStorage == PackageManager.PERMISSION_GRANTED));
    }

    @Override
    protected void onDestroy() {
        // A timer still running when this activity is destroyed is cancelled, so its onFinish
        // never runs, and clearing it lets the next onCreate start a new one.
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    /**
     * This request code ties the permission answer back to this activity's result handler.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 200;

    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(ActStart.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // check permission results
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE && grantResults.length > 0) {

            // whether each permission was granted
            boolean isWriteExternalPermissionApproved = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // Index 1 is read storage because requestStoragePermissions and the rationale dialog
            // both pass write first and read second.
            boolean isReadExternalPermissionApproved = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            // check if user has denied earlier
            boolean showWriteRationale = shouldShowRequestPermissionRationale(permissions[0]);
            // Right after a denial, a false rationale for both permissions is taken to mean the
            // system will no longer show the prompt.
            boolean showReadRationale = shouldShowRequestPermissionRationale(permissions[1]);

            if (isWriteExternalPermissionApproved && isReadExternalPermissionApproved) {
                AppHelper.log("Permission", "Permission Granted, Now you can access Read State Permission Data.");
                AppHelper.openActivity(ActStart.this, ActVideoCreation.class, true, new IntentData(), false);
            } else {

                // With no rationale left for either permission, the dialog's positive button opens
                // this app's details settings page, the only place the user can still grant
                // access.
                if (!showWriteRationale && !showReadRationale) {
                    showDeniedDialog("You need to allow access to the permissions. Without this permission you can't access your storage. Are you sure deny this permission?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });

                    AppHelper.log("Permission", "Permission Deny Dialog");
                } else {
                    AppHelper.log("Permission", "Permission Denied, You cannot access Read State Permission Data.");
                    // If either permission still allows a rationale, it explains and asks again.
                    // OK reuses the same request code, so the new answer comes back to this
                    // method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showRationaleDialog("You need to allow access to the permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * A null negative listener makes Cancel simply dismiss the dialog without further action.
     */
    private void showRationaleDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Deny Permission only dismisses the dialog, and Give Permission runs the listener that opens
     * settings.
     */
    private void showDeniedDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("Permission Denied")
                .setMessage(message)
                .setPositiveButton("Give Permission", okListener)
                .setNegativeButton("Deny Permission", null)
                .create()
                .show();
    }

    /**
     * Back never finishes this activity directly, and the buttons of the rate dialog decide
     * whether to leave.
     */
    @Override
    public void onBackPressed() {
        showRateDialog();
    }

    /**
     * Builds a full-width dialog from alertdilog_rate_us with a transparent window background.
     * Cancel closes it, Next closes it and finishes every activity in this task through
     * finishAffinity, and the rate button opens the store listing. Any exception during setup is
     * printed and swallowed.
     */
    public void showRateDialog() {

        try {
            rateDialog = new Dialog(this);
            rateDialog.setContentView(R.layout.alertdilog_rate_us);

            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Turning off cancel, together with the outside-touch setting below, blocks both Back
            // and taps outside, so the user must pick one of the three buttons.
            rateDialog.setCancelable(false);
            rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            rateDialog.setCanceledOnTouchOutside(false);

            rateDialog.show();

            AppCompatButton btnCancel = rateDialog.findViewById(R.id.btnCancel);
            AppCompatButton btnNext = rateDialog.findViewById(R.id.btnext);
            AppCompatButton btnrateapp = rateDialog.findViewById(R.id.btnrateapp);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rateDialog.dismiss();
                    finishAffinity();
                }
            });

            btnrateapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rateDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jalvomex.animationvideomaker.animationeffect"));
                    startActivity(intent);

                }
            });

            rateDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
