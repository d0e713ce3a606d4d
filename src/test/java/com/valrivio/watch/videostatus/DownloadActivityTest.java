/*
 * Robolectric tests that reach DownloadActivity the way a user does: they tap the download entry
 * on SkimAc and start the intent it fires. They then check which of the grid and the no-video
 * image is visible for the files in the external "Fullscreen Video" folder. Read permission for
 * storage is granted before each test. One test denies it first and then grants it, to follow the
 * permission callback.
 */
package com.valrivio.watch.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrivio.watch.videostatus.earnmoneynew.Activity.SkimAc;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private File folder;

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The same folder name as AppConfig.downloadFolderName.
        folder = new File(Environment.getExternalStorageDirectory(), "Fullscreen Video");
    }

    /** From the video menu, as a person opens it. */
    private DownloadActivity open() {
        SkimAc menu = Robolectric.buildActivity(SkimAc.class).setup().get();
        menu.findViewById(R.id.downloadVideo).performClick();
        // The intent started by the menu click; setup then runs the full create, start and resume
        // cycle with it.
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(DownloadActivity.class, next).setup().get();
    }

    @Test
    public void listsTheVideosSavedInTheFolder() throws Exception {
        folder.mkdirs();
        // An empty file is enough, since the row shows only the file's name.
        new File(folder, "Hindi Full Screen 220260101_120000.mp4").createNewFile();

        DownloadActivity screen = open();

        RecyclerView list = screen.findViewById(R.id.photosGridView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.novideoimage).getVisibility());
        assertEquals(1, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.txt_file_name);
        assertEquals("Hindi Full Screen 220260101_120000.mp4", name.getText().toString());
    }

    @Test
    public void listsTheVideosOnceStorageIsGranted() throws Exception {
        folder.mkdirs();
        new File(folder, "Saved20260101_120000.mp4").createNewFile();
        // Denied before the screen opens, so the first scan shows the no-video image even though a
        // file is there.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DownloadActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.novideoimage).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is set on the shadow before the callback is called, so the result passed in
        // matches the app's real permission state.
        screen.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        RecyclerView list = screen.findViewById(R.id.photosGridView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void showsTheNoVideoImageWhenNoneIsSaved() {
        // This test creates no file, so the screen has nothing to list.
        DownloadActivity screen = open();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.novideoimage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.photosGridView).getVisibility());
    }
}
