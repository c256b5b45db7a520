/*
 * Lets the user pick a gender, stores the choice and hands over to MainActivity's home screen. On
 * lazy load it restores data from backups in the bookcase_json folder of external storage. Each
 * click writes "1" or "2" to both gender keys, and goToMainActivity then sets first-use flags,
 * calls gotoHome and posts GenderSelected. readBookRecord loads the bookshelf JSON into ObjectBox,
 * saves each reading record that has a bookId, and puts the uuid from uuid.bak into preferences.
 * It then deletes the two book backups but keeps uuid.bak, which saveRecord rewrites whenever
 * readBookRecord changes or generates the uuid.
 */
package com.telrorex.zaitian.ui.fragments

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.common.adlibrary.utils.DeviceFingerPrint
import com.telrorex.zaitian.R
import com.telrorex.zaitian.guide.util.LogUtil
import com.telrorex.zaitian.model.GenderSelected
import com.telrorex.zaitian.model.bean.BookRecordBean
import com.telrorex.zaitian.model.local.ObjectBox
import com.telrorex.zaitian.model.remote.LogRepository
import com.telrorex.zaitian.simple.SimpleSingleObserver
import com.telrorex.zaitian.ui.activity.MainActivity
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.widget.ThrottleClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Paths

/**
 * 用户性别选择
 */
class GenderFragment : LazyFragment() {

    /**
     * Scratch list for parsed reading records; it is cleared before each fill, so a repeated read
     * does not keep old entries.
     */
    private val bookshelfRecordArr by lazy { ArrayList<BookRecordBean>() }


    override fun initLayoutId(): Int {
        return R.layout.activity_start2_selectgender_click3
    }

    override fun initView() {
        (find(R.id.nanll) as LinearLayout).setOnClickListener(ThrottleClick.click {
            // Both keys get the same value. ClassifyFragment orders its tabs by the "gender" key.
            SPUtil.inst().putString("gender", "1")
            SPUtil.inst().putString("GENDER_F", "1")
            goToMainActivity()
        })

        (find(R.id.girll) as LinearLayout).setOnClickListener(ThrottleClick.click {
            SPUtil.inst().putString("gender", "2")
            SPUtil.inst().putString("GENDER_F", "2")
            goToMainActivity()
        })

        // 根据标题文字判断简繁体
        val title1 =  (find(R.id.titleaaa) as TextView).text.toString()
        val title2 = "選擇妳感興趣的類型"

        // Stores 0 when the layout's title equals this literal exactly, and 1 for any other text.
        SPUtil.inst().putInt("jianfanqiehuan",if (title1.equals(title2)) 0 else 1)
    }


    /**
     * The flags are written before navigation, so they are saved even when the activity is
     * finishing and gotoHome is skipped.
     */
    private fun goToMainActivity() {
        try {
            SPUtil.inst().putBoolean("is_first_use", false)
            SPUtil.inst().putBoolean("issex", true)
            SPUtil.inst().putBoolean("islao", true)

            (requireActivity() as MainActivity).run {
                if (!isFinishing && !isDestroyed && isAdded) {
                    // 选择性别后 进入首页
                    gotoHome()
                }
            }

            // Posted whenever the cast succeeds, even when gotoHome was skipped because the
            // activity was going away.
            EventBus.getDefault().post(GenderSelected())
        } catch (e: Exception) {
        }
    }

    override fun initLazyData() {
        // The log request is only started here, and readBookRecord runs right away without waiting
        // for it.
        sendPermissionLog() //权限

        readBookRecord()
    }

