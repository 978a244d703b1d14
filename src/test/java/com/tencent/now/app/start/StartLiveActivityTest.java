/*
 * Tests StartLiveActivity as opened from a web page's start-live entry. SignedInBackend answers
 * requests from its replies map, keyed by strings such as "16640/1", and keeps what was sent in
 * requests. openFromWebPage goes through UI creator 512, grants camera, audio and coarse location,
 * and builds the page. field reads private fields by reflection, waitFor polls a condition while
 * idling the main looper, and putInMediaStore serves a "media" content provider from an in-memory
 * SQLite table. The longest test walks the whole flow: two typed topics, an album photo cropped
 * and uploaded as the cover through PicService as an HTTPS proxy, then the start request and the
 * room launch.
 */
package com.tencent.now.app.start;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.ilivesdk.photocomponent.activity.AlbumListActivity;
import com.tencent.ilivesdk.photocomponent.activity.PhotoCropActivity;
import com.tencent.ilivesdk.photocomponent.activity.PhotoListActivity;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.shortvideo.widget.ShortVideoTopicActivity;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.web.WebInterfaceProxy;
import com.tencent.picservice.PicService;
import com.tencent.qui.QQCustomDialog;
import com.tencent.signin.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-live page as a web page's start-live entry opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class StartLiveActivityTest {

    /** The web page's start-live entry (UI creator 512) opens the page, its permissions granted. */
    static StartLiveActivity openFromWebPage() {
        // A plain activity acts as the web page, and its queue receives the start-live intent.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        WebInterfaceProxy.uiCreater.createUI(512, web, new HashMap<String, String>());
        Intent intent = shadowOf(web).getNextStartedActivity();
        // Granted before the page is built, so the page sees the permissions from create onward.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        StartLiveActivity page = Robolectric.buildActivity(StartLiveActivity.class, intent).setup().get();
        // Runs posted start-up work so the views show their initial state.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void thePageOpensWithEmptyRoomNamesAndShowsTheBeautyPanel() throws Exception {
        // Created but never primed, so no request gets a prepared reply.
        new SignedInBackend();
        StartLiveActivity page = openFromWebPage();

        // Both room-name fields start empty.
        assertEquals("", ((EditText) page.findViewById(R.id.add_room_name)).getText().toString());
        assertEquals("", ((EditText) page.findViewById(R.id.modify_room_name)).getText().toString());
        TapAtCentre.tap(page, page.findViewById(R.id.start_skincare));
        // The beauty panel is the fragment tagged "start_skin_fragment", and it has a view once
        // shown.
        assertNotNull(page.getFragmentManager().findFragmentByTag("start_skin_fragment").getView());
    }

    /** The page's controls, each tapped at its centre, do their jobs. */
    @Test
    public void eachControlTappedDoesItsJob() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        // An empty reply for "17476/1", the key the secret-live tap must send under.
        backend.replies.put("17476/1", new byte[0]);
        StartLiveActivity page = openFromWebPage();

        TapAtCentre.tap(page, page.findViewById(R.id.btn_mirror));
        assertEquals(page.getString(R.string.mirror_tips), ShadowToast.getTextOfLatestToast());
        TapAtCentre.tap(page, page.findViewById(R.id.live_type_audio));
        assertEquals(View.VISIBLE, page.findViewById(R.id.audio_background_layer).getVisibility());
        TapAtCentre.tap(page, page.findViewById(R.id.live_type_video));
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_background_layer).getVisibility());
        TapAtCentre.tap(page, page.findViewById(R.id.start_share));
        // With no cover set yet, the share control shows the no-cover toast.
        assertEquals(page.getString(R.string.start_share_no_cover), ShadowToast.getTextOfLatestToast());
        TapAtCentre.tap(page, page.findViewById(R.id.secret_live));
        // The secret-live tap recorded a request under "17476/1".
        assertNotNull(backend.requests.get("17476/1"));
        TapAtCentre.tap(page, page.findViewById(R.id.notify_qFriend));
        // The notify control starts QQNotifyPortalActivity from the page itself.
        assertEquals(QQNotifyPortalActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        TapAtCentre.tap(page, page.findViewById(R.id.closeBtn));
        assertTrue(page.isFinishing());
    }

    /** Cancel on the secret-live warning closes only the warning; the page stays in normal mode. */
    @Test
    public void cancelOnTheSecretLiveWarningKeepsThePageInNormalMode() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.replies.put("17476/1", new byte[0]);
        StartLiveActivity page = openFromWebPage();
        TextView secretLive = page.findViewById(R.id.secret_live);
        // The text colour before the tap; the test uses it to tell normal mode from secret mode.
        int normalColor = secretLive.getCurrentTextColor();

        TapAtCentre.tap(page, secretLive);
        QQCustomDialog warning = (QQCustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Cancel is taken as the first child of the confirm button's parent.
        TapAtCentre.tap(warning, ((ViewGroup) warning.getConfirmButton().getParent()).getChildAt(0));

        assertFalse(warning.isShowing());
        assertFalse(page.isFinishing());
        // An unchanged colour means the page stayed in normal mode.
        assertEquals(normalColor, secretLive.getCurrentTextColor());
    }

    /** The camera preview stops while the page is in the background and runs again when it is back. */
    @Test
    public void thePreviewStopsInTheBackgroundAndRunsAgainInTheForeground() throws Exception {
        new SignedInBackend();
        StartLiveActivity page = openFromWebPage();
        StartPreviewCtrl ctrl = page.findViewById(R.id.video_preview_ctrl);
        TextureView view = (TextureView) ((ViewGroup) ctrl.findViewById(R.id.previewView)).getChildAt(0);
        // The texture is set and the listener called by hand with a 720x1280 size, because no
        // surface becomes available by itself here.
        view.setSurfaceTexture(new SurfaceTexture(0));
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(view.getSurfaceTexture(), 720, 1280);
        // The Camera sits three private fields deep: ctrl.player.camera.camera.
        Camera camera = (Camera) field(field(field(ctrl, "player"), "camera"), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // onStop and onStart are called directly on the activity, not through a lifecycle
        // controller.
        page.onStop();
        assertFalse(shadowOf(camera).isPreviewing());
        page.onStart();
        assertTrue(shadowOf(camera).isPreviewing());
    }

    /**
     * Reads a field declared on the object's own class, not an inherited one, and bypasses access
     * checks; throws NoSuchFieldException if the class does not declare it.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aCoverCroppedFromTheAlbumAndTwoTopicsStartTheLiveInTheAnchorsRoom() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        ilive_start_live.LiveAuthRsp granted = new ilive_start_live.LiveAuthRsp();
        granted.room_id.set(1234L);
        granted.user_type.set(1);
        // "16640/1" answers with room 1234 and user type 1; "16640/2" gets an empty StartLiveRsp.
        backend.replies.put("16640/1", granted.toByteArray());
        backend.replies.put("16640/2", new ilive_start_live.StartLiveRsp().toByteArray());
        // The picture service's stand-in, reached as the JVM's HTTPS proxy.
        InetSocketAddress picService = PicService.start();
        System.setProperty("https.proxyHost", picService.getHostString());
        System.setProperty("https.proxyPort", String.valueOf(picService.getPort()));
        // The trust store path and password come from SignInServer; finally clears them along with
        // the proxy settings.
        System.setProperty("javax.net.ssl.trustStore", SignInServer.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", SignInServer.PASSWORD);
        // the place found on an earlier visit
        StoreMgr.put("LBS.ADDRESS", "深圳·科技园");
        // finally clears the system properties and stops PicService even when an assertion fails,
        // so later code in the same JVM sees no proxy.
        try {
            StartLiveActivity page = openFromWebPage();
            for (String topic : new String[]{"music", "dance"}) {
                ViewGroup labels = page.findViewById(R.id.topic_list_no_pic);
                // The last child of the topic label row is the one that opens the topic page.
                TapAtCentre.tap(page, labels.getChildAt(labels.getChildCount() - 1));
                Intent visit = shadowOf(page).getNextStartedActivity();
                ShortVideoTopicActivity topics = Robolectric.buildActivity(ShortVideoTopicActivity.class, visit).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                EditText text = topics.findViewById(R.id.topic_text);
                text.setText(topic);
                text.onEditorAction(EditorInfo.IME_ACTION_DONE);
                // The topic page's result is handed to the start page with receiveResult, as it
                // was started from that page.
                shadowOf(page).receiveResult(visit, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
                // the topic row takes one tap a second
                Thread.sleep(1100);
            }

            // The album's single photo: a 641x641 RGB PNG in the cache directory.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
            ImageIO.write(new BufferedImage(641, 641, BufferedImage.TYPE_INT_RGB), "png", picture);
            putInMediaStore(picture.getPath());
            // the phone's storage has room for the cropped cover
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
            TapAtCentre.tap(page, page.findViewById(R.id.add_cover_Image));
            // The first child of the picker dialog's content view holds the options, and child 1
            // is the album choice.
            ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            picker.getChildAt(1).performClick();
            // "select from album": the album list, the album's photos, then the crop page
            Intent album = shadowOf(page).getNextStartedActivity();
            // a started page gets its own copy of the intent
            AlbumListActivity albums = Robolectric.buildActivity(AlbumListActivity.class, new Intent(album)).setup().get();
            ListView albumList = albums.findViewById(R.id.album_list);
            // The album list fills asynchronously; the single inserted row gives one album.
            waitFor(() -> albumList.getCount() == 1);
            // Clicking the first album starts the photo list for it.
            albumList.performItemClick(null, 0, 0);
            Intent photoIntent = shadowOf(albums).getNextStartedActivity();
            PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, photoIntent).setup().get();
            waitFor(() -> photos.photoGrid.getCount() == 1);
            // the cell shows its photo
            waitFor(() -> photos.photoGrid.getChildCount() == 1 && ((ImageView) photos.photoGrid.getChildAt(0)).getDrawable() != null);
            assertNotNull(((ImageView) photos.photoGrid.getChildAt(0)).getDrawable());
            photos.photoGrid.performItemClick(null, 0, 0);
            // Results travel back one hop at a time: from the photos to the albums, then from the
            // albums to the page.
            shadowOf(albums).receiveResult(photoIntent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
            shadowOf(page).receiveResult(album, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
            // After the album result, the page starts the crop page.
            Intent crop = shadowOf(page).getNextStartedActivity();
            PhotoCropActivity cropPage = Robolectric.buildActivity(PhotoCropActivity.class, crop).setup().get();
            waitFor(() -> cropPage.regionView != null);
            // The title bar's right button confirms the crop.
            cropPage.findViewById(R.id.ivTitleBtnRight).performClick();
            waitFor(cropPage::isFinishing);
            shadowOf(page).receiveResult(crop, shadowOf(cropPage).getResultCode(), shadowOf(cropPage).getResultIntent());
            // an uploaded cover swaps the add-cover block for the cover
            waitFor(() -> page.findViewById(R.id.add_cover_layout).getVisibility() == View.GONE);
            // Exactly one picture reached PicService.
            assertEquals(1, PicService.pictures.size());
            // the place stays on the place line; the add-cover hint keeps its text
            assertEquals("深圳·科技园", ((TextView) page.findViewById(R.id.add_lbs_text)).getText().toString());
            assertEquals(page.getString(R.string.start_live_add_cover),
                    ((TextView) page.findViewById(R.id.add_cover_text)).getText().toString());

            TapAtCentre.tap(page, page.findViewById(R.id.startBtn));
            ilive_start_live.StartLiveReq start = new ilive_start_live.StartLiveReq();
            // Decodes the bytes the backend recorded under "16640/2".
            start.mergeFrom(backend.requests.get("16640/2"));
            assertEquals(1234L, start.room_id.get());
            // The title must hold both topics, in either order.
            assertTrue(start.title.get(), start.title.get().contains("dance") && start.title.get().contains("music"));
            // RoomActivity is started through the application, not the page, so the application's
            // queue is read.
            Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(1234L, room.getLongExtra("room_id", 0));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            PicService.stop();
        }
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s in all), idling the main looper after each
     * sleep. On timeout it returns without failing, so callers assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The phone's media store (authority "media") with the given pictures in one album. */
    static void putInMediaStore(String... paths) {
        // A null path gives an in-memory database; the provider below keeps a reference to it.
        SQLiteDatabase images = SQLiteDatabase.create(null);
        images.execSQL("CREATE TABLE images (bucket_id TEXT, bucket_display_name TEXT, _data TEXT, mime_type TEXT, date_modified INTEGER)");
        for (String path : paths) {
            // Every path goes into bucket '1', named 'Camera', so all pictures fall into one
            // album.
            images.execSQL("INSERT INTO images VALUES ('1', 'Camera', ?, 'image/png', 0)", new Object[]{path});
        }
        // Registered under the authority "media", so content queries for that authority reach this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Ignores the URI: every query reads the images table, passing the projection,
                // selection, args and order through unchanged.
                return images.query("images", projection, selection, args, null, null, order);
            }

            public boolean onCreate() {
                return true;
            }

            // The remaining methods do nothing and report nothing changed, since the picker flow
            // here only queries.
            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
