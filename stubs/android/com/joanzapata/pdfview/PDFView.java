// Stand-in for com.joanzapata.pdfview's PDFView (android-pdfview 1.0.x, not served by the
// registry): a vertical list of the document's pages. load() copies the asset to the cache dir
// (PdfRenderer needs a seekable file) and opens it with the platform's PdfRenderer; each page is
// rendered to a bitmap as the full width of the view when it scrolls into sight. defaultPage is
// 1-based; no minimap is drawn; enableSwipe(false) stops scrolling.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Configurator gathers the options, and load() applies them by swapping in a fresh PdfRenderer and
 * PageAdapter. The adapter's page count and getView both read this view's renderer field, and
 * detaching from the window closes that renderer and drops the adapter. Unlike the library's
 * PDFView, which is a SurfaceView, this is a ListView, and each page is rendered on the UI thread
 * at the moment getView asks for it.
 */
public class PDFView extends ListView {

    private PdfRenderer renderer;
    private boolean swipeEnabled = true;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {

        private final String assetName;
        private int defaultPage = 1;
        private boolean swipe = true;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        public void load() {
            closeRenderer();
            swipeEnabled = swipe;
            try {
                File file = new File(getContext().getCacheDir(), assetName);
                InputStream in = getContext().getAssets().open(assetName);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                } finally {
                    in.close();
                    out.close();
                }
                renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (IOException | RuntimeException e) {
                Log.e("PDFView", "Cannot open " + assetName, e);
            }
            setAdapter(new PageAdapter());
            setSelection(Math.max(0, defaultPage - 1));
        }
    }

    private void closeRenderer() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeRenderer();
        setAdapter(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    private class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(parent.getContext());
                image.setAdjustViewBounds(true);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            PdfRenderer.Page page = renderer.openPage(position);
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())),
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            image.setImageBitmap(bitmap);
            return image;
        }
    }
}
