/*
 * Lets the user pick a second-level category under one of two groups and returns it to the calling
 * screen. onCreate chooses the category endpoint from the "type" extra and calls getType. getType
 * fills three parallel lists: first-level entries, their second-level titles, and the matching
 * ids. Tapping rlPT or rlSchool sets choice to "1" or "2" and shows that group's type row. Tapping
 * the row opens a two-level picker that writes the label and sets backID. tvSure returns id,
 * choice and type with RESULT_OK only once both choice and backID are set.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.CityBean;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class SaveExampleActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ivSelect1)
    ImageView ivSelect1;
    @BindView(R.id.rlPT)
    RelativeLayout rlPT;
    @BindView(R.id.tvPtType)
    TextView tvPtType;
    @BindView(R.id.rlPtType)
    RelativeLayout rlPtType;
    @BindView(R.id.viewPT)
    View viewPT;
    @BindView(R.id.ivSelect2)
    ImageView ivSelect2;
    @BindView(R.id.rlSchool)
    RelativeLayout rlSchool;
    @BindView(R.id.tvSchoolType)
    TextView tvSchoolType;
    @BindView(R.id.rlSchoolType)
    RelativeLayout rlSchoolType;
    @BindView(R.id.viewSchoolType)
    View viewSchoolType;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * "0" means no group chosen yet. The rlPT and rlSchool clicks set "1" or "2", and tvSure
     * refuses "0".
     */
    private String choice = "0";
    /**
     * Id of the last second-level entry picked, null until the picker is used. It is shared by
     * both groups, so switching group keeps the earlier pick.
     */
    private String backID;
    private String type;
    String classid;

    /**
     * The three lists stay aligned by index: options2Items.get(i) and options2ItemsID.get(i)
     * belong to options1Items.get(i), and inside them index j pairs a title with its id.
     */
    private ArrayList<CityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsID = new ArrayList<>();
    /**
     * Stays null unless the "type" extra is "dynamic" or "task".
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_save_example);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this,true,true);

        type = getIntent().getStringExtra("type");
        classid = new LocalData().GetStringData(this, "classid");
        // The caller must supply the "type" extra, because a missing extra makes this equals call
        // throw.
        if (getIntent().getStringExtra("type").equals("dynamic")){
            url = "https://server.example/albums/index.php/Api/App/getClassify1";
        }else if (getIntent().getStringExtra("type").equals("task")){
            url = "https://server.example/albums/index.php/Api/App/getClassify2";
        }

        // Must run after url and classid are set, since the request uses both.
        getType();

    }

    /**
     * Reads result as a JSON array and converts each element object to a CityBean with Gson. On
     * any exception it prints the trace and returns the entries parsed so far, possibly none. A
     * non-object element ends parsing at that point.
     */
    public ArrayList<CityBean> parseData(String result) {
        ArrayList<CityBean> detail = new ArrayList<CityBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityBean.class);
                detail.add(entity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private void getType(){
        // The progress bar stays visible until one of the callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<>();
        maps.put("class_id",classid);
        maps.put("type","1");
        Log.e("获取分类maps",String.valueOf(maps));
        HttpHelper.getInstance().post(url,maps,new OnHttpCallBack<String>(){
            @Override
            public void onSuccess(String response) {
                Log.e("获取分类==",response);
                // The lists are cleared first so that a repeated response replaces the old entries
                // instead of appending to them.
                options1Items.clear();
                options2Items.clear();
                options2ItemsID.clear();
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "OK" is parsed. In that case data is an object string whose
                    // "children" field holds the first-level array. Any other status shows the
                    // server's "reason".
                    if (jsonObject.getString("status").equals("OK")){
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String children = jsonObject1.getString("children");

                        /**
                         * 添加一级目录
                         */
                        ArrayList<CityBean> jsonBean = parseData(children);// 用Gson 转成实体
                        // The list is replaced by the parsed one, not filled in place.
                        options1Items = jsonBean;
                        for (int i=0;i<jsonBean.size();i++){//二级目录
                            ArrayList<String> titles = new ArrayList<>();
                            ArrayList<String> ids = new ArrayList<>();
                            // Each entry's data is read as an array of objects with "id" and
                            // "title". For example, an entry whose data holds {id 7, title A} and
                            // {id 9, title B} adds [A, B] to options2Items and [7, 9] to
                            // options2ItemsID.
                            String subData = String.valueOf(jsonBean.get(i).getData());
                            JSONArray jsonArray = new JSONArray(subData);
                            for (int c=0;c<jsonArray.length();c++){
                                JSONObject jsonObject2 = new JSONObject(String.valueOf(jsonArray.get(c)));
                                String id = jsonObject2.getString("id");
                                String title = jsonObject2.getString("title");
                                Log.e("二级分类",title);
                                titles.add(title);
                                ids.add(id);
                            }
                            options2Items.add(titles);
                            options2ItemsID.add(ids);
                        }

                    }else{
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SaveExampleActivity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(NetException e) {
                // Network failure hides the progress bar and asks the user to leave and retry,
                // leaving the lists empty or as before.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SaveExampleActivity.this, "网络错误,请退出重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick({R.id.ivBack, R.id.tvSure, R.id.rlPT, R.id.rlPtType, R.id.rlSchool, R.id.rlSchoolType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Selects the first group: it shows that group's type row, divider and tick and hides
            // the second group's, so only one type row is visible.
            case R.id.rlPT:
                choice = "1";
                rlPtType.setVisibility(View.VISIBLE);
                viewPT.setVisibility(View.VISIBLE);
                ivSelect1.setVisibility(View.VISIBLE);
                rlSchoolType.setVisibility(View.GONE);
                viewSchoolType.setVisibility(View.GONE);
                ivSelect2.setVisibility(View.GONE);
                break;
            case R.id.rlPtType:
                // Both groups open the same category lists. The argument only decides which label
                // the selection writes to.
                showPickerView("1");
                break;
            // Mirror of the rlPT case for the second group.
            case R.id.rlSchool:
                choice = "2";
                rlSchoolType.setVisibility(View.VISIBLE);
                viewSchoolType.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.VISIBLE);
                rlPtType.setVisibility(View.GONE);
                viewPT.setVisibility(View.GONE);
                ivSelect1.setVisibility(View.GONE);
                break;
            case R.id.rlSchoolType:
                showPickerView("2");
                break;
            case R.id.tvSure:
                // Choice is checked first, then backID, and either failure shows a toast. The
                // break then leaves the switch so the activity stays open with no result set.
                Intent intent = new Intent();
                intent.putExtra("id", backID);
                intent.putExtra("choice", choice);
                if (choice.equals("1")) {
                    // The returned "type" is the label text the picker wrote, which is the
                    // first-level text, a space, then the second-level title.
                    intent.putExtra("type", tvPtType.getText().toString());
                }else if(choice.equals("2")){
                    intent.putExtra("type", tvSchoolType.getText().toString());
                }else{
                    Toast.makeText(this, "请先选择分类", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (backID ==null){
                    Toast.makeText(this, "请选择保存分类", Toast.LENGTH_SHORT).show();
                    break;
                }

                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Builds a new picker on each call. options1 and options2 index the parallel lists, and
     * options3 is not read because only two levels are set. For example, picking row 0 and then
     * row 1 with the lists above sets the label to the first-level text plus " B" and backID to
     * "9".
     */
    private void showPickerView(final String where) {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (where.equals("1")) {
                    tvPtType.setText(options1Items.get(options1).getPickerViewText() + " "
                            + options2Items.get(options1).get(options2));

                    backID = options2ItemsID.get(options1).get(options2);
                    Log.e("cccccccbackID", backID);
                }else if(where.equals("2")) {
                    tvSchoolType.setText(options1Items.get(options1).getPickerViewText() + " "
                            + options2Items.get(options1).get(options2));
                    backID = options2ItemsID.get(options1).get(options2);
                    Log.e("cccccccbackID", backID);
                }

            }
        }).setTitleText("选择分类")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(18)
                .setOutSideCancelable(false)
                .build();
        Log.e("111111", String.valueOf(options1Items));
        Log.e("222222", String.valueOf(options2Items));
        // Passing two lists gives two linked columns, where the second column shows
        // options2Items.get(options1) for the selected first-level row.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }



}
