/*
 * Result screen for a saved image whose path arrives in the KEY_FILE intent extra. initialize
 * loads that file into imageView with Glide, shows its absolute path, and hooks up a rating bar
 * and a row of buttons. onClick either acts directly or builds an Intent, which is started once at
 * the end if one was set. The viewer and every share button use the same File held in the file
 * field, and the saved language is reapplied before content as on the settings screen.
 */
package com.veldalio.photocollage.base.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.home.MainActivity;
import com.veldalio.photocollage.other.BaseActivity;
import com.veldalio.photocollage.other.util.AppConstant;
import com.veldalio.photocollage.other.util.CommonUtil;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;

import java.io.File;

import me.drakeet.support.toast.ToastCompat;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key that callers must use for the image's path string.
     */
    public static final String KEY_FILE = "file";
    public ImageView imageView;
    public TextView tvPath;
    public RatingBar ratingBar;
    public File file;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initBeforeSetContent(@Nullable Bundle savedInstanceState) {
        super.initBeforeSetContent(savedInstanceState);
        String langCode = SharedPreferencesManager.getInstance().getValue(AppConstant.LANGUAGE_CODE, String.class);
        if (!TextUtils.isEmpty(langCode)) {
            CommonUtil.changeLanguage(this, langCode);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        imageView = findViewById(R.id.imageView);
        tvPath = findViewById(R.id.tvPath);
        ratingBar = findViewById(R.id.ratingBar);
        // new File throws NullPointerException on a null path, so every caller must put the
        // KEY_FILE extra.
        String filePath = getIntent().getStringExtra(KEY_FILE);
        file = new File(filePath);
        Glide.with(this).load(file).into(imageView);
        // The string_path format receives the absolute path as its argument.
        tvPath.setText(getString(R.string.string_path, file.getAbsolutePath()));

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any rating below five, e.g. 3.5, opens a feedback mail with no recipient; a full
                // 5 calls likeApp instead.
                if (rating < 5) {
                    CommonUtil.shareMail(ShareActivity.this, null, "Feedback");
                } else {
                    CommonUtil.likeApp(ShareActivity.this);
                }
            }
        });

        findViewById(R.id.imageView).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnHome).setOnClickListener(this);
        findViewById(R.id.btnLike).setOnClickListener(this);
        findViewById(R.id.btnShareApp).setOnClickListener(this);
        findViewById(R.id.btnShareFace).setOnClickListener(this);
        findViewById(R.id.btnShareInsta).setOnClickListener(this);
        findViewById(R.id.btnShareWhatsapp).setOnClickListener(this);
        findViewById(R.id.btnMore).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Only the cases that need an activity launched assign intent. The others act directly and
        // leave it null, so the check at the bottom skips startActivity for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.imageView:
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, AppConstant.AUTHORITY, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                // The read grant lets the receiving viewer open the content URI.
                intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnHome:
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity by finishing the activities above it,
                // this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.btnShareApp:
                CommonUtil.shareApp(this);
                break;
            case R.id.btnLike:
                CommonUtil.likeApp(this);
                break;
            case R.id.btnShareFace:
                // When shareImageFile returns false, a toast with the have_not_install_app text is
                // shown; the same pattern repeats for the next two targets.
                if (!CommonUtil.shareImageFile(this, AppConstant.ID_FACEBOOK, file)) {
                    ToastCompat.makeText(this, getString(R.string.have_not_install_app), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnShareInsta:
                if (!CommonUtil.shareImageFile(this, AppConstant.ID_INSTAGRAM, file)) {
                    ToastCompat.makeText(this, getString(R.string.have_not_install_app), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnShareWhatsapp:
                if (!CommonUtil.shareImageFile(this, AppConstant.ID_WHATSAPP, file)) {
                    ToastCompat.makeText(this, getString(R.string.have_not_install_app), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnMore:
                // This overload takes no target id, and its result is not checked.
                CommonUtil.shareImageFile(this, file);
                break;

        }
        if (null != intent) {
            startActivity(intent);
        }
    }
}
