/*
 * Shows a list of pictures from pbInfo items, each with a collect toggle whose icon and label
 * follow the item's collection text. Tapping the toggle flips the row and the item at once, then
 * posts to the collection or cancel_collection endpoint with the user id and children id read from
 * LocalData. The server's reply either keeps or reverts that flip. The items in mList are the
 * shared state: getView reads them on every bind and the click callbacks write collection back
 * into them, so a row redrawn later shows the latest state.
 */
package com.rennoro.jiuze.example.administrator.rennoro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.info.pbInfo;
import com.rennoro.jiuze.example.administrator.rennoro.util.LocalData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import yin.style.baselib.net.HttpHelper;
import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class CircleDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<pbInfo> mList;

    public CircleDetailAdapter(Context mContext, List<pbInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }
    /**
     * Replaces the list reference rather than appending, so later click callbacks write into the
     * caller's list. Nothing here calls notifyDataSetChanged, so the caller must do so for the
     * list view to redraw.
     */
    public void add(List<pbInfo> listInfos) {
        mList = listInfos;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view stays empty instead of failing before data
        // arrives.
        return mList!=null ? mList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across a call to add.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        final Holder holderCopy;
        // A new row view is inflated against the parent without being attached, and its Holder is
        // stored in the tag. Recycled views reuse that Holder, so findViewById runs once per row
        // view, not once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic, parent, false);
            holder = new Holder();
            holder.mImageView = convertView.findViewById(R.id.ivPic);
            holder.ivStatues = convertView.findViewById(R.id.ivStatues);
            holder.ll=convertView.findViewById(R.id.llCollect);
            holder.tvStatues=convertView.findViewById(R.id.tvCollect);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        // Picasso cancels any earlier request into the same ImageView, so a recycled row does not
        // end up showing an older item's picture.
        Picasso.with(mContext).load(mList.get(position).getIv()).into(holder.mImageView);

        holder.tvStatues.setText(mList.get(position).getCollection());
        // Only the exact text "未采集" (not collected) counts as uncollected. Any other value,
        // including an empty one, shows the darker "已采集" (collected) state, and a null collection
        // would throw here.
        if(mList.get(position).getCollection().equals("未采集")){
            holder.ivStatues.setImageResource(R.drawable.icon_weibo_pick);
            holder.tvStatues.setText("未采集");
            holder.tvStatues.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.ivStatues.setImageResource(R.drawable.icon_weibo_unpick);
            holder.tvStatues.setText("已采集");
            holder.tvStatues.setTextColor(Color.parseColor("#333333"));
        }
        // "1" shows the collect control and "0" hides it. Any other value leaves whatever
        // visibility the recycled row already had.
        if(mList.get(position).getIs_show().equals("1")){
            holder.ll.setVisibility(View.VISIBLE);
        }else if(mList.get(position).getIs_show().equals("0")){
            holder.ll.setVisibility(View.GONE);
        }
        // holder is assigned in both branches, so it is not effectively final and the anonymous
        // listener cannot capture it; this final copy is what the callbacks use.
        holderCopy =holder;
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Map<String, String> maps;
                // Both ids are read when the tap happens, not when the row is bound, so ids stored
                // after binding are still used.
                String uid = new LocalData().GetStringData(mContext,"id");
                String childrenid = new LocalData().GetStringData(mContext,"children_id");
                // The tick and the item are flipped before the request is sent. The server's
                // "status" then either keeps or reverts that change, and a failed request reverts it.
                if (mList.get(position).getCollection().equals("未采集")) {
                    holderCopy.ivStatues.setImageResource(R.drawable.icon_weibo_unpick);
                    holderCopy.tvStatues.setText("已采集");
                    mList.get(position).setCollection("已采集");

                    String urlPath = "https://api.example/albums/index.php/Api/Api/collection";
                    maps = new HashMap<>();
                    // The regex "\\\\" matches a single backslash, so every backslash is stripped;
                    // for example "pics\/a.jpg" becomes "pics/a.jpg". Collecting sends the name as
                    // "images" and the user as "uid".
                    maps.put("images", mList.get(position).getPicName().replaceAll("\\\\", ""));
                    maps.put("childrenid", childrenid);
                    maps.put("uid", uid);
                    Log.e("采集单张照片maps===", String.valueOf(maps));
                    HttpHelper.getInstance().post(urlPath, maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("采集单张照片", s);
                            JSONObject obj = null;
                            // Only a "status" string equal to "true" confirms the collect. A body
                            // that is not JSON or lacks "status" throws JSONException, which is
                            // only printed, so the optimistic "已采集" stays.
                            try {
                                obj = new JSONObject(s);
                                String status = obj.getString("status");
                                if (status.equals("true")) {
                                    holderCopy.ivStatues.setImageResource(R.drawable.icon_weibo_unpick);
                                    holderCopy.tvStatues.setText("已采集");
                                    mList.get(position).setCollection("已采集");

                                } else {
                                    holderCopy.ivStatues.setImageResource(R.drawable.icon_weibo_pick);
                                    holderCopy.tvStatues.setText("未采集");
                                    mList.get(position).setCollection("未采集");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(NetException e) {
                            holderCopy.ivStatues.setImageResource(R.drawable.icon_weibo_pick);
                            holderCopy.tvStatues.setText("未采集");
                            mList.get(position).setCollection("未采集");
                        }
                    });

                } else {
                    holderCopy.ivStatues.setImageResource(R.drawable.icon_weibo_pick);
                    holderCopy.tvStatues.setText("未采集");
                    mList.get(position).setCollection("未采集");

                    // Cancelling uses different field names than collecting: "userid" for the user
                    // and "photo" for the picture name.
                    String urlPath = "https://api.example/albums/index.php/Api/Api/cancel_collection";
                    maps = new HashMap<>();
                    maps.put("childrenid", childrenid);
                    maps.put("userid", uid);
                    maps.put("photo", mList.get(position).getPicName().replaceAll("\\\\",""));

                    Log.e("取消采集该照片maps===", String.valueOf(maps));
                    HttpHelper.getInstance().post(urlPath, maps, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.e("取消采集该照片", s);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(s);
                                String status = obj.getString("status");
                                // A "true" status confirms the removal; any other status restores
                                // the collected state, and a JSON error leaves the optimistic
                                // uncollected state in place.
                                if (status.equals("true")) {
                                    holderCopy.ivStatues.setImageResource(R.drawable.icon_weibo_pick);
                                    holderCopy.tvStatues.setText("未采集");
                                    mList.get(position).setCollection("未采集");
                                } else {
                                    holderCopy.ivStatues.setImageResource(R.drawable.icon_weibo_unpick);
                                    holderCopy.tvStatues.setText("已采集");
                                    mList.get(position).setCollection("已采集");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(NetException e) {
                            // A failed cancel request restores the collected state in both the row
                            // and the item.
                            holderCopy.ivStatues.setImageResource(R.drawable.icon_weibo_unpick);
                            holderCopy.tvStatues.setText("已采集");
                            mList.get(position).setCollection("已采集");
                        }
                    });

                }
            }

        });

        return convertView;
    }

    /**
     * Caches the picture, the toggle icon, the clickable container and the toggle label for one
     * row view.
     */
    static class Holder{
        private ImageView mImageView;
        private ImageView ivStatues;
        private LinearLayout ll;
        private TextView tvStatues;
    }
}
