/*
 * Settings screen that wires six tappable views to actions: going back, sending feedback mail,
 * sharing the app, a rating dialog, a language picker and an about screen. Before the layout is
 * set, it switches to full screen with no title and reapplies any language code saved in
 * SharedPreferencesManager. The language popup writes the chosen code back under the same key. It
 * then relaunches MainActivity in a fresh task so every screen is rebuilt in the new locale.
 */
package com.veldalio.photocollage.base.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.home.MainActivity;
import com.veldalio.photocollage.base.information.InforActivity;
import com.veldalio.photocollage.other.BaseActivity;
import com.veldalio.photocollage.other.util.AppConstant;
import com.veldalio.photocollage.other.util.CommonUtil;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initBeforeSetContent(@Nullable Bundle savedInstanceState) {
        super.initBeforeSetContent(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so the title and full-screen
        // changes live here rather than in initialize.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // init has to run before getInstance is used on the next line; the popup's later putValue
        // calls also rely on this initialization having happened.
        SharedPreferencesManager.init(this, true);
        String langCode = SharedPreferencesManager.getInstance().getValue(AppConstant.LANGUAGE_CODE, String.class);
        // TextUtils.isEmpty treats both null and an empty string as "no saved choice", which
        // leaves the device locale in place.
        if(!TextUtils.isEmpty(langCode)){
            CommonUtil.changeLanguage(this, langCode);
        }
    }


    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        // Every view registered here routes to onClick below, so a new entry needs both a listener
        // here and a matching case there.
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.tvFeedback).setOnClickListener(this);
        findViewById(R.id.tvShareApp).setOnClickListener(this);
        findViewById(R.id.tvRateUs).setOnClickListener(this);

        findViewById(R.id.tvLanguage).setOnClickListener(this);
        findViewById(R.id.tvAbout).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.tvShareApp:
                CommonUtil.shareApp(this);
                break;
            case R.id.tvRateUs:
                showDialogRateUs();
                break;
            case R.id.tvFeedback:
                // Feedback goes to a fixed support address, with the localized email title as its
                // subject.
                CommonUtil.shareMail(this, "support@mailhost.example", getString(R.string.title_email));
                break;

            case R.id.tvLanguage:
                // The language view itself is the anchor, so the popup opens next to it.
                showPopupMenu(findViewById(R.id.tvLanguage));
                break;
            case R.id.tvAbout:
                startActivity(new Intent(this, InforActivity.class));
                break;
        }
    }

    /**
     * A new dialog is built on every call and nothing keeps a reference to it. Later dismisses it,
     * while submit leaves it open as it launches mail or the store.
     */
    private void showDialogRateUs() {
        final Dialog dialog = new Dialog(this);
        // As with the activity, requestFeature on the dialog window must come before
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_us);
        // A transparent window background lets only the dialog layout's own drawing show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        dialog.findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSubmitRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any rating under five, e.g. 4.5 or 0, opens a feedback mail with no recipient;
                // only a full 5 opens the market listing.
                if (ratingBar.getRating() < 5) {
                    CommonUtil.shareMail(SettingsActivity.this, null, getString(R.string.feedback));
                } else {
                    CommonUtil.openMarket(SettingsActivity.this);
                }
            }
        });

        dialog.show();
    }


    private void showPopupMenu(View anchorView) {
        PopupMenu popupMenu = new PopupMenu(this, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_language, popupMenu.getMenu());
        try {
            // Force the popup to show menu item icons
            for (Field field : PopupMenu.class.getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // Resolves the helper's runtime class so getMethod can look up its public
                    // setForceShowIcon(boolean).
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);

                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each case applies the locale at once and stores the code, so
                // initBeforeSetContent re-reads it on later launches. An item id not listed skips
                // both steps but still restarts.
                switch (item.getItemId()) {
                    case R.id.portuguese: {
                        CommonUtil.changeLanguage(SettingsActivity.this, AppConstant.PORTUGUESE_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.PORTUGUESE_CODE);
                        break;
                    }
                    case R.id.russian: {
                        CommonUtil.changeLanguage(SettingsActivity.this, AppConstant.RUSSIAN_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.RUSSIAN_CODE);
                        break;
                    }
                    case R.id.spanish: {
                        CommonUtil.changeLanguage(SettingsActivity.this, AppConstant.SPANISH_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.SPANISH_CODE);
                        break;
                    }
                    case R.id.english: {
                        CommonUtil.changeLanguage(SettingsActivity.this, AppConstant.ENGLISH_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.ENGLISH_CODE);
                        break;
                    }
                    case R.id.german: {
                        CommonUtil.changeLanguage(SettingsActivity.this, AppConstant.GERMAN_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.GERMAN_CODE);
                        break;
                    }
                }
                // The restart runs for every menu item, after the switch.
                restartApp();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * NEW_TASK together with CLEAR_TASK finishes every activity in the current task, this one
     * included, and starts MainActivity as the new root, so all screens are recreated with the new
     * language.
     */
    private void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
