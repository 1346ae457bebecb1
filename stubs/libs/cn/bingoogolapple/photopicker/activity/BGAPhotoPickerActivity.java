// Stand-in for BGA PhotoPicker's BGAPhotoPickerActivity (cn.bingoogolapple.photopicker.activity):
// lists the image files of a folder (the intent's EXTRA_PHOTO_DIR, else the app's external
// Pictures folder), newest first, lets the user tick up to maxChooseCount of them and returns
// their paths, read by getSelectedPhotos. There is no camera here.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BGAPhotoPickerActivity extends Activity {
    public static final String EXTRA_PHOTO_DIR = "EXTRA_PHOTO_DIR";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";

    private final ArrayList<String> selected = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();
    private int maxChooseCount;
    private TextView title;
    private Button done;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Where a camera photo would go; there is no camera here. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** Image loading does not pause while scrolling here. */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> preset = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        String dirExtra = getIntent().getStringExtra(EXTRA_PHOTO_DIR);
        // The library lists the device's images from the media store, grouped into folders the
        // user can switch between; this stub reads only the files of one folder.
        File dir = dirExtra != null ? new File(dirExtra) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        int pad = dp(8);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        title = new TextView(this);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
                finish();
            }
        });
        bar.addView(done);
        root.addView(bar);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        File[] files = dir == null ? null : dir.listFiles();
        List<File> images = new ArrayList<>();
        for (File f : files == null ? new File[0] : files) {
            if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                images.add(f);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : images) {
            list.addView(row(f, preset != null && preset.contains(f.getAbsolutePath())));
        }
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setPadding(pad, pad, pad, pad);
            empty.setText("没有图片: " + dir);
            list.addView(empty);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        update();
    }

    private View row(final File file, boolean checked) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(8), dp(4), dp(8), dp(4));
        ImageView thumb = new ImageView(this);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decodeFile(file.getAbsolutePath(), opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = Math.max(1, Math.min(opts.outWidth, opts.outHeight) / dp(64));
        thumb.setImageBitmap(decodeFile(file.getAbsolutePath(), opts));
        row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
        final CheckBox box = new CheckBox(this);
        box.setText(file.getName());
        box.setChecked(checked);
        if (checked) {
            selected.add(file.getAbsolutePath());
        }
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                String path = file.getAbsolutePath();
                if (!isChecked) {
                    selected.remove(path);
                } else if (maxChooseCount == 1) {
                    selected.clear();
                    selected.add(path);
                    for (CheckBox other : boxes) {
                        if (other != box) {
                            other.setChecked(false);
                        }
                    }
                } else if (selected.size() < maxChooseCount) {
                    selected.add(path);
                } else {
                    b.setChecked(false);
                    Toast.makeText(BGAPhotoPickerActivity.this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
                }
                update();
            }
        });
        boxes.add(box);
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the thumbnail only toggles its tick here; in the library a tap on a
                // photo opens a preview of it.
                box.toggle();
            }
        });
        row.addView(box);
        return row;
    }

    private void update() {
        title.setText("选择图片 (" + selected.size() + "/" + maxChooseCount + ")");
        done.setEnabled(!selected.isEmpty());
    }

    /** BitmapFactory.decodeFile through a stream of our own (its own close fails on the JVM's closed java.io). */
    private static Bitmap decodeFile(String path, BitmapFactory.Options opts) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
