/*
 * Lists the images saved in the app's output folder as a two-column grid and opens one in the
 * share screen when tapped. onCreate builds the adapter with no rows, then getMyImages reads the
 * folder on a worker thread, sorts the entries and hands them to the adapter on the UI thread. An
 * empty or missing folder instead reveals a create-now prompt, which shows an interstitial and
 * then opens the photo picker. listMyAlbum is shared between the loader and the click handler,
 * which indexes it by grid position.
 */
package com.veldalio.photocollage.base;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.album.ImageModern;
import com.veldalio.photocollage.base.album.ImageUtil;
import com.veldalio.photocollage.base.album.ItemClickSupport;
import com.veldalio.photocollage.base.album.MyAlbumAdapter;
import com.veldalio.photocollage.base.choosephoto.ChoosePhotoActivity;
import com.veldalio.photocollage.base.home.MainActivity;
import com.veldalio.photocollage.base.share.ShareActivity;
import com.veldalio.photocollage.other.ConfigLibs;
import com.veldalio.photocollage.other.util.AdsUtils.InterstitialUtils;
import com.veldalio.photocollage.other.util.AppConstant;
import com.veldalio.photocollage.other.util.CommonUtil;
import com.veldalio.photocollage.other.util.Logger;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends BaseAppCompat {

    private static final String TAG = MyAlbumActivity.class.getSimpleName();
    private static final int WHAT_GET_ALL_MY_IMAGE_SUCCESS = 100;
    private static final int WHAT_GET_ALL_MY_IMAGE_FAILURE = 101;
    private RecyclerView recyclerViewImage;
    /**
     * Filled by getMyImages on the worker thread and read on the UI thread when rows are tapped;
     * null until loading finishes.
     */
    private ArrayList<ImageModern> listMyAlbum;
    private MyAlbumAdapter adapter;


    /**
     * Runs file access off the UI thread; every view change is posted back with runOnUiThread.
     */
    private void getMyImages() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File directory = new File(AppConstant.FOLDER_PATH);
                    // If the path is not a directory (nothing saved yet), the create prompt shows,
                    // as for an empty folder.
                    if (directory.isDirectory()) {
                        // A fresh list is created per load, so a repeated call replaces earlier
                        // entries instead of appending to them.
                        listMyAlbum = new ArrayList<>();
                        // File.list returns null if the folder cannot be read; the loop then
                        // throws and the outer catch shows the create prompt.
                        String[] files = directory.list();
                        for (int i = 0; i < files.length; i++) {
                            // A failure on one entry is logged and only that entry is skipped, so
                            // the rest still load.
                            try {
                                File file = new File(directory, files[i]);
                                ImageModern image = new ImageModern();
                                // The id is the index in the raw listing, taken before sorting, so
                                // after ImageUtil.sort ids need not match list positions; e.g. the
                                // third listed file (id 2) may end up first.
                                image.setId(i);
                                image.setCreateTime(file.lastModified());
                                image.setFilePath(file.getAbsolutePath());
                                image.setFileName(file.getName());
                                listMyAlbum.add(image);
                            } catch (Exception e) {
                                Logger.error(TAG, e.getMessage());
                            }
                        }
                        ImageUtil.sort(listMyAlbum);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listMyAlbum.size() > 0) {
                                    adapter.setData(listMyAlbum);
                                }else{
                                    findViewById(R.id.layoutCreateNow).setVisibility(View.VISIBLE);
                                }
                            }

                        });
                    } else {
                        runOnUiThread(() -> findViewById(R.id.layoutCreateNow).setVisibility(View.VISIBLE));
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                    // views may only be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.layoutCreateNow).setVisibility(View.VISIBLE);
                        }
                    });
                }

            }
        });
        thread.start();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        // A stored language code, when present and non-empty, is applied before setContentView
        // inflates the layout.
        String languageCode = SharedPreferencesManager.getInstance().getValue(AppConstant.LANGUAGE_CODE, String.class);
        if (!TextUtils.isEmpty(languageCode)) {
            CommonUtil.changeLanguage(this, languageCode);
        }
        setContentView(R.layout.activity_album);
        // The action bar is switched to custom-view-only display when the theme provides one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        recyclerViewImage = findViewById(R.id.recycler_view);
        initView();
        getMyImages();
    }


    private void initView() {
        // listMyAlbum is still null here. Rows arrive later through adapter.setData from
        // getMyImages.
        adapter = new MyAlbumAdapter(MyAlbumActivity.this, listMyAlbum);
        // Two columns; taps go through ItemClickSupport to ItemClickListener, which opens the
        // preview.
        recyclerViewImage.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewImage.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerViewImage).setOnItemClickListener(new ItemClickListener());
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layoutCreateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls createFolderLoadData with the collage folder path before the ad; the ad
                // callback then opens the picker in non-scrapbook mode.
                createFolderLoadData(Configgg.PATH_FOLDER);

                InterstitialUtils.getInstance().showInterstitialAd(MyAlbumActivity.this, () -> {
                    callIntentToGallery(false);
                });
            }
        });
    }


    /**
     * Converts density-independent pixels to whole pixels, rounding to nearest; e.g. 8 dp at
     * density 2.0 gives 16.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }


    private void callIntentToGallery(boolean isScrap) {
        Intent intent = new Intent(this, ChoosePhotoActivity.class);
        intent.putExtra(MainActivity.IS_SCRAPBOOK, isScrap);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * position is used as an index into listMyAlbum, the sorted list also passed to the adapter,
     * so grid and list positions line up.
     */
    private void openPreviewActivity(int position) {
        Logger.error(TAG, "path = " + listMyAlbum.get(position));
        Intent intent = new Intent(MyAlbumActivity.this, ShareActivity.class);
        intent.putExtra(ShareActivity.KEY_FILE, listMyAlbum.get(position).getFilePath());
        intent.putExtra(Configgg.IS_MY_ALBUM, true);
        startActivity(intent);
    }

    public class ItemClickListener implements ItemClickSupport.OnItemClickListener {


        @Override
        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            openPreviewActivity(position);
        }
    }

    /**
     * Spreads a fixed spacing over a grid so each column gets the same total inset; with
     * includeEdge the outer edges get the full spacing too.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Worked case spanCount 2, spacing 10: column 0 gets left 10, right 5; column 1
                // gets left 5, right 10, so the inner gap is 5+5=10, like the outer edges.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset, while every row gets a bottom inset, so
                // gaps between rows equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Same case without edges: column 0 gets left 0, right 5; column 1 gets left 5,
                // right 0, leaving a 10 gap between columns and none at the sides. Integer
                // division truncates when spacing is not a multiple of spanCount.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get a top inset; the first row and the bottom stay flush.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls removeCallbacks on the shared InterstitialUtils when the activity leaves the
        // foreground.
        InterstitialUtils.getInstance().removeCallbacks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
