// Stand-in for the ShareSDK one-key share panel: no outside service is reached. show() keeps what would be
// shared (a test can read it with lastShown()) and tells the user it was shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
    private static OnekeyShare lastShown;
    private String title, titleUrl, text, imageUrl, url, comment, site, siteUrl;

    public static OnekeyShare lastShown() {
        return lastShown;
    }

    /**
     * This does nothing here, while ShareSDK stops sign-in from going through the client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void show(Context context) {
        lastShown = this;
        Toast.makeText(context, "已分享：" + title, Toast.LENGTH_SHORT).show();
    }
}
