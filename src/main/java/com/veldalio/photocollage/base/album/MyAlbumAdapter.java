/*
 * Shows saved images in a RecyclerView, each row with its name, creation time and thumbnail, plus
 * an overflow menu to share or delete the image. Tapping the overflow stores the row index in pos,
 * which the menu listener and the delete dialog callback then read, so they act on the last row
 * tapped. Deleting removes the file, asks the host activity to refresh media for that path, and
 * drops the entry from the list. The context must be a BaseAppCompat, because share and delete
 * cast it to one.
 */
package com.veldalio.photocollage.base.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.BaseAppCompat;
import com.veldalio.photocollage.base.pagerView.ImageSlideAdapter;
import com.veldalio.photocollage.other.util.MyFileUtils;
import com.veldalio.photocollage.other.ConfigLibs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.MyViewHolder> {
    private Context context;
    private List<ImageModern> objects;
    /**
     * Row index picked through the overflow menu; -1 until the first tap, then read by share and
     * delete.
     */
    private int pos = -1;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener imageListener;

    public MyAlbumAdapter(Context context, List<ImageModern> objects) {
        this.context = context;
        this.objects = objects;
        imageListener = new ImageSlideAdapter.ImageDisplayListener();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (null == objects) ? 0 : objects.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameText;
        private ImageView overflow;
        private ImageView mCoverImage;
        private TextView timeCreate;

        private MyViewHolder(View view) {
            super(view);
            mNameText = view.findViewById(R.id.title);
            mCoverImage = view.findViewById(R.id.thumbnail);
            overflow = view.findViewById(R.id.overflow);
            timeCreate = view.findViewById(R.id.count);
        }
    }

    public void setData(List<ImageModern> images) {
        // Keeps the given list itself, so removals made by delete also change the caller's list.
        this.objects = images;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ImageModern data = objects.get(position);
        // Removes every ".png" substring from the displayed name only; the stored file name is
        // unchanged.
        holder.mNameText.setText(data.getFileName().replace(".png", ""));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd | HH:mm");
        Date date = new Date();
        // createTime is read as epoch milliseconds and formatted in the default time zone.
        date.setTime(data.getCreateTime());
        holder.timeCreate.setText(sdf.format(date));
        imageLoader.displayImage("file://" + data.getFilePath(), holder.mCoverImage, imageListener);
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the one share and delete will use.
                pos = position;
                showPopupMenu(holder.overflow);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_image_item, parent, false);
        return new MyViewHolder(view);
    }

    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_myalbum, popup.getMenu());
        // If the mPopup field or its setForceShowIcon method is absent, the exception is printed
        // and the menu still opens, only without icons.
        try {
            // Force the popup helper to show menu icons via reflection
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }


    public class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        private MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                // Shares the chosen file with the app name as its text, together with a link built
                // from ConfigLibs.linkApp and this package name.
                case R.id.share_menu:
                    ((BaseAppCompat) context).shareImageAndText(objects.get(pos).getFilePath(), context.getString(R.string.app_name),
                            ConfigLibs.linkApp + context.getPackageName());
                    return true;
                case R.id.delete_menu:
                    showDialogDelete();
                    return true;
                default:
            }
            // Unknown items return false, so the click is not consumed.
            return false;
        }
    }

    /**
     * Only the positive button deletes; the negative one just dismisses the dialog.
     */
    private void showDialogDelete() {
        new MaterialDialog.Builder(context)
                .title(R.string.delete)
                .content(R.string.delete_content)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new DeleteCallback())
                .onNegative(new CancelCallback())
                .show();
    }

    public class DeleteCallback implements MaterialDialog.SingleButtonCallback {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            MyFileUtils.deleteFile(context, new File(objects.get(pos).getFilePath()));
            ((BaseAppCompat) context).updateMedia(objects.get(pos).getFilePath());
            // Removed last: the path is read from this entry above, and after removal pos would
            // refer to the next entry or be out of range.
            objects.remove(pos);
            // A full refresh rebinds every row, so each overflow listener picks up its shifted
            // position.
            notifyDataSetChanged();
        }
    }

    public class CancelCallback implements MaterialDialog.SingleButtonCallback {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
        }
    }
}
