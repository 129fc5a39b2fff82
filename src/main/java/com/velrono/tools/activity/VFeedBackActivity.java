/*
 * Offers nine fixed feedback choices for one resource. A tap stores the choice's text and opens a
 * confirm dialog. Confirming starts FeedBackTheard with the resource id and that text, then closes
 * the screen.
 */
package com.velrono.tools.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.R;
import com.velrono.utils.FeedBackTheard;

public class VFeedBackActivity extends BaseActivity{
    ImageButton top_left;
    Intent intent;
    private int myflags=1000;
    TextView feed_toolong_id,feed_bad_id,feed_cannoopen_id,feed_resproblem_id,
    feed_havehelp_id,feed_sameasteacher_id,feed_reviewhelp_id,feed_cannosee_id,
    feed_detail_id;
    /**
     * Taken from the extra "resourcesId", which QuestionActivity sets.
     */
    private String resourcesId;
    /**
     * Overwritten on each tap and read when the user confirms, so the most recent choice is the
     * one submitted.
     */
    private String feedbackcontent="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vfeedback);
        intent=getIntent();
        intent.getIntExtra("flags", 0);
        resourcesId=intent.getStringExtra("resourcesId");
        initView();
    }
    @Override
    public void initView() {
        super.initView();
        top_left = (ImageButton) findViewById(R.id.top_left);
        top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feed_toolong_id=(TextView) findViewById(R.id.feed_toolong_id);
        feed_bad_id=(TextView) findViewById(R.id.feed_bad_id);
        feed_cannoopen_id=(TextView) findViewById(R.id.feed_cannoopen_id);
        feed_resproblem_id=(TextView) findViewById(R.id.feed_resproblem_id);
        feed_havehelp_id=(TextView) findViewById(R.id.feed_havehelp_id);
        feed_sameasteacher_id=(TextView) findViewById(R.id.feed_sameasteacher_id);
        feed_reviewhelp_id=(TextView) findViewById(R.id.feed_reviewhelp_id);
        feed_cannosee_id=(TextView) findViewById(R.id.feed_cannosee_id);
        feed_detail_id=(TextView) findViewById(R.id.feed_detail_id);
        // All nine views share one listener, which tells them apart by id.
        feed_toolong_id.setOnClickListener(click);
        feed_bad_id.setOnClickListener(click);
        feed_cannoopen_id.setOnClickListener(click);
        feed_resproblem_id.setOnClickListener(click);
        feed_havehelp_id.setOnClickListener(click);
        feed_sameasteacher_id.setOnClickListener(click);
        feed_reviewhelp_id.setOnClickListener(click);
        feed_cannosee_id.setOnClickListener(click);
        feed_detail_id.setOnClickListener(click);
    }
    View.OnClickListener click=new View.OnClickListener() {
        /**
         * 选择反馈内容后弹出确认框，确认后由 FeedBackTheard 提交反馈
         */
        @Override
        public void onClick(View view) {
            // Each of the nine registered ids has a case, so feedbackcontent is set before the
            // dialog opens.
            switch (view.getId()){
                case R.id.feed_havehelp_id:
                    feedbackcontent = getResources().getString(R.string.feed_havahelptxt);
                    break;
                case R.id.feed_resproblem_id:
                    feedbackcontent = getResources().getString(R.string.feed_rscproblementtxt);
                    break;
                case R.id.feed_cannoopen_id:
                    feedbackcontent = getResources().getString(R.string.feed_connoopentxt);
                    break;
                case R.id.feed_bad_id:
                    feedbackcontent = getResources().getString(R.string.feed_sobadtxt);
                    break;
                case R.id.feed_reviewhelp_id:
                    feedbackcontent = getResources().getString(R.string.feed_reviewhelptxt);
                    break;
                case R.id.feed_cannosee_id:
                    feedbackcontent = getResources().getString(R.string.feed_cannoseetxt);
                    break;
                case R.id.feed_detail_id:
                    feedbackcontent = getResources().getString(R.string.feed_detailtxt);
                    break;
                case R.id.feed_sameasteacher_id:
                    feedbackcontent = getResources().getString(R.string.feed_sameasteachertxt);
                    break;
                case R.id.feed_toolong_id:
                    feedbackcontent = getResources().getString(R.string.feed_toolongtxt);
                    break;
            }
            // Every tap inflates a new show_dialog layout and creates a new dialog.
            LinearLayout layout=(LinearLayout) LayoutInflater.from(VFeedBackActivity.this).inflate(R.layout.show_dialog, null);
            final Dialog   dialog=new AlertDialog.Builder(VFeedBackActivity.this).create();
            dialog.show();
            // setContentView comes after show(), because an AlertDialog builds its own content
            // when first shown and would replace a layout set earlier.
            dialog.getWindow().setContentView(layout);
            Button btnOK=(Button) layout.findViewById(R.id.buttonfeed_cofirm);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //参数1：VFeedBackActivity.this
                    //参数2：资源的id
                    //参数3：反馈的内容
                    FeedBackTheard feedBackTheard=new FeedBackTheard(VFeedBackActivity.this,resourcesId,feedbackcontent);
                    // The task is started with an empty parameter array.
                    feedBackTheard.execute(new String[0]);
                    dialog.dismiss();
                    // finish does not cancel the AsyncTask, so the submission keeps running after
                    // the screen closes.
                    finish();
                }

            });
        }
    };
}
