/*
 * Wiki screen of three collapsible sections, each a title and a body text. The bodies are hidden
 * when the view is created, and clicking a title toggles its own body. The view references are
 * kept in fields so the click listeners can reach them.
 */
package ar.com.calvobex.pvmodel.GUI;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ar.com.calvobex.pvmodel.R;

public class WikiFragment extends Fragment {

    TextView heartLoopTitle;
    TextView howWorkTitle;
    TextView variableTitle;

    TextView heartLoopText;
    TextView howWorkText;
    TextView variableText;

    /**
     * Host passed in by the second constructor; it stays null with the no-argument one.
     */
    TutorialActivity callback;

        /**
         * No-argument constructor, so the framework can recreate the fragment.
         */
        public WikiFragment(){
            super();
        }

        public WikiFragment( final TutorialActivity activity){
            super();
            this.callback = activity;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        @Override
        public View onCreateView(
                final LayoutInflater inflater,
                final ViewGroup container,
                final Bundle savedInstanceState
        ) {
            super.onCreateView(inflater,container,savedInstanceState);

            // Inflate your fragment's layout here
            final View view = inflater.inflate(R.layout.wiki, container, false);

            howWorkTitle = view.findViewById(R.id.howWorkTitle);
            heartLoopTitle = view.findViewById(R.id.heartLoopTitle);
            variableTitle = view.findViewById(R.id.variableTitle);

            howWorkText = view.findViewById(R.id.howWorkText);
            heartLoopText = view.findViewById(R.id.heartLoopText);
            variableText = view.findViewById(R.id.variableText);
            // The bodies start collapsed, and GONE also frees the space they would take.
            howWorkText.setVisibility( View.GONE );
            heartLoopText.setVisibility( View.GONE );
            variableText.setVisibility( View.GONE );

            howWorkTitle.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // isShown is true only when this view and all its ancestors are visible, so a tap
                // reveals the body when it is not on screen and hides it when it is; the other two
                // titles work the same way.
                howWorkText.setVisibility( howWorkText.isShown() ? View.GONE : View.VISIBLE );
            }
        });

        heartLoopTitle.setOnClickListener( new View.OnClickListener() {
            public void onClick( View v ){
                heartLoopText.setVisibility( heartLoopText.isShown() ? View.GONE : View.VISIBLE );
            }
        });

        variableTitle.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                variableText.setVisibility( variableText.isShown() ? View.GONE : View.VISIBLE );
            }
        });

        return view;
    }
}
