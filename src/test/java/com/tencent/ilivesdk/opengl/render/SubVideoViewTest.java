/*
 * Checks that two SubVideoView instances initialized on the same FrameLayout share a single
 * GLRenderTextureView child. Its GLRenderRoot holds one GLSubView per id, and a frame rendered
 * through one view updates only that id's sub view while each view keeps its own rect. A second
 * test puts a foreign view carrying the render tag into the parent and expects init to refuse. It
 * then removes that view and expects a retry to succeed.
 */
package com.tencent.ilivesdk.opengl.render;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.opengl.data.RenderFrame;
import com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Two video views on one parent share one GL view: each gets its own sub view of the render
 * root, and a frame handed to one reaches only its sub view, with its size, pixels and mirroring.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubVideoViewTest {

    /**
     * Builds the init parameters with layer set equal to id, so sub view 1 sits at layer 1 and sub
     * view 2 at layer 2; a null rect is passed through as is.
     */
    static IMultiSubViewRender.SubViewParam param(FrameLayout parent, int id, Rect rect) {
        IMultiSubViewRender.SubViewParam p = new IMultiSubViewRender.SubViewParam();
        p.parentView = parent;
        p.id = id;
        p.renderType = 1;
        p.frameType = 3;
        p.rect = rect;
        p.layer = id;
        return p;
    }

    @Test
    public void framesReachOnlyTheirOwnSubViewOfTheSharedGlView() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        SubVideoView anchor = new SubVideoView();
        SubVideoView guest = new SubVideoView();
        assertTrue(anchor.init(param(parent, 1, new Rect(0, 0, 720, 1280))));
        // The second init finds the GL view the first one added to the same parent and registers
        // its sub view in that view's root rather than adding another child.
        assertTrue(guest.init(param(parent, 2, new Rect(400, 800, 700, 1200))));

        assertEquals(1, parent.getChildCount());
        GLRenderRoot root = ((GLRenderTextureView) parent.getChildAt(0)).renderRoot;
        assertSame(root, guest.renderFunc);
        assertEquals(2, root.getSubViewCount());
        // Gives the root a 720x1280 surface without passing any GL handle.
        root.onSurfaceChanged(null, 720, 1280);

        RenderFrame frame = new RenderFrame();
        frame.width = 4;
        frame.height = 2;
        // Twelve bytes for 4x2 pixels, that is 4*2*3/2; byte 8 holds 9, which the check below
        // reads back to confirm the data arrived unchanged.
        frame.data = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        frame.rotation = 180;
        guest.setMirror(true);
        guest.renderFrame(frame);

        GLSubView guestView = root.getSubView(2);
        assertEquals(4, guestView.getContentWidth());
        assertEquals(2, guestView.getContentHeight());
        assertEquals(9, guestView.mVideoFrameData[8]);
        // A turned frame (180) that is also mirrored comes out unmirrored.
        assertFalse(guestView.mIsHorizontalReverseRender);
        // Sub view 1 received no frame, so its content width is still 0.
        assertEquals(0, root.getSubView(1).getContentWidth());
        guest.setRect(new Rect(400, 800, 700, 1200));
        assertEquals(new Rect(400, 800, 700, 1200), guest.getViewRect());
        assertEquals(new Rect(0, 0, 720, 1280), anchor.getViewRect());
    }

    @Test
    public void anInitRefusedForATaggedViewOfAnotherTypeLeavesTheViewFreeForALaterInit() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View foreign = new View(parent.getContext());
        foreign.setTag("av_videorender");
        parent.addView(foreign);
        SubVideoView view = new SubVideoView();
        assertFalse(view.init(param(parent, 1, null)));

        parent.removeView(foreign);

        // The refused init added nothing and left the view reusable, so once the foreign view is
        // gone this init adds the parent's only child.
        assertTrue(view.init(param(parent, 1, null)));
        assertEquals(1, parent.getChildCount());
    }
}
