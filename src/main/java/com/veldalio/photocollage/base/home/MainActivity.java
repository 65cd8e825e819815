/*
 * Home screen of the app. On creation it applies any saved language, builds the screen, starts a
 * native ad load behind a shimmer placeholder, prepares an exit dialog, asks AppUpdater for the
 * latest release, and fetches related apps over Retrofit to fill a horizontal list. Each feature
 * button goes through a Dexter storage-permission request. Only when nothing is denied does it
 * open the photo picker, some routes behind an interstitial, or the album. The activity is
 * registered with the default EventBus from onCreate until onDestroy. A purchase-update event
 * reloads the ad area, rebuilds the exit dialog and hides the remove-ads menu item.
 */
package com.veldalio.photocollage.base.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.veldalio.photocollage.BuildConfig;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.BaseAppCompat;
import com.veldalio.photocollage.base.MyAlbumActivity;
import com.veldalio.photocollage.base.choosephoto.ChoosePhotoActivity;
import com.veldalio.photocollage.base.setting.SettingsActivity;
import com.veldalio.photocollage.base.suggestion.SuggestionActivity;
import com.veldalio.photocollage.other.ConfigLibs;
import com.veldalio.photocollage.other.MyApplication;
import com.veldalio.photocollage.other.json.AdsObject;
import com.veldalio.photocollage.other.service.ApiService;
import com.veldalio.photocollage.other.service.RetrofitClient;
import com.veldalio.photocollage.other.util.AdsUtils.AdsListener;
import com.veldalio.photocollage.other.util.AdsUtils.InterstitialUtils;
import com.veldalio.photocollage.other.util.AdsUtils.NativeAdsUtils;
import com.veldalio.photocollage.other.util.AppConstant;
import com.veldalio.photocollage.other.util.CommonUtil;
import com.veldalio.photocollage.other.util.DialogUtil;
import com.veldalio.photocollage.other.util.EventBusAction;
import com.veldalio.photocollage.other.util.MessageEvent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseAppCompat implements View.OnClickListener, SuggestionHomeAdapter.Suggestion1AdapterLisener {
    private static final String TAG = "MainActivity";

    private static final int REQUEST_PERMISSON_COLLAGE = 333;
    private static final int REQUEST_PERMISSON_SCRAPBOOK = 444;
    private static final int REQUEST_PERMISSON_MY_ALBUM = 555;
    private static final int REQUEST_PERMISSON_SKETCH = 666;

    public static String IS_SCRAPBOOK = "scrap_book";
    public static String IS_FROM_SPLASH = "isFromSplash";
    /**
     * Intent extra key under which callIntentToGallery passes one of the TYPE_ values to
     * ChoosePhotoActivity.
     */
    public static String FUNCTION_TYPE = "function_type";

    /**
     * Values sent under FUNCTION_TYPE, chosen by the button that passed the permission check:
     * collage sends 1, scrapbook 2 and sketch 3.
     */
    public static final int TYPE_COLLAGE = 1;
    public static final int TYPE_SCRAPBOOK = 2;

    public static final int TYPE_SKETCH = 3;

    /**
     * Holds the update dialog so that its negative button and onDestroy can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Exit confirmation built by createDialog and shown by onBackPressed. A purchase event
     * replaces it with a new instance.
     */
    private Dialog dialog;
    public boolean stopSliding = false;
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    private Handler handler;
    private Runnable animateViewPager;
    /**
     * Native ad currently on screen. It is destroyed before a replacement is requested and again
     * in onDestroy.
     */
    private NativeAd nativeAd;
    private List<AdsObject> adsListBanner = new ArrayList<>();
    private ShimmerFrameLayout shimmerLayout;
    private ImageView imageBanner;
    private Menu menu;

    /**
     * Online, it shows a shimmer placeholder and requests a large native ad into layoutNativeAds.
     * Offline, it shows the static banner image. When the ad loads, the shimmer is hidden. When
     * the load fails, the shimmer is hidden and the banner image comes back as a fallback.
     * onMessageEvent calls this again, so it must tolerate a second call.
     */
    private void addNativeAd() {
        shimmerLayout = findViewById(R.id.shimmerLayout);
        imageBanner = findViewById(R.id.imageBanner);
        if (NetworkUtils.isConnected()) {
            imageBanner.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } else {
            hideShimmer();
            imageBanner.setVisibility(View.VISIBLE);
        }
        // Connectivity is checked again so that no ad is requested while offline. In that case the
        // banner set above stays visible.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // Releasing the previous ad first keeps repeated calls from leaving an old ad alive.
        NativeAdsUtils.destroy(nativeAd);
        nativeAd = NativeAdsUtils.addLargeNativeAd(this,
                findViewById(R.id.layoutNativeAds),
                "YOUR_NATIVE_AD_UNIT_ID", new AdsListener() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        super.onAdLoaded(ad);
                        hideShimmer();
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        hideShimmer();
                        imageBanner.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Hides both the outer layoutShimmer container and the shimmer view, and stops its animation.
     * It depends on shimmerLayout having been looked up in addNativeAd, which sets it before any
     * path that calls this.
     */
    private void hideShimmer() {
        findViewById(R.id.layoutShimmer).setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        // A stored language code is applied before setContentView, so the layout is inflated after
        // the change. An empty or missing value leaves the current locale in place.
        String languageCode = SharedPreferencesManager.getInstance().getValue(AppConstant.LANGUAGE_CODE, String.class);
        if (!TextUtils.isEmpty(languageCode)) {
            CommonUtil.changeLanguage(this, languageCode);
        }
        setContentView(R.layout.activity_main);
        // Registration here pairs with the unregister at the start of onDestroy. onMessageEvent
        // only receives events between the two.
        EventBus.getDefault().register(this);
        addNativeAd();
        // The exit dialog is built up front so that the first back press can show it straight
        // away.
        createDialog();
        initView();
        checkUpdate();
        getData();
    }

    /**
     * Starts an asynchronous AppUpdater lookup. onSuccess decides whether to show an update
     * dialog, and onFailed only logs. Nothing is shown until the lookup returns.
     */
    private void checkUpdate() {
        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this);
        appUpdaterUtils.withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                // A version code of this build or higher suppresses the dialog. A null code falls
                // through to the string checks.
                if (update.getLatestVersionCode() != null && update.getLatestVersionCode() >= BuildConfig.VERSION_CODE) {
                    return;
                }
                if (update.getLatestVersion().equals(BuildConfig.VERSION_NAME)) {
                    return;
                }
                if (update.getLatestVersion().equals("0.0.0.0")) {
                    return;
                }
                String title = getString(R.string.update_now);
                // The message puts the latest version name between localized strings and adds
                // three more lines separated by newlines.
                String content = getString(R.string.new_version) + " " + update.getLatestVersion() + " " +
                        getString(R.string.is_available_to_download) + "\n" +
                        getString(R.string.update_new_features) + "\n" +
                        getString(R.string.fixes_for_top_crashes) + "\n" +
                        getString(R.string.smaller_bug_fixes_and_performance_improvements);
                String btnCancel = getString(R.string.later);
                String btnPositive = getString(R.string.update_now);

                // The result is kept in alertDialog, which lets negative() and onDestroy dismiss
                // it. The positive button hands off to CommonUtil.likeApp and does not dismiss the
                // dialog here.
                alertDialog = DialogUtil.showConfirmDialog(MainActivity.this, R.drawable.notification, title, content, false, btnPositive, btnCancel, new DialogUtil.DialogListener() {
                    @Override
                    public void negative() {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void positive() {
                        CommonUtil.likeApp(MainActivity.this);
                    }
                });
            }

            @Override
            public void onFailed(AppUpdaterError error) {
                LogUtils.e("AppUpdater Error");
            }

        });
        appUpdaterUtils.start();
    }

    /**
     * Routes every home button to onClick. The five views wired first have no null check, so the
     * layout must contain them. The four LinearLayout buttons are optional and are skipped when
     * the layout lacks them.
     */
    private void initView() {
        LinearLayout btnScrapbook = findViewById(R.id.btnScrapbook);
        LinearLayout btnCollage = findViewById(R.id.btnCollage);
        LinearLayout btnAlbum = findViewById(R.id.btnAlbum);
        LinearLayout btnMore = findViewById(R.id.btnMore);
        findViewById(R.id.llLanguage).setOnClickListener(this);
        findViewById(R.id.llShareApp).setOnClickListener(this);
        findViewById(R.id.btnRate).setOnClickListener(this);
        findViewById(R.id.btnSetting).setOnClickListener(this);
        findViewById(R.id.llSketch).setOnClickListener(this);
        if (btnScrapbook != null)
            btnScrapbook.setOnClickListener(this);
        if (btnCollage != null)
            btnCollage.setOnClickListener(this);
        if (btnAlbum != null)
            btnAlbum.setOnClickListener(this);
        if (btnMore != null)
            btnMore.setOnClickListener(this);

    }

    /**
     * Relaunches this activity in a fresh task and clears the back stack. onCreate then runs again
     * and reapplies the stored language code to a newly inflated screen.
     */
    private void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Language chooser anchored to the given view. Picking any item restarts the screen.
     */
    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_language, popup.getMenu());
        try {
            // Force the popup to show menu item icons via its internal helper
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean.TYPE);
                    setForceIcons.invoke(menuPopupHelper, true);
                    // Only the first field named mPopup is used.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each choice applies its language at once and stores the code under
                // LANGUAGE_CODE, so onCreate picks it up after the restart. An item id with no
                // case still restarts the screen, with no change made.
                switch (item.getItemId()) {
                    case R.id.english:
                        CommonUtil.changeLanguage(MainActivity.this, AppConstant.ENGLISH_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.ENGLISH_CODE);
                        break;
                    case R.id.german:
                        CommonUtil.changeLanguage(MainActivity.this, AppConstant.GERMAN_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.GERMAN_CODE);
                        break;
                    case R.id.portuguese:
                        CommonUtil.changeLanguage(MainActivity.this, AppConstant.PORTUGUESE_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.PORTUGUESE_CODE);
                        break;
                    case R.id.russian:
                        CommonUtil.changeLanguage(MainActivity.this, AppConstant.RUSSIAN_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.RUSSIAN_CODE);
                        break;
                    case R.id.spanish:
                        CommonUtil.changeLanguage(MainActivity.this, AppConstant.SPANISH_CODE);
                        SharedPreferencesManager.getInstance().putValue(AppConstant.LANGUAGE_CODE, AppConstant.SPANISH_CODE);
                        break;
                }
                restartApp();
                return true;
            }
        });

        popup.show();
    }

    /**
     * Builds the exit dialog without showing it. Confirm dismisses the dialog and finishes the
     * activity, and Cancel only dismisses. Each call replaces the field with a new dialog.
     */
    public void createDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_app);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds a new promotion dialog on every call. Its Install button opens CommonUtil.likeApp
     * with PROMOTE_APP. No close button is wired here.
     */
    private void showDialogPromoteApp() {
        Dialog dialog = new Dialog(this);
        // The no-title feature is requested before setContentView, because a window feature can
        // only be requested before content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_promote_other_app);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.findViewById(R.id.btnInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.likeApp(MainActivity.this, AppConstant.PROMOTE_APP);
            }
        });

        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // A back press asks for confirmation instead of leaving. The activity only finishes
        // directly if the exit dialog was never built.
        if (dialog != null) {
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests storage permission and, once granted, opens the feature that idView names. A Dexter
     * listener routes by idView. It is composed with a snackbar listener that reports any denial
     * and offers a settings button. Request errors are only logged.
     */
    private void checkPermission(int idView) {
        MultiplePermissionsListener allPermissionsListener =
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(findViewById(R.id.layoutMain),
                        R.string.all_permissions_denied_feedback)
                        .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                        .build();
        PermissionRequestErrorListener errorListener = new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                LogUtils.e("There was an error: " + error.toString());
            }
        };

        int currentApiVersion = Build.VERSION.SDK_INT;
        MultiplePermissionsListener dialogsMultiplePermissionsListener;
        DexterBuilder.MultiPermissionListener allPermissionsRequester;
        // Above Android 10 (API 29), only READ_EXTERNAL_STORAGE is requested. On 10 and below,
        // WRITE_EXTERNAL_STORAGE is requested as well. Both branches route the same way.
        if (currentApiVersion > Build.VERSION_CODES.Q) {
            dialogsMultiplePermissionsListener =
                    new CompositeMultiplePermissionsListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // With any denial, nothing opens. The composed snackbar listener shows
                            // the feedback.
                            if (report.getDeniedPermissionResponses().size() > 0) {
                                // At least one permission is denied
                            } else {
                                // Scrapbook and album open directly. Collage and sketch first pass
                                // through InterstitialUtils, whose callback then opens the picker.
                                switch (idView) {
                                    case R.id.btnScrapbook:
                                        goToGalleryActivity(TYPE_SCRAPBOOK);
                                        break;
                                    case R.id.btnCollage:
                                        InterstitialUtils.getInstance().showInterstitialAd(MainActivity.this, () -> goToGalleryActivity(TYPE_COLLAGE));
                                        break;
                                    case R.id.llSketch:
                                        InterstitialUtils.getInstance().showInterstitialAd(MainActivity.this, () -> goToGalleryActivity(TYPE_SKETCH));
                                        break;
                                    case R.id.btnAlbum:
                                        goToMyAlbum();
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(
                                List<PermissionRequest> permissions, PermissionToken token) {
                        }
                    }, allPermissionsListener);
            allPermissionsRequester =
                    Dexter.withActivity(this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            dialogsMultiplePermissionsListener =
                    new CompositeMultiplePermissionsListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.getDeniedPermissionResponses().size() > 0) {
                                // At least one permission is denied
                            } else {
                                switch (idView) {
                                    case R.id.btnScrapbook:
                                        goToGalleryActivity(TYPE_SCRAPBOOK);
                                        break;
                                    case R.id.btnCollage:
                                        InterstitialUtils.getInstance().showInterstitialAd(MainActivity.this, () -> goToGalleryActivity(TYPE_COLLAGE));
                                        break;
                                    case R.id.llSketch:
                                        InterstitialUtils.getInstance().showInterstitialAd(MainActivity.this, () -> goToGalleryActivity(TYPE_SKETCH));
                                        break;
                                    case R.id.btnAlbum:
                                        goToMyAlbum();
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(
                                List<PermissionRequest> permissions, PermissionToken token) {
                        }
                    }, allPermissionsListener);
            allPermissionsRequester =
                    Dexter.withActivity(this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Nothing is requested until check() runs. The listener and error listener must be
        // attached before it.
        allPermissionsRequester.withListener(dialogsMultiplePermissionsListener).withErrorListener(errorListener).check();
    }

    private void goToMyAlbum() {
        Intent intent = new Intent(this, MyAlbumActivity.class);
        startActivity(intent);
    }

    /**
     * Makes sure the folder at FOLDER_PATH exists, creating it if needed, before the picker opens.
     */
    private void goToGalleryActivity(int functionType) {
        FileUtils.createOrExistsDir(AppConstant.FOLDER_PATH);
        callIntentToGallery(functionType);
    }

    private void callIntentToGallery(int functionType) {
        Intent intent = new Intent(this, ChoosePhotoActivity.class);
        intent.putExtra(FUNCTION_TYPE, functionType);
        startActivity(intent);
    }

    /**
     * Only UPDATE_PURCHASE is handled. It reruns the ad setup, rebuilds the exit dialog, and hides
     * the remove-ads item when the menu and that item are both present. Other actions are ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.action.equals(EventBusAction.UPDATE_PURCHASE)) {
            addNativeAd();
            createDialog();
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_remove_ads);
                if (item != null) {
                    item.setVisible(false);
                }
            }
        }
    }

    /**
     * Unregistering comes first, so no event reaches the activity while it tears down. The update
     * dialog is dismissed if it is showing, and the native ad is released after the base class
     * teardown.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
        NativeAdsUtils.destroy(nativeAd);
    }

    /**
     * The four feature buttons pass their own id to checkPermission, which uses it to pick the
     * destination once permission is granted. The other buttons act at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCollage:
                checkPermission(v.getId());
                break;
            case R.id.btnScrapbook:
                checkPermission(v.getId());
                break;
            case R.id.btnAlbum:
                checkPermission(v.getId());
                break;
            case R.id.llSketch:
                checkPermission(v.getId());
                break;
            case R.id.btnRate:
                showDetailApp(getPackageName());
                break;
            case R.id.btnMore:
                showDialogPromoteApp();
                break;
            case R.id.btnSetting:
                ActivityUtils.startActivity(SettingsActivity.class);
                break;
            case R.id.llLanguage:
                showPopupMenu(findViewById(R.id.llLanguage));
                break;
            case R.id.llShareApp:
                shareTextLink(getResources().getString(R.string.app_name), getPackageName());
                break;
        }
    }

    /**
     * Rate and share return true directly. Remove-ads and setting break out to the final return
     * true. action_setting opens the language popup anchored to that view. Unknown ids go to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_remove_ads:
                break;
            case R.id.action_rate:
                showDetailApp(getPackageName());
                return true;
            case R.id.action_share:
                shareTextLink(getResources().getString(R.string.app_name), getPackageName());
                return true;
            case R.id.action_setting:
                showPopupMenu(findViewById(R.id.action_setting));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Asks the API for the related apps of type "moreapp" for this application id, asynchronously.
     * A non-empty body is stored on the application object, shown in rvSuggestion as a horizontal
     * list, makes the title open SuggestionActivity, and reveals layoutRelatedApp. A null or empty
     * body, or a failed call, leaves the section untouched.
     */
    private void getData() {
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        Call<List<SuggestionAds>> call = apiService.getRelatedApp("moreapp", BuildConfig.APPLICATION_ID);
        call.enqueue(new Callback<List<SuggestionAds>>() {
            @Override
            public void onResponse(Call<List<SuggestionAds>> call, Response<List<SuggestionAds>> response) {
                List<SuggestionAds> list = response.body();
                if (list != null && list.size() > 0) {
                    ((MyApplication) getApplication()).setListRelatedApp(list);
                    SuggestionHomeAdapter adapter = new SuggestionHomeAdapter(MainActivity.this, list, MainActivity.this);
                    RecyclerView recyclerView = findViewById(R.id.rvSuggestion);
                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
                    recyclerView.setAdapter(adapter);
                    findViewById(R.id.layoutTitleSuggestion).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, SuggestionActivity.class);
                            startActivity(intent);
                        }
                    });
                    findViewById(R.id.layoutRelatedApp).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<SuggestionAds>> call, Throwable t) {
                // Only the failure's cause is logged. The call is not retried.
                LogUtils.e(t.getCause());
            }
        });
    }

    /**
     * Adapter callback: the tapped suggestion's id is passed to CommonUtil.likeApp.
     */
    @Override
    public void onClickItemSuggerstion1(String id) {
        CommonUtil.likeApp(this, id);
    }
}
