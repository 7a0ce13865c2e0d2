// Stand-in for androidx.viewbinding (no registry here serves it): the one member that the
// project's databinding classes implement.
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout's views; getRoot() is the layout's root view. */
public interface ViewBinding {
    View getRoot();
}
