/*
 * Checks the utilities against Robolectric's external storage and activity results. UtilData saves
 * a bitmap under a name taken from a URL, keeps a text file that the test reads back after each
 * write, and deletes its image folder. UtilPhoto starts the camera and album; the camera's result
 * reaches UtilPhoto through Host, which saves it. UtilPage moves to a page only after a skip
 * succeeds.
 */
package com.example.android_custom_widget_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import cn.fenrilio.android.widget.util.UtilData;
import cn.fenrilio.android.widget.util.UtilPage;
import cn.fenrilio.android.widget.util.UtilPhoto;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The utilities: UtilData's folder on the SD card, UtilPhoto's camera and album, UtilPage's paging. */
public class UtilTest extends WidgetScreenCase {
    @Test
    public void utilDataKeepsImagesAndATextFileInItsFolder() throws Exception {
        UtilData data = UtilData.INSTANCE;
        data.deleteAllImage();
        data.saveBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), "http://shop/images/baby.jpg");
        // The bitmap is saved under the last part of the URL, so it is read back as baby.jpg.
        Bitmap read = data.getBitmap("baby.jpg");
        assertEquals(Arrays.asList(30, 20), Arrays.asList(read.getWidth(), read.getHeight()));

        data.creatTxtFile();
        data.writeTxtFile("很长的第一行文字");
        // A shorter write after a longer one is expected to leave only 短, with no tail of the
        // longer line, and a second read gives the same lines.
        data.writeTxtFile("短");
        assertEquals(Arrays.asList("短"), lines(data.readTxtFile()));
        assertEquals(Arrays.asList("短"), lines(data.readTxtFile()));
        data.writeTxtFile("新的一行");
        // The new line is expected ahead of 短.
        assertEquals(Arrays.asList("新的一行", "短"), lines(data.readTxtFile()));
        data.replaceTxtByStr("短", "长");
        assertEquals(Arrays.asList("新的一行", "长"), lines(data.readTxtFile()));

        data.deleteAllImage();
        assertFalse(new File(Environment.getExternalStorageDirectory(), data.APP_IMG_FOLDER).exists());
    }

    @Test
    public void utilPhotoOpensCameraAndAlbumAndSavesTheCamerasPhotoScaledDown() {
        UtilPhoto.INSTANCE.startCamera(screen.activity);
        ShadowActivity.IntentForResult camera = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(UtilPhoto.FOR_CAMERA, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // Host.onActivityResult passes this result's data bitmap to UtilPhoto.saveBitmap, because
        // the code is FOR_CAMERA and the result is OK.
        shadowOf(screen.activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Bitmap saved = BitmapFactory.decodeFile(UtilPhoto.INSTANCE.getDefaultFile().getPath());
        // The 800x600 photo is expected back at 400x300, half on each side.
        assertEquals(Arrays.asList(400, 300), Arrays.asList(saved.getWidth(), saved.getHeight()));

        UtilPhoto.INSTANCE.startAlbum(screen.activity);
        ShadowActivity.IntentForResult album = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(Arrays.asList(Intent.ACTION_GET_CONTENT, "image/*"), Arrays.asList(album.intent.getAction(), album.intent.getType()));
        assertEquals(UtilPhoto.FOR_ALBUM, album.requestCode);

        // With the card removed, the camera is expected not to start at all; only a toast appears.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        UtilPhoto.INSTANCE.startCamera(screen.activity);
        assertEquals("没有检测到SD卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.activity).getNextStartedActivityForResult());
    }

    @Test
    public void utilPageMovesToTheTargetPageOnlyWhenTheSkipSucceeds() {
        UtilPage page = new UtilPage();
        page.getFirstPage();
        page.skipSuccess();
        page.getNextPage();
        // getFirstPage then skipSuccess settles on the first page. The next getNextPage is never
        // confirmed, so the page stays put, and a second call still asks for 2.
        assertEquals(2, page.getNextPage());
    }

    /** The lines of a text, without the blank ones. */
    private static List<String> lines(String text) {
        List<String> lines = new ArrayList<String>();
        // Splits on LF or CRLF and drops empty lines, so the file's separators and blank lines
        // don't affect the comparison.
        for (String line : text.split("\r?\n")) {
            if (!line.isEmpty()) lines.add(line);
        }
        return lines;
    }
}
