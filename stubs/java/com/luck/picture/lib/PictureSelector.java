/*
 * Stand-in for PictureSelector 2 (not served by any registry): PictureSelector, the entry point.
 * openGallery/openCamera start a request (see PictureSelectionModel); obtainMultipleResult turns
 * what the system picker or camera handed back into LocalMedia: each content or file uri becomes a
 * readable file path (a content uri without one is copied into the cache folder), with its MIME type,
 * a cut copy when the request asked for cropping ("" when the image cannot be decoded) and a
 * compressed copy when it asked for compression; the images already chosen come first, and when
 * there are more than the maximum the oldest drop out. openExternalPreview shows images full-screen
 * in a dialog, one page each, starting at the given one; a tap closes it.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Instead of the library's own picker screens, this stub uses the system picker or camera, passing
 * the request through the static pendingRequest set by PictureSelectionModel.forResult;
 * obtainMultipleResult applies whichever request was started last.
 */
public final class PictureSelector {
    /** The last request started, applied to the result that comes back for it. */
    static PictureSelectionModel pendingRequest;

    private static final int MAX_DECODE_SIDE = 2048;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** The style of the library's own screens; the preview here has one look. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * Without a pending request, content uris yield nothing, file uris pass as they are, and no
     * cut, compression, mode or limit is applied.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = pendingRequest;
        Context context = request == null ? null : request.context;
        List<Uri> uris = new ArrayList<Uri>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> picked = new ArrayList<LocalMedia>();
        for (Uri uri : uris) {
            addPicked(picked, context, toPath(context, uri), mimeType(context, uri));
        }
        if (picked.isEmpty() && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // a camera given no output uri hands back a small bitmap
            File out = newFile(cacheDir(context), "camera", "jpg");
            if (writeJpeg((Bitmap) data.getExtras().get("data"), out, 100)) {
                addPicked(picked, context, out.getPath(), "image/jpeg");
            }
        }
        if (picked.isEmpty() && request != null && request.camera && request.cameraUri != null) {
            addPicked(picked, context, toPath(context, request.cameraUri), "image/jpeg");
        }
        if (request == null) return picked;

