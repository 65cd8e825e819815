/*
 * Lets the user pick gallery photos or take one with the camera, then opens the collage or sketch
 * screen with the result. initialize wires three lists: albums in rvAlbum, the opened album's
 * images in rvImage, and the picked photos in rvImageSelected. getData then fills the albums on a
 * worker thread through loadGalleryFolders and applies the results on the UI thread. A tap on an
 * image appends it to listImageSelected and raises its count badge, and removeItem lowers that
 * badge again. A camera capture first asks for storage permissions through Dexter, keeps the
 * target file in fileUri and finishes in onActivityResult.
 */
package com.veldalio.photocollage.base.choosephoto;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.CollageActivity;
import com.veldalio.photocollage.base.home.MainActivity;
import com.veldalio.photocollage.base.sketch.SketchActivity;
import com.veldalio.photocollage.other.BaseActivity;
import com.veldalio.photocollage.other.util.AdsUtils.InterstitialUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for picking photos from gallery albums or taking one with the camera. It allows up to
 * MAX_IMAGE_SELECT picks, and the same photo can be picked more than once. TYPE_SKETCH skips the
 * selection bar and opens one image at once. TYPE_SCRAPBOOK marks the collage as a scrapbook.
 */
public class ChoosePhotoActivity extends BaseActivity implements AlbumAdapter.AlbumAdapterListener, ImageGalleryAdapter.ImageGalleryAdapterListener, ImageSelectAdapter.ImageSelectAdapterListener, View.OnClickListener {
    public AlbumAdapter albumAdapter;
    public RecyclerView rvAlbum, rvImage, rvImageSelected;
    public LinearLayout layoutSelectImage;
    public ImageGalleryAdapter imageGalleryAdapter;
    public ImageSelectAdapter imageSelectAdapter;
    public TextView tvCountAllImageSelect;
    public boolean collageSingleMode;
    public boolean isShape;
    /**
     * Where the camera writes its photo. It is set just before the capture intent starts, read in
     * onActivityResult, and kept across recreation through onSaveInstanceState.
     */
    private Uri fileUri;
    /**
     * Picked photos in tap order, and the same PhotoItem may appear more than once. This list is
     * handed to imageSelectAdapter.
     */
    private List<PhotoItem> listImageSelected = new ArrayList<>();
    public static final String KEY_LIST_PHOTO = "listPath";
    /**
     * Upper bound on the number of picks, enforced in onClickImageGallery and shown by
     * updateCount.
     */
    private int MAX_IMAGE_SELECT = 9;
    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    private int MEDIA_TYPE_IMAGE = 1;

    // directory name to store captured images
    public String IMAGE_DIRECTORY_NAME = "Photo Collage";
    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    public static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final String IMAGE_PATH = "image_path";

