/*
 * Builds a render graph that runs from the input photo, through an optional effect filter, to a
 * bitmap output shown in ivSketch. The graph is rebuilt whenever the filter strip reports a new
 * type. The photo is decoded once, downsampled, when the screen starts. changeFilter then relinks
 * the graph, replaces the seek bars for the new effect and asks the pipeline to redraw. The effect
 * field is shared state: changeFilter reads it to unlink the old filter before replacing it, and
 * the seek bars are built from it afterwards. Saving takes the bitmap the view currently shows.
 */
package com.veldalio.photocollage.base.sketch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.choosephoto.ChoosePhotoActivity;
import com.veldalio.photocollage.base.util.filters.HollywoodPrismaFilter;
import com.veldalio.photocollage.base.util.filters.LStregthFilter;
import com.veldalio.photocollage.base.util.filters.MarkEffect;
import com.veldalio.photocollage.base.util.filters.MichealEffect;
import com.veldalio.photocollage.base.util.filters.MoviePosterEffect;
import com.veldalio.photocollage.base.util.filters.MyBasicFilter;
import com.veldalio.photocollage.base.util.filters.MyCartoonFilter;
import com.veldalio.photocollage.base.util.filters.MyCrossEffect;
import com.veldalio.photocollage.base.util.filters.MyLineFilter;
import com.veldalio.photocollage.base.util.filters.MyMainEffect;
import com.veldalio.photocollage.other.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.ImageResourceInput;
import project.android.imageprocessing.output.BitmapOutput;

/**
 * The photo under ChoosePhotoActivity.IMAGE_PATH goes through the pipeline, and the chosen filter
 * of the strip, into the image view. Type 0 has no filter; types 1 to 10 are the sketch filters.
 */
public class SketchActivity extends BaseActivity {
    /**
     * One entry per filter type, 0 to 10, matching the cases of createEffect; type 0 links the
     * input straight to the output.
     */
    private static final int FILTER_COUNT = 11;
    /**
     * Longest side, in pixels, that loadBitmap allows after its halving.
     */
    private static final int MAX_SIZE = 1500;

