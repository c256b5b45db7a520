/*
 * Moves records from an old SQLite database into ObjectBox while a progress dialog is shown.
 * checkIsMigrateDb starts five independent RxJava reads on the io scheduler, one per record type,
 * and each read reports by incrementing SUCCESS_COUNT or ERROR_COUNT. A one-second countdown on
 * the main thread polls those counters until all five have reported or sixty ticks have passed.
 * The old database file is deleted only when all five reads succeeded, while the dialog is
 * dismissed and the read subscriptions are disposed in either case. The counters are never reset,
 * so one instance counts a single run.
 */
package com.telrorex.zaitian.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.telrorex.zaitian.App;
import com.telrorex.zaitian.model.EventBookshelf;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.bean.HistorySearchWord;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.dialog.MigrateDbDialog;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class CheckAndMigrateDbHelper {

    /**
     * Holds the subscription of the countdown. It is disposed and cleared once all five results
     * are in.
     */
    private Disposable disposable;
    /**
     * A soft reference, so the dialog may be reclaimed, and showMigrateDialog then creates a new
     * one.
     */
    private SoftReference<MigrateDbDialog> dialogSF;
    /**
     * A main-thread handler used to delay the closing steps after the countdown stops.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void checkIsMigrateDb(AppCompatActivity activity) {
        // Returns quietly when the old database file is absent. A file without tables is deleted,
        // with no dialog and no migration.
        if (!isDbExists(activity)) return;
        List<String> tablesName = DBManager2.getInstance(activity).getTablesName();
        if (tablesName == null || tablesName.isEmpty()) {
            deleteDb(activity);
            return;
        }
        // This is checked after the empty-file cleanup, so a finishing activity still gets that
        // deletion but no dialog or migration.
        if (isDestroy(activity)) return;
        activity.runOnUiThread(() -> showMigrateDialog(activity));
        // The five reads run concurrently and may finish in any order. migrateDataCount only looks
        // at the combined count.
        migrateData1(activity);
        migrateData2(activity);
        migrateData3(activity);
        migrateData4(activity);
        migrateData5(activity);
        migrateDataCount(activity);
    }

    /**
     * Each success or error callback below adds one to exactly one of these counters, so a sum of
     * 5 means every migration has reported.
     */
    private final AtomicInteger SUCCESS_COUNT = new AtomicInteger(0);
    private final AtomicInteger ERROR_COUNT   = new AtomicInteger(0);

    private void migrateData1(AppCompatActivity activity) {
        // The read runs on the io scheduler, and a null query result is turned into an error that
        // counts toward ERROR_COUNT.
        Single.create((SingleOnSubscribe<List<BookRecordBean>>) emitter -> {
            List<BookRecordBean> beans = DBManager2.getInstance(activity).queryBookRecordBean();
            if (beans == null) {
                emitter.onError(new RuntimeException("BookRecordBean has Exception"));
            } else {
                emitter.onSuccess(beans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<BookRecordBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<BookRecordBean> beans) {
                        // An empty table counts as a success with nothing to save.
                        if (beans.isEmpty()) {
                            SUCCESS_COUNT.getAndIncrement();
                            return;
                        }
                        try {
                            // A save failure counts as an error, which also keeps the old database
                            // from being deleted.
                            ObjectBox.inst().saveBookRecords(beans);
                        } catch (Exception e) {
                            ERROR_COUNT.getAndIncrement();
                            e.printStackTrace();
                            return;
                        }
                        SUCCESS_COUNT.getAndIncrement();
                        // After saving, reads records back with getBookRecords(null). It clears
                        // is_enter_book_shop as soon as one record has a parsed progress above
                        // 0.50, such as "0.75". Empty or non-numeric progress values are skipped.
                        List<BookRecordBean> models = ObjectBox.inst().getBookRecords(null);
                        if (models == null || models.isEmpty()) return;
                        for (BookRecordBean bean : models) {
                            String progress = bean.getProgress();
                            if (TextUtils.isEmpty(progress)) continue;
                            double value;
                            try {
                                value = Double.parseDouble(progress);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            if (value > 0.50) {
                                SPUtil.inst().putBoolean("is_enter_book_shop", false);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ERROR_COUNT.getAndIncrement();
                        e.printStackTrace();
                    }
                });
    }

    private void migrateData2(AppCompatActivity activity) {
        Single.create((SingleOnSubscribe<List<HistorySearchWord>>) emitter -> {
            List<HistorySearchWord> queryWord = DBManager2.getInstance(activity).queryHistorySearchWord();
            if (queryWord == null) {
                emitter.onError(new RuntimeException("HistorySearchWord has Exception"));
            } else {
                emitter.onSuccess(queryWord);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<HistorySearchWord>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<HistorySearchWord> list) {
                        // Counted as a success before any rewrite or save happens.
                        SUCCESS_COUNT.getAndIncrement();
                        if (list.isEmpty()) return;
                        // 旧记录的时间值过小时，依次改为递减的新值
                        long s = 10000;
                        for (HistorySearchWord word : list) {
                            if (word.getTimes() < 51494) {
                                word.setTimes(s + 51394);
                                s -= 100;
                            }
                        }
                        ObjectBox.inst().saveHistorySearchWords(list);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ERROR_COUNT.getAndIncrement();
                        e.printStackTrace();
                    }
                });
    }

    private void migrateData3(AppCompatActivity activity) {
        Single.create((SingleOnSubscribe<List<ChapterData>>) emitter -> {
            List<ChapterData> datas = DBManager2.getInstance(activity).queryShanDianChapter();
            if (datas == null) {
                emitter.onError(new RuntimeException("ShanDianChapter has Exception"));
            } else {
                emitter.onSuccess(datas);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<ChapterData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<ChapterData> chapters) {
                        SUCCESS_COUNT.getAndIncrement();
                        if (chapters.isEmpty()) return;
                        ObjectBox.inst().saveChapterList(chapters, null);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ERROR_COUNT.getAndIncrement();
                        e.printStackTrace();
                    }
                });
    }

    private void migrateData4(AppCompatActivity activity) {
        Single.create((SingleOnSubscribe<List<CollBookBean>>) emitter -> {
            List<CollBookBean> beans = DBManager2.getInstance(activity).queryCollBookBean();
            if (beans == null) {
                emitter.onError(new RuntimeException("CollBookBean has Exception"));
            } else {
                emitter.onSuccess(beans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<CollBookBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<CollBookBean> books) {
                        // Counted as a success before the save; an empty list skips the save.
                        SUCCESS_COUNT.getAndIncrement();
                        if (books.isEmpty()) return;
                        ObjectBox.inst().saveCollBooks(books);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ERROR_COUNT.getAndIncrement();
                        e.printStackTrace();
                    }
                });
    }

    private void migrateData5(AppCompatActivity activity) {
        Single.create((SingleOnSubscribe<List<BookDetailModel>>) emitter -> {
            List<BookDetailModel> data = DBManager2.getInstance(activity).queryBookDetailModel();
            if (data == null) {
                emitter.onError(new RuntimeException("BookDetailModel has Exception"));
            } else {
                emitter.onSuccess(data);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<BookDetailModel>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<BookDetailModel> data) {
                        SUCCESS_COUNT.getAndIncrement();
                        if (data.isEmpty()) return;
                        ObjectBox.inst().saveBookDetails(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ERROR_COUNT.getAndIncrement();
                        e.printStackTrace();
                    }
                });
    }

    private void migrateDataCount(AppCompatActivity activity) {
        // Emits ticks 0 to 59 one second apart, mapped to the remaining seconds "60" down to "1".
        // The ticks are delivered on the main thread, so the checks and the posting below run
        // there.
        Observable
                .interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(aLong -> String.valueOf(60 - aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        int count = SUCCESS_COUNT.get() + ERROR_COUNT.get();
                        // Until all five migrations have reported, each tick does nothing.
                        if (count < 5) return;
                        // Disposing stops further ticks, so the closing steps below run once, and
                        // onComplete is not called after dispose.
                        if (disposable != null) {
                            if (!disposable.isDisposed()) {
                                disposable.dispose();
                            }
                            disposable = null;
                        }
                        // The old database is deleted only if none of the five failed. After any
                        // error it is kept, so isDbExists still finds it.
                        if (SUCCESS_COUNT.get() == 5) {
                            deleteDb(activity);
                        }
                        // After 3.5 seconds, the bookshelf is flagged for refresh, an
                        // EventBookshelf is posted, a toast is shown and the dialog is closed.
                        mHandler.postDelayed(() -> {
                            App.setIsUpdateBookshelf(true);
                            EventBus.getDefault().post(new EventBookshelf());
                            ToastUtils.show("本次優化完成～");
                            destroyDialog();
                        }, 3500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        FTLogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when all 60 ticks pass without five results. The dialog is
                        // closed and the pending reads are disposed, but the old database is left
                        // in place.
                        destroyDialog();
                    }
                });
    }

    public void showMigrateDialog(AppCompatActivity activity) {
        try {
            // Creates the dialog when none exists yet or when the soft reference has been cleared.
            if (dialogSF == null || dialogSF.get() == null) {
                dialogSF = new SoftReference<>(new MigrateDbDialog());
            }
            // Skips show when the fragment is already added or resumed. Any exception thrown while
            // showing is swallowed.
            if (!dialogSF.get().isAdded() && !dialogSF.get().isResumed()) {
                dialogSF.get().show(activity.getSupportFragmentManager(), MigrateDbDialog.class.getSimpleName());
            }
        } catch (Exception e) {
        }
    }

    private void deleteDb(Context context) {
        try {
            // Uses the application context, so the deletion does not depend on the activity.
            // Errors are only printed.
            context.getApplicationContext().deleteDatabase("IReader_DB_feitian");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDbExists(Context context) {
        Context appContext = context.getApplicationContext();
        // Checks the same database name that deleteDb removes.
        File dbFile = appContext.getDatabasePath("IReader_DB_feitian");
        return dbFile.exists();
    }

    private boolean isDestroy(Activity act) {
        try {
            // A null, finishing or destroyed activity counts as destroyed. An exception from these
            // checks is ignored and the method returns false.
            if (act == null || act.isFinishing()) return true;
            if (act.isDestroyed()) return true;
        } catch (Exception e) {
        }
        return false;
    }

    private CompositeDisposable mDisposable;

    private void addDisposable(Disposable disposable) {
        // The composite is created on first use.
        if (mDisposable == null) mDisposable = new CompositeDisposable();
        mDisposable.add(disposable);
    }

    public void destroyDialog() {
        try {
            if (dialogSF != null) {
                if (dialogSF.get() != null) {
                    dialogSF.get().dismissAllowingStateLoss();
                    // Clearing the reference and nulling dialogSF lets a later showMigrateDialog
                    // create a fresh dialog.
                    dialogSF.clear();
                }
                dialogSF = null;
            }
            if (mDisposable != null) {
                // Disposes all five read subscriptions. A disposed CompositeDisposable also
                // disposes anything added to it later.
                mDisposable.dispose();
            }
        } catch (Exception e) {
        }
    }
}
