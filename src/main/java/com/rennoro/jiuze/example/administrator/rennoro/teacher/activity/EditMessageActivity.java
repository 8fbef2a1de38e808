/*
 * Screen for editing a message addressed to chosen class members. onCreate binds the views and
 * attaches the grid adapter, then requestChildrens posts the stored class id and parses the
 * returned members into listDatas. Through the handler, that list is then handed to the adapter.
 * Taps on grid cells, or on the select-all toggle, flip each member's checked flag and write the
 * checked count into tvNum. tvChoice opens a picker whose result fills the content and example id,
 * and tvSave joins the checked ids and passes them, with the content, to commit, which posts the
 * edit and closes the screen on success.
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
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassCollectionInfo;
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

public class EditMessageActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.gvChild)
    GridView gvChild;
    ClassCollectionAdapter myGridViewAdpter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvChoice)
    TextView tvChoice;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Id of the message being edited, read from the launching intent's ID extra and sent by commit
     * as the id parameter.
     */
    private String messageID;
    /**
     * Comma-joined ids of the checked members, rebuilt on every save just before commit.
     */
    private String children = "";
    /**
     * Set from the picker result; it stays empty when no example was chosen and is still sent.
     */
    private String example_id="";
    /**
     * Replaced by each requestChildrens call and handed to the adapter by the handler, so flags
     * set by grid taps and by the select-all toggle land on the same member objects.
     */
    List<ClassCollectionInfo.DataBean.ChildrenBean> listDatas;
    ClassCollectionInfo.DataBean.ChildrenBean bean;
    /**
     * Whether the last select-all tap selected everyone; the next tap does the opposite.
     */
    private boolean all=false;

    @OnClick({R.id.ivBack, R.id.tvSave, R.id.tvAll, R.id.tvChoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvAll:
                // Select-all toggle: sets every member to the same flag, redraws the grid and
                // recounts, so the count ends as the list size or zero; for example, 5 members
                // show 5 and then 0 on the next tap.
                if (all){
                    tvAll.setText("全选");
                    all=false;
                    for (int i=0;i<listDatas.size();i++){
                        listDatas.get(i).setChecked(false);
                    }
                    myGridViewAdpter.notifyDataSetChanged();
                }else{
                    tvAll.setText("取消全选");
                    all=true;
                    for (int i=0;i<listDatas.size();i++){
                        listDatas.get(i).setChecked(true);
                    }
                    myGridViewAdpter.notifyDataSetChanged();
                }

                int num=0;
                for (int i=0;i<listDatas.size();i++){
                    if (listDatas.get(i).isChecked()){
                        num++;
                    }
                }
                tvNum.setText(num+"");
                break;
            case R.id.tvChoice:

                Intent intent =new Intent(this,ChoiceMessageExampleActivity.class);
                // Request code 987 is matched in onActivityResult to take the picked content and
                // example id.
                startActivityForResult(intent,987);
                break;
            case R.id.tvSave:
                String content = etContent.getText().toString().trim();
                // trim makes whitespace-only content count as empty.
                if (content.equals("")) {
                    Toast.makeText(this, "寄语内容不得为空", Toast.LENGTH_SHORT).show();
                } else {
                    // tvNum holds the checked count written by the select-all toggle and by grid
                    // taps, so "0" means nobody is checked.
                    if (tvNum.getText().equals("0")){
                        Toast.makeText(this, "至少选中一位同学进行寄语", Toast.LENGTH_SHORT).show();
                    }else {
                        // Reset before joining so ids from an earlier save attempt don't carry
                        // over; checked ids 3 and 7 give "3,7".
                        children="";
                        for(int i=0;i<listDatas.size();i++){
                            if (listDatas.get(i).isChecked()){
                                if (children.equals("")){
                                    children=listDatas.get(i).getId();
                                }else{
                                    children=children+","+listDatas.get(i).getId();
                                }
                            }
                        }
                        commit();
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker leaves the content and example_id
        // untouched.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case  987:

                    // Replaces whatever was typed with the example text; the chosen id is later
                    // sent by commit as example_id.
                    etContent.setText(data.getExtras().getString("content"));
                    example_id=data.getExtras().getString("id");

                    Log.e("范例ID===",example_id);

                    break;
            }
        }
    }

    /**
     * Message 1 is sent only after the whole response has been parsed into listDatas; it hands
     * that list to the adapter and then redraws the grid.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    myGridViewAdpter.add(listDatas);
                    myGridViewAdpter.notifyDataSetChanged();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_edit_message);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        messageID = getIntent().getStringExtra("ID");
        // listDatas is still null at this point; the adapter receives its data later through add.
        myGridViewAdpter = new ClassCollectionAdapter(this, listDatas);
        gvChild.setAdapter(myGridViewAdpter);
        // Runs after the adapter is attached, so the handler has an adapter to fill when the
        // response arrives.
        requestChildrens();
    }

    /**
     * Posts the stored class id with sort set to 1 and builds one unchecked member, with num 0,
     * for each entry in data. When status is false or parsing fails, no message is sent and the
     * grid stays empty; on a network error only the progress bar is hidden.
     */
    private void requestChildrens() {
        progressBar.setVisibility(View.VISIBLE);
        // A fresh list on each call, so the select-all and save loops see an empty list until the
        // response has been parsed.
        listDatas = new ArrayList<>();
        String classId = new LocalData().GetStringData(EditMessageActivity.this, "classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("classid", classId);
        maps.put("sort", "1");

        Log.e("maps", String.valueOf(maps));
        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/class_members", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                progressBar.setVisibility(View.GONE);
                Log.e("班级成员列表", s);
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getBoolean("status")) {
                        String data = object.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");
                            String photo = mObject.getString("head");

                            bean = new ClassCollectionInfo.DataBean.ChildrenBean();
                            bean.setId(id);
                            bean.setName(name);
                            bean.setHead(photo);
                            bean.setChecked(false);
                            bean.setNum(0);
                            listDatas.add(bean);
                        }
                            handler.sendEmptyMessage(1);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * The three BaseActivity hooks are empty; all setup happens in onCreate.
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
     * Grid adapter that draws one cell per member with a name, an avatar and a background that
     * reflects the checked flag; tapping a cell toggles that member and updates the screen's
     * count.
     */
    public class ClassCollectionAdapter extends BaseAdapter {
        private Context context;
        private List<ClassCollectionInfo.DataBean.ChildrenBean> list;

        /**
         * Only the context is stored; the list field stays null until add is called, and getCount
         * reports zero until then.
         */
        public ClassCollectionAdapter(Context context, List<ClassCollectionInfo.DataBean.ChildrenBean> list) {
            this.context = context;
            list = new ArrayList<ClassCollectionInfo.DataBean.ChildrenBean>();

        }

        /**
         * Keeps the given list itself, so changes to its items show on the next redraw.
         */
        public void add(List<ClassCollectionInfo.DataBean.ChildrenBean> listInfos) {
            this.list = listInfos;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item id.
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Cells are inflated once and then reused; the ViewHolder stored as the tag avoids
            // repeating the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_view, null);
                viewHolder.tv_name = convertView.findViewById(R.id.item_name);
                viewHolder.num = convertView.findViewById(R.id.tvNum);
                viewHolder.iv_head = convertView.findViewById(R.id.item_image);
                viewHolder.rl = convertView.findViewById(R.id.rl);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Picasso loads the head URL only when it is non-blank after trimming.
            if (!list.get(position).getHead().trim().isEmpty() && !list.get(position).getHead().trim().equals("")) {

                Picasso.with(context).load(list.get(position).getHead()).into(viewHolder.iv_head);
            }

            viewHolder.tv_name.setText(list.get(position).getName() + "");
            // A positive num colours the cell's number green; zero or less colours it white.
            if (list.get(position).getNum() > 0) {
                viewHolder.num.setTextColor(getResources().getColor(R.color.green));
            } else {
                viewHolder.num.setTextColor(getResources().getColor(R.color.white));
            }

            if (list.get(position).isChecked()) {
                viewHolder.rl.setBackgroundResource(R.drawable.selected_child1);
            } else {
                viewHolder.rl.setBackgroundResource(R.drawable.selected_child2);
            }

            // A new listener on each bind captures this position. The tap flips the flag, recounts
            // every member, writes the total to the activity's tvNum (which tvSave later checks)
            // and redraws the grid.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num=0;

                    if (list.get(position).isChecked()) {
                        list.get(position).setChecked(false);
                    } else {
                        list.get(position).setChecked(true);
                    }

                    for (int i=0;i<list.size();i++){
                        if (list.get(i).isChecked()){
                            num++;
                        }
                    }

                    tvNum.setText(num+"");

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }


        class ViewHolder {
            private TextView tv_name, num;
            private ImageView iv_head;
            private RelativeLayout rl;
        }
    }
    /**
     * Disables tvSave until a reply arrives so a second tap cannot send the same edit twice; both
     * callbacks re-enable it and hide the progress bar.
     */
    private void commit(){
        tvSave.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // The sender's name and id come from the LocalData keys nickname and id.
        String username = new LocalData().GetStringData(this, "nickname");
        String uid = new LocalData().GetStringData(this, "id");


        Map<String,String> maps=new HashMap<>();
        maps.put("id",messageID);
        maps.put("children",children);
        maps.put("content",etContent.getText().toString());
        maps.put("user_id",uid);
        maps.put("username",username);
        maps.put("example_id",example_id);

        // if_name is 1 when the checkbox is ticked and 2 otherwise.
        if (checkbox.isChecked()){
            maps.put("if_name","1");
        }else{
            maps.put("if_name","2");
        }


        Log.e("编辑寄语maps===",String.valueOf(maps));

        HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/App/editJiyu",  maps, new
                OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        progressBar.setVisibility(View.GONE);
                        tvSave.setEnabled(true);
                        Log.e("编辑寄语===",json);
                        try {
                            JSONObject object=new JSONObject(json);
                            // This endpoint reports status as the string OK; any other value shows
                            // the server's msg and keeps the screen open for another try.
                            if (object.getString("status").equals("OK")){
                                Toast.makeText(EditMessageActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(EditMessageActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                        }

                    }

                    @Override
                    public void onError(NetException e) {
                        // On a network failure the screen stays open with the typed content
                        // intact, so the user can tap save again.
                        progressBar.setVisibility(View.GONE);
                        tvSave.setEnabled(true);
                        Toast.makeText(EditMessageActivity.this,"网络错误,请退出重试",Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
