/*
 * Full-screen pager over the chosen photos, with a counter and a delete button that edit the list
 * received in the intent. The pager's adapter reads that same list field. Deleting forces every
 * page to be rebuilt so pages stay matched to positions. The back arrow, the back key and deleting
 * the last photo all finish through one method that returns the remaining list.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 预览已选的照片 (来自 AddDynamicActivity): "people" 是照片列表, "position" 是点开的那张。
 * 可以删掉照片; 返回时总是以 100 回答: "sss" ("no" = 一张不剩, 否则 "yes") 和剩下的 "LIST"。
 */
public class AddDynamicTwoActivity extends AppCompatActivity {
    private List<LocalMedia> list;
    private ViewPager vp;
    private TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dynamic_two);
        // Unchecked cast of the extra to the photo list; every later step reads and edits this
        // field.
        list = (List<LocalMedia>) getIntent().getSerializableExtra("people");
        vp = findViewById(R.id.vp);
        tvNum = findViewById(R.id.tvNum);
        vp.setAdapter(new PhotoAdapter());
        // Keeps the counter in step with swipes.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum();
            }
        });
        // The position extra is a string; for example, "2" opens the third photo, and a
        // non-numeric value throws NumberFormatException.
        vp.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("position")));
        // Called directly as well, because when the position is 0 the pager is already there and
        // onPageSelected does not fire.
        showNum();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.tvDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the photo on screen from the shared list, so the adapter's count drops
                // at once.
                list.remove(vp.getCurrentItem());
                if (list.isEmpty()) {
                    back();
                } else {
                    // With POSITION_NONE every page is rebuilt. For example, deleting photo 2 of 3
                    // leaves the pager on index 1, now showing the old third photo as 2/2.
                    vp.getAdapter().notifyDataSetChanged();
                    showNum();
                }
            }
        });
    }

    private void showNum() {
        // One-based for display: index 0 of 4 shows 1/4.
        tvNum.setText((vp.getCurrentItem() + 1) + "/" + list.size());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish so the edited list is returned with the result.
        back();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("sss", list.isEmpty() ? "no" : "yes");
        intent.putExtra("LIST", (Serializable) list);
        // Result code 100 is sent on every exit path, including when nothing was deleted.
        setResult(100, intent);
        finish();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, as returned by instantiateItem.
            return view == object;
        }

        /** Pages are rebuilt after a delete, so each shows the photo now at its position. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(AddDynamicTwoActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads from the local file path rather than a URL; Picasso decodes off the main
            // thread.
            Picasso.with(AddDynamicTwoActivity.this).load(new File(list.get(position).getPath())).into(image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
