/*
 * A first-run screen where the user picks a gender, restores earlier backups from the external
 * storage directory bookcase_json, and then hands off to MainActivity. Tapping a layout stores
 * "gender" as "1" or "2" in SPUtil, opens MainActivity with the "nofalsh" extra set and finishes
 * this screen. On creation it writes several SPUtil flags and logs the "gender" funnel step. It
 * also restores the bookshelf string into "bookshelfArr", reading records into ObjectBox and a
 * uuid into "uuid". It closes when RxBus emits event 419, and that subscription is disposed in
 * onDestroy.
 */
package com.telrorex.zaitian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.common.adlibrary.util.DeviceUtil;
import com.telrorex.zaitian.RxBus;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.network.ApiRepository;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.support.util.DebugLog;
import com.telrorex.zaitian.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class GenderActivity extends Activity {


    private LinearLayout maleLayout;

    private LinearLayout femaleLayout;

    /**
     * Holds the RxBus subscription made in onCreate so that onDestroy can dispose of it and the
     * listener does not outlive the activity.
     */
    private Disposable exitDisposable;

    /**
     * Shared last step for both gender layouts; finish() removes this screen from the back stack
     * so it cannot be returned to.
     */
    private void goToMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("nofalsh", true);

        startActivity(intent);

        finish();
    }

    private void initView() {

        maleLayout = findViewById(R.id.male_layout);

        TextView topTv = findViewById(R.id.gendertext2);

        String topTvStr = topTv.getText().toString();

        // The heading comes from the layout resource, so the branch depends on which resources are
        // in use. The fixed traditional-Chinese heading stores 0 under "jianfanqiehuan" and any
        // other text stores 1; LanguageActivity shows its traditional label only for 0.
        if (topTvStr.equals("選擇妳感興趣的類型")) {

            SPUtil.inst().putInt("jianfanqiehuan", 0);

        } else {

            SPUtil.inst().putInt("jianfanqiehuan", 1);

        }

        maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The male layout stores "1" and the female layout stores "2", both as strings,
                // before leaving the screen.
                SPUtil.inst().putString("gender", "1");

                goToMainActivity();

            }
        });

        femaleLayout = findViewById(R.id.female_layout);

        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.inst().putString("gender", "2");
                goToMainActivity();
            }
        });

    }

    /**
     * Filled only by restoreBackupFiles, which replaces the whole list with the parsed result
     * rather than appending to it.
     */
    ArrayList<BookRecordBean> bookRecords = new ArrayList<BookRecordBean>();

    /**
     * 恢复备份的3份数据
     */
    private void restoreBackupFiles() {

        // 是否存在备份数据

        String bakPathStr = Environment.getExternalStorageDirectory() + "/bookcase_json/";
        File bakPathDir = new File(bakPathStr);
        // Without the bookcase_json directory nothing is restored, and this method writes no
        // "uuid" value either.
        if (!bakPathDir.exists()) {
            return;
        }

//		-----------读取/sdcard/bookcase_json/bookcase_json.bak的数值，恢复书架-------------------
        String savePath = Environment.getExternalStorageDirectory() + "/bookcase_json/bookcase_json.bak";
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream(savePath));
            // readUTF expects a two-byte length prefix followed by modified UTF-8, the format that
            // DataOutputStream.writeUTF produces. A missing file or one in another format raises
            // an IOException, which is printed and leaves "bookshelfArr" unchanged. An empty
            // string is also not stored, so any existing shelf value is kept.
            String content = dis.readUTF();
            if (!StringUtils.isEmpty(content)) {
                SPUtil.inst().putString("bookshelfArr", content);
            }
            LogUtils.d("readBookRecord " + content);
            dis.close();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                if (null != dis)
                    dis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

//		-----------读取/sdcard/bookcase_json/bookcase_record_json.bak的数值，恢复阅读记录-------------------
        String savePathRecord = Environment.getExternalStorageDirectory() + "/bookcase_json/bookcase_record_json.bak";
        DataInputStream disRecord = null;
        try {
            disRecord = new DataInputStream(new FileInputStream(savePathRecord));
            String content = disRecord.readUTF();

            if (!StringUtils.isEmpty(content)) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<BookRecordBean>>() {
                }.getType();
                // Gson builds an ArrayList for a List type, which is why this cast holds. An empty
                // JSON array gives size 0, so nothing is saved.
                bookRecords = (ArrayList<BookRecordBean>) gson.fromJson(content, listType);

                if (null != bookRecords && bookRecords.size() > 0) {
                    for (int i = 0; i < bookRecords.size(); i++) {
                        // Records with a null book id are skipped, and every other record is saved
                        // to ObjectBox one at a time.
                        if (null != bookRecords.get(i).getBookId()) {
                            ObjectBox.inst().saveBookRecord(bookRecords.get(i));
                        }
                    }
                }
            }
            disRecord.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != disRecord)
                    disRecord.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
