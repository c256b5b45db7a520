/*
 * Builds a ClassificationAdapter over two books, binds the second row, and checks its title and
 * word-count text. It then clicks a view inside the row, expects the listener to receive that
 * row's bean, and finally clears the adapter. A second adapter built on a one-book list must leave
 * the first adapter's count at 2.
 */
package com.telrorex.zaitian.widget.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.BooksBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ClassificationAdapterTest {
    @Test
    public void showsTheCategoryBooksAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BooksBean first = new BooksBean("11", "凡人", "忘语", "仙侠", "简介", null, 2, 120000);
        BooksBean second = new BooksBean("12", "斗破", "土豆", "玄幻", "简介", null, 1, 90000);
        ClassificationAdapter adapter = new ClassificationAdapter(activity, Arrays.asList(first, second));
        new ClassificationAdapter(activity, Arrays.asList(first));   // another category's list keeps its own
        List<BooksBean> tapped = new ArrayList<>();
        // The cast gives the lambda the type ClassificationAdapter.OnItemClickListener, which
        // receives the bean, the view and the position.
        adapter.setOnItemClickListener((ClassificationAdapter.OnItemClickListener) (bean, view, position) -> tapped.add(bean));
        assertEquals(2, adapter.getItemCount());

        // The view type comes from position 1, so the holder matches the row it is then bound to.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("斗破", ((TextView) holder.itemView.findViewById(R.id.book_0_title)).getText().toString());
        // The second bean was built with 90000 as its last argument, and the row shows it as
        // 90000字.
        assertEquals("90000字", ((TextView) holder.itemView.findViewById(R.id.zi_shu)).getText().toString());
        holder.itemView.findViewById(2131296987).performClick();
        assertEquals(Arrays.asList(second), tapped);

        // After resetItems the adapter reports no rows at all.
        adapter.resetItems();
        assertEquals(0, adapter.getItemCount());
    }
}
