// Stand-in for PDFViewPager (es.voghdev.pdfviewpager.library): one plain page (an ImageView) per page
// of the PDF, sized by the page's MediaBox and marked with its number; the file's page objects are
// counted, no PDF content is drawn (PdfRenderer does not run on this host). A relative path is taken
// inside the cache directory; an unreadable file is logged and gives no pages.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
    private final Context context;
    /** Height over width of each page. */
    private final List<Float> ratios = new ArrayList<>();

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        if (pdfPath == null) return;
        File file = new File(pdfPath);
        if (!file.isAbsolute() || !file.isFile()) file = new File(context.getCacheDir(), file.getName());
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) throw new IllegalArgumentException("not a PDF: " + file);
            Matcher page = PAGE.matcher(text);
            while (page.find()) {
                int end = text.indexOf("endobj", page.start());
                Matcher box = BOX.matcher(text.substring(page.start(), end < 0 ? text.length() : end));
                float ratio = 297f / 210f;
                if (box.find()) {
                    float w = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
                    float h = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
                    if (w > 0 && h > 0) ratio = h / w;
                }
                ratios.add(ratio);
            }
        } catch (Exception e) {
            Log.e("PDFPagerAdapter", "cannot open " + file, e);
        }
    }

    @Override
    public int getCount() {
        return ratios.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(Color.WHITE);
        int width = Math.max(1, container.getWidth() > 0 ? container.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, Math.round(width * ratios.get(position))), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextSize(width / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(bitmap).drawText((position + 1) + " / " + getCount(), width / 2f, bitmap.getHeight() / 2f, paint);
        view.setImageBitmap(bitmap);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
        ratios.clear();
    }
}
