/*
 * Builds a list of assessment items, each a type chosen from a fixed list plus free text, lets the
 * user pick a theme from a server-supplied list, and posts everything in one request. onCreate
 * seeds one blank item and starts a quiet theme load. Rows are edited in place through per-row
 * text watchers and the type picker, which uses mPosition to find its row. Every list redraw goes
 * through handler message 1. Submission needs a server-approved theme in the label and every item
 * complete, and the items are then flattened into one string.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.AssessmentInfo;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.TheameModel;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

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

public class CreatAssessmentActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCreat)
    TextView tvCreat;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.lvPGX)
    ListView lvPGX;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llChoiceTheme)
    LinearLayout llChoiceTheme;
    /**
     * This is the same list object the adapter reads after handler message 1, so edits to its
     * items show up on the next redraw.
     */
    private List<AssessmentInfo> mList;
    private AssessmentInfo assessmentInfo;
    private MyAdapter myAdapter;
    /**
     * pvOptions1 sets the type of row mPosition, and pvOptions2 picks a theme.
     */
    OptionsPickerView pvOptions1;
    OptionsPickerView pvOptions2;
    /**
     * options1Items2 holds theme names and themeModels holds the matching models at the same
     * indexes, so a single picker index addresses both lists.
     */
    List<String> options1Items2 = new ArrayList<>();
    List<TheameModel> themeModels = new ArrayList<>();
    /**
     * Set only after the server accepts the chosen theme, and sent as menuId on submit.
     */
    String theameId;
    List<String> options1Items1 = new ArrayList<>();
    /**
     * The row whose type button was tapped most recently, which the type picker writes to.
     */
    private int mPosition = 0;
    InputMethodManager imm;
    /**
     * Flattened payload that the submit click builds and creat() sends.
     */
    private String endContent = "";

    /**
     * Created at field initialisation, so messages run on the thread that built the activity.
     * Message 1 hands mList to the adapter and redraws, and message 0 shows a network-error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The adapter's list stays null until this call, so getCount returns 0 before
                    // the first message 1 arrives.
                    myAdapter.add(mList);
                    myAdapter.notifyDataSetChanged();
                    Log.e("lists.size", mList.size() + "个");
                    break;
                case 0:
                    Toast.makeText(CreatAssessmentActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_creat_assessment);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        mList = new ArrayList<>();
        myAdapter = new MyAdapter(this, mList);
        lvPGX.setAdapter(myAdapter);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        assessmentInfo = new AssessmentInfo();
        assessmentInfo.setType("请选择类型");
        assessmentInfo.setContent("");
        // Seeds one blank row with the placeholder type so the screen starts with an item to fill
        // in.
        mList.add(assessmentInfo);
        // Required so the adapter receives mList at all, since its constructor does not keep the
        // list.
        handler.sendEmptyMessage(1);
        initV();
    }

    private void initV() {
        //选择主题
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String classid = new LocalData().GetStringData(CreatAssessmentActivity.this, "classid");
                Map<String, String> maps = new HashMap<>();
                maps.put("classid", classid);
                // options1 indexes themeModels and options1Items2 together.
                maps.put("menuId", themeModels.get(options1).getItemId());

                Log.e("是否创建过===", String.valueOf(maps));
                progressBar.setVisibility(View.VISIBLE);
                // Before accepting the picked theme, asks the server whether it may be used for
                // this class.
                HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/if_menu", maps, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("是否创建过===", s);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a status string of "OK" accepts the theme. Otherwise the
                            // server's msg is shown and the label goes back to the placeholder,
                            // which blocks submission.
                            if (jsonObject.getString("status").equals("OK")) {
                                tvName.setText(options1Items2.get(options1));
                                theameId = themeModels.get(options1).getItemId();
                            } else {
                                Toast.makeText(CreatAssessmentActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                theameId = "";
                                tvName.setText("请选择主题");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(NetException e) {
                        progressBar.setVisibility(View.GONE);
                        theameId = "";
                        tvName.setText("请选择主题");
                        Toast.makeText(CreatAssessmentActivity.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        })
                .setTitleText("选择主题")
                .build();

        // The picker is given the name list while it is still empty, and requestTheme later fills
        // that same list object.
        pvOptions2.setPicker(options1Items2);
        // Stays disabled until the first theme response. Every success, failure and parse-error
        // path of requestTheme re-enables it.
        llChoiceTheme.setEnabled(false);
        // "1" loads quietly, with no spinner and no picker opened afterwards.
        requestTheme("1");

        //选择类型
        options1Items1.add("健康");
        options1Items1.add("语言");
        options1Items1.add("社会");
        options1Items1.add("科学");
        options1Items1.add("艺术");
        options1Items1.add("特色活动");
        options1Items1.add("肢体协调");
        pvOptions1 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only row mPosition changes, so this has the same effect as mList.get(mPosition).
                for (int i = 0; i < mList.size(); i++) {
                    if (mPosition == i) {
                        mList.get(i).setType(options1Items1.get(options1));
                    }
                }
                // Redraws so the row shows its new type.
                handler.sendEmptyMessage(1);
            }
        })
                .setTitleText("选择类型")
                .build();
        pvOptions1.setPicker(options1Items1);
    }

    @OnClick({R.id.ivBack, R.id.tvCreat, R.id.llAdd, R.id.llChoiceTheme})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llAdd:
                // Only the last item is checked here, and earlier items are checked again on
                // submit. For example, with [filled, blank content], adding is refused.
                if (mList.get(mList.size() - 1).getContent().equals("")) {
                    Toast.makeText(this, "请先完善已有评估项", Toast.LENGTH_SHORT).show();
                } else if (mList.get(mList.size() - 1).getType().equals("请选择类型")) {
                    Toast.makeText(this, "请先完善已有评估项", Toast.LENGTH_SHORT).show();
                } else {
                    assessmentInfo = new AssessmentInfo();
                    assessmentInfo.setType("请选择类型");
                    assessmentInfo.setContent("");
                    mList.add(assessmentInfo);
                    if (imm != null) {
                        // Hides the keyboard, which would otherwise stay open over the list while
                        // the new row appears.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.llChoiceTheme:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // An empty list means the quiet load has not produced themes. "0" shows the
                // spinner and opens the picker once the list arrives.
                if (options1Items2.size() == 0) {
                    llChoiceTheme.setEnabled(false);
                    requestTheme("0");
                } else {
                    pvOptions2.show();
                    llChoiceTheme.setEnabled(true);
                }
                break;
            case R.id.tvCreat:
                // The label shows a theme name only after the server accepted it, so it acts as
                // the gate for submission.
                if (tvName.getText().toString().equals("请选择主题")) {
                    Toast.makeText(this, "请先选择主题", Toast.LENGTH_SHORT).show();
                } else {
                    endContent = "";
                    // Items join as type###content, separated by ***. For example, types T1 and T2
                    // with text a and b give T1###a***T2###b.
                    for (int i = 0; i < mList.size(); i++) {
                        // The first incomplete item aborts the whole submit. Content is trimmed
                        // only for this test and is sent untrimmed.
                        if (mList.get(i).getType().equals("请选择类型") || (mList.get(i).getContent().trim().equals(""))) {
                            Log.e("创建评星时,第几项为空:", i + "");
                            Toast.makeText(this, "请完善已创建评估项", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (endContent.equals("")) {
                            endContent = mList.get(i).getType() + "###" + mList.get(i).getContent();
                        } else {
                            endContent = endContent + "***" + mList.get(i).getType() + "###" + mList.get(i).getContent();
                        }
                    }
                    // After the loop, this is empty only when mList has no items.
                    if (endContent.equals("")) {
                        Toast.makeText(this, "至少完善一个评估项目", Toast.LENGTH_SHORT).show();
                    } else {
                        creat();
                    }
                }
                break;
        }
    }

    private void creat() {
        String uid = new LocalData().GetStringData(this, "id");
        String classid = new LocalData().GetStringData(this, "classid");
        String classname = new LocalData().GetStringData(this, "classname");
        String username = new LocalData().GetStringData(this, "nickname");
        progressBar.setVisibility(View.VISIBLE);
        // Disabled until the response arrives so repeated taps don't post twice. Every failure
        // path re-enables it, and success finishes the screen.
        tvCreat.setEnabled(false);

        Map<String, String> maps = new HashMap<>();
        // theameId is set only by an accepted theme check.
        maps.put("menuId", theameId);
        maps.put("classid", classid);
        maps.put("classname", classname);
        maps.put("content", endContent);
        maps.put("user_id", uid);
        maps.put("username", username);
        Log.e("创建评星maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/post_star", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("创建评星===", s);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("OK")) {
                        Toast.makeText(CreatAssessmentActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        tvCreat.setEnabled(true);
                        Toast.makeText(CreatAssessmentActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    tvCreat.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CreatAssessmentActivity.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
                tvCreat.setEnabled(true);
            }
        });

    }

    /**
     * Clears both parallel lists first so a repeated request replaces the themes instead of
     * appending duplicates.
     */
    private void requestTheme(String themeType) {
        options1Items2.clear();
        themeModels.clear();
        String classid = new LocalData().GetStringData(this, "classid");
        //获取主题列表
        Map<String, String> maps = new HashMap<>();
        maps.put("classid", classid);
        Log.e("主题列表===", String.valueOf(maps));
        // The spinner is shown only for user-triggered loads ("0").
        if (themeType.equals("0")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/bbslicst", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("主题列表", s);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // This endpoint reports status as a boolean, while the other two compare a
                    // status string with "OK".
                    if (jsonObject.getBoolean("status")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each entry must have id and name. A missing key throws
                            // JSONException, which leaves the lists partly filled and re-enables
                            // the picker.
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");
                            TheameModel theameModel = new TheameModel();
                            theameModel.setItemText(name);
                            theameModel.setItemId(id);
                            options1Items2.add(theameModel.getItemText());
                            themeModels.add(theameModel);
                        }
                        // Opens the picker automatically only when the user's tap triggered this
                        // load.
                        if (themeType.equals("0")) {
                            pvOptions2.show();
                        }
                        llChoiceTheme.setEnabled(true);
                    } else {
                        llChoiceTheme.setEnabled(true);
                        Toast.makeText(CreatAssessmentActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    llChoiceTheme.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CreatAssessmentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                // keep the theme picker clickable so the list can be requested again
                llChoiceTheme.setEnabled(true);
            }
        });

    }

    /**
     * Left empty because all setup happens in onCreate and initV.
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

    /**
     * Renders each AssessmentInfo as a numbered row with a type button and a text field that
     * writes straight into the item.
     */
    public class MyAdapter extends BaseAdapter {


        private List<AssessmentInfo> list;

        private Context context;

        /**
         * Keeps only the context, since the rows come from add().
         */
        public MyAdapter(Context context, List<AssessmentInfo> list) {
            this.context = context;
            new ArrayList<>();

        }

        public void add(List<AssessmentInfo> listInfos) {
            // Stores the reference, not a copy, so edits to mList's items are what the rows
            // display.
            this.list = listInfos;
        }

        @Override
        public int getCount() {
            // Returns 0 before add() has been called, instead of failing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches child views only for a new row. Recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_creat_pgx, null);
                viewHolder.tvPgNum = convertView.findViewById(R.id.tvPgNum);
                viewHolder.tvType = convertView.findViewById(R.id.tvType);
                viewHolder.etContent = convertView.findViewById(R.id.etContent);
                viewHolder.llType = convertView.findViewById(R.id.llType);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvType.setText(list.get(position).getType());
            // Numbers rows from 1, so position 0 shows as item 1.
            viewHolder.tvPgNum.setText("评估项" + (position + 1));

            // Replaced on every bind so the captured position matches the row currently shown.
            viewHolder.llType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPosition = position;
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    pvOptions1.show();
                }
            });
            //多文本框的赋值和监听

            final AssessmentInfo itemObj = list.get(position);

            // Removes the watcher from the row's previous binding before setText. Otherwise
            // setText and later typing would overwrite the item that recycled row showed before.
            if (viewHolder.etContent.getTag() instanceof TextWatcher) {
                viewHolder.etContent.removeTextChangedListener((TextWatcher) viewHolder.etContent.getTag());
            }
            viewHolder.etContent.setText(itemObj.getContent());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both an empty and a cleared field store "", which is what the add and submit
                    // checks look for.
                    if (TextUtils.isEmpty(s)) {
                        itemObj.setContent("");
                    } else {
                        itemObj.setContent(s.toString());
                    }
                }
            };
            viewHolder.etContent.addTextChangedListener(watcher);
            // Stores the watcher so the next bind of this recycled view can remove it.
            viewHolder.etContent.setTag(watcher);

            return convertView;
        }


        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            private TextView tvPgNum;
            private TextView tvType;
            private EditText etContent;
            private LinearLayout llType;

        }
    }
}
