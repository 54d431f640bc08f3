// Stand-in for the PDF viewer library's (com.github.barteksc.pdfviewer) page listener: told the
// zero-based page now shown and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
