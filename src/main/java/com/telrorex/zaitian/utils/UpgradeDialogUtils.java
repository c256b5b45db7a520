/*
 * Shows an upgrade prompt whose title, description and button labels follow the
 * traditional-character switch through CommonUtils.convertForDisplay. The confirm button opens the
 * download URL with a view intent. If no activity takes that intent, openUrl starts UpdateService
 * with the URL under "downloadUrl", but only while external storage is mounted.
 */
package com.telrorex.zaitian.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.what.service.UpdateService;

public class UpgradeDialogUtils {
    /**
     * 使用浏览器打开url
     */
    private static void openUrl(Context context, String url) {
        // 启动浏览器
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url)); // 设置浏览网址
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the URL, which
            // sends control to the service fallback.
            context.startActivity(intent);
        } catch (Exception e) {
            if (StoragePaths.getInstance().isExternalStorageMounted()) {
                Intent intent2 = new Intent(context, UpdateService.class);
                intent2.putExtra("downloadUrl", url);
                context.startService(intent2);
            }
            e.printStackTrace();
        }
    }

    /**
     * 显示升级对话框
     *
     * @param isForce 是否强制升级
     */
    public static void showUpgradeDialog(Context context, final String url, String desc, String title, boolean isForce) {
        final Dialog dialog = new Dialog(context, R.style.UpgradeDialog);
        dialog.setContentView(R.layout.dialog_upgrade);
        // Outside taps and the back key are both disabled, so the buttons are the only way to
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        dialog.show();
        dialog.setCancelable(false);

        TextView tvTitle = dialog.findViewById(R.id.title);// 点击下载的提示内容
        tvTitle.setText(CommonUtils.convertForDisplay(title,context));

        TextView tvSln = dialog.findViewById(R.id.desc);// 版本升级解决方案内容
        tvSln.setText(CommonUtils.convertForDisplay(desc,context));

        final TextView tvCancel = dialog.findViewById(R.id.cancel);// 取消
        tvCancel.setText(CommonUtils.convertForDisplay("以后再说",context));

        if (isForce) {
            // With isForce, the cancel button is gone, and confirm never dismisses, so the dialog
            // stays on screen.
            tvCancel.setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tvConfirm = dialog.findViewById(R.id.confirm);// 确认
        tvConfirm.setText(CommonUtils.convertForDisplay("立即升级",context));
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm only opens the URL and leaves the dialog showing.
                UpgradeDialogUtils.openUrl(context, url);
            }
        });
    }
}
