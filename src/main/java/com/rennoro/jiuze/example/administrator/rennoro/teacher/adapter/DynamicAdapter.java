/*
 * Binds a list of post records to ListView rows. Each row shows a rounded avatar, the author and
 * date, and a title and body that are hidden when blank or the literal text "null". It also shows
 * a collection line that depends on the poster's identity, and up to four photo thumbnails with a
 * count of the rest. Rows are recycled through a ViewHolder kept in the row's tag, and every image
 * passes through RoundTransform, which clips it to rounded corners. Tapping a row opens the detail
 * activity with the item's id and its two collection counts.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.rennoro.jiuze.example.administrator.rennoro.R;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.activity.DynamicDetailActivity;
import com.rennoro.jiuze.example.administrator.rennoro.teacher.info.DynamicInfo;
import com.rennoro.jiuze.example.administrator.rennoro.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */

public class DynamicAdapter extends BaseAdapter {
    /**
     * Backing list, which may be null: getCount then reports 0 and getItem returns null. getView
     * indexes it directly by position.
     */
    private List<DynamicInfo.DataBean> mList;
    private Context context;

    public DynamicAdapter(Context context, List<DynamicInfo.DataBean> list) {
        this.context = context;
        this.mList = list;

    }

    /**
     * Replaces the list reference instead of appending to it. The ListView does not redraw until
     * notifyDataSetChanged() is called on this adapter.
     */
    public void add(List<DynamicInfo.DataBean> listInfos) {
        this.mList = listInfos;
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies an item while the list stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holdView;
        // Views are inflated and looked up only for a fresh row. A recycled row reuses the holder
        // from its tag, so every view below must be set on every path, or values from the row's
        // previous item stay visible.
        if (convertView == null) {
            holdView = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_dynamic, null);
            holdView.head = convertView.findViewById(R.id.ivHead);
            holdView.name = convertView.findViewById(R.id.tvName);
            holdView.dateAndType = convertView.findViewById(R.id.tvDateAndType);
            holdView.title = convertView.findViewById(R.id.tvTitle);
            holdView.content = convertView.findViewById(R.id.tvContent);
            holdView.many = convertView.findViewById(R.id.tvMany);
            holdView.iv1 = convertView.findViewById(R.id.ivOne);
            holdView.iv2 = convertView.findViewById(R.id.ivTwo);
            holdView.iv3 = convertView.findViewById(R.id.ivThree);
            holdView.iv4 = convertView.findViewById(R.id.ivFour);
            holdView.llPIC = convertView.findViewById(R.id.llPic);
            holdView.had = convertView.findViewById(R.id.tvHad);
            holdView.no = convertView.findViewById(R.id.tvNO);
            holdView.rl = convertView.findViewById(R.id.rl_4);
            holdView.sf = convertView.findViewById(R.id.tvSF);


            convertView.setTag(holdView);
        } else {
            holdView = (ViewHolder) convertView.getTag();
        }
        // The avatar is loaded asynchronously and clipped by RoundTransform before Picasso places
        // it in the view.
        Picasso.with(context).load(mList.get(position).getHead())
                .transform(new RoundTransform(context)).into(holdView.head);

        holdView.title.setText(mList.get(position).getTitle());
        holdView.content.setText(mList.get(position).getContent());
        holdView.name.setText(mList.get(position).getRepalyperson());
        // A null identity, the text "null" or the value 老师 are all handled as the same case: that
        // label is forced and both counts are shown. For example, counts 3 and 5 give "3人已采集" and
        // "/5人未采集". Any other identity is shown as it is, with a fixed message and an empty second
        // part.
        if (mList.get(position).getIdentity() == null
                || mList.get(position).getIdentity().equals("null")
                || mList.get(position).getIdentity().equals("老师")) {
            holdView.sf.setText("老师");
            holdView.had.setText(mList.get(position).getBeen_collected() + "人已采集");
            holdView.no.setText("/" + mList.get(position).getNot_collected() + "人未采集");
        } else {
            holdView.sf.setText(mList.get(position).getIdentity());
            holdView.had.setText("已采入成长册");
            holdView.no.setText("");
        }

