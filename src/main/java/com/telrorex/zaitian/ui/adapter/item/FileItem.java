/*
 * Binds a file or directory into a row of a local file picker, and bindData chooses the branch by
 * isDirectory. Directories show a folder icon and a count of their entries; files show their name,
 * size and modification date. A file already in ObjectBox, looked up by the short MD5 of its
 * absolute path, shows a book icon instead of a checkbox. Any other file shows a checkbox whose
 * state is read from the shared checkedMap.
 */
package com.telrorex.zaitian.ui.adapter.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.ui.base.adapter.SimpleItemHolder;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.FileUtils;
import com.telrorex.zaitian.utils.Md5Utils;

import java.io.File;
import java.util.HashMap;

public class FileItem extends SimpleItemHolder<File> {

    private TextView nameView;
    private TextView dateView;
    private TextView sizeView;
    private LinearLayout infoLayout;
    private ImageView iconView;
    private CheckBox checkBox;
    private TextView countView;

    /**
     * Keyed by File, so lookups rely on File.equals, which compares abstract pathnames; the same
     * path given as a different but equivalent string will not match.
     */
    private HashMap<File, Boolean> checkedMap;

    /**
     * The map is kept by reference, so checks made elsewhere show on the next bind. Every file not
     * yet in ObjectBox needs an entry, or get(file).booleanValue() throws
     * NullPointerException.
     */
    public FileItem(HashMap<File, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    private void bindFile(File file) {
        // The ObjectBox lookup only finds a book whose id was derived the same way from exactly
        // this absolute path.
        String fileId = Md5Utils.md5Short(file.getAbsolutePath());
        if (ObjectBox.inst().getCollBook(fileId) != null) {
            iconView.setImageResource(R.drawable.ic_book_data);
            iconView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        } else {
            boolean isChecked = checkedMap.get(file).booleanValue();
            checkBox.setChecked(isChecked);
            iconView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
        // Rows are recycled between files and directories, so each branch sets the visibility of
        // the icon, checkbox, info block and count; bindDirectory sets the same views the other
        // way round.
        infoLayout.setVisibility(View.VISIBLE);
        countView.setVisibility(View.GONE);
        nameView.setText(file.getName());
        sizeView.setText(FileUtils.formatFileSize(file.length()));
        dateView.setText(CommonUtils.formatDate(file.lastModified(), "yyyy-MM-dd"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_file;
    }

    @Override
    public void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        checkBox = (CheckBox) findViewById(R.id.cb_check);
        nameView = (TextView) findViewById(R.id.tv_name);
        infoLayout = (LinearLayout) findViewById(R.id.layout_info);
        TextView unusedView = (TextView) findViewById(2131296592);
        sizeView = (TextView) findViewById(R.id.tv_size);
        dateView = (TextView) findViewById(R.id.tv_date);
        countView = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public void bindData(File file, int pos) {
        if (file.isDirectory()) {
            bindDirectory(file);
        } else {
            bindFile(file);
        }
    }

    /**
     * Public as well as called from bindData; it also resets the icon and checkbox visibility that
     * bindFile may have changed for this recycled row.
     */
    public void bindDirectory(File file) {
        iconView.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.ic_book_folder);
        nameView.setText(file.getName());
        infoLayout.setVisibility(View.GONE);
        countView.setVisibility(View.VISIBLE);
        // File.list() returns null for a directory it cannot list, which is shown as zero entries.
        String[] names = file.list();
        countView.setText(getContext().getString(R.string.local_file_count, names == null ? 0 : names.length));
    }

}
