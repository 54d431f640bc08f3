// Stand-in for the PDF viewer library's (com.github.barteksc.pdfviewer) page error listener: told
// the zero-based page that could not be shown, and why.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
