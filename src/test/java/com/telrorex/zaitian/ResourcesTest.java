package com.telrorex.zaitian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The numeric resource literals of the code land on the pinned resources; layouts carry the ids their code looks up. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numericLiteralsResolveToPinnedResources() {
        Resources res = context.getResources();
        // FTReadActivity_ViewBinding, FileItem, ClassificationAdapter ids; adapter layouts; Glide / notification mipmaps
        String[][] pins = {
                {"2131297372", "id/tv_book_category_title"}, {"2131297381", "id/tv_category_book_author"},
                {"2131297382", "id/tv_category_book_progress"}, {"2131296926", "id/read_pv_page"},
                {"2131296922", "id/dl_slide"}, {"2131297391", "id/tv_feedback"}, {"2131296987", "id/rl_good_book"},
                {"2131492966", "layout/item_classification_book"}, {"2131492967", "layout/item_book_nv"},
                {"2131492977", "layout/item_good_book_pic"}, {"2131492980", "layout/item_good_book_info"},
                {"2131623943", "mipmap/icon_default"}, {"2131623954", "mipmap/ic_launcher"}};
        for (String[] pin : pins) {
            assertEquals(pin[1], res.getResourceTypeName(Integer.parseInt(pin[0])) + "/"
                    + res.getResourceEntryName(Integer.parseInt(pin[0])));
        }
        // the named field and the literal agree, and the ad library's R shares the app's ids
        assertEquals(2131296926, R.id.read_pv_page);
        assertEquals(R.layout.my_interstitial_ad, com.common.adlibrary.R.layout.my_interstitial_ad);
        assertEquals(R.id.countdown_text, com.common.adlibrary.R.id.countdown_text);
    }

    @Test
    public void layoutsInflateWithTheIdsTheirCodeLooksUp() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View upgrade = inflater.inflate(R.layout.dialog_upgrade, null);
        for (int id : new int[]{R.id.title, R.id.desc, R.id.cancel, R.id.confirm}) {
            assertTrue(upgrade.findViewById(id) instanceof TextView);
        }
        View search = inflater.inflate(R.layout.item_search, null);
        for (int id : new int[]{R.id.iv_thumb, R.id.tv_title, R.id.tv_desc, R.id.tv_author, R.id.tv_word_count, R.id.tv_category}) {
            assertNotNull(search.findViewById(id));
        }
        View ad = inflater.inflate(com.common.adlibrary.R.layout.my_interstitial_ad, null);
        assertNotNull(ad.findViewById(com.common.adlibrary.R.id.skip_view));
        assertTrue(ad.findViewById(com.common.adlibrary.R.id.countdown_text) instanceof TextView);
        assertTrue(inflater.inflate(R.layout.dialog_reader_liangdu, null)
                .findViewById(R.id.read_setting_sb_brightness) instanceof SeekBar);
        // BookMallAdapter names its ranking tabs by the TextView children of ll_type_parent
        ViewGroup tabs = inflater.inflate(R.layout.item_mall_44, null).findViewById(R.id.ll_type_parent);
        assertTrue(tabs.getChildCount() >= 2 && tabs.getChildAt(0) instanceof TextView);
        // the member screens make the text from index 39 to the last character a link
        TextView line6 = inflater.inflate(R.layout.activity_member, null).findViewById(R.id.tv_tips_line6);
        assertEquals("管理或取消订阅", line6.getText().subSequence(39, line6.length() - 1).toString());
    }
}
