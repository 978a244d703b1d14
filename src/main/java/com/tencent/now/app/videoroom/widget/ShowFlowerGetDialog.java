/*
 * Dialog fragment that shows a received flower count, with a close icon that dismisses it. The
 * count may arrive before or after the dialog is built: flowerCountSet records an earlier call so
 * onCreateDialog can bind the count directly. A later call rebuilds the flower layout and replaces
 * the dialog's content.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

/**
 * 接收到的鲜花弹框
 */
public class ShowFlowerGetDialog extends BaseDialogFragment
{

    private int flowerCount;
    private boolean flowerCountSet;
    private Dialog dialog;
    public static ShowFlowerGetDialog newInstance()
    {
        return new ShowFlowerGetDialog();
    }

    public void setFlowerCount(int count)
    {
        flowerCount = count;
        // Remembered so a dialog created later starts with the flower layout instead of the
        // loading one.
        flowerCountSet = true;
        // Without an attached activity, only the stored count changes, and onCreateDialog uses it.
        if(getActivity() != null)
        {
            View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_nobility_flower, null, false);
            bindContent(content);
            dialog.setContentView(content);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The dialog opens with a loading layout until setFlowerCount swaps in the flower content,
        // unless the count was already set, in which case the flower content is shown directly.
        dialog = new Dialog(getActivity(), R.style.FansGroupDialogAnimationStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(getActivity()).inflate(
                flowerCountSet ? R.layout.dialog_nobility_flower : R.layout.dialog_loading, null, false);
        if(flowerCountSet)
        {
            bindContent(content);
        }
        dialog.setContentView(content);
        // Touching outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if(null != window)
        {
            window.setWindowAnimations(R.style.DialogAnimationStyle);
        }
        return dialog;
    }

    private void bindContent(View view)
    {
        TextView flowerTV = (TextView) view.findViewById(R.id.dnf_flower);
        // The count is inserted into a format string resource.
        String content = String.format(getString(R.string.hint_nobility_flower_formate), flowerCount);
        flowerTV.setText(content);
        view.findViewById(R.id.defg_close_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    public interface onDismissListener{
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
