package com.tencent.now.app.videoroom.actquizdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz question an activity page asks in the room: the page's config is
 * {"question_id", "question", "answers": [{"id", "text"}]}; picking an answer tells the listener
 * with the page's callback name.
 */
public class ActQuizDialog extends DialogFragment {
    public interface ActQuizDialogListener {
        void onAnswerSelected(String callback, String questionId, String answerId);
    }

    String callbackName;
    String questionId = "";
    String question = "";
    final List<String> answerIds = new ArrayList<>();
    final List<String> answerTexts = new ArrayList<>();
    ActQuizDialogListener listener;

    public static ActQuizDialog newInstance(String config, String callbackName, ActQuizDialogListener listener) {
        ActQuizDialog dialog = new ActQuizDialog();
        dialog.callbackName = callbackName;
        dialog.listener = listener;
        try {
            JSONObject obj = new JSONObject(config);
            dialog.questionId = obj.optString("question_id");
            dialog.question = obj.optString("question");
            JSONArray answers = obj.optJSONArray("answers");
            for (int i = 0; answers != null && i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                dialog.answerIds.add(answer.optString("id"));
                dialog.answerTexts.add(answer.optString("text"));
            }
        } catch (JSONException | NullPointerException e) {
            // a config that does not parse shows the question without answers
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A quiz the system restores has lost its question, answers and listener: it is closed.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(question)
                .setItems(answerTexts.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAnswerSelected(callbackName, questionId, answerIds.get(which));
                        }
                    }
                })
                .create();
    }
}
