/*
 * Exercises SketchActivity with native graphics. open() writes a 40 by 30 red photo and starts the
 * activity on it, row() brings a filter row into view, and choose() selects a row and hooks a
 * counting output onto the chosen filter, tallied in renders. The tests cover the first display,
 * moving the selection with its sliders, a slider setting its parameter and rendering again,
 * saving a PNG handed to ShareActivity, and parameters reading back on three filters. Since the
 * filters hand bitmaps on unchanged, the red photo reaches the view and the saved file as it was.
 */
package com.veldalio.photocollage.base.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.TestSupport;
import com.veldalio.photocollage.base.choosephoto.ChoosePhotoActivity;
import com.veldalio.photocollage.base.share.ShareActivity;
import com.veldalio.photocollage.base.util.filters.HollywoodPrismaFilter;
import com.veldalio.photocollage.base.util.filters.MarkFilter;
import com.veldalio.photocollage.base.util.filters.MoviePosterFilter;
import com.veldalio.photocollage.base.util.filters.MyBasicFilter;
import com.veldalio.photocollage.base.util.filters.MyMainEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.output.BitmapOutput;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchActivityTest {
    /**
     * Opaque red in ARGB; the pixel asserts compare against it exactly.
     */
    private static final int RED = 0xFFFF0000;
    /**
     * JUnit makes a new instance for each test, so each test counts from 0.
     */
    private int renders;

    private SketchActivity open() throws Exception {
        // Its size and the red pixel at (20, 15) are what the display and save asserts check.
        File photo = TestSupport.image(new File(Environment.getExternalStorageDirectory(), "DCIM/sketch.png"), 40, 30, RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SketchActivity.class)
                .putExtra(ChoosePhotoActivity.IMAGE_PATH, photo.getPath());
        SketchActivity activity = Robolectric.buildActivity(SketchActivity.class, intent).setup().get();
        TestSupport.idle(100);
        return activity;
    }

    private View row(SketchActivity activity, int position, int id) {
        RecyclerView rvFilter = activity.findViewById(R.id.rvFilter);
        // Rows out of view have no view holder, so the list scrolls and idles first; otherwise
        // findViewHolderForAdapterPosition returns null and the call fails.
        rvFilter.scrollToPosition(position);
        TestSupport.idle(50);
        return rvFilter.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    // Chooses a row of the strip and counts the renders that pass through its filter afterwards
    private BasicFilter choose(SketchActivity activity, int position) {
        row(activity, position, R.id.filter_root).performClick();
        TestSupport.idle(50);
        BasicFilter filter = activity.effect.getFilter();
        // Added after the click, so renders done while selecting are not counted; only later ones
        // are.
        filter.addTarget(new BitmapOutput(bitmap -> renders++));
        return filter;
    }

    @Test
    public void showsThePhotoThroughThePipeline() throws Exception {
        SketchActivity activity = open();
        // The photo must reach the view at its own size and colour.
        Bitmap shown = ((BitmapDrawable) activity.ivSketch.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(RED, shown.getPixel(20, 15));
        assertEquals(View.VISIBLE, row(activity, 0, R.id.filter_thumb_selected).getVisibility());
        assertEquals(0, activity.layoutSeekbar.getChildCount());
    }

    @Test
    public void choosingAFilterMovesTheSelectionAndRendersThroughIt() throws Exception {
        SketchActivity activity = open();
        // Cleared so the later non-null check proves that selecting a filter redraws the image.
        activity.ivSketch.setImageDrawable(null);
        BasicFilter filter = choose(activity, 1);

        assertTrue(filter instanceof MarkFilter);
        assertNotNull(activity.ivSketch.getDrawable());
        assertEquals(1, activity.filterAdapter.getLastSelected());
        assertEquals(View.GONE, row(activity, 0, R.id.filter_thumb_selected).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1, R.id.filter_thumb_selected).getVisibility());
        assertEquals(1, activity.layoutSeekbar.getChildCount());
        activity.requestRender();
        // renders was 0 after choosing, so one manual request gives exactly 1.
        assertEquals(1, renders);
    }

    @Test
    public void seekbarSetsTheParameterAndRendersAgain() throws Exception {
        SketchActivity activity = open();
        BasicFilter filter = choose(activity, 10);
        // Row 10 gives MyBasicFilter with three sliders; the third, at index 2, drives saturation.
        assertTrue(filter instanceof MyBasicFilter);
        assertEquals(3, activity.layoutSeekbar.getChildCount());

        SeekBar saturation = activity.layoutSeekbar.getChildAt(2).findViewById(R.id.seekbar);
        assertEquals(10, saturation.getProgress());
        // Progress goes to the parameter one to one: 15 reads back as 15.
        saturation.setProgress(15);
        assertEquals(15f, filter.getParameter(MyMainEffect.SATURATION), 0.001f);
        // The slider change alone caused this single counted render.
        assertEquals(1, renders);
    }

    @Test
    public void saveOpensShareWithAPng() throws Exception {
        SketchActivity activity = open();
        activity.findViewById(R.id.btnSave).performClick();
        // Idled so the save finishes and the start of ShareActivity is recorded.
        TestSupport.idle(100);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        String path = started.getStringExtra(ShareActivity.KEY_FILE);
        assertTrue(path.endsWith(".png"));
        // Decoding the file again proves it is a readable image with the photo's width and colour.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(40, saved.getWidth());
        assertEquals(RED, saved.getPixel(20, 15));
    }

    @Test
    public void sliderScalingReadsBackWhatWasSet() {
        BasicFilter[] filters = {new MyBasicFilter(), new MoviePosterFilter(null), new HollywoodPrismaFilter()};
        String[][] parameters = {
                {MyMainEffect.BRIGHTNESS, MyMainEffect.CONTRAST},
                {MyMainEffect.LEVELS, MyMainEffect.CONTRAST, MyMainEffect.BRIGHTNESS, MyMainEffect.SATURATION},
                {MyMainEffect.SATURATION, MyMainEffect.LEVELS, MyMainEffect.BRIGHTNESS}};
        for (int i = 0; i < filters.length; i++) {
            // Values restart at 3 for each filter and rise by one per parameter. For
            // MoviePosterFilter, LEVELS gets 3, CONTRAST 4, BRIGHTNESS 5 and SATURATION 6, so
            // parameters sharing storage would read back a wrong number.
            float value = 2;
            for (String parameter : parameters[i]) {
                filters[i].setParameter(parameter, ++value);
                // The parameter name is the failure message, naming which one failed.
                assertEquals(parameter, value, filters[i].getParameter(parameter), 0.001f);
            }
        }
    }
}
