/*
 * Runs the phone-number sign-up screen, done in two network steps that run in order. The SMS
 * button checks the phone number and starts PostRegTask, which asks the server for a verification
 * code. A 0 reply code sets isCanUse and starts the button countdown. Submit reads the four
 * fields, checks them, and only then starts PostCodeTask, which posts the registration. That reply
 * either moves on to RegistStageActivity, returns result 10011 to the caller, or shows the server
 * message. Validation failures and network failures are turned into Message arg1 codes, and the
 * handler shows each one as a toast.
 */
package com.velrono.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.R;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.utils.CountDownButtonHelper;
import com.velrono.utils.JsonTools;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {
    Activity activity;
    private TextView topText;
    ImageButton login_back;
    /**
     * phone, password, name and smsCode are written by the click listeners on the UI thread and
     * read later by the tasks' doInBackground, so they hold whatever the user entered at the last
     * click.
     */
    String phone;
    String password;
    String smsCode;
    String name;
    String password1;

    HttpConnection httpConnection;
    Intent intent;
    String school_name;
    private String user_type_id;
    /**
     * Holds the reply code of the most recent SMS request; onPostExecute of PostRegTask writes it.
     */
    private int resultcode;

    String schoolID;
    String gradeID;
    String school_id;

    Button btn_time;

    BufferDialog dialog;
    /**
     * These values are compile-time constants, which lets the handler use them as case labels;
     * they travel in Message.arg1.
     */
    public final int RegistSUCCESS = 200;
    public final int RegistERRONET = 104;
    public final int RegistERROMessage = 103;
    public final int noSamePwdMessage = 105;
    public final int noPwdMessage = 106;
    public final int nofullMessage = 110;
    public final int noSMSMessage = 111;
    public final int noMessage = 112;
    public final int tooShortMessage = 113;
    // UI引用
    Message msg;
    /**
     * EditText
     */
    EditText login_username, regist_userphone1, regist_password, regist_usercode, regist_school, regist_grade;
    Button btn_regist_submit;
    private DATAConfig config;
    /**
     * true while the password is masked; each press of mswitch_button flips it.
     */
    private boolean isHidden = true;
    ImageButton mswitch_button;

    /**
     * Gates submit: only a 0 reply to the SMS request sets it true, and nothing in this class sets
     * it back to false.
     */
    private boolean isCanUse = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        init();
    }

    /**
     * Called once from onCreate after setContentView, because every findViewById here needs the
     * inflated layout.
     */
    public void init() {
        intent = getIntent();
        // getStringExtra gives null when the launcher passed no "userType"; the value is sent
        // unchanged as user_type_id at registration.
        user_type_id = intent.getStringExtra("userType");
        config = new DATAConfig(this);
        mswitch_button = (ImageButton) findViewById(R.id.mswitch_button);
        mswitch_button.setOnClickListener(clickListener);
        activity = this;
        topText = (TextView) findViewById(R.id.top_text);
        topText.setText(getResources().getText(R.string.regist_title));

        login_back = (ImageButton) findViewById(R.id.top_left);
        login_back.setBackgroundResource(R.drawable.all_top_back);
        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                RegistActivity.this.setResult(10015, new Intent());
                RegistActivity.this.finish();
            }
        });

        regist_usercode = (EditText) findViewById(R.id.regist_usercode);
        btn_time = (Button) findViewById(R.id.btn_time);
        btn_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // regist_userphone1 is assigned further down in init, which works because this
                // listener only runs on a later click; the trimmed number is kept in phone for
                // PostRegTask.
                phone = regist_userphone1.getText().toString().trim();
                if (isMobileNO(phone)) {
                    new PostRegTask().execute("");
                } else {
                    Toast.makeText(RegistActivity.this,R.string.input_phone, Toast.LENGTH_SHORT).show();
                }
            }
        });
        httpConnection = new HttpConnection();
        regist_userphone1 = (EditText) findViewById(R.id.regist_userphone1);
        regist_password = (EditText) findViewById(R.id.regist_passwordcan);
        login_username = (EditText) findViewById(R.id.login_username);
        btn_regist_submit = (Button) findViewById(R.id.btn_regist_submit);
        btn_regist_submit.setOnClickListener(clickListener);
        // The same BufferDialog is shown and dismissed by the registration task, the submit click
        // and the handler.
        dialog = new BufferDialog(this, getResources().getString(R.string.dialog_text));
        regist_userphone1.setOnFocusChangeListener(onFocusChangeListener);
        regist_password.setOnFocusChangeListener(onFocusChangeListener);
        login_username.setOnFocusChangeListener(onFocusChangeListener);
        regist_usercode.setOnFocusChangeListener(onFocusChangeListener);
    }

    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onFocusChange(View view, boolean b) {
            // b is never read, so a field's case also runs when that field loses focus, not only
            // when it gains it.
            switch (view.getId()) {
                case R.id.login_username:
                    login_username.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
                    regist_userphone1.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    regist_password.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    regist_usercode.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    break;
                case R.id.regist_userphone1:
                    regist_userphone1.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
                    regist_password.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    login_username.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    regist_usercode.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    break;
                case R.id.regist_usercode:
                    regist_usercode.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
                    regist_userphone1.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    regist_password.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    login_username.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    break;
                case R.id.regist_passwordcan:
                    regist_password.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
                    regist_userphone1.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    login_username.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    regist_usercode.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    break;
            }
        }
    };

    public boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: a 1, then 3, 5 or 8, then nine more. For example 13812345678
        // passes, while 12812345678 fails on the second digit and 1381234567 fails on length.
        Pattern p = Pattern.compile("[1][358]\\d{9}");
        Matcher m = p.matcher(mobiles);
        m.matches();
        // matches() tests the whole string, so a valid number with extra characters around it is
        // rejected; callers trim before calling.
        return !(mobiles == null || mobiles.equals("")) && m.matches();

    }


    /**
     * 获取短信的Task
     */
    class PostRegTask extends AsyncTask<String, String, String> {

        /**
         * Builds a JSON body from the fixed identify type and the current phone and posts it to
         * the SMS-code URL. A null return means no reply was received.
         */
        @Override
        protected String doInBackground(String... arg0) {
            String data = null;
            HashMap<String,String> myMap = new HashMap<String,String>();
            myMap.put("message_identify_type","130001");
            myMap.put("login_phone", phone);
            String parMap = JsonUtil.toJson(myMap);
            try {
                // On any of these exceptions data stays null, and onPostExecute reports a network
                // error.
                data = httpConnection.HttpPost(activity, URLCommonConfig.USER_GETSMSCODE_URL, parMap, "");
            } catch (ConnectException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // obtainMessage(0, RegistERRONET, 0) puts 104 in arg1, which the handler shows as the
            // network-interruption toast.
            if (result == null) {
                handler.sendMessage(handler.obtainMessage(0, RegistERRONET, 0));
                return;
            }
            // The server message sits at responseStatus.msg and is shown on success and failure
            // alike; the numeric code read next decides which branch runs.
            String responseStatus = JsonTools.getReturnData(result, "responseStatus");
            String msg = JsonTools.getReturnData(responseStatus, "msg");
            resultcode = JsonUtil.getReturnCode(result);
            if(resultcode == 0) {
                isCanUse = true;
                // The countdown helper is given btn_time, an empty text, 60 and 1, and is started
                // right away. When it finishes, the button text becomes "重新发送" so the user can ask
                // for another code.
                CountDownButtonHelper helper = new CountDownButtonHelper(btn_time, "", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        btn_time.setText("重新发送");
                    }
                });
                helper.start();
                Toast.makeText(RegistActivity.this,msg,Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(RegistActivity.this,msg,Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Posts the registration with the SMS code, real name, password, phone and user type taken
     * from the fields at submit time; doInBackground uses the same exception handling as
     * PostRegTask.
     */
    class PostCodeTask extends AsyncTask<String, String, String> {

        public PostCodeTask() {

        }

        @Override
        protected String doInBackground(String... arg0) {
            String data = null;
            HashMap<String, String> myMap = new HashMap<String, String>();
            myMap.put("smscode", smsCode);
            myMap.put("real_name", name);
            myMap.put("password", password);
            myMap.put("login_phone", phone);
            myMap.put("user_type_id", user_type_id);
            String parMap = JsonUtil.toJson(myMap);

            try {
                data = httpConnection.HttpPost(activity, URLCommonConfig.REGISTUSER_URL, parMap, "");
            } catch (ConnectException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        /**
         * The submit click has already shown this dialog; showing it here again leaves the same
         * dialog up until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first so that every outcome below, including a null result, leaves the
            // dialog closed.
            dialog.dismiss();
            if (result == null) {
                handler.sendMessage(handler.obtainMessage(0, RegistERRONET, 0));
                return;
            }
            //首先获取相应码判断注册结果
            int Code=JsonUtil.getReturnCode(result);
            if(Code==0) {//注册成功
                //返回userid
                String user_id = JsonUtil.getReturnData(result,"user_id");
                config.setUserId(user_id);
                config.setMemberName("UserName", name);
                config.setMemberName("login_phone", phone);
                intent = new Intent();
                intent.putExtra("phonenumber",phone);
                intent.setClass(RegistActivity.this, RegistStageActivity.class);
                startActivity(intent);
                finish();
            } else if (Code == 1004) {
                String msg=getReturnMsg(result);
                Toast.makeText(RegistActivity.this,msg,Toast.LENGTH_LONG).show();
                Intent mIntent = new Intent();
                mIntent.putExtra("phonenumber",phone);
                RegistActivity.this.setResult(10011, mIntent);
                RegistActivity.this.finish();
            } else {//注册失败
                String msg=getReturnMsg(result);
                Toast.makeText(RegistActivity.this,msg,Toast.LENGTH_LONG).show();
            }
            }
    }
    /**
     * Handles both submit and the password-visibility toggle; the annotations again cover
     * setBackground on API 16.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_regist_submit:
                    // All four inputs are trimmed, so a password of eight spaces becomes empty and
                    // fails the length check below.
                    phone = regist_userphone1.getText().toString().trim();
                    password = regist_password.getText().toString().trim();
                    name = login_username.getText().toString().trim();
                    smsCode = regist_usercode.getText().toString().trim();

                    // Checks run in a fixed order and only the first failure is reported: SMS code
                    // requested, name non-empty, password at least 6 characters, SMS code
                    // non-empty. For example, with a code requested, name "Li" and password
                    // "abc12", the failure is tooShortMessage (113) because "abc12" has length 5.
                    if(!isCanUse){
                        msg = new Message();
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                    }else if (!checkisNull(name)) {
                        msg = new Message();
                        msg.arg1 = nofullMessage;
                        handler.sendMessage(msg);
                    } else if (password.length() < 6) {
                        msg = new Message();
                        msg.arg1 = tooShortMessage;
                        handler.sendMessage(msg);
                    } else if (!checkisNull(smsCode)) {
                        msg = new Message();
                        msg.arg1 = noSMSMessage;
                        handler.sendMessage(msg);
                    } else {
                        // Only reached when all four checks pass; the phone number is not checked
                        // again here.
                        dialog.show();
                        new PostCodeTask().execute("");
                    }
                    break;
                case R.id.mswitch_button:
                    regist_password.getText().toString();
                    // When masked, HideReturnsTransformationMethod shows the text and the eye icon
                    // changes to img_cansee; otherwise PasswordTransformationMethod masks it again
                    // with img_notsee.
                    if (isHidden) {
                        regist_password.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                        mswitch_button.setBackground(getResources().getDrawable(R.drawable.img_cansee));
                    } else {
                        regist_password.setTransformationMethod(
                                PasswordTransformationMethod.getInstance());
                        mswitch_button.setBackground(getResources().getDrawable(R.drawable.img_notsee));
                    }
                    isHidden = !isHidden;
                    regist_password.postInvalidate();
                    // keep the cursor at the end after switching visibility
                    CharSequence charSequence = regist_password.getText();
                    // The instanceof check guards the cast, because Selection.setSelection needs a
                    // Spannable.
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created on the UI thread with no Looper argument, so handleMessage runs on that thread and
     * can touch the dialog and toasts; the tasks and the click listener only post codes to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the codes set by the submit click: 100 and the named message codes.
            // Every branch dismisses the dialog, including when it is not showing.
            switch (msg.arg1) {
                // 100 is the code the submit click sends when no SMS code has been requested yet.
                case 100:
                    dialog.dismiss();
                    Toast.makeText(RegistActivity.this, R.string.plecheck_pd, Toast.LENGTH_LONG).show();
                    break;
                case nofullMessage:
                    dialog.dismiss();
                    Toast.makeText(RegistActivity.this, R.string.nofull_msg, Toast.LENGTH_LONG).show();
                    break;
                case noSMSMessage:
                    dialog.dismiss();
                    Toast.makeText(RegistActivity.this, R.string.nocheck_pwd, Toast.LENGTH_LONG).show();
                    break;
                case tooShortMessage:
                    dialog.dismiss();
                    Toast.makeText(RegistActivity.this, R.string.pwd_length_tooshort, Toast.LENGTH_LONG).show();
                    break;
                case RegistERROMessage:
                    dialog.dismiss();
                    Toast.makeText(RegistActivity.this, R.string.canshu_error, Toast.LENGTH_LONG).show();
                    break;
                case RegistERRONET:
                    dialog.dismiss();
                    Toast.makeText(RegistActivity.this, R.string.internet_interrupt,
                            Toast.LENGTH_LONG).show();
                    break;
                case noPwdMessage:
                    dialog.dismiss();
                    Toast.makeText(RegistActivity.this, R.string.getpwd_hint, Toast.LENGTH_LONG).show();
                    break;
                // This case reads msg.obj, so a sender must attach a non-null object; with no
                // break, it then goes on into default.
                case 112:
                    dialog.dismiss();
                    Toast.makeText(RegistActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                default:
                    dialog.dismiss();
                    break;
            }
        }

        ;
    };

    /**
     * 判断字符串是否为空的方法
     *
     * @param str
     * @return
     */
    public boolean checkisNull(String str) {
        // Returns true when the string has content, so callers negate it to detect a missing
        // value; null and "" both give false.
        if (str != null && !str.equals("")) {
            return true;
        }
        return false;
    }

    //从json中获取message
    public String getReturnMsg(String val) {
        // Null, empty or unparseable input, or a reply without responseStatus, returns "".
        // Otherwise the text comes from responseStatus.msg.
        if (val != null && val.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(val);
                JSONObject responseStatus=jsonObject.optJSONObject("responseStatus");

                // optString returns "" rather than null when msg is missing, so the null check
                // only catches a reply without a responseStatus object.
                String msg = responseStatus == null ? null : responseStatus.optString("msg");

                if (msg != null) {
                    return msg;
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports result 10015 with an empty Intent, the same as the top-left back button, so the
        // caller sees one code for both ways of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RegistActivity.this.setResult(10015, new Intent());
            RegistActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
