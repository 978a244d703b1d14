/*
 * Builds the record service from the default service table through a live, user and room accessor
 * chain. It gives the service an activity, a size and an output path, then grants screen
 * projection and inspects the MovieRecorderManager singleton. One test expects the recorder
 * initialized with the given size as capture region and the record config's size as video size.
 * The other unmounts external storage and expects one error through the listener.
 */
package com.tencent.ilivesdk.recordservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;

import com.tencent.config.AVConfig;
import com.tencent.ilivesdk.recordservice_interface.RecordScreenListener;
import com.tencent.ilivesdk.recordservice_interface.RecordServiceInterface;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.pe.impl.common.MovieRecorderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Screen recording through the record service of the SDK's default table, in a room's scope.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordScreenServiceTest {

    /**
     * Initializes ServiceFactory with the default table and builds new accessors, room over user
     * over live, on every call.
     */
    static RecordServiceInterface roomRecordService() {
        ServiceFactory.init(new DefaultServiceConfig());
        Context context = RuntimeEnvironment.getApplication();
        ServiceAccessor live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        ServiceAccessor user = new ServiceAccessor(context, ServiceEnginScope.User, live);
        return new ServiceAccessor(context, ServiceEnginScope.Room, user).getService(RecordServiceInterface.class);
    }

    @Test
    public void grantingTheProjectionPreparesTheRecorderWithTheScreenAreaAndRecordSize() {
        // Storage must read as mounted here; the second test shows that an unmounted state makes
        // onProjectionGranted report an error instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordServiceInterface service = roomRecordService();
        service.setActivity(activity);
        service.setWidth(720);
        service.setHeight(1280);
        service.setOutputPath("/sdcard/record");

        // A null projection result is enough here for the service to prepare the recorder.
        service.onProjectionGranted(null);

        MovieRecorderManager manager = MovieRecorderManager.getInstance();
        assertTrue(manager.initialized);
        // The capture region comes from setWidth and setHeight, while the encoded video size
        // checked below comes from AVConfig's record config, not from those setters.
        assertEquals(new Rect(0, 0, 720, 1280), manager.recorder.region);
        assertEquals("/sdcard/record", manager.recorder.outputDir);
        assertEquals(AVConfig.getRecordConfig().width, manager.recorder.videoWidth);
        assertEquals(AVConfig.getRecordConfig().height, manager.recorder.videoHeight);
    }

    @Test
    public void withoutMountedStorageTheRecorderFailsToInit() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        RecordServiceInterface service = roomRecordService();
        final List<String> errors = new ArrayList<>();
        service.setListener(new RecordScreenListener() {
            @Override
            public void onError(int what, String msg) {
                errors.add(what + " " + msg);
            }
        });

        service.onProjectionGranted(null);

        // The failure is reported once, before onProjectionGranted returns, with code 100 followed
        // by a space and the message.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).startsWith("100 "));
    }
}
