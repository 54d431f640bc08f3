/*
 * Displays a PDF attachment that arrives as a parcelable "fileModel" intent extra, inside the
 * parent activity's container. onCreate inflates the layout, binds the views and click listeners,
 * then getIntentValueAndProceed either renders a local file through loadPdfFile and
 * displayFromUri, or hands the model to CommonUtils.openFilesUsingExtension together with the
 * progress bar. The PDFView library calls back into this activity on page change, load completion
 * and page error. A page error swaps the viewer for a retry layout whose button reruns the same
 * intent path. fileModel is shared state, read by the download button and by the permission
 * result.
 */
package com.zoho.zohopulse.commonUtils;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.io.File;
import java.util.List;

public class PDFViewerActivity  extends ParentActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener, View.OnClickListener{

    PDFView pdfView;
    /**
     * Zero-based page last reported by onPageChanged; it is passed as defaultPage on every load,
     * so a retry reopens at the page last shown.
     */
    Integer pageNumber = 0;
    String pdfFileName;
    ImageView backBtn;
    CustomTextView toolbarTitle;
    private Toolbar toolbar;
    ImageView downloadFiles;
    LinearLayout retryBtn;
    LinearLayout retryLayout;
    ProgressBar progressBar;
    FileModel fileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.pdf_viewer_layout, parentContainer);
        initView();
        initToolbar();
        initListener();
        getIntentValueAndProceed();

    }

    /**
     * Resets to the viewer state first so that a retry after a page error hides the retry layout
     * again. Only a model with a local path and an empty download URL is rendered here, with the
     * download button hidden. Any download URL, even alongside a local path, shows the download
     * button and delegates to CommonUtils. Without the extra, the activity finishes.
     */
    public void getIntentValueAndProceed() {
        retryLayout.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        if (getIntent().hasExtra("fileModel")) {
            fileModel = getIntent().getParcelableExtra("fileModel");
            toolbarTitle.setText(fileModel.getFileName());
            if (!StringUtils.isEmpty(fileModel.getFileLocalPath()) && StringUtils.isEmpty(fileModel.getDownloadUrl())) {
                loadPdfFile(fileModel.getFileLocalPath());
                downloadFiles.setVisibility(View.GONE);
            } else {
                downloadFiles.setVisibility(View.VISIBLE);
                CommonUtils.getInstance().openFilesUsingExtension(fileModel, this, progressBar);
            }
        } else {
            finish();
        }
    }

    public void loadPdfFile(String fileLocalPath) {
        Uri fileUri;
        // Above API 29 the stored value is parsed as a Uri and AttachmentHelperUtil.getPath is
        // asked for a filesystem path; a null result falls back to treating the raw string as a
        // file path, as on older versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String filePath = AttachmentHelperUtil.getPath(this, Uri.parse(fileLocalPath));
            if (filePath != null)
                fileUri = Uri.fromFile(new File(filePath));
            else
                fileUri = Uri.fromFile(new File(fileLocalPath));
        } else
            fileUri = Uri.fromFile(new File(fileLocalPath));

        // Relies on fileModel having been set by getIntentValueAndProceed before this call.
        displayFromUri(fileUri, fileModel.getFileName());
    }

    public void initView() {
        pdfView = findViewById(R.id.pdfViewPager);
        progressBar = findViewById(R.id.progress_bar);
        backBtn = findViewById(R.id.back_btn);
        downloadFiles= findViewById(R.id.download_file);
        toolbarTitle= findViewById(R.id.title_name);
        retryBtn= findViewById(R.id.retry_btn);
        retryLayout= findViewById(R.id.retry_lay);
    }

    public void initListener() {
        backBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        downloadFiles.setOnClickListener(this);
    }

    /**
     * Keeps the name for page titles, then opens the document at pageNumber with annotations
     * rendered, a scroll handle, spacing of 10 between pages, and this activity as the
     * page-change, load and page-error listener.
     */
    private void displayFromUri(Uri uri, String pdfFileName) {
        this.pdfFileName = pdfFileName;
       pdfView.fromUri(uri).defaultPage(pageNumber).onPageChange(this).enableAnnotationRendering(true).onLoad(this).scrollHandle(new DefaultScrollHandle(this)).spacing(10).onPageError(this).load();
    }

    @Override
    public void loadComplete(int nbPages) {
        // Starts a recursive walk of the table of contents; the walk only descends into children
        // and does nothing with the entries.
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // The library's page is zero-based, so page 0 of 12 produces the title "name 1 / 12".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
      // An error on any single page hides the whole viewer in favour of the retry layout.
      retryLayout.setVisibility(View.VISIBLE);
      pdfView.setVisibility(View.GONE);
    }

    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    public void initToolbar() {
        // A failed toolbar lookup is only logged, so setup continues.
        try {
            toolbar = findViewById(R.id.tool_bar_rl);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back_btn){
            finish();
        }else if(v.getId() == R.id.download_file){
            // A download starts only when the model carries a URL; for local-only files the button
            // is hidden anyway.
            if(fileModel != null  && fileModel.getDownloadUrl() != null){
                new DownloadManagerFile().downloadFile(fileModel.getFileId(), fileModel.getDownloadUrl(), fileModel.getFileName(), this);
            }
        }else if(v.getId() == R.id.retry_btn){
            getIntentValueAndProceed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // For request code 101, a denied first result shows a toast only before Tiramisu. Every
        // other case, including all Tiramisu-and-later results, retries opening the file through
        // CommonUtils. Other codes go to the parent.
        if(requestCode == 101) {
            if(!PulseConstants.isTiramisuPlus() && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                CommonUtilUI.showToast(getResources().getString(R.string.permission_not_granted));
            }else{
                if(fileModel != null)
                    CommonUtils.getInstance().openFilesUsingExtension(fileModel, this, progressBar);
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
