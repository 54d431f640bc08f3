// Stand-in for the PDF viewer library's (com.github.barteksc.pdfviewer) PDFView: shows a PDF's
// pages one under another in a scrolling list, each page drawn to the view's width by the
// platform's android.graphics.pdf.PdfRenderer, and reads the outline with the served pdfium
// library (com.shockwave.pdfium).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends FrameLayout {
    private final RecyclerView pageList;
    private final LinearLayoutManager layoutManager;
    private Uri uri;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private int pageCount;
    private int currentPage;
    private int spacingPx;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        layoutManager = new LinearLayoutManager(context);
        // In this stub, pages sit in a plain vertical RecyclerView with no pinch or double-tap
        // zoom. The library's PDFView can zoom.
        pageList = new RecyclerView(context);
        pageList.setLayoutManager(layoutManager);
        pageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = parent.getChildAdapterPosition(view) > 0 ? spacingPx : 0;
            }
        });
        pageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                showPage(visiblePage());
            }
        });
        addView(pageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** The document's outline, read by pdfium; empty where pdfium's native library can't load. */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        if (uri == null) {
            return new ArrayList<>();
        }
        try (ParcelFileDescriptor descriptor = getContext().getContentResolver().openFileDescriptor(uri, "r")) {
            PdfiumCore pdfium = new PdfiumCore(getContext());
            PdfDocument document = pdfium.newDocument(descriptor);
            try {
                return pdfium.getTableOfContents(document);
            } finally {
                pdfium.closeDocument(document);
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.w("PDFView", "no outline: " + e);
            return new ArrayList<>();
        }
    }

    /** Scrolls so that the given share (0 to 1) of the scrollable length lies above the view. */
    public void scrollToFraction(float fraction) {
        int scrollable = pageList.computeVerticalScrollRange() - pageList.computeVerticalScrollExtent();
        pageList.scrollBy(0, Math.round(fraction * scrollable) - pageList.computeVerticalScrollOffset());
    }

    private void load(Configurator configurator) {
        recycle();
        uri = configurator.uri;
        onPageChangeListener = configurator.onPageChangeListener;
        onPageErrorListener = configurator.onPageErrorListener;
        spacingPx = Math.round(configurator.spacingDp * getResources().getDisplayMetrics().density);
        if (scrollHandle != null) {
            removeView(scrollHandle);
        }
        scrollHandle = configurator.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.attachTo(this);
        }
        try {
            fileDescriptor = getContext().getContentResolver().openFileDescriptor(uri, "r");
            renderer = new PdfRenderer(fileDescriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            // A document that can't be opened has no page to show.
            recycle();
            // Here a document that cannot be opened is reported to the page error listener as page
            // 0. The library reports load failures to its separate OnErrorListener instead.
            pageError(0, e);
            return;
        }
        pageCount = renderer.getPageCount();
        pageList.setAdapter(new PageAdapter());
        int page = Math.max(0, Math.min(configurator.defaultPage, pageCount - 1));
        layoutManager.scrollToPositionWithOffset(page, 0);
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pageCount);
        }
        currentPage = -1;
        showPage(page);
    }

    private int visiblePage() {
        if (!pageList.canScrollVertically(1)) {
            return pageCount - 1;
        }
        View middle = pageList.findChildViewUnder(pageList.getWidth() / 2f, pageList.getHeight() / 2f);
        return middle != null ? pageList.getChildAdapterPosition(middle) : currentPage;
    }

    private void showPage(int page) {
        if (page < 0 || renderer == null) {
            return;
        }
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pageCount);
            }
        }
        if (scrollHandle != null) {
            int scrollable = pageList.computeVerticalScrollRange() - pageList.computeVerticalScrollExtent();
            scrollHandle.showPage(page, scrollable > 0 ? (float) pageList.computeVerticalScrollOffset() / scrollable : 0);
        }
    }

    private void pageError(int page, Throwable t) {
        if (onPageErrorListener != null) {
            onPageErrorListener.onPageError(page, t);
        } else {
            Log.e("PDFView", "page " + page + " can't be shown", t);
        }
    }

    private void recycle() {
        pageList.setAdapter(null);
        pageCount = 0;
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w("PDFView", "close: " + e);
        }
        renderer = null;
        fileDescriptor = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private Bitmap renderPage(int index) {
        int width = pageList.getWidth() > 0 ? pageList.getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            try {
                // This stub draws each page whole on the main thread while it is bound. The
                // library renders pages in parts on a background thread.
                image.setImageBitmap(renderPage(position));
            } catch (RuntimeException e) {
                image.setImageDrawable(null);
                pageError(position, e);
            }
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    /** The options of one load, set in a chain that load() ends. */
    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private int spacingDp;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageErrorListener onPageErrorListener;
        private DefaultScrollHandle scrollHandle;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /** PdfRenderer has no switch for annotations, so the flag only completes the chain. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