    // Check permission be for open camera
    private void checkPermission(int idLayout) {
        // Joins the callback below with a Snackbar listener that, when any permission is denied,
        // shows feedback on layoutMain with a button to the app settings.
        MultiplePermissionsListener compositePermissionsListener = new CompositeMultiplePermissionsListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.getDeniedPermissionResponses().size() > 0) {

                } else {
                    // Runs only when nothing was denied. fileUri is stored before the launch so
                    // onActivityResult knows which file the camera filled.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            }

        }, SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                .with(findViewById(R.id.layoutMain), R.string.all_permissions_denied_feedback)
                .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                .build());

        // Dexter failures are only logged, so no camera intent starts.
        PermissionRequestErrorListener errorListener = new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                LogUtils.e("There was an error: " + error.toString());
            }
        };
        // for Android R (11)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Both branches share the same listeners; only the set of requested permissions
            // differs by API level.
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(compositePermissionsListener)
                    .withErrorListener(errorListener)
                    .check();
        } else {
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(compositePermissionsListener)
                    .withErrorListener(errorListener)
                    .check();
        }
    }

    /**
     * Turns an album's image ids into PhotoItems with content URIs (EXTERNAL_CONTENT_URI plus "/"
     * and the id). On API 29+ it reverses the album's own imageIdList and orientationList in place,
     * so each call flips both lists again.
     */
    private List<PhotoItem> createGridItemsOnClick(int index) {
        List<PhotoItem> items = new ArrayList<PhotoItem>();
        Album album = listAlbum.get(index);
        List<Integer> imageIds = album.imageIdList;
        List<Integer> orientations = album.orientationList;
        // Example: ids [5,9,12] become [12,9,5] on the first call and [5,9,12] again on a second
        // call. Orientations are reversed alongside, so index i still pairs an id with its
        // orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Collections.reverse(imageIds);
            Collections.reverse(orientations);
        }
        // Assumes imageIds and orientations have the same length; loadGalleryFolders adds exactly
        // one orientation per image id.
        for (int i = 0; i < imageIds.size(); i++) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(imageIds.get(i)));
            // album.ID is kept on each item so that setTvCountImage and removeItem can later find
            // the album that owns it.
            PhotoItem item = new PhotoItem(imageIds.get(i),
                    uri, orientations.get(i), album.ID);
            items.add(item);

        }
        return items;
    }
    /**
     * Album currently shown in rvImage. getData uses it to reopen the same album after a reload,
     * and removeItem uses it to decide whether to refresh the grid.
     */
    private Album itemAlbum;
    private ArrayList<Album> listAlbum;
    /**
     * Backing list for albumAdapter. loadGalleryFolders replaces it with a new list, so getData
     * has to call albumAdapter.setList again.
     */
    public ArrayList<Object> listObject = new ArrayList<>();
    /**
     * Grid items of the open album as shown by imageGalleryAdapter. The entries are the same
     * PhotoItem objects as in the album's gridItems.
     */
    public ArrayList<Object> listImage = new ArrayList<>();
    public boolean isAddPhoto = false;
    /**
     * After loading, the UI thread fills the album list, reapplies counts for photos already
     * picked, reopens the previously opened album if there was one, and shows only the take-photo
     * layout when there are no albums.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadGalleryFolders();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listAlbum != null && listAlbum.size() > 0) {
                            listObject.addAll(listAlbum);
                        }
                        albumAdapter.setList(listObject);
                        // Adds 1 per occurrence, so a photo picked twice shows 2 on its fresh grid
                        // item.
                        for(int i =0; i<listImageSelected.size();i++){
setTvCountImage(listImageSelected.get(i));
                        }
                        if (itemAlbum != null) {

                            rvAlbum.setVisibility(View.GONE);
                            rvImage.setVisibility(View.VISIBLE);
                            // Matches by album ID rather than by object, because
                            // loadGalleryFolders built new Album objects.
                            for (int i = 0; i < listAlbum.size(); i++) {
                                if (itemAlbum.ID == listAlbum.get(i).ID) {
                                    listImage.addAll(listAlbum.get(i).gridItems);
                                    imageGalleryAdapter.setList(listImage);

                                }
                            }
                        }
                        // With no albums, the album list and the selection bar are hidden and only
                        // the take-photo layout remains.
                        if (listObject.size() == 0) {
                            rvAlbum.setVisibility(View.GONE);
                            layoutSelectImage.setVisibility(View.GONE);
                            findViewById(R.id.layoutTakePhoto).setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Binds the views and sends the back icon and the start button to onClick; initialize wires
     * the take-photo button.
     */
    private void initView() {
        rvAlbum = findViewById(R.id.rvAlbum);
        rvImage = findViewById(R.id.rvImage);
        tvCountAllImageSelect = findViewById(R.id.tvCountAllImageSelect);
        rvImageSelected = findViewById(R.id.rvImageSelected);
        layoutSelectImage = findViewById(R.id.layoutSelectImage);

        findViewById(R.id.ivBackGallery).setOnClickListener(this);
        findViewById(R.id.btnStart).setOnClickListener(this);
    }

    /**
     * Runs on a worker thread and replaces listAlbum and listObject with fresh lists. One pass
     * over the cursor groups rows by BUCKET_ID. idList holds bucket ids at the same indexes as
     * listAlbum, so indexOf gives an album's position.
     */
    private void loadGalleryFolders() {
        listAlbum = new ArrayList<Album>();
        listObject = new ArrayList<>();

        List<Integer> idList = new ArrayList<Integer>();
        Cursor c;
        // The selection text is placed inside the parentheses of the provider's WHERE clause, so
        // it reads WHERE (1) GROUP BY 1,(2), grouping on the first two projected columns. Rows
        // come newest-modified first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            c = getContentResolver()
                    .query(  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Images.Media._ID,
                                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                    MediaStore.Images.Media.BUCKET_ID,
                                    MediaStore.Images.Media._ID,
                                    MediaStore.Images.ImageColumns.ORIENTATION //4
                            },
                            "1) GROUP BY 1,(2",
                            null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } else {
            // On API 29+ no selection or sort order is passed, so rows arrive in the provider's
            // default order; createGridItemsOnClick reverses each album's lists on these versions.
            c = getContentResolver()
                    .query(  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Images.Media._ID,
                                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                    MediaStore.Images.Media.BUCKET_ID,
                                    MediaStore.Images.Media._ID,
                                    MediaStore.Images.ImageColumns.ORIENTATION //4
                            },
                            null,
                            null,
                            null);
        }

        if (c != null) {
            // _ID is projected twice; getColumnIndex picks one copy, and both copies hold the same
            // value.
            int bucketColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int imageColumn = c.getColumnIndex(MediaStore.Images.Media._ID);
            int orientationColumn = c.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);

            while (c.moveToNext()) {
                // A new Album is built for every row but is only kept when its bucket is new;
                // otherwise the row's image id goes to the stored album at the same index.
                Album album = new Album();
                album.ID = c.getInt(bucketIdColumn);
                album.imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(c.getInt(imageColumn)));
                // Example: rows with buckets A, B, A give idList [A,B] and listAlbum [A holding
                // two ids, B holding one].
                if (idList.contains(album.ID)) {
                    album = this.listAlbum.get(idList.indexOf(album.ID));
                    album.imageIdList.add(c.getInt(imageColumn));
                } else {
                    idList.add(album.ID);
                    album.name = c.getString(bucketColumn);
                    // The first row seen for a bucket supplies the album's name, its thumbnail id
                    // and its imageUri.
                    album.imageIdForThumb = c.getInt(imageColumn);
                    album.imageIdList.add(album.imageIdForThumb);
                    this.listAlbum.add(album);
                }
                // Runs in both branches, so orientationList stays the same length as imageIdList.
                album.orientationList.add(c.getInt(orientationColumn));
            }

            // Collects one thumbnail item for each album whose first image resolves to a file
            // through UriUtils.uri2File.
            List<PhotoItem> items = new ArrayList<PhotoItem>();
            for (int i = 0; i < listAlbum.size(); i++) {
                PhotoItem item = new PhotoItem(listAlbum.get(i).imageIdForThumb);
                if (UriUtils.uri2File(listAlbum.get(i).imageUri) != null) {
                    item.setImageUri(listAlbum.get(i).imageUri);
                    items.add(item);
                }
            }

            if (items.size() > 0) {
                // items only acts as a gate here: the loop below replaces every album's gridItems,
                // the last one's included. When no album's first image resolves to a file, every
                // album keeps its default gridItems.
                this.listAlbum.get(this.listAlbum.size() - 1).gridItems = items;

                for (int i = 0; i < this.listAlbum.size(); i++)
                    this.listAlbum.get(i).gridItems = this.createGridItemsOnClick(i);
            }

            c.close();
        }
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_choose_photo;
    }

    /**
     * Returning image file
     */
    public File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // On failure the method returns null, and no media file path is built.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Builds a name like IMG_yyyyMMdd_HHmmss.jpg; a capture at 14:05:09 ends in _140509.jpg.
        // Only the path is made here, and the camera app writes the file.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Turns the path into a file URI passed as EXTRA_OUTPUT to the camera intent.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        // The camera's output file outlives a recreation of this screen.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        initView();
        findViewById(R.id.btnTakePhoto).setOnClickListener(this);
        // Defaults to collage when the caller passes no function type.
        typeFunction = getIntent().getIntExtra(MainActivity.FUNCTION_TYPE, MainActivity.TYPE_COLLAGE);

        // In sketch mode, tapping an image opens it directly, so the selection bar is hidden.
        if (typeFunction == MainActivity.TYPE_SKETCH)
            layoutSelectImage.setVisibility(View.GONE);

        // Starts on the current listObject; getData later passes the reloaded list through
        // setList.
        albumAdapter = new AlbumAdapter(this, listObject, this);
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 1));
        rvAlbum.setAdapter(albumAdapter);

        // Starts with no data; a list is set when an album is opened or when getData restores
        // itemAlbum.
        imageGalleryAdapter = new ImageGalleryAdapter(this, null, this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Null entries return -1 and every other entry takes one of the three columns.
                return imageGalleryAdapter.getItem(position) == null ? -1 : 1;
            }
        });
        rvImage.setLayoutManager(manager);
        rvImage.setAdapter(imageGalleryAdapter);

        if (listImageSelected == null) {
            listImageSelected = new ArrayList<>();
        }
        imageSelectAdapter = new ImageSelectAdapter(this, listImageSelected, this);
        rvImageSelected.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvImageSelected.setAdapter(imageSelectAdapter);
        // getData finishes later on its worker thread, so updateCount shows the starting count
        // first.
        getData();
        updateCount();
    }

    public int typeFunction;

    /**
     * Stores fileUri under the key that initialize reads, so a recreated screen still knows the
     * camera's output file.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If fileUri is null, getPath throws and the catch only prints the stack trace, so no
        // screen opens.
        try {
            // Result code is RESULT_OK only if the user selects an Image
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // Sketch mode receives the captured file's path directly; otherwise the
                    // collage screen gets it as selected_image_path together with the scrapbook
                    // flag.
                    if (typeFunction == MainActivity.TYPE_SKETCH) {
                        goToSketchActivity(fileUri.getPath());
                    } else {
                        Intent intent = new Intent(this, CollageActivity.class);
                        intent.putExtra(MainActivity.IS_SCRAPBOOK, typeFunction == MainActivity.TYPE_SCRAPBOOK);
                        intent.putExtra("selected_image_path", fileUri.getPath());
                        startActivity(intent);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.user_cancelled_image_capture), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // failed to capture image
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.sorry_failed_to_capture_image), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press from an open album returns to the album list; only a back press from the
        // album list leaves the screen.
        if (rvImage.getVisibility() == View.VISIBLE) {
            rvAlbum.setVisibility(View.VISIBLE);
            rvImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBackGallery) {
            onBackPressed();
        } else if (view.getId() == R.id.btnTakePhoto) {
            checkPermission(R.id.btnTakePhoto);
        } else if (view.getId() == R.id.btnStart) {
            // A new ArrayList is made from the adapter's items, so later edits to the selection do
            // not change the list handed to the intent.
            ArrayList<PhotoItem> listData = new ArrayList<PhotoItem>(imageSelectAdapter.getItems());
            if(listImageSelected.size()==0){
                // At least one pick is required; the message is formatted with 1.
                Toast.makeText(this, String.format(getString(R.string.gallery_select_one), 1), Toast.LENGTH_SHORT).show();
            }
            else {
                goToCollageActivity(listData);
            }
        }
    }

    /**
     * Copies the album's gridItems into a new listImage. The PhotoItem objects stay shared, so
     * count changes show in both.
     */
    @Override
    public void onClickAlbumAdapter(Album object) {
        rvAlbum.setVisibility(View.GONE);
        rvImage.setVisibility(View.VISIBLE);
        listImage = new ArrayList<>();
        for (int i = 0; i < object.gridItems.size(); i++) {
            listImage.add(object.gridItems.get(i));
        }
        imageGalleryAdapter.setList(listImage);
        // Remembered so that getData can reopen this album and removeItem can refresh the grid
        // only for it.
        itemAlbum = object;
    }

    private void goToCollageActivity(ArrayList<PhotoItem> selectedImages) {
        Intent intent = new Intent(this, CollageActivity.class);
        // An ArrayList goes through the Serializable overload of putExtra, so every PhotoItem must
        // be serializable when the intent is sent.
        intent.putExtra(KEY_LIST_PHOTO, selectedImages);
        intent.putExtra(MainActivity.IS_SCRAPBOOK, typeFunction == MainActivity.TYPE_SCRAPBOOK);
        startActivity(intent);
    }

    private void goToSketchActivity(String uri) {
        Intent intent = new Intent(this, SketchActivity.class);
        intent.putExtra(IMAGE_PATH, uri);
        startActivity(intent);
    }

    @Override
    public void onClickImageGallery(PhotoItem item) {
        // Images whose URI does not resolve to a file ignore the tap.
        if (UriUtils.uri2File(item.getImageUri()) == null) {
            return;
        }

        if (typeFunction == MainActivity.TYPE_SKETCH) {
            goToSketchActivity(item.getFilePath());
        } else {
            // Example: with 9 picks already made, a tenth tap only shows the limit toast.
            if (listImageSelected.size() >= MAX_IMAGE_SELECT) {
                Toast.makeText(this, String.format(getString(R.string.gallery_no_more), MAX_IMAGE_SELECT), Toast.LENGTH_SHORT).show();

            } else {
                rvImageSelected.setVisibility(View.VISIBLE);
                findViewById(R.id.tvGuide).setVisibility(View.GONE);
                // The same item object can be added again; increCount raises its badge on every
                // pick.
                listImageSelected.add(item);
                imageSelectAdapter.setList(listImageSelected);

                imageGalleryAdapter.increCount(item);
                rvImageSelected.scrollToPosition(listImageSelected.size() - 1);

                updateCount();
            }
        }
    }

    @Override
    public void onClickRemove(PhotoItem item) {
        removeItem(item, true);
        updateCount();
        // Once no picks remain, the guide text returns in place of the selected strip.
        if (listImageSelected.size() == 0) {
            rvImageSelected.setVisibility(View.GONE);
            findViewById(R.id.tvGuide).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Finds the album by ID, then the first grid item with the same image id, adds 1 to its count
     * and refreshes the grid. Both loops stop at the first match.
     */
    public void setTvCountImage(PhotoItem photoItem) {
        for (int i = 0; i < listAlbum.size(); i++) {
            List<PhotoItem> gridItem = listAlbum.get(i).gridItems;
            if (photoItem.getAlbumId() == listAlbum.get(i).ID) {
                for(int j =0 ; j<gridItem.size();j++ ){
                    if(photoItem.getId() == gridItem.get(j).getId()){
                        gridItem.get(j).setCount(gridItem.get(j).getCount()+1);
                        imageGalleryAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
        }
    }

    private void updateCount() {
        // Example: 3 picks show [3/9].
        tvCountAllImageSelect.setText("[" + listImageSelected.size() + "/" + MAX_IMAGE_SELECT + "]");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels InterstitialUtils' pending callbacks while the screen is paused.
        InterstitialUtils.getInstance().removeCallbacks();
    }

    /**
     * Mirror of setTvCountImage that subtracts 1 instead. The grid refreshes only when
     * isRemoveNotify is true and the item belongs to the open album; other albums show the new
     * count the next time they are opened.
     */
    public void removeItem(PhotoItem photoItem, boolean isRemoveNotify) {
        for (int i = 0; i < listAlbum.size(); i++) {
            List<PhotoItem> gridItem = listAlbum.get(i).gridItems;
            if (photoItem.getAlbumId() == listAlbum.get(i).ID) {
                for (int j = 0; j < gridItem.size(); j++) {
                    if (photoItem.getId() == gridItem.get(j).getId()) {
                        gridItem.get(j).setCount(gridItem.get(j).getCount() - 1);
                        if (itemAlbum != null && isRemoveNotify && photoItem.getAlbumId() == itemAlbum.ID) {
                            imageGalleryAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
