/*
 * Tests the home screen against a local stub API server. Each test builds MainActivity and lets it
 * settle for 300 ms, then reads activity starts from the application's queue. AppUpdaterUtils'
 * published version and ApiServer.relatedApps are static, so tearDown resets both after every
 * test. Tests cover the permission-gated Collage button, the back-confirm dialog and language
 * switching with a restart. They also cover the update prompt and the related-apps list, including
 * an answer that lists only this app.
 */
package com.veldalio.photocollage.base.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.TestSupport;
import com.veldalio.photocollage.base.choosephoto.ChoosePhotoActivity;
import com.veldalio.photocollage.base.suggestion.SuggestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The stub server must be running before home() is built, since the related-apps request
        // is made while the activity starts.
        ApiServer.start();
    }

    @After
    public void tearDown() {
        // Both are static, so leaving them set would leak into the next test.
        AppUpdaterUtils.setPublishedVersion(null, null);
        ApiServer.relatedApps = new File("stubs/api/moreapp.json");
    }

    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 300 ms of looper passes let startup requests and dialogs arrive before assertions.
        TestSupport.idle(300);
        return activity;
    }

    /**
     * Reads from the application's queue rather than one activity's, so starts from any activity,
     * including Dexter's, are seen.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void collageOpensThePickerInItsModeAfterThePermission() {
        // Collage needs storage permission first. Only after grantAndRunDexter does the picker
        // start, with TYPE_COLLAGE as its function type.
        home().findViewById(R.id.btnCollage).performClick();
        TestSupport.grantAndRunDexter();
        Intent intent = nextStarted();
        assertEquals(ChoosePhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.TYPE_COLLAGE, intent.getIntExtra(MainActivity.FUNCTION_TYPE, 0));
    }

    @Test
    public void backAsksFirstThenConfirmFinishes() {
        MainActivity activity = home();
        // The first back press only shows a dialog. Cancel dismisses it, and the activity keeps
        // running.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Confirm in the exit dialog finishes the activity.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLanguageChoiceIsSavedAndTheRestartedHomeShowsIt() {
        home().findViewById(R.id.llLanguage).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The language popup's list is either nested under android.R.id.list or is the content
        // view itself, so both are tried.
        ListView list = (ListView) popup.getContentView().findViewById(android.R.id.list);
        if (list == null) {
            list = (ListView) popup.getContentView();
        }
        // Position 1 is the entry expected to save "de" as language_code.
        list.performItemClick(null, 1, 0);

        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(app).getString("language_code", null));
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The home is restarted with CLEAR_TASK. Building the restarted activity shows the album
        // label in German.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TextView album = (TextView) ((android.view.ViewGroup) restarted.findViewById(R.id.btnAlbum)).getChildAt(0);
        assertEquals("Mein Album", album.getText().toString());
    }

    @Test
    public void theUpdateDialogShowsOnlyForANewerPublishedVersion() {
        // Published version 2.0.74 must not count as newer and shows no dialog. 2.0.75 must show
        // it.
        AppUpdaterUtils.setPublishedVersion("2.0.74", null);
        home();
        assertNull(ShadowDialog.getLatestDialog());

        AppUpdaterUtils.setPublishedVersion("2.0.75", null);
        home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) makes a single looper pass, enough for the click's posted start.
        TestSupport.idle(0);
        // The positive button opens this app's own market page.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getData().toString());
    }

    @Test
    public void relatedAppsFillTheListAndTheTitleOpensTheFullList() {
        MainActivity activity = home();
        // The section appears only after the stub server's answer is loaded, so its visibility is
        // polled for up to 5 s.
        assertTrue(TestSupport.idleUntil(() -> activity.findViewById(R.id.layoutRelatedApp).getVisibility() == View.VISIBLE, 5000));
        RecyclerView list = activity.findViewById(R.id.rvSuggestion);
        assertEquals(3, list.getAdapter().getItemCount());

        activity.findViewById(R.id.layoutTitleSuggestion).performClick();
        Intent intent = nextStarted();
        assertEquals(SuggestionActivity.class.getName(), intent.getComponent().getClassName());
        // The full list is expected to hold the same three entries. Tapping the first opens its
        // market page.
        SuggestionActivity suggestions = Robolectric.buildActivity(SuggestionActivity.class, intent).setup().get();
        TestSupport.idle(100);
        RecyclerView all = suggestions.findViewById(R.id.rvSuggestion);
        assertEquals(3, all.getAdapter().getItemCount());
        all.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.photoeditor", nextStarted().getData().toString());
    }

    @Test
    public void anEmptyAnswerLeavesTheSectionHidden() throws Exception {
        // A temporary answer whose only entry is this app's own package. After 1.5 s the section
        // must still be GONE, so that entry leaves nothing to show.
        File onlyThisApp = File.createTempFile("moreapp", ".json");
        Files.write(onlyThisApp.toPath(), ("[{\"id\": \"" + app.getPackageName() + "\", \"name\": \"x\", \"image\": \"\"}]").getBytes());
        ApiServer.relatedApps = onlyThisApp;
        MainActivity activity = home();
        TestSupport.idle(1500);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutRelatedApp).getVisibility());
    }
}
