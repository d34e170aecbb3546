/*
 * Tests face registration for my own face and for a family member's face. setUp logs in, grants
 * the camera and storage permissions, and registers the Media provider. photo drives the picture
 * picker: it taps the camera view, chooses camera or gallery in the dialog, and reads the intent
 * that the screen started. It then writes a small JPEG where that intent expects one and feeds the
 * result back. Each test types the fields, submits, and checks the toast and the backend's "faces"
 * table.
 */
package xjkj.snhl.tyyj.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import xjkj.snhl.tyyj.activity.FaceActivity;
import xjkj.snhl.tyyj.activity.SettingActivity;

/** Face registration: a photo and ID for me (with my phone) and for family (with a name). */
public class FaceTest extends DoorTestBase {
    /**
     * The valid ID number used throughout; the invalid one in the second test is this one without
     * its last character.
     */
    static final String ID = "110101199003071234";

    @Before
    public void setUp() {
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the Media provider under MediaStore's authority so the screen's MediaStore
        // calls reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    View page(FaceActivity screen, int index) {
        // Fragment 0 is my page and fragment 1 the family page, in the fragment manager's order.
        // getView is null until a fragment has been created.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(index);
        return page.getView();
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Picks the photo by camera (shot_layout) or gallery (galley_layout); the picker answers with a picture. */
    void photo(FaceActivity screen, View page, int way) throws IOException {
        // Runs pending main-thread work first so the page and any earlier dialog have settled
        // before the camera tap.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.iv_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        // The started intent shows which way was chosen: an image capture with an output URI, or a
        // pick that expects a data URI back.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        Intent answer = null;
        File picture;
        // The camera path writes to the EXTRA_OUTPUT file and returns no data intent. The gallery
        // path writes a temp file and returns its URI as data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            picture = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            picture = File.createTempFile("face", ".jpg");
            answer = new Intent().setData(Uri.fromFile(picture));
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 bitmap saved as JPEG at quality 90 is enough for a decodable picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
        // Waits until the image view shows the returned picture, since loading it happens after
        // the result arrives.
        waitForPicture(page.findViewById(R.id.iv_camera));
    }

    @Test
    public void iRegisterMyFaceThenMyFamilysAndSeeMineLocked() throws IOException {
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.face_layout).performClick();
        FaceActivity screen = next(settings, FaceActivity.class);
        View mine = page(screen, 0);
        photo(screen, mine, R.id.shot_layout);
        type(mine, R.id.et_number, ID);
        type(mine, R.id.et_phone, "13800000001");
        mine.findViewById(R.id.tv_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> face = backend.table("faces").get(0);
        // The name is not typed on my page; it is expected from the logged-in account.
        assertEquals("张三", face.get("name"));
        assertEquals(ID, face.get("idnumber"));
        // userType is 1 for my own face and 2 for a family member's face.
        assertEquals(1, ((Number) face.get("userType")).intValue());

        // A fresh screen, started after my face is stored, fills my page from the backend and
        // makes it read-only: submit hidden and phone disabled.
        FaceActivity again = start(FaceActivity.class, null);
        View mineNow = page(again, 0);
        waitFor(() -> mineNow.findViewById(R.id.tv_submit).getVisibility() == View.GONE);
        assertEquals(ID, ((EditText) mineNow.findViewById(R.id.et_number)).getText().toString());
        assertFalse(mineNow.findViewById(R.id.et_phone).isEnabled());
        // Switches to the family page, which still offers submit.
        again.findViewById(R.id.ll_face_fami).performClick();
        View family = page(again, 1);
        assertEquals(View.VISIBLE, family.findViewById(R.id.tv_submit).getVisibility());
        photo(again, family, R.id.galley_layout);
        type(family, R.id.et_name, "张小三");
        type(family, R.id.et_number, "11010120150307123X");
        family.findViewById(R.id.tv_submit).performClick();
        waitFor(again::isFinishing);
        face = backend.table("faces").get(1);
        assertEquals("张小三", face.get("name"));
        assertEquals(2, ((Number) face.get("userType")).intValue());
    }

    @Test
    public void aPhotoAValidIdAPhoneAndAFamilyNameAreNeeded() throws IOException {
        FaceActivity screen = start(FaceActivity.class, null);
        // Waits until both pages exist and confirms that no face is stored yet.
        waitFor(() -> backend.table("faces").isEmpty() && page(screen, 1) != null);
        View mine = page(screen, 0);
        View family = page(screen, 1);
        mine.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择人脸照片", ShadowToast.getTextOfLatestToast());
        // Idling between attempts settles the previous toast, so getTextOfLatestToast reads the
        // one from the latest submit.
        shadowOf(Looper.getMainLooper()).idle();
        photo(screen, mine, R.id.shot_layout);
        // One character short of a valid ID number.
        type(mine, R.id.et_number, "11010119900307123");
        mine.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        type(mine, R.id.et_number, ID);
        // A ten-digit number starting with 2, rejected as a phone number.
        type(mine, R.id.et_phone, "2380000000");
        mine.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.ll_face_fami).performClick();
        photo(screen, family, R.id.shot_layout);
        type(family, R.id.et_number, ID);
        family.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // No failed submit stores a face or closes the screen.
        assertTrue(backend.table("faces").isEmpty());
        assertFalse(screen.isFinishing());
    }
}
