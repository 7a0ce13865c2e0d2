/*
 * Declares a Dagger module object that provides no bindings.
 */
package ar.com.calvobex.pvmodel.di

import dagger.Module

@Module
object PvModule {

}
