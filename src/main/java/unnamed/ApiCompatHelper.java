package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

/**
 * Thin wrappers around newer platform calls so callers can keep them behind their own API-level
 * checks.
 */
public final class ApiCompatHelper {

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        // Returns null when the display has no rounded corner at that position.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    /**
     * Sets the big picture from an Icon instead of a Bitmap.
     */
    public static void setBigPicture(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigPicture(icon);
    }

    /**
     * Sets the content description to be associated with the BigPictureStyle notification
     *
     * <p>The provided Bitmap is a visual asset presented by the notification when it expands.
     * This method allows a provider to set a description to convey the same content to users.
     * Users who are visually impaired can for example hear the content narrated by accessibility tools.
     */
    public static void setBigPictureDescription(Notification.BigPictureStyle bigPictureStyle, CharSequence bigPictureDescription) {
        bigPictureStyle.setContentDescription(bigPictureDescription);
    }

    /**
     * Sets whether the big picture is shown while the notification is collapsed.
     */
    public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle bigPictureStyle, boolean show) {
        bigPictureStyle.showBigPictureWhenCollapsed(show);
    }

    /**
     * These ContentInfo setters change only the builder; the ContentInfo is made later from it.
     */
    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Registering with a null listener keeps only the MIME types for the view and installs no
     * handler.
     */
    public static void setReceiveContentMimeTypes(View view, String[] mimeTypes) {
        view.setOnReceiveContentListener(mimeTypes, null);
    }
}