        for (LocalMedia media : picked) {
            String source = media.getPath();
            if (request.enableCrop) {
                media.setCutPath(cut(source, cacheDir(context), request.aspectRatioX, request.aspectRatioY, request.quality));
                // Compression then starts from the cut copy, so with both options compressPath is
                // a compressed cut.
                if (!media.getCutPath().isEmpty()) source = media.getCutPath();
            }
            if (request.compress) {
                media.setCompressPath(compress(source, saveDir(context, request.compressSavePath),
                        request.quality, request.minimumCompressSizeKb));
            }
        }
        if (request.selectionMode == PictureConfig.SINGLE) {
            // Single mode keeps only the first new pick, leaving out selectionMedia and the
            // maximum.
            return picked.isEmpty() ? picked : new ArrayList<LocalMedia>(picked.subList(0, 1));
        }
        List<LocalMedia> result = new ArrayList<LocalMedia>(request.selectionMedia);
        for (LocalMedia media : picked) {
            boolean known = false;
            for (LocalMedia old : request.selectionMedia) {
                // Picks are matched by path alone, so one already in selectionMedia is not added
                // twice.
                known |= media.getPath().equals(old.getPath());
            }
            if (!known) result.add(media);
        }
        if (request.maxSelectNum > 0 && result.size() > request.maxSelectNum) {
            // With maxSelectNum 3, two chosen plus two new make 4, and subList(1, 4) drops the
            // oldest; 0 or below means no limit.
            result = new ArrayList<LocalMedia>(result.subList(result.size() - request.maxSelectNum, result.size()));
        }
        return result;
    }

    public void openExternalPreview(int position, final List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        final TextView index = new TextView(activity);
        index.setTextColor(Color.WHITE);
        index.setTextSize(16);
        index.setPadding(0, 40, 0, 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = medias.get(position).getPath();
                if (path != null && !path.isEmpty()) {
                    if (path.contains("://")) {
                        Picasso.with(activity).load(path).into(image);
                    } else {
                        Picasso.with(activity).load(new File(path)).into(image);
                    }
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                index.setText((page + 1) + "/" + medias.size());
            }
        });
        // An empty list gives min(position, -1) and then max 0, so start is 0 and the label stays
        // blank.
        int start = Math.max(0, Math.min(position, medias.size() - 1));
        pager.setCurrentItem(start);
        index.setText(medias.isEmpty() ? "" : (start + 1) + "/" + medias.size());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }

    private static void addPicked(List<LocalMedia> picked, Context context, String path, String mimeType) {
        if (path == null) return;
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPictureType(mimeType != null ? mimeType : mimeTypeOfName(path));
        picked.add(media);
    }

    /** A readable file path for the uri: its own for a file uri, MediaStore's, or a copy in the cache. */
    private static String toPath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        if (context == null) return null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (RuntimeException e) {
            // no DATA column (e.g. a document provider): copy the content below
        } finally {
            if (cursor != null) cursor.close();
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType(context, uri));
        File out = newFile(cacheDir(context), "picked", ext == null ? "jpg" : ext);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return out.getPath();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static String mimeType(Context context, Uri uri) {
        if (context != null && "content".equals(uri.getScheme())) {
            String type = context.getContentResolver().getType(uri);
            if (type != null) return type;
        }
        return uri.getPath() == null ? null : mimeTypeOfName(uri.getPath());
    }

    private static String mimeTypeOfName(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type != null) return type;
        if (ext.equals("png") || ext.equals("gif") || ext.equals("webp") || ext.equals("bmp")) return "image/" + ext;
        return "image/jpeg";
    }

    /** A centred cut of the image at ratioX:ratioY (its own ratio when unset), or "" when it cannot be read. */
    private static String cut(String path, File dir, int ratioX, int ratioY, int quality) {
        Bitmap bitmap = decode(path);
        if (bitmap == null) return "";
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // Long products avoid int overflow: 4000x3000 at 1:1 has 4000 > 3000, so width becomes
            // 3000 and the cut starts at x 500.
            if ((long) width * ratioY > (long) height * ratioX) {
                width = (int) ((long) height * ratioX / ratioY);
            } else {
                height = (int) ((long) width * ratioY / ratioX);
            }
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
        File out = newFile(dir, "cut", "jpg");
        return writeJpeg(cut, out, quality) ? out.getPath() : "";
    }

    /** A JPEG copy of the image no longer than MAX_DECODE_SIDE; the image itself when small or unreadable. */
    private static String compress(String path, File dir, int quality, int minimumKb) {
        // The default 100 KB means files of at most 102400 bytes keep their own path; a missing
        // file has length 0 and is kept too.
        if (new File(path).length() <= minimumKb * 1024L) return path;
        Bitmap bitmap = decode(path);
        if (bitmap == null) return path;
        File out = newFile(dir, "compress", "jpg");
        return writeJpeg(bitmap, out, quality) ? out.getPath() : path;
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // A 5000 px side halves to sample size 4 (1250 px); an unreadable file leaves bounds at 0,
        // so the loop is skipped and decodeFile gives null.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean writeJpeg(Bitmap bitmap, File out, int quality) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    private static File saveDir(Context context, String path) {
        if (path != null) {
            File dir = new File(path);
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) return dir;
        }
        return cacheDir(context);
    }

    private static File cacheDir(Context context) {
        File dir = context != null ? new File(context.getCacheDir(), "PictureSelector")
                : new File(System.getProperty("java.io.tmpdir"));
        dir.mkdirs();
        return dir;
    }

    private static File newFile(File dir, String prefix, String ext) {
        return new File(dir, prefix + "_" + System.nanoTime() + "." + ext);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing left to do
        }
    }
}
