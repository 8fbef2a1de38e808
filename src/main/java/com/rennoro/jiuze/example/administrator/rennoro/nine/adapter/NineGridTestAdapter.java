/*
 * Binds a list of NineGridTestModel posts to list rows. Each row shows the author, an identity
 * label, the text, a grid of images, the like count and likers, a collect entry, and a nested list
 * of comments parsed from the model's JSON comment string. Tapping an image opens
 * PictureSelector's preview over all the row's image URLs. Tapping the like icon flips the model's
 * is_fabulous flag at once and posts a like or cancel request, whose reply updates the row and the
 * model. Tapping the comment icon opens CommentDialog, which on success replaces the model's
 * comment JSON and count and calls notifyDataSetChanged so getView rebuilds the rows.
 */
package com.rennoro.jiuze.example.administrator.rennoro.nine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.activity.CircleDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.adapter.LinearLayoutBaseAdapter;
import com.rennoro.jiuze.example.administrator.rennoro.nine.model.NineGridTestModel;
import com.rennoro.jiuze.example.administrator.rennoro.nine.view.NineGridTestLayout;
import com.rennoro.jiuze.example.administrator.rennoro.util.BackEditText;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;
import com.rennoro.jiuze.example.administrator.rennoro.view.MyLinearLayoutForListView;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class NineGridTestAdapter extends BaseAdapter {
    /**
     * Holds the comment maps parsed for the row most recently bound in getView. MyAdapter reads
     * this field, not its constructor argument, when it builds each comment view.
     */
    List<Map<String, String>> comments;
    MyAdapter commentAdapter;
    /**
     * Reused by every image tap: cleared and refilled in itemClick just before the preview opens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Set to picture_default_style on each image tap and handed to PictureSelector.themeStyle.
     */
    private int themeId;
    private Context mContext;
    private List<NineGridTestModel> mList;
    /**
     * The most recently opened CommentDialog; each tap on a comment icon replaces it.
     */
    CommentDialog dialog;

    public NineGridTestAdapter(Context mContext, List<NineGridTestModel> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    /**
     * Turns each JSON object in the array into a map from its keys to the toString text of its
     * values. For example, [{"personname":"A","content":"hi"}] gives one map {personname=A,
     * content=hi}, and nested objects or numbers become their JSON text. An element that is not an
     * object fails the cast with a ClassCastException rather than a JSONException.
     */
    public static List<Map<String, String>> jSONArrayToMapList(JSONArray jsonArray)
            throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Map<String, String> row = new HashMap<>();
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            Iterator<?> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // Null or empty keys are skipped, so no map has an empty-string key.
                if (key == null || "".equals(key)) {
                    continue;
                }
                // A JSON null value is stored as the text "null", since JSONObject.NULL prints
                // that way.
                row.put(key.toString(), jsonObject.get(key.toString()).toString());
            }
            list.add(row);
        }
        return list;
    }

    /**
     * Swaps the backing list by reference; the caller must still call notifyDataSetChanged for
     * rows to refresh.
     */
    public void setList(List<NineGridTestModel> list) {
        this.mList = list;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built with null shows nothing instead of
        // throwing.
        return getListSize(mList);
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The first inflation looks up every child view once and keeps them in the tag; recycled
        // views reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_bbs_nine_grid, null);
            holder.name = convertView.findViewById(R.id.tvName);
            holder.sf = convertView.findViewById(R.id.tvSF);
            holder.word = convertView.findViewById(R.id.tvWord);
            holder.title = convertView.findViewById(R.id.tvTitle);
            holder.time = convertView.findViewById(R.id.tvTime);
            holder.layout = convertView.findViewById(R.id.layout_nine_grid);
            holder.head = convertView.findViewById(R.id.ivHead);
            holder.tvPL = convertView.findViewById(R.id.tvPL);
            holder.tvLike = convertView.findViewById(R.id.tvLike);
            holder.tvPerson = convertView.findViewById(R.id.tvPerson);
            holder.ivPL = convertView.findViewById(R.id.ivPL);
            holder.ivLike = convertView.findViewById(R.id.ivLike);
            holder.llLike = convertView.findViewById(R.id.llLike);
            holder.ll = convertView.findViewById(R.id.llCollect);
            holder.qcj = convertView.findViewById(R.id.tvQCJ);
            holder.forListView = convertView.findViewById(R.id.ll_list);
            holder.tvMore = convertView.findViewById(R.id.tvMore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The comment field is expected to be a JSON array string. Empty or malformed text throws
        // JSONException, and the row then gets an empty comment list.
        String PL = mList.get(position).getComment();
        JSONArray jsArr;
        try {
            jsArr = new JSONArray(PL);
            comments=jSONArrayToMapList(jsArr);
        } catch (JSONException e) {
            e.printStackTrace();
            comments = new ArrayList<>();
        }

        //评论条目
        commentAdapter = new MyAdapter(mContext, comments);
        // A new MyAdapter is built for every bind, and the row's nested list is given that
        // adapter.
        holder.forListView.setAdapter(commentAdapter);

        // The grid gets the show-all flag and both URL lists; its click listener later reports a
        // tapped index and the URL list.
        holder.layout.setIsShowAll(mList.get(position).isShowAll);
        holder.layout.setUrlList(mList.get(position).urlList,mList.get(position).urlList2);
        holder.name.setText(mList.get(position).getRepalyperson());
        // Identity text equal to the literal string "null" falls back to the 老师 label; otherwise
        // the identity is shown as given.
        if ("null".equals(mList.get(position).getIdentity())) {
            holder.sf.setText("老师");
        } else {
            holder.sf.setText(mList.get(position).getIdentity());
        }
        // A name ending in 老师 overrides the identity label. replace strips every occurrence of 老师
        // from the name, not only the trailing one.
        if (mList.get(position).getRepalyperson().endsWith("老师")) {
            holder.name.setText(mList.get(position).getRepalyperson().replace("老师", ""));
            holder.sf.setText("老师");
        }
        holder.title.setText(mList.get(position).getTitle());
        holder.time.setText(mList.get(position).getDate());
        holder.word.setText(mList.get(position).getContent());
        // Picasso loads the avatar URL asynchronously into the rounded image view.
        Picasso.with(mContext).load(mList.get(position).getHead()).into(holder.head);
        commentAdapter.notifyDataSetChanged();
        // Only "0" and "1" set the icon; any other value leaves whatever icon the recycled view
        // last showed.
        if (mList.get(position).getIs_fabulous().equals("0")) {
            //未点赞
            holder.ivLike.setImageResource(R.drawable.icon_clazz_square_like_do);
        } else if (mList.get(position).getIs_fabulous().equals("1")) {
            //已点赞
            holder.ivLike.setImageResource(R.drawable.icon_clazz_square_like_do);
        }
        holder.tvPL.setText(mList.get(position).getComment_count());
        holder.tvLike.setText(mList.get(position).getThumbs_count());
        // The like strip hides only when the count text is exactly "0"; the likers text is set
        // only when the strip is visible.
        if (mList.get(position).getThumbs_count().equals("0")){
            holder.llLike.setVisibility(View.GONE);
        }else {
            holder.llLike.setVisibility(View.VISIBLE);
            holder.tvPerson.setText(mList.get(position).getThumbs_users());
        }

        // "0" and "1" show the collect entry with a label and "2" hides it; any other value keeps
        // the recycled view's visibility and label.
        if (mList.get(position).getCollectstatus().equals("0")) {
            //未采集
            holder.qcj.setText("去采集");
            holder.ll.setVisibility(View.VISIBLE);
        } else if (mList.get(position).getCollectstatus().equals("1")) {
//已采集
            holder.qcj.setText("已采集");
            holder.ll.setVisibility(View.VISIBLE);
        } else if (mList.get(position).getCollectstatus().equals("2")) {
            holder.ll.setVisibility(View.GONE);
        }
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured as final, so the tap reads the list element at that index
                // at tap time.
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("ID", mList.get(position).getId());
                intent.putExtra("head", mList.get(position).getHead());
                mContext.startActivity(intent);
            }
        });

        /**
         * 图片点击事件
         */


        holder.layout.setItemClickListener(new NineGridTestLayout.itemClickListener() {
            @Override
            public void itemClick(String item, List<String> urls) {
                themeId = R.style.picture_default_style;
                // item carries the tapped index as text; non-numeric text throws
                // NumberFormatException.
                int index = Integer.parseInt(item);
                // String.valueOf gives the list's "[a, b]" form. Splitting on commas and stripping
                // brackets, quotes and spaces from each piece rebuilds the URLs: [u1, u2] becomes
                // "[u1" and " u2]", then "u1" and "u2". A URL that itself contains a comma ends up
                // as two entries.
                String urlText = String.valueOf(urls);
                urlText.replace("[", "").replace("]", "").replace("\"", "");
                String[] split = urlText.split(",");
                selectList.clear();
                for (int i = 0; i < split.length; i++) {
                    LocalMedia localMedia = new LocalMedia();
                    // replaceAll takes a regex, so "\\\\" matches one literal backslash; every
                    // backslash is removed.
                    localMedia.setPath(split[i].replace("[", "").replace("]", "").replace("\"", "").replaceAll("\\\\", "").trim());
                    selectList.add(localMedia);
                }
                // mContext must be an Activity or the cast throws ClassCastException. The preview
                // opens at the tapped index over the rebuilt list.
                PictureSelector.create((Activity) mContext).themeStyle(themeId).openExternalPreview(index, selectList);
            }
        });
        holder.ivPL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog keeps the post id for the request and the row position for writing
                // the reply back into mList.
                dialog = new CommentDialog(mContext, mList.get(position).getId(), position);
                dialog.show();
            }
        });
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before the request is sent, and only onError flips it back. Row
                // texts change only when the reply's status is "true".
                if (mList.get(position).getIs_fabulous().equals("1")) {
                    //点赞之后点击是取消赞执行的方法
                    holder.ivLike.setImageResource(R.drawable.icon_clazz_square_like_do);
                    // The user and class ids come from LocalData under the keys "id" and "classid"
                    // and are sent as form fields.
                    String uid = new LocalData().GetStringData(mContext, "id");
                    String classid = new LocalData().GetStringData(mContext, "classid");
                    mList.get(position).setIs_fabulous("0");
                    Map<String, String> maps = new HashMap<>();
                    maps.put("dynamicid", mList.get(position).getId());
                    maps.put("uid", uid);
                    maps.put("classid", classid);
                    Log.e("取消赞maps===", String.valueOf(maps));
                    HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/cancel_fabulou", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("取消赞", s);
                            try {
                                // data is read with getString and parsed again, so it may arrive
                                // either as a nested object or as a string holding JSON.
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("true")) {
                                    String data = jsonObject.getString("data");
                                    JSONObject dataJson = new JSONObject(data);
                                    String thumbs_count = dataJson.getString("thumbs_count");
                                    String thumbs_users = dataJson.getString("thumbs_users");
                                    // holder is the one captured when this row was bound, while
                                    // the model writes go through position.
                                    holder.tvLike.setText(thumbs_count);
                                    holder.tvPerson.setText(thumbs_users);
                                    mList.get(position).setThumbs_count(thumbs_count);
                                    mList.get(position).setThumbs_users(thumbs_users);
                                    // After a cancel the count may reach "0", which hides the
                                    // strip again.
                                    if (thumbs_count.equals("0")){
                                        holder.llLike.setVisibility(View.GONE);
                                    }else {
                                        holder.llLike.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A status other than "true" shows the server's reason, but
                                    // the flag stays flipped because it is restored only on
                                    // network errors.
                                    Toast.makeText(mContext, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            // On a network failure the flag goes back to "1", so the next tap
                            // takes the cancel branch again. Icon and counts stay untouched.
                            mList.get(position).setIs_fabulous("1");
                        }
                    });
                } else if (mList.get(position).getIs_fabulous().equals("0")) {
                    //未点赞之前
                    String uid = new LocalData().GetStringData(mContext, "id");
                    String classid = new LocalData().GetStringData(mContext, "classid");
                    holder.ivLike.setImageResource(R.drawable.icon_clazz_square_like_do);
                    // Setting "1" before the request means a second tap while it is pending takes
                    // the cancel branch.
                    mList.get(position).setIs_fabulous("1");

                    Map<String, String> maps = new HashMap<>();
                    maps.put("dynamicid", mList.get(position).getId());
                    maps.put("uid", uid);
                    maps.put("classid", classid);
                    Log.e("点赞maps===", String.valueOf(maps));
                    HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/fabulou", maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("点赞", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("status").equals("true")) {
                                    String data = jsonObject.getString("data");
                                    JSONObject dataJson = new JSONObject(data);
                                    String thumbs_count = dataJson.getString("thumbs_count");
                                    String thumbs_users = dataJson.getString("thumbs_users");
                                    // On a successful like the strip is shown without checking the
                                    // returned count.
                                    holder.llLike.setVisibility(View.VISIBLE);
                                    holder.tvLike.setText(thumbs_count);
                                    holder.tvPerson.setText(thumbs_users);
                                    mList.get(position).setThumbs_count(thumbs_count);
                                    mList.get(position).setThumbs_users(thumbs_users);
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(NetException e) {
                            // On a network failure the flag goes back to "0", so the next tap
                            // tries to like again.
                            mList.get(position).setIs_fabulous("0");
                        }
                    });
                }
            }
        });
        return convertView;
    }

    private int getListSize(List<NineGridTestModel> list) {
        return list == null || list.size() == 0 ? 0 : list.size();
    }


