/*
 * Drives the photo picker against a media store filled with PNGs written into fresh external
 * storage. open starts the picker in one function type and waits until albums appear, or until the
 * album list is hidden because there are none. openAlbum opens the first album and waits for its
 * grid. tap clicks and then waits for the "[n/9]" header. Tests cover album grouping and counts,
 * and multi-selection with its limit of nine, including repeated picks and removal. They also
 * cover the direct sketch hand-off, and the camera path through Dexter's permission flow to the
 * collage editor.
 */
package com.veldalio.photocollage.base.choosephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.TestSupport;
import com.veldalio.photocollage.base.CollageActivity;
import com.veldalio.photocollage.base.home.MainActivity;
import com.veldalio.photocollage.base.sketch.SketchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoActivityTest {

    @Before
    public void setUp() throws Exception {
        // Empties storage and re-registers the media store, so each test sees only the images it
        // writes.
        TestSupport.mediaStore();
    }

    private static File image(String path) throws Exception {
        // An 8×8 blue PNG at a path relative to external storage. Its parent folder name decides
        // which album it falls under.
        return TestSupport.image(new File(Environment.getExternalStorageDirectory(), path), 8, 8, Color.BLUE);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * An empty store hides rvAlbum instead of filling it, so either state ends the wait.
     */
    private static ChoosePhotoActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePhotoActivity.class)
                .putExtra(MainActivity.FUNCTION_TYPE, type);
        ChoosePhotoActivity activity = Robolectric.buildActivity(ChoosePhotoActivity.class, intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> activity.rvAlbum.getChildCount() > 0
                || activity.rvAlbum.getVisibility() == View.GONE, 5000));
        return activity;
    }

    /** Opens the first album and waits for its grid. */
    private static RecyclerView openAlbum(ChoosePhotoActivity activity, int photos) {
        activity.rvAlbum.getChildAt(0).performClick();
        assertTrue(TestSupport.idleUntil(() -> activity.rvImage.getChildCount() == photos, 5000));
        return activity.rvImage;
    }

    /** The orientation a PhotoItem carries, as its parcel holds it. */
    private static int orientation(PhotoItem item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before reading back.
        parcel.setDataPosition(0);
        parcel.readInt();
        parcel.readParcelable(Uri.class.getClassLoader());
        return parcel.readInt();
    }

    /**
     * Selection updates arrive asynchronously, so a tap counts as done only once the header shows
     * the expected text.
     */
    private static void tap(ChoosePhotoActivity activity, View view, String header) {
        view.performClick();
        assertTrue(TestSupport.idleUntil(() -> activity.tvCountAllImageSelect.getText().toString().equals(header), 5000));
    }

    @Test
    public void albumsOfTwoBucketsShowWithCountsAndStartWithNoneToasts() throws Exception {
        // Three files under Camera and one under Trips should yield exactly two albums, named by
        // their folders.
        image("DCIM/Camera/a.png");
        image("DCIM/Camera/b.png");
        image("DCIM/Camera/c.png");
        image("Pictures/Trips/d.png");
        ChoosePhotoActivity activity = open(1);

        Map<String, String> albums = new HashMap<>();
        for (int i = 0; i < activity.rvAlbum.getChildCount(); i++) {
            albums.put(text(activity.rvAlbum, i, R.id.tvAlbumName), text(activity.rvAlbum, i, R.id.tvCount));
        }
        assertEquals(2, albums.size());
        // Counts use plural and singular: "3 photos" but "1 photo".
        assertEquals("3 photos", albums.get("Camera"));
        assertEquals("1 photo", albums.get("Trips"));

        // Start with nothing selected must toast the minimum of one photo and start no activity.
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(String.format(activity.getString(R.string.gallery_select_one), 1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void picksRaiseCountsUpToNineRemoveLowersAndStartOpensScrapbook() throws Exception {
        // a.png gets an EXIF rotation of 90, so the two grid items can be told apart by the
        // orientation each carries.
        ExifInterface exif = new ExifInterface(image("DCIM/Camera/a.png"));
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        image("DCIM/Camera/b.png");
        ChoosePhotoActivity activity = open(MainActivity.TYPE_SCRAPBOOK);
        RecyclerView grid = openAlbum(activity, 2);
        PhotoItem first = (PhotoItem) activity.imageGalleryAdapter.getItem(0);
        PhotoItem second = (PhotoItem) activity.imageGalleryAdapter.getItem(1);
        // Each photo keeps its own orientation after the grid's reversal.
        assertEquals(first.getFilePath().endsWith("a.png") ? 90 : 0, orientation(first));
        assertEquals(second.getFilePath().endsWith("a.png") ? 90 : 0, orientation(second));

        // Tapping the same photo twice selects it twice. The header goes to [2/9] and the photo's
        // own badge shows 2.
        tap(activity, grid.getChildAt(0), "[1/9]");
        tap(activity, grid.getChildAt(0), "[2/9]");
        assertEquals("2", text(grid, 0, R.id.tvCountImage));
        // The guide text disappears once something is selected.
        assertEquals(View.GONE, activity.findViewById(R.id.tvGuide).getVisibility());

        RecyclerView selected = activity.rvImageSelected;
        assertTrue(TestSupport.idleUntil(() -> selected.getChildCount() == 2, 5000));
        // Removing the first entry of the selected strip lowers the header to [1/9] and the
        // photo's badge to 1, leaving one selected item.
        tap(activity, selected.getChildAt(0).findViewById(R.id.ivRemove), "[1/9]");
        assertTrue(TestSupport.idleUntil(() -> text(grid, 0, R.id.tvCountImage).equals("1"), 5000));
        assertEquals(1, activity.imageSelectAdapter.getItemCount());

        // With one photo already picked, eight taps on the second photo raise the header from
        // [2/9] to [9/9].
        for (int i = 2; i <= 9; i++) {
            tap(activity, grid.getChildAt(1), "[" + i + "/9]");
        }
        // A tenth pick is refused with the "no more than 9" toast. The second photo's badge stays
        // at 8 and the header at [9/9].
        grid.getChildAt(1).performClick();
        assertEquals(String.format(activity.getString(R.string.gallery_no_more), 9), ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.idleUntil(() -> text(grid, 1, R.id.tvCountImage).equals("8"), 5000));
        assertEquals("[9/9]", activity.tvCountAllImageSelect.getText().toString());

        // In scrapbook mode Start opens the collage editor with IS_SCRAPBOOK set. The list keeps
        // selection order: the remaining first photo at index 0, and copies of the second at 1
        // through 8.
        activity.findViewById(R.id.btnStart).performClick();
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        assertTrue(collage.getBooleanExtra(MainActivity.IS_SCRAPBOOK, false));
        ArrayList<PhotoItem> picks = collage.getParcelableArrayListExtra(ChoosePhotoActivity.KEY_LIST_PHOTO);
        assertEquals(9, picks.size());
        assertEquals(first.getFilePath(), picks.get(0).getFilePath());
        assertEquals(second.getFilePath(), picks.get(8).getFilePath());
    }

    @Test
    public void sketchModeOpensSketchWithThePath() throws Exception {
        File photo = image("Pictures/Sketch/s.png");
        ChoosePhotoActivity activity = open(MainActivity.TYPE_SKETCH);
        // In sketch mode a single grid tap leaves the picker at once. No Start press is needed.
        openAlbum(activity, 1).getChildAt(0).performClick();

        Intent sketch = shadowOf(activity).getNextStartedActivity();
        assertEquals(SketchActivity.class.getName(), sketch.getComponent().getClassName());
        assertEquals(photo.getPath(), sketch.getStringExtra(ChoosePhotoActivity.IMAGE_PATH));
    }

    @Test
    public void cameraResultOpensCollageEditorAndCancelToasts() throws Exception {
        ChoosePhotoActivity activity = open(MainActivity.TYPE_COLLAGE);
        // An empty media store leaves only the take-photo layout.
        assertEquals(View.GONE, activity.layoutSelectImage.getVisibility());

        // The camera button first asks for storage permission through Dexter. Only after it is
        // granted is the capture intent started.
        activity.findViewById(R.id.btnTakePhoto).performClick();
        TestSupport.grantAndRunDexter();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The system hands the camera the media store's URI of the new file.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 8×8 green PNG is written through the content resolver into the output URI, before the
        // result is delivered.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // RESULT_OK sends the captured file to the collage editor by path. The green pixel proves
        // it is the same file.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(collage.getStringExtra("selected_image_path")).getPixel(4, 4));
        // The default passed here is true, so the assertion only passes if the extra is present
        // and false.
        assertFalse(collage.getBooleanExtra(MainActivity.IS_SCRAPBOOK, true));

        // A cancelled capture toasts instead of starting anything.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.user_cancelled_image_capture), ShadowToast.getTextOfLatestToast());
    }
}
