/*
 * Downloads a file with FileDownloader to a given path, shows its progress in a bar and a percent
 * label, and on completion opens the platform installer for that file. Progress, completion and
 * errors all arrive through one FileDownloadSampleListener built per call. The error branch hides
 * the progress views and shows the optional retry view.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * <p>描述：下载安装包（FileDownloader）</p>
 * FileDownloader calls the listener on the main thread. The progress views are already visible
 * (the update dialog / PublishCenterActivity show them); on an error they are hidden and the
 * refresh button, when there is one, comes back.
 */
public class DownloadHelper {

    /**
     * 下载并安装
     *
     * @param apkName    保存的安装包名
     * @param path       保存的路径
     * @param url        下载地址
     * @param progressBar 进度条
     * @param progressTv 进度文字 "n%"
     * @param refreshTv  重新下载按钮，可为 null
     */
    public static void downLoadApp(final Context context, final String apkName, final String path, String url,
                                   final ProgressBar progressBar, final TextView progressTv, final TextView refreshTv) {
        // setPath receives the full file path, and completed later opens that same path, so path
        // must name the file and not a folder.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setCallbackProgressTimes(100)
                .setMinIntervalUpdateSpeed(100)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // totalBytes can be 0 or less when the size is unknown; the progress views
                        // are then left unchanged.
                        if (totalBytes > 0) {
                            // Multiplying in long avoids int overflow past about 21 MB; for
                            // example 512 of 2048 bytes gives 25.
                            int progress = (int) (soFarBytes * 100L / totalBytes);
                            progressBar.setProgress(progress);
                            progressTv.setText(progress + "%");
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        progressBar.setProgress(100);
                        progressTv.setText("100%");
                        installApk(context, new File(path));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        progressTv.setVisibility(View.GONE);
                        if (refreshTv != null) {
                            refreshTv.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .start();
    }

    /**
     * 安装下载好的包（文件名以 .app 结尾，按 MIME 类型安装）
     */
    private static void installApk(Context context, File file) {
        // A file that is missing at this point ends the call quietly, without opening the
        // installer.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7 a file URI may not leave the app, so a content URI from the app's
        // FileProvider is used and granted read access instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // NEW_TASK because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