//   添加评论条目

    class MyAdapter extends LinearLayoutBaseAdapter {
        /**
         * data goes to the base class, but getView below indexes the outer comments field by the
         * same position.
         */
        public MyAdapter(Context context, List<? extends Object> data) {
            super(context, data);
        }

        @Override
        public View getView(final int position) {
            // Each comment inflates a fresh view with no recycling. The name gets " :" appended,
            // so a missing personname key shows "null :".
            View view = getLayoutInflater().inflate(R.layout.item_comment, null);
            TextView txtName = view.findViewById(R.id.txtName);
            TextView txtComment = view.findViewById(R.id.txtComment);
            txtName.setText(comments.get(position).get("personname") + " :");
            txtComment.setText(comments.get(position).get("content"));
            return view;
        }
    }

    /**
     * Caches the child views of one item_bbs_nine_grid row so rebinding skips findViewById.
     */
    private class ViewHolder {
        TextView name;
        TextView sf;
        TextView word;
        TextView title;
        TextView time;
        NineGridTestLayout layout;
        private RoundedImageView head;
        private TextView qcj;
        TextView tvPL;
        TextView tvLike;
        TextView tvPerson;
        ImageView ivPL;
        ImageView ivLike;
        private LinearLayout ll,llLike;
        MyLinearLayoutForListView forListView;
        TextView tvMore;

    }

    /**
     * 评论弹窗
     */
    public class CommentDialog extends AlertDialog {
        private Button send;
        private BackEditText editText;
        private String mId;
        private int mPosition;
        /**
         * Chains to the themed constructor with the CustomDialog style, then stores the post id
         * and row position used by comment().
         */
        public CommentDialog(@NonNull Context context, String id, int position) {
            this(context, R.style.CustomDialog);
            mId = id;
            mPosition = position;
        }

        /**
         * Used on its own, this leaves mId null and mPosition 0.
         */
        protected CommentDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            init(getContext());
        }

        /**
         * initView must run before initListener, because the listeners are attached to editText
         * and send. The window is then set to full width, wrap height and bottom gravity.
         */
        private void init(Context context) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            View view = View.inflate(context, R.layout.dialog_comment, null);
            initView(view);
            initListener();
            setContentView(view);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }

        private void initListener() {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard attach to the edit
                        // text, and ALWAYS_VISIBLE keeps it up while the field has focus.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });

            // Pressing back inside the edit text dismisses the whole dialog through this callback.
            editText.setCallBack(new BackEditText.PressBackCallBack() {
                @Override
                public void callBack() {
                    CommentDialog.this.dismiss();
                }
            });
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text shows a prompt and sends nothing; text made only of spaces is not
                    // empty and is sent.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        Toast.makeText(CommentDialog.this.getContext(), "评论点什么吧", Toast.LENGTH_SHORT).show();
                    } else {
                        // comment() copies the text into the request map before setText clears the
                        // field, so this order must hold.
                        comment();
                        editText.setText("");
                    }
                }
            });
        }

        private void comment() {
            String uid = new LocalData().GetStringData(getContext(), "id");
            String classid = new LocalData().GetStringData(getContext(), "classid");
            Map<String, String> maps = new HashMap<>();
            maps.put("dynamicid", mId);
            maps.put("uid", uid);
            // This request sends the class id under the key class_id.
            maps.put("class_id", classid);
            maps.put("content", editText.getText().toString());
            Log.e("评论maps===", String.valueOf(maps));
            HttpHelper.getInstance().post("https://api.example/albums/index.php/Api/Api/comment", maps, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e("评论", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("status").equals("true")) {
                            String data = jsonObject.getString("data");
                            JSONObject dataJson = new JSONObject(data);
                            // Only an array-valued comment updates the model. The array replaces
                            // the stored comment JSON and its length becomes the count, so three
                            // elements give "3". notifyDataSetChanged then rebinds every row,
                            // which reparses that string.
                            Object commentData = dataJson.get("comment");
                            if (commentData instanceof JSONArray) {
                                JSONArray jsArr =(JSONArray)commentData;
                                mList.get(mPosition).setComment(String.valueOf(commentData));
                                mList.get(mPosition).setComment_count(String.valueOf(jsArr.length()));
                                NineGridTestAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(getContext(), jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog closes after any reply, including a failed status or a parse
                        // error.
                        CommentDialog.this.dismiss();
                    }
                }

                // A network error does nothing, so the dialog stays open with its text already
                // cleared.
                @Override
                public void onError(NetException e) {

                }
            });
        }

        /**
         * Looks up the two views from the inflated dialog_comment layout; initListener depends on
         * both being set.
         */
        private void initView(View view) {
            editText = view.findViewById(R.id.edit_text);
            send = view.findViewById(R.id.send);
        }
    }
}
