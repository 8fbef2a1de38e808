/*
 * Shows one example's details. onCreate binds the views, reads "type" and "id" from the launching
 * intent and calls request, which posts that pair and fills the title, content, usage count, type
 * label, tag flow and picture grid from the JSON reply. The header menu offers delete, which posts
 * the same pair and closes the screen on success, and edit, which opens ChangeExampleActivity with
 * request code 123. When that screen returns RESULT_OK with an "xx" extra of "ok",
 * onActivityResult calls request again to reload. picList is the same list the grid adapter reads,
 * so each change to it must be followed by notifyDataSetChanged.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ExamplePicInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.ActionSheetDialog;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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

public class ExampleDetailActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivDDD)
    ImageView ivDDD;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.flList)
    TagFlowLayout flList;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.gvPic)
    GridView gvPic;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Both values come from the launching intent and are reused for the info request, the delete
     * request and the edit screen's extras.
     */
    private String exampleType, exampleId;
    private String id;
    private String title;
    private String content;
    private String type;
    private String number;
    private String classify;
    private String image;
    private String pid;
    private String desc;
    private TagAdapter mAdapter;
    private List<String> mVals = new ArrayList<>();
    /**
     * Holds the tag titles parsed from "classify". It is cleared on each load so a reload does not
     * append duplicates.
     */
    private List<String> mValsIntent = new ArrayList<>();
    ExamplePicInfo examplePicInfo;
    /**
     * This instance is handed to MyAdapter, and request clears and refills it in place so the
     * adapter sees the new pictures.
     */
    List<ExamplePicInfo> picList = new ArrayList<>();
    private MyAdapter adapter;


    /**
     * Left empty because all setup happens in onCreate.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(ExampleDetailActivity.this);
        setContentView(R.layout.activity_example_detail);
        // Binding must come before any use of gvPic, progressBar or the other bound fields below.
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(ExampleDetailActivity.this, true, true);
        // The adapter is attached before request runs so the success callback can notify it.
        adapter = new MyAdapter(ExampleDetailActivity.this, picList);
        gvPic.setAdapter(adapter);
        exampleType = getIntent().getStringExtra("type");
        exampleId = getIntent().getStringExtra("id");
        // Runs last, once exampleType and exampleId have been read, because both go into the
        // posted map.
        request();

    }

    private void request() {
        // The progress bar stays visible until either callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        maps.put("type", exampleType);
        maps.put("id", exampleId);
        Log.e("获取范例详情maps===", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/getExampleInfo", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("获取范例详情===", s);
                // The progress bar is hidden before parsing, so it is gone even if the reply
                // cannot be parsed.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a status of "OK" is parsed. Any other status shows the server's "msg"
                    // instead.
                    if (jsonObject.getString("status").equals("OK")) {
                        String data = jsonObject.getString("data");
                        JSONObject info = new JSONObject(data);
                        id = info.getString("id");
                        title = info.getString("title");
                        content = info.getString("content");
                        type = info.getString("type");
                        number = info.getString("number");
                        classify = info.getString("classify");
                        // The picture branch depends on the type from the intent, not on the
                        // "type" in the reply. For any other type the grid is left as it was.
                        if (exampleType.equals("2")) {
                            image = info.getString("image");
                            // Cleared before refilling so a reload after an edit does not
                            // duplicate pictures.
                            picList.clear();
                            // An empty string hides the grid. Otherwise the string must be a JSON
                            // array of objects, each with "show_src", "upload_src" and "name". For
                            // example, an array of two objects yields two ExamplePicInfo entries
                            // and a grid count of 2.
                            if (image.equals("")) {
                                gvPic.setVisibility(View.GONE);
                            } else {
                                gvPic.setVisibility(View.VISIBLE);

                                try {
                                    JSONArray jsonArray = new JSONArray(image);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element is turned back into text and parsed again
                                        // as an object. A missing key throws and stops the loop,
                                        // so notifyDataSetChanged is skipped.
                                        JSONObject picObject = new JSONObject(String.valueOf(jsonArray.get(i)));
                                        String show_src = picObject.getString("show_src");
                                        String upload_src = picObject.getString("upload_src");
                                        String name = picObject.getString("name");
                                        examplePicInfo = new ExamplePicInfo();
                                        examplePicInfo.setName(name);
                                        examplePicInfo.setShow_src(show_src);
                                        examplePicInfo.setUpload_src(upload_src);
                                        picList.add(examplePicInfo);
                                    }
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        tvTitle.setText(title);
                        tvContent.setText(content);
                        // The count is shown inside a fixed phrase; for example, "5" is shown
                        // between the prefix and the suffix.
                        num.setText("选用" + number + "次");
                        // Only "1" and "2" have labels. For any other value tvType keeps its
                        // previous text.
                        if (type.equals("1")) {
                            tvType.setText("平台范例");
                        } else if (type.equals("2")) {
                            tvType.setText("校园范例");
                        }
                        // "classify" must be a JSON array of objects, each with a "title". Those
                        // titles become the tags.
                        JSONArray jsonArray = new JSONArray(classify);
                        mValsIntent.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject classifyObject = new JSONObject(String.valueOf(jsonArray.get(i)));
                            String title = classifyObject.getString("title");
                            mValsIntent.add(title);
                        }
                        final LayoutInflater mInflater = LayoutInflater.from(ExampleDetailActivity.this);
                        // A new TagAdapter is built on each load. Each tag is inflated from
                        // tv_type_mine with flList as its parent for layout params, but is not
                        // attached to it.
                        flList.setAdapter(mAdapter = new TagAdapter<String>(mValsIntent) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv_type_mine,
                                        flList, false);
                                tv.setText(s);
                                return tv;
                            }
                        });

                    } else {
                        Toast.makeText(ExampleDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(NetException e) {
                // The progress bar is hidden on network failure as well, so it never stays
                // spinning.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ExampleDetailActivity.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * 上下文与填充list
         */
        private Context mContext;
        private List<ExamplePicInfo> mList;

        public MyAdapter(Context context, List<ExamplePicInfo> list) {
            mContext = context;
            mList = list;
        }

        /**
         * 替换图片数据源
         */
        public void add(List<ExamplePicInfo> listInfos) {
            // Only the reference is swapped. The caller must call notifyDataSetChanged for the
            // grid to refresh.
            mList = listInfos;
        }

        /**
         * 返回数据源数目
         */
        @Override
        public int getCount() {
            // A null list counts as no items, so the grid stays empty instead of failing.
            return mList != null ? mList.size() : 0;
        }

        /**
         * 返回数据源item
         */
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        /**
         * 返回数据源的下标
         */
        @Override
        public long getItemId(int position) {
            // The position itself serves as the id, since the items have no ids of their own.
            return position;
        }

        /**
         * 设置内容
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A fresh row is inflated only when there is no recycled view. A recycled view already
            // carries its Holder as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic_example, parent, false);
                holder = new Holder();
                holder.mImageView = convertView.findViewById(R.id.ivPic);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The image loads from show_src into the reused ImageView. Picasso replaces any
            // earlier request on that view, so recycled rows do not show stale images.
            Picasso.with(mContext).load(mList.get(position).getShow_src()).into(holder.mImageView);
            return convertView;
        }

        class Holder {
            private ImageView mImageView;
        }
    }


    @OnClick({R.id.ivBack, R.id.ivDDD})
    public void onViewClicked(View view) {
        // Both header icons come here through @OnClick and are told apart by id.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDDD:
                // A two-item action sheet. Back cancels it, but a touch outside does not.
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Delete posts the same type and id pair as the detail request.
                                Map<String, String> maps = new HashMap<>();
                                maps.put("type", exampleType);
                                maps.put("id", exampleId);
                                Log.e("删除范例maps===", String.valueOf(maps));
                                HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/DelExample", maps, new OnHttpCallBack<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.e("删除范例===", s);
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.getString("status").equals("OK")) {
                                                // Reading "data" throws if the key is missing, so
                                                // finish runs only when the reply includes it.
                                                jsonObject.getString("data");
                                                finish();
                                            } else {
                                                Toast.makeText(ExampleDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onError(NetException e) {
                                        // Delete shows no progress bar, so a failure shows only
                                        // this toast.
                                        Toast.makeText(ExampleDetailActivity.this, "网络错误请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        })
                        .addSheetItem("修改", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(ExampleDetailActivity.this, ChangeExampleActivity.class);
                                intent.putExtra("type", exampleType);
                                intent.putExtra("id", exampleId);//带数据跳转到修改范例界面
                                // Request code 123 is the value onActivityResult checks before
                                // reloading.
                                startActivityForResult(intent, 123);
                            }
                        })
                        .show();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the shown details unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 123:
                // Reloads only when the edit screen reports "ok" under the "xx" extra. Any other
                // value leaves the current details in place.
                if (data.getExtras().getString("xx").equals("ok")) {
                    request();
                }
                break;
            default:
                break;
        }
    }
}
