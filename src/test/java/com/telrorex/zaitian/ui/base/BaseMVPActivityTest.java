/*
 * Checks BaseMVPActivity's template order and cleanup with a minimal subclass that logs each hook
 * into a shared static list. During setup, the calls must be initData, initWidget and initClick,
 * then the presenter's attach, then processLogic. Destroying the activity must make detach the
 * last call and dispose what was added through addDisposable.
 */
package com.telrorex.zaitian.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.telrorex.zaitian.AppTestRunner;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class BaseMVPActivityTest {
    /**
     * Static so the hooks can log during creation. It outlives each run, so the test clears it
     * first.
     */
    static final List<String> calls = new ArrayList<>();

    public static class TestActivity extends BaseMVPActivity<Presenter<Object>> {
        /**
         * Disposable.empty() starts undisposed, so its isDisposed after destroy proves the
         * activity disposed it.
         */
        final Disposable work = Disposable.empty();

        @Override protected int getContentId() { return android.R.layout.simple_list_item_1; }
        @Override protected void initData(Bundle savedInstanceState) { calls.add("initData"); }
        @Override protected void initWidget() { calls.add("initWidget"); }
        @Override protected void initClick() { calls.add("initClick"); }
        @Override protected void processLogic() {
            super.processLogic();
            calls.add("processLogic");
            // Registered here so the test can check that destroy disposes it.
            addDisposable(work);
        }
        @Override protected Presenter<Object> bindPresenter() {
            return new Presenter<Object>() {
                @Override public void attachView(Object view) { calls.add("attach"); }
                @Override public void detachView() { calls.add("detach"); }
            };
        }
    }

    @Test
    public void runsTheTemplateAttachesThePresenterAndCleansUpOnDestroy() {
        calls.clear();
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        assertEquals(Arrays.asList("initData", "initWidget", "initClick", "attach", "processLogic"), calls);
        controller.pause().stop().destroy();
        assertEquals("detach", calls.get(calls.size() - 1));
        assertTrue(controller.get().work.isDisposed());
    }
}
