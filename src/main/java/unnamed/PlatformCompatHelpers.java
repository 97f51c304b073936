package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.LocaleList;
import android.view.DragEvent;
import android.view.PointerIcon;

import java.util.concurrent.CompletableFuture;

import retrofit2.HttpException;

/**
 * Static wrappers that compare a LocaleList with any object, fetch a system pointer icon by a
 * fixed type constant, request drag-and-drop permissions for a DragEvent, and complete a
 * CompletableFuture with a value, a Throwable or a retrofit HttpException.
 */
public final class PlatformCompatHelpers {
    public static boolean localeListEquals(Object obj, LocaleList localeList) {
        // The LocaleList is the receiver, so it must be non-null; obj may be null, which gives
        // false.
        return localeList.equals(obj);
    }

    public static PointerIcon getSystemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, 1002);
    }

    public static void requestDragPermissions(Activity activity, DragEvent dragEvent) {
        activity.requestDragAndDropPermissions(dragEvent);
    }

    public static void completeFuture(CompletableFuture completableFuture, Object obj) {
        // complete returns false when the future was already done, and that result is dropped
        // here.
        completableFuture.complete(obj);
    }

    public static void completeFutureExceptionally(CompletableFuture completableFuture, Throwable th) {
        completableFuture.completeExceptionally(th);
    }

    public static void completeFutureWithHttpError(CompletableFuture completableFuture, HttpException httpException) {
        completableFuture.completeExceptionally(httpException);
    }
}