        String photos = mList.get(position).getPhoto();
        // An empty string or an empty bracket pair hides the whole picture strip, so none of the
        // thumbnails below are touched.
        if (photos.isEmpty() || photos.equals("[]")) {
            holdView.llPIC.setVisibility(View.GONE);
        } else {
            holdView.llPIC.setVisibility(View.VISIBLE);
            Log.e("positionxxx", String.valueOf(position));
            // Removes brackets, backslashes and quotes from the array text, then splits on commas.
            // For example, ["p\/1.jpg","p\/2.jpg"] becomes p/1.jpg,p/2.jpg and yields two URLs.
            String urls = photos.replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", "");
            String[] arr = urls.split(",");
            if (arr.length > 0) {
                // Each count branch fills the first N thumbnails and loads null into the rest.
                // Loading null cancels any pending request for that view and clears it, which
                // removes images left over from a recycled row.
                if (arr.length == 1) {
                    Picasso.with(context).load(arr[0].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv1);
                    Picasso.with(context).load((String) null).into(holdView.iv2);
                    Picasso.with(context).load((String) null).into(holdView.iv3);
                    Picasso.with(context).load((String) null).into(holdView.iv4);
                    // With four or fewer photos, the overflow counter is blanked so a recycled row
                    // does not keep an old "n+" text.
                    holdView.many.setText("");
                } else if (arr.length == 2) {
                    Picasso.with(context).load(arr[0].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv1);
                    Picasso.with(context).load(arr[1].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv2);
                    Picasso.with(context).load((String) null).into(holdView.iv3);
                    Picasso.with(context).load((String) null).into(holdView.iv4);
                    holdView.many.setText("");
                } else if (arr.length == 3) {
                    Picasso.with(context).load(arr[0].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv1);
                    Picasso.with(context).load(arr[1].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv2);
                    Picasso.with(context).load(arr[2].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context)).into(holdView.iv3);
                    Picasso.with(context).load((String) null).into(holdView.iv4);
                    holdView.many.setText("");
                } else if (arr.length == 4) {
                    Picasso.with(context).load(arr[0].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv1);
                    Picasso.with(context).load(arr[1].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv2);
                    Picasso.with(context).load(arr[2].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv3);
                    Picasso.with(context).load(arr[3].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv4);
                    holdView.many.setText("");
                } else if (arr.length > 4) {
                    Picasso.with(context).load(arr[0].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv1);
                    Picasso.with(context).load(arr[1].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv2);
                    Picasso.with(context).load(arr[2].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv3);
                    Picasso.with(context).load(arr[3].replace("[", "").replace("]", "").replaceAll("\\\\", "").replace("\"", ""))
                            .transform(new RoundTransform(context))
                            .into(holdView.iv4);
                    holdView.many.setText(arr.length - 4 + "+");
                }
            }
        }
        // Title and content were already set above. Here they only change visibility: they stay
        // visible when non-empty and not the literal "null".
        if (!mList.get(position).getTitle().isEmpty() && !mList.get(position).getTitle().equals("null")) {
            holdView.title.setVisibility(View.VISIBLE);

        } else {
            holdView.title.setVisibility(View.GONE);

        }

        if (!mList.get(position).getContent().isEmpty() && !mList.get(position).getContent().equals("null")) {
            holdView.content.setVisibility(View.VISIBLE);
        } else {
            holdView.content.setVisibility(View.GONE);
        }

        // A date is shown followed by three spaces. A blank or "null" date clears the text, so a
        // recycled row never keeps another item's date.
        if (!mList.get(position).getDate().isEmpty() && !mList.get(position).getDate().equals("null")) {
            holdView.dateAndType.setText(mList.get(position).getDate() + "   ");
        } else {
            holdView.dateAndType.setText("");
        }

        // A new listener is attached on every bind, so a recycled row opens the item at its
        // current position and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                // The detail screen receives the id and both collection counts as extras under the
                // keys "id", "had" and "no".
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("had", mList.get(position).getBeen_collected());
                intent.putExtra("no", mList.get(position).getNot_collected());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one row so findViewById runs only once per inflated row. It is
     * stored as the row's tag.
     */
    class ViewHolder {
        private RoundedImageView head;//头像
        private TextView name, title, content, many,//姓名，标题，内容，多张图片提示
                dateAndType, had, no, sf;//日期&类型，已采多少， 未采多少，身份
        private ImageView iv1, iv2, iv3, iv4;//展示的图片
        private LinearLayout llPIC;//4张图片的显示
        private RelativeLayout rl;
    }

    /**
     * Picasso transformation that returns a new bitmap of the same size whose corners are rounded
     * with a 10-pixel radius.
     */
    public class RoundTransform implements Transformation {
        private Context mContext;

        public RoundTransform(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            // The radius is in bitmap pixels, so how round the corners look on screen depends on
            // the image's resolution and scaling.
            int corner = 10;
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source
                    .getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paintColor = new Paint();
            paintColor.setFlags(Paint.ANTI_ALIAS_FLAG);

            RectF rectF = new RectF(new Rect(0, 0, width, height));

            // Draws an opaque rounded rectangle as a mask. SRC_ATOP then paints the source only
            // where the mask already has pixels, so the corners stay transparent.
            canvas.drawRoundRect(rectF, corner, corner, paintColor);

            Paint paintImage = new Paint();
            paintImage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source, 0, 0, paintImage);
            // Picasso requires a transformation that returns a new bitmap to recycle its input;
            // otherwise it throws an IllegalStateException.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key. Because it is constant, every RoundTransform
            // instance counts as the same transformation for caching.
            return "roundcorner";
        }
    }
}
