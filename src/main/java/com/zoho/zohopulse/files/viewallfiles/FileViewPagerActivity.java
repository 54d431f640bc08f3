/*
 * Pages through a list of files, one fragment per file, with a title, a position counter and a
 * download button. The list arrives as a JSON string in the "streamFilesArr" extra and the start
 * index in "position". Each entry becomes a FileModel and, in the same order, a fragment chosen by
 * its type and extension, so the JSON index, the model index and the page index match. Selecting a
 * page updates currentPosition and selectedFileModel, which drive the header and the download.
 * Swiping or destroying the screen pauses a media page, and parse errors are logged, leaving the
 * screen partly filled.
 */
package com.zoho.zohopulse.files.viewallfiles;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.files.components.ZohoSheetUtils;
import com.zoho.zohopulse.files.components.ZohoWriterUtils;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.DownloadPreviewFragment;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.ImageViewerFragment;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.LoadFilesInWebViewFragment;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.PdfViewerFragment;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.VideoAudioPlayerFragment;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileViewPagerActivity extends ParentActivity implements StringConstants, View.OnClickListener {
    Toolbar toolBar;
    ViewPager pagerList;
    ImageView downloadFile;
    /**
     * Raw entries as received; stopPlayer reads extensions from here by page index.
     */
    JSONArray fileListArray;
    FileModel selectedFileModel;
    ArrayList<FileModel> fileModelArrayList;
    AllFileViewPager viewPagerAdapter;
    /**
     * Index of the shown page; it starts from the intent and onPageSelected updates it.
     */
    int currentPosition = 0;
    CustomTextView titleName,countTxt;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.view_pager_file_list_activity, parentContainer);
        initView();
        initListener();
        getIntentValueAndProceed();
        CommonUtils.getInstance().changeStatusBarColor(this, android.R.color.black);
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        downloadFile.setOnClickListener(this);
    }

    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar_rl);
        pagerList = (ViewPager) findViewById(R.id.pager);
        titleName = (CustomTextView) findViewById(R.id.title_name);
        countTxt = (CustomTextView) findViewById(R.id.count_txt);
        downloadFile = (ImageView) findViewById(R.id.download_file);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        // The adapter is created here but attached only in loadPagerAdapter, after every fragment
        // has been added.
        viewPagerAdapter = new AllFileViewPager(getSupportFragmentManager());
        pagerList.addOnPageChangeListener(new PageListener());
    }

    public void getIntentValueAndProceed() {
        try {
            // A missing extra or invalid JSON throws here; the error is logged and no pages are
            // built.
            fileListArray = new JSONArray(getIntent().getStringExtra("streamFilesArr"));
            // Defaults to 0, the first file, when no position is passed.
            currentPosition = getIntent().getIntExtra("position", 0);
            parseAndAddFragment();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void parseAndAddFragment() {
        try {
            fileModelArrayList = new ArrayList<>();

            // With an empty array no fragment is added and the adapter is never set, so the pager
            // stays blank.
            if (fileListArray != null && fileListArray.length() > 0) {
                for (int i = 0; i < fileListArray.length(); i++) {
                    JSONObject fileObj = fileListArray.getJSONObject(i);
                    FileModel fileModel = new FileModel(null);
                    fileModel.setFileId(fileObj.optString("id"));
                    fileModel.setFileName(fileObj.optString("name"));
                    fileModel.setFileType(fileObj.optString("type"));
                    fileModel.setExtension(fileObj.optString("extension"));
                    fileModel.setPreviewUrl(fileObj.optString("previewUrl"));
                    fileModel.setDownloadUrl(fileObj.optString("downloadUrl"));
                    fileModelArrayList.add(fileModel);
                    identifyFragmentUsingType(fileModel);
                }
                loadPagerAdapter();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void loadPagerAdapter() {
        try {
            // An out-of-range position throws here, before the adapter is attached, so the pager
            // is left without an adapter once the exception is caught.
            selectedFileModel = fileModelArrayList.get(currentPosition);
            pagerList.setAdapter(viewPagerAdapter);
            // A limit equal to the page count keeps every page created while swiping, instead of
            // destroying pages far from the shown one.
            pagerList.setOffscreenPageLimit(viewPagerAdapter.getCount());
            // Jumps straight to the requested file; showImageIndex then sets the counter for that
            // index.
            pagerList.setCurrentItem(currentPosition);
            showImageIndex();

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Branches are checked in order and the first match wins: type "image", then a video or audio
     * extension, PDF, a document extension or type "writer", a web-viewable extension, a
     * spreadsheet extension or the sheet type, and anything else. Each branch that runs to its end
     * adds one fragment carrying the model under the "fileModel" key.
     */
    private void identifyFragmentUsingType(FileModel fileModel) {
        try {

            // Types come from optString, so an absent type is an empty string and falls through to
            // the extension checks.
            if (fileModel.getFileType().equalsIgnoreCase("image")) {
                Bundle imgBundle = new Bundle();
                imgBundle.putParcelable("fileModel", fileModel);
                ImageViewerFragment imgViewer = new ImageViewerFragment();
                imgViewer.setArguments(imgBundle);
                addFragmentToViewPager(imgViewer);
            } else if (CommonUtils.isTypePresentInArray(StringConstants.VIDEO_SUPPORTED_FILES, fileModel.getExtension())
                    || CommonUtils.isTypePresentInArray(StringConstants.AUDIO_SUPPORTED_FILES, fileModel.getExtension())) {
                Bundle videoBundle = new Bundle();
                videoBundle.putParcelable("fileModel", fileModel);
                VideoAudioPlayerFragment videoAudioPlayerFragment = new VideoAudioPlayerFragment();
                videoAudioPlayerFragment.setArguments(videoBundle);
                addFragmentToViewPager(videoAudioPlayerFragment);
            } else if (CommonUtils.isTypePresentInArray(StringConstants.PDF_SUPPORTED_FILES, fileModel.getExtension())) {
                Bundle pdfBundle = new Bundle();
                pdfBundle.putParcelable("fileModel", fileModel);
                PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
                pdfViewerFragment.setArguments(pdfBundle);
                addFragmentToViewPager(pdfViewerFragment);
            } else if (CommonUtils.isTypePresentInArray(StringConstants.DOCUMENTS_SUPPORTED_FILES, fileModel.getExtension())
                    || fileModel.getFileType().equalsIgnoreCase("writer")) {
                // If Zoho Writer is available the document also opens there. Either way it gets the
                // download preview page, so the pages stay in step with the files.
                if (ZohoWriterUtils.checkZohoWriter(this)) {
                    // The external document opens while the list is being parsed, so it launches
                    // for every matching file in the list, not only the one the user picked.
                    ZohoWriterUtils.openWriterDocument(this, fileModel.getFileId(), "");
                    openFilePreview(fileModel);
                } else {
                    openFilePreview(fileModel);
                }
            } else if (CommonUtils.isTypePresentInArray(StringConstants.SUPPORTED_FILE_TYPE, fileModel.getExtension())) {
                Bundle webviewBundle = new Bundle();
                webviewBundle.putParcelable("fileModel", fileModel);
                LoadFilesInWebViewFragment loadFilesInWebViewFragment = new LoadFilesInWebViewFragment();
                loadFilesInWebViewFragment.setArguments(webviewBundle);
                addFragmentToViewPager(loadFilesInWebViewFragment);
            } else if (CommonUtils.isTypePresentInArray(StringConstants.SPREADSHEET_SUPPORTED_FILES, fileModel.getExtension()) || fileModel.getFileType().equalsIgnoreCase("zohosheet")) {
                // Open Zoho Sheet
                if (ZohoSheetUtils.checkZohoSheet(FileViewPagerActivity.this)) {
                    // As in the document branch, the sheet opens for each matching file during
                    // parsing, and a download preview page is still added so the indexes stay
                    // aligned.
                    ZohoSheetUtils.openZohoSheet(FileViewPagerActivity.this, CommonUtils.isZohoSheetFile(fileModel.getFileType(), fileModel.getExtension()), fileModel.getFileId(), "");
                    openFilePreview(fileModel);
                } else {
                    openFilePreview(fileModel);
                }
            } else {
                // Files of no known kind get the download preview page, so every file still has a
                // page.
                openFilePreview(fileModel);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fallback page shared by several branches; it receives the same "fileModel" argument as the
     * other fragments.
     */
    private void openFilePreview(FileModel fileModel) {
        Bundle downloadFile = new Bundle();
        downloadFile.putParcelable("fileModel", fileModel);
        DownloadPreviewFragment downloadPreviewFragment = new DownloadPreviewFragment();
        downloadPreviewFragment.setArguments(downloadFile);
        addFragmentToViewPager(downloadPreviewFragment);
    }

    public void addFragmentToViewPager(Fragment fragmentFiles) {
        // Pages appear in the order of these calls, which is why fragments must be added in list
        // order.
        viewPagerAdapter.addFragment(fragmentFiles, null);
    }

    public void setImageHeaderText(String headText) {
        try {
            countTxt.setText(headText);
            // The title comes from the file at currentPosition, and is empty when that entry is
            // null.
            titleName.setText(fileModelArrayList.get(currentPosition) != null ?fileModelArrayList.get(currentPosition).getFileName():"");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_file:
                // With no file shown (an empty list, or a position outside it) there is nothing to download.
                if (selectedFileModel != null) {
                    // The download uses only the id, URL and name; unlike the single-file screen,
                    // no map is passed.
                    new DownloadManagerFile().downloadFile(selectedFileModel.getFileId(), selectedFileModel.getDownloadUrl(),selectedFileModel.getFileName(),FileViewPagerActivity.this);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Fires repeatedly during a swipe, before onPageSelected has moved currentPosition, so it
         * pauses the player on the page being left.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            stopPlayer();

        }
        public void onPageSelected(int position) {
            try {
                // Both fields change together, so the header, the title and the download button
                // all refer to the newly shown file.
                currentPosition = position;
                selectedFileModel = fileModelArrayList.get(position);
                showImageIndex();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses media on the page that is shown when the screen closes.
        stopPlayer();
    }

    void stopPlayer() {
        try {
            // Reads the extension from the raw JSON by index, which relies on JSON order matching
            // page order; a null array or a bad index throws and is only logged.
            JSONObject jsonObject = fileListArray.getJSONObject(currentPosition);
            String extension = jsonObject.optString("extension");
            // Only media entries are looked up, since only those pages hold a player.
            if (CommonUtils.isTypePresentInArray(StringConstants.VIDEO_SUPPORTED_FILES, extension)
                    || CommonUtils.isTypePresentInArray(StringConstants.AUDIO_SUPPORTED_FILES, extension)) {
                Fragment fragmentFiles = viewPagerAdapter.getItem(currentPosition);

                // The check guards the cast: an entry with a media extension but an "image" type
                // got an image page instead.
                if (fragmentFiles instanceof VideoAudioPlayerFragment) {
                    VideoAudioPlayerFragment videoAudioPlayerFragment = (VideoAudioPlayerFragment) fragmentFiles;
                    videoAudioPlayerFragment.pausePlayer();
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    void showImageIndex() {
        try {
            // With no files there is no counter, and the title is left as it was.
            if (fileModelArrayList != null && fileModelArrayList.size() > 0) {
                String headText = "";
                // Shows the 1-based position and the total: index 2 of 5 files gives "( 3 ", the
                // "of" string, then " 5 )".
                headText += "( " + (currentPosition + 1) + " " + getString(R.string.of) + " " + String.valueOf(fileModelArrayList.size()) + " )";
                setImageHeaderText(headText);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
