/*
 * Lays the settings out as a full-width sheet at the bottom of the screen and wires its controls
 * to the page loader, BrightnessUtils and ReadSettingManager. onCreate runs setWindow, initViews
 * and initEvents in that order. initViews copies the stored settings into the widgets before any
 * listener exists, so restoring them neither stores nor applies anything. After that, each
 * listener applies its change. Brightness, text size and page background go through small helpers
 * that keep the widgets, the field textSize and the stored values in step.
 */
package com.norsarex.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.local.ReadSettingManager;
import com.norsarex.reader.ui.adapter.ReadBgAdapter;
import com.norsarex.reader.utils.BrightnessUtils;
import com.norsarex.reader.widget.page.PageLoader;
import com.norsarex.reader.widget.page.PageMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the reader's settings: brightness, font size, page animation, page background,
 * and under "more" full screen and the Chinese script. Every change is stored in ReadSettingManager
 * (the page loader stores those it applies) and applied at once.
 */
public class ReadSettingDialog extends Dialog {
    /**
     * Lowest size the minus button reaches; at 10 a further tap does nothing.
     */
    private static final int MIN_TEXT_SIZE = 10;

    public Activity activity;
    public PageLoader pageLoader;
    public ReadSettingManager settingManager;

    public ImageView brightnessMinus;
    public ImageView brightnessPlus;
    public SeekBar brightnessBar;
    public CheckBox brightnessAuto;
    public TextView fontMinus;
    public TextView fontText;
    public TextView fontPlus;
    public CheckBox fontDefault;
    public RadioGroup pageModeGroup;
    public RecyclerView bgList;
    public View moreMenu;
    public View moreContainer;
    public View fullScreenRow;
    public SwitchCompat fullScreenSwitch;
    public Spinner convertTypeSpinner;

    public ReadBgAdapter bgAdapter;
    /**
     * The dialog's own copy of the current text size. It starts from the stored value in initViews
     * and changes only through applyTextSize, and the plus and minus buttons count from it.
     */
    public int textSize;

