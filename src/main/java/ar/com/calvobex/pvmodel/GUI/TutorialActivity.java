/*
 * Hosts the tutorial screens in a single fragment container: on first creation it shows either the
 * wiki or the tutorial menu, as chosen by the SHOW_WIKI extra, and beginProof1 swaps in the model
 * fragment.
 */
package ar.com.calvobex.pvmodel.GUI;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ar.com.calvobex.pvmodel.R;

public class TutorialActivity extends FragmentActivity {
    /** Intent extra: start with the wiki instead of the tutorial menu. */
    public static final String SHOW_WIKI = "showWiki";
    /**
     * The menu fragment is built on every onCreate, whether it is shown or not.
     */
    TutorialMenuFragment menuFragment;
    Fragment activeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_unique_fragment);

        WikiFragment miniWiki = new WikiFragment(this);
        menuFragment = new TutorialMenuFragment(this);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) this.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container,
                        getIntent().getBooleanExtra(SHOW_WIKI, false) ? miniWiki : menuFragment)
                .commit();
    }

    /**
     * Replaces the container's fragment with a new model fragment tagged Proof1; the menu
     * fragment's entry calls this.
     */
    public void beginProof1(){
        activeFragment = new ModelFragment( this );
        this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, activeFragment, "Proof1").commit();
    }

    /**
     * Writes a verbose log message under the tag Callback.
     */
    public void console( final String message ){
        Log.v( "Callback", message );
    }
}
