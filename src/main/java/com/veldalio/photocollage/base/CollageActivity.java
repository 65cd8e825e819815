/*
 * initialize reads the photos from the intent extras, builds their views through addPhotos, fills
 * the frame strip and pattern chooser, and registers on EventBus last; onDestroy undoes that
 * registration. The crop round trip needs an order: openCrop stores the tapped view in imageCrop
 * before starting CropActivity, and onMessageEvent later writes the returned bitmap into that
 * view. Saving renders whatever layoutCollage holds at that moment, including its background, the
 * photos and the frame. The Frame and Background buttons switch between two panels.
 */
package com.veldalio.photocollage.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.choosephoto.ChoosePhotoActivity;
import com.veldalio.photocollage.base.choosephoto.PhotoItem;
import com.veldalio.photocollage.base.crop.CropActivity;
import com.veldalio.photocollage.base.home.MainActivity;
import com.veldalio.photocollage.base.resource.PatternObject;
import com.veldalio.photocollage.base.resource.ResourceGridAdapter;
import com.veldalio.photocollage.other.BaseActivity;
import com.veldalio.photocollage.other.util.EventBusAction;
import com.veldalio.photocollage.other.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The collage editor. The picked photos share one collage area: a grid filling it in collage
 * mode, or pieces moved by dragging over the background in scrapbook mode. A frame is laid over
 * the area and a pattern image is its background. A tap on a photo opens CropActivity, whose
 * RELOAD_IMAGE_CROP event replaces that photo. Save draws the area into a PNG in My Album.
 */
