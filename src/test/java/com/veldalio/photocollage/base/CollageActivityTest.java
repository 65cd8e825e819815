/*
 * Runs the collage editor end to end in Robolectric. Photos are written into the emptied external
 * storage, looked up in the media store for their IDs, and passed to CollageActivity as the picker
 * would pass them. Each test then saves through btnSave and checks pixels of the resulting PNG.
 * The flows covered are: save, then share and list in My Album; scrapbook dragging with frame and
 * background; and cropping one tapped photo to an oval 16:9.
 */
package com.veldalio.photocollage.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.TestSupport;
import com.veldalio.photocollage.base.choosephoto.ChoosePhotoActivity;
import com.veldalio.photocollage.base.choosephoto.PhotoItem;
import com.veldalio.photocollage.base.crop.CropActivity;
import com.veldalio.photocollage.base.home.MainActivity;
import com.veldalio.photocollage.base.share.ShareActivity;
import com.veldalio.photocollage.other.util.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native graphics mode makes Bitmap, Canvas and PNG decoding produce real pixels, which every
 * getPixel assertion here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {
    /**
     * Opaque ARGB colours (alpha 0xFF), so they compare exactly with pixels decoded from a PNG.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts from empty storage and a new media store, so file names such as a.png
        // can be reused across tests.
        TestSupport.mediaStore();
    }

    /** A photo of the media store, as the picker hands it on. */
    private PhotoItem photo(String name, int color) throws Exception {
        // The 400×300 picture is written under DCIM. It is then found in the media store by its
        // DATA path to get the row ID that the content URI is built from.
        File file = TestSupport.image(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name), 400, 300, color);
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()}, null);
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();
        // The ID is appended as a path segment, giving a URI of the form
        // EXTERNAL_CONTENT_URI/<id>.
        return new PhotoItem(id, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), 0, 0);
    }

    private CollageActivity collage(Intent intent) {
        intent.setClass(context, CollageActivity.class);
        // After setup, 200 ms of looper passes let the activity finish loading the photos into its
        // views before assertions run.
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        TestSupport.idle(200);
        return activity;
    }

    private CollageActivity collage(PhotoItem... photos) {
        // The extra needs an ArrayList, so the varargs array is copied into one.
        return collage(new Intent().putParcelableArrayListExtra(ChoosePhotoActivity.KEY_LIST_PHOTO, new ArrayList<>(Arrays.asList(photos))));
    }

    private File save(CollageActivity activity) {
        // Saving does not return a file. The path comes back through the ShareActivity intent the
        // click starts, and must lie directly in FOLDER_PATH.
        activity.findViewById(R.id.btnSave).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra(ShareActivity.KEY_FILE));
        assertEquals(new File(AppConstant.FOLDER_PATH), file.getParentFile());
        return file;
    }

    /**
     * Reads the middle pixel of the bitmap the view shows. This only works while the view holds a
     * BitmapDrawable.
     */
    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void collageShowsEachPhotoAndSavesPngThatSharesAndListsInMyAlbum() throws Exception {
        CollageActivity activity = collage(photo("a.png", RED), photo("b.png", BLUE));
        // Both photos must sit as two cells in the first row of the grid layout.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layoutGrid)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        File file = save(activity);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // With two cells side by side, x = width/4 falls in the middle of the left cell and
        // 3·width/4 in the right one. That places red left and blue right, in picker order.
        assertEquals(RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
        assertEquals(BLUE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));

        // Opening ShareActivity with the saved path is the step before the album check below. My
        // Album is expected to list the file by its name without ".png".
        Robolectric.buildActivity(ShareActivity.class, new Intent(context, ShareActivity.class)
                .putExtra(ShareActivity.KEY_FILE, file.getPath())).setup();
        String name = file.getName().replace(".png", "");
        RecyclerView list = Robolectric.buildActivity(MyAlbumActivity.class).setup().get().findViewById(R.id.recycler_view);
        // The album list fills asynchronously, so its rows are polled for up to 5 s until one
        // title matches.
        assertTrue(TestSupport.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }

    @Test
    public void scrapbookPieceMovesByDragAndFrameAndBackgroundReachTheCollage() throws Exception {
        // Scrapbook mode takes a single file path, not a PhotoItem list, so the picture can live
        // in the cache directory outside the media store.
        File file = TestSupport.image(new File(context.getCacheDir(), "camera.png"), 400, 300, RED);
        CollageActivity activity = collage(new Intent().putExtra(MainActivity.IS_SCRAPBOOK, true)
                .putExtra("selected_image_path", file.getPath()));
        View piece = activity.listPhotoView.get(0);
        float x = piece.getX();
        float y = piece.getY();
        // A drag from (10,10) to (110,60) in the piece's own coordinates should move it by exactly
        // (100,50). The 0.5 tolerance allows for float rounding.
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 60, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 60, 0));
        assertEquals(x + 100, piece.getX(), 0.5);
        assertEquals(y + 50, piece.getY(), 0.5);
        // A drag must not count as a tap, which in this editor starts another activity such as the
        // crop screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecyclerView frames = activity.findViewById(R.id.rvFrame);
        // Picks the frame at adapter position 2 of the frame list.
        frames.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.btnBackground).performClick();
        ((ViewGroup) activity.findViewById(R.id.layoutPatternGroup)).getChildAt(1).performClick();
        TestSupport.idle(200);
        GridView patterns = activity.findViewById(R.id.gridPattern);
        patterns.performItemClick(patterns.getChildAt(0), 0, 0);
        TestSupport.idle(200);

        Bitmap saved = BitmapFactory.decodeFile(save(activity).getPath());
        // The expected corner colours are checked in the saved PNG: one pixel 2 px in from the
        // top-left and one 40 px in from the bottom-right. They show that frame and background
        // choices reach the saved image, not just the screen.
        assertEquals(0xFF1E88E5, saved.getPixel(2, 2));
        assertEquals(0xFFCE93D8, saved.getPixel(saved.getWidth() - 40, saved.getHeight() - 40));
        // The piece's centre after the drag must still be red in the saved file, so saving uses
        // the moved position.
        assertEquals(RED, saved.getPixel((int) (piece.getX() + piece.getWidth() / 2), (int) (piece.getY() + piece.getHeight() / 2)));
    }

    @Test
    public void ovalSixteenByNineCropReplacesTheTappedPhoto() throws Exception {
        CollageActivity activity = collage(photo("a.png", RED), photo("b.png", BLUE));
        // The second photo is tapped. The crop intent must carry that photo, found by its path, in
        // the "imagecrop" extra.
        ImageView tapped = activity.listPhotoView.get(1);
        tapped.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(((PhotoItem) intent.getParcelableExtra("imagecrop")).getFilePath().endsWith("DCIM/b.png"));

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        View cropView = crop.findViewById(R.id.cropImageView);
        // Loading in CropActivity is asynchronous. The view is redrawn into an offscreen bitmap
        // until its centre pixel is no longer fully transparent, which means the image is shown.
        Bitmap shown = Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888);
        assertTrue(TestSupport.idleUntil(() -> {
            cropView.draw(new Canvas(shown));
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != 0;
        }, 5000));
        crop.findViewById(R.id.btnOval).performClick();
        crop.findViewById(R.id.ratio_16_9).performClick();
        crop.findViewById(R.id.btnDone).performClick();
        // Done is expected to finish CropActivity once the crop result is ready, which may take a
        // while, hence the polling.
        assertTrue(TestSupport.idleUntil(crop::isFinishing, 5000));

        Bitmap cropped = ((BitmapDrawable) tapped.getDrawable()).getBitmap();
        // The crop must come back with a 16:9 shape (≈1.778), within 0.01.
        assertEquals(16f / 9, (float) cropped.getWidth() / cropped.getHeight(), 0.01);
        // Shifting right by 24 keeps only the alpha byte. A corner outside the oval must be fully
        // transparent.
        assertEquals(0, cropped.getPixel(0, 0) >>> 24);
        assertEquals(BLUE, centre(tapped));
        // Only the tapped photo is replaced: the other view still shows red at its centre.
        assertEquals(RED, centre(activity.listPhotoView.get(0)));
    }
}
