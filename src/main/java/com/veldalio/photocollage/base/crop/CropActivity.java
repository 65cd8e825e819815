/*
 * Lets the user crop one photo to a rectangle or oval, with either a free frame or one of several
 * fixed aspect ratios, and posts the result on the EventBus. The photo path and any flip and
 * rotation come in through the launching Intent. Glide decodes the photo into the CropImageView,
 * where those transforms are applied. Shape and ratio buttons change the crop frame and update
 * their highlighted state. Done starts an async crop whose result arrives in onCropImageComplete
 * only while the activity is started, since the listener is set in onStart and cleared in onStop.
 */
package com.veldalio.photocollage.base.crop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.choosephoto.PhotoItem;
import com.veldalio.photocollage.base.customview.imagecropper.CropImage;
import com.veldalio.photocollage.base.customview.imagecropper.CropImageView;
import com.veldalio.photocollage.other.BaseActivity;
import com.veldalio.photocollage.other.util.EventBusAction;
import com.veldalio.photocollage.other.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CropActivity extends BaseActivity implements CropImageView.OnCropImageCompleteListener,
        View.OnClickListener {
    /**
     * Looked up in initView, so these views are null until initialize has run.
     */
    public CropImageView cropImageView;
    public View viewOval;
    public View viewSquare;
    public ImageView btnRec;
    public ImageView btnOval;

    /**
     * Ratio label ids, scanned by setSelectedText to mark one label selected and clear the rest;
     * only membership matters, so the order need not match listIdImage.
     */
    public Integer[] listIdText = {
            R.id.tvRatioCustom,
            R.id.tvRatio11,
            R.id.tvRatio23,
            R.id.tvRatio32,
            R.id.tvRatio34,
            R.id.tvRatio35,
            R.id.tvRatio43,
            R.id.tvRatio45,
            R.id.tvRtio53,
            R.id.tvRatio54,
            R.id.tvRatio169,
            R.id.tvRatio916,
            R.id.tvRatio1016,
            R.id.tvRatio1610
    };

    /**
     * Ratio icon ids, scanned by setColorFilter so exactly the chosen icon is tinted differently
     * from all the others.
     */
    public Integer[] listIdImage = {
            R.id.ratioCustom,
            R.id.ratio_1_1,
            R.id.ratio_2_3,
            R.id.ratio_3_2,
            R.id.ratio_3_4,
            R.id.ratio_3_5,
            R.id.ratio_4_3,
            R.id.ratio_4_5,
            R.id.ratio_5_3,
            R.id.ratio_5_4,
            R.id.ratio_9_16,
            R.id.ratio_10_16,
            R.id.ratio_16_9,
            R.id.ratio_16_10
    };


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        this.initView();
        this.btnRec.setSelected(true);
        this.setColorFilter(R.id.ratioCustom);
        this.setSelectedText(R.id.tvRatioCustom);
        // The caller must put a PhotoItem under this key, since getFilePath is called on it
        // without a null check.
        PhotoItem photoItem = getIntent().getParcelableExtra("imagecrop");
        // Glide scales the decoded bitmap for a 1000 by 1000 target instead of using the file's
        // full resolution.
        RequestOptions requestOptions = new RequestOptions().override(1000, 1000);
        // Disk and memory caching are both skipped, so each launch decodes the file fresh.
        Glide.with(this)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .load(photoItem.getFilePath())
                .apply(requestOptions)
                .into(new CustomTarget<Bitmap>() {
                    // Nothing to release here, because the bitmap is handed straight to the crop
                    // view.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        cropImageView.setImageBitmap(resource);
                        boolean isFlipH = getIntent().getBooleanExtra("isFlipH", false);
                        boolean isFlipV = getIntent().getBooleanExtra("isFlipV", false);
                        // Missing extras default to no flip and 0 degrees, which leaves the image
                        // as decoded.
                        int degree = getIntent().getIntExtra("degree", 0);
                        cropImageView.setFlippedHorizontally(isFlipH);
                        cropImageView.setFlippedVertically(isFlipV);
                        cropImageView.rotateImage(degree);
                    }
                });

    }


    /**
     * Locks the frame to ratioW:ratioH; for example 16, 9 makes a frame 1600 px wide 900 px tall.
     */
    private void changeRatio(int ratioW, int ratioH) {
        this.cropImageView.setFixedAspectRatio(true);
        this.cropImageView.setAspectRatio(ratioW, ratioH);
    }


    private void initView() {
        this.cropImageView = findViewById(R.id.cropImageView);
        this.viewSquare = findViewById(R.id.viewSquare);
        this.viewOval = findViewById(R.id.viewOval);
        this.btnRec = findViewById(R.id.btnRec);
        this.btnOval = findViewById(R.id.btnOval);
        // Every button routes to onClick, which tells them apart by view id.
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
        findViewById(R.id.btnRec).setOnClickListener(this);
        findViewById(R.id.btnOval).setOnClickListener(this);
        findViewById(R.id.ratioCustom).setOnClickListener(this);
        findViewById(R.id.ratio_1_1).setOnClickListener(this);
        findViewById(R.id.ratio_2_3).setOnClickListener(this);
        findViewById(R.id.ratio_3_2).setOnClickListener(this);
        findViewById(R.id.ratio_3_4).setOnClickListener(this);
        findViewById(R.id.ratio_3_5).setOnClickListener(this);
        findViewById(R.id.ratio_4_3).setOnClickListener(this);
        findViewById(R.id.ratio_4_5).setOnClickListener(this);
        findViewById(R.id.ratio_5_3).setOnClickListener(this);
        findViewById(R.id.ratio_5_4).setOnClickListener(this);
        findViewById(R.id.ratio_9_16).setOnClickListener(this);
        findViewById(R.id.ratio_10_16).setOnClickListener(this);
        findViewById(R.id.ratio_16_9).setOnClickListener(this);
        findViewById(R.id.ratio_16_10).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The default here is replaced in both shape branches; the ratio, back and done branches
        // return before it is used.
        View viewGone = this.viewSquare;
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                return;
            case R.id.btnDone:
                // Returns at once; the cropped bitmap arrives later in onCropImageComplete, if the
                // listener is still set.
                this.cropImageView.getCroppedImageAsync();
                return;
            // Shows the oval indicator and hides the square one after the switch, keeping exactly
            // one indicator visible.
            case R.id.btnOval:
                this.cropImageView.setCropShape(CropImageView.CropShape.OVAL);
                this.btnOval.setSelected(true);
                this.btnRec.setSelected(false);
                this.viewOval.setVisibility(View.VISIBLE);
                viewGone = this.viewSquare;
                break;
            case R.id.btnRec:
                this.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
                this.btnRec.setSelected(true);
                this.btnOval.setSelected(false);
                this.viewSquare.setVisibility(View.VISIBLE);
                viewGone = this.viewOval;
                break;
            case R.id.ratio_16_10:
                changeRatio(16, 10);
                this.setColorFilter(R.id.ratio_16_10);
                this.setSelectedText(R.id.tvRatio1610);
                return;
            case R.id.ratio_16_9:
                changeRatio(16, 9);
                this.setColorFilter(R.id.ratio_16_9);
                this.setSelectedText(R.id.tvRatio169);
                return;
            case R.id.ratio_10_16:
                changeRatio(10, 16);
                this.setColorFilter(R.id.ratio_10_16);
                this.setSelectedText(R.id.tvRatio1016);
                return;
            case R.id.ratio_9_16:
                changeRatio(9, 16);
                this.setColorFilter(R.id.ratio_9_16);
                this.setSelectedText(R.id.tvRatio916);
                return;
            case R.id.ratio_5_4:
                changeRatio(5, 4);
                this.setColorFilter(R.id.ratio_5_4);
                this.setSelectedText(R.id.tvRatio54);
                return;
            case R.id.ratio_5_3:
                changeRatio(5, 3);
                this.setColorFilter(R.id.ratio_5_3);
                this.setSelectedText(R.id.tvRtio53);
                return;
            case R.id.ratio_4_5:
                changeRatio(4, 5);
                this.setColorFilter(R.id.ratio_4_5);
                this.setSelectedText(R.id.tvRatio45);
                return;
            case R.id.ratio_4_3:
                changeRatio(4, 3);
                this.setColorFilter(R.id.ratio_4_3);
                this.setSelectedText(R.id.tvRatio43);
                return;
            case R.id.ratio_3_5:
                changeRatio(3, 5);
                this.setColorFilter(R.id.ratio_3_5);
                this.setSelectedText(R.id.tvRatio35);
                return;
            case R.id.ratio_3_4:
                changeRatio(3, 4);
                this.setColorFilter(R.id.ratio_3_4);
                this.setSelectedText(R.id.tvRatio34);
                return;
            case R.id.ratio_3_2:
                changeRatio(3, 2);
                this.setColorFilter(R.id.ratio_3_2);
                this.setSelectedText(R.id.tvRatio32);
                return;
            case R.id.ratio_2_3:
                changeRatio(2, 3);
                this.setColorFilter(R.id.ratio_2_3);
                this.setSelectedText(R.id.tvRatio23);
                return;
            case R.id.ratio_1_1:
                changeRatio(1, 1);
                this.setColorFilter(R.id.ratio_1_1);
                this.setSelectedText(R.id.tvRatio11);
                return;
            case R.id.ratioCustom:
                // Custom unlocks the ratio, so the user can drag the frame to any proportions.
                this.cropImageView.setFixedAspectRatio(false);
                this.setColorFilter(R.id.ratioCustom);
                this.setSelectedText(R.id.tvRatioCustom);
                return;
            // Clicks from ids not listed above do nothing.
            default:
                return;
        }
        // Only the shape buttons get here: hide the indicator of the shape that was deselected
        viewGone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // The shape is read when the crop finishes, so an oval chosen before Done gives a bitmap
        // cut to an oval, while a rectangle result is passed on unchanged.
        Bitmap bitmap = this.cropImageView.getCropShape() == CropImageView.CropShape.RECTANGLE ?
                result.getBitmap() :
                CropImage.toOvalBitmap(result.getBitmap());
        // Subscribers receive the bitmap under RELOAD_IMAGE_CROP; the activity closes right after
        // posting.
        EventBus.getDefault().post(new MessageEvent(EventBusAction.RELOAD_IMAGE_CROP, bitmap));
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.cropImageView.setOnSetImageUriCompleteListener(null);
        this.cropImageView.setOnCropImageCompleteListener(null);
    }

    /**
     * Walks every ratio icon and gives the one matching idSelected the white resource color and
     * every other icon a fixed hex color; an id not in the list leaves all icons unselected.
     */
    public void setColorFilter(int idSelected) {
        ImageView imageView;
        int color;
        for (int i = 0; i < this.listIdImage.length; i++) {
            if (idSelected == listIdImage[i]) {
                imageView = findViewById(idSelected);
                color = getResources().getColor(R.color.colorWhite);
            } else {
                imageView = findViewById(listIdImage[i]);
                // Parsed again on each pass; Color.parseColor throws on a malformed string, so
                // this literal must stay a valid color.
                color = Color.parseColor("#9ca0b3");
            }
            imageView.setColorFilter(color);
        }
    }

    /**
     * Same pattern for labels, setting the selected state, which lets the layout's selectors
     * decide how a chosen label looks.
     */
    public void setSelectedText(int idSelected) {
        for (int i = 0; i < this.listIdText.length; i++) {
            if (idSelected == listIdText[i]) {
                findViewById(idSelected).setSelected(true);
            } else {
                findViewById(listIdText[i]).setSelected(false);
            }
        }
    }

}
