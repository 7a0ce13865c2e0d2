/*
 * Runs the interactive pressure–volume heart model: a Heart built over a shared Clock feeds four
 * graph data sets and a parameter panel, and three seek bars change its inputs. onAttach builds
 * the model, the data objects and the valve and ventricle listeners, so it must run before
 * onCreateView, which builds the views over that data and starts a Timer. Each timer tick advances
 * the heart and the clock by 2 on the timer's background thread, then asks the UI thread to redraw
 * all four graphs. A tab selector swaps which graph sits in the layout, while the other three stay
 * built.
 */
package ar.com.calvobex.pvmodel.GUI;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import ar.com.calvobex.pvmodel.R;
import ar.com.calvobex.pvmodel.dominio.CavityEvent;
import ar.com.calvobex.pvmodel.dominio.Clock;
import ar.com.calvobex.pvmodel.dominio.Heart;
import ar.com.calvobex.pvmodel.dominio.ValveEvent;
import ar.com.calvobex.pvmodel.gadget.HorizontalExtendSeekBar;
import ar.com.calvobex.pvmodel.gadget.ParameterData;
import ar.com.calvobex.pvmodel.gadget.ParameterView;
import ar.com.calvobex.pvmodel.grapher.GrapherView;
import ar.com.calvobex.pvmodel.grapher.LoopPVGrapherData;
import ar.com.calvobex.pvmodel.grapher.LoopPVGrapherView;
import ar.com.calvobex.pvmodel.grapher.PresionEnTiempoGrapherData;
import ar.com.calvobex.pvmodel.grapher.PresionEnTiempoGrapherView;
import ar.com.calvobex.pvmodel.grapher.TensionGrapherData;
import ar.com.calvobex.pvmodel.grapher.TensionGrapherView;
import ar.com.calvobex.pvmodel.grapher.VolumenEnTiempoGrapherData;
import ar.com.calvobex.pvmodel.grapher.VolumenEnTiempoGrapherView;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ModelFragment extends Fragment {

	/**
	 * Simulation time, starting at 0; the heart is built over this clock and the timer task
	 * advances it.
	 */
	public Clock clock = new Clock(0L);
	public Heart heart;
	/**
	 * Spanish (Argentina) locale; being static, it is shared by every instance.
	 */
	public static Locale locale = new Locale("es", "AR");

    /**
     * Graph data sets built in onAttach and added to the heart's observer list; the views below
     * draw from them.
     */
    LoopPVGrapherData loopData;
    VolumenEnTiempoGrapherData volumenData;
    PresionEnTiempoGrapherData pressureData;
    TensionGrapherData contractilityData;
    ParameterData parameterData;

    /**
     * Graph views created in onCreateView; every tick invalidates all four, whether shown or not.
     */
    LoopPVGrapherView loopView;
    VolumenEnTiempoGrapherView volumenView;
    PresionEnTiempoGrapherView pressureView;
    TensionGrapherView contractilityView;

    /**
     * The graph view now in the graph layout; switchGrapher removes it before adding the next one.
     */
    GrapherView realGrapherView;

	long lastTime;
	/**
	 * Drives the simulation; replaced by setTimer and cancelled in onDestroy.
	 */
	Timer timer;
    TutorialActivity callback;

    /**
     * The no-argument constructor lets the framework recreate the fragment; callback stays null in
     * that case.
     */
    public ModelFragment(){
    }

    public ModelFragment(TutorialActivity activity){
        callback = activity;
    }

        @Override
        public void onAttach(Context context) {
                super.onAttach(context);
            // The heart shares this fragment's clock, and the timer advances both by the same
            // step.
            heart = new Heart(this.clock);
            this.loopData = new LoopPVGrapherData(heart);
            this.volumenData = new VolumenEnTiempoGrapherData(heart);
            this.pressureData = new PresionEnTiempoGrapherData(heart);
            this.contractilityData = new TensionGrapherData(heart);
            this.parameterData  = new ParameterData();

            // Each data set joins the heart's observer list, so the heart can reach all four as it
            // advances.
            heart.getObserver().add(this.loopData);
            heart.getObserver().add(this.volumenData);
            heart.getObserver().add(this.pressureData);
            heart.getObserver().add(this.contractilityData);

            // When the sigmoid valve opens, the pre-cavity pressure at that moment becomes the
            // diastolic pressure, and the panel is refreshed.
            this.heart.sigmoidValve.onOpenValveListener = new Function1<ValveEvent, Unit>() {
                @Override
                public Unit invoke(final ValveEvent cavityEvent) {
                    parameterData.setDiastolicPressure( cavityEvent.getPreCavityPressure() );
                    parameterData.refreshView();
                    return null;
                }
            };

            // At the left ventricle's pressure peak, that pressure becomes the systolic pressure
            // shown in the panel.
            this.heart.leftVentricle.setOnMaxPressureListener( new Function1<CavityEvent,Unit> (){
                @Override
                public Unit invoke( final CavityEvent cavityEvent){
                    parameterData.setSistolicPressure( cavityEvent.getPressure() );
                    parameterData.refreshView();
                    return Unit.INSTANCE;
                }
            });

        // When the sigmoid valve closes, the pre-cavity volume at that moment is recorded as the
        // end-systolic volume.
        this.heart.sigmoidValve.onCloseValveListener = new Function1<ValveEvent, Unit>() {
            @Override
            public Unit invoke(final ValveEvent cavityEvent) {
                parameterData.setEndSistolVolume( cavityEvent.getPreCavityVolume() );
                parameterData.refreshView();
                return null;
            }
        };

        // When mitralValve closes, filling ends: the post-cavity (ventricle) volume is recorded as
        // the end-diastolic volume.
        this.heart.mitralValve.onCloseValveListener = new Function1<ValveEvent, Unit>() {
            @Override
            public Unit invoke(final ValveEvent cavityEvent) {
                parameterData.setEndDiastoleVolume( cavityEvent.getPosCavityVolume() );
                parameterData.refreshView();
                return null;
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        super.onCreateView(inflater,container,savedInstanceState);

        // Inflate your fragment's layout here
        final View view = inflater.inflate(R.layout.activity_model, container, false);
        // The graph container holds the parameter panel plus one graph view at a time.
        final LinearLayout layoutGraph = view.findViewById(R.id.graph);
        final TabLayout selector = view.findViewById(R.id.graphSelector);

            // All four views are built now and kept; only the loop view is added at first, and the
            // tabs swap the others in.
            loopView = new LoopPVGrapherView(getContext(), loopData);
            volumenView = new VolumenEnTiempoGrapherView(getContext(), volumenData);
            pressureView = new PresionEnTiempoGrapherView(getContext(), pressureData);
            contractilityView = new TensionGrapherView(getContext(), contractilityData);

            layoutGraph.addView(loopView,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    )
            );
            realGrapherView = loopView;
            // The measured parameters stand left of the graph; data and view know each other.
            final ParameterView parameterView = new ParameterView(getContext());
            parameterView.setParameterData(parameterData);
            parameterView.setFragment(this);
            parameterData.setParameterView(parameterView);
            layoutGraph.addView(parameterView, 0);
            // Preload slider: its progress runs from 14 to 30 and starts at 22.
            final HorizontalExtendSeekBar barPrecarga = view.findViewById(R.id.preCargaSeekbar);
            barPrecarga.setTitle( this.getResources().getString(R.string.precarga) );
            barPrecarga.setMinProgress( 14 );
            barPrecarga.setMaxProgress( 30 );
            barPrecarga.setProgress( 22 );
            barPrecarga.setOnProcessChanged(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer arg0) {
                    // The vein cavity volume is 227 times the progress: 14 gives 3178, 22 gives
                    // 4994 and 30 gives 6810.
                    heart.veinCavity.setVolumen( 227 * arg0);
                    return Unit.INSTANCE;
                }
            });

            // Afterload slider, 200 to 1200 starting at 700; the progress is passed unchanged as
            // the artery valve resistance.
            final HorizontalExtendSeekBar barPosCarga = view.findViewById(R.id.postCargaSeekbar);
            barPosCarga.setTitle( this.getResources().getString(R.string.poscarga) );
            barPosCarga.setMinProgress( 200 );
            barPosCarga.setMaxProgress( 1200 );
            barPosCarga.setProgress( 700 );
            barPosCarga.setOnProcessChanged(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer arg0) {
                    heart.arteryValve.setResistance( arg0 );
                    return Unit.INSTANCE;
                }
            });

            // Contractility slider, 200 to 1400 starting at 800; the progress goes unchanged to
            // the left ventricle's setContr.
            final HorizontalExtendSeekBar barContractility = view.findViewById(R.id.contractibilidadSeekbar);
            barContractility.setTitle( this.getResources().getString(R.string.contractilidad) );
            barContractility.setMinProgress( 200 );
            barContractility.setMaxProgress( 1400 );
            barContractility.setProgress( 800 );
            barContractility.setOnProcessChanged(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer arg0) {
                    heart.leftVentricle.setContr( arg0 );
                    return Unit.INSTANCE;
                }
            });

        // Tab positions 0 to 3 pick the loop, volume, pressure and contractility graphs; any other
        // position leaves the graph as it is.
        selector.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch( tab.getPosition() ){
                    case 0: switchGrapher(loopView); break;
                    case 1: switchGrapher(volumenView); break;
                    case 2: switchGrapher(pressureView); break;
                    case 3: switchGrapher(contractilityView); break;
                }
            }

            @Override
            public void onTabUnselected( TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // Records the start time, then starts ticks with a 2 ms period.
        lastTime = clock.getTime();
        setTimer( 2 );
        return view;
    }

	/**
	 * Restarts the simulation timer with a period of speed milliseconds; each tick still advances
	 * the model by 2 units, so speed changes only how often it advances, not how far.
	 */
	public void setTimer(int speed){
        // Cancelling the old timer keeps a single tick thread; a cancelled java.util.Timer takes
        // no new tasks, so a new one is made.
        if( timer != null ){
            timer.cancel();
        }
        timer = new Timer();
		// With zero delay the first tick runs at once; fixed-rate scheduling runs late ticks
		// sooner to hold the average period.
		timer.scheduleAtFixedRate(new TimerTask(){
			@Override
			public void run() {
				long now = clock.getTime();
				// The heart goes first, then the clock, both by the same 2 units, on the timer
				// thread.
				heart.calculateAdvance( 2L );
				lastTime = now;
				clock.advance( 2L );
                // Drawing belongs to the UI thread, so only the invalidation requests are posted
                // there.
                getActivity().runOnUiThread( new Runnable(){
					@Override
					public void run(){
						loopView.postInvalidate();
						volumenView.postInvalidate();
						pressureView.postInvalidate();
                        contractilityView.postInvalidate();
					}
				});
			}
		}, 0, speed);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Ends the tick thread that onCreateView started.
		timer.cancel();
	}

    /**
     * Looks up the graph layout through the activity, removes the shown graph and appends the new
     * one to fill the layout; because it appends, the parameter panel stays at index 0, before the
     * graph.
     */
    private void switchGrapher(GrapherView newGrapher){
        LinearLayout grapherLayout = getActivity().findViewById(R.id.graph);
        grapherLayout.removeView(realGrapherView);
        realGrapherView = newGrapher;
        grapherLayout.addView(realGrapherView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
    }
}
