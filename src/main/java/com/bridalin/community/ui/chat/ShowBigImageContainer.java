/*
 * Full-screen pager over a list of images passed in the intent, opening at the given position and
 * showing a 1-based "current/total" counter that follows each page change.
 */
package com.bridalin.community.ui.chat;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.adapter.ShowBigImageAdapter;
import com.bridalin.community.ui.view.pictureviewer.HackyViewPager;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;

/**
 * 大图视图类
 */
public class ShowBigImageContainer extends BaseActivity {

    private HackyViewPager viewPager;
    private TextView tvImageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image_container);
        viewPager = (HackyViewPager) findViewById(R.id.expanded_image);
        tvImageNum = (TextView) findViewById(R.id.big_image_num);
        // The "list" extra must be present, since its size is read below; "position" defaults to
        // 0.
        final ArrayList list = getIntent().getParcelableArrayListExtra("list");
        final int postion = getIntent().getIntExtra("position", 0);
        final ShowBigImageAdapter adapter = new ShowBigImageAdapter(list, this, postion);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(postion);
        // The counter is 1-based: starting at position 2 in a list of 5 shows "3/5".
        String str = (postion + 1) + "/" + list.size();
        tvImageNum.setText(str);
        //监听图片的滚动
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int postion) {
                // Recomputed from the newly selected page with the same 1-based rule.
                String str = (postion + 1) + "/" + list.size();
                tvImageNum.setText(str);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }
}
