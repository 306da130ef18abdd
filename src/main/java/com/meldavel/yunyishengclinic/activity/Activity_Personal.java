/*
 * Shows the personal page: the round avatar loaded from AppConfig.getHeadImageUrl(), plus six
 * tappable entries that each get their own PersonalClickListener. checkVersion takes a
 * version-check response and either starts AppUpdater with the given url or tells the user the app
 * is current.
 */
package com.meldavel.yunyishengclinic.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.utils.AppUpdater;
import com.meldavel.yunyishengclinic.widget.CircleImageView;

import org.json.JSONObject;

public class Activity_Personal extends BaseActivity {
    private RelativeLayout numSourceLayout;
    private RelativeLayout leaveLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout editionLayout;
    private RelativeLayout exitLayout;
    /**
     * default_head shows while loading, for an empty URL and on failure. Images are cached in
     * memory and on disk, downsampled by powers of two and decoded as RGB_565 to halve memory per
     * pixel.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .handler(new Handler())
            .build();
    private CircleImageView avatar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        numSourceLayout = (RelativeLayout) findViewById(R.id.rl_numsource);
        leaveLayout = (RelativeLayout) findViewById(R.id.rl_leave);
        contactLayout = (RelativeLayout) findViewById(R.id.rl_contact);
        editionLayout = (RelativeLayout) findViewById(R.id.rl_edition);
        exitLayout = (RelativeLayout) findViewById(R.id.rl_exit);
        avatar=(CircleImageView) findViewById(R.id.iv_userhead);
        // Called before the click listeners are attached, so the avatar may still be loading when
        // it becomes tappable.
        ImageLoader.getInstance().displayImage(AppConfig.getHeadImageUrl(),avatar,displayOptions);
        numSourceLayout.setOnClickListener(new PersonalClickListener(this));
        leaveLayout.setOnClickListener(new PersonalClickListener(this));
        contactLayout.setOnClickListener(new PersonalClickListener(this));
        editionLayout.setOnClickListener(new PersonalClickListener(this));
        exitLayout.setOnClickListener(new PersonalClickListener(this));
        avatar.setOnClickListener(new PersonalClickListener(this));
    }
    public void backhome(View view) {
        finish();
    }
    /**
     * A null response does nothing; otherwise "version" is read as a number and defaults to 1 when
     * absent.
     */
    void checkVersion(JSONObject json) {
        if (json != null) {
            double version = json.optDouble("version", 1);
            String log = json.optString("log", "");
            String url = json.optString("url", "");
            int compel = json.optInt("compel", 0);
            // Strictly greater only: a server version of 3 against a local code of 2 starts the
            // update, while equal values show the "already latest" dialog.
            if (version > getVersionCode()) {
                AppUpdater updater = new AppUpdater(this, url);
                updater.checkForUpdate();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("软件版本更新");
                builder.setMessage("当前已是最新版本!");
                builder.setPositiveButton("返回", new PersonalDialogDismissListener(this));
                builder.show();
            }
        }
    }
}