    public ReadSettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
        this.pageLoader = pageLoader;
        this.settingManager = ReadSettingManager.getInstance();
    }

    /**
     * The order matters: the views exist only after setContentView, and initEvents needs the
     * adapter and widgets that initViews creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        setWindow();
        initViews();
        initEvents();
    }

    public final void setWindow() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public final void initViews() {
        brightnessMinus = findViewById(R.id.read_setting_iv_brightness_minus);
        brightnessPlus = findViewById(R.id.read_setting_iv_brightness_plus);
        brightnessBar = findViewById(R.id.read_setting_sb_brightness);
        brightnessAuto = findViewById(R.id.read_setting_cb_brightness_auto);
        fontMinus = findViewById(R.id.read_setting_tv_font_minus);
        fontText = findViewById(R.id.read_setting_tv_font);
        fontPlus = findViewById(R.id.read_setting_tv_font_plus);
        fontDefault = findViewById(R.id.read_setting_cb_font_default);
        pageModeGroup = findViewById(R.id.read_setting_rg_page_mode);
        bgList = findViewById(R.id.read_setting_rv_bg);
        moreMenu = findViewById(R.id.read_setting_ll_menu);
        moreContainer = findViewById(R.id.settings_dialog_container);
        fullScreenRow = findViewById(R.id.more_setting_rl_full_screen);
        fullScreenSwitch = findViewById(R.id.more_setting_sc_full_screen);
        convertTypeSpinner = findViewById(R.id.more_setting_sc_convert_type);

        brightnessBar.setProgress(settingManager.getBrightness());
        brightnessAuto.setChecked(settingManager.isBrightnessAuto());

        textSize = settingManager.getTextSize();
        fontText.setText(String.valueOf(textSize));
        fontDefault.setChecked(settingManager.isDefaultTextSize());

        // The radio button is chosen from the stored mode; pageModeButton maps each mode to its
        // button and is the reverse of pageMode.
        pageModeGroup.check(pageModeButton(settingManager.getPageMode()));

        // There is one swatch per row of PageLoader.PAGE_STYLES, coloured with that row's first
        // entry, so a swatch's position is the page style index passed to setPageStyle and
        // restored through getPageStyle.
        List<Drawable> bgs = new ArrayList<>();
        for (int[] style : PageLoader.PAGE_STYLES) {
            bgs.add(new ColorDrawable(ContextCompat.getColor(activity, style[0])));
        }
        bgAdapter = new ReadBgAdapter();
        bgList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        bgList.setAdapter(bgAdapter);
        bgAdapter.setItems(bgs);
        bgAdapter.setChecked(settingManager.getPageStyle());

        fullScreenSwitch.setChecked(settingManager.isFullScreen());
        convertTypeSpinner.setSelection(settingManager.getConvertType());
    }

    public final void initEvents() {
        // 亮度
        brightnessMinus.setOnClickListener(v -> setBrightness(brightnessBar.getProgress() - 1));
        brightnessPlus.setOnClickListener(v -> setBrightness(brightnessBar.getProgress() + 1));
        // Only the release of the thumb applies and stores the value; progress changes while
        // dragging are ignored.
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setBrightness(seekBar.getProgress());
            }
        });
        // Checking hands the window back to the system brightness, and unchecking reapplies the
        // bar's value to the window. Either way, only the flag is stored here.
        brightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                BrightnessUtils.setDefaultBrightness(activity);
            } else {
                BrightnessUtils.setBrightness(activity, brightnessBar.getProgress());
            }
            settingManager.setBrightnessAuto(isChecked);
        });

        // 字体
        fontMinus.setOnClickListener(v -> {
            if (textSize <= MIN_TEXT_SIZE) return;
            setTextSizeByHand(textSize - 1);
        });
        fontPlus.setOnClickListener(v -> setTextSizeByHand(textSize + 1));
        // Checking applies DEFAULT_TEXT_SIZE at once; unchecking changes no size and only clears
        // the stored flag.
        fontDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                applyTextSize(ReadSettingManager.DEFAULT_TEXT_SIZE);
            }
            settingManager.setDefaultTextSize(isChecked);
        });

        // 翻页模式
        pageModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            pageLoader.setPageMode(pageMode(checkedId));
        });

        // 背景
        bgAdapter.setOnItemClickListener((view, position) -> {
            bgAdapter.setChecked(position);
            pageLoader.setPageStyle(position);
        });

        // 更多设置
        moreMenu.setOnClickListener(v -> moreContainer.setVisibility(
                moreContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // The whole row acts as the switch: a tap flips the switch's current state and stores the
        // new one.
        fullScreenRow.setOnClickListener(v -> {
            boolean fullScreen = !fullScreenSwitch.isChecked();
            fullScreenSwitch.setChecked(fullScreen);
            // Stored only: the reader applies it when this dialog closes, as it does for the
            // more-settings request 1001.
            settingManager.setFullScreen(fullScreen);
        });
        convertTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Returns for the position already stored, so the selection made in initViews,
                // which the spinner may report later, triggers no refresh. Any other choice is
                // stored before refresh so the loader redraws in the new script.
                if (position == settingManager.getConvertType()) return;
                settingManager.setConvertType(position);
                pageLoader.refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * A manual brightness, 0–255: leaves the system brightness and stores the value.
     */
    private void setBrightness(int brightness) {
        // Clamps to 0–255: at 0 a minus tap gives -1, which becomes 0, and at 255 a plus tap stays
        // 255.
        brightness = Math.max(0, Math.min(255, brightness));
        brightnessBar.setProgress(brightness);
        // The bar is set before the auto box is cleared. If the box was checked, its listener
        // reapplies the bar's progress, which is by then the new value; if the box was already
        // clear, no listener fires.
        brightnessAuto.setChecked(false);
        BrightnessUtils.setBrightness(activity, brightness);
        settingManager.setBrightness(brightness);
    }

    /**
     * A size set by hand leaves the default size.
     */
    private void setTextSizeByHand(int size) {
        // Clearing the default box first runs its listener only if the box was checked, and then
        // only to store false, so the size applied next is not replaced by the default.
        fontDefault.setChecked(false);
        applyTextSize(size);
    }

    /**
     * Shows the size and hands it to the page loader; storing it is left to the loader.
     */
    private void applyTextSize(int size) {
        textSize = size;
        fontText.setText(String.valueOf(size));
        pageLoader.setTextSize(size);
    }

    /**
     * Any mode other than the four listed, SIMULATION among them, selects the simulation button.
     */
    private static int pageModeButton(PageMode mode) {
        switch (mode) {
            case COVER:
                return R.id.read_setting_rb_cover;
            case SLIDE:
                return R.id.read_setting_rb_slide;
            case NONE:
                return R.id.read_setting_rb_none;
            case SCROLL:
                return R.id.read_setting_rb_scroll;
            default:
                return R.id.read_setting_rb_simulation;
        }
    }

    /**
     * Any id other than the four listed gives SIMULATION.
     */
    private static PageMode pageMode(int buttonId) {
        if (buttonId == R.id.read_setting_rb_cover) return PageMode.COVER;
        if (buttonId == R.id.read_setting_rb_slide) return PageMode.SLIDE;
        if (buttonId == R.id.read_setting_rb_none) return PageMode.NONE;
        if (buttonId == R.id.read_setting_rb_scroll) return PageMode.SCROLL;
        return PageMode.SIMULATION;
    }
}
