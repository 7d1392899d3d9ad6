// Stand-in for the support library's Fragment, under the shrunk name the app's code calls. It is a
// platform android.app.Fragment; each shrunk member hands on to the platform's own.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

/**
 * Extends the platform Fragment, unlike the support library's Fragment, which is a separate class.
 */
public class h extends Fragment {

    /** The activity this fragment is attached to. */
    public final Activity e() {
        return getActivity();
    }

    /** This fragment's context, null once it is detached. */
    public final Context g() {
        return getContext();
    }

    /** Sets the arguments. */
    public void b(Bundle args) {
        setArguments(args);
    }

    /** The create step, called from onCreate. */
    public void f(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f(savedInstanceState);
    }
}
