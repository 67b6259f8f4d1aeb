/*
 * Declares a contract with no behavior of its own. Implementations accept a menu with presenter
 * and model callbacks, drawables, text, a tab container, a window callback and int or boolean
 * settings. They hand back a context, a menu, a view group, a view and a ViewAnimation built from
 * an int and a long.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public interface DecorToolbar {
    /**
     * Several methods share one name and differ only in parameter types, so the argument's static
     * type picks the operation. Changing a parameter type can silently send a call to a different
     * overload.
     */
    void AudioAttributesCompatParcelizer();

    void AudioAttributesCompatParcelizer(Menu menu, MenuPresentation.Callback menuPresenter);

    void AudioAttributesCompatParcelizer(MenuPresentation.Callback menuPresenter, MenuModel.Callback menuBuilderCallback);

    Menu AudioAttributesImplApi21Parcelizer();

    int AudioAttributesImplApi26Parcelizer();

    int AudioAttributesImplBaseParcelizer();

    void IconCompatParcelizer(int i);

    void IconCompatParcelizer(Drawable drawable);

    void IconCompatParcelizer(CharSequence charSequence);

    void IconCompatParcelizer(TabContainer tabContainer);

    boolean IconCompatParcelizer();

    boolean MediaBrowserCompat$CustomActionResultReceiver();

    ViewGroup MediaBrowserCompat$ItemReceiver();

    boolean MediaBrowserCompat$MediaItem();

    boolean MediaBrowserCompat$SearchResultReceiver();

    boolean MediaDescriptionCompat();

    boolean MediaMetadataCompat();

    void RatingCompat();

    View RemoteActionCompatParcelizer();

    void RemoteActionCompatParcelizer(int i);

    void RemoteActionCompatParcelizer(View view);

    Context read();

    void read(int i);

    void read(boolean z);

    ViewAnimation write(int i, long j);

    void write();

    void write(int i);

    void write(Window.Callback callback);

    void write(CharSequence charSequence);
}
