/*
 * Shows a feedback form with a free-text field and a contact field, sends both through
 * ApiClient.userFeedback on a background thread, and reports the outcome in a dialog. The click
 * listener enforces a 30-second cooldown kept in a static timestamp, so the cooldown spans every
 * instance of this activity in the process. The timestamp is set only after a response with status
 * 0. The worker thread reaches the UI only through FeedbackHandler messages: what 0 disables the
 * submit button, and what 1 carries the response (or null) and re-enables it. A text watcher keeps
 * the length label in step with the feedback field.
 */
package com.wechat.beauty.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.base.BaseActivity;
import com.solrolor.lib.bean.GetIsPayRequest;
import com.solrolor.lib.bean.UserFeedbackResponse;

import java.lang.ref.WeakReference;

import unnamed.ApiClient;
import unnamed.CodeUtils;
import unnamed.DrawableFactory;
import unnamed.DrawableLoader2;
import unnamed.PrefKeys;
import unnamed.StringDecryptor;
import unnamed.TextDecoder;

public class FeedbackActivity extends BaseActivity {

    private EditText feedbackInput;
    private EditText contactInput;
    private Button submitButton;
    private TextView lengthText;

    /**
     * Time of the last successful submission in epoch milliseconds. It is static, so the cooldown
     * survives the activity being recreated within the same process. Because it starts at 0, the
     * first click is never blocked.
     */
    private static long lastSubmitTime = 0;
    private static final long SUBMIT_COOLDOWN = 30_000; // 30 seconds

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(true);
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitleText(GetIsPayRequest.f(""));
        feedbackInput = findViewById(R.id.help_feedback);
        submitButton = findViewById(R.id.submit_feedback);
        lengthText = findViewById(R.id.text_length);
        contactInput = findViewById(R.id.feedback_contact);
        contactInput.setBackground(DrawableFactory.solidBackground(this));
        feedbackInput.setBackground(DrawableFactory.solidBackground(this));
        submitButton.setBackground(DrawableFactory.roundedTopBackgroundLarge(this));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long now = System.currentTimeMillis();
                // Milliseconds left in the cooldown. For example, a last success at 100000 and now
                // at 112500 gives 100000 + 30000 - 112500 = 17500. The dialog then shows 17,
                // because integer division by 1000 truncates, and the click returns without
                // sending.
                long remaining = lastSubmitTime + SUBMIT_COOLDOWN - now;
                if (remaining > 0) {
                    new AlertDialog.Builder(FeedbackActivity.this)
                            .setTitle(TextDecoder.decodeText(""))
                            .setMessage(StringDecryptor.decrypt("")
                                    + remaining / 1000 + TextDecoder.decodeText(""))
                            .setPositiveButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    return;
                }
                // Disabled at once on the UI thread, so a second tap cannot start another thread
                // before the handler's what 0 message arrives. The handler's what 1 branch enables
                // it again.
                submitButton.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0); ///禁用发送按钮，避免重复提交

                        // Blocking call, which is why this runs on the worker thread. The EditText
                        // contents are read here, on that thread. A null result reaches the
                        // handler and is shown with the default error text.
                        UserFeedbackResponse result = ApiClient.userFeedback(contactInput.getText().toString(), feedbackInput.getText().toString());

                        Message msg = new Message();
                        msg.what = 1;  //显示结果
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        });

        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the characters after every edit and writes the count, followed by the
                // suffix from PrefKeys.getKey, into the length label. Nothing here limits or
                // rejects long input.
                int len = editable.length();
                lengthText.setText(len + PrefKeys.getKey(""));
            }
        });
    }

    /**
     * Created as a field, so it binds to the looper of the thread that constructs the activity. It
     * holds only a weak reference, so queued messages do not keep a finished activity in memory.
     */
    Handler handler = new FeedbackHandler(this);

    /**
     * Static nested class, so it carries no implicit reference to the outer activity.
     */
    private static class FeedbackHandler extends Handler {
        private final WeakReference<FeedbackActivity> activityRef;

        public FeedbackHandler(FeedbackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FeedbackActivity activity = activityRef.get();
            // The activity has already been collected, so the message is dropped.
            if (activity == null) return;

            if (msg.what != 0) {
                if (msg.what == 1) {
                    activity.submitButton.setEnabled(true);
                    // Default error text, used when the response is null. It is replaced by the
                    // server message when the status is not 0.
                    String errorMsg = CodeUtils.decodeXorString("");
                    if (msg.obj != null) {
                        UserFeedbackResponse result = (UserFeedbackResponse) msg.obj;

                        // Status 0 counts as success. Only then is the cooldown timestamp
                        // recorded, so a failed submission can be retried at once.
                        if (result.getStatus() == 0) {
                            lastSubmitTime = System.currentTimeMillis();
                            // The cooldown is recorded even when the activity is finishing or
                            // destroyed, but the dialog is skipped, because an AlertDialog cannot
                            // be shown on a window that is going away.
                            if (activity.isFinishing() || activity.isDestroyed()) return;
                            new AlertDialog.Builder(activity).setTitle(DrawableLoader2.decodeString(""))
                                    .setMessage(CodeUtils.decodeXorString(""))
                                    .setPositiveButton(DrawableLoader2.decodeString(""), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                            return;
                        } else {
                            errorMsg = result.getMessage();
                        }
                    }

                    // The same guard applies on the failure path, before the error dialog is
                    // built.
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                    new AlertDialog.Builder(activity).setTitle(CodeUtils.decodeXorString(""))
                            .setMessage(errorMsg)
                            .setPositiveButton(DrawableLoader2.decodeString(""), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            } else {
                // Handles what 0 from the worker thread. The click listener has normally disabled
                // the button already.
                activity.submitButton.setEnabled(false);
            }
        }
    }
}
