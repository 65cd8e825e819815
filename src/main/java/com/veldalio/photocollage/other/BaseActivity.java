/*
 * Fixes the start-up order of a screen for its subclasses: locale first, then the early hook, then
 * the layout, then initialize.
 */
package com.veldalio.photocollage.other;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.veldalio.photocollage.base.BaseAppCompat;
import com.veldalio.photocollage.other.util.AppConstant;
import com.veldalio.photocollage.other.util.CommonUtil;

/**
 * Screens that name their layout: the saved language is applied and initBeforeSetContent runs
 * before the layout is set, initialize after it.
 */
public abstract class BaseActivity extends BaseAppCompat {

    public abstract int getActivityLayoutId();

    public abstract void initialize(@Nullable Bundle savedInstanceState);

    public void initBeforeSetContent(@Nullable Bundle savedInstanceState) {
    }

    /**
     * The language is set before setContentView so the inflated layout's text uses it, and an
     * unset or empty code keeps the current locale. initialize runs after inflation, so
     * findViewById works there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String languageCode = SharedPreferencesManager.getInstance().getValue(AppConstant.LANGUAGE_CODE, String.class);
        if (!TextUtils.isEmpty(languageCode)) {
            CommonUtil.changeLanguage(this, languageCode);
        }
        initBeforeSetContent(savedInstanceState);
        setContentView(getActivityLayoutId());
        initialize(savedInstanceState);
    }
}
