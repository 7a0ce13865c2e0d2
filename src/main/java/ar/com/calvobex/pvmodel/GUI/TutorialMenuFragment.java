/*
 * Tutorial menu: it inflates a layout and adds two large text entries to its list, a heading and a
 * clickable entry that asks the host TutorialActivity to start the first exercise.
 */
package ar.com.calvobex.pvmodel.GUI;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ar.com.calvobex.pvmodel.R;

public class TutorialMenuFragment extends Fragment {
    TutorialActivity callback;

    /**
     * Framework constructor; onAttach then supplies the host as callback.
     */
    public TutorialMenuFragment(){
        super();
    }

    public TutorialMenuFragment( final TutorialActivity activity ){
        super();
        this.callback = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment restored after a configuration change calls back into its new host.
        callback = (TutorialActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.turtorial_menu, container, false);
        // The heading is built in code and wraps its text; it has no click listener.
        TextView intro = new TextView(this.getContext());
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        intro.setLayoutParams( layout );
        intro.setText( "Introducci\u00f3n Wiki" );
        intro.setTextSize( 40.0f );
        LinearLayout tutorialMenuList = view.findViewById(R.id.tutorialList);
        tutorialMenuList.addView( intro );

        // Entry for the first exercise; it gets no layout params of its own, so the list's
        // defaults apply when it is added.
        TextView proof1Button = new TextView(this.getContext());
        proof1Button.setText("Incremente la Precarga al m\u00e1ximo");
        proof1Button.setTextSize(40.0f);
        proof1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through callback, which onAttach sets to the host activity before the view
                // is made.
                callback.beginProof1();
            }
        });
        tutorialMenuList.addView(proof1Button);

        return view;
    }
}
