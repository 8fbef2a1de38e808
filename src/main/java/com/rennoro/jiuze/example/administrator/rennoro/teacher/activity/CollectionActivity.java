/*
 * Shows a list of picked pictures one at a time and lets the user tick class members for each
 * picture, writing the ticked member ids into that picture's cut path. The pictures come from the
 * "people" intent extra. The member grid is filled from a class_members request whose reply
 * reaches the grid through a Handler message. Swipes on the picture, read by a GestureDetector,
 * and the tick button move shownIndex through the list while each member's count in the grid goes
 * up or down. Delete, rotate and tick change resultList in place. The done button, the back key
 * and deleting the last picture all return that list under "LIST" with result code 300.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.BaseActivity;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoIntentService;
import com.rennoro.jiuze.example.administrator.rennoro.serveice.DemoPushService;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.ClassCollectionInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.CopeBitmapDB;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.util.UnitTool;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.Serializable;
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
 * The activity is its own gesture listener and also the touch listener of ivPic, so touches on the
 * picture and touches the activity receives feed the same GestureDetector.
 */
public class CollectionActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.ivDel)
    ImageView ivDel;
    @BindView(R.id.ivRotate)
    ImageView ivRotate;
    @BindView(R.id.tvCJ)
    TextView tvCJ;
    @BindView(R.id.rlPic)
    RelativeLayout rlPic;
    @BindView(R.id.tvWay)
    TextView tvWay;
    @BindView(R.id.rlText)
    RelativeLayout rlText;
    @BindView(R.id.gvChild)
    GridView gvChild;
    /**
     * onCreate replaces this list with the one from the intent extra; every action reads and edits
     * that same list, and it is the one returned to the caller.
     */
    List<LocalMedia> resultList = new ArrayList<>();
    private GestureDetector gestureDetector = null;
    /**
     * Copy of resultList's paths that only initList rebuilds, so after a delete or a rotate
     * initList must run before indexes into filepath match resultList again.
     */
    private String[] filepath;
    /**
     * shownIndex is the index of the picture on screen. The swipe and tick paths keep tvNum's
     * "current/total" text at shownIndex + 1, and delete, tick and initList read the page back by
     * parsing that text.
     */
    private int shownIndex = 0;
    ClassCollectionAdapter myGridViewAdpter;
    /**
     * Member rows built by requestMembers; the adapter receives this same list object through add,
     * so changes to a bean's checked flag or count show on the next notifyDataSetChanged.
     */
    List<ClassCollectionInfo.DataBean.ChildrenBean> listDatas;
    ClassCollectionInfo.DataBean.ChildrenBean bean;
    /**
     * Sent as the sort parameter of the member request; tvWay flips it between "1" and "2".
     */
    private String sort = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitTool.setImmersionStateMode(this);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        StatusUtil.setSystemStatus(this, true, true);
        // resultList must hold at least one picture here, because initList and the member reply
        // both read from index 0 onward.
        resultList = (List) getIntent().getSerializableExtra("people");
        // The adapter is made before requestMembers fills listDatas; it gets the rows later, when
        // the handler passes them in through add.
        myGridViewAdpter = new ClassCollectionAdapter(this, listDatas);
        gvChild.setAdapter(myGridViewAdpter);
        // The adapter reads this for every row: "1" sets each row's count to 0 and clears every
        // picture's cut path, while the tick button sets "2" so later redraws show the stored
        // counts.
        countMode = getIntent().getStringExtra("xxx");
        // initList runs before the touch listener is attached because it creates gestureDetector,
        // which onTouch and onTouchEvent call.
        initList();
        requestMembers();
        ivPic.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both push registrations run on every resume, not only on the first start.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);//注册个推
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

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
     * 通过filepath装载显示照片
     */
    private void initList() {
        // Rebuilds the page text from shownIndex and filepath from resultList. Callers set
        // shownIndex first: delete sets it to 0, while rotate keeps it so the same page is shown
        // again.
        tvNum.setText((shownIndex + 1) + "/" + resultList.size());
        filepath = new String[resultList.size()];
        for (int i = 0; i < resultList.size(); i++) {
            filepath[i] = resultList.get(i).getPath();
        }
        // A new detector is made on each call, and both touch handlers always use the latest one.
        gestureDetector = new GestureDetector(this);
        String temp = tvNum.getText().toString(); // 获得当前显示的页码
        String[] temp1 = temp.split("/");
        // x is always shownIndex + 1 here, because the text was set just above.
        int x = Integer.parseInt(temp1[0]);
        // Only when the page number is one past the list size is the previous entry shown, e.g.
        // "4/3" loads filepath[2]; otherwise the entry at x - 1 is loaded.
        if (x - 1 == resultList.size()) {
            File file = new File(filepath[x - 2]);
            // When the file is missing Picasso is not called, so ivPic keeps its previous image
            // and only a toast and a log line appear.
            if (file.exists()) {
                Picasso.with(this).load(new File(filepath[x - 2])).into(ivPic);
            } else {
                Toast.makeText(CollectionActivity.this, "图片有误", Toast.LENGTH_SHORT).show();
                System.out.println("<<<<<<<<<<<<<<<<<<<<" + filepath[x - 2]);
            }
        } else {
            File file = new File(filepath[x - 1]);
            if (file.exists()) {
                Picasso.with(this).load(new File(filepath[x - 1])).into(ivPic);
            } else {
                Toast.makeText(CollectionActivity.this, "图片有误", Toast.LENGTH_SHORT).show();
                System.out.println("<<<<<<<<<<<<<<<<<<<<" + filepath[x - 1]);
            }
        }
    }

    private String countMode;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;

    @OnClick({R.id.tvOk, R.id.ivDel, R.id.ivRotate, R.id.tvWay, R.id.tvCJ})
    public void onViewClicked(View view) {
        // All five bound buttons arrive here from the view binder, told apart by view id.
        switch (view.getId()) {
            //完成
            case R.id.tvOk:
                for (int i=0;i< resultList.size();i++){
                    Log.e("wancheng",resultList.get(i).getCompressPath()+"    "+resultList.get(i).getPath());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("LIST", (Serializable) resultList);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // This is the same reply as the back key and the delete-last path: result 300 with
                // resultList under "LIST".
                setResult(300, intent);
                CollectionActivity.this.finish();
                break;
            //删除
            case R.id.ivDel: {
                String temp2 = tvNum.getText().toString(); // 获得当前显示的页码
                String[] temp3 = temp2.split("/");
                // The page comes from the text, not from shownIndex. With "2/4", index 1 is removed.
                int x = Integer.parseInt(temp3[0]);
                resultList.remove(x - 1);
                // Removing the last picture returns the empty list at once with result 300.
                // Otherwise the screen goes back to page 1 with the shortened list.
                if (resultList.size() == 0) {
                    Toast.makeText(CollectionActivity.this, "已无照片", Toast.LENGTH_SHORT).show();
                    //没有照片返回
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("LIST", (Serializable) resultList);
                    Intent intent1 = new Intent();
                    intent1.putExtras(bundle1);
                    setResult(300, intent1);
                    CollectionActivity.this.finish();
                } else {
                    // The page goes back to the first picture, and tick is enabled again because
                    // it may have been disabled on the last picture.
                    shownIndex = 0;
                    tvCJ.setEnabled(true);
                    initList();
                }
                break;
            }
            //旋转
            case R.id.ivRotate:
                // Rotates the picture at shownIndex by 90 degrees and hands the bitmap to
                // CopeBitmapDB under a timestamp name. The path below is built from the same timestamp, so both
                // must keep the same name format.
                Bitmap bmp = BitmapFactory.decodeFile(filepath[shownIndex]);
                if (bmp == null) {
                    Toast.makeText(CollectionActivity.this, "图片有误", Toast.LENGTH_SHORT).show();
                    break;
                }
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                Matrix mtx = new Matrix();
                mtx.postRotate(90);
                // The 90 degree turn swaps the sides, so a 400x300 bitmap comes out 300x400; the
                // last argument turns on filtering.
                Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
                BitmapDrawable bmd = new BitmapDrawable(rotatedBMP);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                CopeBitmapDB.copeBitmapDBX(CollectionActivity.this, bmd.getBitmap(), time);
                sp = getSharedPreferences("user", MODE_PRIVATE);
                ed = sp.edit();
                // Built as data dir + "/data/" + package + "//httpCopy/" + time + "zbwBitmap.png",
                // e.g. time "12345" ends in "httpCopy/12345zbwBitmap.png".
                String path = Environment.getDataDirectory() + "/data/" + getPackageName() + "//httpCopy/" + time + "zbwBitmap" + ".png";
                // Only this picture's path is replaced; initList then rebuilds filepath and
                // reloads the same page from the new file.
                resultList.get(shownIndex).setPath(path);
                initList();
                break;
            //打勾,换照片
            case R.id.tvCJ:
                // Joins the ids of ticked members with commas in grid order, e.g. ticked ids 7 and
                // 9 give "7,9". Each ticked member's count goes up by one, and every tick is
                // cleared.
                String ids = "";
                for (int i = 0; i < listDatas.size(); i++) {
                    if (listDatas.get(i).isChecked()) {
                        Log.e("被选中===", "" + listDatas.get(i).getNum() + "  " + listDatas.get(i).getName());
                        if (ids.isEmpty()) {
                            ids = listDatas.get(i).getId();
                        } else {
                            ids = ids + "," + listDatas.get(i).getId();
                        }
                        listDatas.get(i).setNum(listDatas.get(i).getNum() + 1);
                    } else {
                        listDatas.get(i).setNum(listDatas.get(i).getNum());
                    }
                    listDatas.get(i).setChecked(false);
                }
                String temp1 = tvNum.getText().toString(); // 获得当前显示的页码
                String[] temp2 = temp1.split("/");
                int page = Integer.parseInt(temp2[0]);
                // With no member ticked, the picture's cut path is set to the empty string,
                // replacing any ids stored before.
                resultList.get(page - 1).setCutPath(ids);
                Log.e("WODE", resultList.get(shownIndex).getCutPath() + "   " + shownIndex);
                // On the last picture the page stays and tick is disabled until a back swipe or a
                // delete enables it again.
                if (shownIndex == resultList.size() - 1) {
                    myGridViewAdpter.notifyDataSetChanged();
                    Toast.makeText(CollectionActivity.this, "已到最后一张", Toast.LENGTH_SHORT).show();
                    tvCJ.setEnabled(false);
                } else {
                    //          得到图片路径
                    shownIndex++;
                    // Unlike a swipe, this step loads the next picture without checking that its
                    // file exists.
                    Picasso.with(CollectionActivity.this).load("file://" + filepath[shownIndex]).into(ivPic);
                    tvNum.setText(shownIndex + 1 + "/" + resultList.size());
                    for (int i = 0; i < listDatas.size(); i++) {
                        listDatas.get(i).setNum(listDatas.get(i).getNum());
                        Log.e("5055055", i + "   " + listDatas.get(i).getName() + "  " + listDatas.get(i).getNum());
                    }
                    myGridViewAdpter.notifyDataSetChanged();
                }
                // After the first tick the adapter stops zeroing counts and cut paths when it
                // redraws rows.
                countMode = "2";
                break;
            //排序方式
            case R.id.tvWay:
                // Only the member request reads sort, and requestMembers is called from onCreate
                // alone, so the flip takes effect only on a request made after it.
                if (sort.equals("1")){
                    sort = "2";
                }else if (sort.equals("2")){
                    sort = "1";
                }
                break;
        }
    }

    /**
     * 手势事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the activity receives outside ivPic go to the same detector, so a swipe anywhere
        // on screen can change the picture.
        return gestureDetector.onTouchEvent(event);
    }

    //每当输入（如屏幕被触摸）时，系统内核都要通过输入设备驱动应用程序，应用程序会调用onDown函数，
    // 然后GestureDetector类会调用下面四个函数之一：onShowPress（），onSingleTapUp（），onScroll（）或者onLongPress（）。
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    //    当用户按下屏幕的时候触发该事件, 用来提醒用户已经执行了按下动作。
    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    //当用户松开屏幕出发该事件
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    //    当用户按了屏幕并开始滚动时触发该事件。
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        return false;
    }

    //    当用户长按屏幕的时候触发该事件，
    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    //    当用户滑动屏幕时的时候触发该事件，计算出用户的移动方向
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
        // A swipe counts only when the horizontal distance is more than 100 pixels either way,
        // e.g. from x=300 to x=150 is -150, which shows the next picture. Vertical travel and both
        // velocities are ignored.
        if (e2.getX() - e1.getX() > 100) {
            // 向右滑动显示上一张
            if (shownIndex > 0) {
                shownIndex--;
                File file = new File(filepath[shownIndex]);
                if (file.exists()) {
                    Picasso.with(CollectionActivity.this).load("file://" + filepath[shownIndex]).into(ivPic);
                    tvNum.setText(shownIndex + 1 + "/" + resultList.size());
                } else {
                    System.out.println("<<<<<<<<<<<<<<<<<<<Not Find picture[" + shownIndex + "]");
                }
                tvCJ.setEnabled(true);
                // Each member that is still ticked loses one from its count before all ticks are
                // cleared, e.g. a ticked member at 2 becomes 1.
                for (int i = 0; i < listDatas.size(); i++) {
                    if (listDatas.get(i).isChecked()) {
                        listDatas.get(i).setNum(listDatas.get(i).getNum() - 1);
                    }
                    listDatas.get(i).setChecked(false);
                }
                myGridViewAdpter.notifyDataSetChanged();

            }
        } else if (e2.getX() - e1.getX() < -100) {
            // 向左滑动显示下一张
            if (shownIndex < resultList.size() - 1) {
                // Going forward, shownIndex moves even if the next file is missing. The page text,
                // tick reset and button change only when the file exists.
                shownIndex++;
                File file = new File(filepath[shownIndex]);
                if (file.exists()) {
                    Picasso.with(CollectionActivity.this).load("file://" + filepath[shownIndex]).into(ivPic);
                    tvNum.setText(shownIndex + 1 + "/" + resultList.size());
                    tvCJ.setEnabled(true);
                    for (int i = 0; i < listDatas.size(); i++) {
                        if (listDatas.get(i).isChecked()) {
                            listDatas.get(i).setNum(listDatas.get(i).getNum() - 1);
                        }
                        listDatas.get(i).setChecked(false);
                    }
                    myGridViewAdpter.notifyDataSetChanged();
                }
            }
        }
        // Returns true for every fling, including ones below the 100 pixel distance.
        return true;
    }


    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    /**
     * Created while the activity is being built, so it runs messages on that thread; message 1,
     * sent by the member reply, hands listDatas to the adapter and redraws the grid.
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

    // 获取班级成员列表
    private void requestMembers() {
        // listDatas is replaced by an empty list before the request, and the adapter only sees the
        // new rows when message 1 arrives.
        listDatas = new ArrayList<>();
        String classId = new LocalData().GetStringData(this,"classid");
        Map<String, String> maps = new HashMap<>();
        maps.put("classid", classId);
        maps.put("sort",sort);
        Log.e("maps", String.valueOf(maps));
        // The form holds the class id read from LocalData and the current sort value.
        HttpHelper.getInstance().post("https://photos.example/albums/index.php/Api/Api/class_members", maps, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("班级成员列表", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Rows are built only when status is true. A false status adds no rows and
                    // sends no message; malformed JSON is caught and printed, and rows already
                    // added are never handed over.
                    if (jsonObject.getBoolean("status")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mObject = (JSONObject) jsonArray.get(i);
                            String id = mObject.getString("id");
                            String name = mObject.getString("name");
                            String photo = mObject.getString("head");
                            String compressPath = resultList.get(0).getCompressPath();
                            int sum =0;
                            if (compressPath != null) {
                                StringBuilder strBuilder = new StringBuilder(compressPath);
                                String[] arr = strBuilder.toString().split(",");
                                sum = sum + arr.length;
                            }
                            bean = new ClassCollectionInfo.DataBean.ChildrenBean();
                            bean.setId(id);
                            bean.setName(name);
                            bean.setHead(photo);
                            bean.setChecked(false);
                            // Every member starts unticked with a count of 0, whatever counts
                            // earlier pictures had.
                            bean.setNum(0);
                            listDatas.add(bean);

                        }
                        // Sent once after the loop, so the adapter receives the complete list in
                        // one step.
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetException e) {
                // A network error only shows a toast; listDatas stays empty and the grid keeps
                // what it had.
                Toast.makeText(CollectionActivity.this, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Grid adapter for the member rows. It shows the list passed to add, and tapping a row toggles
     * that bean's checked flag.
     */
    public class ClassCollectionAdapter extends BaseAdapter {

        private List<ClassCollectionInfo.DataBean.ChildrenBean> list;
        private Context context;

        public ClassCollectionAdapter(Context context, List<ClassCollectionInfo.DataBean.ChildrenBean> list) {
            this.context = context;
            list = new ArrayList<>();
        }

        public void add(List<ClassCollectionInfo.DataBean.ChildrenBean> listInfos) {
            this.list = listInfos;
        }

        @Override
        public int getCount() {
            // Before add is called, list may be null, and the grid then shows no rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        @SuppressLint("WrongViewCast")
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.item_view, null);
                viewHolder.tv_name = view.findViewById(R.id.item_name);
                viewHolder.num = view.findViewById(R.id.tvNum);
                viewHolder.iv_head = view.findViewById(R.id.item_image);
                viewHolder.rl = view.findViewById(R.id.rl);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The head picture is loaded only when the head string is non-blank after trimming;
            // otherwise the row keeps whatever image it had.
            if (!list.get(position).getHead().trim().isEmpty() && !list.get(position).getHead().trim().equals("")) {
                Picasso.with(context).load(list.get(position).getHead()).into(viewHolder.iv_head);
            }
            viewHolder.tv_name.setText(list.get(position).getName() + "");
//            判断是否是重新选择类型，还是在已选择的基础上切换
            if (countMode.equals("1")) {
                viewHolder.num.setText("0");
                viewHolder.num.setTextColor(getResources().getColor(R.color.mywhite));
                list.get(position).setNum(0);
                for (int i=0;i< resultList.size();i++){
                    resultList.get(i).setCutPath("");
                }
            } else {
                viewHolder.num.setText(String.valueOf(list.get(position).getNum()));
            }
            // The colour follows the stored count: above 0 is green, otherwise white, so in mode
            // "1" every row ends up white.
            if (list.get(position).getNum() > 0) {
                viewHolder.num.setTextColor(getResources().getColor(R.color.green));
            } else {
                viewHolder.num.setTextColor(getResources().getColor(R.color.white));
            }
            if (list.get(position).isChecked()){
                viewHolder.rl.setBackgroundResource(R.drawable.selected_child1);
            }else {
                viewHolder.rl.setBackgroundResource(R.drawable.selected_child2);
            }

            final ViewHolder holder = viewHolder;
            // The listener is set again on each getView call, so a recycled row toggles the bean
            // at its current position. A tap only flips the flag and background; counts change on
            // tick or swipe.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).isChecked()){
                        list.get(position).setChecked(false);
                        holder.rl.setBackgroundResource(R.drawable.selected_child2);
                    }else {
                        list.get(position).setChecked(true);
                        holder.rl.setBackgroundResource(R.drawable.selected_child1);
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            private TextView tv_name;
            private TextView num;
            private ImageView iv_head;
            private RelativeLayout rl;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same reply as the done button and returns false instead of
        // passing the key on.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIST", (Serializable) resultList);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(300, intent);
            CollectionActivity.this.finish();
                    return false;
        }else {

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on ivPic go straight to the detector, and its return value decides whether ivPic
        // keeps the gesture.
        return gestureDetector.onTouchEvent(motionEvent);
    }

}
