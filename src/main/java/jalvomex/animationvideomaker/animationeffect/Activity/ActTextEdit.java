/*
 * Lets the user type text, style it with a font, text colour, background colour, shadow and
 * opacity, then render it to a bitmap and place it as a centred sticker on the editor screen that
 * opened this one. setupViews builds three tap-driven lists: fonts from the assets "fonts" folder,
 * and text and background colours from resource arrays. Each tap changes Edt_usrTV directly. The
 * bottom tabs all go through highlightTab, which resets every option panel and tab colour before
 * it shows the chosen one. clk_CrdRedyTV captures LLT_SSText into the static snapshot. It picks
 * the receiving editor from the type of the "mIntentData" extra.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.StickerView.DrawableSticker;
import jalvomex.animationvideomaker.animationeffect.StickerView.StickerView;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.ItemTapTouchListener;
import jalvomex.animationvideomaker.animationeffect.adapters.BgColorAdapter;
import jalvomex.animationvideomaker.animationeffect.adapters.TextColorAdapter;
import jalvomex.animationvideomaker.animationeffect.adapters.FontAdapter;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

public class ActTextEdit extends AppCompatActivity {
    /**
     * Filled by loadColors from R.array.textcolorarray; index i is the item at adapter position i,
     * which the tap listener in setupTextColors relies on.
     */
    public static int textColors[];
    /**
     * Filled by loadColors from R.array.textcolorbgarray and indexed by background-list position
     * in setupBgColors.
     */
    public static int bgColors[];
    /**
     * Asset-relative paths of the form "fonts/<name>", in the same order as the font list rows, so
     * a tapped position selects its typeface file.
     */
    String fontPaths[];
    @BindView(R.id.Img_txtedtBack)
    AppCompatImageView Img_txtedtBack;
    @BindView(R.id.LLT_FontLst)
    LinearLayout LLT_FontLst;
    @BindView(R.id.LLT_TextClrLst)
    LinearLayout LLT_TextClrLst;
    @BindView(R.id.LLT_TextBgLst)
    LinearLayout LLT_TextBgLst;
    @BindView(R.id.LLT_TextOpacity)
    LinearLayout LLT_TextOpacity;
    @BindView(R.id.LLT_FontImg)
    AppCompatImageView LLT_FontImg;
    @BindView(R.id.LLT_FontTV)
    AppCompatTextView LLT_FontTV;
    @BindView(R.id.LLT_ColorImg)
    AppCompatImageView LLT_ColorImg;
    @BindView(R.id.LLT_ColorTV)
    AppCompatTextView LLT_ColorTV;
    @BindView(R.id.LLT_ShadowImg)
    AppCompatImageView LLT_ShadowImg;
    @BindView(R.id.LLT_ShadowTV)
    AppCompatTextView LLT_ShadowTV;
    @BindView(R.id.LLT_BGImg)
    AppCompatImageView LLT_BGImg;
    @BindView(R.id.LLT_BGTV)
    AppCompatTextView LLT_BGTV;
    @BindView(R.id.LLT_OpacityImg)
    AppCompatImageView LLT_OpacityImg;
    @BindView(R.id.LLT_OpacityTV)
    AppCompatTextView LLT_OpacityTV;
    @BindView(R.id.LLT_ShdowAds)
    LinearLayout LLT_ShdowAds;
    @BindView(R.id.LLT_SSText)
    LinearLayout LLT_SSText;
    @BindView(R.id.RV_TV_font)
    RecyclerView RV_TV_font;
    @BindView(R.id.RV_TV_Color)
    RecyclerView RV_TV_Color;
    @BindView(R.id.RV_TV_Bg)
    RecyclerView RV_TV_Bg;
    @BindView(R.id.Edt_usrTV)
    AppCompatEditText Edt_usrTV;
    @BindView(R.id.SB_TVOpacity)
    AppCompatSeekBar SB_TVOpacity;
    /**
     * Holds the last bitmap rendered by clk_CrdRedyTV; each successful tap on the ready button
     * replaces it.
     */
    public static Bitmap snapshot;
    /**
     * Starts false, meaning no shadow, and is flipped on every tap of the shadow tab.
     */
    boolean shadowEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_textedit);
        // Must run after setContentView and before setupViews, because setupViews uses the
        // @BindView fields that the generated ActTextEdit_ViewBinding assigns here.
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViews();


        // Inflated with no parent; the container and the ad view are both handed to showNativeAd.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.nativ_content_layout, null);
        FrameLayout frameLayout = findViewById(R.id.nativeAd);
        AppHelper.showNativeAd(this,frameLayout,adView);

    }

    private void setupViews() {
        // The text alpha is progress divided by the seek bar maximum, so with a maximum of 255
        // this starting value gives alpha 1.0, fully opaque.
        SB_TVOpacity.setProgress(255);
        SB_TVOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Float division keeps fractions, so progress 128 with a maximum of 255 gives an
                // alpha of about 0.50; integer division would give 0.
                Edt_usrTV.setAlpha(((float) progress / seekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Fonts are shown one per row, and both colour grids use five columns.
        RV_TV_font.setLayoutManager(new GridLayoutManager(this, 1));
        RV_TV_Color.setLayoutManager(new GridLayoutManager(this, 5));
        RV_TV_Bg.setLayoutManager(new GridLayoutManager(this, 5));
        // Must come before setupTextColors and setupBgColors, which skip attaching their adapters
        // while the colour arrays are still null.
        loadColors();
        // The font panel is the one visible when the screen opens.
        highlightTab(LLT_FontLst, LLT_FontImg, LLT_FontTV);
        loadFonts();
        setupTextColors();
        setupBgColors();
    }

    @OnClick(R.id.Img_txtedtBack)
    public void clk_Img_txtedtBack() {
        hideKeyboard();
        onBackPressed();
    }

    @OnClick(R.id.LLT_Font)
    public void clk_LLT_Font() {
        hideKeyboard();
        highlightTab(LLT_FontLst, LLT_FontImg, LLT_FontTV);
    }

    @OnClick(R.id.LLT_Color)
    public void clk_LLT_Color() {
        hideKeyboard();
        highlightTab(LLT_TextClrLst, LLT_ColorImg, LLT_ColorTV);
    }

    @OnClick(R.id.LLT_Shadow)
    public void clk_LLT_Shadow() {
        hideKeyboard();
        // Shadow and opacity both show the LLT_TextOpacity panel; the shadow tab hides
        // LLT_ShdowAds and the opacity tab shows it again.
        highlightTab(LLT_TextOpacity, LLT_ShadowImg, LLT_ShadowTV);
        LLT_ShdowAds.setVisibility(View.GONE);
        // Toggles the text shadow on and off
        if (shadowEnabled) {
            shadowEnabled = false;
            // A radius of 0 removes the shadow layer, so the colour passed here has no visible
            // effect.
            Edt_usrTV.setShadowLayer(0, 0, 0, Color.WHITE);
        } else {
            shadowEnabled = true;
            // Blur radius 3, offset one pixel left and one pixel down, in the clr_black colour
            // resource.
            Edt_usrTV.setShadowLayer(3.0f, -1.0f, 1.0f, getResources().getColor(R.color.clr_black));
        }

    }

    @OnClick(R.id.LLT_BG)
    public void clk_LLT_BG() {
        hideKeyboard();
        highlightTab(LLT_TextBgLst, LLT_BGImg, LLT_BGTV);
    }

    @OnClick(R.id.LLT_Opacity)
    public void LLT_Opacity() {
        hideKeyboard();
        highlightTab(LLT_TextOpacity, LLT_OpacityImg, LLT_OpacityTV);
        LLT_ShdowAds.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.CrdRedyTV)
    public void clk_CrdRedyTV() {
        hideKeyboard();

        // Uses the focused view's window token, or a new detached View when nothing has focus; the
        // null check on imm skips the call if the service is unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(ActTextEdit.this);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Empty text shows a toast and keeps the screen open; nothing is captured or sent.
        if (Edt_usrTV.getText().toString().length() == 0) {
            Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
        } else {
            // The cursor is hidden so it is not drawn into the captured bitmap.
            Edt_usrTV.setCursorVisible(false);
            // Captures the container, not just the edit text, so the background colour, shadow and
            // alpha set on Edt_usrTV appear as drawn.
            snapshot = captureView(LLT_SSText);
            BitmapDrawable drawable = new BitmapDrawable(
                    getResources(), snapshot);
            // Hands the rendered text as a sticker to the screen that opened this one
            int typeid = ((IntentData) getIntent().getSerializableExtra("mIntentData")).getType();
            // Type 0 goes to ActSingleImage, 1 to ActMultiImage, 2 to ActVideoEdit and 3 to
            // ActImageEditing. Any other value adds no sticker, but the screen still finishes.
            if (typeid == 0)
                ActSingleImage.stickerView.addSticker(new DrawableSticker(drawable), StickerView.CENTER);
            else if (typeid == 1)
                ActMultiImage.stickerView.addSticker(new DrawableSticker(drawable), StickerView.CENTER);
            else if (typeid == 2)
                ActVideoEdit.stickerView.addSticker(new DrawableSticker(drawable), StickerView.CENTER);
            else if (typeid == 3)
                ActImageEditing.stickerView.addSticker(new DrawableSticker(drawable), StickerView.CENTER);

            // Returns to the opening screen, whose static stickerView now holds the new sticker.
            finish();
        }


    }

    /**
     * Because all four panels and all five tab icon and label pairs are reset first, callers never
     * need to know which tab was active before. Exactly one panel ends visible and one tab ends in
     * the selected colour.
     */
    private void highlightTab(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        LLT_FontLst.setVisibility(View.GONE);
        LLT_TextClrLst.setVisibility(View.GONE);
        LLT_TextBgLst.setVisibility(View.GONE);
        LLT_TextOpacity.setVisibility(View.GONE);

        LLT_FontImg.setColorFilter(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_FontTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_ColorImg.setColorFilter(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_ColorTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_ShadowImg.setColorFilter(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_ShadowTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_BGImg.setColorFilter(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_BGTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_OpacityImg.setColorFilter(getResources().getColor(R.color.clr_menu_txtunicnsel));
        LLT_OpacityTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunicnsel));

        imageView.setColorFilter(getResources().getColor(R.color.clr_menu_txticnsel));
        textView.setTextColor(getResources().getColor(R.color.clr_menu_txticnsel));
        linearLayout.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {

        View view = this.getCurrentFocus();
        // Only acts when a view has focus; with no focused view the keyboard is left as it is.
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Draws v as it is currently laid out into a new ARGB_8888 bitmap of the same size. v must
     * already be measured, because Bitmap.createBitmap rejects a width or height of 0.
     */
    public Bitmap captureView(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(ActTextEdit.this);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Draws the whole view tree of v, including children, onto the bitmap-backed canvas.
        v.draw(c);
        return b;
    }

    private void loadFonts() {
        try {
            // AssetManager.list returns bare file names, so the prefix added below is needed for
            // Typeface.createFromAsset to resolve them.
            fontPaths = getAssets().list("fonts");
            if (fontPaths != null) {
                for (int i = 0; i < fontPaths.length; i++) {
                    fontPaths[i] = "fonts/" + fontPaths[i];
                }
                RV_TV_font.setAdapter(new FontAdapter(fontPaths, this));
                RV_TV_font.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
                    @Override
                    public void onItemTapped(View view, int position) {
                        // A new Typeface is loaded from assets on every tap, using the path at the
                        // tapped row's position.
                        Edt_usrTV.setTypeface(Typeface.createFromAsset(getAssets(), fontPaths[position]));
                    }
                }));
            }
        } catch (IOException e) {
            // If listing fails, the font list gets no adapter and stays empty; the rest of the
            // screen still works.
            e.printStackTrace();
        }
    }

    private void loadColors() {
        TypedArray typedArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarray);
        textColors = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            // Entries that are not colours come back as the default 0, which is fully transparent.
            textColors[i] = typedArray.getColor(i, 0);
        }
        // Each TypedArray is recycled once read, as the Resources API requires.
        typedArray.recycle();

        TypedArray bgTypedArray = getApplication().getResources().obtainTypedArray(R.array.textcolorbgarray);
        bgColors = new int[bgTypedArray.length()];
        for (int i = 0; i < bgTypedArray.length(); i++) {
            bgColors[i] = bgTypedArray.getColor(i, 0);
        }
        bgTypedArray.recycle();
    }

    private void setupBgColors() {
        if (bgColors != null) {
            RV_TV_Bg.setAdapter(new BgColorAdapter(bgColors, this));
            RV_TV_Bg.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
                @Override
                public void onItemTapped(View view, int position) {
                    // The colour is set on the edit text itself, so it is part of what captureView
                    // later draws.
                    Edt_usrTV.setBackgroundColor(bgColors[position]);
                }
            }));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupTextColors() {
        if (textColors != null) {
            RV_TV_Color.setAdapter(new TextColorAdapter(textColors, this));
            RV_TV_Color.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
                @Override
                public void onItemTapped(View view, int position) {
                    Edt_usrTV.setTextColor(textColors[position]);
                    // The hint also takes the colour, so the placeholder matches the chosen text
                    // colour while the field is empty.
                    Edt_usrTV.setHintTextColor(textColors[position]);
                }
            }));
        }
    }

}
