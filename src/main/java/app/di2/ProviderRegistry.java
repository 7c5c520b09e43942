/*
 * Gathers the application's Koin modules into one fixed list, built once when the class
 * initialises, so every caller of getProviders receives the same list instance.
 */
package app.di2;

import app.di4.GsonModule;
import app.di4.ServiceModule;
import app.di5.AppModule;
import app.topics.di.TopicsModuleKt;
import app.core.AppModules;
import kotlin.collections.CollectionsKt;
import app.comments.di.AppModuleHolder;
import org.koin.core.module.Module;

import java.util.List;

public final class ProviderRegistry {
   /**
    * Each holder or factory is asked for its module exactly once, during static initialisation,
    * and the list keeps the order written here.
    */
   private static final List<Module> PROVIDERS = CollectionsKt.listOf(new Module[]{AppModuleKt.getModule(), AppModule.getAppModule(), nf.ModuleHolder.getModule(), app.di.AppModuleProvider.getAppModule(), AppModuleHolder.getModule(), bh.ModuleHolder.getModule(), TopicsModuleKt.getModule(), AppModules.INSTANCE.createAppModule(), GsonModule.INSTANCE.createModule(), ServiceModule.INSTANCE.createModule(false)});

   public static final List<Module> getProviders() {
      return PROVIDERS;
   }
}
