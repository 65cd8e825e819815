/*
 * Shows a splash screen with a progress bar that fills over about five seconds, then offers an
 * app-open ad and moves to the home screen once the ad callback runs. A repeating runnable on the
 * main-thread handler drives the progress: onResume starts or continues it, and onPause and
 * onDestroy remove it. Since duration and progress are fields, a pause resumes the count where it
 * stopped.
 */
package com.veldalio.photocollage.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.home.MainActivity;
import com.veldalio.photocollage.other.MyApplication;
import com.veldalio.photocollage.other.util.AdsUtils.AppOpenAdManager;
import com.veldalio.photocollage.other.util.AppConstant;
import com.veldalio.photocollage.other.util.CommonUtil;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;

public class SplashActivity extends BaseAppCompat {

    private AppOpenAdManager appOpenAdManager;
    private Handler handler = new Handler();

    private int MIN_DURATION = 3000;
    private int MAX_DURATION = 5000;
    private int duration = 0;
    private int progress = 0;

    private ProgressBar progressBar;


    /**
     * Each tick adds 1 to progress and MAX_DURATION/100 = 50 ms to duration, then reposts itself
     * after 50 ms; after 100 ticks duration is 5000, so progress stands at 100 and the ad is
     * requested instead of another repost.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (duration >= MAX_DURATION) {
                appOpenAdManager.showAdIfAvailable(SplashActivity.this, () -> {
                    goToHome();
                });

            } else {
                progress++;
                progressBar.setProgress(progress);
                int timeProgress = MAX_DURATION / 100;
                duration += timeProgress;
                handler.postDelayed(this, timeProgress);
            }
        }
    };


    /**
     * finish removes the splash from the back stack, so pressing back from home does not return
     * here.
     */
    private void goToHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String languageCode = SharedPreferencesManager.getInstance().getValue(AppConstant.LANGUAGE_CODE, String.class);
        if (!TextUtils.isEmpty(languageCode)) {
            CommonUtil.changeLanguage(this, languageCode);
        }
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The ad manager comes from the application instance, so this screen reuses it rather than
        // creating its own.
        appOpenAdManager = MyApplication.getInstance().getAppOpenAdManager();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (runnable != null && handler != null) {
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }

    }
}
