/*
 * Drives SubscribeQuitDialog through an activity's fragment manager, clicks one of its buttons
 * found by text, and records which OnClick callback ran. Each call to answer builds a fresh
 * activity, dialog and answer list, so the two checks share no state. The only shared piece is the
 * ImageLoader singleton, which is initialised once when needed.
 */
package com.tencent.now.app.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Leaving a room of an anchor not followed: the two answers of the dialog. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeQuitDialogTest {

    /**
     * Searches the view tree depth first and returns the first Button whose text equals the given
     * string, or null if none matches. contentEquals compares any CharSequence type the button may
     * hold.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> answer(String buttonText) {
        // The ImageLoader singleton lives for the whole process, so the isInited check keeps later
        // calls from initialising it again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        Activity room = Robolectric.setupActivity(Activity.class);
        final List<String> answers = new ArrayList<>();
        SubscribeQuitDialog dialog = SubscribeQuitDialog.newInstance("https://img.example/head.png");
        dialog.setOnClick(new SubscribeQuitDialog.OnClick() {
            @Override
            public void onQuit() {
                answers.add("quit");
            }

            @Override
            public void onFollow() {
                answers.add("follow");
            }
        });
        // show only queues a fragment transaction. executePendingTransactions runs it now, so
        // getDialog returns the created dialog.
        dialog.show(room.getFragmentManager(), "subscribe_exit");
        room.getFragmentManager().executePendingTransactions();
        Dialog shown = dialog.getDialog();
        findButton(shown.getWindow().getDecorView(), buttonText).performClick();
        // Idling the main looper runs posted work, so the dismissal and the callback finish before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Either button must close the dialog as well as report its answer.
        assertFalse(shown.isShowing());
        return answers;
    }

    @Test
    public void eachButtonClosesTheDialogWithItsAnswer() {
        // The button labelled 关注并退出 reports onFollow, and the one labelled 退出 reports onQuit.
        assertEquals("[follow]", answer("关注并退出").toString());
        assertEquals("[quit]", answer("退出").toString());
    }
}
