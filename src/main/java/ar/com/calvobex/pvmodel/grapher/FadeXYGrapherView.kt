/*
 * Open GrapherView subclass that adds nothing and passes its constructor arguments straight
 * through.
 */
package ar.com.calvobex.pvmodel.grapher

import android.content.Context

open class FadeXYGrapherView(context: Context, graphConfig: GraphConfig, grapherData: GrapherData) : GrapherView(context, graphConfig, grapherData) {
}
