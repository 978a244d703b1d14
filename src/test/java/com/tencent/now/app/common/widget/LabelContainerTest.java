/*
 * Tests how LabelContainer wraps labels. A helper builds a container of five 40×10 px labels and
 * sets a row limit. It then measures the container at an exact width with an unspecified height
 * and lays it out at its measured height. The test reads each child's resulting top, left and
 * width.
 */
package com.tencent.now.app.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tags of a search result: labels wrap to new rows, up to the row limit. */
@RunWith(RobolectricTestRunner.class)
public class LabelContainerTest {

    private static LabelContainer labels(int rowLimit) {
        LabelContainer container = new LabelContainer(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 5; i++) {
            View label = new View(RuntimeEnvironment.getApplication());
            label.setMinimumWidth(40);
            label.setMinimumHeight(10);
            container.addView(label, new ViewGroup.LayoutParams(40, 10));
        }
        container.setRomLimitNum(rowLimit);
        // The width is two labels plus one 4 dp gap plus 10 px. At density 1 that is 40*2+4+10 =
        // 94, so two labels (84) fit on a row and a third (128) does not.
        int spacing = (int) (4 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        int width = 40 * 2 + spacing + 10;
        container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout uses the measured height so the children get real positions for the assertions to
        // read.
        container.layout(0, 0, width, container.getMeasuredHeight());
        return container;
    }

    @Test
    public void labelsWrapTwoPerRowAndStopAtTheRowLimit() {
        // With a row limit of 0, all five labels are laid out. Labels 0 and 1 share the top row,
        // label 2 starts a new row at left 0, label 3 sits beside it, and label 4 keeps its 40 px
        // width.
        LabelContainer unlimited = labels(0);
        assertEquals(0, unlimited.getChildAt(0).getTop());
        assertEquals(0, unlimited.getChildAt(1).getTop());
        assertEquals(0, unlimited.getChildAt(2).getLeft());
        assertEquals(unlimited.getChildAt(2).getTop(), unlimited.getChildAt(3).getTop());
        assertEquals(40, unlimited.getChildAt(4).getWidth());

        // With a limit of 1, the container is one 10 px row tall. Label 1 keeps its size, and
        // labels 2 to 4 get zero width.
        LabelContainer oneRow = labels(1);
        assertEquals(10, oneRow.getMeasuredHeight());
        assertEquals(40, oneRow.getChildAt(1).getWidth());
        for (int i = 2; i < 5; i++) {
            assertEquals(0, oneRow.getChildAt(i).getWidth());
        }
    }
}
