/*
 * Login screen that signs in with an account and a verification code sent to it. The get-code and
 * login buttons both require the agreement checkbox to be ticked and an account that matches the
 * pattern from PatternDecoder. Login also requires codeSent, which is set only when the code task
 * posts what 4 to codeHandler. Each button starts an AuthTask thread (true for the code request,
 * false for login) that reports back through its own Handler, and a new task marks the previous
 * one cancelled. A successful login, what 2 on loginHandler, returns
 * SettingActivity.RESULT_LOGIN_OK to the caller and finishes the activity.
 */
package com.wechat.beauty.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.base.BaseActivity;
import com.solrolor.lib.PayData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.AuthTask;
import unnamed.ClassNameDecoder;
import unnamed.DeviceInfo;
import unnamed.DimenUtils;
import unnamed.DrawableLoader2;
import unnamed.AmsHookFactory;
import unnamed.CodeUtils;
import unnamed.PatternDecoder;
import unnamed.PrefKeys;
import unnamed.PreferenceStore;
import unnamed.Reflection;
import unnamed.ShapeDrawables;
import unnamed.ShareTextFormatter;
import unnamed.StringTableB;
import unnamed.TextDecoder;
import unnamed.MessageDecoder;
import unnamed.TextCodec;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameInput;
    private TextView passwordInput;

    private TextView getCodeButton;
    private TextView messageView;
    private TextView loginButton;

    private TextView agreementText;
    private TextView privacyText;
    private ImageView agreementCheckBox;

    /**
     * The running background tasks. They are kept so that a new click, or onDestroy for the code
     * task, can set cancelled on them. Nothing here waits for their threads to end.
     */
    private AuthTask loginTask;
    private AuthTask getCodeTask;

    /**
     * Set only by codeHandler on what 4 and never reset in this class, so it stays true for the
     * rest of the activity's life.
     */
    private boolean codeSent = false;
    /**
     * Toggled by taps on the checkbox image. It starts false, so neither button sends anything
     * until the user ticks it.
     */
    private boolean agreementChecked = false;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(true);
        return R.layout.activity_login;
    }

    /**
     * Accepts every input, including an empty string, so the password branch in the login listener
     * never triggers.
     */
    private boolean isPasswordValid(String password) {
        return true;
    }

    private boolean isAccountValid(String account) {
        if (isValidAccount(account)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compiles the pattern on every call and requires the whole account string to match, since
     * matches is used rather than find. An invalid pattern throws PatternSyntaxException, which
     * neither click listener catches.
     */
    public static boolean isValidAccount(String account) throws PatternSyntaxException {
        String pattern = PatternDecoder.decode("");
        Pattern r = Pattern.compile(pattern);
        // 现在创建 matcher 对象
        Matcher m = r.matcher(account);
        return m.matches();
    }

    /**
     * Receives login results from AuthTask on the main thread. What 0 means the request is
     * running. What 1 is a failure whose obj is compared against two known values to choose a
     * message; any other value leaves messageView as it was. What 2 is success.
     */
    Handler loginHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Any exception, such as a null msg.obj in the what 1 branch, is caught and printed so
            // it does not escape the handler on the main thread.
            try {
                if (msg.what == 0) {
                    loginButton.setEnabled(false);
                    messageView.setVisibility(View.INVISIBLE);
                } else if (msg.what == 1) {
                    loginButton.setEnabled(true);
                    if (msg.obj.toString().equals(CodeUtils.decodeXorString(""))) {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(TextCodec.decode(""));
                    } else if (msg.obj.toString().equals(CodeUtils.decodeXorString(""))) {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(TextCodec.decode(""));
                    }
                } else if (msg.what == 2) {
                    loginButton.setEnabled(true);
                    // Success also cancels a pending code task and resets the code button and
                    // password field before returning the result to the caller.
                    if (getCodeTask != null) {
                        getCodeTask.cancelled = true;
                    }
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(CodeUtils.decodeXorString(""));
                    passwordInput.setText("");
                    // Report the result to the caller and close
                    Intent intent = new Intent();
                    setResult(SettingActivity.RESULT_LOGIN_OK, intent);
                    finish();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives code-request updates. What 0 means the request is in flight. What 1 is a failure
     * whose obj is mapped to one of seven messages or a fallback. What 2 resets the button. What 3
     * sets the button label to obj. What 4 records that a code was sent, which unlocks the login
     * button.
     */
    Handler codeHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    messageView.setVisibility(View.INVISIBLE);
                    getCodeButton.setEnabled(false);
                    getCodeButton.setText(MessageDecoder.decode(""));
                } else if (msg.what == 1) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(TextDecoder.decodeText(""));
                    messageView.setVisibility(View.VISIBLE);
                    // Each comparison decodes its constant again on every message. The first match
                    // wins, and an obj matching none of them gets the fallback text.
                    if (msg.obj.toString().equals(MessageDecoder.decode(""))) {
                        messageView.setText(TextDecoder.decodeText(""));
                    } else if (msg.obj.toString().equals(MessageDecoder.decode(""))) {
                        messageView.setText(TextDecoder.decodeText(""));
                    } else if (msg.obj.toString().equals(MessageDecoder.decode(""))) {
                        messageView.setText(TextDecoder.decodeText(""));
                    } else if (msg.obj.toString().equals(MessageDecoder.decode(""))) {
                        messageView.setText(TextDecoder.decodeText(""));
                    } else if (msg.obj.toString().equals(MessageDecoder.decode(""))) {
                        messageView.setText(TextDecoder.decodeText(""));
                    } else if (msg.obj.toString().equals(MessageDecoder.decode(""))) {
                        messageView.setText(TextDecoder.decodeText(""));
                    } else if (msg.obj.toString().equals(MessageDecoder.decode(""))) {
                        messageView.setText(TextDecoder.decodeText(""));
                    } else {
                        messageView.setText(MessageDecoder.decode(""));
                    }
                } else if (msg.what == 2) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(TextDecoder.decodeText(""));
                    messageView.setVisibility(View.INVISIBLE);
                } else if (msg.what == 3) {
                    // The label comes straight from the task's message, so the task can post what
                    // 3 repeatedly to update it.
                    getCodeButton.setText(msg.obj.toString());
                } else if (msg.what == 4) {
                    codeSent = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(Bundle mBundle) {
        setTitleText(ClassNameDecoder.decode(""));
        nameInput = findViewById(R.id.login_name_text);
        passwordInput = findViewById(R.id.login_password_text);

        getCodeButton = findViewById(R.id.login_getcode);
        messageView = findViewById(R.id.login_message);
        loginButton = findViewById(R.id.login_btn);
        agreementText = findViewById(R.id.tvXieyi);
        privacyText = findViewById(R.id.tvYinsi);
        agreementCheckBox = findViewById(R.id.btnSelectXieyi);

        loginButton.setBackground(ShapeDrawables.buttonBackground());

        agreementCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the image are switched together, so the picture always shows the
                // current agreementChecked value.
                agreementChecked = !agreementChecked;
                if (agreementChecked) {
                    agreementCheckBox.setImageResource(R.mipmap.ic_xzyhxy);
                } else {
                    agreementCheckBox.setImageResource(R.mipmap.ic_xzyhxy_1);
                }
            }
        });

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = ShareTextFormatter.format(LoginActivity.this.getResources().getString(R.string.app_name));
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                // Integer extra 0 here, while the privacy listener passes 2, which separates the
                // two requests sent to WebViewActivity.
                intent.putExtra("", 0);
                // DeviceInfo.channel picks which branch builds the string extra. In both branches
                // the formatted app name is appended after the prefix.
                if (DeviceInfo.channel.equals(PayData.f("")) || DeviceInfo.channel.equals(PrefKeys.getKey("")) || DeviceInfo.channel.equals(PayData.f(""))) {
                    intent.putExtra(PrefKeys.getKey(""), PayData.f("") + title);
                } else {
                    intent.putExtra(PrefKeys.getKey(""), PayData.f("") + title);
                }
                LoginActivity.this.startActivity(intent);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = ShareTextFormatter.format(LoginActivity.this.getResources().getString(R.string.app_name));
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("", 2);
                if (DeviceInfo.channel.equals(StringTableB.decode("")) || DeviceInfo.channel.equals(PreferenceStore.decode("")) || DeviceInfo.channel.equals(StringTableB.decode(""))) {
                    intent.putExtra(PreferenceStore.decode(""), StringTableB.decode("") + title);
                } else {
                    intent.putExtra(PreferenceStore.decode(""), StringTableB.decode("") + title);
                }
                LoginActivity.this.startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: agreement, then code
                // sent, then account pattern, then password.
                if (!agreementChecked) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(Reflection.decode(""));
                    return;
                }
                if (!codeSent) {///未发送验证码
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(DimenUtils.decode(""));
                    return;
                }
                String name = nameInput.getText().toString();
                String password = passwordInput.getText().toString();
                // 检查登入信息
                if (!isAccountValid(name)) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(Reflection.decode(""));
                    return;
                }
                if (!isPasswordValid(password)) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(DimenUtils.decode(""));
                    return;
                }
                // Marks any earlier login task cancelled before starting a new one, so only the
                // latest task is tracked.
                if (loginTask != null) {
                    loginTask.cancelled = true;
                }
                loginTask = new AuthTask(LoginActivity.this, loginHandler, false, name, password);
                loginTask.start();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike login, a code request needs only the agreement and a valid account.
                // codeSent is not checked, so the code can be requested again.
                if (!agreementChecked) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(DrawableLoader2.decodeString(""));
                    return;
                }
                String name = nameInput.getText().toString();
                // 检查登入信息
                if (!isAccountValid(name)) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(AmsHookFactory.xorDecode(""));
                    return;
                }
                if (getCodeTask != null) {
                    getCodeTask.cancelled = true;
                }
                // The true flag selects the code request, and only the account is passed, with an
                // empty password.
                getCodeTask = new AuthTask(LoginActivity.this, codeHandler, true, name, "");
                getCodeTask.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the code task's flag is set here. loginTask is not touched.
        if (getCodeTask != null) {
            getCodeTask.cancelled = true;
        }
        super.onDestroy();
    }

    /**
     * No view in initViews registers this activity as its click listener, and the switch has only
     * a default case, so this method has no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