//		-----------读取/sdcard/bookcase_json/uuid.bak的数值，恢复设备code值-------------------
        String savePathUUid = Environment.getExternalStorageDirectory() + "/bookcase_json/uuid.bak";
        DataInputStream disUUid = null;
        try {
            disUUid = new DataInputStream(new FileInputStream(savePathUUid));
            // backupUuid writes uuid.bak as raw bytes with no line terminator, so readLine returns
            // the whole file. An empty file yields null and falls through to the regeneration
            // branch.
            String content = disUUid.readLine();
            //去除空格
            if (null != content) {
                // Removes every space, including inner ones, not only those at the ends.
                content = content.trim().replace(" ", "");
            }
            if (!StringUtils.isEmpty(content)) {
                // When any of the listed sequences is present, each one is stripped, the cleaned
                // value is stored, and backupUuid rewrites the file so the next read is already
                // clean. For example, "ab$cd" becomes "abcd". A value without these sequences is
                // stored exactly as read and the file is left alone.
                if (content.contains("$") || content.contains(URLDecoder.decode("%00", "UTF-8")) || content.contains("%00") || content.contains("%24")) {
                    content = content.replace("$", "");
                    content = content.replace(URLDecoder.decode("%00", "UTF-8"), "");
                    content = content.replace("%00", "");
                    content = content.replace("%24", "");
                    LogUtils.d("uuid    替换后 " + content);
                    SPUtil.inst().putString("uuid", content);
                    backupUuid();
                } else {
                    //读取SD卡里的UUID
                    SPUtil.inst().putString("uuid", content);
                }
            } else {
                // backupUuid reads the value back from SPUtil, so it must run after this put.
                SPUtil.inst().putString("uuid", DeviceUtil.getUuid(this));
                backupUuid();
            }
            DebugLog.log("uuid " + content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != disUUid)
                    disUUid.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Both book backups are deleted once the restore attempts have run, whether or not those
        // attempts succeeded, so each file is tried only once. uuid.bak is kept for later
        // launches.
        File file = new File(bakPathStr + "bookcase_json.bak");
        if (file.exists()) {
            file.delete();
            LogUtils.d("删除文jianjia1");
        }

        File file1 = new File(bakPathStr + "bookcase_record_json.bak");
        if (file1.exists()) {
            file1.delete();
            LogUtils.d("删除文jianjia2");
        }

    }

    /**
     * 备份UUID数据
     */
    private void backupUuid() {

        // Recreates uuid.bak from the "uuid" value in SPUtil. It creates the directory if it is
        // missing, deletes any old file, makes a new one, and then writes the bytes.
        String path = Environment.getExternalStorageDirectory() + "/bookcase_json/";
        File destDir = new File(path);
        if (!destDir.exists()) {
            try {
                destDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fileUuidName = path + "uuid.bak";
        File fileUuid = new File(fileUuidName);
        if (!fileUuid.exists()) {
            try {
                fileUuid.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                fileUuid.delete();
                fileUuid.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String uuidSharepre = SPUtil.inst().getString("uuid");
        DataOutputStream uuidDos = null;
        try {
            uuidDos = new DataOutputStream(new FileOutputStream(fileUuidName));
            // Writes getBytes output in the platform default charset with no length prefix or
            // newline, which matches the readLine path in restoreBackupFiles rather than readUTF.
            // Any exception is printed, and the file may be left empty.
            uuidDos.write(uuidSharepre.getBytes());
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (null != uuidDos) {
                try {
                    uuidDos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The event payload is not used; any value closes the screen.
     */
    private void onExitSignal(String key) throws Exception {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gender);

        // Must follow setContentView, because initView looks up views in this layout.
        initView();

        loadConfig("gender");

        // These flags are written every time this screen is created, before the restore runs.
        SPUtil.inst().putBoolean("is_first_use", false);
        SPUtil.inst().putBoolean("issex", true);
        SPUtil.inst().putBoolean("islao", true);

        //恢复备份的3份数据
        restoreBackupFiles();

        //收到退出事件时关闭本页
        exitDisposable = RxBus.getInstance().toObservable(419, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(key -> {
                    // Only RxBus events with code 419 and a String payload reach this point.
                    // observeOn delivers them on the main thread, where finish() runs.
                    onExitSignal(key);
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Returning true consumes the key, so back does not close the screen. The user leaves by
        // choosing a gender or through the exit event, and all other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (exitDisposable != null) {
            exitDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void loadConfig(String name) {

        // Of the two subscribeOn calls, the one nearest the source (newThread) decides where the
        // subscription starts. The observer is empty, so completion or an error changes nothing on
        // this screen.
        ApiRepository.getInstance().logFunnelStep(name)
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
