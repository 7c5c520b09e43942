/*
 * Declares two asynchronous lookups that each yield a map of settings, delivered through a Kotlin
 * Continuation rather than returned directly.
 */
package ads.plugin;

import ads.session.ContentResource;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface PlayerConfigResolver {
   Object resolveConfig(Map<String, ?> first, Map<String, ?> second, Map<String, ?> third, Continuation<? super Map<String, ?>> continuation);

   Object resolveSource(ContentResource resource, Map<String, ?> params, Continuation<? super Map<String, ?>> continuation);
}
