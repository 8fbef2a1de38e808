/*
 * Shows one child's star ratings for one record and lets the user change each rating. initV reads
 * the ids, avatar, name and title from the Intent extras and posts recordid and childid to the
 * info endpoint. The reply is parsed into mList, and handler message 1 hands that list to
 * MyAdapter and redraws it. Tapping a row whose change flag is set stores its position and id and
 * opens a three-option picker. The chosen label becomes star 3, 2 or 1, is posted to the edit
 * endpoint, and on an OK reply is written into that item. The 编辑/完成 button sets or clears the
 * change flag on every item.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.AssessmentInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

//学生个人评星详情
public class AssessmentPersonalActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tEdit)
    TextView tEdit;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.lvPG)
    ListView lvPG;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Filled from Intent extras in initV; a missing extra stays null. mID is sent as childid and
     * recordId as recordid.
     */
    private String mID;
    /**
     * Avatar source handed to Glide, then the child's name and the page title shown as text; all
     * three come from Intent extras and may be null.
     */
    private String mHead;
    private String mChild;
    private String mTitle;
    /**
     * The same list object is passed to the adapter through add(), so item changes show after
     * notifyDataSetChanged.
     */
    private List<AssessmentInfo> mList;
    private MyAdapter myAdapter;
    /**
     * Reassigned for every parsed item; only the last one stays referenced here.
     */
    private AssessmentInfo assessmentInfo;
    /**
     * Row index saved on a row tap and read by the picker callback to decide which item gets the
     * new star.
     */
    private int mPosition;
    private String recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        // The content view must be set before ButterKnife.bind, which looks up the views inside
        // it.
        setContentView(R.layout.activity_assessment_personal);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, false);
        // initV sends the request before mList and myAdapter are created below; the response
        // callbacks use both.
        initV();

        mList = new ArrayList<>();
        myAdapter = new MyAdapter(this, mList);
        // The adapter's count stays 0 until handler message 1 passes mList in through add().
        lvPG.setAdapter(myAdapter);
    }

    /**
     * Loads the rating items for recordId and mID into mList. Each item needs id, starsettitle,
     * starsetcontent and star. A missing key throws JSONException and stops the loop, which keeps
     * the entries parsed so far and does not refresh the adapter.
     */
    private void request() {
        // Shown here and hidden again in both the success and the error callback.
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        maps.put("recordid",recordId);
        maps.put("childid", mID);
        Log.e("获取学生评星详情maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/App/getStarInfo_child", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Clearing first makes a reload replace the items instead of adding to them.
                mList.clear();
                progressBar.setVisibility(View.GONE);
                Log.e("获取学生评星详情===", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned into a string and parsed again as its
                            // own object.
                            JSONObject jsonObject1 = new JSONObject(String.valueOf(jsonArray.get(i)));
                            String id = jsonObject1.getString("id");
                            String starsettitle = jsonObject1.getString("starsettitle");
                            String starsetcontent = jsonObject1.getString("starsetcontent");
                            String star = jsonObject1.getString("star");
                            assessmentInfo = new AssessmentInfo();
                            assessmentInfo.setStarsettitle(starsettitle);
                            assessmentInfo.setStarsetcontent(starsetcontent);
                            assessmentInfo.setId(id);
                            assessmentInfo.setStar(star);
                            // Loaded items start as changeable, so their llChange shows and a tap
                            // opens the picker even before 编辑 is pressed.
                            assessmentInfo.setChange(true);

                            mList.add(assessmentInfo);
                        }
                        // The adapter is not touched here; message 1 does the hand-off and the
                        // redraw.
                        handler.sendEmptyMessage(1);
                    } else {
                        Toast.makeText(AssessmentPersonalActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AssessmentPersonalActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity. Message
     * 1 gives mList to the adapter and redraws the rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(AssessmentPersonalActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Passes the same list reference each time, so calling it again after an edit
                    // only re-sets the same list.
                    myAdapter.add(mList);
                    myAdapter.notifyDataSetChanged();
                    Log.e("lists.size",mList.size()+"个");
                    break;
            }
        }
    };

    private void initV() {
        Intent intent = getIntent();
        // Extra keys ID, HEAD, CHILD, TITLE and RECORDID feed mID, mHead, mChild, mTitle and
        // recordId.
        mID = intent.getStringExtra("ID");
        mHead = intent.getStringExtra("HEAD");
        mChild = intent.getStringExtra("CHILD");
        mTitle = intent.getStringExtra("TITLE");
        recordId = intent.getStringExtra("RECORDID");

        // The request is sent before the avatar, name and title are set on screen.
        request();
        Glide.with(this).load(mHead).into(ivHead);
        tvName.setText(mChild);
        tvTitle.setText(mTitle);
        // Insertion order sets the picker indices: 0 is 做到了, 1 is 需进步, 2 is 需加油.
        options1Items3.add("做到了");
        options1Items3.add("需进步");
        options1Items3.add("需加油");
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, choosing index 1 gives "需进步", so star becomes "2". If no label
                // matches, star keeps its previous value, which starts as "".
                if (options1Items3.get(options1).equals("做到了")) {
                    star = "3";
                } else if (options1Items3.get(options1).equals("需进步")) {
                    star = "2";
                } else if (options1Items3.get(options1).equals("需加油")) {
                    star = "1";
                }

                progressBar.setVisibility(View.VISIBLE);
                Map<String, String> maps = new HashMap<>();
                // mPXid was set by the row tap that opened the picker, so this id belongs to the
                // row at mPosition.
                maps.put("id", mPXid);
                maps.put("star", star);
                Log.e("修改学生评星maps===", String.valueOf(maps));
                HttpHelper.getInstance().post("https://app.example/albums/index.php/Api/App/editStar_child", maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        progressBar.setVisibility(View.GONE);
                        Log.e("修改学生评星===", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("status").equals("OK")) {
                                Toast.makeText(AssessmentPersonalActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                // Only the item at mPosition is updated. If mPosition is not a
                                // valid index, no item changes.
                                for (int i = 0; i < mList.size(); i++) {
                                    if (i == mPosition) {
                                        mList.get(i).setStar(star);
                                    }
                                }
                                // Redraws the rows, so the edited row shows the new number of star
                                // icons.
                                handler.sendEmptyMessage(1);
                            } else {
                                Toast.makeText(AssessmentPersonalActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AssessmentPersonalActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).setTitleText("选择评星").build();
        // The picker rows are the three labels filled in above.
        pvOptions3.setPicker(options1Items3);
    }

    /**
     * These BaseActivity hooks are left empty; setup happens in onCreate and initV instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.ivBack, R.id.tEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The id switch tells the two bound click sources apart.
            case R.id.ivBack:
                finish();
                break;
            case R.id.tEdit:
                // The button's own text is the mode flag. Text other than the two labels does
                // nothing.
                if (tEdit.getText().toString().equals("编辑")) {
                    // Entering edit mode enables the list and marks every item changeable, which
                    // shows each llChange and lets taps open the picker.
                    lvPG.setEnabled(true);
                    tEdit.setText("完成");
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChange(true);
                    }
                    myAdapter.notifyDataSetChanged();
                } else if (tEdit.getText().toString().equals("完成")) {
                    // Leaving edit mode clears every item's flag, which hides llChange and makes
                    // row taps do nothing.
                    lvPG.setEnabled(false);
                    tEdit.setText("编辑");
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChange(false);
                    }
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Built in initV and shown by a row tap; options1Items3 holds its three labels.
     */
    OptionsPickerView pvOptions3;
    List<String> options1Items3 = new ArrayList<>();
    /**
     * Written by a row tap or by a picker choice, and read when the edit request is posted; both
     * start as "".
     */
    private String mPXid = "";
    private String star = "";

    /**
     * Draws one row per rating, with a title, content, up to three star icons and an llChange area
     * shown only when the item is changeable.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<AssessmentInfo> list;

        /**
         * Only the context is kept; list stays null until add() is called, and getCount reports 0
         * until then.
         */
        public MyAdapter(Context context, List<AssessmentInfo> list) {
            this.context = context;
            new ArrayList<>();
        }

        public void add(List<AssessmentInfo> listInfos) {
            this.list = listInfos;
        }

        @Override
        public int getCount() {
            // A null list, before add() is called, counts as 0 rows.
            return list != null ? this.list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id.
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its subviews are stored in a tag holder; recycled rows
            // reuse that holder to skip the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_pgx_person, null);
                viewHolder.name = convertView
                        .findViewById(R.id.tvName);
                viewHolder.tvContent = convertView
                        .findViewById(R.id.tvContent);
                viewHolder.star1 = convertView
                        .findViewById(R.id.ivStar1);
                viewHolder.star2 = convertView
                        .findViewById(R.id.ivStar2);
                viewHolder.star3 = convertView
                        .findViewById(R.id.ivStar3);
                viewHolder.llChange = convertView
                        .findViewById(R.id.llChange);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(list.get(position).getStarsettitle());
            viewHolder.tvContent.setText(list.get(position).getStarsetcontent());
            // Star "1", "2" or "3" shows that many icons. Any other value leaves whatever
            // visibility the recycled view had before.
            if (list.get(position).getStar().equals("1")) {
                viewHolder.star1.setVisibility(View.VISIBLE);
                viewHolder.star2.setVisibility(View.GONE);
                viewHolder.star3.setVisibility(View.GONE);
            } else if (list.get(position).getStar().equals("2")) {
                viewHolder.star1.setVisibility(View.VISIBLE);
                viewHolder.star2.setVisibility(View.VISIBLE);
                viewHolder.star3.setVisibility(View.GONE);
            } else if (list.get(position).getStar().equals("3")) {
                viewHolder.star1.setVisibility(View.VISIBLE);
                viewHolder.star2.setVisibility(View.VISIBLE);
                viewHolder.star3.setVisibility(View.VISIBLE);
            }
            if (list.get(position).isChange()) {
                viewHolder.llChange.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the area's layout space, so rows keep the same height when edit
                // mode is toggled.
                viewHolder.llChange.setVisibility(View.INVISIBLE);
            }
            // A listener is set on every getView call so it captures the position this recycled
            // view now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows whose change flag is cleared are ignored. Otherwise the
                    // position and id are stored before the picker opens, because its callback
                    // reads them.
                    if (list.get(position).isChange()) {
                        mPosition = position;
                        mPXid = list.get(position).getId();
                        pvOptions3.show();
                    }
                }
            });
            return convertView;
        }

        /**
         * Cached subviews of one inflated row, stored as that row's tag.
         */
        class ViewHolder {
            private LinearLayout llChange;
            private TextView name;
            private TextView tvContent;
            private ImageView star1;
            private ImageView star2;
            private ImageView star3;
        }
    }
}
