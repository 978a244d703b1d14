/*
 * Checks how a media room builds a user from a JSON config: MediaElementBuilder parses CONFIG, the
 * room takes the parsed tree as both its build and its pipeline description, and
 * createUserWithUserName makes the named user with one pipeline whose elements are created from
 * class names and linked through their destination lists. Further tests check what a built user
 * does when running, namely an element's event reaching observers through the main looper and a
 * description read back from the user. Others check standalone pieces: SystemDictionary reading an
 * int as a long, the video filter's pause and resume messages, and the frame-gap task switching
 * its identifier. setUp reloads the config into the shared builder before every test.
 */
package com.tencent.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.impl.videobeauty.BeautyWrapper;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;
import com.tencent.pe.core.MediaPipeline;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.impl.opensdk.AVReceiverCallBackManager;
import com.tencent.pe.impl.opensdk.VideoEncoderElement;
import com.tencent.pe.impl.opensdk.VideoFilterElement;
import com.tencent.pe.impl.opensdk.VideoRenderElement;
import com.tencent.pe.utils.VideoFrameGapReportTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPipelineBuildTest {

    /**
     * CONFIG declares user "uploadUser" with one child pipeline named "uploadVideo" of type
     * "UploadVideo"; that pipeline type lists an encoder that sends to "render" and a render
     * element with an empty destination list, each given by its full class name.
     */
    private static final String CONFIG = "{"
            + "\"element\":[{\"elementname\":\"uploadUser\",\"elementtype\":\"MediaUser\",\"childelement\":["
            + "  {\"elementname\":\"uploadVideo\",\"pipelinetype\":\"UploadVideo\"}]}],"
            + "\"pipeline\":[{\"pipelinetype\":\"UploadVideo\",\"elementtype\":\"MediaPipeline\",\"childelement\":["
            + "  {\"elementname\":\"encoder\",\"elementtype\":\"com.tencent.pe.impl.opensdk.VideoEncoderElement\",\"destelement\":[\"render\"]},"
            + "  {\"elementname\":\"render\",\"elementtype\":\"com.tencent.pe.impl.opensdk.VideoRenderElement\",\"destelement\":[]}]}]}";

    private MediaRoom room;

    @Before
    public void setUp() {
        // loadConfig must return true for this JSON, and the same parsed tree is passed to the
        // room twice.
        assertTrue(MediaElementBuilder.getInstance().loadConfig(CONFIG));
        room = new MediaRoom();
        room.setBuildAndPipelineJson(MediaElementBuilder.getInstance().getMediaElement(),
                MediaElementBuilder.getInstance().getMediaElement());
    }

    @Test
    public void userPipelineIsBuiltFromJsonWithElementsMadeByClassNameAndLinked() {
        // The name matches the elementname in the "element" array.
        MediaUser user = room.createUserWithUserName("uploadUser");

        assertNotNull(user);
        assertEquals(1, user.pipelineList.size());
        MediaPipeline pipeline = user.pipelineList.get(0);
        // The pipeline takes its name from the user's child entry, not from its pipeline type.
        assertEquals("uploadVideo", pipeline.name);
        assertEquals(2, pipeline.mChildList.size());
        MediaElement encoder = pipeline.mChildList.get(0);
        MediaElement render = pipeline.mChildList.get(1);
        assertTrue(encoder instanceof VideoEncoderElement);
        assertTrue(render instanceof VideoRenderElement);
        assertEquals("encoder", encoder.name);
        // The encoder's destination list holds the render instance itself, resolved from the name
        // "render".
        assertEquals(Collections.singletonList(render), encoder.mDestList);
        assertEquals(0, render.getDestElementNum());
    }

    @Test
    public void aLastElementWithoutDestinationsIsBuilt() {
        // The replace removes the render entry's destelement key entirely, and that element must
        // build just as it does with an empty list.
        assertTrue(MediaElementBuilder.getInstance().loadConfig(CONFIG.replace(",\"destelement\":[]", "")));
        room.setBuildAndPipelineJson(MediaElementBuilder.getInstance().getMediaElement(),
                MediaElementBuilder.getInstance().getMediaElement());

        MediaPipeline pipeline = room.createUserWithUserName("uploadUser").pipelineList.get(0);

        assertEquals(2, pipeline.mChildList.size());
        assertEquals(0, pipeline.mChildList.get(1).getDestElementNum());
    }

    @Test
    public void descriptionSetOnUserIsAnsweredByItsElements() {
        MediaUser user = room.createUserWithUserName("uploadUser");

        user.setDescription("identifier", "10001");

        // The value set through the user is read back in the type given by the class argument.
        assertEquals("10001", user.getDescription("identifier", String.class));
    }

    @Test
    public void eventPostedByElementReachesUserObserverOnMainLoop() {
        MediaUser user = room.createUserWithUserName("uploadUser");
        final List<Integer> seen = new ArrayList<>();
        // The observer is registered for firstFrame only.
        user.addObserver(new RtcCoreEventObserver() {
            @Override
            public void onEvent(int eventId, Map<String, Object> info) {
                seen.add(eventId);
            }
        }, Collections.singletonList(PEConst.EVENTS.firstFrame));
        MediaElement render = user.pipelineList.get(0).mChildList.get(1);

        // The event reaches the observer by way of the main looper, so the idle has to run before
        // seen is checked.
        render.postEvent(PEConst.EVENTS.firstFrame, new MediaDictionary("type", 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(PEConst.EVENTS.firstFrame), seen);
    }

    @Test
    public void systemDictionaryReadsIntValuesAsLongAndDefaultsWhenAbsent() {
        SystemDictionary.getInstance().putInt("roomtype", 3);

        // A value put as an int is read back by getLong as 3L, and a missing key returns the
        // default that was passed.
        assertEquals(3L, SystemDictionary.getInstance().getLong("roomtype", -1L));
        assertEquals(-1L, SystemDictionary.getInstance().getLong("no_such_key", -1L));
    }

    @Test
    public void videoFilterPauseStopsTheFilterAndResumeStartsIt() {
        final List<String> calls = new ArrayList<>();
        VideoFilterElement filter = new VideoFilterElement();
        // The BeautyWrapper assigned to the element's field only records its start and stop calls.
        filter.beautyWrapper = new BeautyWrapper() {
            @Override
            public void startRender() {
                calls.add("start");
            }

            @Override
            public void stopRender() {
                calls.add("stop");
            }
        };

        // The messages are matched by their text: pause leads to stopRender and resume to
        // startRender, in that order.
        filter.handleMessage("video filter pause", 0);
        filter.handleMessage("video filter resume", 1);

        assertEquals(Arrays.asList("stop", "start"), calls);
    }

    @Test
    public void frameGapTaskStopsCountingTheOldStreamWhenItsIdentifierChanges() {
        VideoFrameGapReportTask task = new VideoFrameGapReportTask();
        // After the switch to "gap-new", a frame that still carries "gap-old" must not update the
        // task.
        task.setIdentifier("gap-old");
        task.setIdentifier("gap-new");
        AVVideoCtrl.VideoFrameWithByteBuffer frame = new AVVideoCtrl.VideoFrameWithByteBuffer();
        frame.identifier = "gap-old";
        frame.timeStamp = 100L;

        // The frame goes through the receiver manager's shared callback, and lastTimestamp staying
        // 0 rather than 100 shows that the task ignored the old identifier.
        AVReceiverCallBackManager.getInstance().frameCallback.onFrameReceive(frame);

        assertEquals(0L, task.lastTimestamp);
    }
}
