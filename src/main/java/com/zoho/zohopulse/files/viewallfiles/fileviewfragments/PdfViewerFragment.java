/*
 * Renders a PDF from the FileModel in the fragment arguments with PDFView, and offers a retry
 * screen plus an optional button that calls openWriterDocument. getIntentValueAndProceed makes the
 * viewer visible, sets up that button from the "openInApp" argument, and asks
 * CommonUtils.openFileUsingExtensionFeed for the file. The returned path goes through loadPdfFile,
 * which turns it into a file Uri, and then through displayFromUri. The fragment is also the
 * PDFView's page-change, load and page-error listener. Page changes update pageNumber and the
 * activity title. A page error swaps in the retry layout, whose button runs the whole sequence
 * again.
 */
package com.zoho.zohopulse.files.viewallfiles.fileviewfragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.components.ZohoWriterUtils;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.FileDownloadedStatusCallBack;
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.io.File;
import java.util.List;

public class PdfViewerFragment extends Fragment implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener, View.OnClickListener {


    //var
    Integer pageNumber = 0;
    /**
     * Set in displayFromUri and read by onPageChanged to build the activity title.
     */
    String pdfFileName;
    ProgressBar progressBar;
    FileModel fileModel;
    PDFView pdfViewer;
    LinearLayout retryBtn,retryLay;
    CustomTextView openInApp;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdf_viewer_fragment_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init var
        initView(view);

        //get value and proceed
        getIntentValueAndProceed();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void initView(View view) {
        //init var
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        retryBtn = (LinearLayout) view.findViewById(R.id.retry_btn);
        pdfViewer = (PDFView) view.findViewById(R.id.pdfViewPager);
        pdfViewer = (PDFView) view.findViewById(R.id.pdfViewPager);
        retryLay = (LinearLayout) view.findViewById(R.id.retry_lay);
        openInApp = (CustomTextView) view.findViewById(R.id.open_in_app);
        retryBtn.setOnClickListener(this);
    }

    public void getIntentValueAndProceed() {
        try {
            // Visibility is reset first, so a retry after a page error shows the viewer again
            // before reloading.
            pdfViewer.setVisibility(View.VISIBLE);
            retryLay.setVisibility(View.GONE);
            if (getArguments().getParcelable("fileModel")!=null){
                fileModel = getArguments().getParcelable("fileModel");
                // getBoolean returns false when the key is absent, so the button stays hidden
                // unless the caller sets it. Its label joins three string resources with spaces
                // and is shown in capitals.
                if (getArguments().getBoolean("openInApp")) {
                    openInApp.setVisibility(View.VISIBLE);
                    openInApp.setText(getString(R.string.view)+" "+getString(R.string.in)+" "+getString(R.string.zoho_writer));
                    openInApp.setAllCaps(true);
                    openInApp.setOnClickListener(this);
                } else {
                    openInApp.setVisibility(View.GONE);
                }

                //check file is in local storage and proceed
                new CommonUtils().openFileUsingExtensionFeed(fileModel, getActivity(), progressBar, new FileDownloadedStatusCallBack() {
                    @Override
                    public void onSuccess(String result, boolean fromDownload) {
                        loadPdfFile(result);
                    }
                    @Override
                    public void onFailed() {

                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * filePath is the string from the open callback. On API levels above Q it is parsed as a Uri
     * and resolved to a filesystem path through AttachmentHelperUtil. If that gives null, or on Q
     * and below, the string itself is used as the path. In every branch the viewer receives a file
     * Uri.
     */
    public void loadPdfFile(String filePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String filePathS = AttachmentHelperUtil.getPath(getContext(),Uri.parse(filePath));
            if (filePathS!=null){
                uri = Uri.fromFile(new File(filePathS));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        displayFromUri(uri, fileModel.getFileName());
    }

    /**
     * defaultPage(pageNumber) opens at the last page reported by onPageChanged, so a retry resumes
     * where the reader was. Pages are spaced 10 dp apart. Exceptions from the builder are only
     * logged.
     */
    private void displayFromUri(Uri uri, String fileName) {
        try {
            pdfFileName = fileName;
            pdfViewer.fromUri(uri)
                    .defaultPage(pageNumber)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(getActivity()))
                    .spacing(10) // in dp
                    .onPageError(this)
                    .load();

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.retry_btn:
                getIntentValueAndProceed();
                break;
            case R.id.open_in_app:
                if (fileModel!=null) {
                    // Needs a loaded model. If the arguments have not been read, or held no model,
                    // a toast is shown instead.
                    ZohoWriterUtils.openWriterDocument(getActivity(),fileModel.getFileId(),"");
                } else {
                    Toast.makeText(getActivity(),getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        // Walks the document outline once loading finishes, starting with a separator of one dash.
        List<PdfDocument.Bookmark> tableOfContents = pdfViewer.getTableOfContents();
        printBookmarksTree(tableOfContents, "-");
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based. For page 0 of 12, pageNumber becomes 0 and the title becomes "name 1
        // / 12".
        pageNumber = page;
        getActivity().setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Any page that fails to render hides the whole viewer and shows the retry layout.
        pdfViewer.setVisibility(View.GONE);
        retryLay.setVisibility(View.VISIBLE);
    }


    /**
     * Recurses depth-first into bookmarks that have children and adds one "-" to sep per level.
     * Top-level entries get "-" and third-level entries get "---".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }


}
