/*
 * Forwards a web page's file-chooser requests to a FileChooserHandler, covering both the Uri-array
 * callback of onShowFileChooser and the older single-Uri openFileChooser forms from
 * DWebView.FileChooser.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class WebFileChooserClient extends WebChromeClient implements DWebView.FileChooser {

    public interface FileChooserHandler {
        void showChooser(ValueCallback<Uri[]> callback);
        void openChooser(ValueCallback<Uri> callback, String acceptType);
    }

    private  FileChooserHandler chooserHandler;

    public WebFileChooserClient(FileChooserHandler handler) {
        this.chooserHandler = handler;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
        chooserHandler.showChooser(filePathCallback);
        // Returning true leaves the callback to the handler, which WebView expects to invoke, with
        // null on cancel.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        chooserHandler.openChooser(valueCallback, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        chooserHandler.openChooser(valueCallback, acceptType);
    }
}
