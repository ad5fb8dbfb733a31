/*
 * Runs the launch screen. On create it registers a receiver for a referral code, checks
 * connectivity, and asks the server's update endpoint how to continue. The response flag chooses
 * between two layouts: the plain splash layout, which goes on to register the device with the user
 * endpoint, or an update layout with an update button and possibly a skip button. A successful
 * registration stores the returned id in the static uniId, then after half a second opens ActStart
 * and finishes this activity. The referral code written by the receiver is read when the
 * registration request builds its parameters.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;

public class ActSplash extends AppCompatActivity {

    @BindView(R.id.RL_fstSplash)
    RelativeLayout RL_fstSplash;
    @BindView(R.id.RL_secSplash)
    RelativeLayout RL_secSplash;

    @BindView(R.id.TV_title)
    AppCompatTextView TV_title;
    @BindView(R.id.TV_Desc)
    AppCompatTextView TV_Desc;
    @BindView(R.id.TV_update)
    AppCompatTextView TV_update;
    @BindView(R.id.TV_skip)
    AppCompatTextView TV_skip;

    @BindView(R.id.Crd_Skip)
    CardView Crd_Skip;
    @BindView(R.id.Crd_Update)
    CardView Crd_Update;

    /**
     * Filled from the registration response and static, so later screens can read it without an
     * intent extra. It stays null until a registration succeeds in this process.
     */
    public static String uniId;

    /**
     * NA means no referral has arrived yet, and getParams leaves out the refer parameter while the
     * field holds this value.
     */
    private String referralCode = "NA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window flags are added before super.onCreate and setContentView, so the first layout
        // pass already draws edge to edge with a translucent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_splash);
        ButterKnife.bind(this);

        // The receiver is registered before any request starts, so a broadcast that arrives during
        // the network calls can still change referralCode. It is unregistered in onDestroy.
        registerReceiver(referralReceiver, new IntentFilter("referral"));

        // When offline, only a toast is shown and the screen stays as inflated, because nothing in
        // this class retries the check.
        if (AppHelper.isOnline(this)) fetchUpdate();
        else Toast.makeText(this, "Time Out", Toast.LENGTH_SHORT).show();

    }

    /**
     * Posts to base_url plus update.php and parses the raw body as JSON. Unlike registerUser, it
     * does not pass the body through AppHelper.decodeResponse first. A missing key or a malformed
     * body throws inside the listener and is only printed, which leaves the screen unchanged.
     */
    private void fetchUpdate() {

        StringRequest request = new StringRequest(Request.Method.POST,

                getString(R.string.base_url) + "update.php",

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            // When success is false, both layouts keep their initial visibility
                            // and no button listeners are installed.
                            if (jsonObject.getBoolean("success")) {
                                final String flag = jsonObject.getString("flag");
                                final String title = jsonObject.getString("title");
                                final String description = jsonObject.getString("description");
                                final String link = jsonObject.getString("link");
                                final String buttonName = jsonObject.getString("buttonName");
                                final String buttonSkip = jsonObject.getString("buttonSkip");
                                final int version = jsonObject.getInt("version");

                                // An empty string means keep the layout default, and only
                                // non-empty values replace the text or reveal the title and
                                // description.
                                if (!title.equals("")) {
                                    TV_title.setVisibility(View.VISIBLE);
                                    TV_title.setText(title);
                                }

                                if (!description.equals("")) {
                                    TV_Desc.setVisibility(View.VISIBLE);
                                    TV_Desc.setText(description);
                                }

                                if (!buttonName.equals("")) TV_update.setText(buttonName);

                                if (!buttonSkip.equals("")) TV_skip.setText(buttonSkip);

                                // NORMAL goes straight to registration, and MOVE shows the update
                                // layout without making the skip card visible. SKIP and FORCE
                                // depend on the version, and any other flag value changes no
                                // layout.
                                if (flag.equalsIgnoreCase("NORMAL")) {

                                    RL_secSplash.setVisibility(View.GONE);
                                    RL_fstSplash.setVisibility(View.VISIBLE);
                                    registerUser();

                                } else if (flag.equalsIgnoreCase("MOVE")) {

                                    RL_fstSplash.setVisibility(View.GONE);
                                    RL_secSplash.setVisibility(View.VISIBLE);

                                } else if (flag.equalsIgnoreCase("SKIP") || flag.equalsIgnoreCase("FORCE")) {

                                    // the update screen shows only when the server reports a version newer than 1
                                    if (1 < version) {

                                        // Only SKIP reveals the skip card, while FORCE leaves it
                                        // as inflated. For example, version 3 with FORCE shows the
                                        // update layout, while version 1 with either flag falls
                                        // through to registration.
                                        RL_fstSplash.setVisibility(View.GONE);
                                        RL_secSplash.setVisibility(View.VISIBLE);

                                        if (flag.equalsIgnoreCase("SKIP")) Crd_Skip.setVisibility(View.VISIBLE);

                                    } else {

                                        RL_secSplash.setVisibility(View.GONE);
                                        RL_fstSplash.setVisibility(View.VISIBLE);
                                        registerUser();

                                    }
                                }

                                // Both listeners are attached on every successful response
                                // whatever the flag, and they capture link from this response.
                                // ACTION_VIEW hands the parsed link to whichever app handles it,
                                // and a failure to start one is only printed.
                                Crd_Update.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // Skipping restores the splash layout and starts registration, the
                                // same path that NORMAL takes.
                                Crd_Skip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        RL_secSplash.setVisibility(View.GONE);
                                        RL_fstSplash.setVisibility(View.VISIBLE);
                                        registerUser();

                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error: ", "Error: " + error.getMessage());

                // Only timeout and no-connection errors are shown to the user, and every other
                // Volley error is just logged.
                if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    Toast.makeText(ActSplash.this, "Time Out", Toast.LENGTH_SHORT).show();

            }
        });

        // Sets a 20000 ms initial socket timeout, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Goes through the shared application request queue under the string_req tag, the same tag
        // that registerUser uses.
        Application.getInstance().addToRequestQueue(request, "string_req");
    }

    /**
     * Posts the encoded device id to base_url plus user.php, and adds the encoded referral code
     * when one has arrived. The response is decoded with AppHelper.decodeResponse before JSON
     * parsing. Navigation happens only when success is true, so any failure leaves the splash
     * screen showing.
     */
    private void registerUser() {

        StringRequest request = new StringRequest(Request.Method.POST,

                getString(R.string.base_url) + "user.php",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            String decode = AppHelper.decodeResponse(response);
                            JSONObject jsonObject = new JSONObject(decode);
                            if (jsonObject.getBoolean("success")) {

                                uniId = jsonObject.getString("uni_id");

                                // Waits 500 ms before opening ActStart. finish then removes the
                                // splash from the back stack, so Back from the next screen does
                                // not return here.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(ActSplash.this, ActStart.class));
                                        finish();
                                    }
                                }, 500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error: ", "Error: " + error.getMessage());

                if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    Toast.makeText(ActSplash.this, "Time Out", Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uni_id", AppHelper.encodeValue(AppHelper.getDeviceId(ActSplash.this)));

                if (!referralCode.equals("NA"))
                    params.put("refer", AppHelper.encodeValue(referralCode));
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Application.getInstance().addToRequestQueue(request, "string_req");
    }

    /**
     * Keeps the referral extra from each broadcast with the action referral, and the most recent
     * broadcast wins.
     */
    BroadcastReceiver referralReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            referralCode = extras.getString("referral");

        }
    };

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // referralReceiver is assigned in its declaration and never replaced, so the receiver
        // registered in onCreate is released here.
        if (referralReceiver != null) unregisterReceiver(referralReceiver);
    }

}
