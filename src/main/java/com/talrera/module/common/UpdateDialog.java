/*
 * Offers an app update described by a Version. The user can skip it, which records the skipped
 * version in preferences and posts an ignore event. Otherwise the user can update: if an APK named
 * after the newest version already exists in the external cache directory it is installed, and if
 * not it is downloaded there and installed when the download finishes. Installing goes through
 * AndPermission's install flow and opens the package installer with a content URI on API 24 and
 * above or a file URI below it. getApkFile is the single place that decides where the APK lives,
 * so the download target and the install lookup must agree on it.
 */
package com.talrera.module.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.xml.Version;
import com.talrera.constant.MyConstants;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.FileProvider;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UpdateDialog extends ExposedDialogFragment implements View.OnClickListener {

    private Context context;
    /**
     * Created with the looper of the thread that constructs the fragment; it is used only for the
     * delayed dismiss after installing.
     */
    private Handler handler = new Handler();

    public static UpdateDialog newInstance(Version version) {

        Bundle args = new Bundle();
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(args);
        // The Version is kept in a field, not in the arguments, so it is null after the fragment
        // is recreated; getApkFile checks for that case.
        dialog.version = version;
        return dialog;
    }

    private Version version;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.eu);
        context = getContext();
        noBackExit = true;//true,按手机物理键，返回回键不关闭
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.f_, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv = view.findViewById(R.id.ahw);

        if (version != null) {
            tv.setText(version.verIntro);

            // When mustUpdate is 2 the skip button is hidden, which leaves only the update button.
            view.findViewById(R.id.zq).setVisibility(version.mustUpdate == 2 ? View.GONE : View.VISIBLE);
        }

        view.findViewById(R.id.zq).setOnClickListener(this);
        view.findViewById(R.id.a1f).setOnClickListener(this);
        TextView resultTv = view.findViewById(R.id.a1f);

        File apkFile = getApkFile();

        // If the APK was already downloaded, the update button is relabelled to install directly.
        if (apkFile.isFile()) {
            resultTv.setText("立即安装");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.zq:
                // Skipping stores the newest version and a pass flag in preferences, then posts
                // the ignore-update event.
                SPUtils.put(getContext(), "latest_ver", version.newestVersion);
                SPUtils.put(getContext(), "pass_update", true);

                EventBus.getDefault().post(MyConstants.EVENT_APP_IGNORE_UPDATE);
                break;
            case R.id.a1f:
                File apkFile = getApkFile();

                // With the APK present it installs straight away. The dialog is dismissed 1s later
                // and versionDot is cleared. The return skips the immediate dismiss at the end of
                // onClick.
                if (apkFile.isFile()) {
                    installApk(apkFile);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                UpdateDialog.this.dismissAllowingStateLoss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SPUtils.put(getContext(), "versionDot", false);
                        }
                    }, 1000);
                    return;
                }

                if (context.getExternalCacheDir() != null) {
                    // downloadAddr may hold several addresses separated by '#'; only the first is
                    // downloaded, so "u1#u2" fetches "u1". The file is saved in the external cache
                    // directory under the newest version name, which is the same path getApkFile
                    // checks.
                    String[] downLoadUrl = this.version.downloadAddr.split("#");
                    TalreraHttp.createHttp().download(downLoadUrl[0], context.getExternalCacheDir().getAbsolutePath(),
                            this.version.newestVersion, true, false, this.downloadListener);
                }

                break;
        }
        // Reached after a skip or after the download has started, so the dialog closes while the
        // download runs in the background.
        dismiss();
    }


    /**
     * Reports progress with toasts through the context captured in onCreate, so it keeps working
     * after the dialog has been dismissed.
     */
    private CommonDownloadListener downloadListener = new CommonDownloadListener() {

        @Override
        public void onDownloadError(Exception e) {
            ToastUtils.showShortToast(context, "下载失败");
        }

        @Override
        public void onFinish(String path) {
            ToastUtils.showShortToast(context, "下载完成");

            // Installs from getApkFile instead of the returned path, so it relies on the download
            // having used the cache directory and version name chosen in onClick.
            installApk(getApkFile());
        }

        @Override
        public void onStart(boolean isRange, long contentLength, TalreraHeaders responseHeaders,
                            long allCount) {
            super.onStart(isRange, contentLength, responseHeaders, allCount);
            ToastUtils.showShortToast(context, "后台下载中...");
        }
    };


    private void installApk(File file) {
        // Does nothing if the file does not exist, which also covers the fallback path from
        // getApkFile.
        if (!file.isFile()) return;

        AndPermission.with(context).install().file(file).onGranted(new Action<File>() {
            @Override
            public void onAction(File result) {
                // Once install permission is granted, it records the version as handled and then
                // opens the installer. NEW_TASK is set because the start goes through the stored
                // context.
                SPUtils.put(context, "latest_ver", version.newestVersion);
                SPUtils.put(context, "pass_update", true);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri fileUri;
                // On API 24 and above a file URI cannot be handed to another app, so a
                // FileProvider content URI with read permission granted is used instead.
                if (APPUtils.sdk(24)) {//判读版本是否在7.0以上
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    fileUri = FileProvider.getUriForFile(context, "com.leyi.amuse.fileprovider"
                            , file);//通过FileProvider创建一个content类型的Uri
                } else {
                    fileUri = Uri.fromFile(file);
                }

                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }).onDenied(new Action<File>() {
            @Override
            public void onAction(File result) {
                ToastUtil.showToast(context, "请到设置-允许安装未知来源处允许安装本应用才可升级");
            }
        }).start();
    }

    private File getApkFile() {
        File dir = context.getExternalCacheDir();
        // The APK is the external cache directory plus the newest version name. With no cache
        // directory or no version it returns a path under the internal files directory, which
        // callers check with isFile.
        return dir == null || version == null ? new File(context.getFilesDir(), "a/a/a") :
                new File(dir, version.newestVersion);
    }

}
