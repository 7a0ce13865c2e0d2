/*
 * Menu screen whose handlers each start another screen: the model activity, the tutorial, or the
 * tutorial activity told to open its wiki.
 */
package ar.com.calvobex.pvmodel.GUI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ar.com.calvobex.pvmodel.R;
import ar.com.calvobex.pvmodel.gui.ModelActivity;

public class MenuActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
    }

    public void goToPlay(final View v){
        startActivity(new Intent(this, ModelActivity.class));
    }

    public void goToTutorial(final View v){
        startActivity(new Intent(this, TutorialActivity.class));
    }

    /**
     * This handler has the same target as the tutorial handler; the SHOW_WIKI extra makes
     * TutorialActivity add the wiki fragment instead of its menu.
     */
    public void goToWiki(final View v){
        startActivity(new Intent(this, TutorialActivity.class)
                .putExtra(TutorialActivity.SHOW_WIKI, true));
    }
}