    public CustomImageView ivSketch;
    public LinearLayout layoutSeekbar;
    public FilterAdapter filterAdapter;
    /**
     * The effect linked in now, null for type 0; changeFilter needs it to know which links to
     * undo.
     */
    public MyMainEffect effect;
    /**
     * Built once in initialize and kept for the life of the screen; changeFilter only changes the
     * targets between input and output.
     */
    private FastImageProcessingPipeline pipeline;
    private ImageResourceInput input;
    private BitmapOutput output;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_sketch;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        ivSketch = findViewById(R.id.ivSketch);
        layoutSeekbar = findViewById(R.id.layoutSeekbar);
        // A null drawable also fails the instanceof check, so an empty view saves nothing.
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            if (ivSketch.getDrawable() instanceof BitmapDrawable)
                saveToAlbumAndShare(((BitmapDrawable) ivSketch.getDrawable()).getBitmap());
        });

        // Only type 0 starts selected, which agrees with the graph built below, where the input
        // feeds the output with no filter.
        List<FilterInfo> filterInfos = new ArrayList<>();
        for (int type = 0; type < FILTER_COUNT; type++) {
            FilterInfo info = new FilterInfo();
            info.setFilterType(type);
            info.setSelected(type == 0);
            filterInfos.add(info);
        }
        filterAdapter = new FilterAdapter(this, filterInfos);
        // The position is ignored and only the type decides the effect; changeFilter uses input
        // and output, which are set further down in this method.
        filterAdapter.setOnFilterChangeListener((filterType, position) -> changeFilter(filterType));
        RecyclerView rvFilter = findViewById(R.id.rvFilter);
        rvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvFilter.setAdapter(filterAdapter);

        // A null path or an unreadable file makes loadBitmap return null, and that null is handed
        // to ImageResourceInput as it is.
        input = new ImageResourceInput(loadBitmap(getIntent().getStringExtra(ChoosePhotoActivity.IMAGE_PATH)));
        output = new BitmapOutput(ivSketch);
        input.addTarget(output);
        pipeline = new FastImageProcessingPipeline();
        pipeline.addRootRenderer(input);
        pipeline.startRendering();
    }

    // Decodes the photo, halving it while its longer side is above MAX_SIZE
    private Bitmap loadBitmap(String path) {
        // The first pass fills only outWidth and outHeight; no pixels are decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubling keeps the sample size a power of two. For a 4000 by 3000 photo, 4000 > 1500
        // gives 2, 2000 > 1500 gives 4, and 1000 stops the loop, so the bitmap is about 1000 by
        // 750. When the bounds can't be read they stay at -1, the loop doesn't run, and the second
        // decode returns null as well.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE)
            options.inSampleSize *= 2;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Redraws the current graph; changeFilter calls it after every relink.
     */
    public void requestRender() {
        pipeline.requestRender();
    }

    /**
     * The unlink must run before effect is replaced, because the old filter can only be reached
     * through that field; otherwise the old link would stay in the graph.
     */
    private void changeFilter(int filterType) {
        if (effect != null) {
            input.removeTarget(effect.getFilter());
            effect.getFilter().removeTarget(output);
        } else {
            input.removeTarget(output);
        }
        effect = createEffect(filterType);
        if (effect != null) {
            input.addTarget(effect.getFilter());
            effect.getFilter().addTarget(output);
        } else {
            input.addTarget(output);
        }
        // Runs after effect is set because the seek bars are built from it; for type 0 the switch
        // there adds nothing, so the null effect is never read.
        showSeekbars(filterType);
        requestRender();
    }

    /**
     * Types 1 to 4 are effects of their own and 5 to 10 are plain filters wrapped; any other
     * number, 0 included, gives null, meaning no filter.
     */
    private MyMainEffect createEffect(int filterType) {
        switch (filterType) {
            case 1:
                return new MarkEffect(this);
            case 2:
                return new MichealEffect();
            case 3:
                return new MoviePosterEffect(this);
            case 4:
                return new MyCrossEffect(this);
            case 5:
                return wrap(new HollywoodPrismaFilter());
            case 6:
                return wrap(new LStregthFilter());
            case 7:
                return wrap(new MyCartoonFilter(this, true));
            case 8:
                return wrap(new MyCartoonFilter(this, false));
            case 9:
                return wrap(new MyLineFilter(this, R.drawable.drawingtool1));
            case 10:
                return wrap(new MyBasicFilter());
            default:
                return null;
        }
    }

    /**
     * An empty anonymous subclass lets a plain filter stand where a MyMainEffect is expected, so
     * changeFilter and addSeekbar treat both kinds alike.
     */
    private MyMainEffect wrap(BasicFilter filter) {
        MyMainEffect effect = new MyMainEffect() {
        };
        effect.setFilter(filter);
        return effect;
    }

    // One seek bar for each parameter that the filter reads; the top value follows its scaling
    private void showSeekbars(int filterType) {
        // The old bars are removed first so switching never piles them up; types 0 and 6 end with
        // no bars.
        layoutSeekbar.removeAllViews();
        switch (filterType) {
            case 1:
                addSeekbar(MyMainEffect.CONTRAST, 20, R.drawable.sketch_ic_contrast);
                break;
            case 2:
            case 4:
            case 10:
                addSeekbar(MyMainEffect.BRIGHTNESS, 10, R.drawable.sketch_ic_brightness);
                addSeekbar(MyMainEffect.CONTRAST, 10, R.drawable.sketch_ic_contrast);
                addSeekbar(MyMainEffect.SATURATION, 20, R.drawable.sketch_ic_saturation);
                break;
            case 3:
                addSeekbar(MyMainEffect.LEVELS, 10, R.drawable.sketch_ic_levels);
                addSeekbar(MyMainEffect.CONTRAST, 20, R.drawable.sketch_ic_contrast);
                addSeekbar(MyMainEffect.BRIGHTNESS, 10, R.drawable.sketch_ic_brightness);
                addSeekbar(MyMainEffect.SATURATION, 20, R.drawable.sketch_ic_saturation);
                break;
            case 5:
            case 7:
            case 8:
                addSeekbar(MyMainEffect.SATURATION, 20, R.drawable.sketch_ic_saturation);
                addSeekbar(MyMainEffect.LEVELS, 10, R.drawable.sketch_ic_levels);
                addSeekbar(MyMainEffect.BRIGHTNESS, 10, R.drawable.sketch_ic_brightness);
                break;
            case 9:
                addSeekbar(MyMainEffect.BRIGHTNESS, 10, R.drawable.sketch_ic_brightness);
                addSeekbar(MyMainEffect.CONTRAST, 10, R.drawable.sketch_ic_contrast);
                break;
        }
    }

    /**
     * Each bar is made by the current effect for its own filter, with the parameter name, top
     * value and icon; effect must be non-null here.
     */
    private void addSeekbar(String parameterName, int max, int icon) {
        layoutSeekbar.addView(effect.getSeekbarView(this, effect.getFilter(), max, icon, parameterName));
    }
}
