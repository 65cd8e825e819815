/*
 * Covers the My Album screen, which lists PNGs from FOLDER_PATH. Files are written with chosen
 * modification times, and the activity opens once they exist. open waits until the RecyclerView
 * shows the expected number of rows. Tests check newest-first order and that a tap opens Share.
 * They also check the create-now prompt for an empty or missing folder, and that deleting from a
 * row's overflow popup waits for the confirm button.
 */
package com.veldalio.photocollage.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.TestSupport;
import com.veldalio.photocollage.base.choosephoto.ChoosePhotoActivity;
import com.veldalio.photocollage.base.share.ShareActivity;
import com.veldalio.photocollage.other.util.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    /**
     * Set by open and read by the tests and polling lambdas after it.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws IOException {
        TestSupport.mediaStore();
        // Makes the save folder exist, but empty, before each test. missingFolderShowsCreateNow
        // depends on that to delete it.
        new File(AppConstant.FOLDER_PATH).mkdirs();
    }

    /**
     * Writes a 4×4 PNG and then stamps its modification time, which is the key the album sorts by.
     */
    private File saved(String name, long time) throws IOException {
        File file = TestSupport.image(new File(AppConstant.FOLDER_PATH, name), 4, 4, Color.RED);
        file.setLastModified(time);
        return file;
    }

    /**
     * Waits up to 5 s for the list to reach the given row count, because the folder is read
     * asynchronously.
     */
    private MyAlbumActivity open(int rows) {
        MyAlbumActivity activity = Robolectric.setupActivity(MyAlbumActivity.class);
        list = activity.findViewById(R.id.recycler_view);
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == rows, 5000));
        return activity;
    }

    @Test
    public void listsNewestFirstAndTapOpensShare() throws IOException {
        // 1.0e12 ms is older than 1.6e12 ms, so new.png must be listed first even though old.png
        // was written first.
        saved("old.png", 1_000_000_000_000L);
        File newest = saved("new.png", 1_600_000_000_000L);
        MyAlbumActivity activity = open(2);
        assertEquals("new", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("old", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the absolute path of the tapped row's file.
        assertEquals(newest.getAbsolutePath(), share.getStringExtra(ShareActivity.KEY_FILE));
    }

    @Test
    public void emptyFolderShowsCreateNow() {
        MyAlbumActivity activity = open(0);
        View createNow = activity.findViewById(R.id.layoutCreateNow);
        // The create-now layout may be shown after the list settles, so it is polled too.
        assertTrue(TestSupport.idleUntil(() -> createNow.getVisibility() == View.VISIBLE, 5000));
        createNow.performClick();
        assertEquals(ChoosePhotoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFolderShowsCreateNow() {
        // File.delete removes a directory only when it is empty, so this also proves setUp left it
        // empty.
        assertTrue(new File(AppConstant.FOLDER_PATH).delete());
        View createNow = open(0).findViewById(R.id.layoutCreateNow);
        assertTrue(TestSupport.idleUntil(() -> createNow.getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndRow() throws IOException {
        File first = saved("a.png", 1_600_000_000_000L);
        saved("b.png", 1_000_000_000_000L);
        open(2);
        // The overflow opens a popup menu in its own window. After a short idle, its ListView is
        // found through the window manager, and item 1 is clicked to get the confirm dialog.
        list.getChildAt(0).findViewById(R.id.overflow).performClick();
        TestSupport.idle(100);
        ListView menu = popupList();
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The file must survive until the positive button is pressed. The delete itself happens at
        // once, while the row goes away asynchronously.
        assertTrue(first.exists());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(first.exists());
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 1, 5000));
        assertEquals("b", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** The list of the popup menu's window, the last window opened. */
    private static ListView popupList() {
        // Assumes the most recently added root view, the last name, is the popup that was just
        // opened.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return find(windows.getRootView(names[names.length - 1]));
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
