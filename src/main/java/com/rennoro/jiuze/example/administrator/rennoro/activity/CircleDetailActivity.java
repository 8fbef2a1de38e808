/*
 * Loads one class-circle post by id and shows its title, its text and a grid of photos. Each photo
 * is marked 已采集 or 未采集 for the current child. onCreate reads the extras, binds the views and
 * attaches the adapter to list, then calls request. The callback refills that same list and
 * notifies the adapter. A false status shows the server's reason, JSON errors are only logged and
 * network errors are ignored.
 */
package com.rennoro.jiuze.example.administrator.rennoro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.CircleDetailAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.info.pbInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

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

/**
 * 动态详情 (家长): a post of the class circle with its photos; each photo can be collected into the
 * child's growth album or taken out again. Started with "ID" (the post) and "head" (the author's
 * avatar).
 */
public class CircleDetailActivity extends AppCompatActivity {
    /**
     * This is the post id from the intent, sent as the "id" parameter.
     */
    private String ID;
    private TextView tvTitle;
    private TextView tvContent;
    /**
     * The list is handed to the adapter once and then only cleared and refilled, never reassigned.
     */
    private List<pbInfo> list = new ArrayList<>();
    private CircleDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        ID = getIntent().getStringExtra("ID");
        String head = getIntent().getStringExtra("head");
        // The avatar loads only for a non-empty URL. Otherwise ivHead keeps the image its layout
        // gives it.
        if (head != null && !head.isEmpty()) {
            Picasso.with(this).load(head).into((ImageView) findViewById(R.id.ivHead));
        }
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        adapter = new CircleDetailAdapter(this, list);
        ((GridView) findViewById(R.id.gvPic)).setAdapter(adapter);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        request();
    }

    /** The post as the teacher's detail reads it: photo.images (URLs), photo.gatherer (child ids per photo), image (names). */
    private void request() {
        String uid = new LocalData().GetStringData(this, "id");
        String classid = new LocalData().GetStringData(this, "classid");
        // This is final so the callback can read it. Each photo's collection state is judged
        // against this child id.
        final String childId = new LocalData().GetStringData(this, "children_id");
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("id", ID);
        maps.put("classid", classid);
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/dynamic_info", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (!object.getBoolean("status")) {
                        Toast.makeText(CircleDetailActivity.this, object.getString("reason"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    tvTitle.setText(data.getString("title"));
                    tvContent.setText(data.getString("content"));
                    JSONObject photo = data.getJSONObject("photo");
                    JSONArray images = photo.getJSONArray("images");
                    // gatherer is an array of arrays, index-aligned with images, and entry i lists
                    // the child ids that collected photo i.
                    JSONArray gatherer = photo.getJSONArray("gatherer");
                    // The names come from data.image, not from photo, and are read at the same
                    // index i as the URLs.
                    JSONArray names = data.getJSONArray("image");
                    list.clear();
                    for (int i = 0; i < images.length(); i++) {
                        pbInfo info = new pbInfo();
                        info.setIv(images.getString(i));
                        info.setPicName(names.getString(i));
                        // For example, gatherer [["12","30"],[]] with childId "30" marks photo 0
                        // 已采集 and photo 1 未采集.
                        info.setCollection(contains(gatherer.getJSONArray(i), childId) ? "已采集" : "未采集");
                        // Every photo is marked with is_show "1".
                        info.setIs_show("1");
                        list.add(info);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
            }
        });
    }

    /**
     * This is a linear scan with string equality, and an empty array gives false. getString turns
     * a numeric JSON id into its text, so 30 still matches "30".
     */
    private static boolean contains(JSONArray ids, String id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) return true;
        }
        return false;
    }
}
