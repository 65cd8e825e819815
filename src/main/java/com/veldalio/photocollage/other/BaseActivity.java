package com.veldalio.photocollage.other;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.veldalio.photocollage.base.BaseAppCompat;

/**
 * Screens that name their layout: initBeforeSetContent runs before the layout is set, initialize
 * after it.
 */
public abstract class BaseActivity extends BaseAppCompat {

    public abstract int getActivityLayoutId();

    public abstract void initialize(@Nullable Bundle savedInstanceState);

    public void initBeforeSetContent(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeSetContent(savedInstanceState);
        setContentView(getActivityLayoutId());
        initialize(savedInstanceState);
    }
}