    /**
     * 读取所有(书籍，阅读记录，uuid)数据
     */
    private fun readBookRecord() {
        // When the folder is missing, nothing is restored, deleted or written, and no uuid is set
        // here.
        val folder = Environment.getExternalStorageDirectory().path + "/bookcase_json/"
        val jsonFile1 = File(folder)
        if (jsonFile1.exists()) {
            // 书架数据
            var bookShelfData_D: DataInputStream? = null
            try {
                // readUTF expects a 2-byte length followed by modified UTF-8, so the file must
                // have been written with writeUTF. A missing or short file throws an IOException
                // that ends only this step.
                bookShelfData_D = DataInputStream(FileInputStream(Environment.getExternalStorageDirectory().path + "/bookcase_json/" + "bookcase_json.bak"))
                val jsonString = bookShelfData_D.readUTF()
                ObjectBox.inst().putBookShelfData(jsonString)
                LogUtil.e("readBookRecord " + jsonString)

                bookShelfData_D.close()
            } catch (e: IOException) {
                FTLogUtils.e(e)
            } finally {
                try {
                    bookShelfData_D?.close()
                } catch (e: IOException) {
                    FTLogUtils.e(e)
                }
            }

            // 阅读记录
            var bookRecordData_D: DataInputStream? = null
            try {
                // Both branches open the same file. Files.newInputStream is used only from API 26,
                // where java.nio.file exists.
                bookRecordData_D = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DataInputStream(
                        Files.newInputStream(
                            Paths.get(
                                Environment.getExternalStorageDirectory().path
                                        + "/bookcase_json/"+"bookcase_record_json.bak"
                            )
                        )
                    )
                } else {
                    DataInputStream(
                        FileInputStream(
                            Environment.getExternalStorageDirectory().path
                                    + "/bookcase_json/"+"bookcase_record_json.bak"
                        )
                    )
                }

                val jsonString = bookRecordData_D.readUTF()
                if (!TextUtils.isEmpty(jsonString)) {
                    bookshelfRecordArr.clear()
                    // The TypeToken carries the generic list type, so Gson builds BookRecordBean
                    // items rather than maps.
                    bookshelfRecordArr.addAll(Gson().fromJson<List<BookRecordBean>>(jsonString, object : TypeToken<List<BookRecordBean>>() {}.type))

                    for (bean in bookshelfRecordArr) {
                        // Records without a bookId are skipped, and every other record is saved
                        // one by one through ObjectBox.
                        if (bean?.bookId != null) {//名字null也不用判断了，id就够了
                            ObjectBox.inst().saveBookRecord(bean)
                        }
                    }
                }

                bookRecordData_D.close()
            } catch (e: IOException) {
                FTLogUtils.e(e)
            } finally {
                try {
                    bookRecordData_D?.close()
                } catch (e: IOException) {
                    FTLogUtils.e(e)
                }
            }

            // uuid
            var uuidData_D: DataInputStream? = null
            var uuid: String? = null
            // A missing uuid.bak ends this step in the catch, leaving the uuid preference as it
            // was.
            try {
                uuidData_D = DataInputStream(FileInputStream(Environment.getExternalStorageDirectory().path + "/bookcase_json/" + "uuid.bak"))
                // Takes only the first line, strips characters at or below space from both ends,
                // then removes inner spaces. For example, " ab c \r\n" becomes "abc", and an empty
                // file gives null.
                uuid = uuidData_D.readLine()?.trim { it <= ' ' }?.replace(" ", "")//去掉空格
                if (!TextUtils.isEmpty(uuid)) {
                    // The URLDecoder.decode(String, Charset) overload needs API 33. Only on API 33
                    // or higher is a non-empty uuid cleaned; below it the uuid is stored as read.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // If any of the listed substrings occurs, every occurrence of each is
                        // removed, so "ab$cd" becomes "abcd". The cleaned value is then stored and
                        // written back to uuid.bak through saveRecord.
                        if (uuid!!.contains("$") ||
                            uuid.contains(URLDecoder.decode("%00", StandardCharsets.UTF_8)) ||
                            uuid.contains("%00") ||
                            uuid.contains("%24")
                        ) {
                            uuid = uuid
                                .replace("$", "",)
                                .replace(URLDecoder.decode("%00", StandardCharsets.UTF_8), "",)
                                .replace("%00", "",)
                                .replace("%24", "",)
                            LogUtil.e("uuid    替换后 $uuid")
                            SPUtil.inst().putString("uuid", uuid)
                            saveRecord()
                        } else {
                            SPUtil.inst().putString("uuid", uuid)
                        }
                    } else {
                        SPUtil.inst().putString("uuid", uuid)
                    }
                } else {
                    // A null or empty first line falls back to the device fingerprint, which
                    // saveRecord then writes to uuid.bak so later reads find it.
                    SPUtil.inst().putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(context))
                    saveRecord()
                }

                LogUtil.e("uuid $uuid")
                uuidData_D.close()
            } catch (e: IOException) {
                FTLogUtils.e(e)
            } finally {
                try {
                    uuidData_D?.close()
                } catch (e: IOException) {
                    FTLogUtils.e(e)
                }
            }

            // This runs even when reading failed, so the two book backups are removed either way.
            // uuid.bak is not deleted and is read again on a later call.
            var file = File(folder + "bookcase_json.bak")
            if (file.exists()) {
                file.delete()
                LogUtil.e("删除文jianjia1")
            }
            file = File(folder + "bookcase_record_json.bak")
            if (file.exists()) {
                file.delete()
                LogUtil.e("删除文jianjia2")
            }
        }
    }


    /**
     * Writes the current uuid preference to uuid.bak, creating the folder if needed. Both callers
     * store uuid just before calling, so uuid!! finds a value there; a null would throw and be
     * logged by the catch.
     */
    private fun saveRecord() {
        val folder = Environment.getExternalStorageDirectory().path + "/bookcase_json/"
        val jsonFile1 = File(folder)
        if (!jsonFile1.exists()) {
            try {
                jsonFile1.mkdirs()
            } catch (e: Exception) {
                FTLogUtils.e(e)
            }
        }

        val jsonFile2 = File(folder + "uuid.bak")
        if (!jsonFile2.exists()) {
            try {
                jsonFile2.createNewFile()
            } catch (e: Exception) {
                FTLogUtils.e(e)
            }
        } else {
            try {
                // The file is recreated empty before being opened, and the output stream then
                // writes from its start.
                jsonFile2.delete()
                jsonFile2.createNewFile()
            } catch (e: IOException) {
                FTLogUtils.e(e)
            }
        }
        val uuid = SPUtil.inst().getString("uuid")
        var uuidData_D: DataOutputStream? = null
        try {
            uuidData_D = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DataOutputStream(Files.newOutputStream(Paths.get(folder + "uuid.bak")))
            } else {
                DataOutputStream(FileOutputStream(folder + "uuid.bak"))
            }

            // Writes UTF-8 bytes with no length prefix and no newline, which is the layout
            // readBookRecord reads back with readLine.
            uuidData_D.write(uuid!!.toByteArray())
        } catch (e: Exception) {
            FTLogUtils.e(e)
        } finally {
            try {
                uuidData_D?.close()
            } catch (e: IOException) {
                FTLogUtils.e(e)
            }
        }

    }


    /**
     * 权限日志上传
     */
    private fun sendPermissionLog() {
        val permissions = "gender"
        // Sends the fixed tag "gender", and SimpleSingleObserver receives the result on the main
        // thread. Of the two subscribeOn calls, the one nearest the source, newThread, decides
        // where the request is subscribed.
        LogRepository.getInstance().sendPermissionLog(permissions)
            .subscribeOn(Schedulers.newThread())
            .subscribeOn(Schedulers.io())  //无效，最后订阅者还是跑在安卓UI的主线程上
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SimpleSingleObserver())
    }
}