public class CollageActivity extends BaseActivity implements View.OnClickListener,
        FrameAdapter.FrameAdapterLisener {

    public FrameLayout layoutCollage;
    public LinearLayout layoutGrid;
    public ImageView ivFrame;
    public RecyclerView rvFrame;
    public View layoutBackground;
    public LinearLayout layoutPatternGroup;
    public GridView gridPattern;
    public FrameAdapter frameAdapter;
    public ResourceGridAdapter resourceGridAdapter;
    public ArrayList<PhotoItem> listPhoto = new ArrayList<>();
    /**
     * Photo views, kept in the same order as listPhoto.
     */
    public List<ImageView> listPhotoView = new ArrayList<>();
    /**
     * Frame drawables in strip order; frameAdapter.pos indexes into this list.
     */
    public List<Integer> listFrame = Arrays.asList(R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3);
    /**
     * Each group pairs a thumbnail with the images its grid shows; the first image doubles as the
     * thumbnail.
     */
    public List<PatternObject> listPattern = Arrays.asList(
            new PatternObject(R.drawable.pattern_1_1, new int[]{R.drawable.pattern_1_1, R.drawable.pattern_1_2}),
            new PatternObject(R.drawable.pattern_2_1, new int[]{R.drawable.pattern_2_1, R.drawable.pattern_2_2, R.drawable.pattern_2_3}));
    /**
     * Read once from the intent; addPhotos uses it to choose between a grid and loose pieces.
     */
    private boolean isScrapbook;
    /**
     * The photo whose crop is awaited.
     */
    private ImageView imageCrop;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_collage;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        // A missing extra means false, which gives grid mode.
        isScrapbook = getIntent().getBooleanExtra(MainActivity.IS_SCRAPBOOK, false);
        ArrayList<PhotoItem> list = getIntent().getParcelableArrayListExtra(ChoosePhotoActivity.KEY_LIST_PHOTO);
        // Without the extra, the empty list is kept so the camera path below can still append to
        // it.
        if (list != null) {
            listPhoto = list;
        }
        // The camera hands over a single file path instead of a list.
        String path = getIntent().getStringExtra("selected_image_path");
        if (path != null) {
            // Only the id (0) and the URI are set; the other fields stay at their defaults.
            PhotoItem item = new PhotoItem(0);
            item.setImageUri(Uri.fromFile(new File(path)));
            listPhoto.add(item);
        }
        layoutCollage = findViewById(R.id.layoutCollage);
        layoutGrid = findViewById(R.id.layoutGrid);
        ivFrame = findViewById(R.id.ivFrame);
        rvFrame = findViewById(R.id.rvFrame);
        layoutBackground = findViewById(R.id.layoutBackground);
        layoutPatternGroup = findViewById(R.id.layoutPatternGroup);
        gridPattern = findViewById(R.id.gridPattern);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnFrame).setOnClickListener(this);
        findViewById(R.id.btnBackground).setOnClickListener(this);
        // Only the selection is set here; the visibility of rvFrame and layoutBackground comes
        // from the layout until a tab is tapped.
        findViewById(R.id.btnFrame).setSelected(true);
        // Runs after the views are looked up, because scrapbook pieces are inserted at ivFrame's
        // index in layoutCollage.
        addPhotos();

        frameAdapter = new FrameAdapter(this, listFrame, this);
        rvFrame.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvFrame.setAdapter(frameAdapter);
        // Shows the frame the adapter starts on, so the picture matches the highlighted item.
        ivFrame.setImageResource(listFrame.get(frameAdapter.pos));

        // Thumbnails are 48dp squares with 4dp margins; the grid adapter gets the same size for
        // its cells.
        int size = dp(48);
        for (final PatternObject pattern : listPattern) {
            ImageView thumbnail = new ImageView(this);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setImageResource(pattern.getThumbnail());
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // resourceGridAdapter is read at tap time, after it has been created below the
                    // loop.
                    resourceGridAdapter.setListPatternAdapter(pattern.getListimages());
                    resourceGridAdapter.notifyDataSetChanged();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            layoutPatternGroup.addView(thumbnail, params);
        }
        // The grid starts on the first group's images.
        resourceGridAdapter = new ResourceGridAdapter(this, listPattern.get(0).getListimages(), size);
        gridPattern.setAdapter(resourceGridAdapter);
        gridPattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick becomes the background of the whole collage area, so it shows behind
                // the photos and ends up in the saved PNG.
                layoutCollage.setBackgroundResource((Integer) resourceGridAdapter.getItem(position));
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * One view per photo: rows of equal cells filling the area, or in scrapbook mode pieces laid
     * out in a cascade under the frame.
     */
    private void addPhotos() {
        // The column count is the ceiling of the square root of the photo count. For 5 photos that
        // is 3 columns, giving a row of 3 and a row of 2, and the two cells share their row's
        // width. With no photos the loop never runs, so there is no modulo by zero.
        int columns = (int) Math.ceil(Math.sqrt(listPhoto.size()));
        // i = 0 always starts a row, so row is set before it is used.
        LinearLayout row = null;
        for (int i = 0; i < listPhoto.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(decodePhoto(listPhoto.get(i).getFilePath()));
            // The index is copied so the listener opens the crop on this position's PhotoItem.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCrop(index, (ImageView) v);
                }
            });
            listPhotoView.add(imageView);
            if (isScrapbook) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(120), dp(120));
                // Each piece sits 20dp further right and down than the one before; for example,
                // the third (i = 2) starts at 40dp, 40dp.
                params.leftMargin = dp(20) * i;
                params.topMargin = dp(20) * i;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // DragListener consumes every touch and calls performClick on a touch that does
                // not move, so the click listener above still opens the crop.
                imageView.setOnTouchListener(new DragListener());
                // Inserting at ivFrame's index draws the piece below the frame. Each insertion
                // pushes ivFrame up by one, so later pieces also land below it.
                layoutCollage.addView(imageView, layoutCollage.indexOfChild(ivFrame), params);
            } else {
                if (i % columns == 0) {
                    row = new LinearLayout(this);
                    // Rows of height 0 with weight 1 split layoutGrid's height equally.
                    layoutGrid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                params.setMargins(dp(4), dp(4), dp(4), dp(4));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(imageView, params);
            }
        }
    }

    /**
     * Reads the file at no more than about 1000 pixels a side, enough for the collage area.
     */
    private Bitmap decodePhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the longer side divided by 1000 using integer division. A 4000x3000
        // photo gives 4, and so about 1000x750. Any side below 2000 gives 1, which keeps full
        // size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private int dp(int value) {
        // For example, at density 2.75, dp(4) = 11 pixels.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void openCrop(int index, ImageView imageView) {
        // The view is stored before CropActivity starts, so the result event knows its target; a
        // later tap replaces it.
        imageCrop = imageView;
        Intent intent = new Intent(this, CropActivity.class);
        // The PhotoItem travels as a Parcelable under "imagecrop".
        intent.putExtra("imagecrop", listPhoto.get(index));
        startActivity(intent);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Other actions, and results that arrive before any photo was tapped, are ignored; the
        // event object is taken to be a Bitmap.
        if (EventBusAction.RELOAD_IMAGE_CROP.equals(event.action) && imageCrop != null) {
            imageCrop.setImageBitmap((Bitmap) event.object);
        }
    }

    @Override
    public void onClickFrame(int pos, int frame) {
        // The adapter passes the drawable id itself, so the position is not needed to look it up.
        ivFrame.setImageResource(frame);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSave:
                // The snapshot has the area's current pixel size, so the area must be laid out;
                // both sizes must be above zero for createBitmap.
                Bitmap bitmap = Bitmap.createBitmap(layoutCollage.getWidth(), layoutCollage.getHeight(), Bitmap.Config.ARGB_8888);
                layoutCollage.draw(new Canvas(bitmap));
                saveToAlbumAndShare(bitmap);
                break;
            case R.id.btnFrame:
            case R.id.btnBackground:
                // The tapped button decides both the visible panel and the selected tab.
                // btnBackground, for example, hides rvFrame, shows layoutBackground and selects
                // itself.
                boolean isFrame = view.getId() == R.id.btnFrame;
                rvFrame.setVisibility(isFrame ? View.VISIBLE : View.GONE);
                layoutBackground.setVisibility(isFrame ? View.GONE : View.VISIBLE);
                findViewById(R.id.btnFrame).setSelected(isFrame);
                findViewById(R.id.btnBackground).setSelected(!isFrame);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops crop events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Moves a scrapbook piece with the finger; a touch that does not move is a click.
     */
    private class DragListener implements View.OnTouchListener {
        /**
         * The finger's raw screen position at touch down.
         */
        private float downX;
        private float downY;
        /**
         * The piece's position at touch down; each move is applied relative to it.
         */
        private float startX;
        private float startY;
        /**
         * Stays true once set, for the rest of the gesture.
         */
        private boolean moved;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view itself moves; view-relative
                    // coordinates would shift along with it.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = view.getX();
                    startY = view.getY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int slop = ViewConfiguration.get(CollageActivity.this).getScaledTouchSlop();
                    // Once either offset passes the touch slop the piece follows the finger, even
                    // if it later comes back near its start.
                    moved = moved || Math.abs(dx) > slop || Math.abs(dy) > slop;
                    if (moved) {
                        view.setX(startX + dx);
                        view.setY(startY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        // A touch that never passed the slop triggers the click listener, which
                        // opens the crop.
                        view.performClick();
                    }
                    break;
                default:
                    break;
            }
            // Returning true keeps the rest of the gesture coming to this listener.
            return true;
        }
    }
}
